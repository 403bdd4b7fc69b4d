/*
 * Shows the products of one ProductType as a paged list and turns search, add and change events
 * into presenter calls. The product type comes from the fragment arguments. onViewCreated
 * assembles a NomenclatureListImpl from the bound views, makes this fragment its listener, and
 * attaches it to a fresh NomenclatureListPresenter that starts loading the list. Bus events arrive
 * only between onStart and onStop, and list callbacks such as a tap or a pull-to-refresh are
 * forwarded to the presenter. The presenter's view is detached in onDestroyView.
 */
package com.solrelor.register.ui.pages.nomenclature;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.enums.SearchMode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.StringMessageEvent;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureListImpl;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureRecyclerView;
import com.solrelor.register.ui.presenters.nomenclature.NomenclatureListPresenter;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of NomenclaturePagerFragment: the products of one type, loaded page by page; it follows
 * the pager's search and add button.
 */
public class NomenclatureListFragment extends BaseFragment implements NomenclatureListImpl.OnNomenclatureListListener {
    /**
     * Bundle key for the product type; newInstance writes it and onArguments reads it.
     */
    private static final String ARG_PRODUCT_TYPE = "ARG_PRODUCT_TYPE";

    @BindView(R.id.rv_fr_nomenclature_list) NomenclatureRecyclerView recyclerView;
    @BindView(R.id.bsrl_fr_nomenclature_list) BottomSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_fr_nomenclature_list_empty) ViewGroup layoutEmpty;
    @BindView(R.id.cftv_fr_nomenclature_list_empty_title) CustomFontTextView emptyTitle;
    @BindView(R.id.cftv_fr_nomenclature_list_empty_message) CustomFontTextView emptyMessage;
    @BindView(R.id.pb_fr_nomenclature_list) ProgressBar progressBar;

    private ProductType productType;
    private NomenclatureListPresenter presenter;

    /**
     * The type travels in the arguments bundle, so it is still there if the system recreates the
     * fragment.
     */
    public static NomenclatureListFragment newInstance(ProductType productType) {
        NomenclatureListFragment fragment = new NomenclatureListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCT_TYPE, productType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_nomenclature_list;
    }

    @Override
    protected boolean isNestedFragment() {
        return true;
    }

    @Override
    protected void onArguments(Bundle bundle) {
        // The cast expects a ProductType under the key; if the key is missing, getSerializable
        // gives null and productType stays null.
        productType = (ProductType) bundle.getSerializable(ARG_PRODUCT_TYPE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list helper is built each time the view is created, because it holds the views bound
        // for that view.
        NomenclatureListImpl listImpl = new NomenclatureListImpl.Builder()
                .nomenclatureRecyclerView(recyclerView)
                .bottomSwipeRefreshLayout(swipeRefreshLayout)
                .emptyTitle(emptyTitle)
                .emptyMessage(emptyMessage)
                .layoutEmpty(layoutEmpty)
                .progressBarEmpty(progressBar)
                .build();
        listImpl.setOnNomenclatureListListener(this);
        listImpl.init();
        // A new presenter is made for each view, so no list state carries over from an earlier
        // view; it is detached again in onDestroyView.
        presenter = new NomenclatureListPresenter(productType);
        presenter.attachView(listImpl);
        presenter.loadNomenclatureList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart means sticky events posted while the fragment was stopped are
        // delivered when it starts again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * Because the subscription is sticky, the latest posted MessageEvent is delivered on
     * registration even if it was posted earlier; MAIN runs the handler on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Each handled code breaks out to the sticky removal below; any other code returns early
        // and leaves a sticky event in place.
        switch (event.getMessageCode()) {
            case NOMENCLATURE_NEW_SEARCH:
                // An event with this code must be a StringMessageEvent, or the cast throws
                // ClassCastException.
                presenter.setSearchParams(SearchMode.SIMPLE_MODE, ((StringMessageEvent) event).getStringValue());
                presenter.getNextPage();
                break;
            case NOMENCLATURE_SEARCH_CLOSE:
                presenter.clearSearchParams();
                presenter.getNextPage();
                break;
            case NOMENCLATURE_ADD_CLICK:
                // Every page of the pager gets the add click, but only the page whose product type
                // is identical to the event's object argument adds a product; identity comparison
                // works because enum constants are single instances.
                if (event.getObjectArg() == productType) {
                    presenter.addNomenclature();
                }
                break;
            case CATALOG_NOMENCLATURE_CHANGED:
                presenter.restart();
                break;
            default:
                return;
        }
        // Removing the sticky event once it is handled keeps it from being replayed the next time
        // a page registers, for example after onStop and onStart.
        if (event.isSticky()) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onShowNomenclature(Product product) {
        // A tap on a product in the list opens it for editing through the presenter.
        presenter.editNomenclature(product);
    }

    /**
     * Pulling at the bottom of the list asks for the next page, while the reload gesture below
     * restarts the presenter.
     */
    @Override
    public void onRefreshNextPage() {
        presenter.getNextPage();
    }

    @Override
    public void onRefreshReloading() {
        presenter.restart();
    }
}
