/*
 * Keeps the register's app-wide settings in a named preference store and exposes them mostly
 * through static accessors. Each static accessor goes through the single instance that
 * createInstance builds, so createInstance must run before any of them. Some answers are derived
 * rather than stored: payment, acquiring and crypto availability combine the account's currency
 * and country, the app flavor and the activation state of the payment accounts. Card-reader
 * settings keep one type, one address per type and one config string. A reader address, reader
 * config and draft favourites set are written as separate keys.
 */
package com.solrelor.register.components.storages;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.components.enums.Country;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.PushProvider;
import com.solrelor.register.components.enums.ViewMode;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.IboxPaymentProducts;
import com.solrelor.register.payment.DeviceHelper;
import com.privevex.common.components.Storage;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

public class SettingProvider extends Storage {

    public static final String STRING_UNDEF = "-";
    public static final long LONG_UNDEF = -1;

    /**
     * These string values are the keys persisted on the device, so renaming one loses the value
     * already stored under it.
     */
    private static final String KEY_DATABASE_VERSION_CHANGED = "KEY_DATABASE_VERSION_CHANGED";
    private static final String KEY_SYNC_INTERVAL = "sync_interval";
    private static final String KEY_AZUR_AUTHORIZED = "KEY_AZUR_AUTHORIZED";
    private static final String SERVER_CUSTOM_ADDRESS_PREFIX = "SERVER_CUSTOM_ADDRESS_PREFIX";
    private static final String KEY_PUSH_PROVIDER = "KEY_PUSH_PROVIDER";
    private static final String KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN";
    private static final String KEY_SETTINGS_ADD_DETAIL_NAME = "KEY_SETTINGS_ADD_DETAIL_NAME";
    private static final String KEY_SETTINGS_ADD_DETAIL_VALUE = "KEY_SETTINGS_ADD_DETAIL_VALUE";
    private static final String KEY_FAVOURITES_CHANGED = "KEY_FAVOURITES_CHANGED";
    private static final String KEY_GROUP_LEVEL = "KEY_GROUP_LEVEL";
    private static final String KEY_INVENTORY = "KEY_INVENTORY";
    private static final String KEY_PRINT_CHECK_ON_PAPER = "KEY_PRINT_CHECK_ON_PAPER";
    private static final String KEY_PRINT_CHECK_DUPLICATE = "KEY_PRINT_CHECK_DUPLICATE";
    private static final String KEY_PRINT_SLIP_DUPLICATE = "KEY_PRINT_SLIP_DUPLICATE";
    private static final String KEY_PRINT_DISCOUNT_DETAILS = "KEY_PRINT_DISCOUNT_DETAILS";
    private static final String KEY_REMEMBERED_SLIP_SWITCHER_STATE =
            "KEY_REMEMBERED_SLIP_SWITCHER_STATE";
    private static SettingProvider _instance;
    private static final String KEY_ONLY_CASH = "ONLY_CASH";
    private static final String KEY_ALLOW_CREDIT = "ALLOW_CREDIT";
    private static final String KEY_ALLOW_OTHER_CARD = "ALLOW_OTHER_CARD";
    /**
     * Prefix only: a payment type's code is appended to it to form one key per type.
     */
    private static final String KEY_ALLOW_PAYMENT_METHOD = "KEY_ALLOW_PAYMENT_METHOD";
    private static final String KEY_POSTPONED_NUMBER_LAST = "POSTPONED_NUMBER_LAST";
    private static final String KEY_POSTPONED_NUMBER_CURRENT = "POSTPONED_NUMBER_CURRENT";
    private static final String KEY_PPR_LAST_USED = "PPR_LAST_USED";
    private static final String KEY_MEASURES_LAST_USED = "MEASURES_LAST_USED";
    private static final String KEY_ALLOW_POSTPONED_RECEIPTS = "KEY_ALLOW_POSTPONED_RECEIPTS";
    /**
     * The view mode is stored by ordinal, so reordering the ViewMode constants changes what a
     * stored number means.
     */
    private static final String KEY_CATALOG_DISPLAY_TYPE = "CATALOG_DISPLAY_TYPE";
    private static final String KEY_SELECTED_INDEX = "selectedIndex";
    private static final String KEY_FAVOURITES_DRAFT = "KEY_FAVOURITES_DRAFT";

