/*
 * Security questions, each pairing a numeric code with a string resource, with lookup by code and
 * display text taken from the resource. An unmatched code falls back to QUESTION_1, so callers
 * never receive null.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum AppQuestion {
    QUESTION_1(1, R.string.what_last_name_third_teacher),
    QUESTION_2(2, R.string.what_name_second_pet),
    QUESTION_3(3, R.string.when_grew),
    QUESTION_4(4, R.string.name_johns),
    QUESTION_5(5, R.string.name_childhood_hero),
    QUESTION_6(6, R.string.name_school),
    QUESTION_7(7, R.string.name_childhood);

    final long mCode;
    final int mStringRes;

    AppQuestion(long code, int stringRes) {
        mCode = code;
        mStringRes = stringRes;
    }

    public long getCode() {
        return mCode;
    }

    public int getString() {
        return mStringRes;
    }

    public static AppQuestion getByCode(long code) {
        AppQuestion response = null;
        for (AppQuestion current : values()) {
            if (current.getCode() == code) {
                response = current;
                break;
            }
        }
        return (response == null ? QUESTION_1 : response);
    }

    @Override
    public String toString() {
        // String conversion yields the localized question text rather than the constant name.
        return Util.getString(getString());
    }
}
