/*
 * Edits a money amount of a nomenclature detail as a Double. The constructor sets up the input for
 * decimal numbers: it adds filters built from the current currency's DecimalFormat and a 0 to
 * 999999999999.99 range, plus the Done action. It also adds a NumberDecimalTextWatcher that checks
 * the cursor and reports getData after every edit. setData remembers the starting number and shows
 * it formatted. getData parses the trimmed text and marks the detail changed when the number
 * differs from that start.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.text.DecimalFormat;

public class NomenclatureDetailEditPriceItemView extends NomenclatureDetailItemView<Double> {

    private final static double MIN_VALUE = 0;
    /**
     * This upper bound and MIN_VALUE are the limits handed to DoubleInputFilterMinMax.
     */
    private final static double MAX_VALUE = 999999999999.99d;

    @BindView(R.id.value_input)
    TextInput          valueTextInput;
    /**
     * Taken from the current currency formatter and shared by the display in setText and by the
     * format input filter.
     */
    protected DecimalFormat mDecimalFormat;
    private   double        mDoubleValue;
    private   NumberDecimalTextWatcher  mTextWatcher;


    public NomenclatureDetailEditPriceItemView(Context context) {
        this(context, null);
    }

    public NomenclatureDetailEditPriceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NomenclatureDetailEditPriceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_nomenclature_detail_edit, this);
        unbinder = ButterKnife.bind(this, this);

        mDecimalFormat = CurrencyFormatter.createWithCurrent().getDecimalFormat();
        DoubleFormatInputFilter formatFilter = new DoubleFormatInputFilter(
                mDecimalFormat);

        final EditText editText = valueTextInput.getEditText();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The filters are applied in array order, so input passes the format filter first and the
        // range filter second.
        editText.setFilters(
                new InputFilter[]{formatFilter, new DoubleInputFilterMinMax(MIN_VALUE, MAX_VALUE)});
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // Gaining focus runs the same cursor check that every edit runs.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkCursorPosition(editText);
            }
        });

        mTextWatcher = new NumberDecimalTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                // The parent watcher's own handling runs first, then the cursor check, then the
                // report to the listener.
                super.afterTextChanged(s);
                checkCursorPosition(editText);
                if (onNomenclatureChangeListener != null) {
                    onNomenclatureChangeListener.onNomenclatureChanged(getData());
                }
            }
        };
        editText.addTextChangedListener(mTextWatcher);
    }


    private void checkCursorPosition(EditText editText) {
        // When Util.isNullDouble flags the parsed text, the cursor moves to the end of the text.
        // post defers that until the current edit or focus change has been handled.
        double doubleValue = SysTools.parseDouble(editText.getText().toString());
        if (Util.isNullDouble(doubleValue)) {
            editText.post(() -> editText.setSelection(editText.getText().length()));
        }
    }


    @Override
    public void setData(NomenclatureDetail<Double> nomenclatureDetail) {
        super.setData(nomenclatureDetail);
        // Kept as the baseline for getData's comparison.
        mDoubleValue = nomenclatureDetail.getValue();

        valueTextInput.setHint(nomenclatureDetail.getType().getTypeName());
        setText(nomenclatureDetail.getValue());
    }


    public void setText(Double value) {
        // Values flagged by Util.isNullDouble show as an empty field; all others are formatted
        // with mDecimalFormat.
        String textPrice = Util.isNullDouble(value.doubleValue()) ? "" : mDecimalFormat.format(value);
        valueTextInput.setText(textPrice);
    }

    @Override
    public NomenclatureDetail<Double> getData() {
        final Double nomenclature = mDoubleValue;
        // The trimmed input is parsed and compared with the Double given to setData; an equal
        // number leaves changed false.
        final Double value        = SysTools.parseDouble(valueTextInput.getText().trim());
        nomenclatureDetail.setValue(value);
        nomenclatureDetail.setChanged(!value.equals(nomenclature));
        return nomenclatureDetail;
    }

}
