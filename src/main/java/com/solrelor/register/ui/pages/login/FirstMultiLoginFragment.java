/*
 * Lets the user pick a staff member from a spinner and log in with a password, with the actual
 * login left to FirstMultiLoginPresenter. The presenter is created and injected in onViewCreated
 * and detached in onDestroyView. It reports back through the view methods: the staff list fills
 * the spinner, and each error method shows a toast. Confirm and the keyboard action both call
 * doContinue with the selected staff, the typed password and the access-code checkbox. Password
 * restore goes out as an EventBus message, which the hosting activity turns into the recovery
 * screens.
 */
package com.solrelor.register.ui.pages.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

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
import com.solrelor.register.ui.presenters.login.FirstMultiLoginPresenter;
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

public class FirstMultiLoginFragment
        extends BaseFragmentWithToolbar
        implements MultiLoginWithPasswordView, ProgressView, ErrorView {

    /**
     * Set by the members injector when component.inject(this) runs in onViewCreated; the restore
     * click handler relies on it.
     */
    @Inject
    EventBus eventBus;

    @BindView(R.id.spinner_login)
    SpinnerWithHintView loginSelector;
    /**
     * Created when the presenter delivers the staff list; it stays null until then, so nothing can
     * be selected before that.
     */
    private SpinnerAdapterArrowRight<Staff> loginAdapter;

    @BindView(R.id.ti_password)
    TextInput passwordInput;

    @BindView(R.id.cb_pass_visibility)
    CheckBox passwordVisibilityCheckbox;

    @BindView(R.id.cb_setup_pin_code)
    CheckBox setupAccessCodeCheckbox;

    @BindView(R.id.but_confirm)
    CustomFontButton confirmButton;

    @BindView(R.id.but_restore_pass)
    CustomFontButton restoreButton;

    /**
     * Nullable because not every layout variant has a cancel button.
     */
    @Nullable
    @BindView(R.id.but_cancel)
    View cancelButton;

    private FirstMultiLoginPresenter presenter;

    public static FirstMultiLoginFragment createInstance() {
        FirstMultiLoginFragment fragment = new FirstMultiLoginFragment();
        // Puts the toolbar title string resource under ARG_TITLE_STRING_ID.
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_TITLE_STRING_ID", R.string.your_account);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showError(Presenter presenter, MessageItem messageItem) {
        // The toast appears 300 ms later, while focus returns to the password field at once.
        new Handler().postDelayed(() -> Util.showToast(messageItem.getMessage()), 300);
        passwordInput.requestFocus();
    }

    @Override
    public void networkError(Presenter presenter, MessageItem messageItem) {
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() == null) {
            return;
        }
        // A new presenter is made on each view creation. Injection comes before initUi and
        // onFirstViewAttach, so the listeners and the presenter's callbacks find their
        // dependencies set.
        presenter = new FirstMultiLoginPresenter();
        AppComponent component = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        component.inject(presenter);
        component.inject(this);
        initUi();
        presenter.onFirstViewAttach(this);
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
        return R.layout.fragmnet_multi_login_via_pass;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void updateStaffList(List<Staff> staffList) {
        initLoginSpinner(staffList);
    }

    @Override
    public void showChooseStaffError() {
        Util.showToast(R.string.choose_staff);
    }

    @Override
    public void showPasswordError() {
        Util.showToast(R.string.enter_password);
    }

    @Override
    public void showEmptyStaffError() {
        Util.showToast(R.string.empty_staff_error);
    }

    @Override
    public void showFirstSyncError() {
        Util.showToast(R.string.common_sync_error);
    }

    private void initLoginSpinner(List<Staff> loginMap) {
        // Each call builds a new adapter, so a second staff list replaces the first and resets the
        // selection.
        loginAdapter = new SpinnerAdapterArrowRight<>(loginSelector.getSpinner(), loginMap);
        loginSelector.setAdapter(loginAdapter);
        loginSelector.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                final Staff selectedLogin = loginAdapter.getItem(position);
                if (selectedLogin == null) {
                    return;
                }
                // Picking a staff member loads their saved access-code preference into the
                // checkbox and moves the cursor to the password field.
                setupAccessCodeCheckbox.setChecked(selectedLogin.getIsPinCodeChecked());
                passwordInput.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private Staff getSelectedLogin() {
        if (loginAdapter == null) {
            return null;
        }
        return loginAdapter.getSelectedItem();
    }

    private void initUi() {
        passwordInput.requestFocus();
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The untrimmed text is tested, so a password of only spaces still enables
                // confirm.
                confirmButton.setEnabled(!editable.toString().isEmpty());
            }
        });
        passwordInput.getEditText().setImeActionLabel(Util.getString(R.string.enter), EditorInfo.IME_ACTION_GO);
        passwordInput.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard action submits only when the trimmed text is non-empty and a staff
            // member is selected. Returning false leaves the action unconsumed.
            if (!v.getText().toString().trim().isEmpty() && getSelectedLogin() != null) {
                presenter.doContinue(getSelectedLogin(), passwordInput.getText(), setupAccessCodeCheckbox.isChecked());
            }
            return false;
        });

        passwordVisibilityCheckbox.setOnCheckedChangeListener(
                (compoundButton, isShowPassword) -> {
                    // Unchecked masks the password; checked shows it as plain text.
                    if (!isShowPassword) {
                        passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordInput.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                });
        confirmButton.setOnClickListener(view -> {
            // The button checks only that a staff member is selected; the password is passed on as
            // typed.
            if (getSelectedLogin() != null) {
                presenter.doContinue(getSelectedLogin(), passwordInput.getText(), setupAccessCodeCheckbox.isChecked());
            }
        });
        if (cancelButton != null) {
            cancelButton.setOnClickListener(view -> onParentHome());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The restore listener is set while the fragment is started and cleared in onStop. It
        // hides the keyboard and posts RECOVERY_CHECK_EMAIL for the activity to route.
        restoreButton.setOnClickListener(view -> {
            Util.hideSoftKeyboard(getActivity());
            eventBus.post(new MessageEvent(MessageEventCode.RECOVERY_CHECK_EMAIL));
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        restoreButton.setOnClickListener(null);
    }
}
