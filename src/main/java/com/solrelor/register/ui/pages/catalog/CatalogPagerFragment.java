/*
 * Runs the catalog screen. A ViewPager2 shows one CatalogByCategoryFragment per group and a
 * mediator keeps the tabs in step with the pages. Search text, swipe-refresh, page changes and
 * event-bus messages go to a CatalogPagerPresenter, which calls back through the CatalogPagerView
 * methods below. The groups list and the favourites flag are shared by every page created, and the
 * marking scanner dialog is tracked so that only one is open at a time. Event-bus delivery is
 * limited to the span from onStart() to onStop().
 */
package com.solrelor.register.ui.pages.catalog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.zxing.Result;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.ProductSelectedMessageEvent;
import com.solrelor.register.components.events.StringMessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.catalog.current.ShowClientDialog;
import com.solrelor.register.ui.pages.clients.CameraScannerDialog;
import com.solrelor.register.ui.presenters.SyncPresenter;
import com.solrelor.register.ui.presenters.catalog.CatalogPagerPresenter;
import com.solrelor.register.ui.viewimpl.CatalogPagerView;
import com.solrelor.register.ui.views.CameraScannerView;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.CustomFontSearchEditText;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The catalog: one page of goods per active category, a search field, the camera scanner for
 * marking codes. CatalogPagerPresenter decides what a selected product does to the receipt.
 */
