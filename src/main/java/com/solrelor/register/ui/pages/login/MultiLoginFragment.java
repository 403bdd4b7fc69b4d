/*
 * Login screen that lists staff members in a recycler and shows the login form for the chosen one,
 * acting as the view for a MultiLoginPresenter. onViewCreated builds the presenter, injects it and
 * this fragment from the application's component, attaches the view and then sets up the list.
 * List selections go to the presenter, which calls back into the update and bind methods here.
 * Navigation, progress and dialogs are not handled locally but posted as events on the injected
 * EventBus for the hosting activity, and a keyboard observer hides the staff list while the soft
 * keyboard is up.
 */
package com.solrelor.register.ui.pages.login;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.adapters.StaffListAdapter;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.presenters.login.MultiLoginPresenter;
import com.solrelor.register.ui.viewimpl.MultiLoginView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.util.KeyboardObserver;
import com.privevex.common.util.Util;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MultiLoginFragment extends BaseFragment implements MultiLoginView, ErrorView, ProgressView {

    @BindView(R.id.rv_staffs)
    RecyclerView staffRecycler;
    @BindView(R.id.loginView)
    CommonLoginView commonLoginView;
    @Inject
    EventBus eventBus;
    private StaffListAdapter staffListAdapter;
    private MultiLoginPresenter presenter;
    private KeyboardObserver mKeyboardObserver;

    public static MultiLoginFragment createInstance() {
        return new MultiLoginFragment();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_multi_login;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context the application component can't be reached, so none of the setup below
        // runs.
        if(getContext() == null){
            return;
        }
        mKeyboardObserver = new KeyboardObserver(view);
        mKeyboardObserver.setKeyboardListener(getKeyboardListener());
        presenter = new MultiLoginPresenter();
        AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        // Injection comes before onFirstViewAttach so the presenter's dependencies and this
        // fragment's eventBus are set before the presenter starts working with the view.
        appComponent.inject(presenter);
        appComponent.inject(this);
        presenter.onFirstViewAttach(this);
        // The adapter is created only after the presenter attaches, which is why updateStaffList
        // and updateCurrentStaff check for a null adapter.
        initStaffRecycler();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached while the bound views still exist, before the superclass tears
        // the view down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        eventBus.post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgress() {
        eventBus.post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override
    public void restorePassword() {
        Util.hideSoftKeyboard(getActivity());
        eventBus.post(new MessageEvent(MessageEventCode.RECOVERY_CHECK_EMAIL));
    }

    @Override
    public void showError(Presenter who, MessageItem messageItem) {
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void networkError(Presenter who, MessageItem messageItem) {
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void loginSuccess(boolean isPinWrong) {
        // A true flag routes to access-code setup with key_is_restore_pass false, so
        // SetupAccessCodeFragment later finishes with LOGIN_SUCCESS rather than
        // FINISH_RESTORE_PASSWORD; a false flag goes straight to LOGIN_SUCCESS.
        if (isPinWrong) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_is_restore_pass", false);
            eventBus.post(new MessageEvent(MessageEventCode.SETUP_ACCESS_CODE, bundle));
        } else {
            eventBus.post(new MessageEvent(MessageEventCode.LOGIN_SUCCESS));
        }
    }

    @Override
    public void setAllStaffVisibility(boolean hideStaffBlock) {
        // GONE removes the list from layout entirely, so the login form takes its space.
        staffRecycler.setVisibility(hideStaffBlock ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showPinReset(TwoButtonDialogFragment.AlertDialogClickListener buttonsListener) {
        TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(R.string.attention, R.string.confirm_reset_access_code, R.string.ok, R.string.cancel_cap);
        dialog.setListener(buttonsListener);
        eventBus.post(new DialogMessageEvent(dialog));
    }

    @Override
    public void bindData(Staff staff) {
        commonLoginView.bindData(staff);
    }

    @Override
    public void setAuthListener(CommonLoginView.OnLoginListener loginListener) {
        commonLoginView.setAuthListener(loginListener);
    }

    @Override
    public void showEmptyStaffError() {
        Util.showToast("Staff list is empty");
    }

    @Override
    public void updateStaffList(List<Staff> staffs, boolean hideStaffBlock) {
        // A hidden block returns before the adapter is touched, so the adapter keeps its previous
        // data until a call with hideStaffBlock false; otherwise the list stays hidden while the
        // keyboard is shown, matching the keyboard listener.
        if (hideStaffBlock) {
            staffRecycler.setVisibility(View.GONE);
            return;
        } else {
            staffRecycler.setVisibility(mKeyboardObserver.isShown() ? View.GONE : View.VISIBLE);
        }
        if (staffListAdapter != null) {
            staffListAdapter.setData(staffs);
        }
    }

    @Override
    public void updateCurrentStaff(Staff staff) {
        if (staffListAdapter != null) {
            staffListAdapter.setSelected(staff);
        }
        // The login form is rebound even when the adapter does not exist yet.
        bindData(staff);
    }

    @Override
    public void loginSuccess() {
        eventBus.post(new MessageEvent(MessageEventCode.LOGIN_SUCCESS));
    }

    @Override
    public void showPinCheckError() {
        Util.showToast(R.string.access_code_wrong);
    }

    @Override
    public void showResetError() {
        Util.showToast(R.string.error_reset_password);
    }

    @Override
    public void showPinError() {
        Util.showToast(R.string.error_when_check_pin);
    }

    /**
     * Selections in the list are forwarded to the presenter rather than applied here.
     */
    private void initStaffRecycler() {
        staffListAdapter = new StaffListAdapter(staffRecycler);
        staffRecycler.setAdapter(staffListAdapter);
        staffListAdapter.setOnStaffSelectListener(staff -> {
            presenter.updateStaff(staff);
        });
    }

    private KeyboardObserver.KeyboardListener getKeyboardListener() {
        // Showing the keyboard hides the list directly, while hiding it leaves the decision of
        // whether the list comes back to the presenter.
        return new KeyboardObserver.KeyboardListener() {
            @Override
            public void onSoftKeyboardShow() {
                staffRecycler.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardHide() {
                presenter.onSoftKeyboardHide();
            }
        };
    }
}
