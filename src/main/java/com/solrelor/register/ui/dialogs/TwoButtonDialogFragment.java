/*
 * Shows a title, a message and two labelled buttons, and reports which button was tapped. Texts go
 * from a factory into the arguments bundle, from there into fields in onArguments, and onto the
 * views in onCreateView. onCreateView also places the message container using a gravity set
 * through setMessageGravity. Each click calls the listener, if one is set, and then dismisses the
 * dialog.
 */
package com.solrelor.register.ui.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class TwoButtonDialogFragment extends BaseDialogFragment {
    protected static final String ARG_MESSAGE = "ARG_MESSAGE";
    protected static final String ARG_BUTTON_LEFT = "ARG_BUTTON_LEFT_NAME";
    protected static final String ARG_BUTTON_RIGHT = "ARG_BUTTON_RIGHT_NAME";
    protected static final String ARG_TITLE = "ARG_TITLE";

    @BindView(R.id.message_view)
    CustomFontTextView messageView;
    @BindView(R.id.title_view)
    CustomFontTextView titleView;
    @BindView(R.id.left_button)
    Button leftButton;
    @BindView(R.id.right_button)
    Button rightButton;

    @BindView(R.id.message_container)
    LinearLayout messageContainer;

    protected AlertDialogClickListener listener;
    protected String message;
    protected String title;
    protected String leftButtonText;
    protected String rightButtonText;
    /**
     * Starts as Gravity.START and is read only in onCreateView, so setMessageGravity must be
     * called before the view is built. It is not saved in the arguments, so a recreated fragment
     * falls back to START.
     */
    private int messageGravity = Gravity.START;

    /**
     * Texts are stored as given, nulls included.
     */
    public static TwoButtonDialogFragment createInstance(String title, String message,
                                                         String leftButtonText, String rightButtonText) {
        TwoButtonDialogFragment instance = new TwoButtonDialogFragment();
        Bundle argument = new Bundle();
        argument.putString(ARG_TITLE, title);
        argument.putString(ARG_MESSAGE, message);
        argument.putString(ARG_BUTTON_LEFT, leftButtonText);
        argument.putString(ARG_BUTTON_RIGHT, rightButtonText);

        instance.setArguments(argument);

        return instance;
    }

    /**
     * Resource ids are resolved to strings at creation, so the bundle holds plain text.
     */
    public static TwoButtonDialogFragment createInstance(int title, int message,
                                                         int leftButtonText, int rightButtonText) {
        TwoButtonDialogFragment instance = new TwoButtonDialogFragment();
        Bundle argument = new Bundle();
        argument.putString(ARG_TITLE, Util.getString(title));
        argument.putString(ARG_MESSAGE, Util.getString(message));
        argument.putString(ARG_BUTTON_LEFT, Util.getString(leftButtonText));
        argument.putString(ARG_BUTTON_RIGHT, Util.getString(rightButtonText));

        instance.setArguments(argument);

        return instance;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onCreateView(View view) {
        // The cast requires the container's layout params to be LinearLayout params. Setting
        // params.gravity places the whole container within its parent; it does not align the text
        // inside the container.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageContainer.getLayoutParams();
        params.gravity = messageGravity;
        messageContainer.setLayoutParams(params);

        messageView.setText(message);
        titleView.setText(title);
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_two_button;
    }

    @Override
    protected void onArguments(Bundle bundle) {
        // Missing keys give null strings.
        message = bundle.getString(ARG_MESSAGE);
        title = bundle.getString(ARG_TITLE);
        leftButtonText = bundle.getString(ARG_BUTTON_LEFT);
        rightButtonText = bundle.getString(ARG_BUTTON_RIGHT);
    }

    /**
     * Kept only in this field; without a listener the buttons still dismiss the dialog.
     */
    public void setListener(AlertDialogClickListener listener) {
        this.listener = listener;
    }

    public void setMessageGravity(int gravity) {
        this.messageGravity = gravity;
    }

    @OnClick({R.id.left_button, R.id.right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
                this.dismissAllowingStateLoss();
                break;
            case R.id.right_button:
                if (listener != null) {
                    listener.onRightButtonClick();
                }
                this.dismissAllowingStateLoss();
                break;
        }
    }

    //**************************************************************************************************
    // Sub classes
    //**************************************************************************************************
    public interface AlertDialogClickListener {
        default void onLeftButtonClick() {
        }

        default void onRightButtonClick() {
        }
    }
}
