/*
 * A yes/no question field that inflates a title, a two-button radio group and an underline. It
 * reports each check change to a YesNoListener: true for the yes button, and false otherwise,
 * including when the check is cleared. Each check change first removes the error look. setError
 * with a non-empty message tints the underline and title in the error colour. setAnswer can set or
 * clear the choice silently by detaching the check listener while it changes the choice.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.zentano.sdk.R;

public class SmartRadioGroup extends LinearLayout implements FieldView {
    private SmartTextView titleView;
    private RadioGroup radioGroup;
    private RadioButton yesButton;
    private RadioButton noButton;
    private View underline;
    /**
     * Read before bindViews, which uses it as the title text; 0 when the attribute is missing.
     */
    private int titleRes;
    /**
     * Taken from the title after inflation so showError(false) can restore it.
     */
    private int defaultTextColor;
    private YesNoListener listener;
    private void readAttributes(Context context, AttributeSet attrs){
        if(attrs == null)
            return;

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.SmartRadioGroup);
        titleRes = attr.getResourceId(R.styleable.SmartRadioGroup_groupTitle, 0);
        attr.recycle();
    }

    public interface YesNoListener {
        void onAnswered(boolean answerYes);
    }

    public SmartRadioGroup(Context context) {
        super(context);

        readAttributes(context, null);
        bindViews(context);
    }

    public SmartRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        bindViews(context);
    }

    public SmartRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        bindViews(context);
    }

    private void bindViews(Context context) {
        // Inflates the layout into this view, so the findViewById calls below search its children.
        inflate(getContext(), R.layout.zn__view_radiogroup, this);
        titleView = findViewById(R.id.idntRadioGroupTitle);
        radioGroup = findViewById(R.id.idntRadioGroup);
        yesButton = findViewById(R.id.idntRadioBtnYes);
        noButton = findViewById(R.id.idntRadioBtnNo);
        underline = findViewById(R.id.idntRadioUnderline);
        titleView.setFormattedText(titleRes);
        defaultTextColor = titleView.getCurrentTextColor();
        bindCheckListener();
    }

    private void bindCheckListener() {
        // A cleared check (id -1) also lands in the else branch and reports false.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            showError(false);
            if(listener == null)
                return;

            if(yesButton.getId() == checkedId){
                listener.onAnswered(true);
            }else {
                listener.onAnswered(false);
            }
        });
    }

    /**
     * Only the two buttons are disabled; the title and the error styling stay unchanged.
     */
    public void setEditable(boolean editable){

        yesButton.setEnabled(editable);
        noButton.setEnabled(editable);
    }

    @Override
    public void setError(CharSequence error) {
        // A null or empty message removes the error look.
        showError(!TextUtils.isEmpty(error));
    }

    // When notifyListener is false, the check change is applied without calling the listener
    public void setAnswer(Boolean answer, boolean notifyListener){
        if(!notifyListener){
            radioGroup.setOnCheckedChangeListener(null);
        }
        if(answer == null) {
            radioGroup.clearCheck();
        }else {
            radioGroup.check(answer ? R.id.idntRadioBtnYes : R.id.idntRadioBtnNo);
        }

        // Restores the normal listener, so later changes clear errors and notify again.
        if(!notifyListener)
            bindCheckListener();
    }

    public void setListener(YesNoListener listener){
        this.listener = listener;
    }

    @Override
    public boolean isFieldVisible() {
        return getVisibility() == VISIBLE;
    }

    private void showError(boolean show){
        // SRC_IN replaces the underline's colours with the error colour and keeps only its shape;
        // clearing the filter brings the original colours back.
        int color = ContextCompat.getColor(getContext(), R.color.zn__error_color);
        if(show){
            underline.getBackground().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.zn__error_color), PorterDuff.Mode.SRC_IN));
            titleView.setTextColor(color);
        }else{
            titleView.setTextColor(defaultTextColor);
            underline.getBackground().clearColorFilter();
        }
    }
}
