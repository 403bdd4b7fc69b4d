/*
 * Search field with a custom typeface that debounces typing. Each text change records the text and
 * restarts a 300 ms Timer; when it fires, the latest text is passed to onChangeSearchString on the
 * thread that started the timer. Pressing Search, Done or Enter instead reports the text at once
 * through onSearchAction. A pending timer is cancelled when the view leaves the window and
 * restarted with a fresh delay when it returns. The watcher and the editor handler are installed
 * only once a listener is set.
 */
package com.privevex.common.ui.views.customfont;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Timer;
import java.util.TimerTask;

public class CustomFontSearchEditText extends AppCompatEditText {
    /**
     * Last text seen, updated by the watcher and by editor actions; it starts empty, so callbacks
     * never receive null.
     */
    protected String mCurrentSearchValue = "";

    protected Timer mTimer;
    protected Handler mUiHandler;
    protected SearchTimerTask mTimerTask;
    protected OnChangeSearchListener mOnChangeSearchListener;
    /**
     * Set on detach when a task was pending, so that attaching again restarts the delay.
     */
    private boolean mRestartTimerOnAttach;

    public CustomFontSearchEditText(Context context) {
        this(context, null);
    }

    public CustomFontSearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public CustomFontSearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final CustomFontUtil.FontCode fontCode = CustomFontUtil.getCustomFontCode(context, attrs);
        final CustomFont customFont = CustomFont.fromCode(fontCode);
        setTypeface(customFont.asTypeface(context));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRestartTimerOnAttach) {
            mRestartTimerOnAttach = false;
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mRestartTimerOnAttach = mTimerTask != null;
        cancelTimer();
        super.onDetachedFromWindow();
    }

    public void setOnChangeSearchListener(OnChangeSearchListener onChangeSearchListener) {
        mOnChangeSearchListener = onChangeSearchListener;
        if (mOnChangeSearchListener != null) {
            addTextChangedListener(mSearchTextWatcher);
            setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Search and Done are handled with or without a KeyEvent; any other action with
                    // a null event returns false so default handling runs.
                    if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH
                            && actionId != EditorInfo.IME_ACTION_DONE) {
                        return false;
                    }
                    // Operator precedence makes this Search, Done, or an Enter key-down. The event
                    // is read only in the last case, where the check above has already ruled out
                    // null.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                            || event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        mCurrentSearchValue = getText().toString();
                        if (mOnChangeSearchListener != null) {
                            mOnChangeSearchListener.onSearchAction(mCurrentSearchValue);
                        }
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // Setting a null listener removes the watcher, which stops the debounce.
            removeTextChangedListener(mSearchTextWatcher);
        }
    }

    /**
     * Bypasses the delay by dropping any pending timer and reporting the current text right away
     * through onChangeSearchString.
     */
    protected void onSearchAction(View view) {
        cancelTimer();
        mCurrentSearchValue = getText().toString();
        if (mOnChangeSearchListener != null) {
            mOnChangeSearchListener.onChangeSearchString(mCurrentSearchValue);
        }
    }

    public void startTimer() {
        // Cancelling first means only the most recent change is delivered: three letters typed
        // less than 300 ms apart are reported once, as the full text.
        cancelTimer();
        mTimer = new Timer();
        mTimerTask = new SearchTimerTask();
        mTimer.schedule(mTimerTask, 300);
        // The Handler binds to the calling thread's looper, which is where the callback is later
        // posted.
        mUiHandler = new Handler();
    }

    public void cancelTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    protected TextWatcher mSearchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mCurrentSearchValue = s.toString();
            startTimer();
        }
    };

    protected class SearchTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the listener call is moved onto the
            // handler's thread.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Clears the fields only if no newer timer has replaced this task. The value
                    // sent is whatever text is current when the post runs.
                    if (mTimerTask == SearchTimerTask.this) {
                        cancelTimer();
                    }
                    if (mOnChangeSearchListener != null) {
                        mOnChangeSearchListener.onChangeSearchString(mCurrentSearchValue);
                    }
                }
            });
        }
    }

    public interface OnChangeSearchListener {
        void onChangeSearchString(String newSearchString);
        void onSearchAction(String mCurrentSearchValue);
    }

}