    private SettingProvider(Context context) {
        super(context);
    }

    /**
     * Double-checked so that concurrent first calls create at most one instance; later calls keep
     * the first context.
     */
    public static void createInstance(Context context) {
        if (_instance == null) {
            synchronized (SettingProvider.class) {
                if (_instance == null) {
                    _instance = new SettingProvider(context);
                }
            }
        }
    }

    /**
     * Returns null until createInstance has run, and every static accessor here would then fail.
     */
    public static SettingProvider getInstance() {
        return _instance;
    }

    /**
     * True when a currency is known and it is Russian or Vietnamese, or when crypto features are
     * available; with no currency it is false even if crypto would qualify.
     */
    public static boolean isAcquiringAvailable() {
        Currency currency = AccountStorage.getCurrency();
        return currency != null && (currency.isRussianCurrency() || currency.isVietnamCurrency() ||
                SettingProvider.areCryptoFeaturesAvailable());
    }

    /**
     * Needs both a Russian currency and Russia as the account country.
     */
    public static boolean isAcquiringRequestAvailable() {
        Country country = AccountStorage.getCountry();
        Currency currency = AccountStorage.getCurrency();
        return currency != null && currency.isRussianCurrency() && (country == Country.RUSSIA);
    }

    /**
     * Any country other than Russia or Vietnam, including no country at all, gets the
     * international mask.
     */
    public static String getPhoneMask() {
        Country country = AccountStorage.getCountry();
        if (country == Country.RUSSIA) {
            return "+9 (999) 999-99-99";
        } else if (country == Country.VIETNAM) {
            return "+99-99-9999-999";
        } else { // international
            return "+999999999999999";
        }
    }

    /**
     * Because && binds tighter than ||, the Cyclebit flavor alone is enough; otherwise the
     * register-group flavor is required together with a known country that is neither Russia nor
     * Vietnam.
     */
    public static boolean areCryptoFeaturesAvailable() {
        Country country = AccountStorage.getCountry();
        return (AppFlavors.isCyclebit()) || AppFlavors.isRegisterGroup() &&
                country != null && country != Country.RUSSIA && country != Country.VIETNAM;
    }

    /**
     * Looks at the product list directly and stores nothing.
     */
    public static boolean areCryptoProductsAvailable() {
        return IboxPaymentProducts.getList().size() > 0;
    }

    public static void setInventory(boolean value) {
        getInstance().setBooleanValue(KEY_INVENTORY, value);
    }

    /**
     * Defaults to true, so the inventory question is asked until it is turned off.
     */
    public static boolean isInventoryAsk() {
        return getInstance().getBooleanValue(KEY_INVENTORY, true);
    }

    public static boolean isCheckPrintingOnPaperEnabled() {
        return getInstance().getBooleanValue(KEY_PRINT_CHECK_ON_PAPER, true);
    }

    public static void setCheckPrintingOnPaperEnabled(boolean value) {
        getInstance().setBooleanValue(KEY_PRINT_CHECK_ON_PAPER, value);
    }

    public static boolean isCheckDuplicatePrintingEnabled() {
        return getInstance().getBooleanValue(KEY_PRINT_CHECK_DUPLICATE, false);
    }

    public static void setCheckDuplicatePrintingEnabled(boolean value) {
        getInstance().setBooleanValue(KEY_PRINT_CHECK_DUPLICATE, value);
    }

    public static boolean isSlipDuplicatePrintingEnabled() {
        return getInstance().getBooleanValue(KEY_PRINT_SLIP_DUPLICATE, true);
    }

