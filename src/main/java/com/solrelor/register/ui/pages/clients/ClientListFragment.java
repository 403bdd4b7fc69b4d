/*
 * Shows a paged, searchable list of loyalty clients in a toolbar fragment. The bound views are
 * wrapped in a ClientListImpl, and a ClientListPresenter drives it. Search text, barcode scans,
 * swipes and client edits all become presenter calls: setSearchParams or restart, then
 * getNextPage, or loadClientList for a full reload. Picking a client, adding one or scanning posts
 * an event on the default EventBus instead of navigating here. Between onStart and onStop the
 * fragment also listens on the bus so it can reload after a client is updated or deleted.
 */
package com.solrelor.register.ui.pages.clients;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.solrelor.register.AppBase;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SearchMode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.client.ClientMessageEvent;
import com.solrelor.register.components.events.client.ShowClientMessageEvent;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.clients.views.ClientListView;
import com.solrelor.register.ui.presenters.clients.ClientListPresenter;
import com.solrelor.register.ui.views.CameraScannerView;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;
import com.privevex.common.util.Util;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both callback interfaces, so list gestures from ClientListImpl and results from
 * EditClientDialog come back into this fragment.
 */
public class ClientListFragment extends com.solrelor.register.ui.fragments.BaseFragmentWithToolbar implements ClientListImpl.onClientListListener, EditClientDialog.OnEditClientListener {


    public ClientListFragment() {
    }

    /**
     * Puts the title and search-hint string resource ids into the argument bundle; nothing in this
     * class reads these keys back.
     */
    public static ClientListFragment newInstance() {
        ClientListFragment fragment = new ClientListFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.left_menu_clients);
        args.putInt("ARG_SEARCH_HINT_STRING_ID", R.string.client_search_hint);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Filled by the app component in onCreateView and stays null until then; the presenter cannot
     * be built before it is set.
     */
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    /**
     * Both are created in onCreateView; if that method returns early because there is no context,
     * they stay null.
     */
    protected ClientListPresenter clientListPresenter;
    protected ClientListImpl clientList;

