/*
 * An edit field that applies InputRules either as input filters or as an input mask, and reports
 * trimmed values to a TextValueListener. Errors, hints, visibility and the character counter go to
 * the nearest SmartTextInputLayout ancestor when there is one, and otherwise to the EditText
 * itself. setRules installs only one text-change path at a time: a MaskedTextChangedListener when
 * masks are given, or else length and validating filters plus a rule watcher. Touches near the
 * trailing compound drawable go to the icon click listener, and other touches fall through to
 * listeners added with addTouchListener. The global-layout listener that tracks the keyboard is
 * registered only while the view is attached.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.verification.InputRules;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy;

import java.util.ArrayList;
import java.util.List;

public class SmartEditText extends AppCompatEditText implements CallbackHost, FieldView {

    /**
     * Installed by setRules only when there are no masks, and removed before new rules install
     * their own watcher, so at most one of ruleWatcher and maskListener is attached.
     */
    private TextWatcher ruleWatcher;

    /**
     * Last rules applied; setRules skips equal rules, and applyText uses these rules to normalize
     * text.
     */
    private InputRules rules;
    /**
     * Filled lazily by getSmartTextInputLayout and never cleared, so the first layout found is
     * kept from then on.
     */
    private SmartTextInputLayout inputLayout;

    private TextValueListener textListener;
    private KeyboardShownListener keyboardListener;

    /**
     * Recomputed on every global layout pass while attached.
     */
    protected boolean keyboardShown;
    /**
     * Set during state restore so the rule watcher skips reporting the restored text to
     * textListener; the rule watcher resets it on its next change.
     */
    private boolean restoring;

    private MaskedTextChangedListener maskListener;

    /**
     * Created in initialize, added in onAttachedToWindow and removed in onDetachedFromWindow.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The focus listener is started when the field gains focus and stopped when it loses it, in
     * onEditFocusChanged.
     */
    @Override
    public void setFocusListener(Timer2 focusListener) {
        this.focusListener = focusListener;
    }

    protected Timer2 focusListener;

    protected boolean required;

    /**
     * Consulted in order after icon handling; the first listener that returns true consumes the
     * event.
     */
    private List<OnTouchListener> touchListeners = new ArrayList<>();
    /**
     * Icon restored by setEditable(true) after the lock icon; only setIcon(int) changes it.
     */
    private int activeIcon = R.drawable.zn__vector_empty_edittext;


    public interface KeyboardShownListener {
        void onKeyboardShown(boolean opened);
    }

    public interface TextValueListener {
        void onValueChanged(String value);
    }

    /**
     * When set, presses and releases inside the icon zone go here and are consumed instead of
     * reaching touchListeners.
     */
    private View.OnClickListener iconClickListener;

    /**
     * Runs from every constructor before attributes are read. The view has no parent yet, so
     * setVisibility acts on the view itself, and any non-visible state becomes GONE.
     */
    private void initialize(){
        touchListeners.clear();

        setActivated(true);
        setOnTextChangedListener(null);
        setVisibility(isFieldVisible() ? VISIBLE : GONE);
        setupIcon(R.drawable.zn__vector_empty_edittext);

        setOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(hasFocus));

        // Fires on every layout pass, so keyboardListener is called each time, not only when
        // keyboardShown changes.
        layoutListener = () -> {
            keyboardShown = isKeyboardVisible(getRootView());

            KeyboardShownListener keyboardHostListener = SmartEditText.this.keyboardListener;
            if(keyboardHostListener != null){
                keyboardHostListener.onKeyboardShown(keyboardShown);
            }
        };

        setupTouchListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    public SmartEditText(Context context) {
        super(context);
        initialize();
    }

    public SmartEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        readAttributes(context, attrs);
    }

    public SmartEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
        readAttributes(context, attrs);
    }

    // Resolves android:text and android:hint resources through StringResolver
    private void readAttributes(Context context, AttributeSet attrs){
        StringResolver resolver = new StringResolver(context);
        TypedArray attr = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        // Only resource references are resolved here; a literal text or hint gives id 0 and is
        // left as the superclass applied it.
        int textId = attr.getResourceId(0, 0);
        int hintId = attr.getResourceId(1, 0);
        if(textId != 0)
            setText(resolver.resolveText(textId));
        if(hintId != 0)
            setHintFormatted(hintId);
        attr.recycle();
    }

    private void shake(){
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.zn__shake);
        startAnimation(shake);
    }

    /**
     * Replaces all existing filters with the given list, and gives each ValidatingFilter a
     * callback that runs the shake animation.
     */
    private void setupFilters(List<InputFilter> filters){
        super.setFilters(filters.toArray(new InputFilter[0]));
        for(InputFilter filter : filters)
            if(filter instanceof ValidatingFilter){
                ((ValidatingFilter) filter).setShakeCallback(this::shake);
            }
    }

    /**
     * Puts the icon on the left in RTL and on the right otherwise, and clears the other compound
     * drawables.
     */
    private void setupIcon(int iconId){

        if(ViewUtils.isRtl()){
            setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0 ,0);
        }else{
            setCompoundDrawablesWithIntrinsicBounds(0, 0 , iconId, 0);
        }
    }

    /**
     * Replaces any OnTouchListener set directly on the view, so extra touch handling has to go
     * through addTouchListener.
     */
    public void setupTouchListener(){

        setOnTouchListener((v, event) -> {

            if(iconClickListener != null){
                // A disabled or non-activated field returns here without running touchListeners
                // either.
                if(!isActivated() || !isEnabled())
                    return false;

                boolean rtl = ViewUtils.isRtl();
                int drawableIndex = 2; // by default, drawable on the right
                if(rtl)
                    drawableIndex = 0; // drawable on the left in RTL

                // The icon hit zone is the icon width plus 20px of slack. For example, with
                // getWidth() 1080 and a 48px icon, x >= 1012 counts as the icon (x <= 68 in RTL).
                int iconZone = getCompoundDrawables()[drawableIndex].getBounds().width() + 20;
                boolean onIcon = rtl ? event.getX() <= iconZone : event.getX() >= (getWidth() - iconZone);
                if (onIcon) {

                    int action = event.getAction();

                    if (action == MotionEvent.ACTION_DOWN) {
                        // Consuming ACTION_DOWN keeps the gesture, so the matching ACTION_UP
                        // arrives here; other actions on the icon, such as moves, fall through to
                        // touchListeners.
                        return true;
                    }

                    if (action == MotionEvent.ACTION_UP) {
                        iconClickListener.onClick(this);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Outside the icon a release calls performClick and still falls through to
                    // touchListeners; returning false lets the EditText's own touch handling run
                    // too.
                    performClick();
                }
            }

            for (OnTouchListener listener : touchListeners) {
                if (listener.onTouch(v, event))
                    return true;
            }

            return false;
        });
    }

    public int getLength(){
        return getText() == null ? 0 : getText().length();
    }

    /**
     * Reads the hint from the enclosing input layout; the EditText's own hint holds the required
     * or optional placeholder set by setupHint.
     */
    public CharSequence getSmartHint(){
        SmartTextInputLayout inputLayout = getSmartTextInputLayout();
        if(inputLayout == null)
            return null;
        return inputLayout.getHint();
    }

    /**
     * Walks up the parents to the nearest SmartTextInputLayout and caches it; a null result is not
     * cached, so the walk repeats on each call until a layout is found.
     */
    public SmartTextInputLayout getSmartTextInputLayout(){
        if(inputLayout != null)
            return inputLayout;

        ViewParent parent = getParent();
        while (parent != null){
            if(parent instanceof SmartTextInputLayout){
                inputLayout = (SmartTextInputLayout) parent;
                return inputLayout;
            }
            parent = parent.getParent();
        }

        return null;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);


    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Flags the restore before the superclass restores the text, so the rule watcher's
        // afterTextChanged sees the flag and skips the listener call.
        restoring = true;
        super.onRestoreInstanceState(state);
    }

    /**
     * Disabling also clears activated, which makes the touch listener ignore icon taps, and shows
     * the lock icon; enabling restores activeIcon.
     */
    public void setEditable(boolean editable){
        setEnabled(editable);
        setActivated(editable);
        setupIcon(editable ? activeIcon : R.drawable.zn__vector_lock_small);
    }

    /**
     * A null error clears the message and disables the layout's error area; any other value
     * enables it and shows the message.
     */
    @Override
    public void setError(CharSequence error) {
        if(error == null){
            clearError();
        }else {
            showError(error.toString());
        }
    }

    /**
     * Unlike setIcon(int), this leaves activeIcon unchanged, so a later setEditable(true) brings
     * back the last resource icon; null shows the empty icon.
     */
    public void setIcon(Drawable drawable){
        if(drawable==null){
            setupIcon(R.drawable.zn__vector_empty_edittext);
            return;
        }
        if(ViewUtils.isRtl()){
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else{
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    // Listeners

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        super.setOnFocusChangeListener(l);
    }

    /**
     * The mask listener is attached as a text watcher, not as this view's focus listener, so focus
     * changes reach it only through this call.
     */
    protected void onEditFocusChanged(boolean hasFocus){

        Logger.debug(this, "EditText focus: " + hasFocus);

        if(maskListener != null)
            maskListener.onFocusChange(this, hasFocus);

        Timer2 listener = focusListener;
        if(listener != null){
            if(hasFocus)
                listener.start();
            else
                listener.stop();
        }
    }

    public void setSmartHint(String hint){
        SmartTextInputLayout smartTextInputLayout = getSmartTextInputLayout();
        if(smartTextInputLayout != null)
            smartTextInputLayout.setHint(hint);
    }

    /**
     * The string is resolved even when there is no input layout, and in that case the result is
     * dropped.
     */
    public void setHintFormatted(int text, Object... args){

        SmartTextInputLayout smartTextInputLayout = getSmartTextInputLayout();
        CharSequence formatted = new StringResolver(getContext()).resolve(text, args);
        if(smartTextInputLayout != null)
            smartTextInputLayout.setHint(formatted);
    }

    public void setOnHintInfoClickListener(View.OnClickListener listener){
        SmartTextInputLayout smartTextInputLayout = getSmartTextInputLayout();
        if(smartTextInputLayout != null)
            smartTextInputLayout.setOnInfoClickListener(listener);
    }

    public void setOnIconClickedListener(View.OnClickListener listener){
        this.iconClickListener = listener;
    }

    public void setOnKeyboardShownListener(KeyboardShownListener keyboardListener){
        this.keyboardListener = keyboardListener;
    }

    public void setOnTextChangedListener(TextValueListener listener){
        this.textListener = listener;
    }

    /**
     * Null is ignored and equal rules change nothing, so repeating a call with the same rules
     * keeps the current watchers and filters.
     */
    public void setRules(InputRules rules) {

        if (rules == null)
            return;

        if (this.rules != null && this.rules.equals(rules))
            return;

        this.rules = rules;

        // Both old watchers are removed first, so the previous rules stop filtering and reporting
        // before the new ones are installed.
        if(ruleWatcher != null){
            removeTextChangedListener(ruleWatcher);
            ruleWatcher = null;
        }

        if(maskListener != null){
            removeTextChangedListener(maskListener);
            maskListener = null;
        }

        required = rules.isRequired();

        List<InputFilter> filters = new ArrayList<>();

        if(rules.isAllCaps())
            filters.add(new InputFilter.AllCaps());

        // With masks, the length filter, validating filter and rule watcher are skipped; the mask
        // listener alone shapes and reports the text, and only AllCaps still applies.
        if(rules.getMasks()!=null && !rules.getMasks().isEmpty()) {
            maskListener = createMaskListener(rules);
            this.addTextChangedListener(maskListener);
        }else {
            if(rules.getMaxLength()>0)
                filters.add(new InputFilter.LengthFilter(rules.getMaxLength()));

            filters.add(new ValidatingFilter(rules));

            ruleWatcher = createRuleWatcher(rules);
            this.addTextChangedListener(ruleWatcher);
        }

        // Runs on both paths, so with masks the filter list holds at most AllCaps and any earlier
        // filters are dropped.
        setupFilters(filters);

        // Only switches single-line off; rules that are not multiline leave the current line mode
        // as it is.
        if(rules.isMultiline()){
            setSingleLine(false);
        }

        setInputType(rules.getInputType());
        setupHint(required);
    }

    /**
     * Sets the EditText's own hint to the required or optional placeholder; the layout hint is set
     * separately.
     */
    protected void setupHint(boolean required){
        super.setHint(required ? R.string.zn__placeholder_required : R.string.zn__placeholder_optional);
    }

    public TextWatcher createRuleWatcher(InputRules rules){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit clears the error first. An empty field reports null, and any other
                // text is reported trimmed.
                clearError();
                if(restoring){
                    restoring = false;
                }else if(textListener!=null){
                    textListener.onValueChanged(s.length()==0 ? null : s.toString().trim());
                }

                if(rules.getMaxLength() > 0) {
                    // The counter appears once the length passes 70% of the maximum; with a
                    // maximum of 10 it turns on at 8 characters (8 > 7.0) and stays off at 7.
                    boolean counting = s.length() > rules.getMaxLength() * 0.7f;
                    updateCounter(counting, rules.getMaxLength());
                }
            }
        };
    }

    // The keyboard counts as shown when the visible frame is more than 100dp above the view's bottom
    private boolean isKeyboardVisible(View activity) {
        Rect r = new Rect();
        activity.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // With a density of 2.75, the root view's bottom must lie more than 275px below the
        // visible frame's bottom.
        int delta = activity.getBottom() - r.bottom;
        return delta > 100 * metrics.density;
    }

    /**
     * TextUtils.isEmpty makes both null and empty text report null, while text of only spaces
     * reports an empty string.
     */
    private void notifyTextChanged(String text){
        TextValueListener listener = textListener;
        if(listener != null){
            listener.onValueChanged(TextUtils.isEmpty(text) ? null : text.trim());
        }
    }

    /**
     * Without an input layout this calls the superclass setError directly; this class's
     * setError(null) calls back into clearError.
     */
    protected void clearError(){

        SmartTextInputLayout smartTextInputLayout = getSmartTextInputLayout();
        if(smartTextInputLayout != null) {
            smartTextInputLayout.setErrorEnabled(false);
            smartTextInputLayout.setError(null);
        }else{
            super.setError(null);
        }
    }

    private void showError(String error){

        SmartTextInputLayout smartTextInputLayout = getSmartTextInputLayout();
        if(smartTextInputLayout != null) {
            smartTextInputLayout.setErrorEnabled(true);
            smartTextInputLayout.setError(error);
        }else{
            super.setError(error);
        }
    }

    /**
     * Does nothing when there is no input layout.
     */
    private void updateCounter(boolean counting, int max){
        SmartTextInputLayout smartTextInputLayout = getSmartTextInputLayout();
        if(smartTextInputLayout != null) {
            smartTextInputLayout.setCounterMaxLength(max);
            smartTextInputLayout.setCounterEnabled(counting);
        }
    }

    /**
     * The first mask is the primary format and the remaining masks are alternatives, chosen by
     * whole-string affinity; this view is passed as the field the listener edits.
     */
    public MaskedTextChangedListener createMaskListener(InputRules rules){
        String primaryFormat = rules.getMasks().size() > 0 ? rules.getMasks().get(0)  : null;
        List<String> format = new ArrayList<>(rules.getMasks().subList(1, rules.getMasks().size()));
        boolean autocomplete = rules.isAutocomplete();

        MaskedTextChangedListener listener = new MaskedTextChangedListener(
                primaryFormat,
                format,
                AffinityCalculationStrategy.WHOLE_STRING,
                autocomplete,
                SmartEditText.this,
                null,
                (maskFilled, extractedValue) -> {

                    // Reports the extracted value without mask characters, or null when it is
                    // empty; maskFilled is not used.
                    clearError();

                    if (textListener != null) {
                        textListener.onValueChanged(extractedValue.isEmpty() ? null : extractedValue.trim());
                    }
                }

        );
        return listener;
    }

    /**
     * Normalizes through the current rules, then calls setText only when the text really differs,
     * treating null as empty. The listener is called when forceNotify is set or normalization
     * changed the text; setText itself can also trigger the watcher's own report.
     */
    public void applyText(String text, boolean forceNotify) {

        boolean normalized = false;
        String normalizedText = null;

        InputRules inputRules = rules;
        if(inputRules != null){
            normalizedText = inputRules.normalize(text);
            // A null result from normalize leaves normalized false, so the text passed in is used
            // unchanged.
            if(normalizedText != null &&
                    text != null &&
                    !normalizedText.equals(text)){
                normalized = true;
            }
        }

        if(normalized)
            text = normalizedText;

        String oldText = getText() == null ? "" : getText().toString();
        String newText = text == null ? "" : text;
        if(!TextUtils.equals(oldText, newText)){
            setText(text);
            clearError();
        }
        if (forceNotify || normalized) {
            notifyTextChanged(text);
        }
    }

    /**
     * Reads the layout's visibility when wrapped, because setVisibility applies visibility to the
     * layout rather than to the field.
     */
    @Override
    public boolean isFieldVisible() {
        LinearLayout parent = getSmartTextInputLayout();
        int visibility = parent != null ? parent.getVisibility() : super.getVisibility();
        return visibility == VISIBLE;
    }

    /**
     * When wrapped, this shows or hides the whole input layout and leaves the EditText's own
     * visibility unchanged; the error is cleared only when the visibility actually changes.
     */
    @Override
    public void setVisibility(int visibility) {
        LinearLayout parent = getSmartTextInputLayout();
        int wasVisibility = parent != null ? parent.getVisibility() : super.getVisibility();
        if(wasVisibility != visibility){
            if(parent != null)
                parent.setVisibility(visibility);
            else
                super.setVisibility(visibility);
            clearError();
        }
    }

    public interface SimpleCallback {
        void onAction();
    }

    /**
     * Runs after the icon handling; the list is cleared only in initialize.
     */
    public void addTouchListener(OnTouchListener listener){
        touchListeners.add(listener);
    }


    /**
     * Stores the icon so setEditable(true) can bring it back after showing the lock icon.
     */
    public void setIcon(int iconId){
        activeIcon = iconId;
        setupIcon(iconId);
    }

}
