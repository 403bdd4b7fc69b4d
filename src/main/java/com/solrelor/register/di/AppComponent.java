/*
 * Dagger component that joins the seven listed modules into one object graph and offers
 * members-injection entry points for the app object, the sync service, activities, dialogs,
 * fragments, custom views and presenters. Each inject method fills the @Inject fields and methods
 * of the object passed in, using the modules' bindings; nothing is injected until a caller passes
 * an instance. Bindings marked @Singleton resolve to one instance per component instance, so every
 * target injected by the same component shares the same EventBus, repositories, storages and
 * payment document provider.
 */
package com.solrelor.register.di;

import com.solrelor.register.AppBase;
import com.solrelor.register.di.module.AppModule;
import com.solrelor.register.di.module.EventBusModule;
import com.solrelor.register.di.module.NavigationModule;
import com.solrelor.register.di.module.PaymentModule;
import com.solrelor.register.di.module.RepositoryModule;
import com.solrelor.register.di.module.StorageModule;
import com.solrelor.register.di.module.UtilModule;
import com.solrelor.register.service.SyncProductService;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.activities.SplashScreen;
import com.solrelor.register.ui.dialogs.catalog.MobileViewItemDialog;
import com.solrelor.register.ui.dialogs.catalog.ViewItemDialog;
import com.solrelor.register.ui.dialogs.cryptocatalog.CryptoProductItemFragment;
import com.solrelor.register.ui.pages.bill.payment.azur.AzurPaymentActivity;
import com.solrelor.register.ui.pages.bill.payment.card.IboxPaymentFragment;
import com.solrelor.register.ui.pages.bill.payment.card.PaymentByCardActivity;
import com.solrelor.register.ui.pages.bill.payment.cash_other.PaymentCashFragment;
import com.solrelor.register.ui.pages.bill.payment.cash_other.PaymentOtherCardFragment;
import com.solrelor.register.ui.pages.bill.payment.credit.PaymentCreditDialog;
import com.solrelor.register.ui.pages.bill.refund.CancelOrRefundFragment;
import com.solrelor.register.ui.pages.bill.refund.RefundDetailFragment;
import com.solrelor.register.ui.pages.catalog.CatalogPagerFragment;
import com.solrelor.register.ui.pages.catalog.current.ClientListDialog;
import com.solrelor.register.ui.pages.catalog.current.DiscountDialog;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountFragment;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountPagerFragment;
import com.solrelor.register.ui.pages.catalog.current.ShowClientDialog;
import com.solrelor.register.ui.pages.catalog.current.receipt.ReceiptFragment;
import com.solrelor.register.ui.pages.catalog.views.PrecheckItemView;
import com.solrelor.register.ui.pages.clients.ClientFragment;
import com.solrelor.register.ui.pages.clients.ClientListFragment;
import com.solrelor.register.ui.pages.login.FirstMultiLoginFragment;
import com.solrelor.register.ui.pages.login.MultiLoginFragment;
import com.solrelor.register.ui.pages.login.StoreProfileFragment;
import com.solrelor.register.ui.pages.nomenclature.NomenclaturePagerFragment;
import com.solrelor.register.ui.pages.orders.OrderAbortDialog;
import com.solrelor.register.ui.pages.orders.OrderDetailFragment;
import com.solrelor.register.ui.pages.orders.OrderEditDialog;
import com.solrelor.register.ui.pages.orders.OrderListFragment;
import com.solrelor.register.ui.pages.orders.OrderReceiptFragment;
import com.solrelor.register.ui.pages.orders.OrderRefundDialog;
import com.solrelor.register.ui.pages.orders.OrdersHistoryFragment;
import com.solrelor.register.ui.pages.print.CommonPrintActivity;
import com.solrelor.register.ui.pages.registration.RegistrationProfileDialogFragment;
import com.solrelor.register.ui.pages.settings.store.StoreSyncView;
import com.solrelor.register.ui.presenters.AboutAppPresenter;
import com.solrelor.register.ui.presenters.AuthPresenter;
import com.solrelor.register.ui.presenters.DeliveryLoginPresenter;
import com.solrelor.register.ui.presenters.EditOrderInfoPresenter;
import com.solrelor.register.ui.presenters.MainPresenter;
import com.solrelor.register.ui.presenters.ProfileStorePresenter;
import com.solrelor.register.ui.presenters.bill.FinalizeReceiptPresenter;
import com.solrelor.register.ui.presenters.bill.MainPaymentCashOtherPresenter;
import com.solrelor.register.ui.presenters.bill.OrdersPaymentResultPresenter;
import com.solrelor.register.ui.presenters.bill.PaymentCashPresenter;
import com.solrelor.register.ui.presenters.bill.refund.MainRefundPresenter;
import com.solrelor.register.ui.presenters.bill.refund.RefundDetailPresenter;
import com.solrelor.register.ui.presenters.history.HistoryDocumentDetailPresenter;
import com.solrelor.register.ui.presenters.history.orders_history.OrdersHistoryPresenter;
import com.solrelor.register.ui.presenters.login.FirstMultiLoginPresenter;
import com.solrelor.register.ui.presenters.login.MultiLoginPresenter;
import com.solrelor.register.ui.presenters.nomenclature.NomenclatureDetailsPresenter;
import com.solrelor.register.ui.presenters.orders.OrderAbortPresenter;
import com.solrelor.register.ui.presenters.orders.OrderDetailPresenter;
import com.solrelor.register.ui.presenters.orders.OrderListPresenter;
import com.solrelor.register.ui.presenters.orders.OrderProductPresenter;
import com.solrelor.register.ui.presenters.orders.OrderReceiptPresenter;
import com.solrelor.register.ui.presenters.orders.OrderRefundPresenter;
import com.solrelor.register.ui.presenters.payment.AzurPaymentPresenter;
import com.solrelor.register.ui.presenters.print.PrinterServicePresenter;
import com.solrelor.register.ui.presenters.registration.RegistrationProfilePresenter;
import com.solrelor.register.ui.presenters.settings.ProfileSettingEditablePresenter;
import com.solrelor.register.ui.views.bill.RefundListView;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        NavigationModule.class,
        UtilModule.class,
        RepositoryModule.class,
        StorageModule.class,
        PaymentModule.class,
        EventBusModule.class})
