/*
 * Runs store activation in a popup sized to its content, with separate cancel and activate
 * buttons. Once the view exists, an AuthPresenter is created, attached to this dialog, injected
 * from the application's component, and the input and button are wired through
 * ActivationDialogViewImpl. Pressing activate passes the trimmed code to the presenter, whose
 * callbacks post EventBus events, show toasts or report to the listener. The presenter is detached
 * in onDestroy rather than when the view is destroyed.
 */
package com.solrelor.register.ui.dialogs.activation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.OneButtonDialogFragment;
import com.solrelor.register.ui.presenters.AuthPresenter;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class StoreActivationDialog extends BaseDialogFragment
        implements ProgressView, ErrorView, SuccessView {

    @BindView(R.id.activation_code_input)
    TextInput activationCodeInput;

    @BindView(R.id.activation_button)
    Button activationButton;
    ActivationDialogViewImpl activationDialogViewImpl;
    private AuthPresenter authPresenter;
    private ActivationListener listener;

    public static StoreActivationDialog createInstance(ActivationListener activationListener){
        StoreActivationDialog fragment = new StoreActivationDialog();
        // The listener is kept only in this field, so an instance recreated by the system has
        // none, and success then goes out as the ACTIVATION_SUCCESSFUL event.
        fragment.listener = activationListener;
        fragment.setCancelable(true);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no context the presenter and view helper are never created.
        if ( getContext()==null){
            return;
        }
        authPresenter = new AuthPresenter();
        authPresenter.attachView(this);
        AppBase component = ((AppBase) getContext().getApplicationContext());
        // The application object must be an AppBase for the presenter to receive its dependencies.
        component.getAppComponent().inject(authPresenter);
        activationDialogViewImpl = new ActivationDialogViewImpl.Builder()
                .activationCodeInput(activationCodeInput)
                .activationButton(activationButton)
                .build();
        activationDialogViewImpl.init();
    }

    @Override
    public void onDestroy() {
        authPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_store_activation;
    }

    @Override
    protected int getWidth() {
        // WRAP_CONTENT in both directions sizes the popup to its layout.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @OnClick({R.id.cancel_button, R.id.activation_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activation_button:
                // The code is already trimmed and, because the button is enabled only then, has
                // exactly the configured key length.
                String code = activationDialogViewImpl.getActivationCode();
                authPresenter.auth(code);
                break;
            case R.id.cancel_button:
                // Dismissing does not pass through onCancel, so the cancel button reports cancel
                // to the listener itself; a back press or outside touch goes through onCancel
                // instead.
                dismissAllowingStateLoss();
                if (listener!=null) {
                    listener.cancel();
                }
                break;
        }
    }
    @Override
    public String getOwnTag() {
        return "StoreActivationDialog";
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // Progress display is left to EventBus subscribers, and the presenter argument is ignored.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override
    public void showError(Presenter presenter, MessageItem messageItem) {
        // The auth error text is shown in its own one-button dialog, posted as an event, while
        // this dialog stays open so the code can be re-entered.
        OneButtonDialogFragment dialogFragment = OneButtonDialogFragment.createInstance(
                Util.getString(R.string.auth_error),
                messageItem.getMessage(),
                Util.getString(R.string.ok)
        );
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    @Override
    public void networkError(Presenter presenter, MessageItem messageItem) {
        Util.showToast(messageItem.getMessage());
    }
    @Override
    public void showSuccess(Presenter presenter, MessageItem messageItem) {
        Util.showToast(messageItem.getMessage());
        // The listener takes precedence over the broadcast. dismissAllowingStateLoss closes the
        // dialog even when the host's state is already saved.
        if (listener !=null){
            listener.success();
        }else {
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.ACTIVATION_SUCCESSFUL));
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called for cancellation through the dialog itself, which createInstance allowed with
        // setCancelable(true).
        if (listener!=null){
            listener.cancel();
        }
        super.onCancel(dialog);
    }
}
