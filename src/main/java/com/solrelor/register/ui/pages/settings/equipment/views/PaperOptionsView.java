/*
 * Two switches, for local and for external printing, each mirrored into PrinterStorage. The
 * constructor inflates the layout and binds the views. Then, for each switch, it installs a
 * listener that saves every change and sets the switch from the stored value.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PaperOptionsView extends FrameLayout {

    @BindView(R.id.title)
    CustomFontTextView textTitle;
    @BindView(R.id.print_local_description)
    TwoLineVerticalTextView twoLineLocalDescription;
    @BindView(R.id.print_external_description)
    TwoLineVerticalTextView twoLineExternalDescription;

    @BindView(R.id.print_local_switch)
    SwitchCompat switchLocal;
    @BindView(R.id.print_external_switch)
    SwitchCompat switchExternal;

    public PaperOptionsView(Context context) {
        this(context, null);
    }

    public PaperOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaperOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_setting_eqt_paper_options, this);
        ButterKnife.bind(this, this);

        // The listener is attached before the stored value is applied. So setChecked fires it when
        // the stored value differs from the layout's state, and that same value is written back to
        // storage.
        switchLocal.setOnCheckedChangeListener((buttonView, isChecked) -> PrinterStorage.getInstance().setPrintLocal(isChecked));
        switchLocal.setChecked(PrinterStorage.getInstance().isPrintLocal());

        // External printing follows the same pattern; the two flags are stored and changed
        // independently.
        switchExternal.setOnCheckedChangeListener((buttonView, isChecked) -> PrinterStorage.getInstance().setPrintExternal(isChecked));
        switchExternal.setChecked(PrinterStorage.getInstance().isPrintExternal());
    }

}
