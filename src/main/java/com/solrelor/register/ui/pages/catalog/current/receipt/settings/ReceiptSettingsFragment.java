/*
 * Shows the current receipt's settings in a bottom sheet: client, discount, extra detail, email,
 * taxation, payment property, pay and delete. ReceiptSettingsPresenter handles the clicks and
 * drives the sheet back through the ReceiptSettingsView methods, and dialogs are opened by posting
 * DialogMessageEvent on the default EventBus. The order is fixed: newInstance supplies the
 * presenter, onCreateView binds views and wires clicks, onViewCreated attaches the presenter,
 * onStart and onStop bound the event subscription, and onDestroyView unbinds and destroys the
 * presenter.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.PostponedReceiptSelectedMessageEvent;
import com.solrelor.register.components.events.UpdateReceiptPaymentPropertyEvent;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.FiscalHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.adapters.spinner.TaxationAdapter;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.pages.bill.views.EmailSwitcherWrapper;
import com.solrelor.register.ui.pages.catalog.current.AddDetailDialog;
import com.solrelor.register.ui.pages.catalog.current.ClientListDialog;
import com.solrelor.register.ui.pages.catalog.current.DiscountDialog;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountActivity;
import com.solrelor.register.ui.pages.catalog.current.OnChangeDetailListener;
import com.solrelor.register.ui.pages.catalog.current.ShowClientDialog;
import com.solrelor.register.ui.presenters.catalog.ReceiptSettingsPresenter;
import com.solrelor.register.ui.viewimpl.ReceiptSettingsView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.utils.AnimationUtils;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptSettingsFragment extends BottomSheetDialogFragment implements ReceiptSettingsView {
    /**
     * Set only by newInstance and never restored from a Bundle, so the fragment must be built
     * through that factory before any lifecycle callback runs.
     */
    ReceiptSettingsPresenter presenter;
    List<PaymentType> paymentTypesAllowed;
    boolean receiptEmpty;
    Unbinder unbinder;
    /**
     * Created in initEmailSwitcher; clearEmail and showEmail dereference it, so initEmailSwitcher
     * must run before either of them.
     */
    EmailSwitcherWrapper emailSwitcherWrapper;
    @BindView(R.id.fl_fr_receipt_settings_client)
    FrameLayout clientLayout;
    @BindView(R.id.fl_fr_receipt_settings_discount)
    FrameLayout discountLayout;
    @BindView(R.id.fl_fr_receipt_settings_add_detail)
    FrameLayout addDetailLayout;
    @BindView(R.id.fl_fr_receipt_settings_exit)
    FrameLayout closeLayout;
    @BindView(R.id.tlvtv_fr_receipt_settings_client)
    TwoLineVerticalTextView clientText;
    @BindView(R.id.tlvtv_fr_receipt_settings_discount)
    TwoLineVerticalTextView discountText;
    @BindView(R.id.tlvtv_fr_receipt_settings_add_detail)
    TwoLineVerticalTextView addDetailText;
    @BindView(R.id.cb_fr_receipt_settings_apply)
    protected CustomButton continueButton;
    @BindView(R.id.swtv_fr_receipt_settings_client_email)
    SwitcherWithTextView emailSwitcher;
    @BindView(R.id.swhv_fr_receipt_settings_taxation)
    SpinnerWithHintView taxationSpinner;
    @BindView(R.id.swhv_fr_receipt_settings_payment_type)
    SpinnerWithHintView paymentTypeSpinner;
    @BindView(R.id.lly_fr_receipt_settings_root)
    LinearLayout rootLayout;
    @BindView(R.id.delete_receipt_btn)
    CustomFontButton deleteReceiptBtn;

    public static ReceiptSettingsFragment newInstance(ReceiptSettingsPresenter presenter, List<PaymentType> paymentTypesAllowed, boolean receiptEmpty) {
        ReceiptSettingsFragment fragment = new ReceiptSettingsFragment();
        fragment.presenter = presenter;
        fragment.paymentTypesAllowed = paymentTypesAllowed;
        fragment.receiptEmpty = receiptEmpty;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expands the bottom sheet fully as soon as the dialog appears, instead of leaving it in
        // the behavior's default collapsed state.
        getDialog().setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            BottomSheetBehavior.from(d.findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        final View view = inflater.inflate(R.layout.fragment_receipt_settings, container, false);
        // Binding must happen before initUi, which sets listeners on the bound views; the Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initUi();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached only once the view tree exists, so its first callbacks find
        // the bound views in place.
        presenter.onFirstViewAttach(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop. Because onMessageEvent is sticky,
        // the latest sticky MessageEvent arrives right at registration, so a change posted while
        // the sheet was stopped is still applied.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the discount text is refreshed after returning from
        // MobileDiscountActivity or any other screen.
        presenter.onUpdateDiscountEvent(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Message codes not listed here are ignored.
        switch (event.getMessageCode()) {
            case CLIENT_EMAIL_RESET:
                presenter.onEmailReset(this);
                break;
            case CLIENT_EMAIL_SHOW_DIALOG_FOR_INPUT:
                emailSwitcher.setChecked(true);
                break;
            case CLIENT_UPDATED:
                presenter.onEmailUpdated(this);
                break;
            case SHOW_PHONE_RECEIPT_WEB_FRAGMENT:
                // getDialog() can be null, so the call is guarded. Hiding instead of dismissing
                // keeps the fragment and its state while the web fragment is open, and
                // HIDE_PHONE_RECEIPT_WEB_FRAGMENT shows the same dialog again.
                if (getDialog() != null) {
                    getDialog().hide();
                }
                break;
            case HIDE_PHONE_RECEIPT_WEB_FRAGMENT:
                if (getDialog() != null) {
                    getDialog().show();
                }
                break;
            case SELECT_POSTPONED:
                // Any event carrying SELECT_POSTPONED must be a
                // PostponedReceiptSelectedMessageEvent, or this cast throws ClassCastException.
                PostponedReceiptSelectedMessageEvent e = (PostponedReceiptSelectedMessageEvent) event;
                int paymentPropertyCode = e.getDocument().getPayment_property_type();
                // Only the spinner moves here, because setPaymentPropertyValue detaches the
                // selection listener while it updates.
                setPaymentPropertyValue(paymentPropertyCode);
                break;
        }
    }

    @Override
    public void setDiscount(String discount) {
        discountText.setText(discount);
    }

    @Override
    public void showDiscount(DiscountDialog.DiscountDialogListener listener) {
        // Tablets get the discount as a dialog posted through EventBus. Phones open a separate
        // activity, which is given the center of the root layout as the origin for its animation.
        if (Util.isTablet()) {
            EventBus.getDefault().post(new DialogMessageEvent(DiscountDialog.newInstanceForReceipt(listener)));
        } else {
            MobileDiscountActivity.showForReceipt(getActivity(), AnimationUtils.getViewCenter(rootLayout));
        }
    }

    @Override
    public void showAddDetailDialog(OnChangeDetailListener listener) {
        DialogMessageEvent event = new DialogMessageEvent(AddDetailDialog.Companion.newInstance(listener));
        // Posted as sticky, so a subscriber that registers after this call still receives the
        // dialog request.
        event.setSticky(true);
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void setClient(LoyalClient client) {
        // client must not be null; removeClient restores the placeholder title instead.
        clientText.setText(client.getCompany_name());
    }

    @Override
    public void removeClient() {
        clientText.setText(R.string.client_dialog_select_title);
    }

    @Override
    public void showSelectClient(ShowClientDialog.OnClientListener listener, LoyalClient client, CurrentPaymentDocument document) {
        DialogMessageEvent event;
        // An existing client opens its detail dialog with the current document; without a client,
        // the list opens for picking one.
        if (client != null) {
            event = new DialogMessageEvent(ShowClientDialog.newInstance(client, listener, document));
        } else {
            event =  new DialogMessageEvent(ClientListDialog.newInstance(listener));
        }
        event.setSticky(true);
        EventBus.getDefault().postSticky(event);

    }

    @Override
    public void clearEmail() {
        emailSwitcherWrapper.updateEmailSwitcher();
    }

    @Override
    public void showEmail(String email) {
        Util.hideSoftKeyboard(getActivity());
        // Like clearEmail, this only refreshes the switcher from the document given to
        // initEmailSwitcher, after first closing the soft keyboard.
        emailSwitcherWrapper.updateEmailSwitcher();
    }

    @Override
    public void hideDiscount() {
        discountLayout.setVisibility(View.GONE);
    }

    @Override
    public void intPaymentPropertyTypeSpinner(List<String> paymentProperties, int selectedPosition) {
        // getContext() is null once the fragment is detached, so a late presenter callback is
        // dropped instead of building an adapter without a context.
        if (getContext() == null) {
            return;
        }
        paymentTypeSpinner.setVisibility(View.VISIBLE);
        SpinnerAdapterArrowRight adapter = new SpinnerAdapterArrowRight(paymentTypeSpinner.getSpinner(), paymentProperties);
        paymentTypeSpinner.setAdapter(adapter);
        paymentTypeSpinner.setSelection(selectedPosition);
        paymentTypeSpinner.setSelectionChangeListener(getPaymentPropertySpinnerListener());
    }

    private AdapterView.OnItemSelectedListener getPaymentPropertySpinnerListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed unchanged because this list gets no placeholder entry,
                // unlike the taxation spinner. The presenter maps the position to the
                // PaymentProperty that is posted.
                presenter.onPaymentPropertySelected(position);
                EventBus.getDefault().post(new UpdateReceiptPaymentPropertyEvent(presenter.getPaymentProperty(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    private void setPaymentPropertyValue(int code) {
        // Spinner positions are assumed to follow PaymentProperty declaration order: a property
        // third in values() selects position 2. If getByCode's result is not in the list, indexOf
        // gives -1.
        List<PaymentProperty> properties = Arrays.asList(PaymentProperty.values());
        int index = properties.indexOf(PaymentProperty.getByCode(code));
        // Detaching the listener around setSelection keeps this update, which comes from an event,
        // from being handled as a user choice; a new listener is attached afterwards.
        paymentTypeSpinner.setSelectionChangeListener(null);
        paymentTypeSpinner.setSelection(index);
        paymentTypeSpinner.setSelectionChangeListener(getPaymentPropertySpinnerListener());
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void initButtons(boolean isEnabled, List<PaymentType> paymentTypes, boolean isPaymentTypeActive, FiscalHelper.Allowance allowance, String totalAmount) {
        AppLogger.log("initButtons totalAmount = " + totalAmount);
        // The button's enabled state is the inverse of isEnabled. An enabled button is coloured by
        // allowance, with INCORRECT and DENIED sharing the denied background.
        continueButton.setEnabled(!isEnabled);
        if (continueButton.isEnabled()) {
            switch (allowance) {
                case INCORRECT:
                case DENIED:
                    continueButton.setBackgroundResource(R.drawable.selector_button_fiscal_denied);
                    break;
                case ALLOWED:
                    continueButton.setBackgroundResource(R.drawable.selector_button_fiscal_allowed);
                    break;
                case WARNING:
                    continueButton.setBackgroundResource(R.drawable.selector_button_fiscal_warning);
                    break;
            }
        } else {
            continueButton.setBackgroundResource(R.drawable.selector_button_fiscal_disabled);
        }
        // With an active payment type, the first entry of paymentTypes names the button, so that
        // list must not be empty; otherwise the generic pay label is used. The text is the label,
        // a newline, then totalAmount.
        String textPay = Util.getString(isPaymentTypeActive ? paymentTypes.get(0).getPaymentNameRes() : R.string.pay_cap);
        String textButton = textPay.concat("\n").concat(totalAmount);
        continueButton.setText(textButton);
    }

    @Override
    public void initTaxationSpinner(List<String> taxationValues, int taxationType) {
        if (getContext() == null) {
            return;
        }
        taxationSpinner.setVisibility(View.VISIBLE);
        // The placeholder is inserted into the caller's list, which must therefore be mutable. It
        // shifts every taxation index by one, so type 2 is shown at position 3.
        taxationValues.add(0, "Выберите");
        taxationSpinner.setAdapter(new TaxationAdapter(getContext(), taxationValues));
        // With TAXATION_NO_POSITION no selection is set, leaving the placeholder at position 0.
        if (taxationType != ReceiptSettingsPresenter.TAXATION_NO_POSITION) {
            taxationSpinner.setSelection(taxationType + 1);
        }
        taxationSpinner.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            // The first selection callback comes from the initial setup, not from the user
            private boolean skipClick;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // skipClick starts false, so the first callback only sets it and returns, and each
                // later one is handled.
                if (!skipClick) {
                    skipClick = true;
                    return;
                }
                // Undoes the placeholder offset: position 3 reports type 2, and choosing the
                // placeholder itself reports -1.
                presenter.onTaxationSelected(position - 1);
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_RECEIPT_TAXATION));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initEmailSwitcher(CurrentPaymentDocument document) {
        emailSwitcherWrapper = new EmailSwitcherWrapper(emailSwitcher, document);
    }

    @Override
    public void hideAddDetail() {
        addDetailLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAddDetail(String addDetailText) {
        addDetailLayout.setVisibility(View.VISIBLE);
        this.addDetailText.setText(addDetailText);
    }

    void initUi() {
        clientLayout.setOnClickListener(view -> presenter.onClientClick(this));
        discountLayout.setOnClickListener(view -> presenter.onDiscountClick(this));
        addDetailLayout.setOnClickListener(view -> presenter.onAddDetailClick(this));
        continueButton.setOnClickListener(view -> {
            // The sheet closes right after the presenter handles the pay click.
            presenter.onPayButtonClick();
            dismiss();
        });
        if (closeLayout != null) {
            closeLayout.setOnClickListener(view -> {
                dismiss();
            });
        }
        if (receiptEmpty) {
            deleteReceiptBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.delete_receipt_btn)
    public void deleteReceiptBtnClicked() {
        TwoButtonDialogFragment dialogFragment = TwoButtonDialogFragment.createInstance(
                R.string.attention,
                R.string.clear_receipt_message,
                R.string.no,
                R.string.yes
        );
        // Only the right button gets a handler, which asks the presenter to delete the receipt and
        // passes the allowed payment types.
        dialogFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                presenter.onDeleteReceiptButtonClick(paymentTypesAllowed);
            }
        });
        // Posted without sticky, so only subscribers registered at this moment receive the dialog.
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }
}
