/*
 * Screen for choosing a numeric access code: the user types it, types it again, and confirm sends
 * it to a SetupAccessCodePresenter. Completing the first input reveals the repeat input with a
 * transition, and completing the repeat input enables confirm only if both codes match. Confirm
 * rechecks equality before calling the presenter, and a mismatch shows a dialog that clears both
 * inputs. A flag read from the arguments decides whether the flow ends as a normal login or as the
 * end of password recovery, and the same choice applies to skipping and to a successful reply.
 */
package com.solrelor.register.ui.pages.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ui.dialogs.OneButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.login.SetupAccessCodePresenter;
import com.solrelor.register.ui.viewimpl.login.SetupPinView;
import com.solrelor.register.ui.views.PinEditView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class SetupAccessCodeFragment extends BaseFragmentWithToolbar implements SetupPinView {
    @BindView(R.id.pin_input)
    PinEditView pinInput;
    @BindView(R.id.pin_repeat_label)
    CustomFontTextView pinRepeatLabel;
    @BindView(R.id.pin_repeat_input)
    PinEditView pinRepeatInput;
    @BindView(R.id.but_confirm)
    Button confirmButton;
    @BindView(R.id.later_button)
    Button laterButton;
    @BindView(R.id.layout_main)
    LinearLayout mainLayout;
    protected String pin;
    protected String pinRepeat;
    private boolean isAfterPasswordRecovery;
    private SetupAccessCodePresenter presenter;

    public static SetupAccessCodeFragment createInstance(Bundle args) {
        SetupAccessCodeFragment fragment = new SetupAccessCodeFragment();
        // The caller's bundle is changed in place to carry the toolbar title, so the Bundle object
        // passed in also gains this entry.
        args.putInt("ARG_TITLE_STRING_ID", R.string.setup_access_code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.NULL.getIconRes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createInstance always sets arguments, so this branch runs for fragments built through
        // it.
        if (getArguments() != null) {
            isAfterPasswordRecovery = getArguments().getBoolean("key_is_restore_pass");
            String email = null;
            // When no email is supplied, the presenter receives null.
            if (getArguments().containsKey("key email")) {
                email = getArguments().getString("key email");
            }
            presenter = new SetupAccessCodePresenter(email);
        }
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        presenter.attachView(this);
        pinInput.setOnPinChangedListener(pin -> {
            if (pin.length() == PinEditView.MAX_NUMBER) {
                repeatCode(pin);
            }
        });
        // Confirm starts disabled and is enabled only once both codes are complete and equal.
        confirmButton.setEnabled(false);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_setup_access_code;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @OnClick({R.id.but_confirm, R.id.later_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_confirm:
                // The codes are compared again here since either input may have been edited after
                // confirm was enabled.
                if (checkPins()) {
                    presenter.confirm(pinInput.getText().toString());
                } else {
                    confirmButton.setEnabled(false);
                    pinInput.requestFocus();
                }
                break;
            case R.id.later_button:
                goTo();
                break;
        }
    }

    private void goTo() {
        // A true recovery flag ends with FINISH_RESTORE_PASSWORD, which the login activity answers
        // by clearing its back stack and showing a new login screen; false ends with
        // LOGIN_SUCCESS.
        MessageEventCode eventCode;
        if (isAfterPasswordRecovery) {
            eventCode = MessageEventCode.FINISH_RESTORE_PASSWORD;
        } else {
            eventCode = MessageEventCode.LOGIN_SUCCESS;
        }
        EventBus.getDefault().post(new MessageEvent(eventCode));
    }

    protected boolean checkPins() {
        pin = pinInput.getText().toString();
        pinRepeat = pinRepeatInput.getText().toString();
        // Two empty inputs compare equal, so they pass this check.
        if (!pin.equals(pinRepeat)) {
            pinsNotEqual();
            return false;
        }
        return true;
    }

    protected void pinsNotEqual() {
        OneButtonDialogFragment dialog = OneButtonDialogFragment.createInstance(R.string.attention, R.string.access_code_not_confirmed, R.string.ok);
        // Dismissing the dialog clears both codes and returns focus to the first input, so entry
        // starts over.
        dialog.setListener(() -> {
            pinRepeatInput.clear();
            pinInput.clear();
            pinInput.requestFocus();
        });
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    void repeatCode(String pin) {
        // Going to a Scene over mainLayout lets TransitionManager animate the label and repeat
        // input appearing.
        TransitionManager.go(new Scene(mainLayout));
        pinRepeatLabel.setVisibility(View.VISIBLE);
        pinRepeatInput.setVisibility(View.VISIBLE);
        pinRepeatInput.requestFocus();
        // A repeat that reaches full length but differs goes through checkPins, which shows the
        // mismatch dialog and does not enable confirm.
        pinRepeatInput.setOnPinChangedListener(pinRepeat -> {
            if (pinRepeat.length() == PinEditView.MAX_NUMBER) {
                if (checkPins()) {
                    confirmButton.setEnabled(true);
                    Util.hideSoftKeyboard(getActivity());
                }
            }
        });
    }

    @Override
    public void showProgress() {
        showProgressBar(presenter);
    }

    @Override
    public void hideProgress() {
        hideProgressBar(presenter);
    }

    @Override
    public void successReply(int messageRes) {
        Util.showToast(messageRes);
        goTo();
    }

    @Override
    public void showError(Throwable e) {
        // The throwable is wrapped in a MessageItem and reported through the base fragment with
        // the presenter as its source.
        super.showError(presenter, new MessageItem(e));
    }
}
