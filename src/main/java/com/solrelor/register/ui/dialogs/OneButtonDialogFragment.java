/*
 * Shows a title, a message and a single confirm button, and tells an optional listener when the
 * button is pressed. Both factories put the same three strings in the arguments; the int version
 * resolves resource ids first. onArguments copies the strings into fields, and onCreateView writes
 * them into the views bound by OneButtonDialogFragment_ViewBinding. A press calls the listener if
 * one is set, then dismisses.
 */
package com.solrelor.register.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class OneButtonDialogFragment extends BaseDialogFragment {


    public interface AlertDialogClickListener {
        void onButtonClick();
    }


    protected static final String ARG_MESSAGE = "ARG_MESSAGE";
    protected static final String ARG_TITLE = "ARG_TITLE";
    protected static final String ARG_BUTTON = "ARG_BUTTON";

    /**
     * Filled only in onArguments; if that has not run before onCreateView, the views receive null
     * and show empty text.
     */
    protected String message;
    protected String title;
    protected String confirmButtonText;

    @BindView(R.id.message_view)
    CustomFontTextView messageView;

    @BindView(R.id.title_view)
    CustomFontTextView titleView;

    @BindView(R.id.but_confirm)
    CustomFontButton confirmButton;

    /**
     * Set through setListener and kept only in this field, never in the argument bundle.
     */
    protected AlertDialogClickListener clickListener;


    public static OneButtonDialogFragment createInstance(String title, String message, String buttonText) {
        OneButtonDialogFragment fragment = new OneButtonDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, buttonText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The three ints are string resource ids, resolved here so the bundle holds the same plain
     * strings as the other factory.
     */
    public static OneButtonDialogFragment createInstance(int titleId, int messageId, int strButton) {
        OneButtonDialogFragment fragment = new OneButtonDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, Util.getString(titleId));
        args.putString(ARG_MESSAGE, Util.getString(messageId));
        args.putString(ARG_BUTTON, Util.getString(strButton));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_one_button;
    }

    @Override
    protected int getWidth() {
        // WRAP_CONTENT lets the dialog take the width its title, message and button need.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onCreateView(View v) {
        messageView.setText(message);
        titleView.setText(title);
        confirmButton.setText(confirmButtonText);
    }

    @Override
    protected void onArguments(Bundle arguments) {
        message = arguments.getString(ARG_MESSAGE);
        title = arguments.getString(ARG_TITLE);
        confirmButtonText = arguments.getString(ARG_BUTTON);

    }


    public void setListener(AlertDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }



    /**
     * Listener first, then dismiss; with no listener the button only closes the dialog.
     */
    @OnClick(R.id.but_confirm)
    public void onViewClicked() {
        if (clickListener != null) {
            clickListener.onButtonClick();
        }
        dismissAllowingStateLoss();
    }
}
