/*
 * Explains why a permission is needed, in a toolbar dialog titled with R.string.attention, and
 * offers cancel and tune-in actions. The factories store the title id and message in the
 * arguments; onArguments reads the message, and onCreateView shows it as scrollable text. Every
 * action dismisses first and then notifies the optional ClickListener. The toolbar navigation icon
 * and the cancel button call onCancelClick, and the tune-in button calls onTuneInClick. On tablets
 * the dialog takes the shared dialog size; otherwise it fills the screen.
 */
package com.solrelor.register.ui.dialogs;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class PermissionDialog extends BaseDialogFragmentWithToolbar {

    protected static final String ARG_MESSAGE = "ARG_MESSAGE";

    /**
     * Set through setListener and not saved in the arguments; while it is null, every action only
     * dismisses.
     */
    protected ClickListener listener;

    protected String message;

    @BindView(R.id.message_view)
    CustomFontTextView messageView;


    public static PermissionDialog createInstance(String message) {
        PermissionDialog fragment = new PermissionDialog();
        Bundle args = new Bundle();
        // Literal key for the title resource id; this class never reads it back.
        args.putInt("arg_title_id", R.string.attention);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public static PermissionDialog createInstance(int messageId) {
        PermissionDialog fragment = new PermissionDialog();
        Bundle args = new Bundle();
        args.putInt("arg_title_id", R.string.attention);
        args.putString(ARG_MESSAGE, Util.getString(messageId));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        // Dismissal is requested before the callback runs, the same order as the two button
        // handlers.
        dismissAllowingStateLoss();
        if (listener != null){
            listener.onCancelClick();
        }
    }

    @Override
    protected int getWidth() {
        // Width and height use the same tablet check, so a phone always gets a full-screen dialog.
        return Util.isTablet() ? Util.getDialogWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return Util.isTablet() ? Util.getDialogHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
    }


    @Override
    protected void onCreateView(View v) {
        // The parent's view setup runs before the message is filled in.
        super.onCreateView(v);
        messageView.setText(message);
        // ScrollingMovementMethod lets a message longer than the view scroll inside it.
        messageView.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected void onArguments(Bundle arguments) {
        message = arguments.getString(ARG_MESSAGE);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }


    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_permission;
    }

    public interface ClickListener {
        void onCancelClick();
        void onTuneInClick();
    }

    @Optional
    @OnClick(R.id.button_cancel)
    public void onCancelClicked() {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onCancelClick();
        }
    }

    @OnClick(R.id.button_tune_in)
    public void onTuneInClicked() {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onTuneInClick();
        }

    }
}
