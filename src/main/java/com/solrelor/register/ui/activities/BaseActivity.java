/*
 * Base activity that inflates a layout chosen by the subclass, binds views and shows fragments in
 * one container, either added to the back stack or replacing the current one. A network receiver
 * is registered in onResume and unregistered in onPause. Its availability callbacks go to the
 * fragment in the container when that fragment implements the listener. A back-stack pop that
 * throws IllegalStateException stores its target in needGoToPrevFragment and prevFragmentTag, and
 * onResume retries it. A permission request stores its code in currentPermissionCodeRequest, and
 * only results with that code reach the shared PermissionManager, whose granted and denied
 * callbacks reset it to 0.
 */
package com.solrelor.register.ui.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.PermissionDialog;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.network.NetworkStateReceiver;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.UpdateCrashManager;
import com.privevex.common.util.Util;
import com.privevex.common.util.permission.PermissionManager;

import java.util.List;

/**
 * BaseActivity for common methods for all activity
 */
public abstract class BaseActivity extends AppCompatActivity
        implements PermissionManager.PermissionResultListener,
        NetworkStateReceiver.NetworkStateListener {

    /**
     * Created in onCreate, registered in each onResume and unregistered in each onPause, then set
     * to null in onDestroy.
     */
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Created only when the boolean resource checked in onCreate is true, so every use is guarded
     * against null.
     */
    private UpdateCrashManager updateCrashManager;
    /**
     * Tag of a pop that could not run; the empty string means pop a single entry rather than pop
     * back to a tag.
     */
    private String prevFragmentTag;
    /**
     * Set when a pop threw IllegalStateException, so that onResume replays it; cleared by the next
     * successful pop.
     */
    private boolean needGoToPrevFragment;
    /**
     * Code of the permission request in flight, with 0 meaning none; results carrying any other
     * code are not forwarded.
     */
    private int currentPermissionCodeRequest;
    private final PermissionManager permissionManager = new PermissionManager(AppPermissionHelper.getInstance());

    protected boolean progressBarVisible;

    /**
     * Layout resource for setContentView; a value of 0 or less skips setContentView.
     */
    protected abstract int getContentViewId();

    /**
     * Container that holds the fragments; returning 0 turns showFragment into a no-op and makes
     * getCurrentFragment return null.
     */
    @IdRes
    protected abstract int getFragmentContainerId();

    protected abstract boolean isShowHockeyAppUpdate();

    /**
     * Runs from onCreate before the layout is set, and only when the launching Intent has extras;
     * the default does nothing.
     */
    protected void checkIntentExtra(Bundle extras) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prevFragmentTag = "";

        // get Bundle from Intent
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                checkIntentExtra(extras);
            }
        }

        if (getContentViewId() > 0) {
            setContentView(getContentViewId());
        }

        // Binding comes after setContentView so that the view lookups find the inflated layout.
        ButterKnife.bind(this);

        // for network
        networkStateReceiver = new NetworkStateReceiver(this);

        if (getResources().getBoolean(R.bool.allowHockeyApp)) {
            updateCrashManager = new UpdateCrashManager(isShowHockeyAppUpdate());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(networkStateReceiver);
        if (updateCrashManager != null) {
            updateCrashManager.unregisterHockeyAppManagers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(networkStateReceiver, networkStateReceiver.getIntentFilter());
        if (updateCrashManager != null) {
            updateCrashManager.registerHockeyAppManager(this);
        }
        // Replays a pop that failed earlier, for example after state was saved: an empty tag pops
        // one entry, and any other tag pops back to that entry.
        if (needGoToPrevFragment) {
            if (TextUtils.isEmpty(prevFragmentTag)) {
                goToPrevFragmentIfExist();
            } else {
                goToPrevFragment(prevFragmentTag);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateCrashManager != null) {
            updateCrashManager.unregisterHockeyAppManagers();
        }
        networkStateReceiver = null;
    }

    @Override
    public void networkAvailable() {
        // Events are forwarded only when the container holds a fragment that also implements the
        // listener; otherwise they are dropped.
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof NetworkStateReceiver.NetworkStateListener) {
            ((NetworkStateReceiver.NetworkStateListener) fragment).networkAvailable();
        }
    }

    @Override
    public void networkUnavailable() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof NetworkStateReceiver.NetworkStateListener) {
            ((NetworkStateReceiver.NetworkStateListener) fragment).networkUnavailable();
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment fragment = getCurrentFragment();
        // The current fragment gets the first chance, and returning true consumes the back press.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        // When one entry or none is on the back stack, nothing is popped and the activity closes.
        if (!goToPrevFragmentIfExist()) {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result whose code differs from the pending request is not passed to permissionManager.
        if (currentPermissionCodeRequest == requestCode) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Clearing the code makes later results with this code ignored until a new request is
        // made.
        currentPermissionCodeRequest = 0;
        Util.showErrorToast(R.string.message_permissions_granted);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        currentPermissionCodeRequest = 0;
        Util.showErrorToast(R.string.message_permissions_denied);
    }

    protected void goToPrevFragment(String fragmentTag) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // Flag 0 pops the entries above the tagged entry and keeps that entry.
            // executePendingTransactions applies the pop at once, so a state failure is caught
            // here.
            fm.popBackStack(fragmentTag, 0);
            fm.executePendingTransactions();
            needGoToPrevFragment = false;
            prevFragmentTag = "";
        } catch (IllegalStateException ignored) {
            AppLogger.log("IllegalStateException " + ignored);
            // Keeps the target tag so that onResume retries the same pop.
            needGoToPrevFragment = true;
            prevFragmentTag = fragmentTag;
        }
    }

    protected boolean goToPrevFragmentIfExist() {
        boolean result = true;
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        // At least two entries are needed. For example, with entries A and B the count is 2, so B
        // is popped and true is returned; with A alone the count is 1, so false is returned and
        // the callers finish the activity.
        if (count > 1) {
            try {
                fm.popBackStack();
                fm.executePendingTransactions();
                needGoToPrevFragment = false;
                prevFragmentTag = "";
            } catch (IllegalStateException ignored) {
                AppLogger.log("IllegalStateException " + ignored);
                needGoToPrevFragment = true;
                // onResume will retry with a plain single pop; false reports that nothing was
                // popped this time.
                prevFragmentTag = "";
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    protected void showFragment(BaseFragment fragment) {
        showFragment(fragment, true, false);
    }

    public void showFragmentWithAnim(BaseFragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack, true);
    }

    /**
     * Method show a new Fragment
     *
     * @param fragment          fragment to show
     * @param addToBackStack    add the fragment and put it on the back stack, otherwise replace the current one
     * @param withFadeAnimation use fade in / fade out animation
     */
    public void showFragment(BaseFragment fragment, boolean addToBackStack, boolean withFadeAnimation) {
        // Does nothing for a null fragment or when the subclass has no container.
        if (fragment != null && getFragmentContainerId() != 0) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (withFadeAnimation) {
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            if (addToBackStack) {
                // add keeps the previous fragment underneath, and the tag names the back-stack
                // entry that goToPrevFragment can pop back to; replace removes the current
                // fragment and records no entry.
                fragmentTransaction.add(getFragmentContainerId(), fragment);
                fragmentTransaction.addToBackStack(fragment.getTagForStack());
            } else {
                fragmentTransaction.replace(getFragmentContainerId(), fragment);
            }
            // Unlike commit, this does not throw after state is saved, but the change may be lost
            // if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void onHome() {
        Util.hideSoftKeyboard(this);
        // Behaves like back navigation, except that the keyboard is hidden and the current
        // fragment is not asked first.
        if (!goToPrevFragmentIfExist()) {
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void showPermissionDescriptionDialog(final int requestCode) {
        // Cancel reports a denial through onPermissionsDenied, and the other button starts the
        // real request through checkPermissionGranted.
        AppPermissionHelper.showDescriptionDialog(requestCode, new PermissionDialog.ClickListener() {
            @Override
            public void onCancelClick() {
                BaseActivity.this.onPermissionsDenied(requestCode);
            }

            @Override
            public void onTuneInClick() {
                BaseActivity.this.checkPermissionGranted(requestCode);
            }
        });
    }

    /**
     * Request Permission if need and get result
     *
     * @param requestCode permission request code
     * @return - return true if Permission granted
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissionGranted(int requestCode) {
        // The code is stored before the request, so the matching result is accepted in
        // onRequestPermissionsResult.
        currentPermissionCodeRequest = requestCode;
        return permissionManager.checkPermissionGrantedByCode(this, this, requestCode);
    }

    /**
     * Check permission granted or not
     *
     * @param requestCode permission request code
     * @return true if permission granted
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isPermissionGranted(int requestCode) {
        return permissionManager.isPermissionGranted(this, requestCode);
    }

    /**
     * Returns the fragment shown in the fragment container, or null if there is no container
     */
    public BaseFragment getCurrentFragment() {
        BaseFragment currentFragment = null;
        if (getFragmentContainerId() != 0) {
            FragmentManager fm = getSupportFragmentManager();
            // The fragment attached to the container id, or null when the container is empty.
            currentFragment = (BaseFragment) fm.findFragmentById(getFragmentContainerId());
        }
        return currentFragment;
    }

    public BaseDialogFragment getDialogFragment() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        // Returns the first BaseDialogFragment in the manager's list order, or null when there is
        // none.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseDialogFragment) {
                return (BaseDialogFragment) fragment;
            }
        }
        return null;
    }

    protected void cleanBackStack() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // A null name with POP_BACK_STACK_INCLUSIVE removes every entry at once. On failure
            // the error is only logged, and no retry is stored, unlike the other pop helpers.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.executePendingTransactions();
        } catch (IllegalStateException ignored) {
            AppLogger.log("IllegalStateException " + ignored);
        }
    }
}
