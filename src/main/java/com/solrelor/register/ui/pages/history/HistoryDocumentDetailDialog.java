/*
 * Shows the details of one stored document in a dialog. The document is identified by a long hash
 * passed in the arguments. onArguments reads the hash, and onViewCreated passes it to
 * HistoryDocumentDetailView and sets the toolbar title from the document's short description. The
 * view reports back through a listener that toggles the reload, print and send-check menu items
 * and posts a refund dialog event, while menu clicks are forwarded to the view. While started, the
 * dialog listens on the EventBus so it can refresh, rebind to another document, or close.
 * documentHash is the shared state: SHOW_RECEIPT replaces it, and PAYMENT_TRANSACTION_UPDATED
 * refreshes only when the event's hash matches it.
 */
package com.solrelor.register.ui.pages.history;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.pages.orders.OrderRefundDialog;
import com.solrelor.register.ui.views.payment_detail.HistoryDocumentDetailView;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryDocumentDetailDialog extends BaseDialogFragmentWithToolbar {
    /**
     * Key under which newInstance stores the hash and onArguments reads it back.
     */
    public static final String EXTRA_DOCUMENT_HASH = "EXTRA_DOCUMENT_HASH";
    /**
     * Hash of the document currently shown. It starts from the arguments and is replaced by
     * SHOW_RECEIPT, so event matching always compares against the latest bound document.
     */
    private long documentHash;

    @BindView(R.id.view_history_document_detail) HistoryDocumentDetailView historyDocumentDetailView;

    private CompositeDisposable compositeDisposable;
    /**
     * True for ten seconds after a print click, and while true, further print clicks are ignored.
     */
    private boolean printButtonThrottling;

    /**
     * The hash travels in the arguments Bundle rather than a field, so the framework can restore
     * it when it recreates the fragment.
     */
    public static HistoryDocumentDetailDialog newInstance(long hash) {
        HistoryDocumentDetailDialog dialog = new HistoryDocumentDetailDialog();

        Bundle mBundle = new Bundle();
        mBundle.putLong(EXTRA_DOCUMENT_HASH, hash);
        dialog.setArguments(mBundle);

        return dialog;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.mobile_fragment_history_document_detail;
    }

    @Override
    protected void onArguments(Bundle args) {
        super.onArguments(args);
        // Bundle.getLong returns 0 when the key is absent.
        documentHash = args.getLong(EXTRA_DOCUMENT_HASH);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Holds the print throttle timer so that onDestroy can dispose it.
        compositeDisposable = new CompositeDisposable();
        // The listener is set before bindData, so any title or menu callbacks raised while binding
        // already reach the toolbar.
        historyDocumentDetailView.setHistoryDetailListener(getPaymentDetailListener());
        historyDocumentDetailView.bindData(documentHash);
        // The initial title comes from the document looked up by hash, and the view can replace it
        // later through updateTitle.
        setPrepaymentTitleIfNeeded(Documents.getByDocumentHash(documentHash));
        printButtonThrottling = false;
    }

    /**
     * Sets the toolbar title to DocumentDetailHelper's short description of the given document.
     */
    private void setPrepaymentTitleIfNeeded(Document document) {
        String title = DocumentDetailHelper.getShortDescription(document);
        toolbarPresenter.setTitle(title);
    }

    @Override
    public int getMenuResId() {
        return R.menu.mobile_payment_detail_menu;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each branch delegates to the detail view, and every click, whether matched here or not,
        // is then passed to the superclass.
        switch (item.getItemId()){
            case R.id.menu_reload:
                historyDocumentDetailView.syncPaymentTransaction();
                break;
            case R.id.menu_print:
                // Example: a click at 0 s prints and starts a 10 s timer on the computation
                // scheduler, and a click at 3 s is dropped. The timer's completion is observed on
                // the main thread, where the flag resets, so a click at 11 s prints again.
                if (!printButtonThrottling) {
                    printButtonThrottling = true;
                    compositeDisposable.add(Completable.timer(10, TimeUnit.SECONDS, Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                printButtonThrottling = false;
                            }));
                    historyDocumentDetailView.print();
                }
                break;
            case R.id.menu_send_check:
                historyDocumentDetailView.sendCheck();
                break;
        }

        return super.onMenuItemClick(item);
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the dialog is stopped
        // are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so changes made while the dialog was covered are shown.
        historyDocumentDetailView.refresh();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending throttle timer, so its callback does not run after
        // destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // On tablets every event is ignored by this dialog.
        if (Util.isTablet()) return;

        switch (messageEvent.getMessageCode()) {
            case PAYMENT_TRANSACTION_UPDATED: {
                if (messageEvent instanceof DocumentMessageEvent) {
                    long hash = ((DocumentMessageEvent) messageEvent).getDocumentHash();
                    // Only updates for the document on screen cause a refresh.
                    if (documentHash == hash) {
                        historyDocumentDetailView.refresh();
                    }
                }
            }
            break;
            case SHOW_RECEIPT: {
                if (messageEvent instanceof DocumentMessageEvent) {
                    long hash = ((DocumentMessageEvent) messageEvent).getDocumentHash();
                    // Rebinds this same dialog to another document instead of opening a new one.
                    // Storing the hash first makes later PAYMENT_TRANSACTION_UPDATED events match
                    // the new document.
                    documentHash = hash;
                    historyDocumentDetailView.bindData(hash);
                    setPrepaymentTitleIfNeeded(Documents.getByDocumentHash(documentHash));
                }
            }
            break;
            case DOCUMENT_UPDATED:
            case HISTORY_DOCUMENT_DELETED: {
                // Closes on any DOCUMENT_UPDATED or HISTORY_DOCUMENT_DELETED without checking the
                // hash. dismissAllowingStateLoss avoids the exception that dismiss throws after
                // the state has been saved.
                dismissAllowingStateLoss();
                return;
            }
        }
    }

    /**
     * Maps the view's callbacks onto the toolbar title and menu items. The refund request goes out
     * as a DialogMessageEvent for whoever shows dialogs.
     */
    private HistoryDocumentDetailView.HistoryDetailListener getPaymentDetailListener() {
        return new HistoryDocumentDetailView.HistoryDetailListener() {
            @Override
            public void updateTitle(String title) {
                toolbarPresenter.setTitle(title);
            }

            @Override
            public void reloadAvailable(boolean available) {
                toolbarPresenter.getToolbar().getMenu().findItem(R.id.menu_reload).setVisible(available);
            }

            @Override
            public void printAvailable(boolean available) {
                toolbarPresenter.getToolbar().getMenu().findItem(R.id.menu_print).setVisible(available);
            }

            @Override
            public void printEnable(boolean isEnabled) {
                // Unlike printAvailable, this sets enabled and visible together, so a disabled
                // print item is also hidden.
                toolbarPresenter.getToolbar().getMenu().findItem(R.id.menu_print).setEnabled(isEnabled).setVisible(isEnabled);
            }

            @Override
            public void showCancelOrRefundFullPrepaidOrder(Document document) {
                EventBus.getDefault().post(new DialogMessageEvent(OrderRefundDialog.newInstance(document)));
            }

            @Override
            public void emailReceiptAvailable(boolean isAvailable) {
                toolbarPresenter.getToolbar().getMenu().findItem(R.id.menu_send_check).setEnabled(isAvailable).setVisible(isAvailable);
            }
        };
    }
}
