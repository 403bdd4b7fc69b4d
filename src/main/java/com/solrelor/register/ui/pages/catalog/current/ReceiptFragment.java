/*
 * Shows the sale being built as a receipt. The screen holds its item list, a VAT breakdown, the
 * total, an email switch and a pay button, and every value comes from the CurrentDocument
 * singleton. ButterKnife binds the views first. onCreateView then builds the list helpers and
 * attaches the fragment to CurrentDocumentPresenter as its CurrentDocumentView. onResume, EventBus
 * messages, slide-deletes and dialog callbacks all end in update(), which redraws everything from
 * the shared document. Dialogs are never shown directly; they are posted as DialogMessageEvent on
 * EventBus. Paying first passes a fiscal sum check and then the presenter's product refresh.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateListMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionUtil;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.payment.CurrentDocument;
import com.solrelor.register.payment.FiscalHelper;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.adapters.PrecheckAdapter;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.OneButtonDialogFragment;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.bill.views.EmailSwitcherWrapper;
import com.solrelor.register.ui.pages.catalog.current.impl.CurrentDocumentListImpl;
import com.solrelor.register.ui.pages.catalog.current.impl.CurrentDocumentVatListImpl;
import com.solrelor.register.ui.presenters.catalog.CurrentDocumentPresenter;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.solrelor.register.ui.viewimpl.CurrentDocumentView;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.solrelor.register.utils.AnimationUtils;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.KeyboardObserver;
import com.privevex.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works as the adapter's click listener, the keyboard listener and the presenter's view, so all
 * three call back into this one object.
 */
