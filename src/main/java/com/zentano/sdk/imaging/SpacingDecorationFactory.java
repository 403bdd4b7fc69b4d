package com.zentano.sdk.imaging;

import android.content.Context;
import com.zentano.sdk.model.enums.ResubmitReason;

public class SpacingDecorationFactory {
    public int nameRes;

    public static RenderScriptHolder create(Context a0, int a1, int a2, int a3) {
        return null;
    }

    public static int getNameRes(ResubmitReason a0) {
        return 0;
    }

    public static int resolveColorRes(ResubmitReason a0) {
        return 0;
    }
}