    public static void setSlipDuplicatePrintingEnabled(boolean value) {
        getInstance().setBooleanValue(KEY_PRINT_SLIP_DUPLICATE, value);
    }

    public static boolean isDiscountDetailsPrintingEnabled() {
        return getInstance().getBooleanValue(KEY_PRINT_DISCOUNT_DETAILS, false);
    }

    public static void setDiscountDetailsPrintingEnabled(boolean value) {
        getInstance().setBooleanValue(KEY_PRINT_DISCOUNT_DETAILS, value);
    }

    public static boolean getRememberedSlipSwitcherState() {
        return getInstance().getBooleanValue(KEY_REMEMBERED_SLIP_SWITCHER_STATE, false);
    }

    public static void setRememberedSlipSwitcherState(boolean value) {
        getInstance().setBooleanValue(KEY_REMEMBERED_SLIP_SWITCHER_STATE, value);
    }

    /**
     * Tells an explicit false apart from never having been saved, which the getter's default false
     * cannot.
     */
    public static boolean hasRememberedSlipSwitcherState() {
        return getInstance().containsKey(KEY_REMEMBERED_SLIP_SWITCHER_STATE);
    }

    public static boolean removeRememberedSlipSwitcherState() {
        return getInstance().removeKey(KEY_REMEMBERED_SLIP_SWITCHER_STATE);
    }

    public static boolean isAzurAuthorized() {
        return getInstance().getBooleanValue(KEY_AZUR_AUTHORIZED, false);
    }

    public static void setAzurAuthorized(boolean value) {
        getInstance().setBooleanValue(KEY_AZUR_AUTHORIZED, value);
    }

    public static void setServerCustomPrefix(String serverPrefix) {
        getInstance().setStringValue(SERVER_CUSTOM_ADDRESS_PREFIX, serverPrefix);
    }

    public static String getServerCustomPrefix() {
        // Values are trimmed on read, so an all-blank saved prefix comes back empty.
        return getInstance().getStringValue(SERVER_CUSTOM_ADDRESS_PREFIX, "").trim();
    }

    public static void setPushProvider(PushProvider pushProvider) {
        getInstance().setStringValue(KEY_PUSH_PROVIDER, pushProvider.getProviderName());
    }

    public static String getPushProvider() {
        return getInstance().getStringValue(KEY_PUSH_PROVIDER, "").trim();
    }

    public static void setPushToken(String token) {
        getInstance().setStringValue(KEY_PUSH_TOKEN, token);
    }

    public static String getPushToken() {
        return getInstance().getStringValue(KEY_PUSH_TOKEN, "").trim();
    }

    public static void setSettingsAddDetailName(String name) {
        getInstance().setStringValue(KEY_SETTINGS_ADD_DETAIL_NAME, name);
    }

