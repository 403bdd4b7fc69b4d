/*
 * Toolbar-equipped layout that shows the OFD connection fields (name, host, port, INN, check
 * address) and switches between a read-only state and an edit state. Refresh and save requests are
 * routed by PrinterFabric.isIntegralDevice(). Integral devices go straight to an internal
 * OfdSettingsPresenter, while other devices go to the OnOfdSettingsListener set by the host.
 * Presenter callbacks from OfdSettingsListener spin the refresh icon, show toasts and fill the
 * fields. The host must forward onResume and onPause, and detaching from the window detaches the
 * presenter.
 */
package com.solrelor.register.ui.pages.settings.ofd.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.solrelor.register.R;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.OfdSettingsListener;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.presenters.settings.ofd.OfdSettingsPresenter;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.toolbar.LinearLayoutWithToolbar;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.concurrent.TimeUnit;

public class OfdSettingsView extends LinearLayoutWithToolbar implements OfdSettingsListener {
    @BindView(R.id.ofd_name_input)
    TextInput nameInput;
    @BindView(R.id.ofd_url_address_input)
    TextInput urlAddressInput;
    @BindView(R.id.ofd_ip_port_input)
    TextInput ipPortInput;
    @BindView(R.id.ofd_inn_input)
    TextInput innInput;
    @BindView(R.id.ofd_check_address)
    TextInput checkAddressInput;

    @BindView(R.id.button_cancel)
    CustomFontButton buttonCancel;
    @BindView(R.id.button_save)
    CustomFontButton buttonSave;
    @BindView(R.id.button_edit)
    CustomFontButton buttonEdit;
    @BindView(R.id.button_diagnostic)
    CustomFontButton buttonDiagnostic;

    /**
     * The device model is read once, when the view is constructed. When it is null, setEditState
     * skips the model-specific visibility rules.
     */
    private final DeviceModel deviceModel = PrinterFabric.getDeviceModelIfConfigured();
    /**
     * Every use of this listener is null-checked. Without one, refresh, save and diagnostics on
     * non-integral devices do nothing.
     */
    private OnOfdSettingsListener onOfdSettingsListener = null;
    private MenuItemAnimator menuItemAnimator;
    private PrintingCommandPresenter printingCommandPresenter;
    private OfdSettingsPresenter ofdPresenter;

    public OfdSettingsView(Context context) {
        this(context, null);
    }

    public OfdSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfdSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and binding must come before setEditState and initClicks, because both use the
        // bound buttons and inputs.
        inflate(context, R.layout.view_setting_eqt_ofd_settings, this);
        ButterKnife.bind(this, this);

        setOrientation(VERTICAL);

        setEditState(false);

        initToolbar();
        setTitle(R.string.ofd_settings_title);

        // The animator targets the refresh menu item's view. If that view is not found, the
        // animator receives null and its start becomes a no-op.
        menuItemAnimator = new MenuItemAnimator(findViewById(R.id.menu_refresh));

        buttonDiagnostic.setVisibility(PrinterFabric.diagnosticSupport(Util.getApplicationContext()) ? VISIBLE : GONE);

        initClicks();

