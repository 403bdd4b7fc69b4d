/*
 * Spins the view passed in using the R.anim.rotation animation, and tracks whether it is running
 * with two flags. start resets the animation, installs a listener and starts it on the view. stop
 * only flips the flags, and the running animation is cancelled from onAnimationEnd when the cancel
 * flag is set.
 */
package com.solrelor.register.ui.pages.settings.ofd.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class MenuItemAnimator {
    // анимация для иконки в тулбаре
    protected boolean animationInProgress = false;
    /**
     * This is set by stop and cleared by start; onAnimationEnd reads it to decide whether to
     * cancel.
     */
    protected boolean animationCanceled = false;
    protected Animation animation;
    private View view;

    public MenuItemAnimator(View view) {
        this.view = view;
        animation = AnimationUtils.loadAnimation(Util.getApplicationContext(), R.anim.rotation);
        animation.setRepeatMode(Animation.INFINITE);
    }

    public boolean inProgress() {
        return animationInProgress;
    }

    public void start() {
        // With a null view, start does nothing and inProgress stays false, so callers never see a
        // running animation.
        if (view == null) {
            return;
        }

        animationCanceled = false;
        animationInProgress = true;

        animation.reset();

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationCanceled) {
                    if (animation != null) {
                        animation.cancel();
                    }

                    animationInProgress = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animation);
    }

    /**
     * The view is not touched here. inProgress turns false at once, while the animation itself is
     * cancelled only when its end callback fires.
     */
    public void stop() {
        animationCanceled = true;
        animationInProgress = false;
    }
}
