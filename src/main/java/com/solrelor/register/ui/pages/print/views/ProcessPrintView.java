/*
 * Hosts the four panels of a print run (progress, error, success and auto payout), stacked in one
 * FrameLayout and switched by visibility. After any show call only the named panel is visible.
 * Every show method first cancels a pending auto-close, so a success timeout cannot fire once
 * another panel is up. A success panel with a non-null listener finishes on OK or after a delay,
 * which is longer when a QR code is shown. The remaining setters only forward listeners, flags and
 * button text to the error and progress panels.
 */
package com.solrelor.register.ui.pages.print.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.Constants;
import com.privevex.common.components.MessageItem;
import com.privevex.common.util.AppLogger;

import java.util.concurrent.TimeUnit;

public class ProcessPrintView extends FrameLayout {

    @BindView(R.id.view_progress)
    PrintProgressView viewProgress;

    @BindView(R.id.view_error)
    PrintErrorView viewError;

    @BindView(R.id.view_success)
    PrintSuccessView viewSuccess;

    @BindView(R.id.view_auto_payout)
    PrintAutoPayoutView viewAutoPayout;

    /**
     * Non-null while an auto-close may still be pending. It is posted on viewSuccess, so it has to
     * be removed through viewSuccess too.
     */
    private Runnable autoCloseRunnable;

    /**
     * Safe to call repeatedly. Removing a callback that has already run or was never posted has no
     * effect.
     */
    private void cancelAutoClose() {
        if (autoCloseRunnable != null) {
            viewSuccess.removeCallbacks(autoCloseRunnable);
            autoCloseRunnable = null;
        }
    }

    public ProcessPrintView(Context context) {
        this(context, null);
    }

    public ProcessPrintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessPrintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_print_process, this);
        ButterKnife.bind(this, this);
    }

    public void showProgress() {
        AppLogger.log("showProgress");
        cancelAutoClose();
        viewProgress.setVisibility(VISIBLE);
        viewError.setVisibility(GONE);
        viewSuccess.setVisibility(GONE);
        viewAutoPayout.setVisibility(GONE);
    }

    public void setProgressOnHideClickListener(PrintProgressView.OnHideClickListener onHideClickListener) {
        viewProgress.setOnHideClickListener(onHideClickListener);
    }

    public void setErrorCancelButtonText(int res) {
        viewError.setCancelButtonText(res);
    }

    public void setOnErrorClickListener(PrintErrorView.OnErrorClickListener onErrorClickListener) {
        viewError.setOnErrorClickListener(onErrorClickListener);
    }

    public void setErrorRepeatEnable(boolean repeatEnable) {
        viewError.setRepeatEnable(repeatEnable);
    }

    public void setErrorRepeatButtonText(int res) {
        viewError.setRepeatButtonText(res);
    }

    /**
     * status must be non-null. The no-argument showProgress runs first so that the panel switch
     * and the auto-close cancel happen before the texts change.
     */
    public void showProgress(MessageItem status) {
        AppLogger.log("changeStatus " + status);

        showProgress();
        viewProgress.setStatusText(status.getTitle());
        viewProgress.setStatusText2(status.getMessage());
    }

    /**
     * Cancels auto-close like every other show method, so a success screen left open cannot close
     * itself over the payout panel.
     */
    public void showAutoPayout(double maxValue, PrintAutoPayoutView.OnAutoPayoutClickListener onAutoPayoutClickListener) {
        AppLogger.log("showAutoPayout");
        cancelAutoClose();
        viewAutoPayout.setVisibility(VISIBLE);
        viewError.setVisibility(GONE);
        viewSuccess.setVisibility(GONE);
        viewProgress.setVisibility(GONE);

        viewAutoPayout.setMaxValue(maxValue);
        viewAutoPayout.setOnAutoPayoutClickListener(onAutoPayoutClickListener);
    }

    /**
     * A null listener clears the one set by an earlier call and disables both the OK action and
     * the timeout.
     */
    public void showSuccess(MessageItem status, String qr, PrintSuccessView.OnSuccessClickListener onSuccessClickListener) {
        AppLogger.log("showSuccess");
        cancelAutoClose();
        viewProgress.setVisibility(GONE);
        viewError.setVisibility(GONE);
        viewAutoPayout.setVisibility(GONE);
        viewSuccess.setVisibility(VISIBLE);
        viewSuccess.setStatusText(status.getTitle());
        viewSuccess.setStatusText2(status.getMessage());

        // Computed once so that the choice of image and the choice of delay always agree.
        final boolean hasQrCode = !TextUtils.isEmpty(qr);

        if (!hasQrCode) {
            viewSuccess.showSuccessImage();
        } else {
            viewSuccess.showQrCode(qr);
        }

        // The OK tap and the delayed post below both call this listener. A tap or a later show call
        // removes the pending post.
        viewSuccess.setOnSuccessClickListener(onSuccessClickListener == null ? null : () -> {
            cancelAutoClose();
            onSuccessClickListener.onSuccessClick();
        });

        if (onSuccessClickListener != null) {
            // The raw listener is posted, not the wrapper. When the timeout fires it does not
            // clear this field, and a later cancelAutoClose only removes a callback that has
            // already run.
            autoCloseRunnable = onSuccessClickListener::onSuccessClick;
            // The constant is in seconds. For example, a value of 5 becomes a postDelayed delay of
            // 5000 ms.
            viewSuccess.postDelayed(autoCloseRunnable, TimeUnit.SECONDS.toMillis(hasQrCode ? Constants.TIMEOUT_FOR_SUCCESS_SCREEN_WITH_QR_IN_SECONDS : Constants.TIMEOUT_FOR_SUCCESS_SCREEN_IN_SECONDS));
        }
    }

    /**
     * status must be non-null. The error panel shows its title and message.
     */
    public void showError(MessageItem status) {
        AppLogger.log("showError");
        cancelAutoClose();
        viewError.setVisibility(VISIBLE);
        viewProgress.setVisibility(GONE);
        viewAutoPayout.setVisibility(GONE);
        viewSuccess.setVisibility(GONE);
        viewError.setStatusText(status.getTitle());
        viewError.setStatusText2(status.getMessage());
    }
}
