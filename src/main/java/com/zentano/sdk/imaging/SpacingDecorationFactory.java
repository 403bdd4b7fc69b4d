package com.zentano.sdk.imaging;

import android.content.Context;
import com.zentano.sdk.model.enums.ResubmitReason;

public class SpacingDecorationFactory {
    public Object nameRes;

    public static Object create(Context a0, int a1, int a2, int a3) {
        return null;
    }

    public static Object getNameRes(ResubmitReason a0) {
        return null;
    }

    public static Object resolveColorRes(ResubmitReason a0) {
        return null;
    }
}
