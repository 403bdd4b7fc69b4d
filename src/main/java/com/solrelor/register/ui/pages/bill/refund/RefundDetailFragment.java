/*
 * Shows a refund for review before it runs. A presenter fills a RefundListView and sets the
 * continue button's text and enabled state through the RefundDetailView callbacks, and list edits
 * and button clicks are routed back to that presenter. Setup happens in onViewCreated, which
 * injects this fragment and a new presenter from the application's AppComponent and attaches the
 * view before any listener is wired. The toolbar's close icon posts a REFUND_CANCELED message, and
 * while started the fragment listens on the default EventBus for a camera-permission request.
 */
package com.solrelor.register.ui.pages.bill.refund;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.bill.refund.RefundDetailPresenter;
import com.solrelor.register.ui.viewimpl.bill.refund.RefundDetailView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.bill.RefundListView;
import com.privevex.common.util.Util;
import com.solrelor.register.R;
import com.solrelor.register.utils.permission.AppPermissionHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundDetailFragment extends BaseFragmentWithToolbar implements RefundDetailView {

    /**
     * Set by injection in onViewCreated and used only to post the cancel message; registration and
     * dialog posting go through EventBus.getDefault() instead.
     */
    @Inject
    EventBus eventBus;
    private RefundDetailPresenter refundDetailPresenter;

    @BindView(R.id.refundView)
    RefundListView refundView;

    @BindView(R.id.btn_continue)
    CustomButton continueButton;

    /**
     * Bound optionally, so a layout without this id leaves it null, which initListeners checks
     * before attaching a click listener.
     */
    @Nullable
    @BindView(com.obnolor.R.id.cancel_button)
    CustomButton cancelButton;

    /**
     * The title resource id goes into the arguments rather than a field, so it is still there when
     * Android recreates the fragment.
     */
    public static RefundDetailFragment newInstance() {
        RefundDetailFragment fragment = new RefundDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("ARG_TITLE_STRING_ID", R.string.refund_process_title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_refund_detail;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        eventBus.post(new MessageEvent(MessageEventCode.REFUND_CANCELED));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context the application component can't be reached, so the fragment is left
        // with no presenter and no listeners.
        if (getContext() == null) {
            return;
        }
        AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        // The presenter is created with new, so it needs its own inject call before
        // onFirstViewAttach lets it call back into this view.
        appComponent.inject(this);
        refundDetailPresenter = new RefundDetailPresenter();
        appComponent.inject(refundDetailPresenter);
        refundDetailPresenter.onFirstViewAttach(this);

        // Listeners come last because every lambda calls the presenter, which must already exist.
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so onMessageEvent only receives events while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindRefundData(ParentRefundWrapper refundInfo, boolean isMultipleSourceRefund) {
        refundView.bindData(refundInfo, isMultipleSourceRefund);
    }

    @Override
    public void showHelpDialog(String text) {
        // The dialog has an empty title, the given text as its message, Cancel on the left and
        // Continue on the right.
        TwoButtonDialogFragment twoBtnDialog = TwoButtonDialogFragment.createInstance(
                "", text,
                Util.getString(R.string.cancel_cap),
                Util.getString(R.string.continue_cap));
        // Only the right (Continue) button is handled, and it asks the presenter to start the
        // refund; any other choice leaves the refund unstarted.
        twoBtnDialog.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                refundDetailPresenter.startRefund();
            }
        });
        // The dialog is not shown here but posted on the default bus for a subscriber to display.
        EventBus.getDefault().post(new DialogMessageEvent(twoBtnDialog));
    }

    @Override
    public void setPrepaymentRefundTitle() {
        toolbarPresenter.setTitle(R.string.refunded_prepayment);
    }

    @Override
    public void updateContinueButton(String text, boolean enabled) {
        continueButton.setText(text);
        continueButton.setEnabled(enabled);
    }

    @Override
    public void refreshList() {
        refundView.updateItems();
    }

    @Override
    public void setPaymentType(PaymentType paymentType) {
        // Card, Sberbank, link, SBP and voucher payments read Continue; cash and other-card
        // payments read Confirm. Any other type keeps the current text.
        switch (paymentType) {
            case CARD:
            case SBERBANK:
            case LINK:
            case SBP:
            case VOUCHER:
                continueButton.setText(R.string.continue_cap);
                break;
            case CASH:
            case CARD_OTHER:
                continueButton.setText(R.string.confirm);
                break;
        }
    }

    private void initListeners() {
        // The items for removal are read from the list at click time and handed to the presenter.
        continueButton.setOnClickListener(view -> refundDetailPresenter.onContinueRefundClick(refundView.getItemsForRemove()));
        if (cancelButton != null) {
            cancelButton.setOnClickListener(view -> refundDetailPresenter.onCancelClick());
        }
        // The position id reported by the list is dropped; only the new amount reaches the
        // presenter.
        refundView.setOnChangeRefundAmountListener((amount, positionId) -> {
            refundDetailPresenter.updatePartialRefundAmount(amount);
        });
        // Any list change makes the presenter recompute the button from the current items for
        // removal, and it reports back through updateContinueButton.
        refundView.setOnUpdateListener(() -> {
            refundDetailPresenter.updateContinueButton(refundView.getItemsForRemove());
        });
    }

    /**
     * Runs on the main thread. Only REQUEST_CAMERA_PERMISSION is acted on, and all other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            case REQUEST_CAMERA_PERMISSION:
                checkPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA);
                break;
        }
    }


    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }
}
