/*
 * Binds the views of the client list layout onto a ClientListDialog and connects the add, scan and
 * cancel clicks to its handlers through debounced listeners. The list, both refresh layouts, the
 * add button and the empty-state views are required, so a layout without one of them fails when
 * the binding is built. layoutList, searchView, the scan button and the cancel button are optional
 * and stay null when absent. The dialog's code relies on that by checking them for null. unbind
 * clears every field and detaches every listener it attached, and it may be called only once.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.R;
import com.solrelor.register.ui.pages.clients.views.ClientListViewSecond;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;

@SuppressWarnings("unchecked")
public class ClientListDialog_ViewBinding implements Unbinder {
    private ClientListDialog target;

    /**
     * Kept only so unbind can remove the add button's listener; always set, because the button is
     * required.
     */
    private View view7f0a00f9;

    /**
     * Stays null when the layout has no scan button, so unbind skips it.
     */
    private View view7f0a010f;

    private View view7f0a00fe;

    public ClientListDialog_ViewBinding(ClientListDialog target, View source) {
        this.target = target;

        // An optional lookup returns null instead of throwing, which is why the dialog checks
        // layoutList before adjusting the add button.
        target.layoutList = Utils.findOptionalViewAsType(source, R.id.layout_list, "field 'layoutList'", ViewGroup.class);
        target.clientListView = Utils.findRequiredViewAsType(source, R.id.client_list_view, "field 'clientListView'", ClientListViewSecond.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.bottomSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bottom_swipe_refresh_layout, "field 'bottomSwipeRefreshLayout'", BottomSwipeRefreshLayout.class);
        View view;
        // The add button is looked up as required, so a layout without it throws here.
        view = Utils.findRequiredView(source, R.id.button_add, "field 'buttonAdd'");
        target.buttonAdd = Utils.castView(view, R.id.button_add, "field 'buttonAdd'", FloatingActionButton.class);
        view7f0a00f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", CustomFontTextView.class);
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", CustomFontTextView.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", ViewGroup.class);
        // Null in layouts without an inline SearchView; initSearchView then configures only the
        // toolbar search.
        target.searchView = Utils.findOptionalViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        // buttonScan becomes null when the id is absent, and a listener is attached only when the
        // view exists.
        view = source.findViewById(R.id.button_scan);
        target.buttonScan = Utils.castView(view, R.id.button_scan, "field 'buttonScan'", ImageButton.class);
        if (view != null) {
            view7f0a010f = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onScanClicked();
                }
            });
        }
        // The cancel button is bound only as a click target and has no field on the dialog.
        view = source.findViewById(R.id.button_cancel);
        if (view != null) {
            view7f0a00fe = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onCancelClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        ClientListDialog target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutList = null;
        target.clientListView = null;
        target.swipeRefreshLayout = null;
        target.bottomSwipeRefreshLayout = null;
        target.buttonAdd = null;
        target.emptyTitle = null;
        target.emptyMessage = null;
        target.layoutEmpty = null;
        target.searchView = null;
        target.buttonScan = null;

        // No null check is needed here because the add button was required, unlike the scan and
        // cancel views below.
        view7f0a00f9.setOnClickListener(null);
        view7f0a00f9 = null;
        if (view7f0a010f != null) {
            view7f0a010f.setOnClickListener(null);
            view7f0a010f = null;
        }
        if (view7f0a00fe != null) {
            view7f0a00fe.setOnClickListener(null);
            view7f0a00fe = null;
        }
    }
}
