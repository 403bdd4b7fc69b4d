/*
 * Shows a title, a message and three labelled buttons, and reports which button was tapped. Each
 * factory writes the texts into the arguments bundle, onArguments copies them into fields, and
 * onCreateView puts them on the bound views. A click calls the matching listener method if a
 * listener was set through setListener, and then dismisses the dialog in every case.
 */
package com.solrelor.register.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class ThreeButtonDialogFragment extends BaseDialogFragment {
    protected static final String ARG_MESSAGE = "ARG_MESSAGE";
    /**
     * The key strings only need to be distinct within this bundle. The middle key's value differs
     * from the left one, so the two labels do not overwrite each other.
     */
    protected static final String ARG_BUTTON_LEFT = "ARG_BUTTON_LEFT_NAME";
    protected static final String ARG_BUTTON_MIDDLE = "ARG_BUTTON_LEFT_MIDDLE";
    protected static final String ARG_BUTTON_RIGHT = "ARG_BUTTON_RIGHT_NAME";
    protected static final String ARG_TITLE = "ARG_TITLE";

    @BindView(R.id.message_view)
    CustomFontTextView messageView;
    @BindView(R.id.title_view)
    CustomFontTextView titleView;
    @BindView(R.id.left_button)
    Button leftButton;
    @BindView(R.id.middle_button)
    Button middleButton;
    @BindView(R.id.right_button)
    Button rightButton;

    /**
     * Held only in this field and set after creation; when it is null, clicks just dismiss the
     * dialog.
     */
    protected AlertDialogClickListener listener;
    protected String message;
    protected String title;
    protected String leftButtonText;
    protected String middleButtonText;
    protected String rightButtonText;

    /**
     * Texts are stored as given, and a null stays null from the bundle through to setText.
     */
    public static ThreeButtonDialogFragment createInstance(String title, String message,
                                                           String leftButtonText, String middleButtonText, String rightButtonText) {
        ThreeButtonDialogFragment instance = new ThreeButtonDialogFragment();
        Bundle argument = new Bundle();
        argument.putString(ARG_TITLE, title);
        argument.putString(ARG_MESSAGE, message);
        argument.putString(ARG_BUTTON_LEFT, leftButtonText);
        argument.putString(ARG_BUTTON_MIDDLE, middleButtonText);
        argument.putString(ARG_BUTTON_RIGHT, rightButtonText);

        instance.setArguments(argument);

        return instance;
    }

    /**
     * Resource ids are resolved to strings here, at creation, so the bundle holds text for both
     * overloads.
     */
    public static ThreeButtonDialogFragment createInstance(int title, int message,
                                                           int leftButtonText, int middleButtonText, int rightButtonText) {
        ThreeButtonDialogFragment instance = new ThreeButtonDialogFragment();
        Bundle argument = new Bundle();
        argument.putString(ARG_TITLE, Util.getString(title));
        argument.putString(ARG_MESSAGE, Util.getString(message));
        argument.putString(ARG_BUTTON_LEFT, Util.getString(leftButtonText));
        argument.putString(ARG_BUTTON_MIDDLE, Util.getString(middleButtonText));
        argument.putString(ARG_BUTTON_RIGHT, Util.getString(rightButtonText));

        instance.setArguments(argument);

        return instance;
    }

    @Override
    protected int getWidth() {
        // The width wraps its content; the height is not overridden here.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onCreateView(View view) {
        // Uses the fields that onArguments filled from the bundle.
        messageView.setText(message);
        titleView.setText(title);
        leftButton.setText(leftButtonText);
        middleButton.setText(middleButtonText);
        rightButton.setText(rightButtonText);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_three_button;
    }

    @Override
    protected void onArguments(Bundle bundle) {
        // Missing keys give null strings.
        message = bundle.getString(ARG_MESSAGE);
        title = bundle.getString(ARG_TITLE);
        leftButtonText = bundle.getString(ARG_BUTTON_LEFT);
        middleButtonText = bundle.getString(ARG_BUTTON_MIDDLE);
        rightButtonText = bundle.getString(ARG_BUTTON_RIGHT);
    }

    public void setListener(AlertDialogClickListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.left_button, R.id.middle_button, R.id.right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
                this.dismissAllowingStateLoss();
                break;
            case R.id.middle_button:
                if (listener != null) {
                    listener.onMiddleButtonClick();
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
        void onLeftButtonClick();

        void onMiddleButtonClick();

        void onRightButtonClick();
    }
}
