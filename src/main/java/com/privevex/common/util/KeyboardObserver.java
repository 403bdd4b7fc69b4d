package com.privevex.common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells its listener when the soft keyboard opens or closes, judged by how much of the root view's
 * height the visible window frame leaves uncovered.
 */
public class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {

    private final View rootView;
    private KeyboardListener listener;
    private boolean shown;

    public KeyboardObserver(View rootView) {
        this.rootView = rootView;
        rootView.addOnAttachStateChangeListener(this);
        if (rootView.isAttachedToWindow()) onViewAttachedToWindow(rootView);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        // A keyboard covers more than a sixth of the screen; bars alone cover less.
        boolean nowShown = height - visible.bottom > height / 6;
        if (nowShown == shown) return;
        shown = nowShown;
        if (listener != null) {
            if (shown) listener.onSoftKeyboardShow();
            else listener.onSoftKeyboardHide();
        }
    }

    public interface KeyboardListener {
        void onSoftKeyboardShow();

        void onSoftKeyboardHide();
    }
}
