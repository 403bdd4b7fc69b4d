/*
 * A vertical container that adopts an untagged TextView child and adds a hint label above it and,
 * below it, a row holding an error message or a character counter. The child is detected through a
 * hierarchy listener, which also registers this layout as the child's text watcher and builds the
 * bottom row. The error and the counter share that row: showing an error removes the counter, and
 * clearing the error brings the counter back if it is enabled. While an error is shown, the
 * child's text and background take the error view's text color.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.zentano.sdk.R;
import com.zentano.sdk.dialog.MessageDialogFragment;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.imaging.ViewUtils;

public class SmartTextInputLayout extends LinearLayout implements TextWatcher {

    /**
     * Created before the null-attributes check, because setHint(int) also resolves string
     * resources through it.
     */
    private StringResolver resolver;
    private TextView editText;
    private LinearLayout additionalLayout;
    private SmartTextView hintView, errorView, counterView,errorPlaceholder;
    /**
     * Text appearance style resource IDs; each is 0 when the attribute is absent.
     */
    private int hintAppearance, errorAppearance, counterAppearance;
    private boolean showHint;

    /**
     * The counter is shown only when this is nonzero and the counter is enabled.
     */
    private int counterMaxLength;
    private boolean counterEnabled;
    private boolean errorEnabled;
    private CharSequence errorText;
    private CharSequence hintText;
    private CharSequence helpText;
    /**
     * These are the child's colors captured when it was adopted; they are restored whenever the
     * error clears.
     */
    private ColorStateList defaultTextColors;

    public SmartTextInputLayout(Context context) {
        super(context);
        readAttributes(context, null);
        init(context);
    }

    public SmartTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init(context);
    }

    public SmartTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        resolver = new StringResolver(context);

        // Without attributes, showHint keeps its field default of false, so a layout built in code
        // starts with its hint hidden.
        if(attrs == null) return;

        // android:hint is read as a resource ID, so a literal hint string yields 0 and leaves
        // hintText null.
        int[] ANDROID_ATTRS = {android.R.attr.hint};
        TypedArray ar = getContext().obtainStyledAttributes(attrs, ANDROID_ATTRS);
        @StringRes int hint = ar.getResourceId(0, 0);
        hintText = hint == 0 ? null : resolver.resolve(hint);
        ar.recycle();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartTextInputLayout);

        hintAppearance = a.getResourceId(R.styleable.SmartTextInputLayout_hintTextAppearance, 0);
        errorAppearance = a.getResourceId(R.styleable.SmartTextInputLayout_errorTextAppearance, 0);
        counterAppearance = a.getResourceId(R.styleable.SmartTextInputLayout_counterTextAppearance, 0);

        showHint = a.getBoolean(R.styleable.SmartTextInputLayout_showHint, true);
        helpText = a.getString(R.styleable.SmartTextInputLayout_help);

        a.recycle();
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        // Children declared in XML are added after construction, so the wrapped text field reaches
        // this listener.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The tag check skips the layout's own tagged hint view; each untagged TextView
                // added replaces the previous editText.
                if (child instanceof TextView && child.getTag() == null) {
                    editText = (TextView) child;

                    DrawableCompat.clearColorFilter(editText.getBackground());
                    editText.addTextChangedListener(SmartTextInputLayout.this);

                    // The colors are taken before any error tint is applied, so they hold the
                    // child's own colors.
                    defaultTextColors = editText.getTextColors();

                    addAdditionalLayout();
                    addErrorPlaceholder();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        // Creates the hint view at index 0, so it sits above any child added later.
        addHintView();
        setHintVisible(showHint);
    }

    private void addHintView(){
        if(hintView == null){
            hintView = new SmartTextView(getContext());
            hintView.setTag("hint");
            TextViewCompat.setTextAppearance(hintView, hintAppearance);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ViewUtils.dpToPx(getContext(),4),0,0);
            hintView.setLayoutParams(params);
            addView(hintView, 0);

            hintView.setText(hintText);

            // The hint view already exists at this point, which setInfo needs.
            if(helpText != null) setInfo(helpText);
        }
    }

    private void addAdditionalLayout(){
        if(additionalLayout == null){
            additionalLayout = new LinearLayout(getContext());
            additionalLayout.setTag("additionalLayout");
            additionalLayout.setOrientation(HORIZONTAL);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, ViewUtils.dpToPx(getContext(),0));
            additionalLayout.setLayoutParams(params);
            // The row is appended after the existing children, so it sits below the adopted text
            // field.
            addView(additionalLayout, getChildCount());
        }
    }

    private void addErrorPlaceholder(){
        if(errorPlaceholder == null){
            errorPlaceholder = new SmartTextView(getContext());
            TextViewCompat.setTextAppearance(errorPlaceholder, errorAppearance);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = ViewUtils.dpToPx(getContext(), -4);
            errorPlaceholder.setLayoutParams(params);
            // The placeholder takes the first slot in the row, ahead of any counter or error view.
            additionalLayout.addView(errorPlaceholder, 0);
        }
    }

    private void addCounterView(){
        if(counterView == null){
            counterView = new SmartTextView(getContext());
            TextViewCompat.setTextAppearance(counterView, counterAppearance);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = ViewUtils.dpToPx(getContext(), -2);
            counterView.setLayoutParams(params);
            counterView.setIncludeFontPadding(false);
            counterView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            // Adding the counter removes the error view, so the two never share the row.
            removeErrorView();
            additionalLayout.addView(counterView, additionalLayout.getChildCount());
        }
    }

    private void addErrorView(){
        if(errorView == null){
            errorView = new SmartTextView(getContext());
            TextViewCompat.setTextAppearance(errorView, errorAppearance);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = ViewUtils.dpToPx(getContext(), -4);
            params.bottomMargin = ViewUtils.dpToPx(getContext(), 2);
            errorView.setLayoutParams(params);
            errorView.setIncludeFontPadding(false);

            additionalLayout.addView(errorView, additionalLayout.getChildCount());
        }
    }

    private void removeCounterView(){
        if(counterView != null){
            additionalLayout.removeView(counterView);
            // The field is nulled so that the next add builds a fresh view.
            counterView = null;
        }
    }

    private void removeErrorView(){
        if(errorView != null){
            additionalLayout.removeView(errorView);
            // A null errorView also tells afterTextChanged that no error is shown.
            errorView = null;
        }
    }


    public void setHint(CharSequence hint){
        hintText = hint;
        addHintView();
        hintView.setText(hintText);
    }

    public void setHint(@StringRes int hint){
        // A resource ID of 0 clears the hint.
        if(hint == 0)
            hintText = null;
        else
        hintText = resolver.resolve(hint);

        addHintView();
        hintView.setText(hintText);
    }

    public CharSequence getHint(){
        return hintText;
    }

    public void setHintVisible(boolean visible){
        showHint = visible;
        // hintView always exists here because init creates it during construction.
        hintView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCounterEnabled(boolean enable){
        counterEnabled = enable;
        updateCounter();
    }

    public void setCounterMaxLength(int length){
        counterMaxLength = length;
        updateCounter();
    }

    public void setErrorEnabled(boolean enable){
        errorEnabled = enable;
        updateError();
    }

    public void setError(CharSequence message) {
        errorText = message;
        updateError();
    }

    /**
     * The tint color is read from errorView, so the error state is applied only after updateError
     * has added that view.
     */
    private void applyErrorState(boolean error){

        // Before a child is adopted there is nothing to tint, but the error text and view are
        // still updated.
        if(editText == null) return;

        Drawable background = editText.getBackground();
        if(background != null){
            if(error) {
                background.setColorFilter(new PorterDuffColorFilter(errorView.getCurrentTextColor(), PorterDuff.Mode.SRC_IN));
            }else
                DrawableCompat.clearColorFilter(background);
        }

        if(error) {
            editText.setTextColor(errorView.getCurrentTextColor());
        }else
            editText.setTextColor(defaultTextColors);
    }

    private void updateCounter(){
        // For example, a max of 50 with 7 characters shows "7/50". The count is not capped, so 60
        // characters show "60/50".
        if(counterMaxLength != 0 && counterEnabled) {
            addCounterView();
            counterView.setText(editText.getText().length() + "/" + counterMaxLength);
        }else{
            addErrorPlaceholder();
            removeCounterView();
        }
    }

    private void updateError() {
        // An error shows only when it is enabled and the text is non-empty. setError with
        // errorEnabled false stores the text, and it appears once setErrorEnabled(true) is called.
        if(!TextUtils.isEmpty(errorText) && errorEnabled) {
            removeCounterView();
            addErrorView();
            errorView.setText(errorText);
            applyErrorState(true);
        }else {
            removeErrorView();
            // Clearing the error re-checks the counter, which returns if it is enabled with a
            // nonzero max.
            updateCounter();
            applyErrorState(false);
        }
    }

    /**
     * Tapping opens a dialog titled with hintText as it is then, untitled while no hint is set. The
     * dialog shows the message captured here, not a later value of helpText.
     */
    public void setInfo(CharSequence message){
        helpText = message;
        hintView.setInfoIcon();
        hintView.setOnIconClickedListener(v-> {
            MessageDialogFragment dialog = new MessageDialogFragment();
            dialog.setCancelable(true);
            dialog.setMessage(message);
            dialog.setTitle(hintText == null ? null : hintText.toString());

            dialog.setPositiveButton(R.string.zn__dialog_button_ok, (d, b) -> dialog.dismiss());

            dialog.show(ViewUtils.getActivity(getContext()).getSupportFragmentManager(), "");
        });
    }

    /**
     * This replaces any dialog handler set by setInfo, because the hint view holds a single icon
     * listener.
     */
    public void setOnInfoClickListener(OnClickListener listener){
        hintView.setInfoIcon();
        hintView.setOnIconClickedListener(v-> listener.onClick(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on every edit. While an error is shown, the counter stays hidden.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(errorView == null) updateCounter();
    }
}
