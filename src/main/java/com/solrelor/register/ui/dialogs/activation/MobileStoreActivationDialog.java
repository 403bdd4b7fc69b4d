/*
 * Runs store activation inside a toolbar dialog. onViewCreated builds an AuthPresenter, attaches
 * this dialog as its view, injects the presenter through the application's component and wires the
 * code input and button through ActivationDialogViewImpl. A button press sends the trimmed code to
 * auth, and the presenter answers through the progress, error and success methods, which post
 * EventBus events or show toasts instead of drawing anything here. Back navigation and
 * cancellation report cancel to the listener.
 */
package com.solrelor.register.ui.dialogs.activation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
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

public class MobileStoreActivationDialog extends BaseDialogFragmentWithToolbar
        implements ProgressView, ErrorView, SuccessView {

    @BindView(R.id.activation_code_input)
    TextInput publicKeyInput;

    @BindView(R.id.activation_button)
    Button activationButton;
    ActivationDialogViewImpl activationDialogViewImpl;
    private AuthPresenter authPresenter;
    private ActivationListener listener;

    /**
     * The listener lives only in this field, not in the arguments, so an instance rebuilt by the
     * system has none, and success then falls back to the broadcast event.
     */
    public static MobileStoreActivationDialog createInstance(ActivationListener listener){
        MobileStoreActivationDialog fragment = new MobileStoreActivationDialog();
        fragment.listener = listener;
        fragment.setCancelable(true);
        Bundle b = new Bundle();
        // The toolbar title is passed as a string resource id under "arg_title_id" rather than as
        // text.
        b.putInt("arg_title_id", R.string.store_activation_code_title);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onNavigationClick(){
        // Back navigation counts as cancelling, so the listener hears cancel before the base class
        // handles the click.
        if (listener!=null){
            listener.cancel();
        }
        super.onNavigationClick();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context, setup stops here and authPresenter stays null, which is why
        // onDestroyView checks it before detaching.
        if ( getContext()==null){
            return;
        }
        authPresenter = new AuthPresenter();
        authPresenter.attachView(this);
        AppBase component = ((AppBase) getContext().getApplicationContext());
        // The presenter's dependencies come from the application's component, so the application
        // object must be an AppBase.
        component.getAppComponent().inject(authPresenter);
        activationDialogViewImpl = new ActivationDialogViewImpl.Builder()
                .activationCodeInput(publicKeyInput)
                .activationButton(activationButton)
                .build();
        activationDialogViewImpl.init();
    }

    @Override
    public void onDestroyView() {
        if ( authPresenter !=null) {
            authPresenter.detachView();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.activation_button)
    public void onViewClicked() {
        // The button is enabled only at the exact key length, so the code sent here has that
        // length.
        String code = activationDialogViewImpl.getActivationCode();
        authPresenter.auth(code);
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // Progress is shown by whoever listens on the EventBus; the presenter argument is not
        // used.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override
    public void showError(Presenter presenter, MessageItem messageItem) {
        // The error appears in a separate one-button dialog posted as an event, and this dialog
        // stays open for another attempt.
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
        // A listener, when present, replaces the ACTIVATION_SUCCESSFUL broadcast.
        // dismissAllowingStateLoss lets the dialog close even after the host's state has been
        // saved.
        if (listener !=null){
            listener.success();
        }else {
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.ACTIVATION_SUCCESSFUL));
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached when the dialog is cancelled, for example by a back press, since createInstance
        // made it cancelable.
        if (listener!=null){
            listener.cancel();
        }
        super.onCancel(dialog);
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }


    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.mobile_dialog_store_activation;
    }
}
