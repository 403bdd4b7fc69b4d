/*
 * Drives a settings screen with two buttons: one starts activation of card payments and the other
 * opens an informational web page. Activation first needs the permission set identified by
 * AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX. If it is missing, a description dialog is
 * shown, and activation resumes from onPermissionsGranted. The activation dialog is not shown
 * directly but posted as a sticky DialogMessageEvent on the default EventBus. A successful
 * activation posts a sticky UpdateSettingsPageEvent for the card payment tab.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.SettingTabItem;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.UpdateSettingsPageEvent;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.payment.PayActivationListener;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class PayNotActiveSettingFrg extends BaseFragment {

    @BindView(R.id.btnActivation) Button mBtnActivation;
    @BindView(R.id.btnLearnMore) Button mBtnLearnMore;

    public PayNotActiveSettingFrg() {}

    public static PayNotActiveSettingFrg newInstance() {
        PayNotActiveSettingFrg fragment = new PayNotActiveSettingFrg();
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_setting_pay_not_active;
    }

    /**
     * Nothing to set up here, because the buttons are bound and wired by annotations.
     */
    @Override
    protected void onCreateView(View rootView, Bundle savedInstanceState) {

    }

    /**
     * A single handler serves both buttons and tells them apart by view id.
     */
    @OnClick({R.id.btnActivation, R.id.btnLearnMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnActivation:
                // Without the permission, only the explanation dialog is shown here; the
                // activation dialog then opens from onPermissionsGranted once the same request
                // code is granted.
                if(isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX))
                    showActivationDialog();
                else
                    showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX);
                break;
            case R.id.btnLearnMore:
                // The target URL comes from a string resource, so changing the link needs no code
                // change.
                Util.openLink(getActivity(),Util.getString(R.string.about_terminal_url));
                break;
        }
    }

    /**
     * The dialog is handed over as a sticky event, so a subscriber that registers after this post
     * still receives it and is responsible for showing it.
     */
    protected void showActivationDialog(){
        BaseDialogFragment dialogFragment = DialogFabric.createActivationDialog(new PayActivationListener() {
            @Override
            public void onCancel() {
                // Cancelling only shows an error toast; no state is changed.
                Util.showErrorToast(R.string.user_break_setup);
            }

            @Override
            public void onSuccess() {
                // Sticky posting lets the settings page pick up the switch to the card payment tab
                // even if it registers after this callback fires.
                EventBus.getDefault().postSticky(new UpdateSettingsPageEvent(SettingTabItem.CARD_PAYMENT));
            }
        });
        DialogMessageEvent messageEvent = new DialogMessageEvent(dialogFragment);
        messageEvent.setSticky(true);
        EventBus.getDefault().postSticky(messageEvent);
    }

    @Override
    public void onPermissionsGranted(int permissionCode) {
        super.onPermissionsGranted(permissionCode);
        // Other request codes are left to the base class; only this one reopens activation.
        if(permissionCode==AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX)
            showActivationDialog();
    }
}
