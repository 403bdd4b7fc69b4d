/*
 * Shows the common application settings page: a toolbar with back navigation, the inventory
 * settings block and a store sync view, driven by a presenter built from the navigator given at
 * creation. User actions go to the presenter. Progress changes and postponed-receipt switches are
 * reported to the rest of the app as EventBus messages, not through direct calls. Turning
 * postponed receipts off while more than one postponed document exists first asks for confirmation
 * in a two-button dialog, and cancelling flips the switch back without firing this listener again.
 */
package com.solrelor.register.ui.pages.settings.app;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.common.DataLoadedListener;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.pages.settings.store.StoreSyncView;
import com.solrelor.register.ui.presenters.settings.CommonSettingsPresenter;
import com.solrelor.register.ui.viewimpl.settings.CommonSettingsView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class CommonSettingsFragment extends BaseFragment
        implements CommonSettingsView, ProgressView, CompoundButton.OnCheckedChangeListener {

    private CommonSettingsPresenter presenter;

    @BindView(R.id.inventoryView) InventorySettingView inventorySettingView;
    @BindView(R.id.sync_view) StoreSyncView storeSyncView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) CustomFontTextView toolbarTitleText;

    /**
     * Set only through newInstance and never put into fragment arguments; onViewCreated builds the
     * presenter from it.
     */
    private SettingsNavigator navigator;

    public static CommonSettingsFragment newInstance(SettingsNavigator settingsNavigator) {
        CommonSettingsFragment fr = new CommonSettingsFragment();
        fr.navigator = settingsNavigator;
        return fr;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar's back listener reads presenter, which is assigned just below. This works
        // because the lambda reads it only when the icon is clicked.
        initToolbar();

        // Hidden for delivery-group flavors, but the listener below is attached either way.
        inventorySettingView.setVisibility(AppFlavors.isDeliveryGroup() ? View.GONE : View.VISIBLE);
        // This fragment becomes the postponed-receipts switch callback, so toggling that switch
        // lands in onCheckedChanged.
        inventorySettingView.setOnPostponeReceiptsChanged(this);

        presenter = new CommonSettingsPresenter(navigator);
        presenter.onFirstViewAttach(this);
    }

    @Override
    public void updateInventorySettings() {
        inventorySettingView.bindData();
    }

    @Override
    public void setDataListener(DataLoadedListener listener) {
        storeSyncView.setDataLoadedListener(listener);
    }

    @Override
    public void showProgress() {
        // The progress bar is drawn by some other subscriber; this page only broadcasts the
        // request.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgress() {
        // Showing uses a plain post, but hiding is posted sticky so that a subscriber registering
        // later still receives the hide message.
        EventBus.getDefault().postSticky(
                new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR, true));
    }

    @Override
    public void showErrorLoadGroups() {
        Util.showToast("Ошибка загрузки груп. Попробуйте обновить страницу");
    }

    /**
     * Always reports the press as handled, so MainSettingsFragment never falls back to default
     * handling while this page is shown; the presenter decides what back does.
     */
    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.detachView();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_common_settings;
    }


    private void initToolbar(){
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // getActivity returns null when the fragment is not attached; the toolbar is then left
        // unconfigured.
        if (appCompatActivity == null) {
            return;
        }
        appCompatActivity.setSupportActionBar(toolbar);
        // The built-in title is blanked because the title is shown in the separate custom-font
        // text view.
        toolbar.setTitle("");
        // The Cyclebit flavor uses the black back icon and other flavors use the default one.
        toolbar.setNavigationIcon(AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK.getIconRes() : HomeIcon.BACK.getIconRes());
        toolbar.setNavigationOnClickListener(v -> presenter.onBackPressed());
        toolbarTitleText.setText( getString(R.string.common_settings));

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Enabling needs no confirmation: the presenter is told and SWITCH_POSTPONED is broadcast
        // at once.
        if (isChecked){
            presenter.onAllowPostponeReceipts();
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.SWITCH_POSTPONED));
        } else {
            // Confirmation is asked only when the postponed list holds more than one document.
            // With zero or one, disabling goes ahead at once, exactly like the confirmed path.
            if (Documents.getPostponedList().size() > 1) {
                TwoButtonDialogFragment dialogFragment = TwoButtonDialogFragment.createInstance(
                        R.string.postponed_receipts_title, R.string.postponed_receipts_check_message,
                        R.string.cancel, R.string.postponed_receipts_disable);

                TwoButtonDialogFragment.AlertDialogClickListener clickListener = new TwoButtonDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                        // Cancel turns the switch back on without a callback to this listener, so
                        // nothing is forbidden and no event is sent.
                        inventorySettingView.discardAllowPostponedChanges();
                    }

                    @Override
                    public void onRightButtonClick() {
                        presenter.onForbidPostponeReceipts();
                        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SWITCH_POSTPONED));
                    }
                };
                dialogFragment.setListener(clickListener);
                // The dialog is handed off through an event rather than shown here, so the switch
                // stays off on screen until a button is pressed.
                EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
            } else {
                presenter.onForbidPostponeReceipts();
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.SWITCH_POSTPONED));
            }


        }


    }
}