    /**
     * These fields are assigned by ClientListFragment_ViewBinding from the layout and set back to
     * null when it unbinds.
     */
    @BindView(R.id.client_list_view)
    ClientListView clientListView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bottom_swipe_refresh_layout)
    BottomSwipeRefreshLayout bottomSwipeRefreshLayout;
    @BindView(R.id.empty_title)
    CustomFontTextView emptyTitle;
    @BindView(R.id.empty_message)
    CustomFontTextView emptyMessage;
    @BindView(R.id.layout_empty)
    FrameLayout layoutEmpty;


    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_client_list;
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);

        // Injection goes through the application context, so with no context none of the setup
        // below runs.
        if (getContext() == null) {
            return;
        }

        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);

        // Built only after injection, so the presenter receives a non-null provider.
        clientListPresenter = new ClientListPresenter(paymentDocumentProvider);
        clientList = new ClientListImpl.Builder()
                .clientListView(clientListView)
                .bottomSwipeRefreshLayout(bottomSwipeRefreshLayout)
                .swipeRefreshLayout(swipeRefreshLayout)
                .layoutEmpty(layoutEmpty)
                .emptyMessage(emptyMessage)
                .emptyTitle(emptyTitle)
                .build();

        // The listener is set before the presenter attaches, so any showOneClient or refresh
        // callback raised during the attach already has a receiver.
        clientList.setOnClientListListener(this);
        clientListPresenter.onFirstViewAttach(clientList);

        updateToolbar();

        // The search view may be absent, hence the null check; its input type is set to plain
        // text.
        SearchView searchView = toolbarPresenter.getSearchView();
        if(searchView!=null){
            searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Each level is null-checked because the toolbar, its menu and the scan item may not exist.
     */
    private void updateToolbar(){
        Toolbar toolbar = toolbarPresenter.getToolbar();
        if(toolbar!=null){
            Menu menu = toolbar.getMenu();
            if(menu!=null){
                MenuItem item = menu.findItem(R.id.menu_scan);
                if(item!=null){
                    item.setVisible(Util.isCameraExists()); // scan item only when a camera exists
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the base class tears the view down.
        clientListPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getMenuResId() {
        return R.menu.client_list_menu;
    }

    @Override
    public int getMenuSearchViewResId() {
        return R.id.menu_search;
    }

    @Override
    public int getHomeUpIconId() {
        // The cyclebit flavor uses the black back icon; every other flavor uses the standard one.
        return (AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK : HomeIcon.BACK).getIconRes();
    }

    @Override
    public void onNavigationClick() {
        // The navigation button does not pop a fragment; it posts GO_TO_LAUNCHER and lets the
        // event's subscriber handle the move.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the scan item is handled here, and every item still goes to super, which supplies
        // the return value.
        if (item.getItemId() == R.id.menu_scan) {
            clickOnScan();
        }

        return super.onMenuItemClick(item);
    }

    @Override
    public void onSearchTextSubmit(String query) {
        // A submit and each text change do the same thing: set simple-mode search params and
        // request a page, so results follow the typed text.
        clientListPresenter.setSearchParams(SearchMode.SIMPLE_MODE, query);
        clientListPresenter.getNextPage();
    }

    @Override
    public void onSearchTextChange(String newText) {
        clientListPresenter.setSearchParams(SearchMode.SIMPLE_MODE, newText);
        clientListPresenter.getNextPage();
    }

    @Override
    public void onSearchOpen() {
        super.onSearchOpen();
        // Pull-to-refresh is off while searching; onSearchClose clears the search params before
        // turning it back on.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onSearchClose() {
        super.onSearchClose();
        clientListPresenter.clearSearchParams();
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onShowClient(LoyalClient client, CurrentPaymentDocument pd) {
        // Only the client goes into the event; the payment document argument is not used.
        EventBus.getDefault().post(new ShowClientMessageEvent(client));
    }

    @Override
    public void onRefreshReloading() {
        // The top swipe reloads the whole list, while the bottom swipe only fetches the next page.
        clientListPresenter.loadClientList();
    }

    @Override
    public void onRefreshNextPage() {
        clientListPresenter.getNextPage();
    }

    /**
     * A null client opens the dialog for a new client. Posting it as a sticky event lets a
     * subscriber that registers later still receive it.
     */
    @OnClick(R.id.button_add)
    public void onViewClicked() {

        EditClientDialog editClient = EditClientDialog.newInstance(null, this);
        DialogMessageEvent dialogMessageEvent = new DialogMessageEvent(editClient);
        dialogMessageEvent.setSticky(true);
        EventBus.getDefault().postSticky(dialogMessageEvent);
    }

    @Override
    public void onClientUpdated(LoyalClient client) {
        // After an edit, restart followed by getNextPage reloads the list from its start so the
        // changed row appears.
        clientListPresenter.restart();
        clientListPresenter.getNextPage();
    }

    @Override
    public void onNewClient(LoyalClient client) {
        clientListPresenter.restart();
        clientListPresenter.getNextPage();
    }

    /**
     * A cancelled dialog changes no data, so nothing is reloaded.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only while the fragment is started; plain events posted while it
        // is stopped are missed, and sticky ones are delivered when it registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * As a sticky subscriber it also gets the last sticky MessageEvent when it registers. It
     * reloads only for CLIENT_UPDATED or CLIENT_DELETED carried by a ClientMessageEvent. Any
     * sticky event that reaches it is then removed, whatever its code.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent event) {

        if ((event.getMessageCode() == MessageEventCode.CLIENT_UPDATED
                || event.getMessageCode() == MessageEventCode.CLIENT_DELETED) && event instanceof ClientMessageEvent) {
            clientListPresenter.restart();
            clientListPresenter.getNextPage();
        }

        if (event.isSticky()) {
            EventBus.getDefault().removeStickyEvent(event);
        }

    }

    /**
     * With permission the scanner opens at once. Otherwise a request is made, and
     * onPermissionsGranted opens the scanner once it is granted.
     */
    public void clickOnScan() {
        // 508: camera permission request code
        if (isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA)) {
            showScanDialog();
        } else {
            checkPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        showScanDialog();
    }

    protected void showScanDialog() {
        // The scanned text becomes a SCANNER_MODE search that loads a page. Closing the scanner
        // triggers no search.
        CameraScannerDialog dialogFragment = CameraScannerDialog.newBarcodeInstance(new CameraScannerView.CameraScannerViewListener() {

            @Override
            public void onBarcodeScanned(Result rawResult) {
                clientListPresenter.setSearchParams(SearchMode.SCANNER_MODE, rawResult.getText());
                clientListPresenter.getNextPage();
            }

            @Override
            public void onCloseScannerButtonClick() {

            }
        });

        // Shown the same way as the add dialog, through a sticky DialogMessageEvent.
        DialogMessageEvent dialogMessageEvent = new DialogMessageEvent(dialogFragment);
        dialogMessageEvent.setSticky(true);
        EventBus.getDefault().postSticky(dialogMessageEvent);
    }
}
