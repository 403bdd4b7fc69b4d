/*
 * Shows a receipt before it is finalized, as a dialog with a toolbar: the transaction list,
 * taxation, payment property, an optional client e-mail switch and a finalize button. The fragment
 * builds a FinalizeReceiptPresenter from the Document in its arguments and the hide listener. It
 * forwards the finalize, close and adapter-update actions to that presenter. The
 * FinalizeReceiptView methods are the callbacks the presenter uses, once given this fragment in
 * onFirstViewAttach, to fill the screen, pick a payment method, open payment, show success or
 * close. The payment-method chooser is not shown directly but posted on the EventBus as a
 * DialogMessageEvent.
 */
package com.solrelor.register.ui.pages.bill.finalize;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.adapters.PrecheckAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.payment.OnMethodSelectListener;
import com.solrelor.register.ui.pages.bill.payment.SuccessPaymentActivity;
import com.solrelor.register.ui.pages.bill.views.FinalizeEmailSwitcherWrapper;
import com.solrelor.register.ui.presenters.bill.FinalizeReceiptPresenter;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.solrelor.register.ui.viewimpl.bill.FinalizeReceiptView;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinalizeReceiptFragment extends BaseDialogFragmentWithToolbar implements FinalizeReceiptView {

    @BindView(R.id.rv_fr_finalize_receipt) RecyclerView receiptRecycler;
    @BindView(R.id.cftv_fr_finalize_receipt_taxation) CustomFontTextView taxationText;
    @BindView(R.id.cftv_fr_finalize_receipt_payment_property) CustomFontTextView paymentTypeText;
    @BindView(R.id.cbt_fr_finalize_receipt_finalize) CustomFontButton finalizeReceiptButton;
    @BindView(R.id.swtv_fr_finalize_receipt_client_email)
    SwitcherWithTextView emailSwitcher;

    private FinalizeEmailSwitcherWrapper emailSwitcherWrapper;

    private FinalizeReceiptPresenter finalizeReceiptPresenter;
    private PrecheckAdapter adapter;
    private PaymentTypesPresenter paymentTypesPresenter;
    /**
     * Set only by newInstance and handed to the presenter in onViewCreated; it is a plain field
     * and is not part of the arguments Bundle.
     */
    private FinalizeReceiptView.OnHideFinalizeListener onHideFinalizeListener;

    /**
     * Argument key under which newInstance stores the whole Parcelable Document, which
     * onViewCreated reads back.
     */
    private static final String DOCUMENT_NUMBER_KEY = "DOCUMENT_NUMBER_KEY";

    public static FinalizeReceiptFragment newInstance(final Document document,
                                                      final OnHideFinalizeListener onHideFinalizeListener) {
        AppLogger.log("FinalizeReceiptFragment newInstance");
        final FinalizeReceiptFragment finalizeReceiptFragment = new FinalizeReceiptFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(DOCUMENT_NUMBER_KEY, document);
        finalizeReceiptFragment.setArguments(bundle);
        finalizeReceiptFragment.onHideFinalizeListener = onHideFinalizeListener;
        return finalizeReceiptFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();
        final AppBase appBase = (AppBase) getContext().getApplicationContext();
        // Creates the presenter with the hide listener and the Document from the arguments, then
        // has the application component inject it. The click and adapter lambdas read this field
        // only when they fire.
        appBase.getAppComponent().inject(finalizeReceiptPresenter = new FinalizeReceiptPresenter(onHideFinalizeListener, (Document) arguments.getParcelable(DOCUMENT_NUMBER_KEY)));
        paymentTypesPresenter = new PaymentTypesPresenter();

        initToolbar();
        finalizeReceiptButton.setOnClickListener((view1 -> finalizeReceiptPresenter.onFinalizeClick()));
        // Called last, so the toolbar and button are wired before the presenter starts using this
        // view.
        finalizeReceiptPresenter.onFirstViewAttach(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so the presenter drops this view together with its views.
        finalizeReceiptPresenter.detachView();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_finalize_receipt;
    }

    @Override
    public void setTitle(final String title) {
        // The presenter's title is inserted into the receipt_header_number format string.
        toolbarPresenter.setTitle(Util.getString(R.string.receipt_header_number, title));
    }

    @Override
    public void showTransactions(final List<Transaction> transactions) {
        // adapter is null until initRecycler has run with a context, so this call must come after
        // it.
        adapter.setData(transactions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTaxation(final Taxation taxation) {
        taxationText.setText(taxation.getName());
    }

    @Override
    public void hideTaxation() {
        // GONE also frees the row's space in the layout.
        taxationText.setVisibility(View.GONE);
    }

    @Override
    public void showPaymentPropertyType(final PaymentProperty paymentType) {
        paymentTypeText.setText(paymentType.getName());
    }

    @Override
    public void close() {
        // The presenter also closes from onDestroyView, which a turned screen reaches after its
        // state is saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void selectPaymentMethod(final PaymentType excludeType) {
        AppLogger.log("selectPaymentMethod excludeType = " + excludeType);
        final List<PaymentType> allowed = paymentTypesPresenter.getPaymentTypeAllowed(excludeType);
        // The list comes from PaymentTypesPresenter with excludeType left out; any size other than
        // one, including zero, goes to the chooser dialog.
        if (allowed.size() == 1) {
            // Оплата возможна только одним способом
            finalizeReceiptPresenter.onSelectedPaymentMethod(allowed.get(0));
        } else {
            // Оплата возможна несколькими способами - запросить у юзера выбор
            final BaseDialogFragment dialog = DialogFabric.createChoosePaymentMethodDialog(new OnMethodSelectListener() {
                @Override
                public void onMethodSelected(PaymentType method) {
                    finalizeReceiptPresenter.onSelectedPaymentMethod(method);
                }

                // Cancelling the chooser leaves the receipt open with no payment method chosen.
                @Override
                public void onMethodCancel() {
                }
            });
            // The dialog is handed over on the default EventBus as a DialogMessageEvent instead of
            // being shown by this fragment.
            EventBus.getDefault().post(new DialogMessageEvent(dialog));
        }
    }

    @Override
    public void paymentSuccess(final Document document) {
        // Starts the success screen for a result from the host activity, passing the finalized
        // document.
        SuccessPaymentActivity.showSuccessFinalize100ForResult(getActivity(), document);
    }

    @Override
    public void showPayment(final PaymentType paymentType) {
        // Any exception from opening the payment screen is logged and its message shown as a
        // toast, and the fragment stays open.
        try {
            ActivityNavigator.showPayment(getActivity(), paymentType);
        } catch (Exception e) {
            AppLogger.error("showPayment ex = " + e);
            Util.showToast(e.getMessage());
        }
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void initRecycler() {
        final Context context = getContext();
        // Without a context nothing is set up, and adapter stays null.
        if(context == null){
            return;
        }
        receiptRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Dividers use the receipt divider padding in pixels and the mobile flag.
        receiptRecycler.addItemDecoration (new CustomDividerItemDecoration(context, Util.getDimensionPixelSize(R.dimen.padding_receipt_item_divider), Util.isMobile(), 0));
        adapter = new PrecheckAdapter(receiptRecycler, false);
        // Each adapter update asks the presenter to recompute the finalize button's title and
        // enabled state.
        adapter.setOnUpdateListener(() -> finalizeReceiptPresenter.updatePaymentButton());
        receiptRecycler.setAdapter(adapter);
    }

    /**
     * Sticky delivery means an event posted before this fragment subscribed still arrives, on the
     * main thread, once it subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent event) {
        if (event.getMessageCode() == MessageEventCode.CLIENT_EMAIL_SHOW_DIALOG_FOR_INPUT) {
            // Turning the switch on is the reaction to a request for client e-mail input.
            emailSwitcher.setChecked(true);
        }
    }

    @Override
    public void showErrorEmailPayment() {
        Util.showToast(R.string.payment_link_error_client_email_is_empty);
    }

    @Override
    public void showEmailInput(final CurrentPaymentDocument currentPaymentDocument) {
        emailSwitcher.setVisibility(View.VISIBLE);
        // The wrapper ties the switch to the current payment document and is rebuilt on each call.
        emailSwitcherWrapper = new FinalizeEmailSwitcherWrapper(emailSwitcher, currentPaymentDocument);
    }

    @Override
    public void updatePaymentButton(String title, boolean enabled) {
        finalizeReceiptButton.setText(title);
        finalizeReceiptButton.setEnabled(enabled);
    }

    private void initToolbar() {
        // The toolbar's navigation button asks the presenter to close instead of dismissing the
        // dialog directly.
        toolbarPresenter.getToolbar().setNavigationOnClickListener((view) -> finalizeReceiptPresenter.onCloseClick());
    }
}
