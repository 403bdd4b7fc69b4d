/*
 * Shows the printing queue as a divided list, or shows a placeholder when the queue is empty.
 * onCreateView calls init(), which builds the list and its adapter. init() then creates a
 * PrintingQueuePresenter around a new PrintingCommandPresenter and attaches this fragment as its
 * view. From then on the presenter drives the screen through updateQueue and showEmptyMessage,
 * which switch which of the two views is visible. The presenter is detached in onDestroy.
 */
package com.solrelor.register.ui.pages.print;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.dao.PrintingItem;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.adapters.settings.PrintingQueueAdapter;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.presenters.settings.PrintingQueuePresenter;
import com.solrelor.register.ui.viewimpl.settings.VPrintingQueueView;

import java.util.List;

public class PrintingQueueFragment extends BaseFragmentWithToolbar implements VPrintingQueueView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_empty)
    FrameLayout layoutEmpty;

    private PrintingQueueAdapter adapter;

    private PrintingQueuePresenter presenter;
    private PrintingCommandPresenter printingCommandPresenter;

    /**
     * Only the title resource id is passed as an argument; this fragment needs no other input.
     */
    public static PrintingQueueFragment createInstance() {
        PrintingQueueFragment fragment = new PrintingQueueFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.printing_queue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_printing_queue;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    public void onCreateView(View rootView, Bundle savedInstanceState) {
        super.onCreateView(rootView, savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter before the base teardown, so the presenter stops calling back
        // into a fragment that is being destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * A new adapter and new presenters are built each time the view is created, and the presenter
     * is attached last so its first update finds the adapter already set.
     */
    private void init() {
        // Recycler View
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new PrintingQueueAdapter(recyclerView);
        CustomDividerItemDecoration divider = new CustomDividerItemDecoration(getContext(),
                R.drawable.shape_divider_black_op12);
        // With both flags false, dividers appear only between rows: three items draw two lines.
        divider.setDrawAboveFirst(false);
        divider.setDrawUnderLast(false);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

        printingCommandPresenter = new PrintingCommandPresenter();
        presenter = new PrintingQueuePresenter(printingCommandPresenter);
        presenter.onFirstViewAttached(this);
    }

    // ------------------ VPrintingQueueView implementation -------------------

    @Override
    public void updateQueue(List<PrintingItem> items) {
        // Both visibilities are set, because a previous showEmptyMessage may have hidden the list.
        recyclerView.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        adapter.setData(items);
    }

    @Override
    public void showEmptyMessage() {
        // Hides the list without clearing the adapter's data; a later updateQueue replaces the
        // data and shows the list again.
        recyclerView.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

}
