/*
 * Hosts the settings screen and swaps one settings page at a time into a single child frame. A
 * presenter is attached when the view is created and receives this fragment as its
 * MainSettingsView, whose show methods each build a page from the given SettingsNavigator and put
 * it into the frame. While started, the fragment listens on the default EventBus and forwards the
 * setting type of update-settings-page messages to the presenter. Back presses go first to the
 * page currently in the frame.
 */
package com.solrelor.register.ui.pages.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateSettingsPageEvent;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.pages.settings.app.CommonSettingsFragment;
import com.solrelor.register.ui.pages.settings.equipment.EquipmentNotActiveSettingFragment;
import com.solrelor.register.ui.pages.settings.equipment.FiscalSettingFragment;
import com.solrelor.register.ui.pages.settings.equipment.SimpleSettingFragment;
import com.solrelor.register.ui.pages.settings.main_menu.MainSettingsMenuFragment;
import com.solrelor.register.ui.pages.settings.ofd.OfdSettingFragment;
import com.solrelor.register.ui.pages.settings.payment.PaymentSettingsFragment;
import com.solrelor.register.ui.pages.settings.profile.ProfileSettingEditableFragment;
import com.solrelor.register.ui.presenters.settings.MainSettingsPresenter;
import com.solrelor.register.ui.viewimpl.settings.MainSettingsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSettingsFragment extends BaseFragment implements MainSettingsView {

    /**
     * Created once with the fragment, so the same presenter is reattached each time the view is
     * recreated and detached again in onDestroyView.
     */
    private final MainSettingsPresenter presenter = new MainSettingsPresenter();

    public static MainSettingsFragment newInstance() {
        return new MainSettingsFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // From here the presenter holds this fragment through the MainSettingsView interface that
        // the show methods below implement.
        presenter.onFirstViewAttach(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.detachView();
    }

    @Override
    protected int getViewLayoutID() { return R.layout.fragment_main_settings; }

    @Override
    public void showCommonSettings(SettingsNavigator settingsNavigator) {
        showFragment(CommonSettingsFragment.newInstance(settingsNavigator));
    }

    @Override
    public void showProfileSettings(SettingsNavigator settingsNavigator) {
        showFragment(ProfileSettingEditableFragment.newInstance(settingsNavigator));
    }

    @Override
    public void showPaymentsSettings(SettingsNavigator settingsNavigator) {
        showFragment(PaymentSettingsFragment.newInstance(settingsNavigator));
    }

    @Override
    public void showEquipmentSettings(SettingsNavigator settingsNavigator,
                                      boolean isEquipmentActive, boolean isMarkedFiscal, boolean isSimpleEquipment) {
        // Active equipment gets the fiscal page when marked fiscal and the simple page otherwise;
        // inactive equipment gets the simple page when it is simple equipment and the not-active
        // page otherwise. For example active=false, simple=true yields SimpleSettingFragment;
        // isSimpleEquipment is ignored whenever the equipment is active.
        Fragment fragment = isEquipmentActive
                ?
                (isMarkedFiscal
                        ?
                        FiscalSettingFragment.newInstance(settingsNavigator)
                        :
                        SimpleSettingFragment.newInstance(settingsNavigator))
                :
                (isSimpleEquipment
                        ?
                        SimpleSettingFragment.newInstance(settingsNavigator)
                        :
                        EquipmentNotActiveSettingFragment.newInstance(settingsNavigator));
        showFragment(fragment);
    }

    @Override
    public void showOfdSettings(SettingsNavigator settingsNavigator) {
        showFragment(OfdSettingFragment.newInstance(settingsNavigator));
    }

    @Override
    public void showMenu(SettingsNavigator settingsNavigator) {
        showFragment(MainSettingsMenuFragment.newInstance(settingsNavigator));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because registration happens in onStart, a sticky update event posted while the fragment
        // was stopped is delivered to onMessageEvent as soon as it starts again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Only the page now in the frame is asked. If it is a BaseFragment that reports the press
        // handled, handling stops there; otherwise BaseFragment's default handling applies.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_fr_main_settings_frame);
        if (fragment instanceof BaseFragment) {
            boolean isHandled = ((BaseFragment) fragment).onBackPressed();
            if (isHandled) {
                return true;
            }
        }

        return super.onBackPressed();
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever page was in the frame, so only one settings page exists at a
        // time. commitAllowingStateLoss lets the switch happen even after state was saved, at the
        // cost that such a switch may not survive state restoration.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_fr_main_settings_frame, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Sticky delivery hands the most recent matching message to the fragment when it registers,
     * and it arrives on the main thread, where fragment transactions are allowed.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessageCode() == MessageEventCode.UPDATE_SETTING_PAGE) {
            // Only the UpdateSettingsPageEvent subtype carries a setting type, but a plain
            // MessageEvent with this code is still cleared below.
            if (event instanceof UpdateSettingsPageEvent) {
                presenter.onUpdateScreenMessage(((UpdateSettingsPageEvent) event).getSettingType());
            }

            // Removing the sticky copy after handling keeps it from being delivered again on the
            // next onStart.
            if (event.isSticky()) {
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

}
