/*
 * Configurable message dialog: setters store title, message, icon, one or two buttons and a
 * severity type, and createBuilder applies them once when the dialog is built, so they must be
 * called before show. With no negative button, a single button carrying the positive text and
 * listener replaces the two-button bar. A WARNING or ERROR type reveals a colored line and icon;
 * DEFAULT hides them. In portrait it fills the width at the bottom, otherwise it is 360dp wide and
 * centered.
 */
package com.zentano.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.SmartTextView;

public class MessageDialogFragment extends BaseDialogFragment2 {

    //MESSAGE
    protected CharSequence message;
    /**
     * Kept as a field, unlike the other views, so subclasses can reach it, for example from
     * onBuilt.
     */
    protected SmartTextView messageView;
    private int messageResId;
    private Object[] messageArgs;

    //TITLE
    private int titleResId;
    private Object[] titleArgs;
    protected CharSequence title;

    //POSITIVE BUTTON
    private int positiveButtonResId;
    private DialogInterface.OnClickListener positiveListener;

    //NEGATIVE BUTTON
    private int negativeButtonResId;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * DEFAULT until setWarningType or setErrorType is called; whichever of those is called last
     * wins.
     */
    private MessageType type = MessageType.DEFAULT;

    //ICON
    private int iconResId;

    //DIALOG
    private DialogInterface.OnDismissListener dismissListener;

    public MessageDialogFragment() {
        // Not cancelable by default, so the base back-key handler does not cancel it; callers opt
        // in with setCancelable(true).
        setCancelable(false);
    }

    @Override
    public AlertDialog.Builder createBuilder() {
        AlertDialog.Builder builder = null;

        if (getActivity() != null) {
            // Used to turn the button title resource ids into text.
            StringResolver resolver = new StringResolver(getContext());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View root = inflater.inflate(R.layout.zn__dialog_message, null);
            root.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

            //Title
            SmartTextView titleView = root.findViewById(R.id.idntDialogTitle);

            //Message
            messageView = root.findViewById(R.id.idntDialogMessage);

            //Icon
            ImageView iconView = root.findViewById(R.id.idntDialogIcon);

            //Button Bar
            ViewGroup buttonBar = root.findViewById(R.id.idntDialogButtonBar);
            //Positive Button
            SmartButton positiveButton = root.findViewById(R.id.idntDialogButtonPositive);
            //Negative Button
            SmartButton negativeButton = root.findViewById(R.id.idntDialogButtonNegative);
            //Single Button
            SmartButton singleButton = root.findViewById(R.id.idntDialogButtonSingle);

            //Type Line
            ViewGroup typeLine = root.findViewById(R.id.idntTypeLine);
            ImageView typeIcon = root.findViewById(R.id.idntTypeIcon);

            //region TITLE
            if (title != null) titleView.setText(title);
            // The resource id overrides text set through setTitle(CharSequence) when both are given.
            if (titleResId != 0) titleView.setFormattedText(titleResId, titleArgs);
            //endregion

            typeLine.setVisibility(MessageType.DEFAULT == type ? View.GONE : View.VISIBLE);
            typeIcon.setVisibility(MessageType.DEFAULT == type ? View.GONE : View.VISIBLE);
            // For DEFAULT both resource ids are 0 and the views are hidden, so these two calls
            // have no visible result.
            typeLine.setBackgroundResource(type.colorResId);
            typeIcon.setImageResource(type.iconResId);

            //region MESSAGE
            if (message != null) {
                messageView.setText(message);
            }

            // Applied after the plain text, so it replaces that text when both were set.
            if (messageResId != 0) {
                messageView.setFormattedText(messageResId, messageArgs);
            }
            //endregion

            //region ICON
            if (iconResId != 0) iconView.setImageResource(iconResId);
            //endregion

            //region SET BUTTONS
            if (negativeButtonResId == 0) {
                // Having no negative title id selects single-button mode: the single button takes
                // the positive title and listener, and the two-button bar is hidden.
                singleButton.setText(resolver.resolve(positiveButtonResId));
                ViewUtils.setOnClick(singleButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each button dismisses first and then calls its listener with getDialog()
                        // and the matching BUTTON_ constant; with a null listener the click only
                        // dismisses.
                        dismiss();
                        if (positiveListener != null)
                            positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    }
                });
                buttonBar.setVisibility(View.GONE);
                singleButton.setVisibility(View.VISIBLE);
            } else {
                positiveButton.setText(resolver.resolve(positiveButtonResId));
                negativeButton.setText(resolver.resolve(negativeButtonResId));
                ViewUtils.setOnClick(positiveButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (positiveListener != null)
                            positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    }
                });
                ViewUtils.setOnClick(negativeButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (negativeListener != null)
                            negativeListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                    }
                });
                buttonBar.setVisibility(View.VISIBLE);
                singleButton.setVisibility(View.GONE);
            }
            //endregion

            builder = new AlertDialog.Builder(getActivity(), R.style.Zentano_Theme_MessageDialog);
            builder.setView(root);

            // Hook for subclasses, called after the view is built and set on the builder but
            // before the dismiss listener is added.
            onBuilt();

            if (dismissListener != null) {
                builder.setOnDismissListener(dismissListener);
            }
        }


        return builder;
    }

    protected void onBuilt() {
    }

    public void setWarningType() {
        this.type = MessageType.WARNING;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Any orientation other than portrait, including undefined, takes the fixed width; in
        // landscape the window is dpToPx(360) pixels wide and centered, in portrait it is full
        // width at the bottom.
        int dialogWidth = portrait ? WindowManager.LayoutParams.MATCH_PARENT : ViewUtils.dpToPx(getContext(), 360.0F);
        int dialogGravity = portrait ? Gravity.BOTTOM : Gravity.CENTER;
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(dialogGravity);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    /**
     * Its title appears on the single button or on the positive button, whichever layout is used.
     */
    public void setPositiveButton(int buttonTitleResId, DialogInterface.OnClickListener onClickListener) {
        this.positiveButtonResId = buttonTitleResId;
        this.positiveListener = onClickListener;
    }

    public void setErrorType() {
        this.type = MessageType.ERROR;
    }

    /**
     * These setters only store values; unlike HelpDialogFragment they do not touch an
     * already-built dialog.
     */
    public void setTitle(int titleResId, Object... args) {
        this.titleResId = titleResId;
        this.titleArgs = args;
    }

    public void setTitle(CharSequence titleString) {
        title = titleString;
    }

    /**
     * A non-zero id here switches createBuilder to the two-button layout.
     */
    public void setNegativeButton(int buttonTitleResId, DialogInterface.OnClickListener onClickListener) {
        this.negativeButtonResId = buttonTitleResId;
        negativeListener = onClickListener;
    }

    public void setMessage(int messageResId, Object... args) {
        this.messageResId = messageResId;
        this.messageArgs = args;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Each type pairs an icon drawable with a color used as the type line's background; DEFAULT
     * uses 0 for both.
     */
    private enum MessageType {
        DEFAULT(0, 0),
        WARNING(R.drawable.zn__vector_dialog_warning, R.color.zn__warning_color),
        ERROR(R.drawable.zn__vector_dialog_error, R.color.zn__error_color);

        int colorResId;
        int iconResId;

        /**
         * Parameter order is icon then color, matching the constant declarations above.
         */
        MessageType(int iconResId, int colorResId) {
            this.iconResId = iconResId;
            this.colorResId = colorResId;
        }
    }
}
