/*
 * Drives the VAT settings screen: it shows the stored VAT and special-taxation settings at once,
 * then refreshes them from the server and sends user edits back. loadVatSettings renders storage
 * first, then fetches the NDS setting and after it the TAX_TYPE setting, saving each response to
 * storage and re-rendering. saveVatSettings and saveSpecialTaxationType send an update only when
 * the new value differs from storage, and they write storage only after the server accepts it. All
 * subscriptions live in one CompositeDisposable that detachView clears, and each direct baseView
 * call here is null-checked.
 */
package com.solrelor.register.ui.presenters.settings;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.AppPreferences;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.account.settings.SettingOutTO;
import com.solrelor.register.components.objects.account.settings.SettingTO;
import com.solrelor.register.components.objects.account.settings.SettingType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.vat.SpecialTaxationTypeSettings;
import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.components.vat.VatSetting;
import com.solrelor.register.network.requests.account.OneSettingRequest;
import com.solrelor.register.network.requests.account.UpdateSettingRequest;
import com.solrelor.register.network.responses.account.OneSettingResponse;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.solrelor.register.ui.viewimpl.settings.VatSettingsEditableView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public final class VatSettingsPresenter extends BasePresenter<VatSettingsEditableView> {
    /**
     * Owns every request subscription this presenter starts, so detaching can cancel them
     * together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Attaching before loading lets the first render from storage reach the view.
     */
    public void onFirstViewAttach(VatSettingsEditableView view) {
        attachView(view);
        loadVatSettings();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels pending requests so their handlers do not run after the view is gone.
        clear();
    }

    public void loadVatSettings() {
        final boolean currentNdsUsed = showVatSettingsFromStorage();
        final boolean currentSpecialVisible = showSpecialTaxationTypeFromStorage();
        if (baseView != null) {
            // The false argument keeps the screen read-only while it shows stored values and waits
            // for the server.
            baseView.changeState(currentNdsUsed, false, currentSpecialVisible);
        }

        Single<OneSettingResponse> request = new OneSettingRequest(SettingType.NDS)
            .getSingle();

        // concat subscribes to the TAX_TYPE request only after the NDS request succeeds, and defer
        // postpones building it until then; if NDS fails, TAX_TYPE is never requested.
        compositeDisposable.add(
            Single.concat(request, Single.defer(() -> new OneSettingRequest(SettingType.TAX_TYPE).getSingle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showProgress())
                .doFinally(() -> {
                    // Runs after success, failure or disposal, and reads storage again so the
                    // final state matches whatever the responses saved.
                    hideProgress();
                    if (baseView != null) {
                        // After a failed fetch this is still the last stored value, so the view
                        // falls back to local data.
                        boolean ndsUsed = VatSetting.get(AccountStorage.getInstance()).isVatUsed();
                        baseView.changeState(ndsUsed, false, usedSpecialTaxationType());
                    }
                })
                .doOnError(error -> showError(new MessageItem(error)))
                .subscribe(
                response -> {
                    // The type inside the SettingTO, not the order of arrival, picks the handler;
                    // a SettingTO of any other type is ignored.
                    final SettingTO settingTO = response.getSettingTO();
                    if (settingTO == null) {
                        AppLogger.error("settingTO == null");
                        return;
                    }
                    if (settingTO.getSettingType() == SettingType.NDS) {
                        processNdsSettingResponse(settingTO);
                    } else if (settingTO.getSettingType() == SettingType.TAX_TYPE) {
                        processSpecialTypesSettingResponse(settingTO);
                    }
                }, throwable -> {
                    // The error was already shown by doOnError; this consumer only logs it, so
                    // RxJava does not pass it to its global error handler.
                    AppLogger.error("throwable = " + throwable);
                })
        );
    }

    /**
     * For Russian accounts a node passes only if it reports a Russian VAT; for every other account
     * each node is accepted.
     */
    public boolean isVatValid(final VatNode vatNode) {
        if (AccountStorage.isRussian()) {
            return vatNode.isRussianVat();
        }
        return true;
    }

    /**
     * Drops unsaved edits by redrawing the VAT list from storage and leaving edit mode; the
     * special-taxation spinner is not redrawn here.
     */
    public void onCancelClick() {
        final boolean currentNdsUsed = showVatSettingsFromStorage();
        if (baseView != null) {
            baseView.changeState(currentNdsUsed, false, usedSpecialTaxationType());
        }
    }

    public void onEditClick() {
        if (baseView != null) {
            // Edit mode opens on the stored flag; nothing is fetched again.
            final boolean currentNdsUsed = VatSetting.get(AccountStorage.getInstance()).isVatUsed();
            baseView.changeState(currentNdsUsed, true, usedSpecialTaxationType());
        }
    }

    public void onCheckVatUsed(boolean isVatUsed) {
        VatSetting vatSetting = VatSetting.get(AccountStorage.getInstance());
        vatSetting.setVatUsed(isVatUsed);
        saveVatSettings(vatSetting);
    }

    //отправка настроек НДС на сервер
    public void saveVatSettings(final VatSetting vatSetting) {
        AppLogger.log("saveVatSettings " + vatSetting);
        if (baseView == null) {
            return;
        }
        final VatSetting currentVatSetting = VatSetting.get(AccountStorage.getInstance());
        // When nothing changed, no request is sent and no changeState call happens, so the screen
        // stays in edit mode.
        if (currentVatSetting.equals(vatSetting)) {
            AppLogger.log("new VatSetting equals current");
            return;
        }
        SettingOutTO settingOutTO = vatSetting.createSettingOutTO();

        UpdateSettingRequest request;
        request = new UpdateSettingRequest.Builder()
            .settingOutTO(settingOutTO)
            .settingType(SettingType.NDS)
            .build();

        compositeDisposable.add(
            request.getSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .doOnSuccess(response -> {
                    AppLogger.log("vat settings response = " + response);
                    // Storage changes only after the server accepts the update, so after a failure
                    // the local settings stay as they were.
                    vatSetting.save(AccountStorage.getInstance());
                    // Whether VAT is used decides whether the spinner is visible, so the spinner
                    // is redrawn after the save.
                    showSpecialTaxationTypeFromStorage();
                    showSuccess(new MessageItem(R.string.vat_data_saved));
                })
                .doFinally(() -> {
                    hideProgress();
                    if (baseView != null) {
                        boolean ndsUsed = VatSetting.get(AccountStorage.getInstance()).isVatUsed();
                        baseView.changeState(ndsUsed, false, usedSpecialTaxationType());
                    }
                })
                .doOnError(error -> showError(new MessageItem(error)))
                .subscribe(response -> { }, throwable -> AppLogger.error("throwable = " + throwable)));
    }

    //отправка настроек налогообложения на сервер
    public void saveSpecialTaxationType(final SpecialTaxationType type) {
        AppLogger.log("saveSpecialTaxationType = " + type);
        // Delivery-group builds never save special taxation; usedSpecialTaxationType and the
        // spinner code also treat it as off there.
        if (AppFlavors.isDeliveryGroup()) {
            return;
        }
        final SpecialTaxationTypeSettings currentSetting = SpecialTaxationTypeSettings.getFromStorage();
        final SpecialTaxationTypeSettings newSetting = new SpecialTaxationTypeSettings(type);
        // Unlike saveVatSettings, this method does not need an attached view to send the request,
        // and it does not call changeState when it finishes.
        if (currentSetting.equals(newSetting)) {
            AppLogger.log("new SpecialTaxationType equals current");
            return;
        }

        SettingOutTO settingOutTO = newSetting.createSettingOutTO();

        UpdateSettingRequest request;
        request = new UpdateSettingRequest.Builder()
            .settingOutTO(settingOutTO)
            .settingType(SettingType.TAX_TYPE)
            .build();

        compositeDisposable.add(
            request.getSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .doOnSuccess(response -> {
                    AppLogger.log("vat settings response = " + response);
                    newSetting.save(AccountStorage.getInstance());
                    showSuccess(new MessageItem(R.string.special_vat_type_saved));
                    // Posts an event on the default EventBus so other subscribers can react to the
                    // new taxation type.
                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_SPECIAL_TAXATION_TYPE));
                })
                .doFinally(() -> {
                    hideProgress();
                })
                .doOnError(error -> showError(new MessageItem(error)))
                .subscribe(response -> { }, throwable -> AppLogger.error("throwable = " + throwable)));
    }

    /**
     * @return VatSetting.get(AccountStorage.getInstance()).isVatUsed()
     */
    private boolean showVatSettingsFromStorage() {
        // Callers use the returned flag in their changeState call right after the list is drawn.
        final VatSetting vatSetting = VatSetting.get(AccountStorage.getInstance());
        AppLogger.log("showVatSettingsFromStorage VatSetting = " + vatSetting);
        if (baseView != null) {
            baseView.showVatList(vatSetting.isVatUsed(), vatSetting.getVatNodeList(), vatSetting.getVatNodeDefault());
        }
        return vatSetting.isVatUsed();
    }

    /**
     * Используется ли налоговой системы "специальное налогообложение"
     */
    private boolean usedSpecialTaxationType() {
        if (AppFlavors.isDeliveryGroup()) {
            return false;
        }
        // Same condition as the spinner's visibility in showSpecialTaxationTypeFromStorage, but
        // checked without touching the view.
        return (VatSetting.get(AccountStorage.getInstance()).isVatUsed() && AppPreferences.usedSpecialTaxation());
    }

    /**
     * @return показан ли выбор специального налогообложения
     */
    private boolean showSpecialTaxationTypeFromStorage() {
        // With no view attached nothing is drawn, and the spinner counts as hidden.
        if (baseView == null) {
            return false;
        }
        if (AppFlavors.isDeliveryGroup()) {
            baseView.hideSpecialTaxationSpinner();
            return false;
        }
        final VatSetting ndsSetting = VatSetting.get(AccountStorage.getInstance());
        final SpecialTaxationTypeSettings currentSetting = SpecialTaxationTypeSettings.get(AccountStorage.getInstance());
        AppLogger.log("ndsSetting.isVatUsed() = " + ndsSetting.isVatUsed());
        AppLogger.log("AccountStorage.isRussian() = " + AccountStorage.isRussian());

        // The spinner shows only when VAT is used and the special-taxation preference is on; the
        // country value logged above does not affect the result.
        final boolean specialTaxationVisible = ndsSetting.isVatUsed() && AppPreferences.usedSpecialTaxation();
        if (!specialTaxationVisible) {
            baseView.hideSpecialTaxationSpinner();
            return false;
        }
        // Offers every taxation type and passes the stored type as the current one.
        baseView.showSpecialTaxationSpinner(SpecialTaxationType.getList(), currentSetting.getTaxationType());
        return true;
    }

    private void processNdsSettingResponse(SettingTO settingTO) {
        AppLogger.log("processNdsSettingResponse settingTO = " + settingTO);
        // Saves the server value first, so the redraw below shows the fetched NDS setting.
        SyncSettingsHelper.saveNdsSettings(settingTO);
        showVatSettingsFromStorage();
    }

    private void processSpecialTypesSettingResponse(SettingTO settingTO) {
        SyncSettingsHelper.saveSpecialTaxationTypes(settingTO);
        showSpecialTaxationTypeFromStorage();
    }

    private void clear() {
        if (!compositeDisposable.isDisposed()) {
            // clear, not dispose, keeps the container usable, so requests started after the view
            // attaches again are still tracked.
            compositeDisposable.clear();
        }
    }
}
