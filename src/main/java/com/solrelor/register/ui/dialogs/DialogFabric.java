package com.solrelor.register.ui.dialogs;

import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.dialogs.activation.ActivationListener;
import com.solrelor.register.ui.dialogs.activation.MobileStoreActivationDialog;
import com.solrelor.register.ui.dialogs.activation.StoreActivationDialog;
import com.solrelor.register.ui.dialogs.bluetooth.BluetoothDevicesDialog;
import com.solrelor.register.ui.dialogs.bluetooth.MobileBluetoothDevicesDialog;
import com.solrelor.register.ui.dialogs.bluetooth.OnDeviceNodeSelectedListener;
import com.solrelor.register.ui.dialogs.catalog.MobileViewItemDialog;
import com.solrelor.register.ui.dialogs.catalog.ViewItemDialog;
import com.solrelor.register.ui.dialogs.payment.ChoosePayMethodDialog;
import com.solrelor.register.ui.dialogs.payment.MobileChoosePayMethodDialog;
import com.solrelor.register.ui.dialogs.payment.OnMethodSelectListener;
import com.solrelor.register.ui.dialogs.payment.PayActivationDialog;
import com.solrelor.register.ui.dialogs.payment.PayActivationListener;
import com.solrelor.register.ui.dialogs.print.EquipmentChooseDialog;
import com.solrelor.register.ui.dialogs.print.OnDeviceSelectedListener;
import com.solrelor.register.ui.pages.registration.RegistrationDialogFragment;
import com.solrelor.register.ui.pages.registration.RegistrationListener;
import com.solrelor.register.ui.pages.registration.RegistrationProfileDialogFragment;
import com.solrelor.register.ui.pages.registration.SuccessRegistrationFragment;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

/**
 * Static factory for the app's dialogs. Several methods choose a tablet or phone variant through
 * Util.isTablet at call time; the others always return one class.
 */
public class DialogFabric {

    /**
     * Диалог активации
     * @param type - тип подключения
     * @param listener - слушатель подключения
     * @return - диалог активации
     */
    public static BaseDialogFragment createActivationDialog(IboxAccountType type, PayActivationListener listener) {
        // The same dialog is used on every device.
        return PayActivationDialog.createInstance(type, listener);
    }

    /**
     * Диалог выбора bluetooth-устройств
     * @param readerType - тип ридера
     * @param listener - слушатель выбора устройства
     * @return - диалог выбора устройств
     */
    public static BaseDialogFragment createBluetoothDeviceDialog(PaymentController.ReaderType readerType, OnDeviceNodeSelectedListener listener) {
        // Both variants take identical arguments, so callers never see which one was built.
        if(Util.isTablet()){
            return BluetoothDevicesDialog.createInstance(readerType, listener);
        }else{
            return MobileBluetoothDevicesDialog.createInstance(readerType, listener);
        }
    }

    /**
     * Диалог регистрации в системе
     * @param listener - слушатель регистрации
     * @return - диалог регистрации
     */
    public static BaseDialogFragment createRegistrationDialog(RegistrationListener listener) {
        return RegistrationDialogFragment.createInstance(listener);
    }

    /**
     * Диалог указания профиля при регистрации
     * @param isOnOfflineMode - работать в оффлайн-режиме
     * @param listener - слушатель регистрации
     * @return - диалог регистрации
     */
    public static BaseDialogFragment createRegistrationProfileDialog(boolean isOnOfflineMode, RegistrationListener listener) {
        return RegistrationProfileDialogFragment.createInstance(isOnOfflineMode, listener);
    }

    /**
     * Диалог активации магазина для планшета или смартфона
     * @param listener - слушатель активации
     * @return - диалог активации
     */
    public static BaseDialogFragment createStoreActivationDialog(ActivationListener listener) {
        if(Util.isTablet()){
            return StoreActivationDialog.createInstance(listener);
        }else{
            return MobileStoreActivationDialog.createInstance(listener);
        }
    }

    /**
     * Диалог успешной регистрации
     * @param listener - слушатель обработки событий на диалоге успешной регистрации
     * @return - диалог регистрации
     */
    public static BaseDialogFragment createSuccessRegistrationDialog(SuccessRegistrationFragment.OnSuccessClickListener listener) {
        return SuccessRegistrationFragment.createInstance(listener);
    }

    /**
     * Диалог выбора оборудования для печати
     * @param withFiscalOption - флаг фискальной опции
     * @param listener - слушатель обработки события выбора принтера печати
     * @return - диалог выбора принтера
     */
    public static BaseDialogFragment createChooseEquipmentDialog(boolean withFiscalOption, OnDeviceSelectedListener listener) {
        return EquipmentChooseDialog.newInstance(withFiscalOption, listener);
    }

    /**
     * Диалог выбора метода оплаты с вариациями для планшета или смартфона
     * @param listener - слушатель обработки события выбора метода оплаты
     * @return - диалог оплаты
     */
    public static BaseDialogFragment createChoosePaymentMethodDialog(OnMethodSelectListener listener) {
        if(Util.isTablet()){
            return ChoosePayMethodDialog.createInstance(listener);
        }else{
            return MobileChoosePayMethodDialog.createInstance(listener);
        }
    }

    /**
     * Диалог просмотра выбранного товара
     * @param product - товар для просмотра
     * @param priceBuyerType - регистр цен
     * @param currencyName - валюта цен
     * @param withBuyButton - отображать кнопку "в корзину" (можно покупать)
     * @return - диалог просмотра товара
     */
    public static BaseDialogFragment createCatalogItemViewDialog(Product product, long priceBuyerType, String currencyName, boolean withBuyButton) {
        if(Util.isTablet()){
            return ViewItemDialog.createInstance(product, priceBuyerType, currencyName, withBuyButton);
        }else{
            return MobileViewItemDialog.createInstance(product, priceBuyerType, currencyName, withBuyButton);
        }
    }

    /**
     * Диалог опций заказа.
     * @param order - заказ
     * @param action - задача
     * @param listener - слушатель обработки события взаимодействия с диалогом
     * @return - диалог опций заказа
     */
    public static BaseDialogFragment createOrderOptionsDialog(Order order, String action, OrderActionListener listener) {
        // Always the mobile variant, on tablets too.
        return MobileOrderOptionsDialog.createInstance(order, action, listener);
    }
}
