/*
 * Hosts the history screen: a child fragment container holding the history pager or the search
 * page, plus, on tablet layouts, an inline receipt detail pane and a finalize frame. A presenter
 * is created once the view exists, and the fragment carries out the show and hide calls it
 * receives through HistoryMainView. EventBus messages received between onStart and onStop drive
 * the detail pane, refreshes and payment account activation. Child fragments go into
 * R.id.fragment_container through showFragment, and back navigation pops that stack while keeping
 * its first entry.
 */
package com.solrelor.register.ui.pages.history;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.payment.PayActivationListener;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.bill.finalize.FinalizeReceiptFragment;
import com.solrelor.register.ui.presenters.history.HistoryMainPresenter;
import com.solrelor.register.ui.viewimpl.DocumentDetailView;
import com.solrelor.register.ui.viewimpl.bill.FinalizeReceiptView;
import com.solrelor.register.ui.viewimpl.history.HistoryMainView;
import com.solrelor.register.ui.views.payment_detail.HistoryDocumentDetailView;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryMainFragment extends BaseFragment implements HistoryMainView {

    /**
     * Always bound; it is the scene root whose child changes setDetailVisibility animates.
     */
    @BindView(R.id.layout_root)
    LinearLayout rootLayout;
    /**
     * The three nullable views are present only in some layouts, which is why most uses check for
     * null first.
     */
    @Nullable
    @BindView(R.id.view_history_document_detail)
    HistoryDocumentDetailView historyDetailView;
    @Nullable
    @BindView(R.id.fl_fr_history_main_detail_frame)
    FrameLayout detailFrame;
    @Nullable
    @BindView(R.id.fl_fr_history_main_receipt_settings)
    FrameLayout finalizeDocumentFrame;

    private HistoryMainPresenter historyMainPresenter;

    public static HistoryMainFragment newInstance() {
        return new HistoryMainFragment();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_history_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built here, after the view exists, so any view call it makes during
        // onFirstViewAttach can reach the bound views.
        historyMainPresenter = new HistoryMainPresenter();
        historyMainPresenter.onFirstViewAttach(this, Util.isTablet());
    }

    @Override
    public boolean onBackPressed() {
        // When search is on top, back closes the detail pane and pops search off the stack,
        // returning to the pager; otherwise the base class decides.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof SearchHistoryFragment) {
            setDetailVisibility(false);
            goToPrevFragmentIfExist();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Does nothing on phones. On tablets the search page is added over the pager, so cancelling it
     * pops back to the pager, which was kept alive underneath.
     */
    protected void showSearchState() {
        if (Util.isTablet()) {
            setDetailVisibility(false);
            SearchHistoryFragment searchHistoryFragment = SearchHistoryFragment.newInstance();
            searchHistoryFragment.setOnSearchCancelListener(() -> {
                setDetailVisibility(false);
                goToPrevFragmentIfExist();
            });
            showFragment(searchHistoryFragment, true, true);
        }
    }

    @Override
    public void showMainHistory() {
        // The pager is added to the back stack without animation, so it becomes the single entry
        // that goToPrevFragmentIfExist never pops.
        HistoryPagerFragment historyPagerFragment = HistoryPagerFragment.newInstance(null);
        historyPagerFragment.setOnSearchClickListener(this::showSearchState);
        showFragment(historyPagerFragment, true, false);
    }

    @Override
    public void showDetailReceipt(long hash) {
        // An inline pane is used only on a tablet whose layout includes the detail view; in every
        // other case the receipt opens as a dialog posted on the bus.
        if (Util.isTablet() && historyDetailView != null) {
            historyDetailView.bindData(hash);
            setDetailVisibility(true);
        } else {
            EventBus.getDefault().post(new DialogMessageEvent(HistoryDocumentDetailDialog.newInstance(hash)));
        }
    }

    @Override
    public void showDetailReceipt(long hash, DocumentDetailView.OnShowFinalizeListener listener) {
        historyDetailView.bindData(hash);
        historyDetailView.setHistoryFinalizeListener(listener);
        setDetailVisibility(true);
    }

    @Override
    public void showFinalize(Document document, FinalizeReceiptView.OnHideFinalizeListener listener) {
        // The finalize frame becomes visible only after the transaction has committed, so it never
        // shows while still empty.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fr_history_main_receipt_settings, FinalizeReceiptFragment.newInstance(document, listener))
                .runOnCommit(() -> finalizeDocumentFrame.setVisibility(View.VISIBLE)).commit();
    }

    @Override
    public void hideFinalize() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_fr_history_main_receipt_settings);
        // Uses commitAllowingStateLoss, unlike showFinalize, so hiding can still run after state
        // is saved; the frame is set to GONE once the removal commits.
        getChildFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .runOnCommit(() -> finalizeDocumentFrame.setVisibility(View.GONE)).commitAllowingStateLoss();
    }

    private void setDetailVisibility(boolean isVisible) {
        if (detailFrame != null) {
            // Starting a transition on the root before changing visibility animates the pane
            // sliding in or out. Layouts without the frame skip both steps.
            TransitionManager.go(new Scene(rootLayout));
            detailFrame.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    public BaseFragment getCurrentFragment() {
        return (BaseFragment) this.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * With addToBackStack, add keeps the current fragment alive underneath and records the step so
     * it can be popped. Otherwise replace discards the current fragment and leaves the stack
     * unchanged.
     */
    public void showFragment(BaseFragment fragment, boolean addToBackStack, boolean animate) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        if (animate) {
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (addToBackStack) {
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.addToBackStack(fragment.getTagForStack());
        } else {
            fragmentTransaction.replace(R.id.fragment_container, fragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }


    public void goToPrevFragmentIfExist() {
        FragmentManager fm = this.getChildFragmentManager();
        // Pops only while more than one entry exists; executePendingTransactions makes the pop
        // finish before returning, and an IllegalStateException is logged instead of crashing.
        if (fm.getBackStackEntryCount() > 1) { //Must save 1 fragment in stack
            try {
                fm.popBackStack();
                fm.executePendingTransactions();
            } catch (IllegalStateException e) {
                AppLogger.error("IllegalStateException " + e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart also delivers any sticky events posted while the fragment was
        // stopped, such as HIDE_RECEIPT from the pager.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            // SHOW_RECEIPT goes to the presenter, which picks between the two showDetailReceipt
            // variants; events that are not DocumentMessageEvent are ignored.
            case SHOW_RECEIPT:
                if (event instanceof DocumentMessageEvent) {
                    historyMainPresenter.onShowReceiptEvent(((DocumentMessageEvent) event).getDocumentHash());
                }
                break;
            case DOCUMENT_UPDATED:
            case PAYMENT_TRANSACTION_UPDATED:
                if (event instanceof DocumentMessageEvent) {
                    refreshDetail(((DocumentMessageEvent) event).getDocumentHash());
                }
                break;
            case HIDE_RECEIPT:
                setDetailVisibility(false);
                break;
            case ACTIVATE_PAYMENT_ACCOUNT:
                if (isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX)) {
                    showActivationDialog();
                } else {
                    showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX);
                }
                break;
            case REFUND_CANCELED:
                historyDetailView.refresh();
                break;
            // Unhandled codes return early, so their sticky copies stay on the bus for other
            // subscribers.
            default:
                return;
        }

        // A handled sticky event is removed so it is not delivered again when the fragment next
        // registers.
        if (event.isSticky()) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    protected void showActivationDialog() {
        // Cancelling setup shows a toast; success needs no action here.
        BaseDialogFragment dialogFragment = DialogFabric.createActivationDialog(IboxAccountType.MAIN, new PayActivationListener() {
            @Override
            public void onCancel() {
                Util.showToast(R.string.user_break_setup);
            }

            @Override
            public void onSuccess() {
            }
        });
        DialogMessageEvent messageEvent = new DialogMessageEvent(dialogFragment);
        // Posted sticky so a dialog host that registers later still receives it.
        messageEvent.setSticky(true);
        EventBus.getDefault().postSticky(messageEvent);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        // Picks up the activation flow that ACTIVATE_PAYMENT_ACCOUNT paused to ask for
        // permissions.
        if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX) {
            showActivationDialog();
        }
    }

    public void addRefundItem(long hash) {
        // The ADD_REFUND_ITEM event is posted 5 ms later through a Handler on the calling thread's
        // looper, not at once.
        new Handler().postDelayed(() -> {
            EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.ADD_REFUND_ITEM, hash));
        }, 5);
    }

    public void refreshDetail(long hash) {
        // The open pane is refreshed only when it shows the same document; UPDATE_RECEIPT is still
        // posted for every hash so other listeners can update.
        if (historyDetailView != null && historyDetailView.getCurrentDocumentHash() == hash) {
            historyDetailView.refresh();
        }

        EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.UPDATE_RECEIPT, hash));
    }

    public void refreshDetail(Document document) {
        // Refreshes whatever document the pane shows, without checking it against the given
        // document.
        if (historyDetailView != null && document != null) {
            historyDetailView.refresh();
        }
    }

}
