/*
 * Main screen of the register app: it hosts the full-screen fragments and, on phones only, a
 * bottom sheet holding the current receipt with a pager of postponed receipts. MainPresenter
 * decides what to show and calls back through the MainView methods here (showScreen, showCatalog,
 * updateChequeInfo, printReceipt and so on). EventBus messages from fragments arrive in
 * onMessageEvent and are mostly turned into presenter calls or bottom-sheet state changes. Results
 * from payment, printing, image-picker and verification activities come back through
 * onActivityResult, and background printing results through the PrinterSubscriber callbacks.
 * onCreate must inject dependencies and build mainPresenter before the pager or the incoming
 * intent is handled.
 */
package com.solrelor.register.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.zentano.sdk.ui.verification.VerificationActivity;
import com.solrelor.register.AppBase;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.azur.driver.AzurClient;
import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SettingType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.PostponedReceiptSelectedMessageEvent;
import com.solrelor.register.components.events.PrintDocumentMessageEvent;
import com.solrelor.register.components.events.ShowPaymentMessageEvent;
import com.solrelor.register.components.events.UpdateSettingsPageEvent;
import com.solrelor.register.components.events.orders.UpdateOrderDetailMessageEvent;
import com.solrelor.register.components.events.orders.UpdateOrdersContentMessageEvent;
import com.solrelor.register.components.network_state.NetworkState;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.crypto.zentano.ZentanoHelper;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.LogEntries;
import com.solrelor.register.dao.Products;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.PrinterCommandType;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.PrintingServiceConnection;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandConnection;
import com.solrelor.register.drivers.commands.PrinterCommandFactory;
import com.solrelor.register.drivers.commands.PrinterCommandReceipt;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.navigation.MainNavigator;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.ui.adapters.ReceiptsViewPagerAdapter;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.about.AboutAppFragment;
import com.solrelor.register.ui.pages.catalog.CatalogIsEmptyFragment;
import com.solrelor.register.ui.pages.catalog.CatalogPagerFragment;
import com.solrelor.register.ui.pages.catalog.current.receipt.ReceiptFragment;
import com.solrelor.register.ui.pages.catalog.current.receipt.settings.send.PhoneReceiptInfoBrowserFragment;
import com.solrelor.register.ui.pages.clients.ClientMainFragment;
import com.solrelor.register.ui.pages.cryptocatalog.CryptoCatalogFragment;
import com.solrelor.register.ui.pages.history.HistoryMainFragment;
import com.solrelor.register.ui.pages.launcher.LauncherFragment;
import com.solrelor.register.ui.pages.login.NewLoginActivity;
import com.solrelor.register.ui.pages.main.SwipeableReceiptFragment;
import com.solrelor.register.ui.pages.nomenclature.NomenclaturePagerFragment;
import com.solrelor.register.ui.pages.orders.OrderListFragment;
import com.solrelor.register.ui.pages.orders.OrdersHistoryFragment;
import com.solrelor.register.ui.pages.reports.ReportsPagerFragment;
import com.solrelor.register.ui.pages.settings.MainSettingsFragment;
import com.solrelor.register.ui.pages.support.SupportBrowserFragment;
import com.solrelor.register.ui.presenters.MainPresenter;
import com.solrelor.register.ui.presenters.PushTokenPresenter;
import com.solrelor.register.ui.presenters.StorePresenter;
import com.solrelor.register.ui.presenters.SyncPresenter;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.viewimpl.MainView;
import com.solrelor.register.ui.viewimpl.StoreCheckView;
import com.solrelor.register.ui.viewimpl.StoreUpdateView;
import com.solrelor.register.ui.views.ReceiptCustomButton;
import com.solrelor.register.utils.ImagePicker;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as view for the store, store-update, main and printer-result flows at once, so each
 * presenter in onCreate is attached to this same instance.
 */