public class CatalogPagerFragment extends BaseFragment implements CatalogPagerView {
    @BindView(R.id.tabs) CustomFontTabLayout tabs;
    @BindView(R.id.pager) ViewPager2 pager;
    @BindView(R.id.search_input) CustomFontSearchEditText searchInput;
    @BindView(R.id.layout_main) LinearLayout mainLayout;
    @BindView(R.id.scanner_layout) FrameLayout scannerLayout;
    @BindView(R.id.toolbar_title) @Nullable CustomFontTextView toolbarTitle;
    @BindView(R.id.btn_spinner_image) @Nullable AppCompatImageButton spinnerImageButton;
    @BindView(R.id.root_layout) FrameLayout mRootLayout;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fl_fr_catalog_pager_scan_container) FrameLayout scannerContainer;
    @BindView(R.id.scan_info) TextView scanInfoView;
    @BindView(R.id.scan_product_image) UrlImageView scanImageView;
    @BindView(R.id.scan_product_name) TextView scanNameView;
    /**
     * The first two colors are used in normal mode. The favourites colors replace them while the
     * favourites context is active.
     */
    @BindColor(R.color.blue) int indicator;
    @BindColor(R.color.color_catalog_pager_background) int background;
    @BindColor(R.color.catalog_context_toolbar_green) int favouritesContextBackground;
    @BindColor(R.color.favourite_gold) int favouritesContextIndicator;

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    private CatalogPagerPresenter presenter;
    /**
     * This is the live list behind the pager adapter and the tab titles. init() refills it in
     * place because the adapter and mediator read from it by position.
     */
    private final List<Group> groups = new ArrayList<>();
    /**
     * This field is non-null from the moment a marking scanner is opened until
     * stopMarkingScanner() runs, and it is assigned nowhere else.
     */
    private CameraScannerDialog scannerDialog;
    /**
     * The flag is read only when a page fragment is created, so pages that already exist keep the
     * value they were built with.
     */
    private boolean favMode;
    /**
     * The field holds the current tab mediator so that the next init() can detach it before
     * attaching a new one to the same tabs and pager.
     */
    private TabLayoutMediator tabMediator;

    public static CatalogPagerFragment createInstance() {
        return new CatalogPagerFragment();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_catalog_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);
        // Injection, on the line above, has to come first because the presenter is built with the
        // injected provider.
        presenter = new CatalogPagerPresenter(paymentDocumentProvider);
        mRootLayout.setBackgroundColor(background);
        tabs.setSelectedTabIndicatorColor(indicator);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.onRefreshSwipe());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                presenter.onPageSelected(position);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit posts the full current text, including an empty string when the field
                // is cleared.
                EventBus.getDefault().post(new StringMessageEvent(MessageEventCode.SEARCH_IN_CATALOG, s.toString()));
            }
        });
        // This is called only after all listeners are registered, so any view calls the presenter
        // makes here find them in place.
        presenter.onFirstViewAttach(this, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart() and onStop(). Anything posted while the
        // fragment is stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause(true);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base teardown runs, so it should make no further
        // view calls after this point.
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * Delivery happens on the main thread, so the view changes below can be made no matter which
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            case CATEGORY_ITEM_SELECTED:
                // The cast requires that every CATEGORY_ITEM_SELECTED event is a
                // ProductSelectedMessageEvent; any other type throws a ClassCastException here.
                presenter.categoryItemSelected((ProductSelectedMessageEvent) event);
                break;
            case STORE_UPDATED:
                presenter.onStoreUpdateEvent();
                break;
            case UPDATE_CATEGORIES_TABS:
            // Both codes rebuild the tabs and pages from the categories.
            case CATALOG_GROUPS_UPDATED:
                presenter.reloadCategories();
                break;
            case HARDWARE_KEYBOARD_OR_SCANNER_CONNECTED:
                presenter.setHardwareKeyboardConnected(true);
                break;
            case HARDWARE_KEYBOARD_OR_SCANNER_DISCONNECTED:
                presenter.setHardwareKeyboardConnected(false);
                break;
            case CATALOG_ENTER_FAVOURITES_CONTEXT:
                // Only the colors and the flag change here. Pages that already exist are not
                // rebuilt.
                favMode = true;
                mRootLayout.setBackgroundColor(favouritesContextBackground);
                tabs.setSelectedTabIndicatorColor(favouritesContextIndicator);
                break;
            case CATALOG_EXIT_FAVOURITES_CONTEXT:
            case CATALOG_FAVOURITES_SAVED:
                favMode = false;
                mRootLayout.setBackgroundColor(background);
                tabs.setSelectedTabIndicatorColor(indicator);
                // The current page saved the draft: the other pages' presenters start again from what it stored.
                if (event.getMessageCode() == MessageEventCode.CATALOG_FAVOURITES_SAVED) presenter.reloadCategories();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_spinner_image)
    void onSpinnerButtonClick() {
        // The spinner steps to the next page and wraps around. For example, with 3 groups and page
        // 2 showing, (2 + 1) % 3 gives 0. With no groups it goes to 0.
        pager.setCurrentItem(groups.isEmpty() ? 0 : (pager.getCurrentItem() + 1) % groups.size());
    }

    @Override
    public void init(List<Group> groups, int selected) {
        this.groups.clear();
        this.groups.addAll(groups);
        // A new adapter is set on each call, so all pages are rebuilt from the refilled list.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page gets the shared presenter and the favourites flag as it is at the
                // moment the page is created.
                return CatalogByCategoryFragment.newInstance(CatalogPagerFragment.this.groups.get(position), presenter, favMode);
            }

            @Override
            public int getItemCount() {
                return CatalogPagerFragment.this.groups.size();
            }
        });
        if (tabMediator != null) {
            // The old mediator is detached first so that two mediators never drive the same tabs
            // and pager.
            tabMediator.detach();
        }
        tabMediator = new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(this.groups.get(position).getName()));
        tabMediator.attach();
        // A negative index leaves the pager where the new adapter puts it. Otherwise the presenter
        // is also told of the selection directly.
        if (selected >= 0) {
            pager.setCurrentItem(selected, false);
            presenter.onPageSelected(selected);
        }
    }

    @Override
    public void updateGroups(List<Group> groups, int index) {
        init(groups, index);
    }

    @Override
    public void reloadWithCategories(List<Group> groups) {
        // The current page is kept, clamped to the last group. For example, page 4 with 3 new
        // groups gives min(4, 2) = 2. An empty list gives -1, so init() selects nothing.
        init(groups, Math.min(pager.getCurrentItem(), groups.size() - 1));
    }

    @Override
    public void setLoading(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void startSync(CurrentPaymentDocument document) {
        setLoading(true);
        // The stored update time is in milliseconds and is divided by 1000 to get seconds, so 5000
        // ms is passed as 5. The spinner stays on until setLoading(false) is called.
        SyncPresenter.getInstance().syncAll(AccountStorage.getInstance().getLastProductsUpdateTime().getTime() / 1000, document);
    }

    @Override
    public void showMessage(String message) {
        Util.showToast(message);
    }

    @Override
    public void hideSearch() {
        // The text is cleared only when it is not empty, so an already-empty field does not post
        // another search event through the watcher.
        if (searchInput.length() > 0) {
            searchInput.setText("");
        }
        Util.hideSoftKeyboard(getActivity());
    }

    @Override
    public void showSelectedProductDialog(Product product, long groupID) {
        // Passing a null modifier name reaches the same dialog through the three-argument
        // overload.
        showSelectedProductDialog(product, groupID, null);
    }

    @Override
    public void showSelectedProductDialog(Product product, long groupID, String modifierName) {
        EventBus.getDefault().post(new DialogMessageEvent(DialogFabric.createCatalogItemViewDialog(product, groupID, modifierName, false)));
    }

    /**
     * A position already in the receipt counts one more; a new one is added, with its marking code
     * when it has one.
     */
    @Override
    public void addProductWithoutModifierToCheck(Product product, int price, String modifierName, boolean isBold, Transaction info) {
        if (modifierName == null) {
            if (info != null) {
                presenter.incTransactionCount(info);
            } else {
                presenter.addTransaction(product);
            }
        } else {
            // A product with a modifier always goes through the three-argument addTransaction,
            // whether or not info is given.
            presenter.addTransaction(product, modifierName, isBold);
        }
    }

    @Override
    public void showStoreDialog(CurrentPaymentDocument document) {
        // The store picked in the dialog is applied through SyncPresenter, using its id and the
        // document captured when the dialog was opened.
        DialogNavigator.showStoreDialog(store -> SyncPresenter.getInstance().updateStore(store.getId(), document));
    }

    @Override
    public void showReceiptFragment() {
        // Opening the receipt is left to whichever subscriber handles OPEN_CHEQUE.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.OPEN_CHEQUE));
    }

    @Override
    public void showErrorScanMarking() {
        Util.showToast(R.string.read_marking_code_error);
    }

    @Override
    public void startProductScanner() {
        // This only shows the scanner container; the actual scanning happens inside it.
        scannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopProductsScanner() {
        scannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void startMarkingScanner(int productPosition, CurrentPaymentDocument document, Transaction argument) {
        // While a marking scanner is open, further calls do nothing.
        if (scannerDialog != null) {
            return;
        }
        scannerDialog = CameraScannerDialog.newMarkingInstance(true, new CameraScannerView.CameraScannerViewListener() {
            @Override
            public void onBarcodeScanned(Result result) {
                // Only texts that pass validation are forwarded. Any other scan is ignored and the
                // dialog stays open.
                if (presenter.validateDataMatrixScanResult(result.getText())) {
                    presenter.onMarkingTagResultScan(result.getText(), false, true, argument);
                }
            }

            @Override
            public void onCloseScannerButtonClick() {
                // Closing the scanner by its button is reported to the presenter as a marking read
                // error.
                presenter.onMarkingReadError();
            }
        });
        // The dialog is shown through the event bus instead of directly, and the field keeps a
        // reference so it can be dismissed later.
        EventBus.getDefault().post(new DialogMessageEvent(scannerDialog));
    }

    @Override
    public void stopMarkingScanner() {
        if (scannerDialog != null) {
            // dismissAllowingStateLoss() still dismisses when the host's state has already been
            // saved. Resetting the field afterwards lets the next startMarkingScanner() open a new
            // dialog.
            scannerDialog.dismissAllowingStateLoss();
            scannerDialog = null;
        }
    }

    @Override
    public void showClient(LoyalClient client, CurrentPaymentDocument document) {
        // The client dialog is shown through the event bus with the current document. All three
        // listener callbacks are empty.
        EventBus.getDefault().post(new DialogMessageEvent(ShowClientDialog.newInstance(client, new ShowClientDialog.OnClientListener() {
            @Override
            public void onAddClient() {
            }

            @Override
            public void onRemoveClientFromCurrentDocument() {
            }

            @Override
            public void onDeleteClient(boolean removed) {
            }
        }, document)));
    }
}
