/*
 * Bottom-anchored help dialog that inflates a layout with title, message, optional icon and
 * optional button, and fills them from values stored by its setters. createBuilder reads those
 * values when the dialog is built and keeps references to the views, so setTitle, setMessage and
 * setIcon also update an already-built dialog, while setButton only takes effect on the next
 * build. The dismiss listener is attached to the builder only if it was set before building.
 */
package com.zentano.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.SmartTextView;

public class HelpDialogFragment extends BaseDialogFragment2 {

    //MESSAGE
    protected int messageResId;
    protected Object[] messageArgs;
    protected CharSequence message;

    //TITLE
    protected int titleResId;
    protected Object[] titleArgs;
    /**
     * Separate from the base class's private title; createBuilder applies this one to titleView
     * itself.
     */
    protected CharSequence title;

    //BUTTON
    protected int buttonResId;
    private SmartButton button;
    protected DialogInterface.OnClickListener buttonListener;

    //ICON
    private int iconResId;
    private ImageView iconView;

    //DIALOG
    protected DialogInterface.OnDismissListener dismissListener;

    //VIEWS
    protected SmartTextView titleView;
    protected SmartTextView messageView;

    @Override
    public AlertDialog.Builder createBuilder() {
        AlertDialog.Builder builder = null;

        // Without an attached activity no builder is made and null is returned.
        if (getActivity()!=null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View root = inflater.inflate(R.layout.zn__dialog_help_vertical, null);
            root.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

            //Title
            titleView = root.findViewById(R.id.idntDialogTitle);
            if (title != null) titleView.setText(title);
            // When both a text and a resource id are set, the resource id wins because it is
            // applied second.
            if (titleResId != 0) titleView.setFormattedText(titleResId, titleArgs);

            //Message
            messageView = root.findViewById(R.id.idntDialogMessage);
            if (message != null) messageView.setText(message);
            if (messageResId != 0) messageView.setFormattedText(messageResId, messageArgs);

            //Icon
            iconView = root.findViewById(R.id.idntDialogIcon);
            // An icon id of 0 hides the icon view instead of leaving the layout's default
            // visibility.
            if (iconResId != 0) {
                iconView.setImageResource(iconResId);
                iconView.setVisibility(View.VISIBLE);
            }else{
                iconView.setVisibility(View.GONE);
            }

            //Button
            if (buttonResId != 0) {
                // The button is wired only when a text resource was given; otherwise its
                // visibility is left to the layout.
                button = root.findViewById(R.id.idntDialogButton);
                button.setText(buttonResId);
                ViewUtils.setOnClick(button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives null as the dialog and 0 as the which value, so it
                        // cannot use either to tell where the click came from.
                        if (buttonListener!=null)
                            buttonListener.onClick(null,0);
                    }
                });
            }

            builder = new AlertDialog.Builder(getActivity(), R.style.Zentano_Theme_FullScreenDialog);
            builder.setView(root);

            if (dismissListener!=null){
                builder.setOnDismissListener(dismissListener);
            }
        }

        return builder;
    }

    public void setTitle(int titleResId, Object... args) {
        this.titleResId = titleResId;
        this.titleArgs = args;

        // titleView is set only once createBuilder has run, and getContext is non-null only while
        // attached, so before that the id is just stored for the next build.
        if (getContext()!=null && titleView!=null) {
            titleView.setFormattedText(titleResId, args);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog=getDialog();
        if (dialog!=null && dialog.getWindow()!=null) {
            // Width spans the screen and height comes from ViewUtils.getDialogHeight, with the
            // window pinned to the bottom edge; this runs on each start, once the window exists.
            int dialogHeight=ViewUtils.getDialogHeight(getActivity());
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogHeight);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setButton(int buttonResId, DialogInterface.OnClickListener onClickListener) {
        this.buttonResId=buttonResId;
        this.buttonListener=onClickListener;
    }

    public void setMessage(int messageResId, Object... args) {
        this.messageResId = messageResId;
        this.messageArgs = args;

        if (getContext()!=null && messageView!=null){
            messageView.setFormattedText(messageResId,args);
        }

    }

    public void setIcon(int iconResId) {
        this.iconResId = iconResId;

        if (getContext()!=null && iconView!=null) {
            iconView.setImageResource(iconResId);
            // Passing 0 hides the icon, matching what createBuilder does for a zero id.
            iconView.setVisibility(iconResId != 0 ? View.VISIBLE : View.GONE);
        }
    }
}
