/*
 * Lets the user edit an order's client name, phone, email, address, description and delivery date
 * and time. The order comes in through the arguments bundle. onViewCreated injects dependencies,
 * builds an EditOrderInfoPresenter for the order's id and attaches the dialog to it as its
 * EditOrderView. The show methods fill the inputs, the error methods report through toasts, and
 * the close methods dismiss. Date and time pickers are not opened here: they are posted on the
 * EventBus inside a DialogMessageEvent. The presenter is detached when the view is destroyed.
 */
package com.solrelor.register.ui.pages.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.dao.Order;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.dialogs.DateRangePickerDialogFragment;
import com.solrelor.register.ui.presenters.EditOrderInfoPresenter;
import com.solrelor.register.ui.viewimpl.order.EditOrderView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.toolbar.ToolbarPresenter;
import com.privevex.common.util.Util;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog for editing the contact and delivery data of an order. EditOrderInfoPresenter holds the
 * values and the checks; a saved order goes back to the listener.
 */
public class OrderEditDialog extends BaseDialogFragmentWithToolbar implements EditOrderView {
    /**
     * The key under which newInstance stores the order and onArguments reads it back.
     */
    private static final String ARG_ORDER = "ARG_ORDER";

    public interface OnEditClientListener {
        void onOrderEdited(Order order);
    }

    /**
     * The order travels in the arguments bundle, but the listener is only a field. A dialog that
     * the system recreates therefore has a null listener, and closeWithSuccess then just dismisses
     * it.
     */
    public static OrderEditDialog newInstance(Order order, OnEditClientListener listener) {
        OrderEditDialog dialog = new OrderEditDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_ORDER, order);
        dialog.setArguments(arguments);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Set by appComponent.inject(this) in onViewCreated. It stays package-private so the injector
     * can assign it.
     */
    @Inject
    EventBus eventBus;
    @BindView(R.id.ti_dg_order_edit_name)
    TextInput nameInput;
    @BindView(R.id.ti_dg_order_edit_phone)
    TextInput phoneInput;
    @BindView(R.id.ti_dg_order_edit_email)
    TextInput emailInput;
    @BindView(R.id.ti_dg_order_edit_address)
    TextInput addressInput;
    @BindView(R.id.ti_dg_order_edit_description)
    TextInput descriptionInput;
    @BindView(R.id.tv_dg_order_edit_date)
    TextView dateView;
    @BindView(R.id.tv_dg_order_edit_time)
    TextView timeView;
    @BindView(R.id.bt_dg_order_edit_save)
    CustomButton saveButton;

    /**
     * Read by onViewCreated for its id, so the arguments must hold a non-null order before the
     * view is created.
     */
    private Order order;
    private OnEditClientListener listener;
    /**
     * Created anew for each view in onViewCreated. It stays null if no context was available then,
     * which onDestroyView checks.
     */
    private EditOrderInfoPresenter presenter;

    @Override
    protected void onArguments(Bundle args) {
        super.onArguments(args);
        order = args.getParcelable(ARG_ORDER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context there is no way to inject or build the presenter. The early return
        // also skips the click listeners below, so the dialog stays inert.
        if (getContext() == null) {
            return;
        }
        final AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        appComponent.inject(this);
        presenter = new EditOrderInfoPresenter(order.getId());
        // The presenter is injected before it is attached, so its injected members are set by the
        // time onFirstViewAttachView runs.
        appComponent.inject(presenter);
        presenter.onFirstViewAttachView(this);

        ToolbarPresenter toolbar = getToolbarPresenter();
        if (toolbar != null) {
            toolbar.setTitle(R.string.order_edit_title);
        }
        // Date and time taps only notify the presenter. The existing comment in
        // showDateRangeDialog ties the time chooser to the isDateStart case.
        dateView.setOnClickListener(v -> presenter.onShowDataChooser());
        timeView.setOnClickListener(v -> presenter.onShowTimeChooser());
        // Values are read when save is tapped and passed as name, email, address, description,
        // phone. This differs from the order of the fields, so it must match the presenter's
        // parameter order.
        saveButton.setOnClickListener(v -> presenter.onSaveClick(nameInput.getText(), emailInput.getText(),
                addressInput.getText(), descriptionInput.getText(), phoneInput.getText()));
    }

    @Override
    public void onDestroyView() {
        // presenter is null when onViewCreated returned early for lack of a context.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_order_edit;
    }

    @Override
    public int getHomeUpIconId() {
        // Only mobile devices get the black close icon; other devices get 0.
        return Util.isMobile() ? HomeIcon.CLOSE_BLACK.getIconRes() : 0;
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
    public void close() {
        // dismissAllowingStateLoss does not throw when the state has already been saved, for
        // example when a result arrives after the app went to the background.
        dismissAllowingStateLoss();
    }

    @Override
    public void closeWithSuccess(Order order) {
        // The listener may be null after recreation. The edited order is then not delivered, but
        // the dialog still closes.
        if (listener != null) {
            listener.onOrderEdited(order);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void showEmail(String email) {
        emailInput.setText(email);
    }

    @Override
    public void showPhone(String phone) {
        phoneInput.setText(phone);
    }

    @Override
    public void showName(String name) {
        nameInput.setText(name);
    }

    @Override
    public void showAddress(String addr) {
        addressInput.setText(addr);
    }

    @Override
    public void showDescription(String value) {
        descriptionInput.setText(value);
    }

    @Override
    public void showDeliveryDate(String value) {
        dateView.setText(value);
    }

    @Override
    public void showDeliveryTime(String value) {
        timeView.setText(value);
    }

    @Override
    public void showClientNameError() {
        // Validation errors only show a toast; the dialog stays open with the entered values.
        Util.showToast(R.string.error_order_edit_name);
    }

    @Override
    public void showClientPhoneError() {
        Util.showToast(R.string.error_order_edit_phone);
    }

    @Override
    public void showClientEmailError() {
        Util.showToast(R.string.error_order_edit_email);
    }

    @Override
    public void showAddressError() {
        Util.showToast(R.string.error_order_edit_address);
    }

    @Override
    public void showErrorUpdate() {
        Util.showToast(R.string.error_order_update);
    }

    @Override
    public void showDateRangeDialog(SublimeOptions options, boolean isDateStart, DateRangePickerDialogFragment.DatePickListener onDatePickListener) {
        // isDateStart is true when the time is picked (EditOrderInfoPresenter.onShowTimeChooser).
        eventBus.post(new DialogMessageEvent(isDateStart
                ? DateRangePickerDialogFragment.createInstanceForTime(options, onDatePickListener)
                : DateRangePickerDialogFragment.createInstanceForDate(options, null, onDatePickListener)));
    }
}
