/*
 * A shift status panel with hint, status and value texts plus insert and withdraw buttons. The
 * constructor inflates and binds the layout, which also routes both button clicks to onInsertClick
 * and onWithdrawClick. Those methods forward to the single listener set through setClickListener,
 * if one is set. The ShiftStatusView text setters blank a field on null or empty input, and the
 * two enable setters change only the buttons.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class ShiftStatusViewMobile extends FrameLayout implements ShiftStatusView {

    @BindView(R.id.hint_view)
    CustomFontTextView hintView;

    @BindView(R.id.status_view)
    CustomFontTextView statusView;

    @BindView(R.id.value_view)
    CustomFontTextView valueView;

    @BindView(R.id.insert_button)
    CustomFontButton insertButton;

    @BindView(R.id.withdraw_button)
    CustomFontButton withdrawButton;

    /**
     * Optional; each setClickListener call replaces it, and while it is null clicks are dropped.
     */
    private ShiftStatusClickListener listener;

    public ShiftStatusViewMobile(@NonNull Context context) {
        this(context, null);
    }

    public ShiftStatusViewMobile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShiftStatusViewMobile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_shift_status, this);
        // Besides filling the fields, this attaches the button click handlers, so clicks reach
        // this view only after this call has run.
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onFinishInflate() {
        // Applies only when this panel is inflated from XML; a panel built with new keeps its
        // default background.
        super.onFinishInflate();
        setBackgroundColor(Util.getColor(R.color.color_shift_closed));
    }

    @OnClick(R.id.insert_button)
    public void onInsertClick() {
        if (listener != null) {
            listener.onInsertClick();
        }
    }

    @OnClick(R.id.withdraw_button)
    public void onWithdrawClick() {
        if (listener != null) {
            listener.onWithdrawClick();
        }
    }

    public void setClickListener(ShiftStatusClickListener listener) {
        // Passing null detaches the current listener.
        this.listener = listener;
    }

    public void setInsertButtonEnabled(boolean buttonEnabled) {
        // Changes only the button's enabled flag; a disabled button receives no clicks, so the
        // listener is not called for it.
        this.insertButton.setEnabled(buttonEnabled);
    }

    public void setWithdrawButtonEnabled(boolean buttonEnabled) {
        this.withdrawButton.setEnabled(buttonEnabled);
    }

    @Override
    public void setHint(String text) {
        if (TextUtils.isEmpty(text)) {
            hintView.setText("");
        } else {
            hintView.setText(text);
        }
    }

    @Override
    public void setStatus(String text) {
        if (TextUtils.isEmpty(text)) {
            statusView.setText("");
        } else {
            statusView.setText(text);
        }
    }

    @Override
    public void setValue(String text) {
        if (TextUtils.isEmpty(text)) {
            valueView.setText("");
        } else {
            valueView.setText(text);
        }
    }

    public interface ShiftStatusClickListener {

        void onInsertClick();

        void onWithdrawClick();
    }
}
