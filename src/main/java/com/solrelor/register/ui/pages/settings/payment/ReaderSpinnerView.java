/*
 * Shows reader types in a spinner with a hint, plus a connect button and an access code button,
 * and passes the user's choices to an OnReaderActionListener. init installs the adapter and the
 * selection callback, and setCurrent then picks an entry, which stores currentReaderType and may
 * notify the listener. update sets the connect button's visibility and label from
 * currentReaderType and caches connected, which onConnectClick reads to choose between connect and
 * disconnect.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.ReaderTypeWrapper;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.Util;

import java.util.List;

public class ReaderSpinnerView extends FrameLayout {

    @BindView(R.id.reader_type_selection_spinner)
    SpinnerWithHintView readerSpinner;

    @BindView(R.id.button_access_code)
    CustomFontButton accessCodeButton;
    
    @BindView(R.id.connect_button)
    CustomFontButton connectButton;

    /**
     * Created in init; setCurrent(null) calls through it, so init must run first.
     */
    private SpinnerAdapterArrowRight<ReaderTypeWrapper> readerTypeAdapter;
    private OnReaderActionListener onReaderActionListener;
    private ReaderTypeWrapper currentReaderType;
    /**
     * onConnectClick reads this cached value, not the settings, so call update after the stored
     * reader address changes.
     */
    private boolean connected;

    public ReaderSpinnerView(Context context) {
        this(context, null);
    }

    public ReaderSpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.mobile_layout_setting_reader_type, this);
        ButterKnife.bind(this, this);
    }

    public void init(List<ReaderTypeWrapper> list) {
        readerTypeAdapter = new SpinnerAdapterArrowRight<>(readerSpinner.getSpinner(), list);
        readerSpinner.setAdapter(readerTypeAdapter);
        readerSpinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is used as an index into the list passed to init.
                currentReaderType = list.get(position);
                // The access code button shows only for SOFTPOS. For any other type GONE hides it
                // and frees its space.
                accessCodeButton.setVisibility(currentReaderType == ReaderTypeWrapper.SOFTPOS ? VISIBLE : GONE);

                if (onReaderActionListener != null) {
                    onReaderActionListener.selected(currentReaderType);
                }
                update();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do
            }
        });
    }

    public void setCurrent(ReaderTypeWrapper current) {
        if (current != null) {
            currentReaderType = current;
            // Util.getIndex finds the spinner position of the given type. Moving the selection may
            // fire onItemSelected, which notifies the listener and runs update again.
            readerSpinner.setSelection(Util.getIndex(readerSpinner.getSpinner(), currentReaderType));
        } else {
            // With no current type, the first entry is chosen and reported to the listener at
            // once, without waiting for the spinner callback.
            readerSpinner.setSelection(0);
            currentReaderType = readerTypeAdapter.getSelectedItem();
            if (onReaderActionListener != null) {
                onReaderActionListener.selected(currentReaderType);
            }
        }

        // Any type other than SOFTPOS marks the payment controller as not configured in
        // AccountStorage. Choosing SOFTPOS leaves that flag unchanged.
        if (currentReaderType != ReaderTypeWrapper.SOFTPOS) {
            AccountStorage.getInstance().setPaymentControllerConfigured(false);
        }

        update();
    }

    public void setOnReaderListener(OnReaderActionListener onReaderListener) {
        onReaderActionListener = onReaderListener;
    }

    public void update() {
        if (currentReaderType == null) {
            return;
        }

        switch (currentReaderType) {
            // The built-in reader gets no connect action. INVISIBLE hides the button but keeps its
            // space in the layout.
            case BUILT_IN:
                connectButton.setVisibility(View.INVISIBLE);
                break;
            case SOFTPOS:
                connectButton.setVisibility(VISIBLE);
                connectButton.setText(R.string.button_configure);
                break;
            default:
                connectButton.setVisibility(VISIBLE);
                // A reader counts as connected when its address in settings is non-empty. For
                // example, a stored address gives the label disconnect, and a null or empty
                // address gives connect.
                connected = !TextUtils.isEmpty(currentReaderType.getReaderAddressFromSettings());
                connectButton.setText(connected ? R.string.disconnect : R.string.connect);
                break;

        }
    }

    @OnClick(R.id.button_access_code)
    public void onAccessCodeClick() {
        // Clicks are ignored until both a listener and a current type exist.
        if (onReaderActionListener != null && currentReaderType != null) {
            onReaderActionListener.accessCode(currentReaderType);
        }
    }
    
    @OnClick(R.id.connect_button)
    public void onConnectClick() {
        if (onReaderActionListener == null || currentReaderType == null) {
            return;
        }

        // SOFTPOS goes to config. Every other type uses the connected flag cached by the last
        // update.
        if (currentReaderType == ReaderTypeWrapper.SOFTPOS) {
            onReaderActionListener.config(currentReaderType);
        } else {
            if (connected) {
                onReaderActionListener.disconnect(currentReaderType);
            } else {
                onReaderActionListener.connect(currentReaderType);
            }
        }
    }
}
