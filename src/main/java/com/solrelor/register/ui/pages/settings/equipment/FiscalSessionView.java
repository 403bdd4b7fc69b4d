/*
 * A vertical panel that shows whether the fiscal session is open and offers X-report,
 * Close-session and correction buttons. The owner calls updateSession to set the state text and
 * the Close button's visibility, and receives clicks through OnSessionClickListener. Every click
 * handler checks for a listener first, so clicks before setOnSessionClickListener do nothing.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.util.Util;

public class FiscalSessionView extends LinearLayout {

    @BindView(R.id.sessionStateView)
    TwoLineVerticalTextView mSessionStateView;
    @BindView(R.id.btnCloseSession)
    Button mBtnCloseSession;
    @Nullable @BindView(R.id.btn_correction_rec)
    Button mBtnCorrectionRec;

    /**
     * Null until setOnSessionClickListener is called; both settings fragments set it in their
     * updateView.
     */
    private OnSessionClickListener onSessionClickListener;

    public FiscalSessionView(@NonNull Context context) {
        this(context, null);
    }

    public FiscalSessionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiscalSessionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation comes before binding, because binding searches the children just added to this
        // view.
        inflate(context, R.layout.view_setting_atol_session, this);
        ButterKnife.bind(this, this);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnSessionClickListener(OnSessionClickListener onSessionClickListener) {
        this.onSessionClickListener = onSessionClickListener;
    }

    /**
     * true shows session_is_open and makes Close visible; false shows session_closed and hides
     * Close with GONE. The X-report and correction buttons stay as they are in both cases.
     */
    public void updateSession(boolean isOpen) {
        mSessionStateView.setText(isOpen ? Util.getString(R.string.session_is_open) :  Util.getString(R.string.session_closed));

        mBtnCloseSession.setVisibility(isOpen ? VISIBLE : GONE);
    }

    @OnClick(R.id.btnXReport)
    public void onBtnXReportClicked() {
        if (onSessionClickListener != null)
            onSessionClickListener.onPrintXReport();
    }

    @OnClick(R.id.btnCloseSession)
    public void onBtnCloseSessionClicked() {
        if (onSessionClickListener != null)
            onSessionClickListener.onCloseSession();
    }

    /**
     * Runs only when the correction button exists in the layout, since its binding attaches this
     * handler.
     */
    @OnClick(R.id.btn_correction_rec)
    public void onBtnCorrectionRecClicked() {
        if (onSessionClickListener != null)
            onSessionClickListener.onCorrectionRec();
    }
    /**
     * One callback per button. The two settings fragments answer each one by opening the printing
     * screen with the matching command.
     */
    public interface OnSessionClickListener {
        void onPrintXReport();
        void onCloseSession();
        void onCorrectionRec();
    }
}
