/*
 * Runs a view-plus-presenter screen inside a BaseActivity. onCreateView inflates the layout once
 * and caches it in rootView. It lets the subclass bind views and restore state, then creates the
 * presenter, attaches this fragment as its view, gives it an ErrorHandler built around an
 * ErrorNavigator, and passes it any PresenterState found in the bundle. The later lifecycle
 * callbacks forward pause, resume, start, stop and destroy to the presenter when there is one.
 * Calls that reach the host for loading, dialogs, colours or finishing are dropped once the
 * activity is null or finishing, and keyboard show/hide broadcasts are heard only between onStart
 * and onStop.
 */
package com.zentano.sdk.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;

@SuppressWarnings({"unused", "unchecked"})
public abstract class BaseFragment2 extends Fragment implements BaseView {

    // Set in onAttach by casting getActivity(), so a host that is not a BaseActivity makes
    // onAttach throw ClassCastException.
    protected BaseActivity activity;
    // Inflated on the first onCreateView and kept, so a later onCreateView returns the same view
    // without repeating any setup.
    private View rootView;

    // Stays null until onCreateView runs, and stays null for good if createPresenter returns null;
    // every lifecycle forward checks for that.
    private BasePresenter presenter;

    // Built in onCreateView from the fragment's context before setupViews runs, and shared with
    // the presenter's ErrorHandler.
    protected ErrorMessages eventLogger;