    /**
     * Both parts must be non-empty after trimming; otherwise the pair is two empty strings, so a
     * name with no value, say ("Tax ID", ""), yields ("", "").
     */
    public static Pair<String, String> getSettingAddDetail() {
        String name = getSettingsAddDetailName();
        String value = getSettingsAddDetailValue();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            return new Pair<>(name, value);
        } else {
            return new Pair<>("", "");
        }
    }

    public static String getSettingsAddDetailName() {
        return getInstance().getStringValue(KEY_SETTINGS_ADD_DETAIL_NAME, "").trim();
    }

    public static void setSettingsAddDetailValue(String value) {
        getInstance().setStringValue(KEY_SETTINGS_ADD_DETAIL_VALUE, value);
    }

    public static String getSettingsAddDetailValue() {
        return getInstance().getStringValue(KEY_SETTINGS_ADD_DETAIL_VALUE, "").trim();
    }

    public static boolean isFavouritesChanged() {
        return getInstance().getBooleanValue(KEY_FAVOURITES_CHANGED, false);
    }

    public static void setFavouritesChanged(boolean favouritesChanged) {
        getInstance().setBooleanValue(KEY_FAVOURITES_CHANGED, favouritesChanged);
    }

    @Override
    public String getSharedPreferencesName(Context context) {
        // Gives this store its own preferences file: for a package "a.b" the name is
        // "a.b_settings".
        return context.getPackageName() + "_settings";
    }

    public static boolean isIntegratedReader() {
        // Compares with the reader type this store reports, which by default is TTK on devices
        // that support it.
        return getInstance().getReaderType() == PaymentController.ReaderType.TTK;
    }

    public static boolean isAllowCredit() {
        return getInstance().getBooleanValue(KEY_ALLOW_CREDIT, false);
    }

    public static void setAllowCredit(boolean allow) {
        getInstance().setBooleanValue(KEY_ALLOW_CREDIT, allow);
    }

    private static boolean isAllowOtherCard() {
        return getInstance().getBooleanValue(KEY_ALLOW_OTHER_CARD, false);
    }

    public static void setAllowOtherCard(boolean allow) {
        getInstance().setBooleanValue(KEY_ALLOW_OTHER_CARD, allow);
    }

    /**
     * Availability comes from the payment accounts only, not from user choice: card, SBP and
     * Sberbank need the main account activated with that feature; a link may come from the main
     * account or the link account; crypto also needs crypto features plus either the main or the
     * crypto account; credit is never available and any other type always is.
     */
    public static boolean isAvailablePaymentMethod(PaymentType paymentType) {
        boolean isIboxActivated = PaymentAccount.isActivated();
        boolean isIboxCardActivated = LinkPaymentAccount.isActivated();
        boolean isIboxCryptoActivated = CryptoPaymentAccount.isActivated();

        IboxAccountStorage iboxAccountStorage = IboxAccountStorage.getInstance();

        LinkIboxAccountStorage linkIboxAccountStorage = LinkIboxAccountStorage.getInstance();
        IboxCryptoAccountStorage cryptoAccountStorage = IboxCryptoAccountStorage.getInstance();

        switch (paymentType) {
            case CARD:
                return isIboxActivated && iboxAccountStorage.isPaymentCardAvailable();
            case SBP:
                return isIboxActivated && iboxAccountStorage.isPaymentSbpAvailable();
            case SBERBANK:
                return isIboxActivated && iboxAccountStorage.isPaymentSberbankAvailable();
            case LINK:
                return (isIboxActivated && iboxAccountStorage.isPaymentLinkAvailable()) ||
                        (isIboxCardActivated && linkIboxAccountStorage.isPaymentLinkAvailable());
            case CRYPTO:
                return areCryptoFeaturesAvailable() &&
                        ((isIboxActivated && iboxAccountStorage.isPaymentCryptoAvailable()) ||
                        (isIboxCryptoActivated && cryptoAccountStorage.isPaymentCryptoAvailable()));
            case CREDIT:
                return false;
            default:
                return true;
        }
    }

    /**
     * An explicit per-type choice wins; if none was saved, "other card" falls back to the older
     * allow-other-card flag and every other type to whether its account can accept it.
     */
    public static boolean isAllowPaymentMethod(PaymentType paymentType) {
        String key = KEY_ALLOW_PAYMENT_METHOD + paymentType.getCode();

        return getInstance().getBooleanValue(key, (paymentType == PaymentType.CARD_OTHER) ?
                SettingProvider.isAllowOtherCard() : SettingProvider.isAvailablePaymentMethod(paymentType));
    }

    public static void setAllowPaymentMethod(PaymentType paymentType, boolean allow) {
        String key = KEY_ALLOW_PAYMENT_METHOD + paymentType.getCode();
        getInstance().setBooleanValue(key, allow);
    }

    public static int getSyncInterval() {
        return getInstance().getIntValue(KEY_SYNC_INTERVAL, 0);
    }

    public static void setSyncInterval(int interval) {
        getInstance().setIntValue(KEY_SYNC_INTERVAL, interval);
    }

    public static boolean isDatabaseVersionChanged() {
        return getInstance().getBooleanValue(KEY_DATABASE_VERSION_CHANGED, false);
    }

    public static void setDatabaseVersionChanged(boolean changed) {
        getInstance().setBooleanValue(KEY_DATABASE_VERSION_CHANGED, changed);
    }

    public static String getCryptoSsnOrTinMask() {
        return "999-99-9999";
    }

    /**
     * A null reader type keeps the current one. Steps run in order: type, address for that type,
     * the payment controller's reader setup, then the raw config; an exception at any step skips
     * the later steps and is not reported to the caller.
     */
    public void saveConfig(PaymentController.ReaderType readerType, String connectionString,
                           String readerConfigData) {
        if (readerType == null) {
            readerType = getReaderType();
        }
        try {
            setReaderType(readerType);
            setReaderAddress(readerType, connectionString);
            PaymentController.getInstance().setReaderType(Util.getApplicationContext(), readerType,
                    connectionString);
            saveConfig(readerConfigData);
        } catch (Exception ignored) {
        }
    }

    private void saveConfig(String config) {
        setStringValue(Key.reader_config.name(), config);
    }

    /**
     * When nothing is stored the default depends on the device (TTK if supported, else P17); a
     * stored name that no longer matches a ReaderType gives null.
     */
    @Nullable
    public PaymentController.ReaderType getReaderType() {
        String type = getStringValue(Key.reader_type.name(),
                DeviceHelper.supportsTtk() ? PaymentController.ReaderType.TTK.name() :
                        PaymentController.ReaderType.P17.name());
        PaymentController.ReaderType value = null;
        try {
            value = PaymentController.ReaderType.valueOf(type);
        } catch (Exception ignored) {
        }
        return value;
    }

    public void setReaderType(PaymentController.ReaderType readerType) {
        // A null type is written as a null string, which getReaderType then treats as unset.
        setStringValue(Key.reader_type.name(), readerType == null ? null : readerType.name());
    }

    /**
     * Unlike getReaderType there is no device default: with nothing stored valueOf receives null,
     * throws, and the method returns null.
     */
    public PaymentController.ReaderType getReaderTypeReal() {
        String type = getStringValue(Key.reader_type.name(), null);
        PaymentController.ReaderType value = null;
        try {
            value = PaymentController.ReaderType.valueOf(type);
        } catch (Exception ignored) {
        }
        return value;
    }

    public void removeReaderAddress(PaymentController.ReaderType readerType) {
        if (readerType == null) {
            return;
        }
        // Addresses are stored per type under the key name plus "_" plus the type name, for
        // example "reader_address_P17".
        removeKey(Key.reader_address.name() + "_" + readerType.name());
    }

    /**
     * Clears the address of every reader type, leaving the reader type and config untouched.
     */
    public void removeAllReaderAddress() {
        PaymentController.ReaderType[] values = PaymentController.ReaderType.values();
        for (PaymentController.ReaderType value : values) {
            removeReaderAddress(value);
        }
    }

    public void setReaderAddress(PaymentController.ReaderType readerType, String address) {
        // An empty address is ignored, so the previously saved address for that type stays.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        setStringValue(Key.reader_address.name() + "_" + readerType.name(), address);
    }

    public String getReaderAddress(PaymentController.ReaderType readerType) {
        if (readerType == null) {
            return null;
        }

        // The integrated reader always uses a fixed local endpoint, whatever address was saved for
        // it.
        if (readerType == PaymentController.ReaderType.TTK) {
            return "127.0.0.1:43888";
        }

        return getStringValue(Key.reader_address.name() + "_" + readerType.name(), null);
    }

    public static long getGroupLevel() {
        return getInstance().getLongValue(KEY_GROUP_LEVEL, 0L);
    }

    public static void setGroupLevel(long value) {
        getInstance().setLongValue(KEY_GROUP_LEVEL, value);
    }

    public void setPPRLastUsed(int value) {
        getInstance().setIntValue(KEY_PPR_LAST_USED, value);
    }

    public int getPPRLastUsed() {
        // -1 means nothing has been used yet; the same holds for the last used measure.
        return getInstance().getIntValue(KEY_PPR_LAST_USED, -1);
    }

    public void setMeasureLastUsed(long value) {
        getInstance().setLongValue(KEY_MEASURES_LAST_USED, value);
    }

    public long getMeasureLastUsed() {
        return getInstance().getLongValue(KEY_MEASURES_LAST_USED, -1L);
    }

    public void setAllowPostponedReceipts(boolean value) {
        getInstance().setBooleanValue(KEY_ALLOW_POSTPONED_RECEIPTS, value);
    }

    public boolean getAllowPostponedReceipts() {
        return getInstance().getBooleanValue(KEY_ALLOW_POSTPONED_RECEIPTS, true);
    }

    public void setPostponedNumberLast(String value) {
        getInstance().setStringValue(KEY_POSTPONED_NUMBER_LAST, value);
    }

    public String getPostponedNumberLast() {
        // With nothing saved the last postponed number starts at "1", while the current one starts
        // empty.
        return getInstance().getStringValue(KEY_POSTPONED_NUMBER_LAST, String.valueOf(1));
    }

    public void setPostponedNumberCurrent(String value) {
        getInstance().setStringValue(KEY_POSTPONED_NUMBER_CURRENT, value);
    }

    public String getPostponedNumberCurrent() {
        return getInstance().getStringValue(KEY_POSTPONED_NUMBER_CURRENT, "");
    }

    public void setCatalogDisplayType(ViewMode type) {
        getInstance().setIntValue(KEY_CATALOG_DISPLAY_TYPE, type.ordinal());
    }

    public ViewMode getCatalogDisplayType() {
        // Tablets default to the first view mode and other devices to the second; the stored int
        // is used directly as an index into ViewMode.values().
        int defaultType = Util.isTablet() ? 0 : 1;
        return ViewMode.values()[getInstance().getIntValue(KEY_CATALOG_DISPLAY_TYPE, defaultType)];
    }

    public void setFavouritesDraft(Set<String> favourites) {
        getInstance().setStringSet(KEY_FAVOURITES_DRAFT, favourites);
    }

    public Set<String> getFavouritesDraft() {
        // A new empty set is the default, so callers never receive null for an unsaved draft.
        return getInstance().getStringSet(KEY_FAVOURITES_DRAFT, new HashSet<>());
    }

    /**
     * Edits a copy and writes it back, so the set returned by the store is never changed in place;
     * adding a barcode already present leaves the draft as it was.
     */
    public void addToFavouritesDraft(String barcode) {
        final Set<String> localFavourites = getFavouritesDraft();
        Set<String> updatedFavourites = new HashSet<>(localFavourites);
        updatedFavourites.add(barcode);
        setFavouritesDraft(updatedFavourites);
    }

    public void deleteFromFavouritesDraft(String barcode) {
        final Set<String> localFavourites = getFavouritesDraft();
        Set<String> updatedFavourites = new HashSet<>(localFavourites);
        updatedFavourites.remove(barcode);
        setFavouritesDraft(updatedFavourites);
    }

    @Override
    public void resetData() {
        super.resetData();
    }

    /**
     * An email is needed only when a fiscal printer is set up and paper receipts are turned off.
     */
    public static boolean isEmailForElectronicPrintRequired() {
        return PrinterStorage.getInstance().hasFiscalPrinterConfigured()
                && !isCheckPrintingOnPaperEnabled();
    }

    /**
     * Constant names are used as stored keys via name(), so renaming one orphans existing reader
     * settings.
     */
    enum Key {
        reader_address,
        reader_type,
        reader_config
    }
}
