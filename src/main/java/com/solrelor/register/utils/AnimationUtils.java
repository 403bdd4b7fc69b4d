package com.solrelor.register.utils;

import android.graphics.Point;
import android.view.View;

/**
 * Helpers for the reveal animations that start from a view.
 */
public final class AnimationUtils {

    private AnimationUtils() {
    }

    /** The centre of the view on the screen. */
    public static Point getViewCenter(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }
}
