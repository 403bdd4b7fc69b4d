/*
 * Shows printing progress with two status lines and a Hide button, and forwards Hide clicks to an
 * OnHideClickListener. Unlike the error and payout screens, it supplies no close icon and ignores
 * toolbar navigation clicks, so Hide is the only user action it reports.
 */
package com.solrelor.register.ui.pages.print.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.toolbar.ViewWithToolbar;

public class PrintProgressView extends ViewWithToolbar {
    @BindView(R.id.statusText)
    CustomFontTextView statusText;
    @BindView(R.id.statusText2)
    CustomFontTextView statusText2;
    @BindView(R.id.btn_hide)
    Button btnHide;
    @BindView(R.id.btn_box)
    FrameLayout btnBox;

    private OnHideClickListener onHideClickListener;

    public PrintProgressView(Context context) {
        this(context, null);
    }

    public PrintProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrintProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation precedes ButterKnife.bind because binding looks up the status views and
        // buttons by ID.
        inflate(context, R.layout.layout_print_progress, this);

        ButterKnife.bind(this, this);
        initToolbar();
    }

    public void setOnHideClickListener(OnHideClickListener listener) {
        onHideClickListener = listener;
    }

    public void setStatusText(String value) {
        statusText.setText(value);
    }

    public void setStatusText(int stringResId) {
        statusText.setText(stringResId);
    }

    public void setStatusText2(String value) {
        statusText2.setText(value);
    }

    public void setStatusText2(int stringResId) {
        statusText2.setText(stringResId);
    }

    @Override
    public int getHomeUpIconId() {
        // Returns 0 instead of a HomeIcon resource such as CLOSE_BLACK, which the other print
        // screens use.
        return 0;
    }

    /**
     * Does nothing until setOnHideClickListener has supplied a listener.
     */
    @OnClick(R.id.btn_hide)
    public void onViewClicked() {
        if (onHideClickListener != null) {
            onHideClickListener.onHideClick();
        }
    }

    public interface OnHideClickListener {
        void onHideClick();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    /**
     * Navigation clicks have no effect on this screen.
     */
    @Override
    public void onNavigationClick() {

    }
}
