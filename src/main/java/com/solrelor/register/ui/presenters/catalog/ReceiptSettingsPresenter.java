/*
 * Abstract presenter for the receipt settings screen. Subclasses supply the document, payment type
 * and payment actions, while this class wires up email, client, taxation, payment property,
 * discount, pay buttons and the additional detail when the view first attaches. Taxation and
 * payment-property selectors are set up only when a fiscal or remote printer is configured. The
 * taxation list loads on an IO thread and is applied on the main thread, and onDestroy disposes
 * that subscription. Spinner selections are stored by position into lists filled during setup, so
 * the selection handlers depend on setup having run first.
 */
package com.solrelor.register.ui.presenters.catalog;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.DiscountType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.FiscalHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.pages.catalog.current.ShowClientDialog;
import com.solrelor.register.ui.pages.catalog.current.receipt.settings.ReceiptSettingsFragment;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.solrelor.register.ui.viewimpl.ReceiptSettingsView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public abstract class ReceiptSettingsPresenter {

    /**
     * Sentinel for no selected taxation; it passes unchanged to the taxation spinner.
     */
    public static final int TAXATION_NO_POSITION = -1;
    /**
     * Holds the taxation load subscription until onDestroy disposes it.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PrinterStorage printerStorage = PrinterStorage.getInstance();
    private final PaymentTypesPresenter paymentTypesPresenter = new PaymentTypesPresenter();

    private TaxationHelper taxationHelper;
    /**
     * Set on a successful taxation load, before filtering, so it stays null until the load
     * finishes. getTaxationPosition and onTaxationSelected depend on it.
     */
    private List<Taxation> taxationList;
    /**
     * Holds either a percentage or an absolute amount, as chosen in initDiscount.
     */
    private double discount;
    /**
     * Filled only by initPaymentTypePropertySelector, so it stays null when no fiscal or remote
     * printer is configured.
     */
    private List<PaymentProperty> paymentProperties;
    private LoyalClient loyalClient;

    ReceiptSettingsPresenter() {
    }

    public abstract PaymentType getPaymentType();

    public abstract CurrentPaymentDocument getCurrentDocument();

    public abstract boolean isWaitForClientEmail();

    public abstract void onPayButtonClick();

    public abstract void onDeleteReceiptButtonClick(final List<PaymentType> paymentTypes);

    public abstract void selectedPaymentMethod(PaymentType paymentType);

    /**
     * Email and client are set up first, then the printer-dependent selectors, then the discount,
     * pay buttons and detail, which depend on whether the cart is empty.
     */
    public void onFirstViewAttach(final ReceiptSettingsView view) {
        view.initEmailSwitcher(getCurrentDocument());
        initClient(view);
        onEmailUpdated(view);

        if (PrinterFabric.fiscalOrRemoteConfigured()) {
            initTaxation(view);
            initPaymentTypePropertySelector(view);
        }

        boolean isCartEmpty = getCurrentDocument().getItemCount() == 0;

        initDiscount(view, isCartEmpty);
        initPayButton(view, isCartEmpty);
        initAddDetail(view, PrinterFabric.fiscalOrRemoteConfigured());
    }

    private void initAddDetail(ReceiptSettingsView view, boolean fiscalOrRemoteConfigured) {
        // The detail is hidden without a fiscal or remote printer. Otherwise it shows a prompt
        // message when either the name or the value is empty, and "name value" when both are set.
        if (!fiscalOrRemoteConfigured) view.hideAddDetail();
        else {
            String name = SettingProvider.getSettingsAddDetailName();
            String value = SettingProvider.getSettingsAddDetailValue();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                view.showAddDetail(Util.getString(R.string.settings_additional_detail_message));
            } else {
                view.showAddDetail(name + " " + value);
            }
        }
    }

    public void onClientClick(final ReceiptSettingsView receiptSettingsView) {
        // Each callback keeps loyalClient in step with the document's client and rebuilds the pay
        // buttons, since they are rebuilt after every client change.
        receiptSettingsView.showSelectClient(new ShowClientDialog.OnClientListener() {
            @Override
            public void onAddClient() {
                loyalClient = getCurrentDocument().getClient();
                receiptSettingsView.setClient(loyalClient);
                boolean isCartEmpty = getCurrentDocument().getItemCount() == 0;
                initPayButton(receiptSettingsView, isCartEmpty);
            }

            @Override
            public void onRemoveClientFromCurrentDocument() {
                loyalClient = null;
                boolean isCartEmpty = getCurrentDocument().getItemCount() == 0;
                initPayButton(receiptSettingsView, isCartEmpty);
                receiptSettingsView.removeClient();
            }

            @Override
            public void onDeleteClient(boolean isSelected) {
                // Deleting a client changes this screen only when that client was the one
                // selected.
                if (isSelected) onRemoveClientFromCurrentDocument();
            }
        }, getCurrentDocument().getClient(), getCurrentDocument());
    }

    public void onDiscountClick(final ReceiptSettingsView view) {
        // On a phone the discount screen opens with no callback and this view closes. On a tablet
        // the callback refreshes the discount and pay buttons once editing ends.
        if (!Util.isTablet()) {
            view.showDiscount(null);
            view.close();
        } else view.showDiscount(() -> onUpdateDiscountEvent(view));
    }

    public void onAddDetailClick(final ReceiptSettingsView view) {
        // True is passed so that, after the dialog, the detail line is rebuilt rather than hidden.
        view.showAddDetailDialog((key, value) -> initAddDetail(view, true));
    }

    public void onUpdateDiscountEvent(final ReceiptSettingsView view) {
        // Passing false means the discount is never hidden for an empty cart here, while the pay
        // buttons still use the real item count.
        initDiscount(view, false);
        initPayButton(view, getCurrentDocument().getItemCount() == 0);
    }

    public void onPaymentPropertySelected(int position) {
        PaymentProperty paymentProperty = paymentProperties.get(position);
        // The stored prepayment is cleared when the previously stored property was anything but
        // FULL. This check runs before the new code is saved. For example, moving from a partial
        // property to FULL clears the prepayment, while moving from FULL keeps it.
        if (printerStorage.getLastPaymentProperty() != PaymentProperty.FULL.getCode())
            printerStorage.clearPrepaymentAmount();
        printerStorage.setLastPaymentProperty(paymentProperty.getCode());
    }

    public PaymentProperty getPaymentProperty(int position) {
        return paymentProperties.get(position);
    }

    public void onTaxationSelected(int position) {
        int code = taxationList.get(position).getCode();
        taxationHelper.setLastTax(code);
    }

    public void onEmailReset(ReceiptSettingsFragment receiptSettingsFragment) {
        resetEmail(receiptSettingsFragment);
    }

    public void onEmailUpdated(final ReceiptSettingsView view) {
        // A non-empty stored email is shown and saved again; an empty one is removed and the field
        // is cleared.
        String email = ClientInfoProvider.getInstance().getClientEmail();
        if (!TextUtils.isEmpty(email))
            showEmail(view, email);
        else
            resetEmail(view);
    }

    public void onDestroy() {
        compositeDisposable.dispose();
    }

    private void initPaymentTypePropertySelector(final ReceiptSettingsView view) {
        // Spinner positions index into this list, which follows the enum's declaration order.
        paymentProperties = Arrays.asList(PaymentProperty.values());
        view.intPaymentPropertyTypeSpinner(PaymentProperty.stringValues(), getPaymentPropertyPositionFromCode(printerStorage.getLastPaymentProperty()));
    }

    private int getPaymentPropertyPositionFromCode(int code) {
        for (int i = 0; i < paymentProperties.size(); i++)
            if (paymentProperties.get(i).getCode() == code)
                return i;
        // Thrown when the stored code matches no PaymentProperty.
        throw new RuntimeException("Unknown paymentPropertyCode");
    }

    private void showEmail(ReceiptSettingsView view, String email) {
        ClientInfoProvider.getInstance().setClientEmail(email);
        view.showEmail(email);
        // When the screen is waiting for a client email, entering one continues with the current
        // payment type and closes the settings.
        if (isWaitForClientEmail()) {
            selectedPaymentMethod(getPaymentType());
            view.close();
        }
    }

    private void resetEmail(ReceiptSettingsView view) {
        ClientInfoProvider.getInstance().removeClientEmail();
        view.clearEmail();
    }

    private void initClient(final ReceiptSettingsView view) {
        loyalClient = getCurrentDocument().getClient();
        if (loyalClient != null) view.setClient(loyalClient);
    }

    private void initTaxation(final ReceiptSettingsView view) {
        // A new helper is made on each taxation setup, and later getLastTax and setLastTax calls
        // go through it.
        taxationHelper = new RussianTaxationHelper();

        Single<List<Taxation>> taxationListSingle = taxationHelper.getLastKnownRegisterTaxation();

        compositeDisposable.add(
                taxationListSingle
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(taxations -> taxationList = taxations)
                        .filter(taxations -> view != null && taxations.size() != 1)
                        .subscribe(taxations -> {
                            int lastTax = taxationHelper.getLastTax();
                            // A last tax of -1 is passed through unchanged; any other code is
                            // looked up and throws if it is not in the loaded list.
                            int taxationPosition = lastTax != TAXATION_NO_POSITION ? getTaxationPosition(lastTax) : TAXATION_NO_POSITION;
                            view.initTaxationSpinner(taxationHelper.getTaxationNames(taxations), taxationPosition);
                        }, e -> AppLogger.error(e, getClass().getCanonicalName())));
    }

    private void initDiscount(ReceiptSettingsView view, boolean isCartEmpty) {
        // The discount is hidden for a cart with tobacco or an empty cart.
        if (getCurrentDocument().isContainsTobaccoTransaction() || isCartEmpty) {
            view.hideDiscount();
        } else {
            Transaction transactionDiscount = getCurrentDocument().getSimpleDiscountTransactionIfExists();
            CurrencyFormatter formatter;
            boolean isPercentType;

            if (transactionDiscount != null) {
                formatter = CurrencyFormatter.createWith(transactionDiscount.getCurrency());
                isPercentType = TransactionDisplayUtil.getDiscountTransactionType(transactionDiscount) == DiscountType.TYPE_PERCENT;
                // A percent discount is the count times 100, so a count of 0.15 shows 15. An
                // amount discount is negated, so an amount of -50 shows 50.
                if (isPercentType) discount = transactionDiscount.getCount() * 100d;
                else discount = transactionDiscount.getAmount(formatter) * -1;
            } else {
                // With no discount transaction, zero is shown as an amount in the current
                // currency.
                formatter = CurrencyFormatter.createWithCurrent();
                isPercentType = false;
                discount = 0d;
            }

            view.setDiscount(isPercentType ? formatter.amountWithPercentage(discount) : formatter.curAmount(discount));
        }
    }

    private int getTaxationPosition(int code) {
        for (int i = 0; i < taxationList.size(); i++)
            if (taxationList.get(i).getCode() == code)
                return i;
        // Thrown when the stored code is not in the loaded taxation list.
        throw new RuntimeException("unknown taxation");
    }

    private void initPayButton(ReceiptSettingsView view, boolean isCartEmpty) {
        if (view != null) {
            List<PaymentType> types = paymentTypesPresenter.getPaymentTypeAllowed();
            // The single-type flag is true only when exactly one payment type is allowed. The
            // allowance comes from the document total, and the shown amount includes the currency.
            view.initButtons(isCartEmpty, types, types.size() == 1,
                    FiscalHelper.getSumAllowance(getCurrentDocument().getTotalAmountBigDecimal()),
                    getCurrentDocument().getPaymentAmountToShowWithCurrency());
        }
    }
}
