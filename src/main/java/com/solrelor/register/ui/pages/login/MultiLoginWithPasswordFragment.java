/*
 * Lets a staff member pick their login from a list and sign in with a password. onViewCreated
 * builds a presenter, injects it and this fragment from the application's component, wires the
 * widgets in initUi, and only then attaches the view to the presenter. The presenter answers
 * through the view methods: it fills the staff spinner and reports errors or progress. The confirm
 * button and the keyboard's Go action both send the selected staff, the password and the
 * access-code checkbox state to presenter.doContinue. onDestroyView detaches the presenter again.
 */
package com.solrelor.register.ui.pages.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.login.MultiLoginWithPasswordPresenter;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.solrelor.register.ui.views.login.MultiLoginWithPasswordView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.Util;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Страничка для входа сотрудника по паролю
 */
public class MultiLoginWithPasswordFragment extends BaseFragmentWithToolbar implements MultiLoginWithPasswordView, ProgressView, ErrorView {

    /**
     * Passes the toolbar title as a string resource id in the arguments bundle, under the key
     * "ARG_TITLE_STRING_ID".
     */
    public static MultiLoginWithPasswordFragment createInstance() {
        MultiLoginWithPasswordFragment fragment = new MultiLoginWithPasswordFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.your_account);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.login_selector) SpinnerWithHintView loginSelector;
    @BindView(R.id.password_input) TextInput passwordInput;
    @BindView(R.id.password_visibility_checkbox) CheckBox passwordVisibilityCheckbox;
    @BindView(R.id.setup_access_code_checkbox) CheckBox setupAccessCodeCheckbox;
    @BindView(R.id.confirm_button) CustomFontButton confirmButton;
    @BindView(R.id.layout_main) LinearLayout mainLayout;
    /**
     * Nullable because the layout may not contain a cancel button; the binding looks it up without
     * requiring it, and initUi skips it when it is null.
     */
    @Nullable @BindView(R.id.cancel_button) View cancelButton;
    /**
     * Filled by appComponent.inject(this) in onViewCreated, so it is null until the view has been
     * created.
     */
    @Inject EventBus eventBus;
    /**
     * Lives from onViewCreated to onDestroyView and is null outside that span.
     */
    private MultiLoginWithPasswordPresenter presenter;
    /**
     * Stays null until the presenter first calls updateStaffList, and each later call replaces it.
     */
    private SpinnerAdapterArrowRight<Staff> loginAdapter;

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragmnet_multi_login_via_pass;
    }

    @Override
    public void onDestroyView() {
        // The presenter is let go with the view, so a fragment kept on the back stack holds none.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // The event is posted 300 ms later on the calling thread's looper. The hide call uses the
        // same delay, so a show followed by a hide still arrives in that order. Whoever subscribes
        // to the bus does the actual drawing.
        new Handler().postDelayed(() -> eventBus.post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR)), 300);
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        new Handler().postDelayed(() -> eventBus.post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR)), 300);
    }

    @Override
    public void showError(Presenter presenter, MessageItem errorItem) {
        // The toast waits 300 ms, but focus returns to the password field at once. networkError
        // below shows its toast without any delay.
        new Handler().postDelayed(() -> Util.showErrorToast(errorItem.getMessage()), 300);
        passwordInput.requestFocus();
    }

    @Override
    public void networkError(Presenter localPresenter, MessageItem errorItem) {
        Util.showErrorToast(errorItem.getMessage());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no context, as when the fragment is detached, no presenter is made and no listeners
        // are set. Both injections run before initUi, and the attach comes last, so presenter
        // callbacks such as updateStaffList find the bound views and listeners ready.
        if (getContext() != null) {
            presenter = new MultiLoginWithPasswordPresenter();
            AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
            appComponent.inject(presenter);
            appComponent.inject(this);
            initUi();
            presenter.onFirstViewAttach(this);
        }
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void updateStaffList(List<Staff> list) {
        initLoginSpinner(list);
    }

    @Override
    public void showChooseStaffError() {
        Util.showErrorToast(R.string.choose_staff);
    }

    @Override
    public void showPasswordError() {
        Util.showErrorToast(R.string.enter_password);
    }

    @Override
    public void showEmptyStaffError() {
        Util.showErrorToast(R.string.empty_staff_error);
    }

    @Override
    public void showFirstSyncError() {
        Util.showErrorToast(R.string.common_sync_error);
    }

    private void initLoginSpinner(List<Staff> list) {
        // A new adapter and selection listener replace the old ones on each refresh of the list.
        loginAdapter = new SpinnerAdapterArrowRight<>(loginSelector.getSpinner(), list);
        loginSelector.setAdapter(loginAdapter);
        loginSelector.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a staff member sets the access-code checkbox to that staff's stored
                // pin-code flag and moves focus to the password field. A null item changes
                // nothing.
                Staff staffTO = (Staff) loginAdapter.getItem(position);
                if (staffTO != null) {
                    setupAccessCodeCheckbox.setChecked(staffTO.getIsPinCodeChecked());
                    passwordInput.requestFocus();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private Staff getSelectedLogin(){
        // Returns null before a staff list has arrived, so both submit paths below do nothing
        // until then.
        return loginAdapter == null ? null : loginAdapter.getSelectedItem();
    }

    private void initUi(){
        if(Util.isTablet()){
            int width = Util.getScreenWidth();
            // On a tablet the form takes half the screen width by integer division, so 1281 px
            // gives 640.
            mainLayout.getLayoutParams().width = width/2;
        }
        passwordInput.requestFocus();
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled by any non-empty text. Spaces count here, since the text
                // is not trimmed.
                confirmButton.setEnabled(!s.toString().isEmpty());
            }
        });
        passwordInput.getEditText().setImeActionLabel(Util.getString(R.string.enter), EditorInfo.IME_ACTION_GO);
        passwordInput.getEditText().setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // The Go action sends only when the trimmed text is non-empty and a staff member is
            // selected. Returning false leaves the event unconsumed, so the default editor
            // handling still runs.
            if (!textView.getText().toString().trim().isEmpty()) {
                if(getSelectedLogin() != null) {
                    presenter.doContinue(getSelectedLogin(), passwordInput.getText(), setupAccessCodeCheckbox.isChecked());
                }
            }
            return false;
        });
        passwordVisibilityCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecked masks the password. Checked shows it as plain text, with
            // HideReturnsTransformationMethod hiding only carriage returns.
            if (!isChecked) {
                passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordInput.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        confirmButton.setOnClickListener(v->{
            // A click does nothing while no staff member is selected. Unlike the Go action, it
            // sends the password without a trimmed-empty check.
            if(getSelectedLogin() != null){
                presenter.doContinue(getSelectedLogin(), passwordInput.getText(), setupAccessCodeCheckbox.isChecked());
            }
        });
        if(cancelButton != null) {
            cancelButton.setOnClickListener(v -> onParentHome());
        }
    }
}
