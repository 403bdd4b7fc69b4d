/*
 * Connects the presenter-facing nomenclature list interface to concrete widgets collected by the
 * Builder. After build(), init() must be called to route item clicks and bottom swipe-refresh to
 * the listener. The listener may be set before or after init, because the lambdas read the field
 * when each event fires. showNomenclaturePage appends each page, switches between the list and the
 * empty-state panel, and allows further paging only while more pages exist. Success, error and
 * network messages all appear as toasts.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.solrelor.register.R;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.viewimpl.nomenclature.NomenclatureListView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.List;

public class NomenclatureListImpl implements NomenclatureListView , ErrorView, SuccessView {

    protected final NomenclatureRecyclerView nomenclatureRecyclerView;
    protected final BottomSwipeRefreshLayout bottomSwipeRefreshLayout;
    protected final CustomFontTextView emptyTitle;
    protected final CustomFontTextView emptyMessage;
    protected final ViewGroup layoutEmpty;
    protected final ProgressBar progressBarEmpty;
    /**
     * Optional; every use checks for null, so events arriving while it is unset are dropped.
     */
    protected NomenclatureListImpl.OnNomenclatureListListener onNomenclatureListListener;

    /**
     * Widgets are copied without checks, so one not given to the Builder fails on first use.
     */
    private NomenclatureListImpl(Builder builder){
        nomenclatureRecyclerView = builder.nomenclatureRecyclerView;
        bottomSwipeRefreshLayout = builder.bottomSwipeRefreshLayout;
        emptyTitle = builder.emptyTitle;
        emptyMessage = builder.emptyMessage;
        layoutEmpty = builder.layoutEmpty;
        progressBarEmpty = builder.progressBarEmpty;
    }

    public void setOnNomenclatureListListener(NomenclatureListImpl.OnNomenclatureListListener onNomenclatureListListener){
        this.onNomenclatureListListener = onNomenclatureListListener;
    }

    public void init(){
        nomenclatureRecyclerView.setOnNomenclatureClickListener(product -> {
            if (onNomenclatureListListener != null){
                onNomenclatureListListener.onShowNomenclature(product);
            }
        });
        // Pulling from the bottom asks for the next page, not a full reload.
        bottomSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (onNomenclatureListListener != null){
                onNomenclatureListListener.onRefreshNextPage();
            }
        });
    }

    @Override
    public void clearList(){
        nomenclatureRecyclerView.clear();
    }

    @Override
    public void showNomenclaturePage(List<Product> products, boolean hasNextPage, boolean hasSearch){
        AppLogger.log("showNomenclaturePage " + products.size());
        // Products are appended, so emptiness reflects the whole accumulated list. For example, if
        // 20 products are already loaded and page 3 returns none, the list stays visible and the
        // empty panel stays hidden.
        nomenclatureRecyclerView.addData(products);
        boolean isEmpty = nomenclatureRecyclerView.isEmpty();
        nomenclatureRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        layoutEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty){
            // Empty-state wording differs for a search with no results and for an empty catalogue.
            emptyTitle.setText(hasSearch ? R.string.nomenclature_empty_search_title : R.string.nomenclature_empty_list_title);
            emptyMessage.setText(hasSearch ? R.string.nomenclature_empty_search_message : R.string.nomenclature_empty_list_message);
        }
        // The refresh spinner always stops here. Paging is enabled only when hasNextPage is true,
        // so after the last page a bottom pull does nothing.
        bottomSwipeRefreshLayout.setRefreshing(false);
        bottomSwipeRefreshLayout.setEnabled(hasNextPage);
    }

    @Override
    public void showOneNomenclature(Product product){
        if (onNomenclatureListListener != null){
            onNomenclatureListListener.onShowNomenclature(product);
        }
    }

    @Override
    public void showSuccess(Presenter presenter, MessageItem messageItem){
        // The presenter argument is not used; all three message callbacks show the same toast.
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void showError(Presenter presenter, MessageItem messageItem){
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void networkError(Presenter presenter, MessageItem messageItem){
        Util.showToast(messageItem.getMessage());
    }

    /**
     * onShowNomenclature is fired by item clicks and showOneNomenclature, and onRefreshNextPage by
     * the bottom swipe.
     */
    public interface OnNomenclatureListListener{
        void onShowNomenclature(Product product);

        void onRefreshNextPage();

        void onRefreshReloading();
    }

    public static final class Builder{

        private NomenclatureRecyclerView nomenclatureRecyclerView;
        private BottomSwipeRefreshLayout bottomSwipeRefreshLayout;
        private CustomFontTextView emptyTitle;
        private CustomFontTextView emptyMessage;
        private ViewGroup layoutEmpty;
        private ProgressBar progressBarEmpty;

        public Builder(){
        }

        public Builder nomenclatureRecyclerView(NomenclatureRecyclerView val){
            nomenclatureRecyclerView = val;
            return this;
        }

        public Builder bottomSwipeRefreshLayout(BottomSwipeRefreshLayout val){
            bottomSwipeRefreshLayout = val;
            return this;
        }

        public Builder emptyTitle(CustomFontTextView val){
            emptyTitle = val;
            return this;
        }

        public Builder emptyMessage(CustomFontTextView val){
            emptyMessage = val;
            return this;
        }

        public Builder layoutEmpty(ViewGroup val){
            layoutEmpty = val;
            return this;
        }

        public Builder progressBarEmpty(ProgressBar val){
            progressBarEmpty = val;
            return this;
        }

        public NomenclatureListImpl build(){
            return new NomenclatureListImpl(this);
        }
    }
}
