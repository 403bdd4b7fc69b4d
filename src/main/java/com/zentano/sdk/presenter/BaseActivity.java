/*
 * Runs the lifecycle shared by the SDK's activities and forwards each lifecycle step to an
 * optional presenter. onCreate sets the layout, lays a loading overlay on top of it, binds views
 * and restores state, and only then attaches the presenter, so presenter calls find the views
 * already bound. Local broadcasts close the screen when the flow finishes and report keyboard
 * changes while the screen is started. A loading flag and a queue of runnables let work wait until
 * the overlay is hidden. Fragments are swapped in a single container.
 */
package com.zentano.sdk.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dialog.BaseDialogFragment2;
import com.zentano.sdk.imaging.ErrorHandler;
import com.zentano.sdk.imaging.ErrorMessages;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.PresenterState;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.metaTracker.Tracker;
import com.zentano.sdk.metaTracker.TrackerManager;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity counterpart of BaseFragment2: inflates getLayoutId(), runs setupViews and restoreState,
 * then attaches the presenter with an error handler, and keeps a loading overlay over the content.
 */
@SuppressWarnings({"unused", "unchecked"})
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    // Null when createPresenter returns null; every lifecycle forward checks for that.
    private BasePresenter presenter;
    private ProgressBar loadingView;
    // Mirrors the overlay's visibility; runAfterLoading reads it to decide whether to queue a
    // runnable.
    private boolean loading;
    // Runnables waiting for loading to end; they run in the order they were added.
    private final List<Runnable> afterLoading = new ArrayList<>();
    protected ErrorMessages eventLogger;

    // Both keyboard receivers are registered in onStart and removed in onStop, so only a started
    // screen reacts to them.
    private final BroadcastReceiver keyboardHideReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onKeyboardHide();
        }
    };

    private final BroadcastReceiver keyboardShowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onKeyboardShow();
        }
    };

    // Registered in onCreate and removed in onDestroy, so it hears the finish broadcast even while
    // the screen is stopped.
    private final BroadcastReceiver finishFlowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFlowFinished(intent);
        }
    };

    protected abstract int getTitleResId();

    protected abstract void setupViews();

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void restoreState(Bundle savedInstanceState);

    protected int getPrimaryColor() {
        return 0;
    }

    protected void onKeyboardShow() {
    }

    /** The flow was ended (ViewUtils.finishFlow): this screen closes. */
    protected void onFlowFinished(Intent intent) {
        finish();
    }

    protected void onKeyboardHide() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(this, "onCreate");
        // The content view must be set before the overlay is added to android.R.id.content, so the
        // overlay is added after it and drawn on top.
        setContentView(getLayoutId());
        loadingView = new ProgressBar(this);
        // The spinner starts hidden; showLoading toggles it.
        loadingView.setVisibility(View.GONE);
        FrameLayout loadingOverlay = new FrameLayout(this);
        loadingOverlay.addView(loadingView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((FrameLayout) findViewById(android.R.id.content)).addView(loadingOverlay,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A title id of 0 skips setTitle.
        if (getTitleResId() != 0) {
            setTitle(getTitleResId());
        }
        // Built before setupViews, so subclasses can already use it there.
        eventLogger = new ErrorMessages(new StringResolver(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(finishFlowReceiver, new IntentFilter(ViewUtils.ACTION_FINISH_FLOW));
        setupViews();
        // setupViews runs before restoreState, so restored values can go into bound views; both
        // run before the presenter exists.
        restoreState(savedInstanceState);

        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            // The error handler is built from this activity wrapped in ErrorNavigator, the message
            // resolver and the tracker.
            presenter.setErrorHandler(new ErrorHandler(new ErrorNavigator(this), eventLogger, getTracker()));
            // Null on a first launch, so the presenter then receives a null state.
            PresenterState state = savedInstanceState != null ? savedInstanceState.getParcelable("KEY_PRESENTER_STATE") : null;
            // Same swapped names as in BaseFragment2: saveState hands the saved state in.
            presenter.saveState(state);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(keyboardHideReceiver, new IntentFilter("KeyboardWillHide"));
        LocalBroadcastManager.getInstance(this).registerReceiver(keyboardShowReceiver, new IntentFilter("KeyboardWillShow"));
        if (getPrimaryColor() != 0) {
            setToolbarColor(getPrimaryColor());
        }
        if (presenter != null) presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the activity does, the reverse of the order in onResume.
        if (presenter != null) presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(keyboardShowReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(keyboardHideReceiver);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed first, while the activity is still intact.
        if (presenter != null) presenter.destroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishFlowReceiver);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (presenter != null) {
            // A fresh state is filled by presenter.restoreState and stored under the key that
            // onCreate reads back.
            PresenterState state = new PresenterState();
            presenter.restoreState(state);
            outState.putParcelable("KEY_PRESENTER_STATE", state);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Tracker getTracker() {
        return TrackerManager.getInstance();
    }

    /** Null when the intent carries no "KEY_REQUEST_SOURCE" extra. */
    @Override
    public RequestSource getRequestSource() {
        // The extra must hold a RequestSource; any other Serializable type under that key throws
        // ClassCastException.
        return (RequestSource) getIntent().getSerializableExtra("KEY_REQUEST_SOURCE");
    }

    @Override
    public String getLocale() {
        // Read from resources, so it follows the resource qualifiers chosen for the current
        // configuration.
        return getString(R.string.zn__locale);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Calls through the view contract always use the non-blocking form.
        setLoadingVisible(isLoading);
    }

    public void setLoadingVisible(boolean visible) {
        showLoading(visible, false);
    }

    /** With blocking on, touches on the content are swallowed while loading. */
    protected void showLoading(boolean visible, boolean blocking) {
        loading = visible;
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        ((View) loadingView.getParent()).setClickable(visible && blocking);
        if (!visible) {
            // The queue is copied and cleared before running, so a runnable that queues more work
            // or restarts loading does not change the list being iterated.
            List<Runnable> pending = new ArrayList<>(afterLoading);
            afterLoading.clear();
            for (Runnable r : pending) r.run();
        }
    }

    /** Runs now unless a loading is shown; then once it ends. */
    public void runAfterLoading(Runnable runnable) {
        // With loading off, the runnable runs synchronously on the caller's thread.
        if (loading) afterLoading.add(runnable);
        else runnable.run();
    }

    /**
     * Puts the fragment in the screen's fragment container; one added to the back stack is left again by Back.
     * One shown outside it takes the place of the page the last back-stack entry put there, which Back then leaves.
     */
    protected void showFragment(Fragment fragment, boolean addToBackStack) {
        // Worked case: with one back-stack entry and addToBackStack false, the entry is popped,
        // and the new fragment replaces it and is pushed in its place, so Back leaves it. With an
        // empty stack nothing is popped and the fragment is not pushed. No pop is tried once state
        // is saved, because popBackStackImmediate would throw there.
        boolean replacesEntry = !addToBackStack && !getSupportFragmentManager().isStateSaved() && getSupportFragmentManager().popBackStackImmediate();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.zn__activity_enter_from_right, R.anim.zn__activity_exit_to_left,
                        R.anim.zn__activity_enter_from_left, R.anim.zn__activity_exit_to_right)
                .replace(R.id.idntFragmentContainer, fragment);
        if (addToBackStack || replacesEntry) transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction run after onSaveInstanceState, where
        // commit() would throw.
        transaction.commitAllowingStateLoss();
    }

    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.idntFragmentContainer);
    }

    public void showDialog(BaseDialogFragment2 dialog) {
        // Skipped while the activity is finishing; the dialog's tag is its simple class name.
        if (!isFinishing()) {
            dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
        }
    }

    /** Takes a colour value; 0 keeps the window's own. */
    public void setToolbarColor(int color) {
        // Only the window's status bar is tinted.
        if (color != 0) getWindow().setStatusBarColor(color);
    }

    /** The title a fragment asks for; 0 keeps the screen's own. */
    public void setTitleResource(int titleRes) {
        if (titleRes != 0) setTitle(titleRes);
    }

    public void setBackButtonVisible(boolean visible) {
        // There is no action bar when the theme provides none, so null is checked first.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
        }
    }
}
