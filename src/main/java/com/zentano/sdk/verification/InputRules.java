/*
 * Holds one field's settings, which both shape an Android text input and check its value.
 * Factories in ValidationRules set the package-private fields, and the view reads them through the
 * getters; getInputType folds the multiline and all-caps flags into the input-type bits. validate
 * checks a value in a fixed order: emptiness first, then the minimum length of the trimmed text,
 * then the optional whole-string pattern.
 */
package com.zentano.sdk.verification;

import android.text.InputType;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Rules of one input: what the view allows (length, masks, input type) and how a value is checked.
 * In request-validation mode an empty value passes, so a draft can be saved half filled.
 */
public class InputRules extends ValidationRules {
    int minLength;
    /**
     * Read by the view through getMaxLength; validate itself checks only the minimum.
     */
    int maxLength;
    int inputType = InputType.TYPE_CLASS_TEXT;
    boolean allCaps;
    boolean multiline;
    boolean autocomplete = true;
    List<String> masks;
    Pattern pattern;
    ValidationError patternError;

    public int getMaxLength() {
        return maxLength;
    }

    public int getInputType() {
        // Example: text(2, 255) sets multiline, so this returns TYPE_CLASS_TEXT |
        // TYPE_TEXT_FLAG_MULTI_LINE, while zip() adds TYPE_TEXT_FLAG_CAP_CHARACTERS instead.
        return inputType | (multiline ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0)
                | (allCaps ? InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS : 0);
    }

    public List<String> getMasks() {
        return masks;
    }

    public boolean isAllCaps() {
        return allCaps;
    }

    public boolean isMultiline() {
        return multiline;
    }

    public boolean isAutocomplete() {
        return autocomplete;
    }

    /** Trimmed, upper-cased when the field is all caps; null stays null. */
    public String normalize(String text) {
        if (text == null) return null;
        String trimmed = text.trim();
        return allCaps ? trimmed.toUpperCase() : trimmed;
    }

    @Override
    public ValidationError validate(Object value, boolean isRequestValidationMode) {
        // Whitespace-only text and empty collections count as empty, so "   " on a required field
        // gives FIELD_REQUIRED outside request-validation mode.
        if (isEmpty(value)) {
            return required && !isRequestValidationMode ? ValidationError.FIELD_REQUIRED : null;
        }
        if (value instanceof CharSequence) {
            String text = value.toString().trim();
            // Length is measured after trimming: " a " has length 1, which fails text(2, ...) with
            // FIELD_TOO_SHORT carrying 2 as its argument. This check runs before the pattern, so a
            // too-short phone number reports length, not pattern.
            if (text.length() < minLength) {
                ValidationError error = ValidationError.FIELD_TOO_SHORT;
                error.args = new Object[]{minLength};
                return error;
            }
            // matches() needs the whole trimmed text to fit the pattern. A non-empty value that is
            // not a CharSequence skips both checks and passes.
            if (pattern != null && !pattern.matcher(text).matches()) {
                return patternError;
            }
        }
        return null;
    }

    /**
     * Also used by ValidationRules.validate; any object other than text or a collection is empty
     * only when it is null.
     */
    static boolean isEmpty(Object value) {
        return value == null
                || value instanceof CharSequence && value.toString().trim().isEmpty()
                || value instanceof Collection && ((Collection<?>) value).isEmpty();
    }

    InputRules masks(String... masks) {
        // The list is a read-only view over the passed array, and a call with no masks gives an
        // empty list.
        this.masks = Collections.unmodifiableList(java.util.Arrays.asList(masks));
        return this;
    }
}
