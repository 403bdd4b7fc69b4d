package com.privevex.common.ui.views.recycler.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds one scrolling child; pulling up once the child is scrolled to its end asks the listener
 * to refresh (load the next page), with a progress bar at the bottom until refreshing ends.
 */
public class BottomSwipeRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar progressBar;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean dragging;

    public BottomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public BottomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        progressBar.bringToFront();
    }

    private boolean canStartDrag() {
        View child = getChildCount() > 1 ? getChildAt(getChildAt(0) == progressBar ? 1 : 0) : null;
        return isEnabled() && !refreshing && child != null && !child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag() && downY - ev.getY() > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && dragging) {
            dragging = false;
            if (downY - ev.getY() > triggerDistance && canStartDrag()) {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return dragging || action == MotionEvent.ACTION_DOWN && canStartDrag();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
