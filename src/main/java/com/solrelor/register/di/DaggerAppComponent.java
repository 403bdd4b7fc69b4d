/*
 * Wires the register app's shared services into its activities, fragments, dialogs, views,
 * presenters and one background service. The nested Builder collects seven modules, requires only
 * the application module, and creates any other unset module with its no-argument constructor. The
 * constructor then runs initialize once, which wraps each module factory in a DoubleCheck. Each
 * shared service (context, network state, event bus, repositories, storages, navigator, payment
 * documents and currency formatter) is therefore made on first request and reused for the life of
 * this component. Most public inject overloads forward to a private helper that sets the target's
 * members from those cached providers, while the sync and taxation helpers come from a module call
 * on every injection.
 */
package com.solrelor.register.di;

import android.content.Context;

import com.solrelor.register.AppBase;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.network_state.NetworkState;
import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.di.module.AppModule;
import com.solrelor.register.di.module.AppModule_ApplicationContextFactory;
import com.solrelor.register.di.module.EventBusModule;
import com.solrelor.register.di.module.EventBusModule_EventBusFactory;
import com.solrelor.register.di.module.NavigationModule;
import com.solrelor.register.di.module.NavigationModule_StartNavigatorFactory;
import com.solrelor.register.di.module.PaymentModule;
import com.solrelor.register.di.module.PaymentModule_CurrentCurrencyFormatterFactory;
import com.solrelor.register.di.module.PaymentModule_MainPaymentDocumentFactory;
import com.solrelor.register.di.module.PaymentModule_PaymentDocumentProviderFactory;
import com.solrelor.register.di.module.RepositoryModule;
import com.solrelor.register.di.module.RepositoryModule_MainRepositoryFactory;
import com.solrelor.register.di.module.RepositoryModule_OrdersRepositoryFactory;
import com.solrelor.register.di.module.StorageModule;
import com.solrelor.register.di.module.StorageModule_AccountStorageFactory;
import com.solrelor.register.di.module.StorageModule_PrinterStorageFactory;
import com.solrelor.register.di.module.UtilModule;
import com.solrelor.register.di.module.UtilModule_NetworkStateHelperFactory;
import com.solrelor.register.di.module.UtilModule_SyncHelperFactory;
import com.solrelor.register.di.module.UtilModule_TaxationHelperFactory;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.service.SyncProductService;
import com.solrelor.register.service.SyncProductService_MembersInjector;
import com.solrelor.register.sync.helper.FirstSyncHelper;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.activities.MainActivity_MembersInjector;
import com.solrelor.register.ui.activities.SplashScreen;
import com.solrelor.register.ui.activities.SplashScreen_MembersInjector;
import com.solrelor.register.ui.dialogs.catalog.MobileViewItemDialog;
import com.solrelor.register.ui.dialogs.catalog.MobileViewItemDialog_MembersInjector;
import com.solrelor.register.ui.dialogs.catalog.ViewItemDialog;
import com.solrelor.register.ui.dialogs.catalog.ViewItemDialog_MembersInjector;
import com.solrelor.register.ui.dialogs.cryptocatalog.CryptoProductItemFragment;
import com.solrelor.register.ui.dialogs.cryptocatalog.CryptoProductItemFragment_MembersInjector;
import com.solrelor.register.ui.navigation.Navigator;
import com.solrelor.register.ui.pages.bill.payment.azur.AzurPaymentActivity;
import com.solrelor.register.ui.pages.bill.payment.azur.AzurPaymentActivity_MembersInjector;
import com.solrelor.register.ui.pages.bill.payment.card.IboxPaymentFragment;
import com.solrelor.register.ui.pages.bill.payment.card.IboxPaymentFragment_MembersInjector;
import com.solrelor.register.ui.pages.bill.payment.card.PaymentByCardActivity;
import com.solrelor.register.ui.pages.bill.payment.card.PaymentByCardActivity_MembersInjector;
import com.solrelor.register.ui.pages.bill.payment.cash_other.PaymentCashFragment;
import com.solrelor.register.ui.pages.bill.payment.cash_other.PaymentCashFragment_MembersInjector;
import com.solrelor.register.ui.pages.bill.payment.cash_other.PaymentOtherCardFragment;
import com.solrelor.register.ui.pages.bill.payment.cash_other.PaymentOtherCardFragment_MembersInjector;
import com.solrelor.register.ui.pages.bill.payment.credit.PaymentCreditDialog;
import com.solrelor.register.ui.pages.bill.payment.credit.PaymentCreditDialog_MembersInjector;
import com.solrelor.register.ui.pages.bill.refund.CancelOrRefundFragment;
import com.solrelor.register.ui.pages.bill.refund.CancelOrRefundFragment_MembersInjector;
import com.solrelor.register.ui.pages.bill.refund.RefundDetailFragment;
import com.solrelor.register.ui.pages.bill.refund.RefundDetailFragment_MembersInjector;
import com.solrelor.register.ui.pages.catalog.CatalogPagerFragment;
import com.solrelor.register.ui.pages.catalog.CatalogPagerFragment_MembersInjector;
import com.solrelor.register.ui.pages.catalog.current.ClientListDialog;
import com.solrelor.register.ui.pages.catalog.current.ClientListDialog_MembersInjector;
import com.solrelor.register.ui.pages.catalog.current.DiscountDialog;
import com.solrelor.register.ui.pages.catalog.current.DiscountDialog_MembersInjector;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountFragment;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountFragment_MembersInjector;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountPagerFragment;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountPagerFragment_MembersInjector;
import com.solrelor.register.ui.pages.catalog.current.ShowClientDialog;
import com.solrelor.register.ui.pages.catalog.current.ShowClientDialog_MembersInjector;
import com.solrelor.register.ui.pages.catalog.current.receipt.ReceiptFragment;
import com.solrelor.register.ui.pages.catalog.current.receipt.ReceiptFragment_MembersInjector;
import com.solrelor.register.ui.pages.catalog.views.PrecheckItemView;
import com.solrelor.register.ui.pages.catalog.views.PrecheckItemView_MembersInjector;
import com.solrelor.register.ui.pages.clients.ClientFragment;
import com.solrelor.register.ui.pages.clients.ClientFragment_MembersInjector;
import com.solrelor.register.ui.pages.clients.ClientListFragment;
import com.solrelor.register.ui.pages.clients.ClientListFragment_MembersInjector;
import com.solrelor.register.ui.pages.login.FirstMultiLoginFragment;
import com.solrelor.register.ui.pages.login.FirstMultiLoginFragment_MembersInjector;
import com.solrelor.register.ui.pages.login.MultiLoginFragment;
import com.solrelor.register.ui.pages.login.MultiLoginFragment_MembersInjector;
import com.solrelor.register.ui.pages.login.StoreProfileFragment;
import com.solrelor.register.ui.pages.login.StoreProfileFragment_MembersInjector;
import com.solrelor.register.ui.pages.nomenclature.NomenclaturePagerFragment;
import com.solrelor.register.ui.pages.nomenclature.NomenclaturePagerFragment_MembersInjector;
import com.solrelor.register.ui.pages.orders.OrderAbortDialog;
import com.solrelor.register.ui.pages.orders.OrderAbortDialog_MembersInjector;
import com.solrelor.register.ui.pages.orders.OrderDetailFragment;
import com.solrelor.register.ui.pages.orders.OrderDetailFragment_MembersInjector;
import com.solrelor.register.ui.pages.orders.OrderEditDialog;
import com.solrelor.register.ui.pages.orders.OrderEditDialog_MembersInjector;
import com.solrelor.register.ui.pages.orders.OrderListFragment;
import com.solrelor.register.ui.pages.orders.OrderListFragment_MembersInjector;
import com.solrelor.register.ui.pages.orders.OrderReceiptFragment;
import com.solrelor.register.ui.pages.orders.OrderReceiptFragment_MembersInjector;
import com.solrelor.register.ui.pages.orders.OrderRefundDialog;
import com.solrelor.register.ui.pages.orders.OrderRefundDialog_MembersInjector;
import com.solrelor.register.ui.pages.orders.OrdersHistoryFragment;
import com.solrelor.register.ui.pages.orders.OrdersHistoryFragment_MembersInjector;
import com.solrelor.register.ui.pages.print.CommonPrintActivity;
import com.solrelor.register.ui.pages.print.CommonPrintActivity_MembersInjector;
import com.solrelor.register.ui.pages.registration.RegistrationProfileDialogFragment;
import com.solrelor.register.ui.pages.settings.store.StoreSyncView;
import com.solrelor.register.ui.pages.settings.store.StoreSyncView_MembersInjector;
import com.solrelor.register.ui.presenters.AboutAppPresenter;
import com.solrelor.register.ui.presenters.AboutAppPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.AuthPresenter;
import com.solrelor.register.ui.presenters.AuthPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.DeliveryLoginPresenter;
import com.solrelor.register.ui.presenters.DeliveryLoginPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.EditOrderInfoPresenter;
import com.solrelor.register.ui.presenters.EditOrderInfoPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.MainPresenter;
import com.solrelor.register.ui.presenters.MainPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.ProfileStorePresenter;
import com.solrelor.register.ui.presenters.ProfileStorePresenter_MembersInjector;
import com.solrelor.register.ui.presenters.bill.FinalizeReceiptPresenter;
import com.solrelor.register.ui.presenters.bill.FinalizeReceiptPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.bill.MainPaymentCashOtherPresenter;
import com.solrelor.register.ui.presenters.bill.MainPaymentCashOtherPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.bill.OrdersPaymentResultPresenter;
import com.solrelor.register.ui.presenters.bill.OrdersPaymentResultPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.bill.PaymentCashPresenter;
import com.solrelor.register.ui.presenters.bill.PaymentCashPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.bill.refund.MainRefundPresenter;
import com.solrelor.register.ui.presenters.bill.refund.MainRefundPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.bill.refund.RefundDetailPresenter;
import com.solrelor.register.ui.presenters.bill.refund.RefundDetailPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.history.HistoryDocumentDetailPresenter;
import com.solrelor.register.ui.presenters.history.HistoryDocumentDetailPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.history.orders_history.OrdersHistoryPresenter;
import com.solrelor.register.ui.presenters.history.orders_history.OrdersHistoryPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.login.FirstMultiLoginPresenter;
import com.solrelor.register.ui.presenters.login.FirstMultiLoginPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.login.MultiLoginPresenter;
import com.solrelor.register.ui.presenters.login.MultiLoginPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.nomenclature.NomenclatureDetailsPresenter;
import com.solrelor.register.ui.presenters.nomenclature.NomenclatureDetailsPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.orders.OrderAbortPresenter;
import com.solrelor.register.ui.presenters.orders.OrderAbortPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.orders.OrderDetailPresenter;
import com.solrelor.register.ui.presenters.orders.OrderDetailPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.orders.OrderListPresenter;
import com.solrelor.register.ui.presenters.orders.OrderListPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.orders.OrderProductPresenter;
import com.solrelor.register.ui.presenters.orders.OrderProductPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.orders.OrderReceiptPresenter;
import com.solrelor.register.ui.presenters.orders.OrderReceiptPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.orders.OrderRefundPresenter;
import com.solrelor.register.ui.presenters.orders.OrderRefundPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.payment.AzurPaymentPresenter;
import com.solrelor.register.ui.presenters.payment.AzurPaymentPresenter_MembersInjector;
import com.solrelor.register.ui.presenters.print.PrinterServicePresenter;
import com.solrelor.register.ui.presenters.print.PrinterServicePresenter_MembersInjector;
import com.solrelor.register.ui.presenters.registration.RegistrationProfilePresenter;
import com.solrelor.register.ui.presenters.registration.RegistrationProfilePresenter_MembersInjector;
import com.solrelor.register.ui.presenters.settings.ProfileSettingEditablePresenter;
import com.solrelor.register.ui.presenters.settings.ProfileSettingEditablePresenter_MembersInjector;
import com.solrelor.register.ui.views.bill.RefundListView;
import com.solrelor.register.ui.views.bill.RefundListView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Each component instance owns its own set of DoubleCheck providers, so every shared service is
 * single only within one component. Two components built from the builder would each create their
 * own event bus, repositories and payment documents, and targets injected by different components
 * would not share them.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached application context. The network state helper is built from this provider, so it has to
   * be assigned first in initialize.
   */
  private Provider<Context> applicationContextProvider;

  /**
   * Network state helper built once from the util module and the cached context. MainActivity is
   * the only target that receives it.
   */
  private Provider<NetworkState> networkStateHelperProvider;

  /**
   * One event bus for the whole component. It goes to every fragment, dialog and presenter that
   * takes a bus, and both payment document providers are built with it, so they all post and
   * subscribe on the same instance.
   */
  private Provider<EventBus> eventBusProvider;

  /**
   * Main repository. Of all the targets here, only AboutAppPresenter reads it.
   */
  private Provider<IRepository> mainRepositoryProvider;

  /**
   * Account storage, given to the login, profile, order and refund-list targets. The same object
   * is also passed into every FirstSyncHelper that firstSyncHelper() builds.
   */
  private Provider<AccountStorage> accountStorageProvider;

  /**
   * Orders repository, shared by the order, history and refund presenters and passed into each
   * FirstSyncHelper.
   */
  private Provider<IOrdersRepository> ordersRepositoryProvider;

  /**
   * Start navigator. SplashScreen is the only target that receives it.
   */
  private Provider<Navigator> startNavigatorProvider;

  /**
   * Payment document provider, the dependency injected into the most targets. It is built from
   * mainPaymentDocumentProvider and eventBusProvider, so initialize must assign both of those
   * before this field.
   */
  private Provider<PaymentDocumentProvider> paymentDocumentProvider;

  /**
   * Main current payment document. No target takes it directly; it reaches the rest of the app
   * only as an input to paymentDocumentProvider.
   */
  private Provider<CurrentPaymentDocument> mainPaymentDocumentProvider;

  /**
   * Printer storage, injected only into presenters: the order, payment, refund and payment-result
   * ones.
   */
  private Provider<PrinterStorage> printerStorageProvider;

  /**
   * Currency formatter, taken only by OrdersPaymentResultPresenter and OrderProductPresenter.
   */
  private Provider<CurrencyFormatter> currentCurrencyFormatterProvider;

  /**
   * Kept after initialize because the sync helper and the taxation helper are not cached
   * providers. Each injection that needs one of them calls back into this module.
   */
  private UtilModule utilModule;

  /**
   * Private, so a component can only come from Builder.build(). By that point every module
   * argument has been checked or replaced by a default instance.
   */
  private DaggerAppComponent(AppModule appModuleParam, NavigationModule navigationModuleParam, UtilModule utilModuleParam, RepositoryModule repositoryModuleParam, StorageModule storageModuleParam, PaymentModule paymentModuleParam, EventBusModule eventBusModuleParam) {
    initialize(appModuleParam, navigationModuleParam, utilModuleParam, repositoryModuleParam, storageModuleParam, paymentModuleParam, eventBusModuleParam);
  }

  /**
   * Entry point for building the component: get a builder, set at least appModule, then call
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a sync helper on demand from the util module, using the cached account storage and
   * orders repository. It has no DoubleCheck, so ProfileStorePresenter,
   * RegistrationProfilePresenter and DeliveryLoginPresenter each get the result of a separate
   * module call. The storage and repository inside those helpers are still the shared instances.
   */
  private FirstSyncHelper firstSyncHelper() {
    // The two get() calls run before the module method. On a fresh component, a sync helper
    // request can therefore be the point where account storage and the orders repository are first
    // built.
    return UtilModule_SyncHelperFactory.syncHelper(utilModule, accountStorageProvider.get(), ordersRepositoryProvider.get());
  }

  /**
   * Runs once from the constructor and only sets up providers. DoubleCheck delays each factory's
   * get() until the first request. For example, if SplashScreen is injected first, only the
   * navigator is built at that point. The payment document is built later, on the first get() from
   * paymentDocumentProvider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NavigationModule navigationModuleParam, final UtilModule utilModuleParam, final RepositoryModule repositoryModuleParam, final StorageModule storageModuleParam, final PaymentModule paymentModuleParam, final EventBusModule eventBusModuleParam) {
    this.utilModule = utilModuleParam;
    // DoubleCheck makes the factory run at most once. The first get() asks the module and caches
    // the result, and every later get() returns that same object.
    this.applicationContextProvider = DoubleCheck.provider(AppModule_ApplicationContextFactory.create(appModuleParam));
    // Takes applicationContextProvider, so this line must stay after it. Moved earlier, the
    // factory would be handed the still-null field.
    this.networkStateHelperProvider = DoubleCheck.provider(UtilModule_NetworkStateHelperFactory.create(utilModuleParam, applicationContextProvider));
    // The bus provider is assigned here, ahead of the two payment providers below that are built
    // with it.
    this.eventBusProvider = DoubleCheck.provider(EventBusModule_EventBusFactory.create(eventBusModuleParam));
    // The main repository has no inputs other than its module, so it only needs to exist before
    // the first AboutAppPresenter injection.
    this.mainRepositoryProvider = DoubleCheck.provider(RepositoryModule_MainRepositoryFactory.create(repositoryModuleParam));
    // Account storage is needed by firstSyncHelper() as well as by direct injections. Both paths
    // read this same cached provider.
    this.accountStorageProvider = DoubleCheck.provider(StorageModule_AccountStorageFactory.create(storageModuleParam));
    // The orders repository also feeds firstSyncHelper(), so every sync helper and every order
    // presenter sees one repository object.
    this.ordersRepositoryProvider = DoubleCheck.provider(RepositoryModule_OrdersRepositoryFactory.create(repositoryModuleParam));
    // The navigator is built from the navigation module alone. Its first use is whenever
    // SplashScreen is injected.
    this.startNavigatorProvider = DoubleCheck.provider(NavigationModule_StartNavigatorFactory.create(navigationModuleParam));
    // The main document is built with the shared event bus, so this line has to follow
    // eventBusProvider.
    this.mainPaymentDocumentProvider = DoubleCheck.provider(PaymentModule_MainPaymentDocumentFactory.create(paymentModuleParam, eventBusProvider));
    // Takes both the main document provider and the bus. Swapping this line with the one above
    // would pass a null mainPaymentDocumentProvider into the factory.
    this.paymentDocumentProvider = DoubleCheck.provider(PaymentModule_PaymentDocumentProviderFactory.create(paymentModuleParam, mainPaymentDocumentProvider, eventBusProvider));
    // Printer storage depends only on the storage module, so its place among these assignments
    // only needs to come before the first presenter that asks for it.
    this.printerStorageProvider = DoubleCheck.provider(StorageModule_PrinterStorageFactory.create(storageModuleParam));
    // The formatter depends only on the payment module, so its position here is not tied to any
    // other provider.
    this.currentCurrencyFormatterProvider = DoubleCheck.provider(PaymentModule_CurrentCurrencyFormatterFactory.create(paymentModuleParam));
  }

  /**
   * Performs no injection. Passing the app object leaves it unchanged, so nothing in AppBase gets
   * a value from this call.
   */
  @Override
  public void inject(AppBase app) {
  }

  /**
   * Each public overload below is an AppComponent entry point. The caller passes an object it has
   * already created, the matching private helper sets its members in place, and the method returns
   * nothing.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    // Forwarding keeps the interface method void while the helper returns the same instance, so
    // each helper's list of injector calls is the only place a target's dependencies are set.
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(AboutAppPresenter presenter) {
    injectAboutAppPresenter(presenter);
  }

  @Override
  public void inject(FirstMultiLoginPresenter firstMultiLoginPresenter) {
    injectFirstMultiLoginPresenter(firstMultiLoginPresenter);
  }

  @Override
  public void inject(ProfileSettingEditablePresenter profileSettingEditablePresenter) {
    injectProfileSettingEditablePresenter(profileSettingEditablePresenter);
  }

  @Override
  public void inject(ProfileStorePresenter profileStorePresenter) {
    injectProfileStorePresenter(profileStorePresenter);
  }

  @Override
  public void inject(SplashScreen splashScreen) {
    injectSplashScreen(splashScreen);
  }

  @Override
  public void inject(StoreProfileFragment storeProfileFragment) {
    injectStoreProfileFragment(storeProfileFragment);
  }

  @Override
  public void inject(FirstMultiLoginFragment firstMultiLoginFragment) {
    injectFirstMultiLoginFragment(firstMultiLoginFragment);
  }

  @Override
  public void inject(AuthPresenter authPresenter) {
    injectAuthPresenter(authPresenter);
  }

  @Override
  public void inject(MultiLoginPresenter multiLoginPresenter) {
    injectMultiLoginPresenter(multiLoginPresenter);
  }

  /**
   * Empty body: a RegistrationProfileDialogFragment receives nothing here. By contrast,
   * RegistrationProfilePresenter below receives storage, the bus and a sync helper.
   */
  @Override
  public void inject(RegistrationProfileDialogFragment registrationProfileDialogFragment) {
  }

  @Override
  public void inject(MultiLoginFragment multiLoginFragment) {
    injectMultiLoginFragment(multiLoginFragment);
  }

  @Override
  public void inject(RegistrationProfilePresenter registrationProfilePresenter) {
    injectRegistrationProfilePresenter(registrationProfilePresenter);
  }

  @Override
  public void inject(PaymentCashFragment paymentCashFragment) {
    injectPaymentCashFragment(paymentCashFragment);
  }

  @Override
  public void inject(StoreSyncView storeSyncView) {
    injectStoreSyncView(storeSyncView);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    injectMainPresenter(mainPresenter);
  }

  /**
   * The only Android service target. Like many screens, it receives just the payment document
   * provider.
   */
  @Override
  public void inject(SyncProductService syncProductService) {
    injectSyncProductService(syncProductService);
  }

  @Override
  public void inject(DiscountDialog discountDialog) {
    injectDiscountDialog(discountDialog);
  }

  @Override
  public void inject(CatalogPagerFragment catalogPagerFragment) {
    injectCatalogPagerFragment(catalogPagerFragment);
  }

  @Override
  public void inject(ClientListDialog clientListDialog) {
    injectClientListDialog(clientListDialog);
  }

  @Override
  public void inject(ClientListFragment clientListFragment) {
    injectClientListFragment(clientListFragment);
  }

  @Override
  public void inject(ReceiptFragment receiptFragment) {
    injectReceiptFragment(receiptFragment);
  }

  @Override
  public void inject(MobileViewItemDialog mobileViewItemDialog) {
    injectMobileViewItemDialog(mobileViewItemDialog);
  }

  @Override
  public void inject(ViewItemDialog viewItemDialog) {
    injectViewItemDialog(viewItemDialog);
  }

  @Override
  public void inject(PaymentOtherCardFragment paymentOtherCardFragment) {
    injectPaymentOtherCardFragment(paymentOtherCardFragment);
  }

  @Override
  public void inject(IboxPaymentFragment iboxPaymentFragment) {
    injectIboxPaymentFragment(iboxPaymentFragment);
  }

  @Override
  public void inject(AzurPaymentActivity azurPaymentActivity) {
    injectAzurPaymentActivity(azurPaymentActivity);
  }

  @Override
  public void inject(PaymentCreditDialog paymentCreditDialog) {
    injectPaymentCreditDialog(paymentCreditDialog);
  }

  @Override
  public void inject(MobileDiscountFragment mobileDiscountFragment) {
    injectMobileDiscountFragment(mobileDiscountFragment);
  }

  @Override
  public void inject(OrderReceiptFragment orderReceiptFragment) {
    injectOrderReceiptFragment(orderReceiptFragment);
  }

  @Override
  public void inject(MainRefundPresenter mainRefundPresenter) {
    injectMainRefundPresenter(mainRefundPresenter);
  }

  @Override
  public void inject(CancelOrRefundFragment cancelOrRefundFragment) {
    injectCancelOrRefundFragment(cancelOrRefundFragment);
  }

  @Override
  public void inject(RefundDetailFragment refundDetailFragment) {
    injectRefundDetailFragment(refundDetailFragment);
  }

  @Override
  public void inject(MobileDiscountPagerFragment mobileDiscountPagerFragment) {
    injectMobileDiscountPagerFragment(mobileDiscountPagerFragment);
  }

  @Override
  public void inject(OrderListFragment orderListFragment) {
    injectOrderListFragment(orderListFragment);
  }

  @Override
  public void inject(OrderDetailFragment orderDetailFragment) {
    injectOrderDetailFragment(orderDetailFragment);
  }

  @Override
  public void inject(OrderAbortDialog orderAbortDialog) {
    injectOrderAbortDialog(orderAbortDialog);
  }

  @Override
  public void inject(OrderRefundDialog orderRefundDialog) {
    injectOrderRefundDialog(orderRefundDialog);
  }

  @Override
  public void inject(DeliveryLoginPresenter deliveryLoginPresenter) {
    injectDeliveryLoginPresenter(deliveryLoginPresenter);
  }

  @Override
  public void inject(OrderListPresenter orderListPresenter) {
    injectOrderListPresenter(orderListPresenter);
  }

  @Override
  public void inject(OrdersHistoryFragment ordersHistoryFragment) {
    injectOrdersHistoryFragment(ordersHistoryFragment);
  }

  @Override
  public void inject(OrdersHistoryPresenter ordersHistoryPresenter) {
    injectOrdersHistoryPresenter(ordersHistoryPresenter);
  }

  @Override
  public void inject(EditOrderInfoPresenter editOrderInfoPresenter) {
    injectEditOrderInfoPresenter(editOrderInfoPresenter);
  }

  @Override
  public void inject(OrderReceiptPresenter orderReceiptPresenter) {
    injectOrderReceiptPresenter(orderReceiptPresenter);
  }

  @Override
  public void inject(OrderDetailPresenter orderDetailPresenter) {
    injectOrderDetailPresenter(orderDetailPresenter);
  }

  @Override
  public void inject(PaymentCashPresenter paymentCashPresenter) {
    injectPaymentCashPresenter(paymentCashPresenter);
  }

  @Override
  public void inject(MainPaymentCashOtherPresenter mainPaymentCashOtherPresenter) {
    injectMainPaymentCashOtherPresenter(mainPaymentCashOtherPresenter);
  }

  @Override
  public void inject(AzurPaymentPresenter azurPaymentPresenter) {
    injectAzurPaymentPresenter(azurPaymentPresenter);
  }

  @Override
  public void inject(OrderAbortPresenter orderAbortPresenter) {
    injectOrderAbortPresenter(orderAbortPresenter);
  }

  @Override
  public void inject(OrderRefundPresenter orderRefundPresenter) {
    injectOrderRefundPresenter(orderRefundPresenter);
  }

  @Override
  public void inject(RefundDetailPresenter refundDetailPresenter) {
    injectRefundDetailPresenter(refundDetailPresenter);
  }

  @Override
  public void inject(OrdersPaymentResultPresenter ordersPaymentResultPresenter) {
    injectOrdersPaymentResultPresenter(ordersPaymentResultPresenter);
  }

  @Override
  public void inject(PaymentByCardActivity paymentByCardActivity) {
    injectPaymentByCardActivity(paymentByCardActivity);
  }

  @Override
  public void inject(CommonPrintActivity commonPrintActivity) {
    injectCommonPrintActivity(commonPrintActivity);
  }

  /**
   * OrderEditDialog goes through the same path as the other order dialogs and ends up with only
   * the shared bus.
   */
  @Override
  public void inject(OrderEditDialog orderEditDialog) {
    injectOrderEditDialog(orderEditDialog);
  }

  @Override
  public void inject(OrderProductPresenter orderProductPresenter) {
    injectOrderProductPresenter(orderProductPresenter);
  }

  @Override
  public void inject(RefundListView refundListView) {
    injectRefundListView(refundListView);
  }

  @Override
  public void inject(NomenclatureDetailsPresenter nomenclatureDetailsPresenter) {
    injectNomenclatureDetailsPresenter(nomenclatureDetailsPresenter);
  }

  @Override
  public void inject(NomenclaturePagerFragment nomenclaturePagerFragment) {
    injectNomenclaturePagerFragment(nomenclaturePagerFragment);
  }

  @Override
  public void inject(FinalizeReceiptPresenter finalizeReceiptPresenter) {
    injectFinalizeReceiptPresenter(finalizeReceiptPresenter);
  }

  @Override
  public void inject(HistoryDocumentDetailPresenter historyDocumentDetailPresenter) {
    injectHistoryDocumentDetailPresenter(historyDocumentDetailPresenter);
  }

  @Override
  public void inject(ClientFragment clientFragment) {
    injectClientFragment(clientFragment);
  }

  @Override
  public void inject(ShowClientDialog showClientDialog) {
    injectShowClientDialog(showClientDialog);
  }

  @Override
  public void inject(CryptoProductItemFragment cryptoProductItemFragment) {
    injectCryptoProductItemFragment(cryptoProductItemFragment);
  }

  @Override
  public void inject(PrinterServicePresenter printerServicePresenter) {
    injectPrinterServicePresenter(printerServicePresenter);
  }

  /**
   * Calling any inject overload twice on one object sets the same cached instances again. Where a
   * sync or taxation helper is involved, the repeat call also triggers another module call for
   * that helper.
   */
  @Override
  public void inject(PrecheckItemView precheckItemView) {
    injectPrecheckItemView(precheckItemView);
  }

  /**
   * Sets network state, then the bus. If MainActivity is the first target injected, these two
   * get() calls are the points where both services are first built.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectNetworkStateHelper(instance, networkStateHelperProvider.get());
    MainActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * The only target of the main repository. It is given account storage too.
   */
  private AboutAppPresenter injectAboutAppPresenter(AboutAppPresenter instance) {
    AboutAppPresenter_MembersInjector.injectRepository(instance, mainRepositoryProvider.get());
    AboutAppPresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    return instance;
  }

  /**
   * Receives storage and the bus. The bus is the same instance that FirstMultiLoginFragment
   * receives.
   */
  private FirstMultiLoginPresenter injectFirstMultiLoginPresenter(FirstMultiLoginPresenter instance) {
    FirstMultiLoginPresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    FirstMultiLoginPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Needs only account storage, the same object every login and profile presenter here gets.
   */
  private ProfileSettingEditablePresenter injectProfileSettingEditablePresenter(ProfileSettingEditablePresenter instance) {
    ProfileSettingEditablePresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    return instance;
  }

  /**
   * The account storage set first is the same object built into the sync helper set second,
   * because firstSyncHelper() reads the same cached provider.
   */
  private ProfileStorePresenter injectProfileStorePresenter(ProfileStorePresenter instance) {
    ProfileStorePresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    ProfileStorePresenter_MembersInjector.injectFirstSyncHelper(instance, firstSyncHelper());
    return instance;
  }

  /**
   * The only user of the start navigator. The first call through here makes the navigation module
   * produce it.
   */
  private SplashScreen injectSplashScreen(SplashScreen instance) {
    SplashScreen_MembersInjector.injectNavigator(instance, startNavigatorProvider.get());
    return instance;
  }

  /**
   * A fragment that takes only the event bus. It shares that bus with the login presenters and
   * payment fragments.
   */
  private StoreProfileFragment injectStoreProfileFragment(StoreProfileFragment instance) {
    StoreProfileFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Like the store profile fragment, this gets the bus and nothing else.
   */
  private FirstMultiLoginFragment injectFirstMultiLoginFragment(FirstMultiLoginFragment instance) {
    FirstMultiLoginFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Account storage only, with no bus and no sync helper.
   */
  private AuthPresenter injectAuthPresenter(AuthPresenter instance) {
    AuthPresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    return instance;
  }

  /**
   * Account storage only; unlike FirstMultiLoginPresenter, this presenter gets no bus.
   */
  private MultiLoginPresenter injectMultiLoginPresenter(MultiLoginPresenter instance) {
    MultiLoginPresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    return instance;
  }

  /**
   * The bus is the only dependency of this login fragment.
   */
  private MultiLoginFragment injectMultiLoginFragment(MultiLoginFragment instance) {
    MultiLoginFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Three dependencies in order: storage, the bus, then a fresh module call for the sync helper.
   * Only the last one can differ between two presenters injected by this component.
   */
  private RegistrationProfilePresenter injectRegistrationProfilePresenter(RegistrationProfilePresenter instance) {
    RegistrationProfilePresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    RegistrationProfilePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    RegistrationProfilePresenter_MembersInjector.injectFirstSyncHelper(instance, firstSyncHelper());
    return instance;
  }

  /**
   * The cash payment fragment gets the bus, while PaymentCashPresenter further down also gets
   * printer storage and the document provider.
   */
  private PaymentCashFragment injectPaymentCashFragment(PaymentCashFragment instance) {
    PaymentCashFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * This view receives the component-wide document provider. It is the same object the catalog,
   * payment and order targets hold.
   */
  private StoreSyncView injectStoreSyncView(StoreSyncView instance) {
    StoreSyncView_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The document provider is set before account storage. On a fresh component, this first get()
   * also builds the main document and the bus behind it.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    MainPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    MainPresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    return instance;
  }

  /**
   * The background service and the UI targets hold one document provider object. For example, if
   * SyncProductService is injected first it triggers construction, and a CatalogPagerFragment
   * injected later receives that cached instance.
   */
  private SyncProductService injectSyncProductService(SyncProductService instance) {
    SyncProductService_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The discount dialog gets only the shared document provider.
   */
  private DiscountDialog injectDiscountDialog(DiscountDialog instance) {
    DiscountDialog_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The catalog pager receives the shared document provider and nothing else.
   */
  private CatalogPagerFragment injectCatalogPagerFragment(CatalogPagerFragment instance) {
    CatalogPagerFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The client list dialog and the client list fragment below both get the same document provider
   * instance.
   */
  private ClientListDialog injectClientListDialog(ClientListDialog instance) {
    ClientListDialog_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  private ClientListFragment injectClientListFragment(ClientListFragment instance) {
    ClientListFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The receipt fragment gets the shared document provider only.
   */
  private ReceiptFragment injectReceiptFragment(ReceiptFragment instance) {
    ReceiptFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The mobile and regular item dialogs are injected separately, but both get one shared document
   * provider.
   */
  private MobileViewItemDialog injectMobileViewItemDialog(MobileViewItemDialog instance) {
    MobileViewItemDialog_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  private ViewItemDialog injectViewItemDialog(ViewItemDialog instance) {
    ViewItemDialog_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * One of the few fragments given both the document provider and the bus. Each is fetched from
   * its own cached provider.
   */
  private PaymentOtherCardFragment injectPaymentOtherCardFragment(PaymentOtherCardFragment instance) {
    PaymentOtherCardFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    PaymentOtherCardFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * The card payment fragment receives only the document provider.
   */
  private IboxPaymentFragment injectIboxPaymentFragment(IboxPaymentFragment instance) {
    IboxPaymentFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * This payment activity and its presenter share the document provider. Only the presenter also
   * gets printer storage.
   */
  private AzurPaymentActivity injectAzurPaymentActivity(AzurPaymentActivity instance) {
    AzurPaymentActivity_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The credit payment dialog receives the shared document provider.
   */
  private PaymentCreditDialog injectPaymentCreditDialog(PaymentCreditDialog instance) {
    PaymentCreditDialog_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * Both this discount fragment and the pager fragment below get the same document provider.
   */
  private MobileDiscountFragment injectMobileDiscountFragment(MobileDiscountFragment instance) {
    MobileDiscountFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The fragment gets only the bus, while OrderReceiptPresenter gets four dependencies including a
   * taxation helper.
   */
  private OrderReceiptFragment injectOrderReceiptFragment(OrderReceiptFragment instance) {
    OrderReceiptFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Three lookups. On a fresh component, this call can build the orders repository, printer
   * storage and the document provider, together with the main document and bus behind it.
   */
  private MainRefundPresenter injectMainRefundPresenter(MainRefundPresenter instance) {
    MainRefundPresenter_MembersInjector.injectOrdersRepository(instance, ordersRepositoryProvider.get());
    MainRefundPresenter_MembersInjector.injectPrinterStorage(instance, printerStorageProvider.get());
    MainRefundPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The cancel-or-refund fragment needs only the shared document provider.
   */
  private CancelOrRefundFragment injectCancelOrRefundFragment(CancelOrRefundFragment instance) {
    CancelOrRefundFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The refund detail fragment receives the bus, which RefundDetailPresenter below also receives.
   */
  private RefundDetailFragment injectRefundDetailFragment(RefundDetailFragment instance) {
    RefundDetailFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  private MobileDiscountPagerFragment injectMobileDiscountPagerFragment(MobileDiscountPagerFragment instance) {
    MobileDiscountPagerFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The order list, detail, abort and refund fragments and dialogs each receive only the shared
   * bus.
   */
  private OrderListFragment injectOrderListFragment(OrderListFragment instance) {
    OrderListFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  private OrderDetailFragment injectOrderDetailFragment(OrderDetailFragment instance) {
    OrderDetailFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  private OrderAbortDialog injectOrderAbortDialog(OrderAbortDialog instance) {
    OrderAbortDialog_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  private OrderRefundDialog injectOrderRefundDialog(OrderRefundDialog instance) {
    OrderRefundDialog_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * The sync helper is set through an injector method named injectFirstSyncDataHelper, but it is
   * obtained the same way as for the other two presenters that take one.
   */
  private DeliveryLoginPresenter injectDeliveryLoginPresenter(DeliveryLoginPresenter instance) {
    DeliveryLoginPresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    DeliveryLoginPresenter_MembersInjector.injectFirstSyncDataHelper(instance, firstSyncHelper());
    DeliveryLoginPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Four cached dependencies. The orders repository is set through an injector method named
   * injectRepository.
   */
  private OrderListPresenter injectOrderListPresenter(OrderListPresenter instance) {
    OrderListPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    OrderListPresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    OrderListPresenter_MembersInjector.injectRepository(instance, ordersRepositoryProvider.get());
    OrderListPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * The history fragment gets only the bus, while OrdersHistoryPresenter below gets only the
   * orders repository.
   */
  private OrdersHistoryFragment injectOrdersHistoryFragment(OrdersHistoryFragment instance) {
    OrdersHistoryFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * History reads through the same orders repository that the order and refund presenters use.
   */
  private OrdersHistoryPresenter injectOrdersHistoryPresenter(OrdersHistoryPresenter instance) {
    OrdersHistoryPresenter_MembersInjector.injectRepository(instance, ordersRepositoryProvider.get());
    return instance;
  }

  /**
   * The order info editing presenter needs only the orders repository.
   */
  private EditOrderInfoPresenter injectEditOrderInfoPresenter(EditOrderInfoPresenter instance) {
    EditOrderInfoPresenter_MembersInjector.injectRepository(instance, ordersRepositoryProvider.get());
    return instance;
  }

  /**
   * The taxation helper comes from a direct module call, not a cached provider, so each injected
   * presenter gets the result of its own call. The other three members are the shared instances.
   */
  private OrderReceiptPresenter injectOrderReceiptPresenter(OrderReceiptPresenter instance) {
    OrderReceiptPresenter_MembersInjector.injectTaxationHelper(instance, UtilModule_TaxationHelperFactory.taxationHelper(utilModule));
    OrderReceiptPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    OrderReceiptPresenter_MembersInjector.injectPrinterStorage(instance, printerStorageProvider.get());
    OrderReceiptPresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    return instance;
  }

  /**
   * Has the widest set here, six members. The taxation helper is the only one not served from a
   * cached provider, and the bus is set last.
   */
  private OrderDetailPresenter injectOrderDetailPresenter(OrderDetailPresenter instance) {
    OrderDetailPresenter_MembersInjector.injectPrinterStorage(instance, printerStorageProvider.get());
    OrderDetailPresenter_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    OrderDetailPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    OrderDetailPresenter_MembersInjector.injectTaxationHelper(instance, UtilModule_TaxationHelperFactory.taxationHelper(utilModule));
    OrderDetailPresenter_MembersInjector.injectRepository(instance, ordersRepositoryProvider.get());
    OrderDetailPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * The bus, printer storage and document provider are all shared, so this presenter and
   * PaymentCashFragment post on the same bus.
   */
  private PaymentCashPresenter injectPaymentCashPresenter(PaymentCashPresenter instance) {
    PaymentCashPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    PaymentCashPresenter_MembersInjector.injectPrinterStorage(instance, printerStorageProvider.get());
    PaymentCashPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The presenter for cash and other payments receives only the shared document provider.
   */
  private MainPaymentCashOtherPresenter injectMainPaymentCashOtherPresenter(MainPaymentCashOtherPresenter instance) {
    MainPaymentCashOtherPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * Printer storage and the document provider, fetched in that order from their cached providers.
   */
  private AzurPaymentPresenter injectAzurPaymentPresenter(AzurPaymentPresenter instance) {
    AzurPaymentPresenter_MembersInjector.injectPrinterStorage(instance, printerStorageProvider.get());
    AzurPaymentPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The document provider is set through injectDocumentProvider here. It is the same object other
   * targets receive under a different injector name.
   */
  private OrderAbortPresenter injectOrderAbortPresenter(OrderAbortPresenter instance) {
    OrderAbortPresenter_MembersInjector.injectDocumentProvider(instance, paymentDocumentProvider.get());
    OrderAbortPresenter_MembersInjector.injectRepository(instance, ordersRepositoryProvider.get());
    OrderAbortPresenter_MembersInjector.injectPrinterStorage(instance, printerStorageProvider.get());
    OrderAbortPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Same four dependencies and order as OrderAbortPresenter, so both presenters work against one
   * repository, one printer storage and one bus.
   */
  private OrderRefundPresenter injectOrderRefundPresenter(OrderRefundPresenter instance) {
    OrderRefundPresenter_MembersInjector.injectDocumentProvider(instance, paymentDocumentProvider.get());
    OrderRefundPresenter_MembersInjector.injectRepository(instance, ordersRepositoryProvider.get());
    OrderRefundPresenter_MembersInjector.injectPrinterStorage(instance, printerStorageProvider.get());
    OrderRefundPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Gets the bus and the document provider; the bus is shared with RefundDetailFragment.
   */
  private RefundDetailPresenter injectRefundDetailPresenter(RefundDetailPresenter instance) {
    RefundDetailPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    RefundDetailPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The only presenter that takes the currency formatter together with printer storage and the
   * orders repository.
   */
  private OrdersPaymentResultPresenter injectOrdersPaymentResultPresenter(OrdersPaymentResultPresenter instance) {
    OrdersPaymentResultPresenter_MembersInjector.injectPrinterStorage(instance, printerStorageProvider.get());
    OrdersPaymentResultPresenter_MembersInjector.injectOrdersRepository(instance, ordersRepositoryProvider.get());
    OrdersPaymentResultPresenter_MembersInjector.injectFormatter(instance, currentCurrencyFormatterProvider.get());
    return instance;
  }

  /**
   * The card payment activity receives the shared document provider.
   */
  private PaymentByCardActivity injectPaymentByCardActivity(PaymentByCardActivity instance) {
    PaymentByCardActivity_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The print activity reads the same document provider as the payment screens.
   */
  private CommonPrintActivity injectCommonPrintActivity(CommonPrintActivity instance) {
    CommonPrintActivity_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  private OrderEditDialog injectOrderEditDialog(OrderEditDialog instance) {
    OrderEditDialog_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * The document provider and the cached currency formatter, which OrdersPaymentResultPresenter
   * also holds.
   */
  private OrderProductPresenter injectOrderProductPresenter(OrderProductPresenter instance) {
    OrderProductPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    OrderProductPresenter_MembersInjector.injectCurrencyFormatter(instance, currentCurrencyFormatterProvider.get());
    return instance;
  }

  /**
   * A view that needs only account storage.
   */
  private RefundListView injectRefundListView(RefundListView instance) {
    RefundListView_MembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    return instance;
  }

  /**
   * The nomenclature details presenter and the nomenclature pager fragment below share one
   * document provider.
   */
  private NomenclatureDetailsPresenter injectNomenclatureDetailsPresenter(NomenclatureDetailsPresenter instance) {
    NomenclatureDetailsPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  private NomenclaturePagerFragment injectNomenclaturePagerFragment(NomenclaturePagerFragment instance) {
    NomenclaturePagerFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The receipt-finalizing presenter receives only the document provider.
   */
  private FinalizeReceiptPresenter injectFinalizeReceiptPresenter(FinalizeReceiptPresenter instance) {
    FinalizeReceiptPresenter_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * Set through injectDocumentProvider, but it receives the same shared payment document provider
   * as the other targets.
   */
  private HistoryDocumentDetailPresenter injectHistoryDocumentDetailPresenter(HistoryDocumentDetailPresenter instance) {
    HistoryDocumentDetailPresenter_MembersInjector.injectDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The client fragment and the show-client dialog below each get the shared document provider.
   */
  private ClientFragment injectClientFragment(ClientFragment instance) {
    ClientFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  private ShowClientDialog injectShowClientDialog(ShowClientDialog instance) {
    ShowClientDialog_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The crypto product fragment receives the document provider like the other catalog screens.
   */
  private CryptoProductItemFragment injectCryptoProductItemFragment(CryptoProductItemFragment instance) {
    CryptoProductItemFragment_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * Its injector method has a differently formed name, but the value passed in is the same cached
   * document provider every other target receives.
   */
  private PrinterServicePresenter injectPrinterServicePresenter(PrinterServicePresenter instance) {
    PrinterServicePresenter_MembersInjector.injectSetPaymentDocumentProvider$4_3_7_registerRelease(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * The last target: a catalog view that receives the shared document provider.
   */
  private PrecheckItemView injectPrecheckItemView(PrecheckItemView instance) {
    PrecheckItemView_MembersInjector.injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    return instance;
  }

  /**
   * Holds the modules until build(). Every setter rejects null, so each field here is either still
   * null or holds a module the caller supplied.
   */
  public static final class Builder {
    private AppModule appModule;

    private NavigationModule navigationModule;

    private UtilModule utilModule;

    private RepositoryModule repositoryModule;

    private StorageModule storageModule;

    private PaymentModule paymentModule;

    private EventBusModule eventBusModule;

    /**
     * Private; callers obtain a builder through DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Checks appModule, fills every unset module with a default instance, then makes the
     * component. For example, builder().appModule(m).utilModule(u).build() keeps m and u and
     * creates the five other modules with no-argument constructors.
     */
    public AppComponent build() {
      // appModule has no default. If it was never set, this throws IllegalStateException, since
      // the context provider cannot be built without it.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Defaults are written back into the builder's fields. A second build() on the same builder
      // therefore reuses those module objects, even though the new component gets fresh
      // DoubleCheck caches.
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (paymentModule == null) {
        this.paymentModule = new PaymentModule();
      }
      if (eventBusModule == null) {
        this.eventBusModule = new EventBusModule();
      }
      // Each call makes a new component with its own providers. Two components from one builder
      // share module objects but not cached services.
      return new DaggerAppComponent(appModule, navigationModule, utilModule, repositoryModule, storageModule, paymentModule, eventBusModule);
    }

    /**
     * Required before build(). checkNotNull throws NullPointerException for a null argument;
     * skipping this setter entirely is what build() reports.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; if not set, build() uses a default NavigationModule, which then supplies the start
     * navigator.
     */
    public Builder navigationModule(NavigationModule navigationModule) {
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }

    /**
     * Optional. A supplied UtilModule is the one kept in the component's utilModule field, so it
     * serves the network helper once and the sync and taxation helpers on every injection.
     */
    public Builder utilModule(UtilModule utilModule) {
      this.utilModule = Preconditions.checkNotNull(utilModule);
      return this;
    }

    /**
     * Optional; this module supplies both the main repository and the orders repository.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Optional; this module supplies account storage and printer storage.
     */
    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * Optional; this module builds the main document, the document provider and the currency
     * formatter.
     */
    public Builder paymentModule(PaymentModule paymentModule) {
      this.paymentModule = Preconditions.checkNotNull(paymentModule);
      return this;
    }

    /**
     * Optional; the bus built by this module is the single one shared across the whole component.
     */
    public Builder eventBusModule(EventBusModule eventBusModule) {
      this.eventBusModule = Preconditions.checkNotNull(eventBusModule);
      return this;
    }
  }
}
