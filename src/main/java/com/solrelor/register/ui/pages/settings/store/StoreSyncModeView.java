/*
 * Lets the user choose real-time sync or scheduled sync at a picked interval, and saves the choice
 * at once. init restores the radio group and spinner from SettingProvider, where a stored interval
 * of 0 means real-time, and only then registers the radio listener. Both the radio listener and
 * the spinner listener go through updateInterval, which stores the interval and reschedules the
 * SyncProductService alarm, so every change is saved with no confirm step.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.IntervalType;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.service.SyncProductService;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.privevex.common.ui.views.customfont.CustomFontRadioButton;
import com.privevex.common.util.Util;

import java.util.Arrays;

public class StoreSyncModeView extends FrameLayout {

    private static final int RADIO_REAL_TIME = R.id.btnRealTime;
    private static final int RADIO_SCHEDULE = R.id.btnSheduler;
    protected SpinnerAdapterArrowRight<IntervalType> mScheduleAdapter;
    @BindView(R.id.btnRealTime)
    CustomFontRadioButton mBtnRealTime;
    @BindView(R.id.btnSheduler)
    CustomFontRadioButton mBtnScheduler;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.shedulerBox)
    Spinner mScheduleSpinner;

    public StoreSyncModeView(Context context) {
        this(context, null);
    }

    public StoreSyncModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreSyncModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_setting_store_mode_sync, this);
        ButterKnife.bind(this, this);
        init();
    }

    protected void init() {
        initSpinner();

        // Any non-zero value is treated as a schedule interval and mapped back to its
        // IntervalType.
        int syncInterval = SettingProvider.getSyncInterval();
        if (syncInterval == 0) {
            mRadioGroup.check(RADIO_REAL_TIME);
        } else {
            mRadioGroup.check(RADIO_SCHEDULE);
            IntervalType intervalType = IntervalType.getByValue(syncInterval);
            // The spinner lists IntervalType.values() in declaration order, so the type's code is
            // used as its position; this relies on codes matching that order.
            mScheduleSpinner.setSelection(intervalType.getCode());
        }
        // Registered after the initial check so that restoring saved state does not itself trigger
        // a save.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> updateInterval());
    }

    protected void initSpinner() {
        mScheduleAdapter = new SpinnerAdapterArrowRight<>(mScheduleSpinner, Arrays.asList(IntervalType.values()));
        mScheduleSpinner.setAdapter(mScheduleAdapter);
        mScheduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateInterval();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    protected IntervalType getInterval() {
        return mScheduleAdapter.getSelectedItem();
    }

    private void updateInterval() {
        // Real-time stores 0 and turns the alarm off; scheduled stores the selected interval's
        // value and turns the alarm on with that same value.
        boolean flagRealTime = mRadioGroup.getCheckedRadioButtonId() == RADIO_REAL_TIME;
        if (flagRealTime) {
            SettingProvider.setSyncInterval(0);
            SyncProductService.setServiceAlarm(Util.getApplicationContext(),false, 0);

        } else {
            SettingProvider.setSyncInterval(getInterval().getValue());
            SyncProductService.setServiceAlarm(Util.getApplicationContext(),true, getInterval().getValue());


        }

    }

}