    // Local-broadcast receivers that only forward to the overridable hooks; onStart registers them
    // for the KeyboardWillHide and KeyboardWillShow actions and onStop unregisters them.
    BroadcastReceiver keyboardHideReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onKeyboardHide();
        }
    };

    BroadcastReceiver keyboardShowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onKeyboardShow();
        }
    };

    protected abstract void setupViews();

    protected abstract void restoreState(Bundle state);

    protected abstract int getLayoutId();

    // Lets callers read arguments without a null check: with no argument bundle, lookups hit an
    // empty Bundle and return null or their defaults.
    protected Bundle getArgumentsOrEmpty() {
        final Bundle args = getArguments();
        return args == null ? new Bundle() : args;
    }

    protected abstract int getColorRes();

    // Guard used before each call into the activity; it is false before onAttach and once the
    // activity is finishing.
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Goes through the activity's startActivityFromFragment so the result comes back to this
        // fragment; it assumes onAttach has already set activity.
        activity.startActivityFromFragment(this, intent, requestCode);
    }

    @Override
    public String getLocale() {
        return getString(R.string.zn__locale);
    }

    protected abstract BasePresenter createPresenter();

    @Override
    public void setLoading(boolean isLoading) {
        if (isActivityAlive()) activity.setLoading(isLoading);
    }

    public void runOnActivity(Runnable runnable) {
        if (isActivityAlive()) {
            activity.runAfterLoading(runnable);
        }
    }

    @Override
    public RequestSource getRequestSource() {
        // Returns null when no KEY_REQUEST_SOURCE argument was given, since the empty-bundle
        // fallback holds no such entry.
        return (RequestSource) getArgumentsOrEmpty().getSerializable("KEY_REQUEST_SOURCE");
    }

    protected final <T extends View> T findView(int id) {
        // Returns null for id -1 or before inflation; the generic result is an unchecked cast, so
        // asking for the wrong view type fails at the caller's assignment.
        return (id != -1 && rootView != null) ? rootView.findViewById(id) : null;
    }

    @Override
    public void finish() {
        Logger.log(this, "finish");

        if (!isActivityAlive()) {
            return;
        }

        // Example: with two back-stack entries only the top one is popped; with none, the whole
        // activity finishes.
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            activity.finish();
        }
    }

    protected void onKeyboardShow() {

    }

    protected void onKeyboardHide() {

    }

    protected void showDialog(BaseDialogFragment2 dialog) {
        if (isActivityAlive()) {
            activity.showDialog(dialog);
        }
    }

    private void setStatusBarColor(int colorRes) {
        // Forwards to the activity's setToolbarColor; onStart passes getPrimaryColor() here.
        if (isActivityAlive()) {
            activity.setToolbarColor(colorRes);
        }
    }

    private void setToolbarColor(int colorRes) {
        // Forwards to the activity's setTitleResource; onStart passes getColorRes() here.
        if (isActivityAlive()) {
            activity.setTitleResource(colorRes);
        }
    }

    protected int getPrimaryColor() {
        // Stays 0 when the fragment has no context, for example before it is attached.
        int primaryColor = 0;
        if (getContext() != null) {
            int colorPrimary;
            // android.R.attr.colorPrimary exists only from Lollipop on; older versions look up the
            // app's own colorPrimary attribute by name in its package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                colorPrimary = android.R.attr.colorPrimary;
            } else {
                colorPrimary = getResources().getIdentifier("colorPrimary", "attr", getContext().getPackageName());
            }
            TypedValue typedValue = new TypedValue();
            // resolveRefs is true, so a theme reference is followed down to the final colour,
            // which is then read from data.
            getContext().getTheme().resolveAttribute(colorPrimary, typedValue, true);
            primaryColor = typedValue.data;
        }
        return primaryColor;
    }


    // Lifecycle
    // ------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Logger.log(this, "onAttach");
        // The context argument is not used; the host is read from getActivity() and cast instead.
        this.activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(this, "onCreateView");

        // A finishing activity gets no view, so none of the setup below runs.
        if (activity.isFinishing()) {
            return null;
        }

        // Only the first call builds. Views are bound and state restored before the presenter is
        // created, so setupViews and restoreState cannot rely on it.
        if (rootView == null) {
            rootView = inflateView(inflater, container);
            eventLogger = new ErrorMessages(new StringResolver(getContext()));
            onViewInflated(rootView);
            setupViews();
            restoreState(savedInstanceState);

            presenter = createPresenter();
            if (presenter != null) {

                presenter.attachView(this);

                // The handler sends presenter errors to dialogs and screens on the host activity,
                // using the shared ErrorMessages and the activity's tracker.
                ErrorNavigator errorNavigator = new ErrorNavigator(activity);
                ErrorHandler errorHandler = new ErrorHandler(errorNavigator, eventLogger, activity.getTracker());
                presenter.setErrorHandler(errorHandler);

                // Null on a fresh start; otherwise this is the parcel that onSaveInstanceState
                // stored under the same key.
                PresenterState presenterState = null;
                if (savedInstanceState != null) {
                    presenterState = savedInstanceState.getParcelable("KEY_PRESENTER_STATE");
                }
                presenter.saveState(presenterState);
            }
        }

        return rootView;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void onViewInflated(View rootView) {

    }

    @Override
    public void onDestroy() {
        Logger.log(this, "onDestroy");
        if (presenter != null) {
            // The presenter is torn down before the fragment's own destroy.
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Logger.log(this, "onDetach");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        Logger.log(this, "onPause");
        super.onPause();
        if (presenter != null) presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(this, "onResume");

        // Nothing is forwarded while the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (presenter != null) presenter.onResume();

        // The soft keyboard is closed on every resume.
        ViewUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (presenter != null) {
            // A new PresenterState is passed to the presenter's restoreState and then stored under
            // KEY_PRESENTER_STATE, the key onCreateView reads back. This is skipped when there is
            // no presenter.
            PresenterState presenterState = new PresenterState();
            presenter.restoreState(presenterState);
            outState.putParcelable("KEY_PRESENTER_STATE", presenterState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens even for a finishing activity, and onStop unregisters both
        // receivers whenever activity is set.
        LocalBroadcastManager.getInstance(activity).registerReceiver(keyboardHideReceiver,
                new IntentFilter("KeyboardWillHide"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(keyboardShowReceiver,
                new IntentFilter("KeyboardWillShow"));

        if (activity.isFinishing()) {
            return;
        }
        // Colours are applied on every start, not only when the fragment is created.
        setToolbarColor(getColorRes());
        setStatusBarColor(getPrimaryColor());
        if (presenter != null) presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (presenter != null) presenter.onStop();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(keyboardShowReceiver);
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(keyboardHideReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log(this, "onViewCreated");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.log(this, "onViewStateRestored");
    }
}
