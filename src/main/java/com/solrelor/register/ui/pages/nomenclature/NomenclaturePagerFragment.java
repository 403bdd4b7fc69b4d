/*
 * Shows the catalog's product types as tabs in a ViewPager, with pull-to-refresh sync, a search
 * bar and optional barcode scanning. NomenclaturePagerPresenter receives search, open/close and
 * add events and calls init back with the types to display. ScanPresenter controls scan
 * availability and puts scanned text into the search. SyncPresenter reports its progress as the
 * swipe-refresh spinner. The searchActive flag is shared by the icon, navigation and button logic.
 * Dependency injection and presenter attachment happen in onViewCreated, so
 * paymentDocumentProvider is set before any sync path reads it.
 */
package com.solrelor.register.ui.pages.nomenclature;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.AppBase;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.adapters.nomenclature.NomenclaturePageAdapter;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.SyncPresenter;
import com.solrelor.register.ui.presenters.nomenclature.NomenclaturePagerPresenter;
import com.solrelor.register.ui.presenters.nomenclature.ScanPresenter;
import com.solrelor.register.ui.viewimpl.StoreCheckView;
import com.solrelor.register.ui.viewimpl.StoreUpdateView;
import com.solrelor.register.ui.viewimpl.nomenclature.NomenclaturePagerView;
import com.solrelor.register.ui.viewimpl.nomenclature.ScanView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NomenclaturePagerFragment extends BaseFragmentWithToolbar implements NomenclaturePagerView, ScanView, StoreCheckView, StoreUpdateView, SuccessView {
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    @BindView(R.id.tabs)
    CustomFontTabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_main)
    LinearLayout layoutMain;
    @BindView(R.id.button_add)
    FloatingActionButton buttonAdd;
    @BindView(R.id.button_scan)
    Button buttonScan;

    /**
     * Set only by onSearchOpen and onSearchClose. It selects the up icon, blocks launcher
     * navigation and gates the scan button's visibility.
     */
    private boolean searchActive = false;

    private NomenclaturePageAdapter adapter;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Created together with the fragment. scanPresenter is built later in onViewCreated, because
     * its constructor takes this fragment.
     */
    private NomenclaturePagerPresenter pagerPresenter = new NomenclaturePagerPresenter();
    /**
     * Obtained once here for startSync. onDestroyView and storeNotExists call
     * SyncPresenter.getInstance() again instead of using this field.
     */
    private final SyncPresenter syncPresenter = SyncPresenter.getInstance();
    private ScanPresenter scanPresenter;

    @BindColor(R.color.color_catalog_pager_background)
    int background;

    @BindColor(R.color.blue)
    int indicator;

    /**
     * Stores the title string resource id in the arguments bundle under the key
     * ARG_TITLE_STRING_ID.
     */
    public static NomenclaturePagerFragment createInstance() {
        NomenclaturePagerFragment fragment = new NomenclaturePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_TITLE_STRING_ID", R.string.common_nomenclature);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_nomenclature_pager;
    }

    @Override
    public int getHomeUpIconId() {
        // With search open, tablets get BACK and other devices get BACK_BLACK. With search closed,
        // the flavor check chooses BACK_BLACK, and otherwise BACK is used.
        if (searchActive) {
            if (Util.isTablet()) return HomeIcon.BACK.getIconRes();
            return HomeIcon.BACK_BLACK.getIconRes();
        }
        if (AppFlavors.isCyclebit()) return HomeIcon.BACK_BLACK.getIconRes();
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        // While search is open, a navigation click posts nothing, so GO_TO_LAUNCHER is sent only
        // from the normal view.
        if (searchActive) return;
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The scan menu item starts a scan, but the click still goes to the base class, whose
        // result is returned.
        if (item.getItemId() == R.id.menu_scan) scanPresenter.scan();
        return super.onMenuItemClick(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);
        pagerPresenter.attachView(this);
        scanPresenter = new ScanPresenter(this);
        scanPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        pagerPresenter.detachView();
        scanPresenter.detachView();
        SyncPresenter.getInstance().detachView();
        // After all presenters are detached, this starts one more catalog sync for the main
        // payment document. It passes false, where the pull-to-refresh path passes true.
        SyncPresenter.getInstance().syncCurrentCatalog(paymentDocumentProvider.getMainPaymentDocument(), false);
        super.onDestroyView();
    }

    @Override
    public void init(List<ProductType> types) {
        toolbarPresenter.setTitle(getString(R.string.left_menu_nomenclatures));
        toolbarPresenter.getToolbar().setBackgroundColor(background);
        tabs.setBackgroundColor(background);
        layoutMain.setBackgroundColor(background);
        tabs.setSelectedTabIndicatorColor(indicator);
        adapter = new NomenclaturePageAdapter(getChildFragmentManager(), types);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        tabs.addStartEndPadding(Util.getDimensionPixelSize(R.dimen.padding_tab_layout_start_end));

        if (swipeRefreshLayout != null) {
            // Sets the pull distance to a quarter of the screen height. On a 2000 px screen, for
            // example, the user pulls 500 px to trigger a sync.
            swipeRefreshLayout.setDistanceToTriggerSync((int) (Util.getScreenHeight() * 0.25));
            swipeRefreshLayout.setOnRefreshListener(this::startSync);
        }
    }

    @Override
    public void startSync() {
        // Attaching first routes SyncPresenter's progress calls to this fragment, so the refresh
        // spinner follows the sync.
        syncPresenter.attachView(this);
        syncPresenter.syncCurrentCatalog(paymentDocumentProvider.getMainPaymentDocument(), true);
    }

    @Override
    public void onSearchTextSubmit(String query) {
        pagerPresenter.onSearchTextSubmit(query);
    }

    @Override
    public void onSearchTextChange(String newText) {
        // Each text change is treated as a submit, so the presenter gets every intermediate query.
        pagerPresenter.onSearchTextSubmit(newText);
    }

    @Override
    public void onSearchOpen() {
        searchActive = true;
        super.onSearchOpen();
        // Pull-to-refresh is turned off while searching and turned back on in onSearchClose.
        swipeRefreshLayout.setEnabled(false);
        pagerPresenter.onSearchOpen();
        setButtonsVisibility(true);
    }

    @Override
    public void onSearchClose() {
        searchActive = false;
        super.onSearchClose();
        // The toolbar set the up icon before this call, while search still counted as active.
        toolbarPresenter.updateNavigationIcon();
        swipeRefreshLayout.setEnabled(true);
        pagerPresenter.onSearchClose();
        setButtonsVisibility(false);
    }

    private void setButtonsVisibility(boolean searchOpen) {
        // When scanning is unavailable, neither button is touched, so the add button keeps its
        // current visibility.
        if (!scanPresenter.isScanAvailable()) return;
        // The 100 ms fade is started on layoutMain before the visibility changes, so those changes
        // animate instead of jumping.
        Scene scene = new Scene(layoutMain);
        TransitionManager.go(scene, new Fade().setDuration(100));

        // The scan button may be missing from the layout, because it is bound optionally.
        if (buttonScan != null)
            buttonScan.setVisibility(searchOpen ? View.VISIBLE : View.GONE);
        // The buttons swap roles: scan appears only during search, and add appears only outside
        // it.
        buttonAdd.setVisibility(searchOpen ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.button_add)
    public void onAddClicked() {
        pagerPresenter.onAddClick();
    }

    @OnClick(R.id.button_scan)
    @Optional
    public void onScanClicked() {
        scanPresenter.scan();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        AppLogger.log("onPermissionsGranted");
        super.onPermissionsGranted(requestCode);
        scanPresenter.onPermissionsGranted(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        super.onPermissionsDenied(requestCode);
        scanPresenter.onPermissionsDenied(requestCode);
    }

    @Override
    public void onScanResult(String result) {
        // The scanned text fills the search field and is submitted straight away, as if it had
        // been typed.
        toolbarPresenter.setSearchViewQuery(result);
        pagerPresenter.onSearchTextSubmit(result);
    }

    @Override
    public void setScanAvailable(boolean available) {
        if (buttonScan == null) return;
        // The button needs both availability and an open search, while the menu item follows
        // availability alone. In layouts without the button, the early return leaves the menu item
        // unchanged.
        buttonScan.setVisibility(available && searchActive ? View.VISIBLE : View.GONE);

        Menu menu = toolbarPresenter.getToolbar().getMenu();
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.menu_scan);
            if (menuItem != null) menuItem.setVisible(available);
        }
    }

    @Override
    public void storeNotExists() {
        // The fragment is attached before updateStore, so that the sync presenter's progress and
        // storeUpdated callbacks reach it.
        DialogNavigator.showStoreDialog(store -> {
            SyncPresenter.getInstance().attachView(this);
            SyncPresenter.getInstance().updateStore(store.getId(), paymentDocumentProvider.getMainPaymentDocument());
        });
    }

    @Override
    public void storeUpdated() {
        AppLogger.log("storeUpdated");
        // Sends STORE_UPDATED to every EventBus subscriber.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.STORE_UPDATED));
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        AppLogger.log("showProgressBar");
        // Sync progress appears as the swipe-refresh spinner, while every other presenter uses the
        // base class indicator.
        if (presenter instanceof SyncPresenter) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            super.showProgressBar(presenter);
        }
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        AppLogger.log("hideProgressBar");
        if (presenter instanceof SyncPresenter) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            super.hideProgressBar(presenter);
        }
    }

    @Override
    public void showSuccess(Presenter presenter, MessageItem messageItem) {
        // Success messages from any presenter appear as a toast.
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public int getMenuResId() {
        return R.menu.nomenclature_search_menu;
    }

    @Override
    public int getMenuSearchViewResId() {
        return R.id.menu_search;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        // The toolbar id comes from the image-picker library's R class, not from this app's R.
        return com.esafirm.rximagepicker.R.id.toolbar;
    }
}
