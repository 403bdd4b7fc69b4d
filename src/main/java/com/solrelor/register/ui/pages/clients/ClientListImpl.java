/*
 * Sits between ClientListPresenter and the fragment's views. It renders pages of clients, the
 * empty state, the refresh spinners and toast messages, and passes taps and swipes on to an
 * onClientListListener. It is assembled by its Builder from the fragment's bound views, and the
 * listener is set afterwards. Because every callback null-checks the listener, gestures before it
 * is set are dropped.
 */
package com.solrelor.register.ui.pages.clients;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrelor.register.R;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.viewimpl.ClientListView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;
import com.privevex.common.util.Util;

import java.util.List;

/**
 * Implements the ui.viewimpl ClientListView contract while holding the pages.clients.views
 * ClientListView widget; the two share a simple name, which is why the field types are fully
 * qualified.
 */
public class ClientListImpl implements ClientListView, ErrorView, SuccessView {

    private final com.solrelor.register.ui.pages.clients.views.ClientListView clientListView;
    private final BottomSwipeRefreshLayout bottomSwipeRefreshLayout;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final CustomFontTextView emptyTitle;
    private final CustomFontTextView emptyMessage;
    private final ViewGroup layoutEmpty;

    /**
     * Can be null at any time; every use is checked first.
     */
    private onClientListListener onClientListListener;

    public void setOnClientListListener(ClientListImpl.onClientListListener listener) {
        onClientListListener = listener;
    }

    @Override
    public void initListeners(final CurrentPaymentDocument pd) {

        clientListView.setOnClientClickListener(client -> {
            if (onClientListListener != null) {
                onClientListListener.onShowClient(client, pd);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (onClientListListener != null) {
                onClientListListener.onRefreshReloading();
            }
        });

        bottomSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (onClientListListener != null) {
                onClientListListener.onRefreshNextPage();
            }
        });

    }

    @Override
    public void clearList() {
        clientListView.clear();
    }


    @Override
    public void showClientPage(List<LoyalClient> data, boolean hasNextPage, boolean isSimpleMode) {

        clientListView.addData(data);

        boolean isEmpty = clientListView.isEmpty();
        // INVISIBLE rather than GONE keeps both views' space in the layout while one is hidden.
        clientListView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        layoutEmpty.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
        if (isEmpty) {
            emptyTitle.setText(isSimpleMode ? R.string.client_empty_search_title : R.string.client_empty_list_title);
            emptyMessage.setText(isSimpleMode ? R.string.client_empty_search_message : R.string.client_empty_list_message);
        }

        bottomSwipeRefreshLayout.setRefreshing(false);
        // When hasNextPage is false the bottom swipe is disabled, so no further page can be asked
        // for.
        bottomSwipeRefreshLayout.setEnabled(hasNextPage);

        // Both spinners are stopped whether or not the page was empty.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showOneClient(LoyalClient client, CurrentPaymentDocument pd) {
        if (onClientListListener != null) {
            onClientListListener.onShowClient(client, pd);
        }
    }


    @Override
    public void showSuccess(Presenter presenter, MessageItem messageItem) {
        // Success and error stop only the top spinner before showing the message; networkError
        // below stops neither spinner.
        swipeRefreshLayout.setRefreshing(false);
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void showError(Presenter presenter, MessageItem messageItem) {
        swipeRefreshLayout.setRefreshing(false);
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void networkError(Presenter presenter, MessageItem messageItem) {
        Util.showToast(messageItem.getMessage());
    }


    /**
     * Reachable only through Builder; any view the builder was not given stays null and is used
     * without a check.
     */
    private ClientListImpl(Builder builder) {
        clientListView = builder.clientListView;
        bottomSwipeRefreshLayout = builder.bottomSwipeRefreshLayout;
        swipeRefreshLayout = builder.swipeRefreshLayout;
        emptyTitle = builder.emptyTitle;
        emptyMessage = builder.emptyMessage;
        layoutEmpty = builder.layoutEmpty;
    }


    /**
     * Callbacks for a client tap, a top swipe that reloads everything, and a bottom swipe for the
     * next page.
     */
    public interface onClientListListener {

        void onShowClient(LoyalClient client, CurrentPaymentDocument pd);

        void onRefreshReloading();


        void onRefreshNextPage();
    }


    /**
     * Each setter returns the builder for chaining, and build() checks nothing.
     */
    public static final class Builder {
        private com.solrelor.register.ui.pages.clients.views.ClientListView clientListView;
        private BottomSwipeRefreshLayout bottomSwipeRefreshLayout;
        private SwipeRefreshLayout swipeRefreshLayout;
        private CustomFontTextView emptyTitle;
        private CustomFontTextView emptyMessage;
        private  ViewGroup layoutEmpty;

        public Builder() {
        }

        public Builder clientListView(com.solrelor.register.ui.pages.clients.views.ClientListView val) {
            clientListView = val;
            return this;
        }

        public Builder bottomSwipeRefreshLayout(BottomSwipeRefreshLayout val) {
            bottomSwipeRefreshLayout = val;
            return this;
        }

        public Builder swipeRefreshLayout(SwipeRefreshLayout val) {
            swipeRefreshLayout = val;
            return this;
        }

        public Builder emptyTitle(CustomFontTextView val) {
            emptyTitle = val;
            return this;
        }

        public Builder emptyMessage(CustomFontTextView val) {
            emptyMessage = val;
            return this;
        }

        public Builder layoutEmpty(ViewGroup layoutEmpty) {
            this.layoutEmpty = layoutEmpty;
            return this;
        }

        public ClientListImpl build() {
            return new ClientListImpl(this);
        }

    }
}
