/*
 * Shows the receipt being built and acts as the view driven by CurrentDocumentPresenter: it shows
 * the transaction list, totals, VAT subtotal, taxation and payment-property labels, the pay button
 * and a toolbar spinner of postponed receipts. User actions such as clicks, slide-delete, menu
 * items and spinner choices go to the presenter, nearly always with the allowed payment types from
 * PaymentTypesPresenter, and the presenter calls back into the show, hide and update methods here.
 * Most dialogs are not shown directly but posted as DialogMessageEvent on the EventBus for another
 * subscriber to display. MessageEvents received between onStart and onStop trigger refreshes.
 * Setup order matters: onCreate injects the document provider before the presenter is built, and
 * onViewCreated builds the toolbar, spinner and lists before attaching the presenter.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zentano.sdk.VerificationClient;
import com.zentano.sdk.VerificationMode;
import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.PostponedReceiptSelectedMessageEvent;
import com.solrelor.register.components.events.UpdateListMessageEvent;
import com.solrelor.register.components.events.UpdateReceiptPaymentPropertyEvent;
import com.solrelor.register.components.receipt.PrecheckItem;
import com.solrelor.register.components.receipt.SubtotalItem;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.crypto.zentano.ZentanoHelper;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.ibox.products.CryptoProductsHelper;
import com.solrelor.register.payment.FiscalHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.adapters.PostponedReceiptsAdapter;
import com.solrelor.register.ui.adapters.adapter_delegate.catalog.precheck.PrecheckTransactionsAdapter;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.dialogs.OneButtonDialogFragment;
import com.solrelor.register.ui.dialogs.PaymentAmountDialog;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.dialogs.payment.ChoosePayMethodDialog;
import com.solrelor.register.ui.dialogs.payment.MobileChoosePayMethodDialog;
import com.solrelor.register.ui.dialogs.payment.OnMethodSelectListener;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.catalog.current.DiscountDialog;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountActivity;
import com.solrelor.register.ui.pages.catalog.current.ShowClientDialog;
import com.solrelor.register.ui.pages.catalog.current.impl.CurrentDocumentListImpl;
import com.solrelor.register.ui.pages.catalog.current.impl.CurrentDocumentVatListImpl;
import com.solrelor.register.ui.pages.catalog.current.receipt.settings.ReceiptSettingDialog;
import com.solrelor.register.ui.pages.catalog.current.receipt.settings.ReceiptSettingsFragment;
import com.solrelor.register.ui.pages.cryptocatalog.CryptoTermsOfServiceDialog;
import com.solrelor.register.ui.presenters.catalog.CurrentDocumentPresenter;
import com.solrelor.register.ui.presenters.catalog.ReceiptSettingsPresenter;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.solrelor.register.ui.presenters.payment.PrepaymentAmountPresenter;
import com.solrelor.register.ui.viewimpl.CurrentDocumentView;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.solrelor.register.utils.AnimationUtils;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.KeyboardObserver;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptFragment extends BaseFragment implements PrecheckTransactionsAdapter.OnPrecheckItemClickListener, KeyboardObserver.KeyboardListener,
        CurrentDocumentView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_receipt_list)
    LinearLayout mLayoutReceiptList;
    /**
     * Built in initRecycler around the list, empty-state and favourites layouts. EventBus
     * registration in onStart comes after onViewCreated, so event handlers can rely on it being
     * set.
     */
    private CurrentDocumentListImpl currentDocumentList;
    @BindView(R.id.layout_recipe_empty)
    LinearLayout mLayoutRecipeEmpty;
    @BindView(R.id.layout_receipt_favourite)
    LinearLayout layoutReceiptFavourite;

    @BindView(R.id.layout_total)
    LinearLayout mLayoutTotal;
    @BindView(R.id.totalView)
    TwoLineHorizontalTextView mTotalView;
    @BindView(R.id.ll_wait)
    LinearLayout layoutWait;
    @BindView(R.id.tv_message)
    TextView messageWait;

    @BindView(R.id.cftv_fr_finalize_receipt_payment_property)
    CustomFontTextView paymentTypeText;

    @BindView(R.id.cftv_fr_finalize_receipt_taxation)
    CustomFontTextView taxationText;

    /**
     * Created in onCreate, after injection, because its constructor takes the injected document
     * provider.
     */
    private CurrentDocumentPresenter currentDocumentPresenter;
    private PaymentTypesPresenter paymentTypesPresenter;

    /**
     * Set by the app component in onCreate and also handed to the spinner adapter and to the
     * verification helper.
     */
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    @BindView(R.id.btnPay)
    CustomFontButton btnPay;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_spinner)
    AppCompatSpinner toolbarSpinner;
    /**
     * Replaced by a new instance on every initToolbarData call, so it always reflects the
     * presenter's current postponed list.
     */
    private PostponedReceiptsAdapter toolbarAdapter;
    /**
     * Kept so hideSelectTaxationDialog can dismiss it later; set back to null only after a
     * dismissal.
     */
    private DialogSelectTaxation taxationDialog;
    /**
     * Holds the throttled click subscriptions. onDestroyView clears it rather than disposing it,
     * so the same container can take new subscriptions if the view is created again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Request code passed to the verification client in showVerification.
     */
    public static final int REQUEST_ZENTANO_VERIFICATION = 100;

    @BindView(R.id.fl_fr_receipt_exit)
    FrameLayout settingsLayout;

    /**
     * Used on phones only; the tablet path stores dialogFragment instead, and hideReceiptSettings
     * makes the same tablet check to pick one.
     */
    private BottomSheetDialogFragment receiptSettingsFragment;
    private ReceiptSettingDialog dialogFragment;

    private KeyboardObserver mKeyboardObserver;
    /**
     * Visibility of mLayoutTotal saved when the soft keyboard appears and restored when it hides.
     */
    private int keyboardTotalVisibility;

    @BindView(R.id.vatBlock)
    LinearLayout vatBlock;

    @BindView(R.id.vatBox)
    LinearLayout vatBox;

    private CurrentDocumentVatListImpl currentDocumentVatList;
    /**
     * These two hold the visibilities of the total views from when the favourites context was
     * entered, so leaving it restores their earlier state instead of forcing them visible.
     */
    private int totalViewVisibility;
    private int layoutTotalVisibility;
    public static ReceiptFragment newInstance() {
        return new ReceiptFragment();
    }

    /**
     * Injection has to run before the presenter is constructed, since the presenter receives
     * paymentDocumentProvider in its constructor.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            ((AppBase) getActivity().getApplicationContext()).getAppComponent().inject(this);
        }
        currentDocumentPresenter = new CurrentDocumentPresenter(paymentDocumentProvider);
        paymentTypesPresenter = new PaymentTypesPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bound views such as messageWait are used right after this call, so they must already be
        // set when the base class returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // Joins the two strings with a newline so the wait overlay shows them on two lines.
        final String loadingMessage = String.format("%s\n%s", getString(R.string.please_wait), getString(R.string.receipt_status_data_update));
        messageWait.setText(loadingMessage);
        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Watches the root view and calls onSoftKeyboardShow and onSoftKeyboardHide on this
        // fragment.
        mKeyboardObserver = new KeyboardObserver(v);
        mKeyboardObserver.setKeyboardListener(this);

        // The menu is inflated here so that updateToolbarMenu, called at the end of this method,
        // can find its items.
        initToolbar();
        initToolbarData();
        initRecycler();
        // Built before the presenter attaches, because the presenter may call showSubtotal or
        // hideSubtotal, which use this list, during attachment.
        currentDocumentVatList = new CurrentDocumentVatListImpl.Builder()
                .vatBoxLayout(vatBox)
                .build();

        // Attached only after every view helper exists, since the presenter calls back into the
        // view methods below.
        currentDocumentPresenter.onFirstViewAttach(this);
        currentDocumentPresenter.onUpdateButton(paymentTypesPresenter.getPaymentTypeAllowed());
        // With no postponed documents, an empty one is created and the spinner data is rebuilt so
        // that it reads the list after creation.
        if (currentDocumentPresenter.getPostponedDocuments().isEmpty()) {
            currentDocumentPresenter.createEmptyDocument();
            initToolbarData();
        }

        // On tablets the receipt is refreshed right away, with a null event and the allowed
        // payment types.
        if (Util.isTablet()) {
            currentDocumentPresenter.onUpdate(null, paymentTypesPresenter.getPaymentTypeAllowed());
        }

        initListeners();
        updateToolbarMenu();
    }

    /**
     * throttleFirst passes the first click and drops the rest inside the window. For example, two
     * taps on pay 1 s apart reach onButtonPayClick once, because the window is 1500 ms, while the
     * same two taps on settings both go through, because that window is 500 ms.
     */
    protected void initListeners() {
        compositeDisposable.add(
                        RxView.clicks(settingsLayout)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(object -> currentDocumentPresenter.onReceiptSettingsClick())
        );

        compositeDisposable.add(
                        RxView.clicks(btnPay)
                        .throttleFirst(1500, TimeUnit.MILLISECONDS)
                        .subscribe(object -> currentDocumentPresenter.onButtonPayClick())
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the receipt number in the title each time the fragment returns to the
        // foreground.
        currentDocumentPresenter.onInitTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started state. Because onMessageEvent is sticky, the
        // latest sticky event of a matching type is delivered again on each registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first so it stops calling into views that are about to be
        // released, and then the click subscriptions are dropped.
        currentDocumentPresenter.detachView();
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_receipt;
    }

    @Override
    public void onSoftKeyboardShow() {
        if (null != mLayoutTotal) {
            // The current visibility is stored before hiding so onSoftKeyboardHide can restore it
            // rather than assume it was visible.
            keyboardTotalVisibility = mLayoutTotal.getVisibility();
            mLayoutTotal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSoftKeyboardHide() {
        if (null != mLayoutTotal) {
            mLayoutTotal.setVisibility(keyboardTotalVisibility);
        }
    }

    @Override
    public void showWrongTaxationDialog(DialogSelectTaxation.TaxationDialogListener listener, List<String> values) {
        // Skipped when the fragment is not attached, because getChildFragmentManager needs an
        // attached fragment. Unlike most dialogs here, this one is shown directly and kept in a
        // field.
        if (isAdded()) {
            taxationDialog = DialogSelectTaxation.newInstance(values, listener);
            taxationDialog.show(getChildFragmentManager(), DialogSelectTaxation.TAG);
        }
    }

    @Override
    public void hideSelectTaxationDialog() {
        // A dialog that is not visible is left alone and its reference stays in place.
        if (taxationDialog != null && taxationDialog.isVisible()) {
            taxationDialog.dismiss();
            taxationDialog = null;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            case UPDATE_RECEIPT_PAYMENT_PROPERTY_TYPE: {
                // установлен набор признаков оплаты.
                UpdateReceiptPaymentPropertyEvent paymentPropertyEvent = (UpdateReceiptPaymentPropertyEvent) event;
                // Events with this code must be UpdateReceiptPaymentPropertyEvent instances,
                // because of the cast above. The property is stored first, then the list and the
                // pay button are refreshed from it.
                currentDocumentPresenter.onUpdatePaymentPropertyType(paymentPropertyEvent.getPaymentProperty());
                currentDocumentPresenter.onUpdate(null, paymentTypesPresenter.getPaymentTypeAllowed());
                currentDocumentPresenter.onUpdateButton(paymentTypesPresenter.getPaymentTypeAllowed());
            } break;

            case UPDATE_RECEIPT_TAXATION:
                currentDocumentPresenter.onUpdateTaxation();
                break;

            case PAYMENT_CANCELED:
                currentDocumentPresenter.onUpdateButton(paymentTypesPresenter.getPaymentTypeAllowed());
                break;

            case STORE_UPDATED:
                // The store refresh takes the allowed payment types so the pay button can be
                // recomputed with the new data.
                currentDocumentPresenter.onStoreUpdate(paymentTypesPresenter.getPaymentTypeAllowed());
                removeIfSticky(event);
                break;

            case UPDATE_CURRENT_RECEIPT_LIST:
            case UPDATE_SPECIAL_TAXATION_TYPE:
                // Refreshes the title, the receipt contents for this event and the toolbar menu,
                // whose add-new item depends on whether the receipt is empty.
                currentDocumentPresenter.onInitTitle();
                currentDocumentPresenter.onUpdateReceipt(event, paymentTypesPresenter.getPaymentTypeAllowed());
                updateToolbarMenu();
                removeIfSticky(event);
                break;

            case UPDATE_PAYMENT_TYPE_LIST:
                currentDocumentPresenter.onUpdateButton(paymentTypesPresenter.getPaymentTypeAllowed());
                removeIfSticky(event);
                break;

            case CLIENT_UPDATED:
                currentDocumentPresenter.onUpdate(null, paymentTypesPresenter.getPaymentTypeAllowed());
                removeIfSticky(event);
                break;

            case CLIENT_DELETED:
            case DISCOUNT_CHANGED:
                currentDocumentPresenter.onUpdate(null, paymentTypesPresenter.getPaymentTypeAllowed());
                break;

            case SWITCH_POSTPONED:
                // Reloads the postponed list before refreshing, then rebuilds the spinner adapter
                // and menu so they match that list.
                currentDocumentPresenter.updatePostponedDocuments();
                currentDocumentPresenter.onUpdate(null, paymentTypesPresenter.getPaymentTypeAllowed());
                initToolbarData();
                updateToolbarMenu();
                break;

            case SELECT_POSTPONED:
                // The index is looked up before the document is loaded, and the spinner moves
                // without animation only when the document is found, since indexOf returns -1
                // otherwise.
                PostponedReceiptSelectedMessageEvent postponedReceiptMessage = (PostponedReceiptSelectedMessageEvent) event;
                int documentIndex = currentDocumentPresenter.getPostponedDocuments().indexOf(postponedReceiptMessage.getDocument());
                selectPostponedDocument(postponedReceiptMessage.getDocument());
                if (documentIndex >= 0) {
                    toolbarSpinner.setSelection(documentIndex, false);
                }
                break;

            case PAYMENT_SUCCESS:
                // After a successful payment the receipt document is deleted, and the postponed
                // list in the host is refreshed only when the host is MainActivity.
                currentDocumentPresenter.deleteReceiptDocument();
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).updatePostponed();
                }
                break;

            case CATALOG_ENTER_FAVOURITES_CONTEXT:
                currentDocumentList.showFavouritesLayout();
                // Current visibilities are saved before both total views are hidden while
                // favourites are being picked.
                totalViewVisibility = mTotalView.getVisibility();
                layoutTotalVisibility = mLayoutTotal.getVisibility();
                mTotalView.setVisibility(View.GONE);
                mLayoutTotal.setVisibility(View.GONE);
                break;

            case CATALOG_EXIT_FAVOURITES_CONTEXT:
            case CATALOG_FAVOURITES_SAVED:
                // Leaving favourites, by exit or by save, puts back the visibilities saved when
                // the context was entered.
                mTotalView.setVisibility(totalViewVisibility);
                mLayoutTotal.setVisibility(layoutTotalVisibility);
                currentDocumentList.hideFavouritesLayout();
                break;
        }
    }

    @Override
    public void selectPaymentMethod() {
        AppLogger.info("ReceiptFragment#selectPaymentMethod, current document: " + currentDocumentPresenter.getCurrentPaymentDocument().documentNumber());
        List<PaymentType> paymentTypes = paymentTypesPresenter.getPaymentTypeAllowed();
        // With exactly one allowed type the chooser is skipped. For example, a list holding only
        // CASH calls onPaymentMethodSelected(CASH) directly. A list of any other size, including
        // an empty one, opens the chooser.
        boolean isOnly = paymentTypes.size() == 1;
        if (isOnly) {
            AppLogger.info("ReceiptFragment#selectPaymentMethod, is only one allow: " + paymentTypes.get(0).name());
            currentDocumentPresenter.onPaymentMethodSelected(paymentTypes.get(0));
        } else {
            BaseDialogFragment dialogFragment = DialogFabric.createChoosePaymentMethodDialog(new OnMethodSelectListener() {
                @Override
                public void onMethodSelected(PaymentType paymentType) {
                    AppLogger.info("ReceiptFragment#onMethodSelected: " + paymentType.name());
                    currentDocumentPresenter.onPaymentMethodSelected(paymentType);
                }

                @Override
                public void onMethodCancel() {
                    // Cancelling only writes a log entry; the receipt and the pay button are not
                    // changed.
                    AppLogger.info("ReceiptFragment#onMethodCancel");
                }
            });

            // Posted to the bus so that another subscriber shows the dialog; this fragment does
            // not display it itself.
            EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
        }
    }

    @Override
    public void showPrepaymentAmountDialog(double maxAmount, double minAmount, PrepaymentAmountPresenter presenter) {
        // The bounds and the presenter are passed to the dialog together so the amount entered can
        // be checked against maxAmount and minAmount.
        PaymentAmountDialog dialogFragment = PaymentAmountDialog.newInstance(maxAmount, minAmount, presenter);
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    @Override
    public void onItemClick(Transaction transaction) {
        // The product is looked up again by id, because the transaction can refer to a product row
        // that no longer exists. In that case only a toast is shown.
        if (Products.getByProductId(transaction.getProduct_id()) == null) {
            Util.showToast(R.string.error_message_product_does_not_exist);
        } else {
            // Opens the item dialog with the transaction's modifier, marking tag and allowed
            // price-change range, so it shows the line as it is in the receipt.
            BaseDialogFragment dialog = DialogFabric.createCatalogItemViewDialog(
                    transaction.getProduct(), transaction.getModifier_id(),
                    transaction.getMarking_tag(), transaction.getPrice_changed_range());
            EventBus.getDefault().post(new DialogMessageEvent(dialog));
        }
    }

    @Override
    public void updateTransactions(List<PrecheckItem> items, UpdateListMessageEvent event) {
        currentDocumentList.updateList(event, items);
    }

    @Override
    public void showTaxation(Taxation current) {
        // A null taxation hides the label instead of showing empty text.
        if (current == null) {
            taxationText.setVisibility(View.GONE);
        } else {
            taxationText.setVisibility(View.VISIBLE);
            taxationText.setText(current.getName());
        }
    }

    @Override
    public void hideTaxation() {
        taxationText.setVisibility(View.GONE);
    }

    @Override
    public void markingValidationInProgress() {
        // Marks the shared cache as validating and blocks payment. The posted
        // UPDATE_CURRENT_RECEIPT_LIST comes back to onMessageEvent and redraws the list with the
        // new status.
        MarkingValidationDataCache.INSTANCE.updateStatusValidating();
        btnPay.setEnabled(false);
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST));
    }

    @Override
    public void markingValidationComplete() {
        // Re-enables payment and posts the same list refresh so that validation results show up.
        btnPay.setEnabled(true);
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST));
    }

    @Override
    public void showMessage(int stringId) {
        if (getActivity() != null) {
            // Wrapped in runOnUiThread so the presenter can call this from any thread. The message
            // is dropped when the fragment has no activity.
            getActivity().runOnUiThread(() -> Util.showToast(stringId));
        }
    }

    @Override
    public void showWait() {
        layoutWait.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWait() {
        layoutWait.setVisibility(View.GONE);
    }

    @Override
    public void returnToBack() {
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();

            FragmentManager manager = activity.getSupportFragmentManager();
            List<Fragment> fragmentList = manager.getFragments();
            // Looks at the last fragment in the activity's manager to decide what backing out
            // means.
            Fragment lastFragment = fragmentList.get(fragmentList.size() - 1);

            if (lastFragment.getClass() == MobileChoosePayMethodDialog.class ||
                    lastFragment.getClass() == ChoosePayMethodDialog.class) {
                // A payment-method chooser on top is removed at once. commitAllowingStateLoss
                // allows this even after state has been saved, and executePendingTransactions
                // applies it before returning.
                manager.beginTransaction()
                        .remove(fragmentList.get(fragmentList.size() - 1))
                        .commitAllowingStateLoss();
                manager.executePendingTransactions();
            } else {
                // Otherwise this finishes an activity this one started for result with request
                // code 204.
                activity.finishActivity(204);
            }
        }
    }

    @Override
    public void hidePaymentPropertyType() {
        paymentTypeText.setVisibility(View.GONE);
    }

    @Override
    public void showPaymentPropertyType(PaymentProperty property) {
        paymentTypeText.setVisibility(View.VISIBLE);
        // Shows the display name of the selected payment property.
        paymentTypeText.setText(property.getName());
    }

    @Override
    public void showSubtotal(SubtotalItem subtotalItem) {
        AppLogger.log("showVatList");
        // The block is shown and the subtotal rows are refreshed from the given item.
        vatBlock.setVisibility(View.VISIBLE);
        currentDocumentVatList.updateSubtotal(subtotalItem);
    }

    @Override
    public void hideSubtotal() {
        AppLogger.log("hideVatList");
        // The block is hidden and the rows are cleared through the VAT list helper.
        vatBlock.setVisibility(View.GONE);
        currentDocumentVatList.hideList();
    }

    @Override
    public void showDiscount(Transaction discountToEdit) {
        // Tablets post a dialog; phones open a separate activity that animates out from the center
        // of the receipt list.
        if (Util.isTablet()) {
            DiscountDialog dialog = DiscountDialog.newInstanceForReceipt(null);
            EventBus.getDefault().post(new DialogMessageEvent(dialog));
        } else {
            MobileDiscountActivity.showForReceipt(getActivity(), AnimationUtils.getViewCenter(mLayoutReceiptList));
        }
    }

    @Override
    public void onDiscountClick(Transaction transaction) {
        // The presenter decides whether to open the discount editor or report a problem through
        // showWrongDiscountDialog.
        currentDocumentPresenter.onShowDiscount();
    }

    @Override
    public void showWrongDiscountDialog() {
        DialogNavigator.showWrongDiscountDialog(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                // Confirming with the right button tries opening the discount editor again.
                currentDocumentPresenter.onShowDiscount();
            }
        });
    }

    @Override
    public void onClientClick(Transaction transaction) {
        // Routed to the presenter, which calls showClientDialog with the client and the current
        // document.
        currentDocumentPresenter.onClientClick();
    }

    @Override
    public void showClientDialog(LoyalClient loyalClient, CurrentPaymentDocument document) {
        // Adding a client and removing it from the document both trigger the same full receipt
        // refresh, because either one changes totals and discount lines.
        DialogMessageEvent event = new DialogMessageEvent(ShowClientDialog.newInstance(loyalClient,
                new ShowClientDialog.OnClientListener() {
                    @Override
                    public void onAddClient() {
                        currentDocumentPresenter.onUpdate(null, paymentTypesPresenter.getPaymentTypeAllowed());
                    }

                    @Override
                    public void onRemoveClientFromCurrentDocument() {
                        currentDocumentPresenter.onUpdate(null, paymentTypesPresenter.getPaymentTypeAllowed());
                    }

                    @Override
                    public void onDeleteClient(boolean allowRemoveClient) {
                        // Deleting a client refreshes the receipt only when the dialog reports the
                        // removal was allowed.
                        if (allowRemoveClient) {
                            onRemoveClientFromCurrentDocument();
                        }
                    }
                }, document));
        event.setSticky(true);
        // Posted sticky, unlike the other dialogs here, so a subscriber that registers after the
        // post still receives it.
        EventBus.getDefault().postSticky(event);
    }


    @Override
    public void showReceiptSettings(ReceiptSettingsPresenter presenter) {
        // Both variants get the presenter, the allowed payment types and whether the current
        // receipt is empty. The instance is kept so hideReceiptSettings can dismiss it.
        if (Util.isTablet()) {
            dialogFragment = ReceiptSettingDialog.newInstance(
                    presenter,
                    paymentTypesPresenter.getPaymentTypeAllowed(),
                    currentDocumentPresenter.checkEmptyCurrent());
            dialogFragment.show(getChildFragmentManager(), dialogFragment.getTag());
        } else {
            receiptSettingsFragment = ReceiptSettingsFragment.newInstance(
                    presenter,
                    paymentTypesPresenter.getPaymentTypeAllowed(),
                    currentDocumentPresenter.checkEmptyCurrent());
            receiptSettingsFragment.show(getChildFragmentManager(), receiptSettingsFragment.getTag());
        }
    }

    @Override
    public void hideReceiptSettings() {
        if (Util.isTablet()) {
            dialogFragment.dismiss();
        } else {
            receiptSettingsFragment.dismiss();
        }
    }

    @Override
    public void onViewClicked() {
        // callOnClick runs the listener that RxView.clicks installed, so this simulated tap also
        // goes through the 1500 ms throttle.
        btnPay.callOnClick();
    }

    @Override
    public void showPayment(PaymentType paymentType) {
        try {
            // Any failure while opening payment is logged and shown as a toast with the exception
            // message instead of reaching the caller.
            ActivityNavigator.showPayment(getActivity(), paymentType);
        } catch (Exception ex) {
            AppLogger.error("showPayment ex = " + ex);
            Util.showToast(ex.getMessage());
        }
    }

    @Override
    public void showCryptoPayment(PaymentType paymentType, CryptoPaymentMethod cryptoPaymentMethod) {
        try {
            // There are three paths. If terms of service must be signed and none is cached, only
            // the terms dialog opens and no crypto transaction is created. Otherwise an empty
            // crypto transaction is stored first, then either verification or the payment screen
            // starts.
            if (requiresTermsOfServiceSign(cryptoPaymentMethod) && noCachedSignature()) {
                showTermsOfService(cryptoPaymentMethod);
            } else {
                CryptoTransactions.createAndInsertEmptyCryptoTransaction(cryptoPaymentMethod);
                if (requiresVerification(cryptoPaymentMethod)) {
                    showVerification(paymentType);
                } else {
                    showCryptoPayment(paymentType);
                }
            }
        } catch (Exception ex) {
            AppLogger.error("showPayment ex = " + ex);
            Util.showToast(ex.getMessage());
        }
    }

    private void showCryptoPayment(PaymentType paymentType) {
        // Passes the crypto product of the current document's crypto transaction, or null when
        // there is none. The lookup runs a second time to read the product.
        ActivityNavigator.showCryptoPayment(getActivity(), paymentType, CryptoTransactions.getForCurrentDocument() != null
                ? CryptoTransactions.getForCurrentDocument().getCryptoProduct() : null);
    }

    private void showVerification(PaymentType paymentType) {
        // The helper is initialised before verification starts. The result returns to the activity
        // with REQUEST_ZENTANO_VERIFICATION.
        ZentanoHelper.init(paymentType, paymentDocumentProvider);
        VerificationClient.getInstance().startForResult(getActivity(), REQUEST_ZENTANO_VERIFICATION, null, VerificationMode.SINGLE_STAGE);
    }

    private boolean requiresVerification(CryptoPaymentMethod paymentMethod) {
        // Read from the method's crypto fields. When true, verification runs before the payment
        // screen.
        return paymentMethod.getCryptoFields().requiresZentanoVerification();
    }

    private void showTermsOfService(CryptoPaymentMethod cryptoPaymentMethod) {
        // Builds the terms dialog from the crypto product for this method and posts it. Payment
        // does not continue from here.
        CryptoTermsOfServiceDialog dialog = CryptoTermsOfServiceDialog.newInstance(CryptoProductsHelper.cryptoProductFromCryptoPaymentProduct(cryptoPaymentMethod), PaymentType.CASH, false);
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    private boolean noCachedSignature() {
        // The signature is cached in a static field of the dialog class, so a null value there
        // means no signature is held.
        return CryptoTermsOfServiceDialog.LAST_SIGNATURE_BITMAP_BYTE_ARRAY == null;
    }

    private boolean requiresTermsOfServiceSign(CryptoPaymentMethod cryptoPaymentMethod) {
        // TextUtils.isEmpty counts both null and "" as empty, so terms are required only when a
        // URL is present.
        return !TextUtils.isEmpty(cryptoPaymentMethod.getCryptoFields().getTermsOfServiceUrl());
    }

    @Override
    public void updatePayButton(FiscalHelper.Allowance type, String messageString, boolean checkGap) {
        btnPay.setText(messageString);
        // checkGap disables the button. While it is enabled, the background follows the allowance,
        // with DENIED and INCORRECT sharing one style; a disabled button always gets the disabled
        // style whatever the type.
        btnPay.setEnabled(!checkGap);
        if (btnPay.isEnabled()) {
            switch (type) {
                case ALLOWED:
                    btnPay.setBackgroundResource(R.drawable.selector_button_fiscal_allowed);
                    break;
                case WARNING:
                    btnPay.setBackgroundResource(R.drawable.selector_button_fiscal_warning);
                    break;
                case DENIED:
                case INCORRECT:
                    btnPay.setBackgroundResource(R.drawable.selector_button_fiscal_denied);
                    break;
            }
        } else {
            btnPay.setBackgroundResource(R.drawable.selector_button_fiscal_disabled);
        }

        // The cheque peek info in MainActivity is refreshed after each button update.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateChequePeekInfo();
        }
    }

    @Override
    public void showWarningDialog(String value) {
        TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(
                getString(R.string.dialog_fiscal_warning_title),
                getString(R.string.dialog_fiscal_warning_message, value),
                getString(R.string.dialog_fiscal_warning_proceed),
                getString(R.string.dialog_fiscal_warning_cancel));
        // Only the proceed handler is overridden, and it calls paymentAllowed. Cancelling leaves
        // the payment not started.
        dialog.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                currentDocumentPresenter.paymentAllowed();
            }
        });
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    @Override
    public void showIncorrectDialog(String value) {
        OneButtonDialogFragment dialog = OneButtonDialogFragment.createInstance(
                getString(R.string.dialog_fiscal_denied_title), Util.getString(R.string.dialog_incorrect_sum_message), getString(R.string.ok));
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    @Override
    public void showDeniedDialog(String value, String avail) {
        // The message is filled with value and avail so both amounts appear in the dialog.
        OneButtonDialogFragment dialog = OneButtonDialogFragment.createInstance(
                getString(R.string.dialog_fiscal_denied_title), Util.getString(R.string.dialog_fiscal_denied_message, value, avail), getString(R.string.ok));
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    @Override
    public void updateTotalAmount(String total) {
        // Null-checked because the presenter may call this when the view is not bound.
        if (null != mTotalView) {
            mTotalView.setText(total);
        }
    }

    @Override
    public void updateTitle(String number) {
        // The receipt number is inserted into the header string resource.
        toolbar.setTitle(Util.getString(R.string.receipt_header_number, number));
    }

    private void showConfirmClear() {
        TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(
                R.string.attention,
                R.string.clear_receipt_message,
                R.string.no,
                R.string.yes);
        // Only the right button, labelled yes, clears the receipt; no just closes the dialog.
        dialog.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                clearCurrentDocument();
            }
        });
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    private void initToolbar() {
        toolbar.inflateMenu(R.menu.catalog_current_document_menu);
        toolbar.setOnMenuItemClickListener(getToolbarMenuClickListener());

        // Only phones get a close icon, which posts CLOSE_CHEQUE for another subscriber to handle.
        if (!Util.isTablet()) {
            toolbar.setNavigationIcon(HomeIcon.CLOSE_BLACK.getIconRes());
            toolbar.setNavigationOnClickListener(v -> EventBus.getDefault().post(new MessageEvent(MessageEventCode.CLOSE_CHEQUE)));
        }
    }

    private void updateToolbarMenu() {
        Menu menu = toolbar.getMenu();
        // When postponed receipts are allowed, add-new is shown only for a non-empty receipt and
        // the spinner stands in for the title. For example, with three documents the spinner keeps
        // its dropdown background and the title text is empty.
        if (SettingProvider.getInstance().getAllowPostponedReceipts()) {
            menu.findItem(R.id.add_new_action).setVisible(!currentDocumentPresenter.checkEmptyCurrent());
            toolbarSpinner.setVisibility(View.VISIBLE);

            if (currentDocumentPresenter.getPostponedDocuments().size() == 1) {
                // With exactly one document its background is removed so it does not look like a
                // dropdown; initToolbarData disables it as well.
                toolbarSpinner.setBackground(null);
            }

            ((CustomFontTextView) toolbar.findViewById(R.id.toolbar_title)).setText(currentDocumentPresenter.getPostponedDocuments().isEmpty()
                    ? this.getString(R.string.initial_receipt_title)
                    : "");
        } else {
            menu.findItem(R.id.add_new_action).setVisible(false);
            toolbarSpinner.setVisibility(View.GONE);
            ((CustomFontTextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.receipt_toolbar_title);
        }
    }

    private void initToolbarData() {
        List<Document> postponedDocuments = currentDocumentPresenter.getPostponedDocuments();
        toolbarAdapter = new PostponedReceiptsAdapter(getContext(), postponedDocuments, paymentDocumentProvider);

        // Exactly one document means there is nothing to switch to, so the spinner does not react.
        if (postponedDocuments.size() == 1) {
            toolbarSpinner.setEnabled(false);
            toolbarSpinner.setClickable(false);
        } else {
            toolbarSpinner.setEnabled(true);
            toolbarSpinner.setClickable(true);
        }

        toolbarSpinner.setAdapter(toolbarAdapter);

        // The presenter picks the candidate document and records it as the postponed receipt, and
        // the spinner then moves to its position without animation when it is in the list.
        Document document = currentDocumentPresenter.getPostponedReceiptCandidate();
        currentDocumentPresenter.setPostponedReceiptDocument(document);
        int documentIndex = currentDocumentPresenter.getPostponedDocuments().indexOf(document);
        if (documentIndex >= 0) {
            toolbarSpinner.setSelection(documentIndex, false);
        }

        // The candidate is loaded only when the list is non-empty.
        if (!postponedDocuments.isEmpty()) {
            currentDocumentPresenter.loadPostponedReceipt(document.getDocument_number());
        }

        toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Posts the chosen document as a sticky PostponedReceiptSelectedMessageEvent, the
                // type that the SELECT_POSTPONED branch of onMessageEvent casts to.
                EventBus.getDefault().postSticky(new PostponedReceiptSelectedMessageEvent(
                        currentDocumentPresenter.getPostponedDocuments().get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void selectPostponedDocument(Document document) {
        // Loads the document by number, then refreshes the receipt and toolbar menu to match it.
        currentDocumentPresenter.loadPostponedReceipt(document.getDocument_number());
        currentDocumentPresenter.onUpdate(null, paymentTypesPresenter.getPaymentTypeAllowed());
        updateToolbarMenu();
    }

    private Toolbar.OnMenuItemClickListener getToolbarMenuClickListener() {
        return item -> {
            if (item.getItemId() == R.id.delete_action) {
                showConfirmClear();
                return true;
            } else if (item.getItemId() == R.id.add_new_action) {
                // Add-new ensures a document exists, saves the current one as pending, clears it
                // and starts a new empty one before refreshing the menu. Returning true marks the
                // item as handled; other items return false.
                if (currentDocumentPresenter.getPostponedDocuments().isEmpty()) {
                    currentDocumentPresenter.createEmptyDocument();
                }
                currentDocumentPresenter.savePending();
                clearCurrentDocument();
                currentDocumentPresenter.createEmptyDocument();
                updateToolbarMenu();
                return true;
            }
            return false;
        };
    }

    private void initRecycler() {
        currentDocumentList = new CurrentDocumentListImpl.Builder()
                .layoutReceiptList(mLayoutReceiptList)
                .layoutRecipeEmpty(mLayoutRecipeEmpty)
                .layoutReceiptFavourite(layoutReceiptFavourite)
                .recyclerView(mRecyclerView)
                .build();
        currentDocumentList.init(this);
        currentDocumentList.setOnSlideDeleteListener(transaction -> {
            // Swiping away the client-discount row removes the client instead of deleting a
            // transaction. Either way the title and receipt are refreshed afterwards.
            if (TransactionDisplayUtil.isClientDiscountTransaction(transaction)) {
                currentDocumentPresenter.removeClientIfExists();
            } else {
                currentDocumentPresenter.deleteTransaction(transaction);
            }
            currentDocumentPresenter.onInitTitle();
            currentDocumentPresenter.onUpdate(null, paymentTypesPresenter.getPaymentTypeAllowed());
        });
    }

    private void removeIfSticky(final MessageEvent event) {
        // Only events flagged as sticky are removed from the bus, since a plain post leaves no
        // sticky copy.
        if (event.isSticky()) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void clearCurrentDocument() {
        // The document is cleared first, then the view is redrawn from the now-empty state.
        currentDocumentPresenter.clearCurrentDocument();
        currentDocumentPresenter.onUpdate(null, paymentTypesPresenter.getPaymentTypeAllowed());
    }

    @Override
    public void postponedDocumentsUpdated() {
        // Tells other subscribers the postponed list changed, then rebuilds the spinner from the
        // presenter's list.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_POSTPONED));
        initToolbarData();
    }

    @OnClick(R.id.layout_recipe_btn)
    @Optional
    public void onEmptyReceiptAddBtnClicked() {
        getActivity().onBackPressed();
    }

    /**
     * Asks other subscribers to save the favourites draft; the totals come back here on
     * CATALOG_FAVOURITES_SAVED.
     */
    @OnClick(R.id.btn_receipt_add_to_favourite)
    @Optional
    public void onReceiptFavSubmitClicked() {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.CATALOG_SAVE_FAVOURITES_DRAFT));
    }
}
