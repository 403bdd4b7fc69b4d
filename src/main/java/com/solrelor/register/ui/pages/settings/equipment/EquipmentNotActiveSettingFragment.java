/*
 * Shows the equipment settings screen used when no printer is active, and lets the user connect
 * one. A click on the connect button loads the available device models. With one model it connects
 * straight away. With several it posts a chooser dialog whose choice goes to init. Integral models
 * get a local connection command sent through PrintingCommandPresenter while a progress bar shows,
 * and success posts a sticky UpdateSettingsPageEvent for the equipment page. Other models are
 * handed to the printing activity. Both presenters are built and attached in onViewCreated and
 * detached when the view or fragment is destroyed.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.SettingType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateSettingsPageEvent;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.presenters.settings.PrinterSettingsPresenter;
import com.solrelor.register.ui.viewimpl.settings.PrinterSettingsView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EquipmentNotActiveSettingFragment extends BaseFragment implements PrinterSettingsView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    CustomFontTextView toolbarTitleText;
    @BindView(R.id.btnConnect)
    CustomFontButton connectButton;

    /**
     * Holds the connect-button click subscription and is cleared in onDestroyView, so the click
     * stream does not outlive the view it listens to.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Set only by newInstance and passed to PrinterSettingsPresenter in onViewCreated; an instance
     * created any other way leaves it null.
     */
    private SettingsNavigator settingsNavigator;
    private PrinterSettingsPresenter printerPresenter;
    private PrintingCommandPresenter printingCommandPresenter;

    public static EquipmentNotActiveSettingFragment newInstance(SettingsNavigator navigator) {
        EquipmentNotActiveSettingFragment fragment = new EquipmentNotActiveSettingFragment();
        fragment.settingsNavigator = navigator;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are created anew for each view and attach this fragment as their view;
        // printerPresenter also handles back navigation.
        printerPresenter = new PrinterSettingsPresenter(settingsNavigator);
        printerPresenter.attachView(this);
        printingCommandPresenter = new PrintingCommandPresenter();
        printingCommandPresenter.attachView(this);
        initToolbar();
        initClicks();
    }

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed before onViewCreated ever ran, when neither
        // presenter exists.
        if (printerPresenter != null) printerPresenter.detachView();
        if (printingCommandPresenter != null) printingCommandPresenter.detachView();
        super.onDestroy();
    }

    private void initClicks() {
        // throttleFirst passes the first click and drops any others for 2 seconds; clicks at 0 s,
        // 1 s and 2.5 s run the handler at 0 s and 2.5 s only.
        compositeDisposable.add(RxView.clicks(connectButton)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(view -> {
                    List<DeviceModel> printerList;
                    try {
                        // A lookup that throws IllegalArgumentException is logged and the click is
                        // dropped without telling the user.
                        printerList = PrinterFabric.getAvailableList(requireContext());
                    } catch (IllegalArgumentException ex) {
                        AppLogger.error("ex = " + ex);
                        return;
                    }
                    if (printerList.isEmpty()) {
                        Util.showToast("Available printer list is empty");
                        return;
                    }
                    // With exactly one model there is nothing to choose, so the connection starts
                    // without a dialog.
                    if (printerList.size() == 1) {
                        init(printerList.get(0));
                        return;
                    }
                    // With two or more models a chooser dialog is posted on the EventBus for the
                    // host to show, and the selected model comes back through init.
                    BaseDialogFragment fragment = DialogFabric.createChooseEquipmentDialog(false, this::init);
                    EventBus.getDefault().post(new DialogMessageEvent(fragment));
                }));
    }

    /**
     * Integral models are connected here through the command presenter; any other model goes to
     * the printing activity with the same connection command.
     */
    protected void init(DeviceModel model) {
        AppLogger.log("model = " + model);
        if (model.isIntegral()) {
            // ATOL_INTEGRAL gets no progress bar up front and shows one only when onSubscribe
            // fires; other integral models show it at once.
            if (model != DeviceModel.ATOL_INTEGRAL)
                showProgressBar(null);
            printingCommandPresenter.sendLocalPrinterCommand(PrinterFabric.getLocalCommandFactory().connection(model), new PrinterSubscriber() {
                @Override
                public void onError(PrinterCommand<?> command, Throwable ex) {
                    hideProgressBar(null);
                    Util.showToast(ex.getMessage());
                }

                @Override
                public void onComplete(PrinterCommand<?> command) {
                    hideProgressBar(null);
                    // Posted sticky so the settings page gets the refresh request even if it
                    // subscribes after the connection finishes.
                    EventBus.getDefault().postSticky(new UpdateSettingsPageEvent(SettingType.EQUIPMENT));
                }

                @Override
                public void onSubscribe(PrinterCommand command, int timeOut) {
                    showProgressBar(null);
                }

                // Intermediate printing states are ignored; only the start, error and completion
                // change the UI.
                @Override
                public void onNext(PrinterCommand<?> command, PrintingState state) {
                }
            });
        } else {
            ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().connection(model));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration runs from onStart to onStop, so events posted while the fragment is stopped
        // are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the click subscription but keeps the container usable for the next view's
        // subscription.
        compositeDisposable.clear();
        printerPresenter.detachView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled, and the presenter decides where to
        // navigate.
        printerPresenter.onBackPressed();
        return true;
    }

    private void initToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        activity.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        // The back icon depends on the app flavor; isCyclebit flavors get the black variant.
        toolbar.setNavigationIcon(AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK.getIconRes() : HomeIcon.BACK.getIconRes());
        toolbar.setNavigationOnClickListener(v -> printerPresenter.onBackPressed());
        toolbarTitleText.setText(getString(R.string.devices_settings));
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_setting_equipment_not_active;
    }
}
