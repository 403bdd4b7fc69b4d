/*
 * Shows a list of stores taken from Stores.getAllowList() and passes the chosen one to a
 * caller-supplied listener. onCreateView attaches StorePresenter, builds the list from whatever
 * the allow-list already holds, and then asks the presenter to load stores. updateStoreList then
 * either refreshes the existing adapter or builds it if the list was empty the first time. The
 * navigation icon, the cancel button and onCancel each show a toast and post STORE_SYNC_CANCELLED
 * on the default EventBus. Picking a store instead dismisses the dialog and calls the listener
 * without posting that event.
 */
package com.solrelor.register.ui.dialogs.catalog;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Store;
import com.solrelor.register.dao.Stores;
import com.solrelor.register.ui.adapters.catalog.StoreAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.presenters.StorePresenter;
import com.solrelor.register.ui.viewimpl.StoreListView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.adapters.BaseListAdapter;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreDialog extends BaseDialogFragmentWithToolbar
        implements StoreListView, ProgressView, ErrorView {

    /**
     * Created together with the dialog and attached to it in onCreateView, before loadStore is
     * called.
     */
    private StorePresenter storePresenter = new StorePresenter();
    private StoreAdapter storeAdapter;
    /**
     * This is not kept in the arguments Bundle, so it is null on any instance not built by
     * createInstance. The selection callback checks for that case.
     */
    private BaseListAdapter.OnSelectListener<Store> listener;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty)
    TextView empty;

    public static StoreDialog createInstance(BaseListAdapter.OnSelectListener<Store> listener) {
        StoreDialog dialog = new StoreDialog();
        Bundle bundle = new Bundle();
        // Only the title string id goes into the arguments; the listener is held as a plain field.
        bundle.putInt("arg_title_id", R.string.dialog_title_select_store);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public void onNavigationClick() {
        // cancel() runs before the base class handles navigation, so the toast and the cancelled
        // event are posted first.
        cancel();
        super.onNavigationClick();
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        storePresenter.attachView(this);
        // The adapter is created only if the allow-list is non-empty at this point. If it is not
        // created, updateStoreList tries again once the stores are loaded.
        initRecyclerView();

        storePresenter.loadStore();
    }

    @Override
    public void onCancel(DialogInterface di) {
        cancel();
        super.onCancel(di);
    }

    protected void initRecyclerView() {
        // Every visibility choice below depends on the size of this list. With 0 stores the
        // recycler is GONE, the empty text is VISIBLE, and no adapter is built, so storeAdapter
        // stays null.
        List<Store> storeList = Stores.getAllowList();
        recyclerView.setVisibility(storeList.size() > 0 ? View.VISIBLE : View.GONE);
        empty.setVisibility(storeList.size() > 0 ? View.GONE : View.VISIBLE);
        if (storeList.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            // This method runs again from updateStoreList only while storeAdapter is null, so the
            // divider decoration is added just once.
            recyclerView.addItemDecoration(new CustomDividerItemDecoration(recyclerView.getContext()));
            storeAdapter = new StoreAdapter(recyclerView);
            storeAdapter.setData(storeList);
            storeAdapter.setOnSelectListener(select -> {
                // Dismisses the dialog before notifying the listener. The state-loss variant
                // avoids an exception if the fragment state has already been saved. No cancelled
                // event is posted on this path.
                dismissAllowingStateLoss();
                if (listener != null) listener.onSelected(select);
            });
            recyclerView.setAdapter(storeAdapter);
        }
    }

    @Optional
    @OnClick(R.id.cancel_button)
    public void onViewClicked() {
        cancel();
        dismissAllowingStateLoss();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_store;
    }

    @Override
    protected int getWidth() {
        // On tablets both width and height equal half the screen width, so the dialog is square (a
        // 1600 px wide screen gives 800 by 800). Elsewhere it fills the parent.
        return Util.isTablet() ? (Util.getScreenWidth() / 2) : ActionBar.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return Util.isTablet() ? (Util.getScreenWidth() / 2) : ActionBar.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void updateStoreList(List<Store> list) {
        // The list passed in is ignored, and the allow-list is read again instead.
        if (storeAdapter != null) {
            storeAdapter.setData(Stores.getAllowList());
        } else {
            initRecyclerView();
        }
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // This dialog draws no progress indicator of its own; it posts an event for whatever
        // subscribes on the default EventBus.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));

    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));

    }

    @Override
    public void showError(Presenter presenter, MessageItem messageItem) {
        // Plain errors and network errors are treated the same way: the message is shown as a
        // toast.
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void networkError(Presenter presenter, MessageItem messageItem) {
        Util.showToast(messageItem.getMessage());

    }

    /**
     * Used by every path that closes the dialog without a selection, so each of them gives the
     * same toast and event.
     */
    private void cancel() {
        Util.showToast(R.string.select_store_canceled);
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.STORE_SYNC_CANCELLED));
    }

}
