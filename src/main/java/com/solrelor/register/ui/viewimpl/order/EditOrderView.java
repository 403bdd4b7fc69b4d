/*
 * Contract for the screen that edits a quick order: client name, phone, email, address, delivery
 * date and time, and a description. Each field has a show method, and the name, phone, email and
 * address fields also have error methods. On success the screen is closed with the updated Order.
 * On failure showErrorUpdate is called.
 */
package com.solrelor.register.ui.viewimpl.order;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.solrelor.register.dao.Order;
import com.solrelor.register.ui.dialogs.DateRangePickerDialogFragment;
import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Контракт для экрана редактирования быстрого заказа
 */
public interface EditOrderView extends BaseView {

    void close();

    void showEmail(String email);

    void showPhone(String phone);

    void showName(String name);

    void showClientNameError();

    void showClientPhoneError();

    void showClientEmailError();

    void showAddressError();

    void showDeliveryDate(String value);

    void showDeliveryTime(String value);

    void showDescription(String value);

    void showAddress(String addr);

    void closeWithSuccess(Order order);

    void showErrorUpdate();

    /**
     * isDateStart selects which end of the range is being picked, and the picked value is returned
     * through onDatePickListener.
     */
    void showDateRangeDialog(SublimeOptions options, boolean isDateStart, DateRangePickerDialogFragment.DatePickListener onDatePickListener);
}
