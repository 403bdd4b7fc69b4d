/*
 * Shows one shift's status and cash totals, and starts the printing flow for closing the shift, an
 * X report, a cash insertion or a withdrawal. A ShiftPresenter is attached in onCreateView and
 * loads status and data, which come back through showShiftStatus and showShiftData. setShiftHash
 * and a SHIFT_STATUS_UPDATE event each swap in a fresh presenter and reload. Clicking close or
 * print sets the shared buttonsLocked flag, so later status refreshes keep those buttons disabled
 * until a PRINTING_COMPLETE event or the dialog's cancel clears it. Events arrive only between
 * onStart and onStop, while the fragment is registered on the default EventBus.
 */
package com.solrelor.register.ui.pages.reports;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.CashTransactionData;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.FragmentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.presenters.summary.ShiftData;
import com.solrelor.register.ui.presenters.summary.ShiftPresenter;
import com.solrelor.register.ui.presenters.summary.ShiftStatus;
import com.solrelor.register.ui.viewimpl.ShiftView;
import com.solrelor.register.ui.views.summary.ShiftEmptyItem;
import com.solrelor.register.ui.views.summary.ShiftImageButton;
import com.solrelor.register.ui.views.summary.ShiftStatusView;
import com.solrelor.register.ui.views.summary.ShiftStatusViewMobile;
import com.solrelor.register.ui.views.summary.ShiftStatusViewTablet;
import com.solrelor.register.ui.views.summary.ShiftSummaryView;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShiftFragment extends BaseFragment implements ShiftView, ShiftStatusViewMobile.ShiftStatusClickListener {

    @BindView(R.id.layout_progress) ViewGroup progressLayout;
    @BindView(R.id.layout_summary) ViewGroup shiftLayout;
    @BindView(R.id.item_empty) ShiftEmptyItem emptyLayout;
    @BindView(R.id.item_total) ShiftStatusView statusView;
    @BindView(R.id.item_top_sales) ShiftSummaryView cashTransactionsView;
    @BindView(R.id.item_average_amount)
    @Nullable
    ShiftImageButton closeShiftButton;
    @BindView(R.id.item_operation_count)
    @Nullable
    ShiftImageButton printReportButton;
    @BindView(R.id.item_operation_count_without_fiscal)
    @Nullable
    ShiftImageButton insertButton;
    @BindView(R.id.item_operation_count_not_uploaded)
    @Nullable
    ShiftImageButton withdrawButton;
    @BindView(R.id.close_shift_bottom_button)
    @Nullable
    CustomFontButton closeShiftBottomButton;
    @BindView(R.id.print_report_bottom_button)
    @Nullable
    CustomFontButton printReportBottomButton;

    /**
     * Replaced rather than reconfigured whenever the shown shift changes. The previous instance is
     * detached first so it stops calling back into this view.
     */
    protected ShiftPresenter presenter = new ShiftPresenter(-1L);
    /**
     * Last status received from the presenter. It is null until showShiftStatus first runs, which
     * is why unlockButtons checks it.
     */
    protected ShiftStatus currentShiftStatus;
    /**
     * While true, status refreshes leave the close and print buttons disabled. Insert and withdraw
     * are never affected by it.
     */
    protected boolean buttonsLocked = false;

    public static ShiftFragment newInstance(){
        return new ShiftFragment();
    }

    @Override
    protected int getViewLayoutID(){
        return R.layout.fragment_reports_shift;
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState){
        // The view is attached before the loads start, the same order used in setShiftHash and
        // onMessageEvent.
        presenter.attachView(this);
        // showEmptyScreen does nothing, so the summary layout is the one that stays visible.
        emptyLayout.setVisibility(View.GONE);
        shiftLayout.setVisibility(View.VISIBLE);
        // Only the mobile status view takes this fragment as its click listener.
        if(statusView instanceof ShiftStatusViewMobile){
            ((ShiftStatusViewMobile)statusView).setClickListener(this);
        }
        presenter.loadShiftStatus();
        presenter.loadShiftData();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Pan rather than resize when the soft keyboard appears. This is reapplied on every resume
        // because the mode belongs to the activity's window, not to this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroyView(){
        // Detach before the views are torn down, so the presenter no longer calls into destroyed
        // views.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showEmptyScreen(){

    }

    @Override
    public void showProgressBar(Presenter presenter){
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar(Presenter presenter){
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void showShiftStatus(ShiftStatus status){
        currentShiftStatus = status;
        updateShiftStatusViews();
    }

    private void updateShiftStatusViews(){
        // Requires currentShiftStatus to be set. For example, with buttonsLocked true and closing
        // available, the close buttons stay disabled while the status text and colour still
        // update.
        statusView.setStatus(currentShiftStatus.getShiftStatus());
        if(!buttonsLocked){
            if(closeShiftButton != null){
                closeShiftButton.setEnabled(currentShiftStatus.isShiftCloseAvailable());
            }
            if(closeShiftBottomButton != null){
                closeShiftBottomButton.setEnabled(currentShiftStatus.isShiftCloseAvailable());
            }
            if(printReportButton != null){
                printReportButton.setEnabled(currentShiftStatus.isPrintReportAvailable());
            }
            if(printReportBottomButton != null){
                printReportBottomButton.setEnabled(currentShiftStatus.isPrintReportAvailable());
            }
        }
        // Insert and withdraw follow the status whether or not the buttons are locked.
        if(insertButton != null){
            insertButton.setEnabled(currentShiftStatus.isInsertAvailable());
        }
        if(withdrawButton != null){
            withdrawButton.setEnabled(currentShiftStatus.isWithdrawAvailable());
        }
        // Both tablet and mobile status views take the status colour, but only the mobile one also
        // has its own insert and withdraw controls to enable.
        if(statusView instanceof ShiftStatusViewTablet){
            ((ShiftStatusViewTablet)statusView).setBackgroundColor(Util.getColor(currentShiftStatus.getColor()));
        }else if(statusView instanceof ShiftStatusViewMobile){
            ((ShiftStatusViewMobile)statusView).setInsertButtonEnabled(currentShiftStatus.isInsertAvailable());
            ((ShiftStatusViewMobile)statusView).setWithdrawButtonEnabled(currentShiftStatus.isWithdrawAvailable());
            ((ShiftStatusViewMobile)statusView).setBackgroundColor(Util.getColor(currentShiftStatus.getColor()));
        }
    }

    @Override
    public void showShiftData(ShiftData data){
        CurrencyFormatter formatter = CurrencyFormatter.createWithCurrent();
        // Only the drawer cash goes to the status view. The per-operation sums go to the summary
        // list.
        statusView.setValue(formatter.curAmount(data.getDrawerCash()));
        cashTransactionsView.setProductList(createCashOperationsList(data));
    }

    /**
     * Shows another shift: the old presenter is detached, and a new one for shiftHash is attached
     * and loads both status and data. The lock state is left as it is.
     */
    public void setShiftHash(long shiftHash){
        if(presenter != null){
            presenter.detachView();
        }
        presenter = new ShiftPresenter(shiftHash);
        presenter.attachView(this);
        presenter.loadShiftStatus();
        presenter.loadShiftData();
    }

    /**
     * Builds six rows in a fixed order: sell, prepayment, refund, withdraw, insert, start cash.
     * Null data gives null rather than an empty list.
     */
    private List<CashTransactionData> createCashOperationsList(ShiftData shiftData){
        if(shiftData == null){
            return null;
        }
        List<CashTransactionData> result = new ArrayList<>();
        result.add(new CashTransactionData.Builder()
                           .name(getString(R.string.shift_operations_sell_name))
                           .sum(shiftData.getSellSum())
                           .build());
        result.add(new CashTransactionData.Builder()
                           .name(getString(R.string.common_prepayment))
                           .sum(shiftData.getPrepaymentSum())
                           .build());
        result.add(new CashTransactionData.Builder()
                           .name(getString(R.string.shift_operations_refund_name))
                           .sum(shiftData.getRefundSum())
                           .build());
        result.add(new CashTransactionData.Builder()
                           .name(getString(R.string.shift_operations_withdraw_name))
                           .sum(shiftData.getWithdrawSum())
                           .build());
        result.add(new CashTransactionData.Builder()
                           .name(getString(R.string.shift_operations_insert_name))
                           .sum(shiftData.getInsertSum())
                           .build());
        result.add(new CashTransactionData.Builder()
                           .name(getString(R.string.shift_operations_start_cash_name))
                           .sum(shiftData.getStartCash())
                           .build());
        return result;
    }

    @OnClick({ R.id.item_average_amount, R.id.close_shift_bottom_button }) @Optional
    public void onCloseShiftClick(){
        // Locking happens first, so the close and print buttons stay disabled while printing is
        // shown. Only PRINTING_COMPLETE or cancelling the dialog clears the lock.
        lockButtons();
        // With zero or one postponed document the shift is closed at once. With two or more, the
        // user must confirm first. For example, three postponed receipts open the dialog, while
        // one goes straight to printing.
        if(Documents.getPostponedList().isEmpty() || Documents.getPostponedList().size() == 1){
            ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().closeSession());
            return;
        }
        TwoButtonDialogFragment fragment = TwoButtonDialogFragment.createInstance(getString(R.string.close_shift_title),
                getString(R.string.close_shift_postponed_receipts),
                getString(R.string.close_shift_button),
                getString(R.string.cancel_cap));
        // The left button confirms and closes the shift. The right button cancels and releases the
        // lock.
        fragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener(){
            @Override
            public void onLeftButtonClick(){
                ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().closeSession());
            }

            @Override
            public void onRightButtonClick(){
                unlockButtons();
            }
        });
        // The dialog is shown by whichever subscriber handles DialogMessageEvent, not by this
        // fragment.
        EventBus.getDefault().post(new DialogMessageEvent(fragment));
    }

    @OnClick({ R.id.item_operation_count, R.id.print_report_bottom_button }) @Optional
    public void onPrintReportClick(){
        // Printing an X report also keeps close and print disabled until PRINTING_COMPLETE
        // arrives.
        lockButtons();
        ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().xReport());
    }

    @Override
    @OnClick(R.id.item_operation_count_without_fiscal) @Optional
    public void onInsertClick(){
        // Insert and withdraw start printing without locking any buttons.
        ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().insertion());
    }

    @Override
    @OnClick(R.id.item_operation_count_not_uploaded) @Optional
    public void onWithdrawClick(){
        ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().withdrawal());
    }

    private void lockButtons(){
        buttonsLocked = true;
        if(closeShiftButton != null){
            closeShiftButton.setEnabled(false);
        }
        if(closeShiftBottomButton != null){
            closeShiftBottomButton.setEnabled(false);
        }
        if(printReportButton != null){
            printReportButton.setEnabled(false);
        }
        if(printReportBottomButton != null){
            printReportBottomButton.setEnabled(false);
        }
    }

    /**
     * Re-enables the close and print buttons according to the shift status, or unconditionally
     * when no status has arrived yet.
     */
    private void unlockButtons(){
        buttonsLocked = false;
        // With a status present, updateShiftStatusViews decides the result. For example, if
        // closing is not available, close stays disabled even after unlocking.
        if(currentShiftStatus != null){
            updateShiftStatusViews();
            return;
        }
        if(closeShiftButton != null){
            closeShiftButton.setEnabled(true);
        }
        if(closeShiftBottomButton != null){
            closeShiftBottomButton.setEnabled(true);
        }
        if(printReportButton != null){
            printReportButton.setEnabled(true);
        }
        if(printReportBottomButton != null){
            printReportBottomButton.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        // Delivered on the main thread, so views can be changed directly.
        switch(event.getMessageCode()){
            case SHIFT_STATUS_UPDATE:
                if(presenter != null){
                    presenter.detachView();
                }
                // Always goes back to a presenter built with -1L, the same argument as the field
                // initialiser, which drops any shift chosen through setShiftHash.
                presenter = new ShiftPresenter(-1L);
                presenter.attachView(this);
                presenter.loadShiftStatus();
                presenter.loadShiftData();
                break;
            case SHIFT_HISTORY_CLICK:
                // Passed on as a FragmentMessageEvent for another subscriber to act on.
                EventBus.getDefault().post(new FragmentMessageEvent());
                break;
            case PRINTING_COMPLETE:
                // Clears the lock and reapplies the stored status to every button.
                buttonsLocked = false;
                updateShiftStatusViews();
                break;
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // Registering here and unregistering in onStop means events reach the fragment only while
        // it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