public class ReceiptFragment extends BaseFragmentWithToolbar
        implements PrecheckAdapter.OnItemClickListener,
        KeyboardObserver.KeyboardListener, CurrentDocumentView {
    /**
     * Its label, enabled state and background are rebuilt on each updateButton call.
     */
    @BindView(R.id.btnPay)
    CustomFontButton mBtnPay;
    /**
     * Null on layouts without the top menu row; initTopMenu only wires the buttons below when this
     * is present.
     */
    @Nullable
    @BindView(R.id.receipt_menu_toolbar)
    LinearLayout mReceiptMenuView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_receipt_list)
    LinearLayout mLayoutReceiptList;
    @BindView(R.id.totalView)
    TwoLineHorizontalTextView mTotalView;
    @BindView(R.id.layout_total)
    LinearLayout mLayoutTotal;
    @BindView(R.id.layout_recipe_empty)
    LinearLayout mLayoutRecipeEmpty;
    @BindView(R.id.client_email_switcher)
    SwitcherWithTextView mEmailSwitcher;
    /**
     * Nullable, but initTopMenu dereferences it whenever mReceiptMenuView exists, so a layout with
     * the menu row must also contain all three buttons.
     */
    @Nullable
    @BindView(R.id.button_discount)
    View buttonDiscount;
    @Nullable
    @BindView(R.id.button_client)
    View buttonClient;
    @Nullable
    @BindView(R.id.button_clear)
    View buttonClear;
    @BindView(R.id.vatBox)
    LinearLayout mVatBox;
    @BindView(R.id.vatBlock)
    LinearLayout mVatBlock;
    /**
     * Only present on some layouts; ButterKnife attaches its click handler only when the view is
     * found.
     */
    @Nullable
    @BindView(R.id.discount_fab)
    FloatingActionButton discountFab;
    /**
     * Created in onCreateView and detached in onDestroyView; update() and the payment paths need
     * it to be attached.
     */
    protected CurrentDocumentPresenter currentDocumentPresenter;
    protected CurrentDocumentListImpl currentDocumentList;
    protected CurrentDocumentVatListImpl currentDocumentVatList;
    protected EmailSwitcherWrapper mEmailSwitcherWrapper;
    /**
     * Created with the fragment, before any view exists, because updateButton and
     * selectPaymentMethod read its allowed payment types.
     */
    protected PaymentTypesPresenter paymentTypesPresenter = new PaymentTypesPresenter();
    private KeyboardObserver mKeyboardObserver;

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getHomeUpIconId() {
        // Tablets get 0 instead of the close icon; phones get the black close icon.
        return Util.isTablet() ? 0 : HomeIcon.CLOSE_BLACK.getIconRes();
    }


    @Override
    public int getMenuResId() {
        return R.menu.catalog_current_document_menu;
    }

    @Override
    public void onNavigationClick() {
        // The receipt is not closed here; a CLOSE_CHEQUE message goes out for whatever subscriber
        // handles it.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.CLOSE_CHEQUE));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_action:
                showConfirmClear();
                break;
            case R.id.add_client_action:
                showClientListOrCurrentClient();
                break;
            case R.id.add_discount_action:
                showDiscount();
                break;
            default:
                break;
        }
        // The handled items still fall through to super, so its result is returned for every item.
        return super.onMenuItemClick(item);
    }

    public static ReceiptFragment newInstance() {
        return new ReceiptFragment();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_receipt;
    }

    /**
     * Hides the total area while the soft keyboard is open. The null check covers callbacks that
     * arrive after unbind has cleared the field.
     */
    @Override
    public void onSoftKeyboardShow() {
        if (mLayoutTotal != null)
            mLayoutTotal.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardHide() {
        if (mLayoutTotal != null)
            mLayoutTotal.setVisibility(View.VISIBLE);

    }


    @Override
    public void onCreateView(View rootView, Bundle savedInstanceState) {
        super.onCreateView(rootView, savedInstanceState);
        // Watches the root view for the soft keyboard and reports to onSoftKeyboardShow and
        // onSoftKeyboardHide.
        mKeyboardObserver = new KeyboardObserver(rootView);
        mKeyboardObserver.setKeyboardListener(this);
        currentDocumentPresenter = new CurrentDocumentPresenter();
        currentDocumentPresenter.attachView(this);

        // The list helper owns the recycler and switches between the list layout and the
        // empty-receipt layout.
        currentDocumentList = new CurrentDocumentListImpl.Builder()
                .layoutReceiptList(mLayoutReceiptList)
                .layoutRecipeEmpty(mLayoutRecipeEmpty)
                .recyclerView(mRecyclerView).build();
        currentDocumentList.init(this);
        // A swiped client-discount row is not a normal line, so deleting it removes the client
        // from the document instead. Either way the title and the whole screen are refreshed
        // afterwards.
        currentDocumentList.setOnSlideDeleteListener(transaction -> {

            if (TransactionUtil.isClientDiscountTransaction(transaction)) {
                CurrentDocument.getInstance().removeClientIfExists();
            } else {
                CurrentDocument.getInstance().deleteTransaction(transaction);
            }

            initTitle();
            update(null);
        });


        // The VAT list is built only from mVatBox.
        currentDocumentVatList = new CurrentDocumentVatListImpl.Builder().vatBoxLayout(mVatBox).build();
        initTopMenu();
        initTitle();
        // updateButton can run here, but update() must wait until mEmailSwitcherWrapper exists,
        // because update() dereferences it.
        updateButton();
        mEmailSwitcherWrapper = new EmailSwitcherWrapper(mEmailSwitcher);
    }


    @Override
    public void onDestroyView() {
        // Detaching before super stops the presenter from calling back into views that are being
        // torn down.
        currentDocumentPresenter.detachView();
        super.onDestroyView();
    }


    /**
     * Hides the menu row but still wires its buttons, so they work once the row is shown
     * elsewhere.
     */
    protected void initTopMenu() {
        if (mReceiptMenuView != null) {
            mReceiptMenuView.setVisibility(View.GONE);
            buttonDiscount.setOnClickListener(v -> showDiscount());
            buttonClient.setOnClickListener(v -> showClientListOrCurrentClient());
            buttonClear.setOnClickListener(v -> showConfirmClear());
        }
    }

    protected void initTitle() {
        String documentNumber = CurrentDocument.getInstance().documentNumber();
        // The toolbar title is the receipt header string with the current document number filled
        // in.
        toolbarPresenter.setTitle(Util.getString(R.string.receipt_header_number, documentNumber));
    }

    /**
     * With a client already on the document, that client is shown and can be changed or removed;
     * otherwise the client list opens so one can be picked.
     */
    protected void showClientListOrCurrentClient() {
        LoyalClient client = CurrentDocument.getInstance().getClient();
        if (client != null) {

            ShowClientDialog clientDialog = ShowClientDialog.newInstance(client, new ShowClientDialog.OnClientListener() {

                @Override
                public void onAddClient() {
                    // Adding and removing a client both change discounts and totals, so both
                    // callbacks run a full update.
                    update(null);
                }

                @Override
                public void onRemoveClient() {
                    update(null);
                }

                @Override
                public void onCancel() {

                }
            });

            DialogMessageEvent dialogMessageEvent = new DialogMessageEvent(clientDialog);
            // Posted as a sticky event so that a subscriber registering later still receives the
            // dialog.
            dialogMessageEvent.setSticky(true);
            EventBus.getDefault().postSticky(dialogMessageEvent);
        } else {
            ClientListDialog clientDialog = ClientListDialog.newInstance();
            DialogMessageEvent dialogMessageEvent = new DialogMessageEvent(clientDialog);
            dialogMessageEvent.setSticky(true);
            EventBus.getDefault().postSticky(dialogMessageEvent);
        }
    }

    @OnClick(R.id.discount_fab)
    @Optional
    protected void clickOnDiscountFab() {
        showDiscount();
    }

    /**
     * Tablets get the discount dialog through EventBus. Phones open a separate activity, animated
     * from the centre of the discount button.
     */
    protected void showDiscount() {
        if (Util.isTablet()) {
            DiscountDialog dialog = DiscountDialog.newInstanceForReceipt();
            EventBus.getDefault().post(new DialogMessageEvent(dialog));
        } else {
            MobileDiscountActivity.showForReceipt(getActivity(), AnimationUtils.getViewCenter(discountFab));
        }
    }

    protected void showConfirmClear() {
        // The left button is "no" and the right is "yes", so only onRightButtonClick clears the
        // receipt.
        TwoButtonDialogFragment dialogFragment = TwoButtonDialogFragment.createInstance(
                R.string.attention,
                R.string.clear_receipt_message,
                R.string.no,
                R.string.yes);

        dialogFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {

            }

            @Override
            public void onRightButtonClick() {
                // After the reset the document number may change, so the title is rebuilt before
                // the list.
                CurrentDocument.getInstance().resetWithoutEmailClear();
                initTitle();
                update(null);
            }
        });
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    // CurrentDocumentView
    @Override
    public void showWrongDiscountDialog() {
        // Choosing the right button reopens the discount entry so the value can be corrected.
        DialogNavigator.showWrongDiscountDialog(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onRightButtonClick() {
                showDiscount();
            }
        });
    }

    @Override
    public void someGoodsUpdated() {
        Util.showErrorToast("Некоторые товары изменились. Проверьте чек и повторите попытку");
    }

    @Override
    public void goodsBalanceIncorrect() {
        Util.showErrorToast(Util.getString(R.string.error_with_transaction_balance));
        // Posting this message makes this fragment's own onMessageEvent refresh the title and list
        // while it is registered.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST));
    }

    @Override
    public void showWrongVat() {
        Util.showErrorToast(R.string.error_message_contains_incorrect_vat);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on every resume, because other screens may have changed the shared document in
        // the meantime.
        initTitle();
        update(null);


    }

    //EventBus
    @Override
    public void onStart() {
        super.onStart();
        // The fragment is subscribed only between onStart and onStop. Messages posted while it is
        // stopped are missed, except sticky ones, which EventBus delivers on registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {

            case UPDATE_CURRENT_RECEIPT_LIST:
                initTitle();
                // An UpdateListMessageEvent is passed on to the list helper; any other
                // MessageEvent gives null, and the whole list is refreshed.
                if (event instanceof UpdateListMessageEvent) {
                    update((UpdateListMessageEvent) event);
                } else {
                    update(null);
                }
                break;
            case STORE_UPDATED:
                update(null);
                break;
            case CLIENT_EMAIL_RESET:
                // Clears the stored client email and then redraws the switch so it matches.
                ClientInfoProvider.getInstance().removeClientEmail();
                mEmailSwitcherWrapper.updateEmailSwitcher();
                break;
            case CLIENT_EMAIL_INPUT:
                Util.hideSoftKeyboard(getActivity());
                // Payment by link goes ahead only when the presenter is waiting for the email just
                // entered; otherwise closing the keyboard is the only effect.
                if (currentDocumentPresenter.isWaitForClientEmail()) {
                    currentDocumentPresenter.selectedPaymentMethod(getActivity(), PaymentType.LINK);
                }
                break;
            case CLIENT_EMAIL_SHOW_DIALOG_FOR_INPUT:
                mEmailSwitcher.getSwitcher().setChecked(true);
                break;
            case UPDATE_PAYMENT_TYPE_LIST:
                updateButton();
                break;
            case CLIENT_UPDATED:
                update(null);
                break;
            default:
                break;
        }

        // Sticky messages are removed after one handling; otherwise they would be delivered again
        // on the next onStart registration.
        if (event.isSticky()) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @OnClick(R.id.btnPay)
    public void onViewClicked() {
        // Checks the receipt total against the fiscal limits. ALLOWED goes straight to the
        // presenter's product refresh. WARNING first asks for confirmation: the left "proceed"
        // button continues and the right "cancel" button does nothing. DENIED only shows an
        // information dialog with the device name and the excess amount, so no payment starts.
        switch (FiscalHelper.getSumAllowance(CurrentDocument.getInstance().getTotalAmountBigDecimal())) {
            case ALLOWED:
                currentDocumentPresenter.updateProductsData();
                break;
            case WARNING:
                TwoButtonDialogFragment twoButtonDialogFragment = TwoButtonDialogFragment.createInstance(
                        getString(R.string.dialog_fiscal_warning_title),
                        getString(R.string.dialog_fiscal_warning_message, FiscalHelper.getSumExceedFormatted(CurrentDocument.getInstance().getTotalAmountBigDecimal())),
                        getString(R.string.dialog_fiscal_warning_proceed),
                        getString(R.string.dialog_fiscal_warning_cancel));
                twoButtonDialogFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                        currentDocumentPresenter.updateProductsData();
                    }

                    @Override
                    public void onRightButtonClick() {
                    }
                });
                EventBus.getDefault().post(new DialogMessageEvent(twoButtonDialogFragment));
                break;
            case DENIED:
                DeviceModel deviceModel = PrinterStorage.getInstance().getModel();
                // With no printer model stored, the dialog gets an empty device name.
                String deviceName = deviceModel != null ? deviceModel.getName() : "";
                OneButtonDialogFragment oneButtonDialogFragment = OneButtonDialogFragment.createInstance(
                        getString(R.string.dialog_fiscal_denied_title),
                        getString(R.string.dialog_fiscal_denied_message, deviceName, FiscalHelper.getSumExceedFormatted(CurrentDocument.getInstance().getTotalAmountBigDecimal())),
                        getString(R.string.ok));
                EventBus.getDefault().post(new DialogMessageEvent(oneButtonDialogFragment));
                break;
        }
    }

    /**
     * When exactly one payment type is allowed it is used without asking. For any other count,
     * including an empty list, the chooser dialog opens.
     */
    @Override
    public void selectPaymentMethod() {
        boolean isOnlyOnAllow = false;
        List<PaymentType> list = paymentTypesPresenter.getPaymentTypeAllowed();
        if (list.size() == 1) {
            isOnlyOnAllow = true;
        }

        if (isOnlyOnAllow) {
            currentDocumentPresenter.selectedPaymentMethod(getActivity(), list.get(0));
        } else {
            BaseDialogFragment fragment = DialogFabric.createChoosePaymentMethodDialog(paymentMethod ->
                    currentDocumentPresenter.selectedPaymentMethod(getActivity(), paymentMethod));
            EventBus.getDefault().post(new DialogMessageEvent(fragment));
        }
    }

    @Override
    public void onItemClick(Transaction transaction) {
        // The line's product is looked up again by id to make sure it still exists. The dialog
        // itself still receives the transaction's own product object and its modifier id.
        Product productInDatabase = Products.getByProductId(transaction.getProduct_id());
        if (productInDatabase == null) {
            Util.showErrorToast(R.string.error_message_product_does_not_exist);
        } else {
            Product product = transaction.getProduct();
            long modifierId = transaction.getModifier_id();

            EventBus.getDefault().post(new DialogMessageEvent(DialogFabric.createCatalogItemViewDialog(product, modifierId)));
        }
    }

    @Override
    public void onClientClick(Transaction receiptWrapper) {
        showClientListOrCurrentClient();
    }

    @Override
    public void onDiscountClick(Transaction receiptWrapper) {
        showDiscount();
    }

    /**
     * Rebuilds the whole screen from CurrentDocument. The presenter adjusts the discount value
     * first and drops the discount line when no items remain, so the list, VAT block, total and
     * button all read the corrected document. The event, which may be null, only reaches the item
     * list.
     */
    public void update(UpdateListMessageEvent event) {
        currentDocumentPresenter.updateDiscountValueIfExists();
        currentDocumentPresenter.removeDiscountItemIfListIsEmpty();
        currentDocumentList.updateList(event);
        currentDocumentVatList.updateList();
        updateTotalAmount();
        updateButton();
        mEmailSwitcherWrapper.updateEmailSwitcher();
    }

    protected void updateTotalAmount() {
        // The field is cleared by unbind, so a late call draws nothing.
        if (mTotalView != null) {
            CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();
            mTotalView.setText(currencyFormatter.curAmount(CurrentDocument.getInstance().getTotalAmount()));

        }
    }

    /**
     * Sets the pay button's label. With one allowed type the label is that type's name, otherwise
     * the generic pay text; phones add the formatted total on a second line. For example, one
     * allowed type and a total of 100 give the type name, a newline and 100 in the current
     * currency format.
     */
    protected void updateButton() {
        List<PaymentType> list = paymentTypesPresenter.getPaymentTypeAllowed();

        boolean isAvailableOnlyOne = list.size() == 1;
        String buttonName = Util.getString(isAvailableOnlyOne ? list.get(0).getPaymentNameRes() : R.string.pay_cap);

        if (!Util.isTablet()) {
            CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();
            buttonName = buttonName
                    .concat("\n")
                    .concat(currencyFormatter.curAmount(CurrentDocument.getInstance().getTotalAmount()));
        }

        mBtnPay.setText(buttonName);

        // An empty receipt disables the button, whatever the fiscal state.
        boolean isButtonEnabled = CurrentDocument.getInstance().getItemCount() != 0;
        mBtnPay.setEnabled(isButtonEnabled);

        // Reads back the enabled state set just above and colours the button by the fiscal
        // allowance of the total; a disabled button always gets the grey background.
        if (mBtnPay.isEnabled()) {
            switch (FiscalHelper.getSumAllowance(CurrentDocument.getInstance().getTotalAmountBigDecimal())) {
                case ALLOWED:
                    mBtnPay.setBackgroundResource(R.drawable.selector_button_fiscal_allowed);
                    break;
                case WARNING:
                    mBtnPay.setBackgroundResource(R.drawable.selector_button_fiscal_warning);
                    break;
                case DENIED:
                    mBtnPay.setBackgroundResource(R.drawable.selector_button_fiscal_denied);
                    break;
                default:
                    break;
            }
        } else {
            mBtnPay.setBackgroundResource(R.drawable.selector_button_fiscal_disabled);
        }

        Activity activity = getActivity();

        // Only a MainActivity host has the peek summary, so other hosts skip the refresh.
        if (activity instanceof MainActivity) {
            ((MainActivity) getActivity()).updateChequePeekInfo();
        }

    }
}