        printingCommandPresenter = new PrintingCommandPresenter();
        ofdPresenter = new OfdSettingsPresenter(printingCommandPresenter);
        // The presenter is created last, so any callback it makes at once finds every field
        // already bound.
        ofdPresenter.onFirstViewAttached(this);
    }

    private void initClicks() {
        MenuItem menuItem = toolbarPresenter.getToolbar().getMenu().findItem(R.id.menu_refresh);

        // throttleFirst passes the first click and drops further clicks for three seconds. For
        // example, taps at 0 s, 1 s and 3.5 s let through only the 0 s and 3.5 s taps.
        RxMenuItem.clicks(menuItem)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    int menuItemId = menuItem.getItemId();

                    if (menuItemId == R.id.menu_refresh) {
                        if (PrinterFabric.isIntegralDevice()) {
                            ofdPresenter.loadOfdSettings();
                        } else {
                            if (onOfdSettingsListener != null) {
                                onOfdSettingsListener.onLoadOfdSettings();
                            }
                        }
                    }
                });
    }

    public void setOnOfdSettingsListener(OnOfdSettingsListener onOfdSettingsListener) {
        this.onOfdSettingsListener = onOfdSettingsListener;
    }

    public void onResume() {
        ofdPresenter.onResume(this);
    }

    public void onPause() {
        ofdPresenter.onPause();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ofdPresenter.detachView();
    }

    /**
     * In both states the INN field is visible and disabled. The name, URL, port and check-address
     * fields are enabled only while editing, and diagnostics show only in the read-only state when
     * the device supports them.
     */
    public void setEditState(boolean state) {
        buttonCancel.setVisibility(state ? VISIBLE : GONE);
        buttonSave.setVisibility(state ? VISIBLE : GONE);
        buttonEdit.setVisibility(state ? GONE : VISIBLE);

        buttonDiagnostic.setVisibility(!state && PrinterFabric.diagnosticSupport(Util.getApplicationContext()) ? VISIBLE : GONE);

        nameInput.setEnabled(state);
        urlAddressInput.setEnabled(state);
        ipPortInput.setEnabled(state);
        innInput.setVisibility(VISIBLE);
        innInput.setEnabled(false);
        checkAddressInput.setEnabled(state);

        if (deviceModel != null) {
            switch (deviceModel) {
                case ATOL:
                case ATOL_INTEGRAL:
                    innInput.setVisibility(VISIBLE);
                    nameInput.setVisibility(VISIBLE);
                    break;

                // On MERCURY the name stays disabled even in the edit state. For example,
                // setEditState(true) leaves name and INN locked, while URL, port and check address
                // become editable.
                case MERCURY:
                    innInput.setVisibility(VISIBLE);
                    innInput.setEnabled(false);
                    nameInput.setVisibility(VISIBLE);
                    nameInput.setEnabled(false);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * All five fields are filled from one OfdSettings, including its check address.
     */
    public void setOfdSettings(OfdSettings ofdSettings) {
        nameInput.setText(ofdSettings.getName());
        urlAddressInput.setText(ofdSettings.getHost());
        ipPortInput.setText(ofdSettings.getPort());
        innInput.setText(ofdSettings.getInn());
        checkAddressInput.setText(ofdSettings.getCheckAddress());
    }

    /**
     * Only four trimmed fields are put into the result. The check address is returned separately
     * by getCheckAddress, so it never travels inside OfdSettings.
     */
    public OfdSettings getOfdSettings() {
        return new OfdSettings.Builder()
                .name(nameInput.getText().trim())
                .host(urlAddressInput.getText().trim())
                .port(ipPortInput.getText().trim())
                .inn(innInput.getText().trim())
                .build();
    }

    public String getCheckAddress() {
        return checkAddressInput.getText().trim();
    }

    //-----------------------------------------------------------------------------------------------
    // logic methods
    //-----------------------------------------------------------------------------------------------

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // While the refresh icon is spinning, the menu click is refused, so a load in progress is
        // not started a second time. Otherwise the routing matches the Rx click path.
        if (menuItemAnimator != null && menuItemAnimator.inProgress()) {
            return false;
        }

        int menuItemId = item.getItemId();

        if (menuItemId == R.id.menu_refresh) {
            if (PrinterFabric.isIntegralDevice()) {
                ofdPresenter.loadOfdSettings();
            } else {
                if (onOfdSettingsListener != null) {
                    onOfdSettingsListener.onLoadOfdSettings();
                }
            }
        }

        return super.onMenuItemClick(item);
    }

    public void update() {
        ofdPresenter.updateFromPreference();
    }

    //-----------------------------------------------------------------------------------------------
    // on click actions
    //-----------------------------------------------------------------------------------------------

    @OnClick(R.id.button_cancel)
    public void onCancelClicked() {
        // Cancel reloads the values the presenter holds in preferences, throwing away unsaved
        // edits before the fields lock again.
        ofdPresenter.updateFromPreference();

        setEditState(false);
    }

    @OnClick(R.id.button_save)
    public void onSaveClicked() {
        // Cancel and Save stay disabled while a save is pending. showError or onEditClicked
        // re-enables them, and showOfdSettings hides them by leaving edit mode.
        buttonCancel.setEnabled(false);
        buttonSave.setEnabled(false);

        if (PrinterFabric.isIntegralDevice()) {
            ofdPresenter.changeOfdSettings(getOfdSettings(), getCheckAddress());
        } else {
            if (onOfdSettingsListener != null) {
                onOfdSettingsListener.onChangeOfdSettings(getOfdSettings(), getCheckAddress());
            }
        }
    }

    @OnClick(R.id.button_edit)
    public void onEditClicked() {
        setEditState(true);

        buttonCancel.setEnabled(true);
        buttonSave.setEnabled(true);
    }

    @OnClick(R.id.button_diagnostic)
    public void onDiagnosticClicked() {
        if (onOfdSettingsListener != null) {
            onOfdSettingsListener.onDiagnosticClick();
        }
    }

    @Override
    public void showError(PrintingState printingState) {
        // After an error, editing stays open and the buttons are re-enabled so the user can retry
        // or cancel.
        Util.showToast(printingState.getMessage());
        buttonCancel.setEnabled(true);
        buttonSave.setEnabled(true);
    }

    @Override
    public void showProgressBar() {
        AppLogger.log("showProgressBar ");

        if (menuItemAnimator != null) {
            menuItemAnimator.start();
        }
    }

    @Override
    public void hideProgressBar() {
        AppLogger.log("hideProgressBar ");

        if (menuItemAnimator != null) {
            menuItemAnimator.stop();
        }
    }

    @Override
    public void showSuccess(PrintingState printingState) {
        Util.showToast(printingState.getMessage());
    }

    @Override
    public void showOfdSettings(OfdSettings ofdSettings) {
        AppLogger.log("showOfdSettings");
        setOfdSettings(ofdSettings);
        // Fresh settings always put the view back into read-only mode, closing any edit in
        // progress.
        setEditState(false);
    }

    @Override
    public int getMenuResId() {
        return R.menu.refresh_menu;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    //-----------------------------------------------------------------------------------------------
    // OnOfdSettingsListener
    //-----------------------------------------------------------------------------------------------

    public interface OnOfdSettingsListener {
        void onLoadOfdSettings();

        void onChangeOfdSettings(OfdSettings ofdSettings, String checkAddress);

        void onDiagnosticClick();
    }
}
