/*
 * Base class for one step screen of a multi-step flow. It wraps a subclass layout in a shared
 * frame that holds a progress label, a progress bar and a next button, and it reports to the host
 * activity, which must implement StageView. Subclasses register their input fields with
 * registerField, and the ordered fieldViews list then decides which field counts as last, the IME
 * action each field gets, whether the next button shows, and where validation errors are shown and
 * scrolled to. Focus changes, taps and keyboard show/hide events all reach setNextButtonVisible
 * through one Handler. suppressFocusHandling lets a delayed update from a focus change win over
 * the keyboard callback that follows it.
 */
package com.zentano.sdk.ui.stages;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.tracking.fragment.TrackedFragment;
import com.zentano.sdk.ui.custom.AnimatedProgressBar;
import com.zentano.sdk.ui.custom.CustomTypefaceSpan;
import com.zentano.sdk.ui.custom.FieldView;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartTextInputLayout;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.verification.ValidationError;
import com.zentano.sdk.verification.ValidationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class StageFragment extends TrackedFragment implements StageView2 {
    /**
     * Shared by every delayed visibility update; updateNextButton clears all of its pending
     * callbacks so only the newest update runs.
     */
    private Handler handler = new Handler();
    private ViewGroup progressHolder;
    private SmartTextView progressLabel;

    /**
     * Set by the touch listener when a press lasts at least the long-press timeout; nothing in
     * this class sets it back to false.
     */
    private boolean longPressed;

    /**
     * True while a delayed next-button update from updateNextButton is pending; onKeyboardShow and
     * onKeyboardHide skip their own update once and reset it, and any touch on a registered edit
     * text resets it too.
     */
    private boolean suppressFocusHandling;
    protected StageStep step;
    protected StageData stageData;
    protected SmartButton nextButton;
    protected AnimatedProgressBar progressBar;
    /**
     * Order matters: hasFocusedFieldOfType looks at the last visible entry, and registerField
     * keeps a re-registered view at its old index.
     */
    protected List<Pair<ActionType, FieldView>> fieldViews = new ArrayList<>();
    protected StageView stageListener;
    /**
     * Time of the last ACTION_DOWN in milliseconds, compared on ACTION_UP with the long-press
     * timeout and reset to 0 afterwards.
     */
    private long touchDownTime;

    /**
     * Only fields whose class is exactly SmartEditText are handled; subclasses and other field
     * types return early after the pending callbacks are cleared.
     */
    private void updateNextButton(ActionType fieldKey, boolean isHandlingDelayed) {
        handler.removeCallbacksAndMessages(null);

        FieldView fieldView = findFieldView(fieldKey);

        if (!fieldView.getClass().equals(SmartEditText.class)) {
            return;
        }

        // True only when fieldKey belongs to the last visible registered field, so the button
        // shows only for that field.
        final boolean isVisible = hasFocusedFieldOfType(fieldKey);

        // The delayed path sets suppressFocusHandling first, so a keyboard show or hide that
        // arrives within the 50 ms does not post a competing update; the runnable clears the flag
        // when it runs.
        if (isHandlingDelayed) {
            suppressFocusHandling = true;
            handler.postDelayed(() -> {
                Logger.log(this, "setupNextButton with delay:" + (isVisible ? " show" : "hide"));
                setNextButtonVisible(isVisible);
                suppressFocusHandling = false;
            }, 50L);
        } else {
            Logger.log(this, "setupNextButton without delay:" + (isVisible ? " show" : "hide"));
            setNextButtonVisible(hasFocusedFieldOfType(fieldKey));
        }
    }

    /**
     * The last visible field gets IME_ACTION_DONE and every other exact SmartEditText gets
     * IME_ACTION_NEXT, which matches when the next button is shown.
     */
    private void updateImeOptions(ActionType fieldKey) {
        FieldView fieldView = findFieldView(fieldKey);

        if (fieldView.getClass().equals(SmartEditText.class)) {
            SmartEditText smartField = (SmartEditText) fieldView;
            if (hasFocusedFieldOfType(fieldKey)) {
                smartField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                smartField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
        }
    }

    /**
     * Hides the keyboard when the field is anything other than an exact SmartEditText, so no text
     * keyboard stays open for it.
     */
    private void hideKeyboardForField(ActionType fieldKey) {
        FieldView field = findFieldView(fieldKey);
        if (!field.getClass().equals(SmartEditText.class)) {
            ViewUtils.hideKeyboard(getContext());
        }
    }

    @Override
    protected void onKeyboardHide() {
        super.onKeyboardHide();

        Logger.log(this, "onHideKeyboard");

        // Unless a focus-driven update is pending, the next button is shown again 50 ms after the
        // keyboard hides; the flag is cleared either way, so the suppression covers one event
        // only.
        if (!suppressFocusHandling) {
            handler.postDelayed(() -> {
                setNextButtonVisible(true);
                Logger.log(this, "onHideKeyboard with delay: show");
            }, 50L);
        }

        suppressFocusHandling = false;
    }

    protected void setNextButtonVisible(boolean visible) {
        if (nextButton != null) {
            nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onKeyboardShow() {
        super.onKeyboardShow();
        Logger.log(this, "onShowKeyboard");

        // Maps the focused view back to its key; a focused view that was never registered leaves
        // the button and the flag untouched.
        ActionType fieldKey = findFieldKeyByView(getActivity().getCurrentFocus());

        if (fieldKey == null) {
            return;
        }

        String focusName = fieldKey.key.toString();

        // When no delayed update is pending, the button is updated at once for the focused field.
        if (!suppressFocusHandling) {
            updateNextButton(fieldKey, false);
        }

        suppressFocusHandling = false;

        Logger.log(this, "onShowKeyboard, focus: " + focusName);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The shared step frame is inflated first, and the subclass layout from getLayoutId is
        // added to its content container, filling it in both directions.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.zn__fragment_step, container, false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ViewGroup contentLayout = view.findViewById(R.id.idntFragmentStepContentLayout);

        View content = inflater.inflate(getLayoutId(), view, false);
        content.setLayoutParams(lp);
        contentLayout.addView(content);

        return view;
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement StageView; any other context makes this cast throw
        // ClassCastException.
        stageListener = (StageView) context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The click listener is set again on each resume; a click records the NEXT_BUTTON event
        // before handing off to the subclass.
        if (nextButton != null) {
            nextButton.setOnClickListener(view -> {
                trackEvent(TrackerEvent.NEXT_BUTTON);
                onNextClicked();
            });
        }

        setNextButtonVisible(true);
    }

    public void scrollToField(ActionType fieldKey) {
        FieldView fieldView = findFieldView(fieldKey);

        if (fieldView != null) {
            // FieldView implementations are cast to View, so every registered field must be a
            // View; when its parent is a SmartTextInputLayout, the scroll targets that wrapper
            // instead of the inner field.
            View fieldIViewV = (View) fieldView;
            View parentLayout = (View) fieldIViewV.getParent();
            if (parentLayout instanceof SmartTextInputLayout) {
                ViewUtils.scrollToView(parentLayout);
            } else {
                ViewUtils.scrollToView(fieldIViewV);
            }
        }
    }

    protected abstract void onNextClicked();

    @Override
    protected void onViewInflated(View contentView) {
        super.onViewInflated(contentView);

        // step is required, because step.last below chooses between the done and next labels.
        if (getArgumentsOrEmpty() != null) {
            step = (StageStep) getArgumentsOrEmpty().getSerializable("KEY_STEP");
            stageData = (StageData) getArgumentsOrEmpty().getSerializable("KEY_DATA");
        }

        setHasOptionsMenu(true);

        progressHolder = (ViewGroup) findView(R.id.idntProgressHolder);
        nextButton = (SmartButton) findView(R.id.idtnBtnNext);
        progressLabel = (SmartTextView) findView(R.id.idntStepProgressLabel);
        progressBar = (AnimatedProgressBar) findView(R.id.idntStepProgress);

        nextButton.setSmartText(step.last ? R.string.zn__button_done : R.string.zn__button_next);

        // The host registers this step and returns its position as a pair: first is the current
        // step number and second is the total.
        Pair<Integer, Integer> progress = stageListener.attachView(step);
        updateProgress(progress);
    }

    protected void setProgressVisible(boolean visible) {
        progressHolder.setVisibility(visible ? View.VISIBLE :  View.GONE);
    }

    /**
     * Scans from the end and stops at the first visible field, so the result is true only when
     * focusedFieldType is the key of the last visible field, and false when no field is visible.
     * For fields A, B and C with C hidden, it is true for B only.
     */
    private boolean hasFocusedFieldOfType(final ActionType focusedFieldType) {
        for (int i = fieldViews.size() - 1; i >= 0; i--) {
            Pair<ActionType, FieldView> pair = fieldViews.get(i);

            if (pair.second.isFieldVisible()) {
                return pair.first.equals(focusedFieldType);
            }
        }

        return false;
    }

    /**
     * Matches the view by equals; a null or unregistered view yields null.
     */
    private ActionType findFieldKeyByView(View view) {
        for (Pair<ActionType, FieldView> pair : fieldViews) {
            if (pair.second.equals(view)) {
                return pair.first;
            }
        }

        return null;
    }

    /**
     * The label text is built from the current step only. The step's trailing digits plus one
     * preceding character get the primary text color and a medium typeface, while the bar receives
     * both the step and the total.
     */
    private void updateProgress(Pair<Integer, Integer> progress) {
        StringResolver resolver = new StringResolver(getContext());

        int step = progress.first;
        int totalSteps = progress.second;

        CharSequence progressText = resolver.getText(R.string.zn__stage_progress_label, progress.first);

        SpannableStringBuilder text = new SpannableStringBuilder(progressText);
        int bold = ContextCompat.getColor(getContext(), R.color.zn__primary_text_color);

        // Number of digits of the current step highlighted at the end of the label
        int spanCharCount = 2;

        // For step 7, spanCharCount is 1 and both spans cover the last two characters; for step 12
        // they cover the last three; for step 100 or more they cover the last four.
        if (step < 10) {
            spanCharCount = 1;
        } else if (step >= 100) {
            spanCharCount = 3;
        }

        text.setSpan(new ForegroundColorSpan(bold), progressText.length() - spanCharCount - 1,
                progressText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The font is loaded from assets, at the path held in a string resource, on each progress
        // update.
        String fontPath = getString(R.string.zn__roboto_medium);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        text.setSpan(new CustomTypefaceSpan(typeface), progressText.length() - spanCharCount - 1,
                progressText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        progressLabel.setText(text);

        if (progressBar != null) {
            progressBar.setRange(step, totalSteps);
        }
    }

    @Override
    public void showStageData(StageData data) {
        // Hands the given data and this fragment's step to the host through submitStep.
        stageListener.submitStep(step, data);
    }

    /**
     * Adds a new pair, or replaces the key of an already registered view in place so the view
     * keeps its position in the list.
     */
    public void registerField(final ActionType fieldKey, FieldView fieldView) {
        int index = -1;
        for (Pair<ActionType, FieldView> pair : fieldViews) {
            if (pair.second.equals(fieldView)) {
                index = fieldViews.indexOf(pair);
                break;
            }
        }

        if (index != -1) {
            fieldViews.remove(index);
            fieldViews.add(index, new Pair<>(fieldKey, fieldView));
        } else {
            fieldViews.add(new Pair<>(fieldKey, fieldView));
        }

        View view = (View) fieldView;

        // Focus and touch handling attach to any SmartEditText instance, including subclasses,
        // unlike the exact-class checks above.
        if (view instanceof SmartEditText) {
            SmartEditText editText = (SmartEditText) view;

            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (!longPressed) {
                    onFieldFocusChanged(fieldKey, hasFocus);
                }
            });

            // A short tap counts as focusing the field; after a long press focus changes are ignored
            editText.addTouchListener((view1, motionEvent) -> {
                // Any touch clears the suppression, so keyboard events caused by this tap are
                // handled normally.
                suppressFocusHandling = false;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: with a long-press timeout of 500 ms, a release after 120 ms
                        // calls onFieldFocusChanged(fieldKey, true) even if the field already had
                        // focus, while a release after 700 ms sets longPressed.
                        if (System.currentTimeMillis() - touchDownTime < ViewConfiguration.getLongPressTimeout()) {
                            onFieldFocusChanged(fieldKey, true);
                        } else {
                            longPressed = true;
                        }

                        touchDownTime = 0;
                        break;
                }

                // Returning false leaves the event to the view's own handling, so the cursor and
                // focus still work.
                return false;
            });
        }
    }

    /**
     * Gaining focus updates the IME action, the keyboard and the next button; losing focus hands
     * the field to the subclass through onFieldSelected.
     */
    protected void onFieldFocusChanged(ActionType field, boolean isFocused) {
        Logger.log(this, "Field:" + field.key + ", focused: " + isFocused);

        if (isFocused) {
            updateImeOptions(field);
            hideKeyboardForField(field);
            updateNextButton(field, true);
        } else {
            onFieldSelected(field);
        }
    }

    protected abstract void onFieldSelected(ActionType field);

    @Override
    public void showErrors(ValidationResult result) {
        int i = 0;
        // Every error is shown, but only the first entry in the map's iteration order is scrolled
        // to. The scroll is posted, so it runs after the current message, once the error has been
        // set.
        for (Map.Entry<ActionType, ValidationError> entry : result.getErrors().entrySet()) {
            showFieldError(entry.getKey(), entry.getValue());

            if (i == 0) {
                new Handler().post(() -> scrollToField(entry.getKey()));
            }

            i++;
        }
    }

    public void showFieldError(ActionType key, ValidationError error) {
        FieldView fieldView = findFieldView(key);
        // The message is resolved before the field lookup, so a key with no registered field still
        // resolves a message but nothing is shown.
        CharSequence message = eventLogger.getValidationMessage(key.key, error);

        if (fieldView != null) {
            fieldView.setError(message);
        }
    }

    /**
     * Returns the field of the first entry with an equal key, or null when the key was never
     * registered.
     */
    private FieldView findFieldView(ActionType key) {
        for (Pair<ActionType, FieldView> pair : fieldViews) {
            if (pair.first.equals(key)) {
                return pair.second;
            }
        }

        return null;
    }
}
