/*
 * Shows the print queue as a list, or an empty message when nothing is queued, and hosts a hidden
 * test switch tied to PrinterStorage. The constructor only inflates, binds and sets up the switch.
 * The list, adapter and presenters are built in init each time the view is attached to a window.
 * The PrintingQueuePresenter then sends data back through updateQueue or showEmptyMessage, and it
 * is detached when the view leaves the window. onResume asks the presenter to reload, so the view
 * must have been attached first.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.PrintingItem;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.adapters.settings.PrintingQueueAdapter;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.presenters.settings.PrintingQueuePresenter;
import com.solrelor.register.ui.viewimpl.settings.VPrintingQueueView;
import com.privevex.common.util.AppLogger;

import java.util.List;

public class PrintingQueueView extends LinearLayout implements VPrintingQueueView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_message)
    AppCompatTextView textViewEmpty;

    @BindView(R.id.queue_test_switch)
    SwitchCompat testSwitch;

    /**
     * These are set in init on attach and stay null until the view is first attached.
     */
    private PrintingQueuePresenter presenter;
    private PrintingQueueAdapter adapter;
    private PrintingCommandPresenter printingCommandPresenter;

    public PrintingQueueView(Context context) {
        this(context, null);
    }

    public PrintingQueueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrintingQueueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_setting_eqt_queue, this);
        ButterKnife.bind(this, this);
        setOrientation(LinearLayout.VERTICAL);

        updateTestSwitch();
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        adapter = new PrintingQueueAdapter(recyclerView);

        CustomDividerItemDecoration decoration = new CustomDividerItemDecoration(getContext(), R.drawable.shape_divider_black_op12);
        decoration.setDrawAboveFirst(false);
        decoration.setDrawUnderLast(false);
        // init runs on every attach, so this check keeps a re-attached list from adding a second
        // divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(decoration);
        }

        recyclerView.setAdapter(adapter);

        // The command presenter is created first because the queue presenter takes it. The view is
        // attached to the presenter last, once the adapter it fills is already in place.
        printingCommandPresenter = new PrintingCommandPresenter();
        presenter = new PrintingQueuePresenter(printingCommandPresenter);
        presenter.onFirstViewAttached(this);
    }

    // The test switch is optional in the layout and kept hidden
    protected void updateTestSwitch() {
        if(testSwitch != null) {
            testSwitch.setVisibility(GONE);
            // The stored value is applied before the listener is set, so this initial check does
            // not write back to storage.
            testSwitch.setChecked(PrinterStorage.getInstance().isTestQueuePrint());
            testSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> PrinterStorage.getInstance().setTestQueuePrint(isChecked));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases this view from the presenter before the window detach completes; the next
        // attach builds a new presenter.
        presenter.detachView();
        super.onDetachedFromWindow();
    }

    @Override
    public void updateQueue(List<PrintingItem> list) {
        AppLogger.log("list = " + list);
        // Shows the list and hides the empty message before the adapter receives the new data.
        recyclerView.setVisibility(VISIBLE);
        textViewEmpty.setVisibility(GONE);

        adapter.setData(list);
    }

    @Override
    public void showEmptyMessage() {
        recyclerView.setVisibility(GONE);
        textViewEmpty.setVisibility(VISIBLE);
    }

    public void onResume() {
        presenter.updateQueue();
    }
}