public class MainActivity extends BaseAppActivity implements StoreCheckView,
        StoreUpdateView, MainView, PrinterSubscriber {

    /**
     * Static flag that is true only between onStart and onStop, so other code can tell whether
     * this screen is currently started.
     */
    public static boolean isStarted = false;
    /**
     * Receipt page the pager currently shows; set in initViewPager and on every page change, and
     * read by updateChequeInfo to find the peek button to update. Stays null on tablets, where the
     * pager is never built.
     */
    private SwipeableReceiptFragment currentReceiptFragment;
    private PushTokenPresenter pushTokenPresenter;
    /**
     * Pager adapter over postponed receipts; created only on phones, so every use outside
     * initViewPager depends on that phone-only path having run.
     */
    private ReceiptsViewPagerAdapter viewPagerAdapter;
    private MainPresenter mainPresenter;

    /**
     * Held so hideTaxationDialog can dismiss the dialog the presenter asked to show.
     */
    private DialogSelectTaxation dialogSelectTaxation;
    /**
     * Holds the network-state subscription made in onResume; disposed only in onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    private SyncPresenter syncPresenter;
    private StorePresenter storePresenter;
    private PrintingCommandPresenter printingCommandPresenter;

    @BindView(R.id.fl_fr_receipt_bottom_sheet_container)
    FrameLayout receiptContainer;
    @BindView(R.id.receipt_controls_container)
    RelativeLayout controlsContainer;
    @BindView(R.id.cheque_bottom_sheet)
    RelativeLayout chequeBottomSheet;
    @BindView(R.id.receipts_view_pager)
    ViewPager receiptsViewPager;
    @BindView(R.id.receipts_pager_dots)
    TabLayout receiptsPagerDots;

    @Inject
    EventBus eventBus;
    @Inject
    NetworkState networkStateHelper;
    /**
     * Behavior of the receipt bottom sheet; stays null on tablets and when the sheet view is
     * missing, which is why most sheet helpers return early on null.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Plain start of this screen with no action, so checkInputIntent ignores it.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * SINGLE_TOP makes Android deliver the intent to onNewIntent when this activity is already on
     * top, instead of creating a second copy; NEW_TASK lets a caller that is not an activity start
     * it. The hash is read back by checkInputIntent under the same extra key.
     */
    public static void show(Context context, String action, long documentHash) {
        AppLogger.log("show with action");
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_DOCUMENT_HASH", documentHash);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first: eventBus and networkStateHelper are used by later steps and
        // by the event subscriber.
        super.onCreate(savedInstanceState);

        AppComponent appComponent = ((AppBase) getApplicationContext()).getAppComponent();
        appComponent.inject(this);

        // The printing service connection is set up before the printing presenter is attached, and
        // is deleted again in onDestroy.
        PrintingServiceConnection.initInstance(this);
        printingCommandPresenter = new PrintingCommandPresenter();
        printingCommandPresenter.onFirstAttached(this);

        compositeDisposable = new CompositeDisposable();

        // Delivery-group builds skip the store check and push-token saving, so storePresenter and
        // pushTokenPresenter stay null there; onDestroy checks storePresenter for null for that
        // reason.
        if (!AppFlavors.isDeliveryGroup()) {
            storePresenter = new StorePresenter();
            storePresenter.attachView(this);
            storePresenter.loadStore();
            pushTokenPresenter = new PushTokenPresenter();
            pushTokenPresenter.extractAndSaveCurrentToken(this);
        }

        syncPresenter = SyncPresenter.getInstance();

        // mainPresenter must exist before initViewPager and checkInputIntent, since both call into
        // it.
        mainPresenter = new MainPresenter();
        appComponent.inject(mainPresenter);
        mainPresenter.onFirstViewAttach(this, Util.isTablet());

        // The bottom sheet and receipt pager are built only on phones; the sheet starts hidden
        // until a screen collapses or opens it.
        if (!Util.isTablet()) {
            initBottomSheet();
            hideCheque();
            initViewPager();
        }

        checkInputIntent(getIntent());
    }

    private void initViewPager() {
        // Returns silently if the layout has no pager or dots, leaving viewPagerAdapter null;
        // onPostponedDocumentsUpdated checks for that.
        if (receiptsViewPager == null || receiptsPagerDots == null) return;

        // Clicking inside a receipt page expands the bottom sheet, when one exists.
        viewPagerAdapter = new ReceiptsViewPagerAdapter(getSupportFragmentManager(), v -> {
            if (bottomSheetBehavior == null) return;
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        receiptsViewPager.setOffscreenPageLimit(1);
        receiptsViewPager.setAdapter(viewPagerAdapter);

        // Asks the presenter for the postponed receipts; the answer comes back through
        // onPostponedDocumentsUpdated, which fills the adapter.
        mainPresenter.updatePostponedDocumentsInfo();

        receiptsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentReceiptFragment in step with the visible page and broadcasts the
                // selected receipt's document as a sticky event, so subscribers registering later
                // still get the latest selection.
                currentReceiptFragment = viewPagerAdapter.getItem(position);
                EventBus.getDefault().postSticky(new PostponedReceiptSelectedMessageEvent(currentReceiptFragment.getDocument()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Sets the initial current page before any swipe, since onPageSelected does not fire for
        // the first page.
        currentReceiptFragment = viewPagerAdapter.getItem(receiptsViewPager.getCurrentItem());
        // Linking the dots to the pager is posted to the dots view's message queue, so it runs
        // after the current setup pass rather than inline.
        receiptsPagerDots.post(() -> receiptsPagerDots.setupWithViewPager(receiptsViewPager));
    }

    @Override
    public void onPostponedDocumentsUpdated(List<Document> postponedDocuments) {
        // Refills the adapter and tells the pager the data changed before any position is chosen,
        // so the positions below refer to the new list.
        if (viewPagerAdapter != null) {
            viewPagerAdapter.updateItems(postponedDocuments);
            viewPagerAdapter.notifyDataSetChanged();
        }

        if (receiptsViewPager != null) {
            String currentPostponed = SettingProvider.getInstance().getPostponedNumberCurrent();
            // Reselects the receipt stored as current postponed number when the adapter still has
            // it; otherwise jumps to the last page. For example, with three receipts and a stored
            // number that is not among them, page 2 is selected.
            if (!currentPostponed.isEmpty() && viewPagerAdapter.getDocumentNumberPosition(currentPostponed) != -1) {
                receiptsViewPager.setCurrentItem(viewPagerAdapter.getDocumentNumberPosition(currentPostponed));
            } else {
                receiptsViewPager.setCurrentItem(viewPagerAdapter.getCount() - 1);
            }

            // With zero or one receipt the dots are hidden and a shorter peek height without dots
            // is used; with two or more the dots show and the taller peek height applies.
            if (postponedDocuments.size() <= 1) {
                receiptsPagerDots.setVisibility(View.GONE);
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setPeekHeight(Util.getDimensionPixelSize(R.dimen.receipt_group_peek_height_w_o_dots));
                }
            } else {
                receiptsPagerDots.setVisibility(View.VISIBLE);
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setPeekHeight(Util.getDimensionPixelSize(R.dimen.receipt_group_peek_height));
                }
            }

        }
    }

    @Override
    public void updatePeekButtonGroup(List<Document> postponedDocuments) {
        // Animates the peek height change; the sheet is made non-hideable again, undoing the
        // hideable state set when entering favourites.
        TransitionManager.beginDelayedTransition(chequeBottomSheet);
        int peakHeightDimen = postponedDocuments.size() <= 1 ? R.dimen.receipt_group_peek_height_w_o_dots :
                R.dimen.receipt_group_peek_height;
        bottomSheetBehavior.setPeekHeight(Util.getDimensionPixelSize(peakHeightDimen));
        bottomSheetBehavior.setHideable(false);
    }

    private void viewPagerSelectDocument(Document document) {
        if (receiptsViewPager == null) return;

        // Looks the page up by document number; if the number is not found the adapter's result,
        // -1 in the other checks here, is passed on to setCurrentItem.
        int position = viewPagerAdapter.getDocumentNumberPosition(document.getDocument_number());
        if (position != receiptsViewPager.getCurrentItem()) {
            // Jumps without animation, and only when the page actually differs, so no redundant
            // page-change callback fires.
            receiptsViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with outsideUnsubscribe in onPause, so printer results reach this activity only
        // while it is in the foreground.
        if (printingCommandPresenter != null) printingCommandPresenter.outsideSubscribe(this);

        // Each network state change is forwarded to the presenter; errors are only logged together
        // with the class name.
        compositeDisposable.add(networkStateHelper.networkStateChanges()
                .subscribe(
                        isOnline -> {
                            mainPresenter.onNetworkStateChange(isOnline);
                        },
                        error -> AppLogger.error(error + getClass().getSimpleName())
                )
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        if (printingCommandPresenter != null) printingCommandPresenter.outsideUnsubscribe(this);

        // Stops the network-state helper's own tracking while paused; the compositeDisposable
        // itself is disposed only in onDestroy.
        networkStateHelper.dispose();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onLastFragmentInBackStack() {
        // Called when the last fragment is reached in the back stack; the receipt sheet is hidden
        // at that point.
        hideCheque();
    }

    @Override
    public void onBackPressed() {
        // On phones an expanded receipt sheet is collapsed first; only then does Back go to the
        // current fragment, then the previous fragment, and finally finish the activity.
        if (!Util.isTablet() && bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            BaseFragment fragment = getCurrentFragment();
            // A fragment that returns true from onBackPressed has handled Back itself, so nothing
            // else happens.
            if (fragment != null && fragment.onBackPressed()) return;
            if (goToPrevFragmentIfExist()) return;
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Log buffer is flushed first; then network, client, presenters and the printing
        // connection are released, and super.onDestroy runs last.
        LogEntries.Companion.saveBufferAndDeleteOldLogs();
        networkStateHelper.destroy();
        compositeDisposable.dispose();
        AzurClient.killInstance();
        mainPresenter.detachView();
        if (storePresenter != null) storePresenter.detachView();
        mainPresenter.onDestroy();
        if (printingCommandPresenter != null) printingCommandPresenter.detachView();
        PrintingServiceConnection.deleteInstance();

        // Drops the marking validation data cached in memory, so none of it outlives this screen.
        MarkingValidationDataCache.INSTANCE.clearCache();

        super.onDestroy();
    }

    /**
     * Sticky subscriber on the main thread: events posted before this activity registered are
     * still delivered once it does.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent messageEvent) {
        // Each handled case falls to the end of the method, where a sticky event is removed so it
        // is not delivered again on the next registration.
        switch (messageEvent.getMessageCode()) {
            case GO_TO_LAUNCHER:
                mainPresenter.onShowLauncherScreen();
                break;
            case START_REFUND_OR_CANCEL:
                ActivityNavigator.showRefund(this);
                break;
            case PRINT_RECEIPT:
                AppLogger.log("PRINT_RECEIPT");
                // The type check means a PRINT_RECEIPT event of another class is ignored, yet
                // still removed below if sticky.
                if (messageEvent instanceof PrintDocumentMessageEvent) {
                    PrintDocumentMessageEvent printDocumentMessageEvent = (PrintDocumentMessageEvent) messageEvent;
                    mainPresenter.onNeedPrintReceiptEvent(printDocumentMessageEvent.getDocumentHash(), printDocumentMessageEvent.isPrintAvailable(), printDocumentMessageEvent.getHasFiscalInfo());
                }
                break;
            case UPDATE_CURRENT_RECEIPT_LIST:
                updateChequePeekInfo();
                break;
            case MARKING_PRODUCTS_REMOVED_AFTER_MARKING:
                Util.showToast(getString(R.string.error_products_marking_removed_from_check));
                break;
            case CLOSE_CHEQUE:
                collapseCheque();
                break;
            case CATALOG_EXIT_FAVOURITES_CONTEXT:
            case CATALOG_FAVOURITES_SAVED:
                // Leaving or saving favourites on a phone asks the presenter to redraw the sheet,
                // which undoes the zero peek height set when favourites were entered.
                if (Util.isMobile() && bottomSheetBehavior != null) mainPresenter.redrawBottomSheetData();
                break;
            case OPEN_CHEQUE:
                openCheque();
                break;
            case STORE_SYNC_CANCELLED:
                mainPresenter.onStoreSyncCancelled();
                break;
            case STORE_UPDATED_FROM_EMPTY_CATALOG:
                // Leaves the empty-catalog screen if it is showing and switches to products,
                // passing whether the device is a phone.
                closeStoreSelectionState();
                mainPresenter.onScreenSelected(MainScreen.PRODUCTS, !Util.isTablet());
                break;
            case SHOW_IMAGE_PICKER:
                AppLogger.log("SHOW_IMAGE_PICKER");
                // Image picker opens at once when permission is already granted; otherwise the
                // permission description is shown, and onPermissionsGranted opens the picker after
                // the grant.
                if (isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IMAGE_PICKER)) {
                    showImagePicker();
                } else {
                    showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IMAGE_PICKER);
                }
                break;
            case SHOW_PAYMENT:
                if (messageEvent instanceof ShowPaymentMessageEvent) {
                    try {
                        ShowPaymentMessageEvent showPaymentMessageEvent =
                                (ShowPaymentMessageEvent) messageEvent;

                        int activityRequestCode = showPaymentMessageEvent.getRequestCodeForActivity();
                        AppLogger.log("requestCode = " + activityRequestCode);
                        // Request code 206 routes to the refund payment screen; onActivityResult
                        // handles that same code as the refund payment result.
                        if (activityRequestCode == 206) {
                            ActivityNavigator.showPaymentForRefund(this, showPaymentMessageEvent.getPaymentType());
                        } else {
                            ActivityNavigator.showPayment(this, showPaymentMessageEvent.getPaymentType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.log("SHOW_PAYMENT error " + e);
                    }
                }
                break;
            case CATALOG_ENTER_FAVOURITES_CONTEXT:
                // On phones entering favourites hides the sheet by setting a zero peek height and
                // making it hideable.
                if (Util.isMobile() && bottomSheetBehavior != null) {
                    TransitionManager.beginDelayedTransition(chequeBottomSheet);
                    bottomSheetBehavior.setPeekHeight(0);
                    bottomSheetBehavior.setHideable(true);
                }
                break;
            case PAYMENT_TRANSACTION_UPDATED:
                mainPresenter.uploadPaymentTransaction();
                break;
            case SELECT_POSTPONED:
                // Cast without a type check: a SELECT_POSTPONED event must be a
                // PostponedReceiptSelectedMessageEvent or a ClassCastException is thrown.
                viewPagerSelectDocument(((PostponedReceiptSelectedMessageEvent) messageEvent).getDocument());
                break;
            case UPDATE_POSTPONED:
            case SWITCH_POSTPONED:
                mainPresenter.updatePostponedDocumentsInfo();
                break;
            case HIDE_RECEIPT_BUTTON:
                chequeBottomSheet.setVisibility(View.GONE);
                break;
            case SHOW_RECEIPT_BUTTON:
                chequeBottomSheet.setVisibility(View.VISIBLE);
                break;
            case SHOW_PHONE_RECEIPT_WEB_FRAGMENT:
                // The sheet is collapsed and then hidden before the phone receipt page is shown,
                // and HIDE_PHONE_RECEIPT_WEB_FRAGMENT reverses both steps.
                collapseCheque();
                chequeBottomSheet.setVisibility(View.GONE);
                showFragment(PhoneReceiptInfoBrowserFragment.Companion.newInstance());
                break;
            case HIDE_PHONE_RECEIPT_WEB_FRAGMENT:
                openCheque();
                chequeBottomSheet.setVisibility(View.VISIBLE);
                break;
            case RESTORE_DATABASE_FROM_ARCHIVE:
                // Opens the system content picker for zip files; the chosen file is handled by
                // getContentLauncher's callback.
                getContentLauncher.launch("application/zip");
                break;
            default:
                // Unknown codes go to the base activity, and the early return skips the sticky
                // removal here.
                super.onMessageEvent(messageEvent);
                return;
        }
        if (messageEvent.isSticky()) eventBus.removeStickyEvent(messageEvent);
    }

    @SuppressLint("SwitchIntDef")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case ReceiptFragment.REQUEST_ZENTANO_VERIFICATION:
                if (resultCode == VerificationActivity.RESULT_VERIFIED) {
                    // After successful verification the crypto payment screen opens after 500 ms,
                    // with the crypto product of the current document's transaction or null when
                    // there is none.
                    new Handler()
                            .postDelayed(() -> ActivityNavigator.showCryptoPayment(this,
                                    ZentanoHelper.getPaymentType(),
                                    CryptoTransactions.getForCurrentDocument() != null
                                            ? CryptoTransactions.getForCurrentDocument().getCryptoProduct()
                                            : null), 500);
                }
                // falls through to the refund result handling
            case 201:
                // Hashes default to 0 and printing to false when the result has no intent, so the
                // presenter still gets a call with neutral values.
                long refundDocumentHash = 0, saleDocumentHash = 0;
                boolean needPrinting = false;
                if (intent != null) {
                    refundDocumentHash = intent.getLongExtra("EXTRA_REFUND_DOCUMENT_HASH", 0);
                    saleDocumentHash = intent.getLongExtra("EXTRA_DOCUMENT_HASH", 0);
                    needPrinting = intent.getBooleanExtra("EXTRA_NEED_PRINTING", false);
                }
                // Only RESULT_OK counts as success; any other result code is passed on as a failed
                // sale.
                boolean isSaleSuccess = resultCode == RESULT_OK;
               mainPresenter.onRequestCodeRefund(refundDocumentHash, saleDocumentHash, needPrinting, isSaleSuccess);
                break;
            case 206:
                // A cancelled refund payment is broadcast as a sticky PAYMENT_CANCELED event;
                // otherwise the refund hash, 0 if the extra is absent, goes to the presenter.
                if (resultCode == RESULT_CANCELED) {
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.PAYMENT_CANCELED, true));
                } else {
                    if (intent != null) {
                        long hashRefund = intent.getLongExtra("EXTRA_REFUND_DOCUMENT_HASH", 0);
                        mainPresenter.onPaymentSuccessForRefund(hashRefund);
                    }
                }
                break;
            case 204:
                if (resultCode == RESULT_CANCELED) {
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.PAYMENT_CANCELED, true));
                } else {
                    // A result that is neither cancelled nor OK skips the success call but still
                    // collapses an expanded sheet on phones.
                    if (resultCode == RESULT_OK && intent != null) {
                        long hash = intent.getLongExtra("EXTRA_DOCUMENT_HASH", 0);
                        mainPresenter.onPaymentSuccess(hash);
                    }
                    if (!Util.isTablet() && (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
                break;
            case 300:
                // 300 is the request code showImagePicker uses; the result goes to the picker, and
                // the early return skips super.onActivityResult.
                ImagePicker.getInstance().onActivityResult(resultCode, intent);
                return;
            case 203:
                PrinterCommand command = null;
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    // The printer command is rebuilt from the result extras; when it cannot be
                    // built the method returns before super.onActivityResult.
                    command = PrinterCommandFactory.getPrinterCommandFromArgs(bundle);
                }
                AppLogger.log("REQUEST_CODE_PRINTER_RESULT " + command);
                if (command == null) return;

                if (command instanceof PrinterCommandReceipt) {
                    PrinterCommandReceipt receiptCommand = (PrinterCommandReceipt) command;
                    // Receipt print results reach the presenter together with whether the history
                    // screen is showing; onComplete does the same for background printing.
                    mainPresenter.requestCodePrinterResult(getCurrentFragment() instanceof HistoryMainFragment,
                            receiptCommand.getDocumentHash());

                } else if (command instanceof PrinterCommandConnection) {
                    // A finished connection command refreshes the equipment settings section, but
                    // only when the settings screen is the current fragment.
                    if (getCurrentFragment() instanceof MainSettingsFragment) {
                        eventBus.postSticky(new UpdateSettingsPageEvent(SettingType.EQUIPMENT));
                    }
                }
                break;
        }
        // Reached by every case except the two early returns above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        // Completes the flow started in SHOW_IMAGE_PICKER once the image picker permission is
        // granted.
        if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IMAGE_PICKER) {
            showImagePicker();
        }
    }

    protected void showImagePicker() {
        try {
            // Starts the picker under request code 300, which onActivityResult routes back to
            // ImagePicker; a failure to start is only logged.
            startActivityForResult(ImagePicker.getInstance().getPickImageIntent(), 300);
        } catch (Exception e) {
            AppLogger.log("ex = " + e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.log("onNewIntent " + intent);
        // A reused instance, for example through the SINGLE_TOP start in show, re-initialises the
        // printing connection and swaps in a fresh printing presenter before reading the new
        // intent.
        PrintingServiceConnection.initInstance(this);
        if (printingCommandPresenter != null) {
            printingCommandPresenter.detachView();
            printingCommandPresenter = new PrintingCommandPresenter();
            printingCommandPresenter.onFirstAttached(this);
        }
        checkInputIntent(intent);
    }

    @Override
    public void syncTransaction(CurrentPaymentDocument paymentDocument) {
        // The sync presenter is detached before syncing, so it runs without reporting progress to
        // this screen.
        this.syncPresenter.detachView();
        this.syncPresenter.syncTransaction(paymentDocument);
    }

    @SuppressLint("CheckResult")
    @Override
    public void logout() {
        NewLoginActivity.show(this);
        finish();
    }

    @SuppressLint("CheckResult")
    @Override
    public void backToDeliveryLogin() {
        DeliveryLoginActivity.show(this);
        finish();
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // Only the sync presenter may show or hide the progress bar here; calls from other
        // presenters are ignored.
        if (presenter instanceof SyncPresenter) super.showProgressBar(presenter);
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        if (presenter instanceof SyncPresenter) super.hideProgressBar(presenter);
    }

    @Override
    public void hideCheque() {
        if (bottomSheetBehavior == null) return;
        // The sheet must be hideable before it can enter the hidden state; collapseCheque and
        // updatePeekButtonGroup clear this again.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Posts connected or disconnected for a hardware keyboard or scanner; an undefined
        // keyboard state posts nothing.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            eventBus.post(new MessageEvent(MessageEventCode.HARDWARE_KEYBOARD_OR_SCANNER_CONNECTED));
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            eventBus.post(new MessageEvent(MessageEventCode.HARDWARE_KEYBOARD_OR_SCANNER_DISCONNECTED));
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void storeUpdated() {
        // Announces the store update, leaves the empty-catalog screen if shown, and detaches the
        // sync presenter attached in showStoreDialog.
        eventBus.post(new MessageEvent(MessageEventCode.STORE_UPDATED));
        closeStoreSelectionState();
        syncPresenter.detachView();
    }

    private void closeStoreSelectionState() {
        BaseFragment fragment = getCurrentFragment();
        // Acts only when the empty-catalog screen is on top; it goes back and hides the sync
        // progress bar.
        if (fragment instanceof CatalogIsEmptyFragment) {
            goToPrevFragmentIfExist();
            hideProgressBar(syncPresenter);
        }
    }


    @Override
    public void storeNotExists() {
        mainPresenter.onStoreNotExist();
    }

    @Override
    public void storeExists() {
        mainPresenter.onStoreExist();
    }

    @Override
    public void showLauncherScreen(MainNavigator mainNavigator) {
        // Clears the whole back stack before showing the launcher, so Back from the launcher
        // finishes the activity.
        if (!Util.isTablet()) hideCheque();
        cleanBackStack();
        showFragment(LauncherFragment.newInstance(mainNavigator), true, true);
    }

    @Override
    public void showScreen(MainScreen mainScreen) {
        if (mainScreen == MainScreen.PRODUCTS) {
            // Products go to the real catalog only when products without discount exist and a
            // store is set; otherwise the empty-catalog screen is shown. This branch returns
            // before the cheque is hidden, since catalog screens manage the sheet themselves.
            if (Products.getCountWithoutDiscount() > 0 && AccountStorage.getInstance().isStoreExists()) {
                showCatalog();
            } else {
                showEmptyCatalog();
            }
            return;
        } else {
            hideCheque();
        }

        BaseFragment fragment;
        switch (mainScreen) {
            case ABOUT:
                fragment = AboutAppFragment.newInstance();
                break;
            case CLIENTS:
                fragment = ClientMainFragment.newInstance();
                break;
            case HISTORY:
                fragment = HistoryMainFragment.newInstance();
                break;
            case REPORTS:
                fragment = ReportsPagerFragment.newInstance();
                break;
            case SUPPORT:
                fragment = SupportBrowserFragment.newInstance();
                break;
            case SETTINGS:
                fragment = MainSettingsFragment.newInstance();
                break;
            case NOMENCLATURE:
                fragment = NomenclaturePagerFragment.createInstance();
                break;
            case ORDERS:
                fragment = OrderListFragment.newInstance();
                break;
            case ORDERS_HISTORY:
                fragment = OrdersHistoryFragment.newInstance();
                break;
            case CRYPTO:
                fragment = CryptoCatalogFragment.newInstance();
                break;
            default:
                // Any screen not listed here, PRODUCTS excluded since it returned above, throws at
                // runtime.
                throw new RuntimeException("unknown screen in MainNavigator");
        }
        showFragment(fragment, true, false);
    }

    @Override
    public void showCatalog() {
        showFragment(CatalogPagerFragment.createInstance(),
                true, false);
        // On phones the catalog brings the receipt sheet back to its collapsed peek state.
        if (!Util.isTablet()) collapseCheque();
    }

    @Override
    public void showEmptyCatalog() {
        // The empty-catalog screen shows a syncing state when the sync presenter reports a sync in
        // progress.
        showEmptyCatalog(syncPresenter.isSyncingInProgress());
    }

    @Override
    public void showEmptyCatalog(boolean isSyncing) {
        hideCheque();
        showFragment(CatalogIsEmptyFragment.newInstance(isSyncing),
                true, false);
    }

    @Override
    public void showStoreDialog(CurrentPaymentDocument paymentDocument) {
        DialogNavigator.showStoreDialog(store -> {
            // Sync presenter is attached only once a store is picked, so its progress is shown
            // while the store and payment document are updated.
            syncPresenter.attachView(this);
            syncPresenter.updateStore(store.getId(), paymentDocument);
        });
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void initCheque() {
        // Places the receipt fragment into the bottom sheet's container, replacing any previous
        // one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fr_receipt_bottom_sheet_container, ReceiptFragment.newInstance())
                .commit();
    }

    @Override
    public void addRefundItemIfNeed(long hash) {
        BaseFragment fragment = getCurrentFragment();
        // Refund row is added only when the history screen is on top; otherwise the call does
        // nothing. The two refreshHistoryDetailIfNeed overloads follow the same rule.
        if (fragment instanceof HistoryMainFragment)
            ((HistoryMainFragment) fragment).addRefundItem(hash);
    }

    @Override
    public void refreshHistoryDetailIfNeed(long hash) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof HistoryMainFragment)
            ((HistoryMainFragment) fragment).refreshDetail(hash);
    }

    @Override
    public void refreshHistoryDetailIfNeed(Document d) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof HistoryMainFragment)
            ((HistoryMainFragment) fragment).refreshDetail(d);
    }

    /**
     * Both events are sticky, so the orders list and order detail screens receive them even if
     * they register after the post.
     */
    @Override
    public void onOrderUpdate(long orderId, int status) {
        // обновляем только экран "список заказов"
        eventBus.postSticky(new UpdateOrdersContentMessageEvent());

        // обновляем только экран деталей заказа
        eventBus.postSticky(new UpdateOrderDetailMessageEvent(status));
        AppLogger.error("orders -> closeOrderDetail postEvent");
    }

    @Override
    public void syncIfNeed(CurrentPaymentDocument document) {
        // Syncs each transaction at once only when the sync interval setting is 0; any other
        // interval leaves syncing to another path.
        if (SettingProvider.getSyncInterval() == 0) {
            this.syncPresenter.detachView();
            this.syncPresenter.syncTransaction(document);
            AppLogger.log("syncStart");
        }
    }

    @Override
    public void showSelectTaxationDialog(Document document, List<String> taxations, DialogSelectTaxation.TaxationDialogListener listener) {
        dialogSelectTaxation = DialogSelectTaxation.newInstance(taxations, listener);
        dialogSelectTaxation.show(getSupportFragmentManager(), DialogSelectTaxation.TAG);
    }

    @Override
    public void hideTaxationDialog() {
        // The reference is cleared only when the dialog was visible and got dismissed.
        if (dialogSelectTaxation == null) return;
        if (dialogSelectTaxation.isVisible()) {
            dialogSelectTaxation.dismiss();
            dialogSelectTaxation = null;
        }
    }

    @Override
    public void printReceipt(Document document, boolean isFromRefund) {
        // In test queue print mode the receipt is sent as a local command in the background with a
        // toast; otherwise the printing screen opens with the factory chosen for this document.
        if (PrinterStorage.getInstance().isTestQueuePrint()) {
            Util.showToast("Печать в фоновом режиме");
            printingCommandPresenter.sendLocalPrinterCommand(
                    PrinterFabric.getLocalCommandFactory().receipt(document, isFromRefund),
                    null
            );
        } else {
            ActivityNavigator.showPrinting(
                    this,
                    PrinterFabric.getDocumentCommandFactory(document)
                            .receipt(document, isFromRefund)
            );
        }
    }

    @Override
    public void printTerminalSlip(TerminalSlipPrintable terminalSlipPrintable) {
        // Terminal slips always go through the printing screen with the local command factory.
        ActivityNavigator.showPrinting(
                this,
                PrinterFabric.getLocalCommandFactory().terminalSlip(terminalSlipPrintable)
        );
    }

    @Override
    public void updateHistoryScreen(long documentHash) {
        ((HistoryMainFragment) getCurrentFragment()).refreshDetail(documentHash);
    }

    @Override
    public void printReceiptCopy(Document document) {
        // Same test-queue switch as printReceipt, but both paths use the local command factory.
        if (PrinterStorage.getInstance().isTestQueuePrint()) {
            Util.showToast("Печать в фоновом режиме");
            printingCommandPresenter.sendLocalPrinterCommand(
                    PrinterFabric.getLocalCommandFactory().receiptCopy(document),
                    null
            );
        } else {
            ActivityNavigator.showPrinting(this, PrinterFabric.getLocalCommandFactory().receiptCopy(document));
        }
    }

    @Override
    public void updateChequeInfo(String receiptNumber, int countProds, String total) {
        AppLogger.log("updateChequeInfo " + total);
        // Tablets have no peek button, so the update stops here.
        if (Util.isTablet()) return;
        String buttonText = SettingProvider.getInstance().getAllowPostponedReceipts()
                ? Util.getString(R.string.receipt_btn_text, receiptNumber)
                : Util.getString(R.string.receipt_toolbar_title);

        // When the stored page has no peek button, the page at the pager's current position is
        // used instead.
        if (currentReceiptFragment.getPeakButton() == null) {
            currentReceiptFragment = viewPagerAdapter.getItem(receiptsViewPager.getCurrentItem());
        }

        // Without postponed receipts only the first page exists in use, so its button is updated;
        // with them the visible page's button shows the receipt number text.
        if (!SettingProvider.getInstance().getAllowPostponedReceipts()) {
            SwipeableReceiptFragment firstFragmentInList = viewPagerAdapter.getItem(0);
            ReceiptCustomButton peakButton = (ReceiptCustomButton) firstFragmentInList.getPeakButton();
            if (peakButton == null) return;
            peakButton.setReceiptNumber(buttonText);
            peakButton.setReceiptTotal(total);
        } else if (currentReceiptFragment.getPeakButton() != null) {
            ReceiptCustomButton peakButton = (ReceiptCustomButton) currentReceiptFragment.getPeakButton();
            peakButton.setReceiptNumber(buttonText);
            peakButton.setReceiptTotal(total);
        }
    }

    public void updateChequePeekInfo() {
        mainPresenter.onUpdateChequePeekInfo();
    }

    protected void checkInputIntent(Intent intent) {
        if (intent == null) return;
        // Only the payment notification action is handled, and a missing or zero hash ends it.
        if (intent.getAction() != null && intent.getAction().equals("com.solrelor.register.INTENT_PAYMENT_NOTIFICATION")) {
            long hash = intent.getLongExtra("EXTRA_DOCUMENT_HASH", 0);
            if (hash == 0) return;

            // Switches to history first, then 100 ms later posts SHOW_RECEIPT as a non-sticky
            // event, so only subscribers registered by then receive it.
            mainPresenter.onScreenSelected(MainScreen.HISTORY, !Util.isTablet());

            new Handler().postDelayed(() -> {
                DocumentMessageEvent event = new DocumentMessageEvent(MessageEventCode.SHOW_RECEIPT, hash);
                eventBus.post(event);
            }, 100);
        }
    }

    private void collapseCheque() {
        if (bottomSheetBehavior == null) return;
        // Collapsing also makes the sheet non-hideable, so a drag cannot hide it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setHideable(false);
    }

    private void initBottomSheet() {
        if (chequeBottomSheet == null) return;
        bottomSheetBehavior =
                BottomSheetBehavior.from(chequeBottomSheet);

        // Both sizes are read but not used by the callback below.
        final int COLLAPSED_BUTTON_SIZE =
                Util.getDimensionPixelSize(R.dimen.peak_button_collapsed_size);
        final int EXPANDED_BUTTON_SIZE =
                Util.getDimensionPixelSize(R.dimen.peak_button_expanded_size);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int state) {
                // Expanded and collapsed states are broadcast; dragging, settling and hidden
                // states post nothing.
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    eventBus.post(new MessageEvent(MessageEventCode.PRECHECK_EXPANDED));
                } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    eventBus.post(new MessageEvent(MessageEventCode.PRECHECK_COLLAPSED));
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheetView, float v) {
                if (controlsContainer == null || receiptContainer == null) return;

                // Slide offset drives a cross-fade: below 0.1 only controls show; from 0.1 the
                // receipt fades in at (v - 0.1) * 10, so v = 0.15 gives alpha 0.5. Above 0.7 the
                // controls fade as 1 - (v % 0.7) * 10, so v = 0.75 gives 0.5. At 1 only the
                // receipt shows. Exact values 0.1 and 0.7 match no branch and leave the views as
                // they were; negative offsets take the first branch.
                if (v < 0.1f) {
                    controlsContainer.setVisibility(View.VISIBLE);
                    controlsContainer.setAlpha(1);
                    controlsContainer.requestLayout();

                    receiptContainer.setVisibility(View.GONE);
                    receiptContainer.setAlpha(0);
                    receiptContainer.requestLayout();
                } else if ((v > 0.1f) && (v < 0.7f)) {
                    controlsContainer.setVisibility(View.VISIBLE);
                    controlsContainer.setAlpha(1);
                    controlsContainer.requestLayout();

                    receiptContainer.setVisibility(View.VISIBLE);
                    receiptContainer.setAlpha((v  - 0.1f) * 10);
                    receiptContainer.requestLayout();
                } else if ((v > 0.7f) && (v < 1f)) {
                    controlsContainer.setVisibility(View.VISIBLE);
                    controlsContainer.setAlpha(1 - ((v  % 0.7f) * 10));
                    controlsContainer.requestLayout();

                    receiptContainer.setVisibility(View.VISIBLE);
                    receiptContainer.setAlpha((v  - 0.1f) * 10);
                    receiptContainer.requestLayout();
                } else if (v >= 1) {
                    controlsContainer.setVisibility(View.GONE);
                    controlsContainer.setAlpha(0);
                    controlsContainer.requestLayout();

                    receiptContainer.setVisibility(View.VISIBLE);
                    receiptContainer.setAlpha(1);
                    receiptContainer.requestLayout();
                }
            }
        });
    }

    private void openCheque() {
        if (bottomSheetBehavior == null) return;
        // Expands the sheet; on tablets the behavior is null and nothing happens.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onSubscribe(PrinterCommand command, int current) {
        AppLogger.log("MainActivity onSubscribe " + command);
    }

    @Override
    public void onNext(PrinterCommand<?> command, PrintingState printingState) {

    }

    @Override
    public void onError(PrinterCommand<?> command, Throwable throwable) {
        AppLogger.log("MainActivity onError " + command);
    }

    @Override
    public void onComplete(PrinterCommand<?> command) {
        AppLogger.log("MainActivity onComplete " + command);

        // Mirrors request code 203 in onActivityResult for commands run in the background: receipt
        // reports go to the presenter, and connection or Z reports refresh the equipment settings
        // when that screen is showing.
        PrinterCommandType type = command.getPrintCommandType();
        if (type == PrinterCommandType.REPORT_RECEIPT) {
            if (command instanceof PrinterCommandReceipt) {
                PrinterCommandReceipt receiptCommand = (PrinterCommandReceipt) command;
                mainPresenter.requestCodePrinterResult(getCurrentFragment() instanceof HistoryMainFragment,
                        receiptCommand.getDocumentHash());
            }
        }
        if (type == PrinterCommandType.CONNECTION || type == PrinterCommandType.REPORT_Z) {
            if (getCurrentFragment() instanceof MainSettingsFragment) {
                eventBus.postSticky(new UpdateSettingsPageEvent(SettingType.EQUIPMENT));
            }
        }
    }

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started; the picked zip's URI, possibly null, goes to the sync presenter for
     * unpacking.
     */
    ActivityResultLauncher<String> getContentLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(),
                    uri -> syncPresenter.unpackLocalDataSnapshot(uri));

    /**
     * Public entry for refreshing postponed receipts from outside; the result comes back through
     * onPostponedDocumentsUpdated.
     */
    public void updatePostponed() {
        mainPresenter.updatePostponedDocumentsInfo();
    }
}
