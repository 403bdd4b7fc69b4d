/*
 * Shows a dialog that lists loyalty clients from a ClientListPresenter and lets the user search by
 * text, search by a scanned barcode, add a client or open one. onCreateView injects
 * paymentDocumentProvider, builds the presenter from it, wraps the bound views in a ClientListImpl
 * and attaches that to the presenter. Text from the inline SearchView or the toolbar search goes
 * to the presenter as SIMPLE_MODE parameters, and scanned text goes as SCANNER_MODE; each change
 * is followed by getNextPage. Child dialogs are not shown directly but posted as sticky
 * DialogMessageEvents on the default EventBus. After a client is added, edited or deleted, the
 * list is reloaded with restart followed by getNextPage.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.Result;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.SearchMode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.pages.clients.CameraScannerDialog;
import com.solrelor.register.ui.pages.clients.ClientListImpl;
import com.solrelor.register.ui.pages.clients.EditClientDialog;
import com.solrelor.register.ui.pages.clients.views.ClientListViewSecond;
import com.solrelor.register.ui.presenters.clients.ClientListPresenter;
import com.solrelor.register.ui.views.CameraScannerView;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;
import com.privevex.common.util.Util;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ClientListDialog extends BaseDialogFragmentWithToolbar
    implements ClientListImpl.onClientListListener, EditClientDialog.OnEditClientListener {

	/**
	 * Bound optionally, so it may be null; onCreateView adjusts the add button only when it is
	 * present.
	 */
	@BindView(R.id.layout_list) ViewGroup layoutList;
	@BindView(R.id.client_list_view) ClientListViewSecond clientListView;
	@BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.bottom_swipe_refresh_layout) BottomSwipeRefreshLayout bottomSwipeRefreshLayout;
	@BindView(R.id.button_add) FloatingActionButton buttonAdd;
	@BindView(R.id.empty_title) CustomFontTextView emptyTitle;
	@BindView(R.id.empty_message) CustomFontTextView emptyMessage;
	@BindView(R.id.layout_empty) ViewGroup layoutEmpty;
	@BindView(R.id.search_view) SearchView searchView;
	@BindView(R.id.button_scan) ImageButton buttonScan;

	/**
	 * Null until onCreateView injects it, and it must be set before the presenter is built from
	 * it.
	 */
	@Inject PaymentDocumentProvider paymentDocumentProvider;

	protected ClientListImpl clientList;
	protected ClientListPresenter clientListPresenter;

	/**
	 * Set only through newInstance and never restored from the arguments, so every use checks it
	 * for null.
	 */
	private ShowClientDialog.OnClientListener listener;

	/**
	 * The title and search hint go into the arguments as string resource ids, while the listener
	 * is stored in a plain field.
	 */
	public static ClientListDialog newInstance(ShowClientDialog.OnClientListener listener) {

		ClientListDialog dialog = new ClientListDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("arg_title_id", R.string.client_dialog_select_title);
		bundle.putInt("ARG_SEARCH_HINT_STRING_ID", R.string.client_search_hint);
		dialog.setArguments(bundle);
		dialog.listener = listener;
		return dialog;
	}

	@Override
	public void onCreateView(View view) {
		super.onCreateView(view);
		// When there is no context, setup stops here and the presenter and list are not created.
		if (getContext() == null) return;

		((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);

		// инициализируем презентер "Список Клиентов"
		clientListPresenter = new ClientListPresenter(paymentDocumentProvider);

		// On tablets whose layout has layoutList, the add button gets a negative top margin of
		// half its size, so a 112 px button moves up by 56 px.
		if (Util.isTablet()) {
			if (layoutList !=  null) {
				int height = getResources().getDimensionPixelSize(R.dimen.design_fab_size_normal);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonAdd.getLayoutParams();
				params.topMargin = -height / 2;
			}
		}

		// The builder joins the bound list, refresh and empty-state views into one ClientListImpl.
		clientList = new ClientListImpl.Builder()
				.clientListView(clientListView)
				.bottomSwipeRefreshLayout(bottomSwipeRefreshLayout)
				.swipeRefreshLayout(swipeRefreshLayout)
				.layoutEmpty(layoutEmpty)
				.emptyMessage(emptyMessage)
				.emptyTitle(emptyTitle)
				.build();
		// The listener is registered before the presenter receives the list, so the list's refresh
		// and show-client callbacks reach this dialog.
		clientList.setOnClientListListener(this);
		// передаем в презентер интерфейс "список клиентов"
		clientListPresenter.onFirstViewAttach(clientList);

		updateToolbar();

		initSearchView();

	}

	/**
	 * The scan menu item and the scan button are shown only when a camera exists; the button uses
	 * INVISIBLE, so it keeps its space in the layout.
	 */
	protected void updateToolbar() {
		Toolbar toolbar = toolbarPresenter.getToolbar();
		if (toolbar != null) {
			Menu menu = toolbar.getMenu();
			if (menu != null) {
				MenuItem menuItemScan = menu.findItem(R.id.menu_scan);
				if (menuItemScan != null) menuItemScan.setVisible(Util.isCameraExists());
			}
		}
		if (buttonScan != null) {
			boolean status = Util.isCameraExists();
			buttonScan.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Both the toolbar search view and the optional inline SearchView are set to plain text input;
	 * the rest applies only to the inline one.
	 */
	protected void initSearchView() {

		SearchView sv = toolbarPresenter.getSearchView();
		if (sv != null) sv.setInputType(InputType.TYPE_CLASS_TEXT);

		if (searchView == null) return;

		searchView.setIconifiedByDefault(false);
		searchView.setInputType(InputType.TYPE_CLASS_TEXT);
		searchView.setQueryHint(Util.getString(R.string.client_search_hint));
		// Pull-to-refresh is disabled while a search is open and enabled again by the close
		// listener.
		searchView.setOnSearchClickListener(view -> swipeRefreshLayout.setEnabled(false));
		// Each submit and each text change replaces the search text and asks for the next page;
		// returning false keeps SearchView's own default handling.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String text) {
				clientListPresenter.setSearchParams(SearchMode.SIMPLE_MODE, text);
				clientListPresenter.getNextPage();
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				clientListPresenter.setSearchParams(SearchMode.SIMPLE_MODE, newText);
				clientListPresenter.getNextPage();
				return false;
			}
		});
		// Clears the search and reloads; returning false lets SearchView clear and collapse itself
		// as usual.
		searchView.setOnCloseListener(() -> {
			clientListPresenter.clearSearchParams();
			clientListPresenter.getNextPage();
			swipeRefreshLayout.setEnabled(true);
			return false;
		});
	}

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class teardown runs.
        clientListPresenter.detachView();
	    super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getHomeUpIconId() {
	    return HomeIcon.BACK.getIconRes();
    }

	@Override
	public void onNavigationClick() {
		super.onNavigationClick();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The scan item starts the permission and scanner flow, and the click is still passed to
		// the base class, whose result is returned.
		if (item.getItemId() == R.id.menu_scan) clickOnScan();
		return super.onMenuItemClick(item);
	}

	@Override
	public void onShowClient(LoyalClient client, CurrentPaymentDocument paymentDocument) {
		// Wraps the caller's listener: adding a client closes this dialog first, and deleting a
		// client reloads this list before forwarding the status.
		ShowClientDialog.OnClientListener listenerClient = new ShowClientDialog.OnClientListener() {
			@Override
			public void onAddClient() {
				ClientListDialog.this.dismissAllowingStateLoss();
				if (listener != null) listener.onAddClient();
			}

			@Override
			public void onRemoveClientFromCurrentDocument() {
				if (listener != null) listener.onRemoveClientFromCurrentDocument();
			}

			@Override
			public void onDeleteClient(boolean status) {
				clientListPresenter.restart();
				clientListPresenter.getNextPage();
				if (listener != null) listener.onDeleteClient(status);
			}

			@Override
			public void onCancel() {

			}
		};
		ShowClientDialog dialog = ShowClientDialog.newInstance(client, listenerClient, paymentDocument);
		DialogMessageEvent showDialogEvent = new DialogMessageEvent(dialog);
		showDialogEvent.setSticky(true);
		// A sticky post keeps the event on the bus, so a subscriber that registers later still
		// receives the dialog.
		EventBus.getDefault().postSticky(showDialogEvent);
	}

	@Override
    public void onRefreshReloading() {
	    // A pull-to-refresh reloads the whole list, while reaching the bottom asks only for the
	    // next page.
	    clientListPresenter.loadClientList();
    }

    @Override
    public void onRefreshNextPage() {
        clientListPresenter.getNextPage();
    }


    @OnClick(R.id.button_add)
    @Optional
    public void onViewClicked() {

	    // Passes null as the client and this dialog as the edit listener, so onNewClient or
	    // onClientUpdated reloads the list afterwards.
	    EditClientDialog dialog = EditClientDialog.newInstance(null, this);
	    DialogMessageEvent showDialogEvent = new DialogMessageEvent(dialog);
	    showDialogEvent.setSticky(true);
	    EventBus.getDefault().postSticky(showDialogEvent);
    }

	@OnClick(R.id.button_scan)
	@Optional
	public void onScanClicked() {
		clickOnScan();
	}

	@Override
	public void onClientUpdated(LoyalClient client) {
		// Uses the same restart-then-getNextPage pair as after a delete.
		clientListPresenter.restart();
	    clientListPresenter.getNextPage();
	}

	@Override
	public void onNewClient(LoyalClient client) {
		clientListPresenter.restart();
	    clientListPresenter.getNextPage();
	}

	@OnClick(R.id.button_cancel)
	@Optional
	public void onCancelClicked() {
		// Only layouts with a cancel button reach this, because the binding attaches the listener
		// only when the button exists.
		this.dismissAllowingStateLoss();
	}

	@Override
	protected int getWidth() {
		// Tablets get a fixed dialog size from Util; other devices fill the parent.
		return Util.isTablet() ? Util.getDialogWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	protected int getHeight() {
		return Util.isTablet() ? Util.getDialogHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	protected int getViewLayoutID() {
		return R.layout.dialog_client_list;
	}

	@Override
	public int getToolbarResId() {
		return R.id.toolbar;
	}

	@Override
	public int getTitleToolbarResId() {
		return R.id.toolbar_title;
	}

	@Override
	public int getMenuResId() {
		// Only on mobile does this dialog supply its own menu and search item; otherwise the base
		// class values are used.
		return Util.isMobile() ? R.menu.client_list_menu : super.getMenuResId();
	}

	@Override
	public int getMenuSearchViewResId() {
		return Util.isMobile() ? R.id.menu_search : super.getMenuSearchViewResId();
	}

// Search methods -----------------------------------------------------------------------------------------------------------

	@Override
	public void onSearchTextSubmit(String text) {
		// These toolbar search callbacks repeat what the inline SearchView listeners do.
		clientListPresenter.setSearchParams(SearchMode.SIMPLE_MODE, text);
		clientListPresenter.getNextPage();
	}

	@Override
	public void onSearchTextChange(String text) {
		clientListPresenter.setSearchParams(SearchMode.SIMPLE_MODE, text);
		clientListPresenter.getNextPage();
	}

	@Override
	public void onSearchOpen() {
		super.onSearchOpen();
		// Calls the base class first, then blocks pull-to-refresh while searching.
		swipeRefreshLayout.setEnabled(false);
	}

	@Override
	public void onSearchClose() {
		super.onSearchClose();
		clientListPresenter.clearSearchParams();
		clientListPresenter.getNextPage();
		swipeRefreshLayout.setEnabled(true);
	}

// Scanner methods ------------------------------------------------------------------------------------------------------------------

	public void clickOnScan() {
	    // 508 — код запроса разрешения на камеру
	    boolean status = isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA);
	    // If the camera permission is already granted, the scanner opens at once; otherwise a
	    // request is made and onPermissionsGranted continues the flow.
	    if (status) {
		    showScanDialog();
	    } else {
		    checkPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA);
	    }
    }

	@Override
	public void onPermissionsGranted(int permission) {
		// The permission code is not checked here, so each grant reported to this method opens the
		// scanner.
		super.onPermissionsGranted(permission);
		showScanDialog();
	}

	protected void showScanDialog() {
		CameraScannerView.CameraScannerViewListener listener = new CameraScannerView.CameraScannerViewListener() {
			@Override
			public void onBarcodeScanned(Result result) {
				// The scanned text becomes a SCANNER_MODE search; the scanner's close button needs
				// no action from this dialog.
				clientListPresenter.setSearchParams(SearchMode.SCANNER_MODE, result.getText());
			    clientListPresenter.getNextPage();
		    }

			@Override
			public void onCloseScannerButtonClick() {

			}
		};

		CameraScannerDialog dialog = CameraScannerDialog.newBarcodeInstance(listener);
		DialogMessageEvent showDialogEvent = new DialogMessageEvent(dialog);
        showDialogEvent.setSticky(true);
        EventBus.getDefault().postSticky(showDialogEvent);
	}

	/**
	 * Cancelling this dialog needs no extra work.
	 */
	@Override
	public void onCancel() {

	}

}
