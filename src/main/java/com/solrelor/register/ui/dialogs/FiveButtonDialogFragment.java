/*
 * Shows a dialog with a title, a message and five labelled buttons, each reporting to its own
 * listener method before the dialog closes. The factories store every text in the arguments.
 * onArguments copies them into fields, and onCreateView writes those fields into the views bound
 * by ButterKnife, so onArguments must have run before the views are filled. The layout and the
 * wrap-content width come from the two overrides at the end.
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

public class FiveButtonDialogFragment extends BaseDialogFragment {
    /**
     * The argument keys are protected so subclasses can add or read the same entries.
     */
    protected final static String ARG_TITLE = "ARG_TITLE";
    protected final static String ARG_MESSAGE = "ARG_MESSAGE";
    protected static final String ARG_BUTTON_1 = "ARG_BUTTON_1";
    protected static final String ARG_BUTTON_2 = "ARG_BUTTON_2";
    protected static final String ARG_BUTTON_3 = "ARG_BUTTON_3";
    protected static final String ARG_BUTTON_4 = "ARG_BUTTON_4";
    protected static final String ARG_BUTTON_5 = "ARG_BUTTON_5";
    protected String title;
    protected String message;
    protected String button1text;
    protected String button2text;
    protected String button3text;
    protected String button4text;
    protected String button5text;
    @BindView(R.id.message_view)
    CustomFontTextView messageView;
    @BindView(R.id.title_view)
    CustomFontTextView titleView;
    @BindView(R.id.button_1)
    Button button1;
    @BindView(R.id.button_2)
    Button button2;
    @BindView(R.id.button_3)
    Button button3;
    @BindView(R.id.button_4)
    Button button4;
    @BindView(R.id.button_5)
    Button button5;
    protected AlertDialogClickListener listener;

    /**
     * The texts go into the arguments as given, with no null check.
     */
    public static FiveButtonDialogFragment createInstance(String title, String message, String button1, String button2, String button3, String button4, String button5) {
        FiveButtonDialogFragment oneButtonDialogFragment = new FiveButtonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE, message);
        bundle.putString(ARG_BUTTON_1, button1);
        bundle.putString(ARG_BUTTON_2, button2);
        bundle.putString(ARG_BUTTON_3, button3);
        bundle.putString(ARG_BUTTON_4, button4);
        bundle.putString(ARG_BUTTON_5, button5);
        oneButtonDialogFragment.setArguments(bundle);
        return oneButtonDialogFragment;
    }

    /**
     * Resource-id overload: each id is resolved with Util.getString at creation time, so the
     * arguments hold resolved text rather than ids.
     */
    public static FiveButtonDialogFragment createInstance(int title, int message, int button1, int button2, int button3, int button4, int button5) {
        FiveButtonDialogFragment oneButtonDialogFragment = new FiveButtonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, Util.getString(title));
        bundle.putString(ARG_MESSAGE, Util.getString(message));
        bundle.putString(ARG_BUTTON_1, Util.getString(button1));
        bundle.putString(ARG_BUTTON_2, Util.getString(button2));
        bundle.putString(ARG_BUTTON_3, Util.getString(button3));
        bundle.putString(ARG_BUTTON_4, Util.getString(button4));
        bundle.putString(ARG_BUTTON_5, Util.getString(button5));
        oneButtonDialogFragment.setArguments(bundle);
        return oneButtonDialogFragment;
    }

    @Override
    protected void onCreateView(View rootView) {
        messageView.setText(message);
        titleView.setText(title);
        button1.setText(button1text);
        button2.setText(button2text);
        button3.setText(button3text);
        button4.setText(button4text);
        button5.setText(button5text);
    }

    @Override
    protected void onArguments(Bundle bundle) {
        // Reads back the seven texts under the keys the factories use; a missing key yields null.
        message = bundle.getString(ARG_MESSAGE);
        title = bundle.getString(ARG_TITLE);
        button1text = bundle.getString(ARG_BUTTON_1);
        button2text = bundle.getString(ARG_BUTTON_2);
        button3text = bundle.getString(ARG_BUTTON_3);
        button4text = bundle.getString(ARG_BUTTON_4);
        button5text = bundle.getString(ARG_BUTTON_5);
    }

    public void setListener(AlertDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each of the five ids maps to the listener method with the same number. The listener is
     * optional, and the dialog is dismissed after the callback in every case. Dismissing with
     * state loss allowed means a click after the host saved its state does not throw.
     */
    @OnClick({R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_1: {
                if (listener != null) {
                    listener.onButton1Click();
                }
                dismissAllowingStateLoss();
                break;
            }
            case R.id.button_2: {
                if (listener != null) {
                    listener.onButton2Click();
                }
                dismissAllowingStateLoss();
                break;
            }
            case R.id.button_3: {
                if (listener != null) {
                    listener.onButton3Click();
                }
                dismissAllowingStateLoss();
                break;
            }
            case R.id.button_4: {
                if (listener != null) {
                    listener.onButton4Click();
                }
                dismissAllowingStateLoss();
                break;
            }
            case R.id.button_5: {
                if (listener != null) {
                    listener.onButton5Click();
                }
                dismissAllowingStateLoss();
                break;
            }
        }
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_five_button;
    }

    @Override
    protected int getWidth() {
        // A wrap-content width lets the contents decide how wide the dialog is instead of a fixed
        // size.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface AlertDialogClickListener {
        void onButton1Click();

        void onButton2Click();

        void onButton3Click();

        void onButton4Click();

        void onButton5Click();
    }
}
