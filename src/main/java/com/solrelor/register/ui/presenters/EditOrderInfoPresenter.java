/*
 * Edits an order's client and delivery details. The constructor loads the name, phone, email,
 * address, description and delivery time from Orders by id, onFirstViewAttachView shows them, and
 * the date and time pickers change only the working delivery time. onSaveClick closes without
 * saving when nothing differs from the loaded values, stops on an invalid non-empty phone or
 * email, and otherwise stores the new values and sends them through the repository, whose result
 * closes the view. The picker callbacks and the save read the same fields, so the last picked date
 * and time are what gets saved.
 */
package com.solrelor.register.ui.presenters;

import android.text.TextUtils;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.ui.viewimpl.order.EditOrderView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.PhoneFormatter;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class EditOrderInfoPresenter extends BasePresenter<EditOrderView> {
    private static final String DATE_FORMAT = "dd-MM-yyyy";
    private static final String TIME_FORMAT = "HH:mm";
    private static final int MAX_PERIOD_FOR_DELIVERY = 3;
    private String name;
    private String phone;
    /**
     * Delivery time as loaded, never changed afterwards. onSaveClick compares deliveryDate with it
     * to tell whether the date or time was edited.
     */
    private Date cashedDeliveryDate;
    /**
     * Working delivery time that both pickers update and that updateClient sends.
     */
    private Date deliveryDate;
    private String email;
    private String address;
    private String description;
    private long orderId;
    @Inject
    IOrdersRepository repository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Both formatters use the device's default locale; times come out in 24-hour form, for example
     * 14:05.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    private final SimpleDateFormat timeFormatter = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());

    /**
     * Loads the order synchronously at construction, so the fields are ready before any view is
     * attached.
     */
    public EditOrderInfoPresenter(long orderId) {
        init(orderId);
    }

    public void onFirstViewAttachView(EditOrderView baseView) {
        super.attachView(baseView);
        bindData();
    }

    @Override
    public void detachView() {
        // dispose(), unlike clear(), also cancels any subscription added later, so this instance
        // cannot start an update again after detach.
        compositeDisposable.dispose();
        super.detachView();
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void onShowDataChooser() {
        // The picker opens on the current delivery date and allows any day from the present moment
        // up to ten years after that date.
        Calendar start = Calendar.getInstance();
        start.setTime(deliveryDate);
        Calendar end = Calendar.getInstance();
        end.setTime(deliveryDate);
        end.add(Calendar.YEAR, 10);
        SublimeOptions options = new SublimeOptions()
                .setCanPickDateRange(false)
                .setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER)
                .setDateRange(System.currentTimeMillis(), end.getTimeInMillis())
                .setDateParams(new SelectedDate(start));
        showDateTimeDialog(options, false);
    }

    public void onShowTimeChooser() {
        Calendar start = Calendar.getInstance();
        start.setTime(deliveryDate);
        // Opens a 24-hour time picker preset to the delivery time's hour and minute.
        SublimeOptions options = new SublimeOptions()
                .setPickerToShow(SublimeOptions.Picker.TIME_PICKER)
                .setDisplayOptions(SublimeOptions.ACTIVATE_TIME_PICKER)
                .setTimeParams(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true);
        showDateTimeDialog(options, true);
    }

    public void onSaveClick(String name, String email, String address, String description, String phone) {
        if (baseView == null) {
            return;
        }
        // When every field and the delivery time match the held values, the view just closes and
        // nothing is saved.
        if (this.name.equals(name) && this.email.equals(email) &&
                this.address.equals(address) && this.description.equals(description) &&
                this.phone.equals(phone) && deliveryDate.equals(cashedDeliveryDate)) {
            baseView.close();
        } else if (!TextUtils.isEmpty(phone) && !Util.isPhoneNumberValid(phone)) {
            baseView.showClientPhoneError();
        } else if (!TextUtils.isEmpty(email) && !Util.isEmailValid(email)) {
            baseView.showClientEmailError();
        } else {
            // The fields are overwritten before updateClient because it reads the fields, not
            // these arguments.
            this.name = name;
            this.phone = phone;
            this.email = email;
            this.address = address;
            this.description = description;
            updateClient();
        }
    }

    private void showDateTimeDialog(SublimeOptions options, boolean isTimeType) {
        if (baseView != null) {
            baseView.showDateRangeDialog(options, isTimeType, (selectedDate,hourOfDay, minute, recurrenceOption, recurrenceRule) -> {
                // The dialog can answer after the view has detached, in which case the result is
                // dropped.
                if (baseView == null) {
                    return;
                }
                if (isTimeType) {
                    // The time branch rebuilds the time from the start of the delivery day. For
                    // example, picking 14 hours and 30 minutes gives 14:30 on the same date,
                    // whatever the previous time was.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(TimeUtil.getStartOfDay(deliveryDate));
                    calendar.add(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.add(Calendar.MINUTE, minute);
                    deliveryDate = calendar.getTime();
                    baseView.showDeliveryTime(timeFormatter.format(deliveryDate));
                } else {
                    // The date branch keeps the previous hour and minute, so a delivery at 09:15
                    // moved to another day stays at 09:15 on that day.
                    Calendar old = Calendar.getInstance();
                    old.setTime(deliveryDate);
                    int deliveryHour = old.get(Calendar.HOUR_OF_DAY);
                    int deliveryMinute = old.get(Calendar.MINUTE);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(selectedDate.getFirstDate().getTime());
                    calendar.set(Calendar.HOUR_OF_DAY, deliveryHour);
                    calendar.set(Calendar.MINUTE, deliveryMinute);
                    deliveryDate = calendar.getTime();
                    baseView.showDeliveryDate(dateFormatter.format(deliveryDate));
                }
            });
        }
    }

    private void init(long orderId) {
        this.orderId = orderId;
        Order order = Orders.getByID(orderId);
        name = order.getContractor_name();
        phone = order.getContractor_phone();
        // Both dates are built from the same value, so they compare equal until a picker changes
        // deliveryDate.
        deliveryDate = new Date(order.getDelivery_date_time_long());
        cashedDeliveryDate = new Date(order.getDelivery_date_time_long());
        email = order.getContractor_email();
        address = order.getDelivery_address();
        description = order.getOrder_description();
    }

    private void bindData() {
        if (baseView == null) {
            return;
        }
        baseView.showName(name);
        baseView.showPhone(phone);
        baseView.showDeliveryDate(dateFormatter.format(deliveryDate));
        baseView.showDeliveryTime(timeFormatter.format(deliveryDate));
        baseView.showEmail(email);
        baseView.showAddress(address);
        baseView.showDescription(description);
    }

    /**
     * The phone is sent formatted by the configured mask, while the field keeps the raw input.
     * Progress is shown on subscribe and hidden by doFinally after either success or error.
     */
    private void updateClient() {
        compositeDisposable.add(repository.updateClientData(orderId, description, address, email,
                name,
                PhoneFormatter.formatByMask(phone, SettingProvider.getPhoneMask()),
                deliveryDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscriber -> showProgress())
                .doFinally(() -> hideProgress())
                .subscribe(order -> {
                    baseView.closeWithSuccess(order);
                }, error -> {
                    AppLogger.error(error + this.getClass().getCanonicalName());
                    if (baseView != null) {
                        baseView.showErrorUpdate();
                    }
                }));
    }


}
