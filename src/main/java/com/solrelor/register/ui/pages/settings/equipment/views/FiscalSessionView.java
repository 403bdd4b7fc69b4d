/*
 * Fiscal session panel: shows whether the shift is open and offers X report, close session,
 * correction and time-sync buttons, plus an auto-payout switch kept in PrinterStorage. The
 * constructor reads PrinterStorage once to set the switch and decide which buttons show. Button
 * clicks go to one OnSessionClickListener. X report and close session first disable all action
 * buttons, and these stay disabled until the owner calls unlockButtons.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.obnolor.ObnolorPrinterPresenter;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.util.Util;

public class FiscalSessionView extends LinearLayout {
    @BindView(R.id.sessionStateView)
    TwoLineVerticalTextView mSessionStateView;
    @BindView(R.id.btnXReport)
    Button mBtnXReport;
    @BindView(R.id.btnCloseSession)
    Button mBtnCloseSession;
    @BindView(R.id.btn_correction_rec)
    Button mBtnCorrectionRec;
    @BindView(R.id.btn_fiscal_time_sync)
    Button mBtnFiscalTimeSync;
    @BindView(R.id.auto_payout_switch)
    SwitchCompat autoPayoutSwitch;



    /**
     * The single receiver of button clicks; while it is null every click is ignored and no buttons
     * are locked.
     */
    private OnSessionClickListener onSessionClickListener;
    public FiscalSessionView(Context context) {
        this(context, null);
    }

    public FiscalSessionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiscalSessionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_setting_eqt_fiscal_session, this);
        ButterKnife.bind(this, this);

        setOrientation(VERTICAL);

        // These steps read PrinterStorage only here; of them, only the auto-payout switch can be
        // refreshed later, through updateAutoPayout.
        updateAutoPayout();
        initFiscalTimeSyncButton();
        // The X report button is hidden only when the stored format version is V_1_2 and
        // isObnolorIntegral() is true. In every other case it stays visible.
        final boolean isCorrectionRecVisible =
                PrinterStorage.getInstance().getFiscalDataFormatVersion()
                        == FiscalDataFormatVersion.V_1_2
                        && ObnolorPrinterPresenter.isObnolorIntegral();
        mBtnXReport.setVisibility(isCorrectionRecVisible ? GONE : VISIBLE);

    }

    private void initFiscalTimeSyncButton() {
        if (mBtnFiscalTimeSync == null) {
            return;
        }
        DeviceModel deviceModel = PrinterStorage.getInstance().getModel();
        // A null model counts as no time-sync support, so the button is hidden; this check runs
        // only during construction.
        if (deviceModel != null && deviceModel.supportsTimeSync()) {
            mBtnFiscalTimeSync.setVisibility(VISIBLE);
        } else {
            mBtnFiscalTimeSync.setVisibility(GONE);
        }
    }

    protected void updateAutoPayout() {
        // The state is set before the listener is attached, so loading the stored value does not
        // write it back; each later toggle is saved at once.
        autoPayoutSwitch.setChecked(PrinterStorage.getInstance().isAutoPayout());
        autoPayoutSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> PrinterStorage.getInstance().setAutoPayout(isChecked));
    }

    public void setOnSessionClickListener(OnSessionClickListener onSessionClickListener) {
        this.onSessionClickListener = onSessionClickListener;
    }

    public void updateShift(boolean isShiftOpen) {
        // Example: updateShift(false) shows the closed text and hides the close session button,
        // since there is no open shift to close.
        mSessionStateView.setText(isShiftOpen ? Util.getString(R.string.session_is_open) : Util.getString(R.string.session_closed));
        mBtnCloseSession.setVisibility(isShiftOpen ? VISIBLE : GONE);
    }

    /**
     * Disables every action button so that no second command can start while one runs; the
     * auto-payout switch stays usable. The two optional buttons are skipped when their fields are
     * null.
     */
    public void lockButtons() {
        mBtnXReport.setEnabled(false);
        mBtnCloseSession.setEnabled(false);
        if (mBtnCorrectionRec != null) {
            mBtnCorrectionRec.setEnabled(false);
        }
        if (mBtnFiscalTimeSync != null) {
            mBtnFiscalTimeSync.setEnabled(false);
        }
    }

    /**
     * The counterpart of lockButtons. Nothing in this class calls it, so the listener's owner has
     * to re-enable the buttons when its operation ends.
     */
    public void unlockButtons() {
        mBtnXReport.setEnabled(true);
        mBtnCloseSession.setEnabled(true);
        if (mBtnCorrectionRec != null) {
            mBtnCorrectionRec.setEnabled(true);
        }
        if (mBtnFiscalTimeSync != null) {
            mBtnFiscalTimeSync.setEnabled(true);
        }
    }

    @OnClick(R.id.btnXReport)
    public void onBtnXReportClicked() {
        if (onSessionClickListener != null) {
            // Locking comes before the callback, so if the listener finishes synchronously and
            // calls unlockButtons, the buttons end up enabled rather than locked again.
            lockButtons();
            onSessionClickListener.onPrintXReport();
        }

    }
    @OnClick(R.id.btnCloseSession)
    public void onBtnCloseSessionClicked() {
        if (onSessionClickListener != null) {
            lockButtons();
            onSessionClickListener.onCloseSession();
        }
    }

    @Optional
    @OnClick(R.id.btn_fiscal_time_sync)
    public void onBtnFiscalTimeSyncClicked() {
        if (onSessionClickListener != null) {
            onSessionClickListener.onFiscalTimeSync();
        }
    }

    @Optional
    @OnClick(R.id.btn_correction_rec)
    public void onBtnCorrectionRecClicked() {
        if (onSessionClickListener != null) {
            onSessionClickListener.onCorrectionRec();
        }
    }

    /**
     * Implemented by the owner of this view; each method matches one button.
     */
    public interface OnSessionClickListener {
        void onPrintXReport();
        void onCloseSession();
        void onFiscalTimeSync();
        void onCorrectionRec();
    }
}