public interface AppComponent {
    // Overloads are picked at compile time by the argument's static type: passing a subclass of a
    // listed type injects only the fields declared in that type and its supertypes, not the
    // subclass's own fields.
    void inject(AppBase appBase);

    // Every target listed here is constructed outside the graph, so each must pass itself to its
    // inject method before reading any injected field; until then those fields hold their default
    // values.
    void inject(SyncProductService syncProductService);

    void inject(MainActivity activity);

    void inject(SplashScreen splashScreen);

    // Catalog item dialogs and the crypto product fragment each get their own entry point, so each
    // type's own @Inject fields are filled.
    void inject(MobileViewItemDialog mobileViewItemDialog);

    void inject(ViewItemDialog viewItemDialog);

    void inject(CryptoProductItemFragment cryptoProductItemFragment);

    // Payment screens for card, cash, other-card and credit flows; any of them that injects
    // PaymentDocumentProvider receives the one provider, which wraps the main current document.
    void inject(AzurPaymentActivity azurPaymentActivity);

    void inject(IboxPaymentFragment iboxPaymentFragment);

    void inject(PaymentByCardActivity paymentByCardActivity);

    void inject(PaymentCashFragment fragment);

    void inject(PaymentOtherCardFragment fragment);

    void inject(PaymentCreditDialog paymentCreditDialog);


    // Cancel or refund screens and the refund detail screen.
    void inject(CancelOrRefundFragment cancelOrRefundFragment);

    void inject(RefundDetailFragment refundDetailFragment);


    // Catalog pager, client and discount dialogs, the receipt fragment and the precheck item view;
    // the view has to call inject itself, like the fragments.
    void inject(CatalogPagerFragment catalogPagerFragment);

    void inject(ClientListDialog clientListDialog);

    void inject(DiscountDialog discountDialog);

    void inject(MobileDiscountFragment mobileDiscountFragment);

    void inject(MobileDiscountPagerFragment mobileDiscountPagerFragment);

    void inject(ShowClientDialog showClientDialog);

    void inject(ReceiptFragment receiptFragment);

    void inject(PrecheckItemView precheckItemView);

    void inject(ClientFragment clientFragment);

    void inject(ClientListFragment clientListFragment);


    // Login and store profile screens.
    void inject(FirstMultiLoginFragment firstMultiLoginFragment);

    void inject(MultiLoginFragment multiLoginFragment);

    void inject(StoreProfileFragment storeProfileFragment);


    // Nomenclature pager and the order list, detail, edit, abort, refund, receipt and history
    // screens.
    void inject(NomenclaturePagerFragment nomenclaturePagerFragment);

    void inject(OrderAbortDialog orderAbortDialog);

    void inject(OrderDetailFragment orderDetailFragment);

    void inject(OrderEditDialog orderEditDialog);

    void inject(OrderListFragment orderListFragment);

    void inject(OrderReceiptFragment orderReceiptFragment);

    void inject(OrderRefundDialog orderRefundDialog);

    void inject(OrdersHistoryFragment ordersHistoryFragment);

    // Print activity, registration profile dialog and the store sync settings view.
    void inject(CommonPrintActivity commonPrintActivity);

    void inject(RegistrationProfileDialogFragment registrationProfileDialogFragment);

    void inject(StoreSyncView storeSyncView);

    // Presenters are field-injected through these overloads; a presenter must pass itself to the
    // matching one before any of its injected fields is read.
    void inject(AboutAppPresenter presenter);

    void inject(AuthPresenter presenter);

    void inject(DeliveryLoginPresenter presenter);

    void inject(EditOrderInfoPresenter presenter);

    void inject(MainPresenter presenter);

    void inject(ProfileStorePresenter presenter);

    void inject(FinalizeReceiptPresenter presenter);

    void inject(MainPaymentCashOtherPresenter presenter);

    void inject(OrdersPaymentResultPresenter presenter);

    void inject(PaymentCashPresenter presenter);

    void inject(MainRefundPresenter presenter);

    void inject(RefundDetailPresenter presenter);

    void inject(HistoryDocumentDetailPresenter presenter);

    void inject(OrdersHistoryPresenter presenter);

    void inject(FirstMultiLoginPresenter presenter);

    void inject(MultiLoginPresenter presenter);

    void inject(NomenclatureDetailsPresenter presenter);

    void inject(OrderAbortPresenter presenter);

    void inject(OrderDetailPresenter presenter);

    void inject(OrderListPresenter presenter);

    void inject(OrderProductPresenter presenter);

    void inject(OrderReceiptPresenter presenter);

    void inject(OrderRefundPresenter presenter);

    void inject(AzurPaymentPresenter azurPaymentPresenter);

    void inject(PrinterServicePresenter presenter);

    void inject(RegistrationProfilePresenter presenter);

    void inject(ProfileSettingEditablePresenter presenter);

    void inject(RefundListView refundListView);

}
