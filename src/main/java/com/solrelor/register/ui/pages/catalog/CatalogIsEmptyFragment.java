/*
 * Shown when the catalog has nothing to list, with three possible states: a store-not-set-up
 * message, a loading state with the store name, or an empty-catalog message with an image. The
 * view attaches to SyncPresenter on creation, and emissions of isSyncingInProgressSubject switch
 * between loading and empty, held in a CompositeDisposable that is cleared when the view is
 * destroyed. A store update or a product added through the nomenclature dialog posts
 * STORE_UPDATED_FROM_EMPTY_CATALOG and detaches from the presenter. The progress flag is static,
 * so the most recent newInstance call decides the state of any view created afterwards.
 */
package com.solrelor.register.ui.pages.catalog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Store;
import com.solrelor.register.dao.Stores;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.nomenclature.NomenclatureDetailListener;
import com.solrelor.register.ui.pages.nomenclature.NomenclatureDialog;
import com.solrelor.register.ui.presenters.SyncPresenter;
import com.solrelor.register.ui.viewimpl.StoreUpdateView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class CatalogIsEmptyFragment extends BaseFragmentWithToolbar implements StoreUpdateView {
    /**
     * Static, so it is shared by every instance and is not restored from the arguments bundle.
     */
    private static boolean isProgress;
    protected SyncPresenter syncPresenter = SyncPresenter.getInstance();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @BindView(R.id.title)
    CustomFontTextView mTitleView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.progressView)
    CustomFontTextView mProgressView;
    @BindView(R.id.catalog_empty_image)
    ImageView mEmptyImage;

    public static CatalogIsEmptyFragment newInstance(boolean isProgressView) {
        CatalogIsEmptyFragment fragment = new CatalogIsEmptyFragment();
        Bundle args = new Bundle();
        // Only the title resource goes into the arguments; the progress flag goes into the static
        // field instead.
        args.putInt("ARG_TITLE_STRING_ID", R.string.left_menu_goods);
        fragment.setArguments(args);
        isProgress = isProgressView;
        return fragment;
    }

    protected int getViewLayoutID() {
        return R.layout.fragment_catalog_is_empty;
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        syncPresenter.attachView(this);

        Store store = Stores.getStore(AccountStorage.getInstance().getStoreId());
        // A missing store wins: the not-set-up text is set, the progress branch is skipped, and
        // the subscription below leaves these views alone too.
        if (store == null)
            mProgressView.setText(getString(R.string.store_not_setup));
        else if (isProgress) {
            mTitleView.setVisibility(View.GONE);
            mEmptyImage.setVisibility(View.GONE);
            mProgressView.setText(getString(R.string.loading_please_wait, store.getStore_name_full()));
            mProgressBar.setVisibility(View.VISIBLE);
        }

        // The container belongs to this instance. Each emission rewrites the same
        // four views the initial branch set.
        compositeDisposable.add(syncPresenter.isSyncingInProgressSubject()
                .subscribe(isSyncInProgress -> {
                            // Without a store, the not-set-up text is kept whatever the sync
                            // state.
                            if (store == null)
                                return;

                            // The true branch repeats the initial progress setup; the false branch
                            // restores the title, image and empty-catalog text and hides the bar.
                            if (isSyncInProgress) {
                                mTitleView.setVisibility(View.GONE);
                                mEmptyImage.setVisibility(View.GONE);
                                mProgressView.setText(getString(R.string.loading_please_wait, store.getStore_name_full()));
                                mProgressBar.setVisibility(View.VISIBLE);
                            } else {
                                mTitleView.setVisibility(View.VISIBLE);
                                mEmptyImage.setVisibility(View.VISIBLE);
                                mProgressView.setText(getString(R.string.catalog_is_empty_message));
                                mProgressBar.setVisibility(View.GONE);
                            }
                        }
                ));

    }

    @Override
    public void onDestroyView() {
        // Detaching before clearing the subscriptions ends both links to this view.
        syncPresenter.detachView();
        // clear() keeps the container usable for the next view
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
    }

    @Override
    public void storeUpdated() {
        // Posts the event first, then detaches; onDestroyView calls detachView again later.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.STORE_UPDATED_FROM_EMPTY_CATALOG));
        syncPresenter.detachView();
    }

    @BindView(R.id.add_nomenclature_fab)
    FloatingActionButton floatingActionButton;

    @OnClick(R.id.add_nomenclature_fab)
    @Optional
    public void onAddNomenclatureClick() {
        NomenclatureDialog nomenclatureDialog = NomenclatureDialog.newInstance(new NomenclatureDetailListener() {
            @Override
            public void onNomenclatureChanged(Product product) {
            }

            @Override
            public void onNomenclatureAdded(Product product) {
                // An added product takes the same path as storeUpdated, while changes and
                // deletions do nothing here.
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.STORE_UPDATED_FROM_EMPTY_CATALOG));
                syncPresenter.detachView();
            }

            @Override
            public void onNomenclatureDeleted(Product product) {
            }
        });

        DialogMessageEvent stickyEvent = new DialogMessageEvent(nomenclatureDialog);
        stickyEvent.setSticky(true);
        EventBus.getDefault().postSticky(stickyEvent);
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        // The toolbar id is referenced through the R class of the rximagepicker library rather
        // than this app's.
        return com.esafirm.rximagepicker.R.id.toolbar;
    }
}
