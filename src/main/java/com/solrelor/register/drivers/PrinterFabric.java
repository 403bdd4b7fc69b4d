/*
 * Picks the device model and its printer presenter, builds the list of models offered on this
 * hardware, and answers fiscalization and taxation questions from PrinterStorage and
 * AccountStorage. init picks the model in this order: the configured model, then the first
 * integral fiscal model in the available list, then the only entry when the list has exactly one.
 * An integral choice is saved to storage. The available list is cached in a static field and
 * rebuilt only when it is null or empty. The removal helpers clear storage and then post EventBus
 * events. The command factories are built from the print-local or print-external flags.
 */
package com.solrelor.register.drivers;

import android.content.Context;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateReceiptPaymentPropertyEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.atol.AtolPrinterPresenter;
import com.solrelor.register.drivers.dralero.DraleroPrinterPresenter;
import com.solrelor.register.drivers.commands.PrinterCommandFactory;
import com.solrelor.register.drivers.ibox.IboxFiscalPresenter;
import com.solrelor.register.drivers.mercury.MercuryPrinterPresenter;
import com.solrelor.register.drivers.mspos.MsposPrinterPresenter;
import com.solrelor.register.drivers.qunsuo.QsPrinterPresenter;
import com.solrelor.register.drivers.obnolor.ObnolorPrinterPresenter;
import com.solrelor.register.drivers.simple_print.SimplyPrinterPresenter;
import com.solrelor.register.drivers.star.StarPrinterPresenter;
import com.solrelor.register.drivers.sunmi.SunmiPrinterPresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PrinterFabric {

    /**
     * Read from app resources when the class loads. When true, createAvailableList keeps going
     * after an integral hit instead of returning early, and it always appends the generic models.
     */
    private static final boolean SHOW_ALL_AVAILABLE_DEVICES = Util.getApplicationContext().getResources().getBoolean(R.bool.showAllPrinters);
    /**
     * A cache shared by getAvailableList and getListAvailableForRemoteFiscalization. An empty list
     * counts as missing and is rebuilt on each call.
     */
    private static List<DeviceModel> availableList;
    private static boolean isDelivery;

    public static void init(final Context context) {
        isDelivery = AppFlavors.isDeliveryGroup();
        // This local shadows the static field. The call also fills the static cache.
        final List<DeviceModel> availableList = getAvailableList(context);
        DeviceModel deviceModel = getDeviceModelIfConfigured();
        if (deviceModel == null) {
            deviceModel = getIntegralFiscalDeviceModel(availableList);
            AppLogger.log("getIntegralFiscalDeviceModel = " + deviceModel);
        }
        // For example, a non-Russian account on Sunmi hardware gets null from
        // getIntegralFiscalDeviceModel, and the list is [SUNMI] alone, so SUNMI is chosen.
        if (deviceModel == null && availableList.size() == 1) {
            deviceModel = availableList.get(0);
        }
        if (deviceModel == null) {
            return;
        }

        // A model chosen without being integral is neither saved nor acted on here, so init leaves
        // non-integral choices untouched.
        BasePrinterPresenter printer = getPrintManager(context, deviceModel);
        if (deviceModel.isIntegral()) {
            PrinterStorage.getInstance().saveModel(deviceModel);
            // If no presenter came back, this falls back to the lookup that reads the model just
            // saved to storage.
            if (printer == null) {
                printer = getPrintManager(context);
            }
            printer.isIntegralDevice();
        }
    }

    /**
     * Order matters: getIntegralFiscalDeviceModel takes the first integral fiscal entry.
     * OBNOLOR_INTEGRAL beats ATOL_INTEGRAL, which beats MSPOS, which beats MERCURY.
     */
    private static List<DeviceModel> createAvailableList(Context context) {
        // On a Russian account, detected OBNOLOR or ATOL integral hardware ends the scan with a
        // one-entry list unless SHOW_ALL_AVAILABLE_DEVICES is set. The later checks add to the
        // list instead.
        final List<DeviceModel> list = new ArrayList<>();
        // The region is read once, so every branch in one build sees the same value.
        final boolean isRussian = AccountStorage.isRussian();

        if (ObnolorPrinterPresenter.isObnolorIntegral() && isRussian) {
            list.add(DeviceModel.OBNOLOR_INTEGRAL);
            if (!SHOW_ALL_AVAILABLE_DEVICES) {
                return list;
            }
        }
        if (AtolPrinterPresenter.isAtolIntegral() && isRussian) {
            list.add(DeviceModel.ATOL_INTEGRAL);
            if (!SHOW_ALL_AVAILABLE_DEVICES) {
                return list;
            }
        }
        // MSPOS does not return early, so the Mercury, Sunmi and Dralero checks still run after
        // it.
        if (MsposPrinterPresenter.isMsposIntegral(context) && isRussian) {
            list.add(DeviceModel.MSPOS);
        }
        // Mercury hardware always adds MERCURY_NOT_FISCAL. A Russian account also gets MERCURY
        // before it and REMOTE after it.
        if (MercuryPrinterPresenter.isMercuryIntegral()) {
            if(isRussian) {
                list.add(DeviceModel.MERCURY);
            }
            list.add(DeviceModel.MERCURY_NOT_FISCAL);
            if(isRussian) {
                list.add(DeviceModel.REMOTE);
            }
        }

        // REMOTE can appear more than once. A Russian account with both Mercury and Sunmi detected
        // gets REMOTE twice, because only the generic block checks contains before adding.
        if (SunmiPrinterPresenter.isSunmiIntegral(context)) {
            list.add(DeviceModel.SUNMI);
            if (isRussian) {
                list.add(DeviceModel.REMOTE);
            }
        }
        if (DraleroPrinterPresenter.isDraleroIntegral(context)) {
            list.add(DeviceModel.DRALERO_INTEGRAL);
            if (isRussian) {
                list.add(DeviceModel.REMOTE);
            }
        }
        // The generic models are added when no integral hardware was found, or when all devices
        // are shown. A non-Russian account with nothing detected ends with [QUNSUO, STAR]. A
        // Russian one ends with [ATOL, OBNOLOR, REMOTE, QUNSUO, STAR].
        if (list.isEmpty() || SHOW_ALL_AVAILABLE_DEVICES) {
            if (isRussian) {
                list.add(DeviceModel.ATOL);
                list.add(DeviceModel.OBNOLOR);
                if(!list.contains(DeviceModel.REMOTE)) {
                    list.add(DeviceModel.REMOTE);
                }
            }
            list.add(DeviceModel.QUNSUO);
            list.add(DeviceModel.STAR);
        }
        return list;
    }

    /**
     * True only with a fiscal printer configured and remote fiscalization off.
     */
    public static boolean fiscalConfiguredAndNoRemote() {
        return PrinterStorage.getInstance().hasFiscalPrinterConfigured()
                && !PrinterStorage.getInstance().useRemoteFiscalization();
    }

    /**
     * True when either a fiscal printer is configured or remote fiscalization is on.
     */
    public static boolean fiscalOrRemoteConfigured() {
        return PrinterStorage.getInstance().hasFiscalPrinterConfigured()
                || PrinterStorage.getInstance().useRemoteFiscalization();
    }

    public static boolean useRemoteFiscalization() {
        return PrinterStorage.getInstance().useRemoteFiscalization();
    }

    /**
     * The context is used only when the cache has to be rebuilt.
     */
    public static List<DeviceModel> getAvailableList(Context context) {
        if (PrinterFabric.availableList == null || PrinterFabric.availableList.isEmpty()) {
            PrinterFabric.availableList = createAvailableList(context);
        }
        return PrinterFabric.availableList;
    }

    /**
     * Filters the cached list with usedWithRemoteFiscalization, so the result is always empty for
     * non-Russian accounts. For example, a Russian Sunmi list of [SUNMI, REMOTE] becomes [SUNMI].
     */
    public static List<DeviceModel> getListAvailableForRemoteFiscalization(Context context) {
        if (PrinterFabric.availableList == null || PrinterFabric.availableList.isEmpty()) {
            PrinterFabric.availableList = createAvailableList(context);
        }
        final List<DeviceModel> list = new ArrayList<>();
        if (PrinterFabric.availableList.isEmpty()) {
            return list;
        }
        for (DeviceModel model : PrinterFabric.availableList) {
            if (model.usedWithRemoteFiscalization()) {
                list.add(model);
            }
        }
        return list;
    }

    public static int getListAvailableForRemoteFiscalizationCount(Context context) {
        return getListAvailableForRemoteFiscalization(context).size();
    }

    public static int getAvailableListCount(Context context) {
        return getAvailableList(context).size();
    }

    /**
     * Deletes the stored printer, then posts a payment-property event carrying null and a
     * taxation-update message so receipt listeners can refresh.
     */
    public static void removeCurrentPrinterSettings() {
        PrinterStorage.getInstance().deletePrinter();

        EventBus.getDefault().post(new UpdateReceiptPaymentPropertyEvent(null));
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_RECEIPT_TAXATION));
    }

    /**
     * Acts only when remote fiscalization is on. It turns the flag off, deletes the remote data,
     * and then posts the same two events as removeCurrentPrinterSettings.
     */
    public static void removeRemoteFiscalizationIfExists() {
        if (PrinterStorage.getInstance().useRemoteFiscalization()) {
            PrinterStorage.getInstance().setUseRemoteFiscalization(false);
            PrinterStorage.getInstance().deleteRemoteFiscalization();
            EventBus.getDefault().post(new UpdateReceiptPaymentPropertyEvent(null));
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_RECEIPT_TAXATION));
        }
    }

    /**
     * A configured model takes priority. REMOTE is returned only when no model is configured and
     * remote fiscalization is on.
     */
    public static DeviceModel getDeviceModelIfConfigured() {
        if (PrinterStorage.getInstance().isConfigured()) {
            return PrinterStorage.getInstance().getModel();
        } else if (PrinterStorage.getInstance().useRemoteFiscalization()) {
            return DeviceModel.REMOTE;
        }
        return null;
    }

    public static DeviceModel getIntegralFiscalDeviceModelIfAvailable(final Context context) {
        return getIntegralFiscalDeviceModel(getAvailableList(context));
    }

    /**
     * Returns null for non-Russian accounts. Otherwise it returns the first model in list order
     * that is both integral and fiscal. For example, [MERCURY, MERCURY_NOT_FISCAL, REMOTE] gives
     * MERCURY, and [SUNMI, REMOTE] gives null because SUNMI is not fiscal and REMOTE is not
     * integral.
     */
    private static DeviceModel getIntegralFiscalDeviceModel(List<DeviceModel> availableIntegralModels) {
        if (!AccountStorage.isRussian()) {
            return null;
        }
        if (availableIntegralModels.isEmpty()) {
            return null;
        }
        for (DeviceModel model : availableIntegralModels) {
            if (model.isIntegral() && model.isFiscal()) {
                return model;
            }
        }
        return null;
    }

    /**
     * With no stored model, this returns the remote fiscalization presenter when that mode is on,
     * and null otherwise.
     */
    public static BasePrinterPresenter getPrintManager(Context context) {
        final DeviceModel model = PrinterStorage.getInstance().getModel();
        if (model == null) {
            if (PrinterStorage.getInstance().useRemoteFiscalization()) {
                return IboxFiscalPresenter.getInstance(context);
            }
            return null;
        } else {
            return getPrintManager(context, model);
        }
    }

    /**
     * Related models share one presenter class: the ATOL pair, the Mercury pair and the OBNOLOR
     * pair. REMOTE maps to IboxFiscalPresenter.
     */
    public static BasePrinterPresenter getPrintManager(Context context, DeviceModel model) {
        if (model == null) {
            return null;
        }
        switch (model) {
            case SIMPLY_PRINT:
                return SimplyPrinterPresenter.getInstance(context);
            case ATOL:
            case ATOL_INTEGRAL:
                return AtolPrinterPresenter.getInstance(context);
            case MERCURY_NOT_FISCAL:
            case MERCURY:
                return MercuryPrinterPresenter.getInstance(context);
            case OBNOLOR_INTEGRAL:
            case OBNOLOR:
                return ObnolorPrinterPresenter.getInstance(context);
            case REMOTE:
                return IboxFiscalPresenter.getInstance(context);
            case MSPOS:
                return MsposPrinterPresenter.getInstance(context);
            case SUNMI:
                return SunmiPrinterPresenter.getInstance(context);
            case STAR:
                return StarPrinterPresenter.getInstance(context);
            case QUNSUO:
                return QsPrinterPresenter.getInstance(context);
            case DRALERO_INTEGRAL:
                return DraleroPrinterPresenter.getInstance(context);
            default:
                return null;
        }
    }

    public static boolean isAutoPayout() {
        return PrinterStorage.getInstance().isAutoPayout();
    }

    /**
     * Returns -1 when no taxation could be resolved, including when the code maps to UNDEF.
     */
    public static int getUsedTaxationCode() {
        final Taxation taxation = getUsedTaxation();
        if (taxation == null) {
            return -1;
        }
        return taxation.getCode();
    }

    /**
     * The code comes from the account when remote fiscalization is on, from the printer's last tax
     * when a fiscal printer is configured, and from the account otherwise. Remote wins when both
     * are set.
     */
    public static Taxation getUsedTaxation() {
        final int taxationCode;
        if (useRemoteFiscalization()) {
            taxationCode = AccountStorage.getInstance().getTaxationCode();
        } else if (PrinterStorage.getInstance().hasFiscalPrinterConfigured()) {
            taxationCode = PrinterStorage.getInstance().getLastTax();
        } else {
            taxationCode = AccountStorage.getInstance().getTaxationCode();
        }
        final Taxation taxation = Taxation.createTaxationFromCode(taxationCode);
        AppLogger.log("getUsedTaxation =  " + taxation);
        if (taxation == Taxation.UNDEF) {
            return null;
        }
        return taxation;
    }

    /**
     * The summed code is decoded into a list of taxations. An empty list gives UNDEF and a single
     * entry is returned as is. Otherwise the requested code wins if it is in the list, then the
     * account's code, else UNDEF. For example, if the list holds two systems and only the
     * account's code is among them, the account code is returned.
     */
    public static int getTaxationForDocument(final int taxationCode) {
        final int summ = getTaxationSumm();
        final List<Taxation> list = Taxation.createTaxationFromSum(summ);
        if (list.isEmpty()) {
            return Taxation.UNDEF.getCode();
        }
        if (list.size() == 1) {
            return list.get(0).getCode();
        }
        for (Taxation t : list) {
            if (t.getCode() == taxationCode) {
                return taxationCode;
            }
        }
        final int accountTaxationCode = AccountStorage.getInstance().getTaxationCode();
        for (Taxation t : list) {
            if (t.getCode() == accountTaxationCode) {
                return accountTaxationCode;
            }
        }
        return Taxation.UNDEF.getCode();
    }

    /**
     * Uses the same source order as getUsedTaxation, but the printer branch returns the stored sum
     * instead of the last tax.
     */
    public static int getTaxationSumm() {
        if (useRemoteFiscalization()) {
            return AccountStorage.getInstance().getTaxationCode();
        } else if (PrinterStorage.getInstance().hasFiscalPrinterConfigured()) {
            return PrinterStorage.getInstance().getTaxationSumm();
        }
        return AccountStorage.getInstance().getTaxationCode();
    }

    /**
     * The factory receives the negation of the print flag, so a true isPrintLocal passes false.
     */
    public static PrinterCommandFactory getLocalCommandFactory() {
        boolean isPrint = PrinterStorage.getInstance().isPrintLocal();
        AppLogger.log("isPrintLocal = " + isPrint);
        return new PrinterCommandFactory(!isPrint);
    }

    /**
     * A kassa document follows the local print flag and any other document follows the external
     * flag. The document must not be null.
     */
    public static PrinterCommandFactory getDocumentCommandFactory(final Document document) {
        final boolean isPrint;
        if (document.isKassaDocument()) {
            isPrint = PrinterStorage.getInstance().isPrintLocal();
        } else {
            isPrint = PrinterStorage.getInstance().isPrintExternal();
        }
        AppLogger.log("getDocumentCommandFactory isPrint = " + isPrint);
        return new PrinterCommandFactory(!isPrint);
    }

    public static PrinterCommandFactory getExternalCommandFactory() {
        boolean isPrint = PrinterStorage.getInstance().isPrintExternal();
        AppLogger.log("isPrintExternal = " + isPrint);
        return new PrinterCommandFactory(!isPrint);
    }

    /**
     * Returns false when no presenter can be resolved for the stored model or remote mode.
     */
    public static boolean diagnosticSupport(Context context) {
        BasePrinterPresenter presenter = getPrintManager(context);
        if (presenter == null) return false;
        return presenter.supportOfdDiagnosticReport();
    }

    /**
     * A configuration that is only remote resolves to REMOTE, which is not integral, so it gives
     * false.
     */
    public static boolean isIntegralDevice() {
        DeviceModel deviceModel = getDeviceModelIfConfigured();
        if (deviceModel == null) return false;
        return deviceModel.isIntegral();
    }
}
