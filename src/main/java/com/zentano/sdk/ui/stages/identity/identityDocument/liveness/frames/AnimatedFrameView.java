package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/** Drawings shown inside the face frame during a liveness check. */
public final class AnimatedFrameView {

    private AnimatedFrameView() {
    }

    /** A still drawing over the face frame. */
    public abstract static class Frame extends View {
        protected Frame(Context context) {
            super(context);
        }
    }

    /** A drawing that repeats a 0..1 animation while it is shown. */
    public abstract static class FrameAnimation extends Frame {
        protected float phase;
        private ValueAnimator animator;

        protected FrameAnimation(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            if (animator != null) animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected abstract void onDraw(Canvas canvas);
    }

    /** A moving arrow or face that shows which way to turn. */
    public abstract static class Animation extends FrameAnimation {
        protected Animation(Context context) {
            super(context);
        }
    }
}
