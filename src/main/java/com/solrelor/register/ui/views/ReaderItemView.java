/*
 * Shows one card reader type as a row with a title, an image, a check box and up to two buttons,
 * and turns button clicks into calls on an OnReaderActionListener. The checked flag is a plain
 * field: setChecked only stores it, and bindData reads it to pick the row background and which
 * buttons show. So a caller sets the state and then calls bindData again to redraw. The click
 * handlers use the stored reader type, so bindData must have been given one first.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.ReaderTypeWrapper;
import com.solrelor.register.ui.pages.settings.payment.OnReaderActionListener;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ReaderItemView extends FrameLayout implements Checkable {
    @BindView(R.id.check_box_selected)
    CheckBox checkBoxSelected;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.title_view)
    CustomFontTextView titleView;
    @BindView(R.id.connect_button)
    CustomFontButton connectButton;
    @BindView(R.id.button_access_code)
    CustomFontButton accessCodeButton;
    @BindView(R.id.layout_root)
    LinearLayout   layoutRoot;
    /**
     * Selection state read by bindData; changing it does not redraw the row by itself.
     */
    protected       boolean                 isChecked;
    protected       ReaderTypeWrapper       readerType;
    protected       OnReaderActionListener  onReaderListener;

    public ReaderItemView(@NonNull Context context) {
        this(context, null);
    }

    public ReaderItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        isChecked = false;

        // Inflates the row layout into this view before binding, so every annotated child field is
        // set once construction finishes.
        inflate(context, R.layout.item_reader_type, this);
        ButterKnife.bind(this, this);
    }

    public void bindData(ReaderTypeWrapper readerWrapper) {
        readerType = readerWrapper;
        // A null wrapper is stored but leaves every child view as it was, so the row keeps
        // whatever the previous bind showed.
        if(readerType == null){
            return;
        }
        titleView.setText(readerType.getName());
        imageView.setImageDrawable(readerType.getImageResId());
        checkBoxSelected.setChecked(isChecked());

        if (isChecked()) {
            layoutRoot.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_item_selected));
            switch (readerType) {
                case BUILT_IN: {
                    // INVISIBLE hides the connect button but keeps its space in the row, unlike
                    // the GONE access code button.
                    connectButton.setVisibility(INVISIBLE);
                    accessCodeButton.setVisibility(GONE);
                    break;
                }
                case SOFTPOS: {
                    accessCodeButton.setVisibility(VISIBLE);
                    connectButton.setVisibility(VISIBLE);
                    connectButton.setText(R.string.button_configure);
                    break;
                }
                default: {
                    accessCodeButton.setVisibility(GONE);
                    connectButton.setVisibility(VISIBLE);
                    // A reader counts as connected when settings hold an address for it, so the
                    // label reads disconnect then and connect otherwise.
                    boolean isConnected = readerType.getReaderAddressFromSettings() != null;
                    connectButton.setText(isConnected ? R.string.disconnect : R.string.connect);
                    break;
                }
            }
        } else {
            layoutRoot.setBackgroundResource(R.drawable.item_selector);
            connectButton.setVisibility(GONE);
            accessCodeButton.setVisibility(GONE);
        }
    }

    public void setOnReaderListener(OnReaderActionListener onReaderListener){
        this.onReaderListener = onReaderListener;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {

    }

    @OnClick(R.id.button_access_code)
    public void onAccessCodeClick() {
        // Clicks are dropped while no listener is set.
        if (onReaderListener != null) {
            onReaderListener.accessCode(readerType);
        }
    }

    @OnClick(R.id.connect_button)
    public void onViewClicked() {

        // SOFTPOS always asks for configuration. Every other type asks to connect or disconnect
        // depending on whether settings hold an address at the moment of the click, not when the
        // label was drawn.
        if (readerType == ReaderTypeWrapper.SOFTPOS) {
            if (onReaderListener != null) {
                onReaderListener.config(readerType);
            }
        } else {
            boolean isConnected = readerType.getReaderAddressFromSettings() != null;
            if (isConnected) {
                if (onReaderListener != null) {
                    onReaderListener.disconnect(readerType);
                }
            } else {
                if (onReaderListener != null) {
                    onReaderListener.connect(readerType);
                }
            }
        }


    }
}
