/*
 * Builds payment-type lists and payment-account status for settings screens and handles removal of
 * acquiring accounts. attachView keeps the view under whichever of two view interfaces it
 * implements, and each show step skips a view that is absent. updatePaymentInfo refreshes the
 * main, link and crypto account panels and then both type lists; each removal method clears stored
 * account data first and then calls it. The type lists are filtered by settings and by the
 * printer's last payment property, and fall back to CASH, enabling it, when nothing else
 * qualifies.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.CryptoPaymentAccount;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.IboxCryptoAccountStorage;
import com.solrelor.register.components.storages.LinkIboxAccountStorage;
import com.solrelor.register.components.storages.LinkPaymentAccount;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.IboxPaymentProducts;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.ui.viewimpl.AllowedPaymentTypesView;
import com.solrelor.register.ui.viewimpl.PaymentTypesView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.ArrayList;
import java.util.List;

public class PaymentTypesPresenter extends BasePresenter {

    private final PrinterStorage printerStorage;
    /**
     * Set only in attachView; null until a PaymentTypesView attaches, and checked before every
     * use.
     */
    private PaymentTypesView paymentTypesView;
    private AllowedPaymentTypesView allowedPaymentTypesView;

    public PaymentTypesPresenter() {
        printerStorage = PrinterStorage.getInstance();
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // A view may implement both interfaces, so the two checks are independent. A view
        // implementing neither leaves the earlier references in place.
        if (baseView instanceof PaymentTypesView) {
            this.paymentTypesView = (PaymentTypesView) baseView;
        }
        if (baseView instanceof AllowedPaymentTypesView) {
            this.allowedPaymentTypesView = (AllowedPaymentTypesView) baseView;
        }
    }

    public void updatePaymentInfo() {
        // Account panels are refreshed first, then the available and allowed type lists.
        checkPaymentAccountActivated();
        checkLinkPaymentAccountActivated();
        checkCryptoPaymentAccountActivated();
        showAvailablePaymentTypes();
        showAllowedPaymentTypes();
    }

    public void setAllowPaymentMethod(PaymentType paymentType, boolean isAllowed) {
        SettingProvider.setAllowPaymentMethod(paymentType, isAllowed);
    }

    public void removePaymentAccount() {
        // Removing the main account also resets the reader type, removes all reader addresses,
        // remote fiscalization and payment products, and removes the crypto account data. The link
        // account is left in place.
        PaymentAccount.removeActivationData();
        PaymentAccount.setAllowIboxPaymentMethod(false);
        PrinterFabric.removeRemoteFiscalizationIfExists();
        IboxAccountStorage.getInstance().clearAcquirers();
        IboxAccountStorage.getInstance().clearOldAccountData();
        SettingProvider.setAzurAuthorized(false);
        SettingProvider.getInstance().setReaderType(null);
        SettingProvider.getInstance().removeAllReaderAddress();
        IboxPaymentProducts.deleteAll();

        CryptoPaymentAccount.removeActivationData();
        IboxCryptoAccountStorage.getInstance().clearAcquirers();
        IboxCryptoAccountStorage.getInstance().clearOldAccountData();
        updatePaymentInfo();
    }

    public void removeLinkPaymentAccount() {
        // Touches only the link account storage; the main and crypto accounts stay as they are.
        LinkPaymentAccount.removeActivationData();
        LinkPaymentAccount.setAllowIboxPaymentMethod(false);
        LinkIboxAccountStorage.getInstance().clearAcquirers();
        LinkIboxAccountStorage.getInstance().clearOldAccountData();
        updatePaymentInfo();
    }

    public void removeCryptoPaymentAccount() {
        // Also deletes all IboxPaymentProducts, as removal of the main account does.
        CryptoPaymentAccount.removeActivationData();
        IboxCryptoAccountStorage.getInstance().clearAcquirers();
        IboxCryptoAccountStorage.getInstance().clearOldAccountData();
        IboxPaymentProducts.deleteAll();
        updatePaymentInfo();
    }

    private void checkPaymentAccountActivated() {
        final boolean isPaymentAccountActivated = PaymentAccount.isActivated();
        if (paymentTypesView != null) {
            // The main acquiring panel counts as available when acquiring is available or on the
            // Cyclebit flavor. Account email and code are shown only when the account is
            // activated.
            paymentTypesView.showPaymentAccountAvailableAndActive(SettingProvider.isAcquiringAvailable()
                    || AppFlavors.isCyclebit(), isPaymentAccountActivated, SettingProvider.isAcquiringRequestAvailable());
            if (isPaymentAccountActivated) {
                paymentTypesView.showPaymentAccountData(PaymentAccount.getEmail(),
                        PaymentAccount.getPartActivationCode());
            }
        }
    }

    private void checkLinkPaymentAccountActivated() {
        final boolean isPaymentLinkAccountActivated = LinkPaymentAccount.isActivated();
        if (paymentTypesView != null) {
            // Link payments are offered only when acquiring is available, the main account is
            // activated and the main ibox storage does not already report link payments as
            // available.
            paymentTypesView.showLinkPaymentAccountAvailableAndActive(SettingProvider.isAcquiringAvailable()
                            && PaymentAccount.isActivated()
                            && !IboxAccountStorage.getInstance().isPaymentLinkAvailable(),
                    isPaymentLinkAccountActivated);
            if (isPaymentLinkAccountActivated) {
                paymentTypesView.showLinkPaymentAccountData(LinkPaymentAccount.getEmail(),
                        LinkPaymentAccount.getPartActivationCode());
            }
        }
    }

    private void checkCryptoPaymentAccountActivated() {
        final boolean isPaymentAccountActivated = CryptoPaymentAccount.isActivated();

        if (paymentTypesView != null) {
            // Crypto payments are offered only when crypto features are available and the main
            // account is activated.
            paymentTypesView.showCryptoPaymentAccountAvailableAndActive(SettingProvider.areCryptoFeaturesAvailable()
                            && PaymentAccount.isActivated(),
                    isPaymentAccountActivated);
            if (isPaymentAccountActivated) {
                paymentTypesView.showCryptoPaymentAccountData(CryptoPaymentAccount.getEmail(),
                        CryptoPaymentAccount.getPartActivationCode());
            }
        }
    }

    private void showAvailablePaymentTypes() {
        // A last payment property of PREPAYMENT or PREPAYMENT_100 counts as prepayment, and
        // SBERBANK is then left out. VOUCHER is always left out.
        final int lastPaymentProperty = printerStorage.getLastPaymentProperty();
        final boolean isPrepayment = lastPaymentProperty == PaymentProperty.PREPAYMENT.getCode()
                || lastPaymentProperty == PaymentProperty.PREPAYMENT_100.getCode();
        List<PaymentType> paymentTypes = new ArrayList<>();
        for (PaymentType pt : PaymentType.values()) {
            if (pt == PaymentType.VOUCHER) continue;
            if (isPrepayment && pt == PaymentType.SBERBANK) continue;
            // This list checks availability only, not the allow flag.
            if (SettingProvider.isAvailablePaymentMethod(pt)) paymentTypes.add(pt);
        }
        // Fallback: if no type is available, CASH is both allowed in settings and shown, so the
        // list is never empty, e.g. nothing available gives [CASH].
        if (paymentTypes.isEmpty()) {
            setAllowPaymentMethod(PaymentType.CASH, true);
            paymentTypes.add(PaymentType.CASH);
        }
        if (paymentTypesView != null) paymentTypesView.showAvailablePaymentTypes(paymentTypes);
    }

    public void showAllowedPaymentTypes() {
        if (allowedPaymentTypesView != null) allowedPaymentTypesView.showAllowedPaymentTypes(getPaymentTypeAllowed());
    }

    @Deprecated
    public void showAllowedPaymentTypesForOrders() {
        if (allowedPaymentTypesView != null)
            allowedPaymentTypesView.showAllowedPaymentTypes(getPaymentTypeAllowedForOrders());
    }

    public List<PaymentType> getPaymentTypeAllowed() {
        // A null exclusion matches no enum constant, so nothing beyond the usual filters is
        // dropped.
        return getPaymentTypeAllowed(null);
    }

    public List<PaymentType> getPaymentTypeAllowed(PaymentType excludePaymentType) {
        final int lastPaymentProperty = printerStorage.getLastPaymentProperty();
        final boolean isPrepayment = lastPaymentProperty == PaymentProperty.PREPAYMENT.getCode()
                || lastPaymentProperty == PaymentProperty.PREPAYMENT_100.getCode();
        List<PaymentType> paymentTypes = new ArrayList<>();
        for (PaymentType pt : PaymentType.values()) {
            if (pt == PaymentType.VOUCHER) continue;
            if (isPrepayment && pt == PaymentType.SBERBANK) continue;
            if (pt == excludePaymentType) continue;
            // A type needs to be both available and allowed to be listed.
            if (SettingProvider.isAvailablePaymentMethod(pt)
                    && SettingProvider.isAllowPaymentMethod(pt))
                paymentTypes.add(pt);
        }
        // CASH is added even if it is itself unavailable. For example, if only CARD qualifies and
        // CARD is excluded, the result is [CASH] and CASH is set allowed.
        if (paymentTypes.isEmpty()) {
            paymentTypes.add(PaymentType.CASH);
            SettingProvider.setAllowPaymentMethod(PaymentType.CASH, true);
        }
        return paymentTypes;
    }

    public List<PaymentType> getPaymentTypeAllowedForOrders() {
        // Fixed order CARD, CARD_OTHER, CASH; CASH is appended whatever its own settings say.
        List<PaymentType> paymentTypes = new ArrayList<>();
        if (SettingProvider.isAvailablePaymentMethod(PaymentType.CARD)
                && SettingProvider.isAllowPaymentMethod(PaymentType.CARD))
            paymentTypes.add(PaymentType.CARD);
        if (SettingProvider.isAvailablePaymentMethod(PaymentType.CARD_OTHER)
                && SettingProvider.isAllowPaymentMethod(PaymentType.CARD_OTHER))
            paymentTypes.add(PaymentType.CARD_OTHER);
        paymentTypes.add(PaymentType.CASH);
        // A size of 1 means neither card type qualified, so only CASH remains and it is set
        // allowed.
        if (paymentTypes.size() == 1)
            SettingProvider.setAllowPaymentMethod(PaymentType.CASH, true);
        return paymentTypes;
    }

}
