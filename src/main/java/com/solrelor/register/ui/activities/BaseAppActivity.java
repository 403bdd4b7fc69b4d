/*
 * Base for the app's screens: it sets the orientation, can play a circular reveal when the screen
 * opens and a shrinking circle when it closes, binds the layout the subclass names, and runs one
 * fragment container with a back stack. While resumed it is registered on the default EventBus,
 * and onMessageEvent turns message codes into fragment, dialog, progress, navigation, Bluetooth,
 * sync and deactivation actions, removing any sticky event it handled. When a back-stack pop
 * throws IllegalStateException, needGoToPrevFragment and prevFragmentTag are set so onResume can
 * retry it. Permission requests go through PermissionManager, and currentPermissionCodeRequest
 * limits results to the last code requested. Subclasses supply getContentViewId and may override
 * getFragmentContainerId, checkIntentExtra and onLastFragmentInBackStack.
 */
package com.solrelor.register.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.AppPreferences;
import com.solrelor.register.R;
import com.solrelor.register.components.events.ActivityMessageEvent;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.FragmentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.payment.PaymentDocumentMessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.AppDatabase;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.FiscalCollection;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.TerminalSlips;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.service.SyncProductService;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.OneButtonDialogFragment;
import com.solrelor.register.ui.dialogs.PermissionDialog;
import com.solrelor.register.ui.dialogs.ProgressDialogFragment;
import com.solrelor.register.ui.dialogs.ThreeButtonDialogFragment;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.dialogs.activation.ActivationListener;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.login.FirstLoginActivity;
import com.solrelor.register.ui.pages.login.NewLoginActivity;
import com.solrelor.register.ui.presenters.SyncPresenter;
import com.solrelor.register.utils.bluetooth.BluetoothStateHelper;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;
import com.privevex.common.util.permission.PermissionManager;
import com.privevex.common.util.permission.PermissionResultListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAppActivity extends AppCompatActivity implements ErrorView, ProgressView,
        PermissionResultListener {
    /**
     * Intent extra key that carries a Point; when the launching intent has it, the activity opens
     * with a circular reveal from that point and closes with the reverse animation.
     */
    public static final String EXTRA_CIRCULAR_REVEAL_POINT = "EXTRA_CIRCULAR_REVEAL_POINT";
    /**
     * Request code passed to startActivityForResult for the system Bluetooth enable prompt;
     * onActivityResult matches results on it.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 100;

    /**
     * Centre of the reveal, read from the intent in initRootView; a non-null value marks the
     * activity as reveal-opened, which changes what finish() and onDestroy() do.
     */
    private Point revealAnchor;
    /**
     * Boxed so null can mean progress was never shown or hidden yet; setProgressBarVisible relies
     * on this to let the first call through.
     */
    private Boolean progressBarVisible;
    /**
     * Set when a back-stack pop threw IllegalStateException; onResume retries the pop, and a
     * successful pop clears it.
     */
    private boolean needGoToPrevFragment;
    /**
     * Tag to pop back to on retry; empty means a plain one-step pop through
     * goToPrevFragmentIfExist.
     */
    private String prevFragmentTag;
    /**
     * Code of the permission request in progress, or 0 once a result was handled; results for any
     * other code are not forwarded.
     */
    private int currentPermissionCodeRequest;
    private final PermissionManager permissionManager = new PermissionManager(AppPermissionHelper.getInstance());
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set orientation
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            setRequestedOrientation(
                    Util.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initRootView(savedInstanceState);

        // Each time a screen is created, the stored deactivated flag is cleared.
        AppPreferences.setDeviceDeactivated(false);
        prevFragmentTag = "";

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                checkIntentExtra(bundle);
            }
        }

        // A subclass returning 0 or less gets no layout set here, but ButterKnife.bind still runs.
        if (getContentViewId() > 0) {
            setContentView(getContentViewId());
        }
        ButterKnife.bind(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Reports the screen to Firebase Analytics under the activity's local class name.
        firebaseAnalytics.setCurrentScreen(this, getLocalClassName(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only while resumed, so sticky events posted while no screen was
        // registered are delivered here on registration.
        EventBus.getDefault().register(this);
        Util.setCurrentActivity(this);

        // Retries a back-stack pop that failed earlier, using the saved tag when there is one.
        if (needGoToPrevFragment) {
            if (TextUtils.isEmpty(prevFragmentTag)) {
                goToPrevFragmentIfExist();
            } else {
                goToPrevFragment(prevFragmentTag);
            }
        }
    }

    @Override
    public void onPause() {
        // Unregistering also clears every sticky event on the default bus, so sticky events still
        // pending at this point are dropped.
        unregisterEventBus();
        Util.setCurrentActivity(null);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The visible fragment gets the first chance to consume Back; if it returns true nothing
        // else happens. Otherwise one fragment is popped, and the activity finishes only when
        // fewer than two back-stack entries exist.
        BaseFragment currFragment = getCurrentFragment();
        if (currFragment != null) {
            if (currFragment.onBackPressed()) {
                return;
            }
        }

        if (!goToPrevFragmentIfExist()) {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the BluetoothStateHelper singleton. For a reveal-opened activity, finish() is
        // also called here, which takes the reveal branch of finish().
        BluetoothStateHelper.destroyInstance();
        if (revealAnchor != null) {
            finish();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // When opened with a reveal, a shrinking circle is played and super.finish() is called
        // when the 200 ms animation ends. Otherwise super.finish() runs right away.
        if (revealAnchor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View rootView = getWindow().getDecorView().getRootView();
            // The larger window side times 1.1 is the circle's radius; for example, on a 1080x1920
            // window the circle shrinks from 2112 px to 0.
            double hypotenuse = Math.max(rootView.getWidth(), rootView.getHeight());

            Animator anim = ViewAnimationUtils.createCircularReveal(rootView, revealAnchor.x,
                    revealAnchor.y, (float) (hypotenuse * 1.1), 0);
            anim.setDuration(200);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view stays hidden once the circle has closed, and the real finish runs
                    // only then, inside the listener.
                    rootView.setVisibility(View.INVISIBLE);
                    BaseAppActivity.super.finish();
                }
            });
            anim.start();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stores in BluetoothStateHelper whether the user accepted the Bluetooth enable prompt;
        // any result other than RESULT_OK, including a cancel, counts as disabled. Other request
        // codes go to the superclass.
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (RESULT_OK == resultCode) {
                BluetoothStateHelper.getInstance().setBluetoothEnable(true);
            } else {
                BluetoothStateHelper.getInstance().setBluetoothEnable(false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Releases of the Enter key are consumed for the whole window, so views do not receive
        // that ACTION_UP; Enter key-down events still pass through.
        if ((event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // Clears the pending request code, shows a toast, then hands a one-button explanation
        // dialog to onMessageEvent directly rather than posting it on the bus.
        currentPermissionCodeRequest = 0;
        Util.showToast(R.string.message_permissions_denied);
        OneButtonDialogFragment buttonDialogFragment = OneButtonDialogFragment.createInstance(R.string.attention,
                R.string.permission_required, R.string.ok);
        onMessageEvent(new DialogMessageEvent(buttonDialogFragment));
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        currentPermissionCodeRequest = 0;
        Util.showToast(R.string.message_permissions_granted);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result of the request started through checkPermissionGranted is forwarded to
        // PermissionManager, which was given this activity as its listener there.
        if (currentPermissionCodeRequest == requestCode) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows the explanation dialog for a permission code; Cancel is treated as a denial, and the
     * other button starts the actual request.
     */
    public void showPermissionDescriptionDialog(final int requestCode) {
        AppPermissionHelper.showDescriptionDialog(requestCode, new PermissionDialog.ClickListener() {
            @Override
            public void onCancelClick() {
                onPermissionsDenied(requestCode);
            }

            @Override
            public void onTuneInClick() {
                checkPermissionGranted(requestCode);
            }
        });
    }

    public void checkPermissionGranted(int permissionCode) {
        // The code is recorded before asking, so onRequestPermissionsResult can match the result
        // to this request.
        currentPermissionCodeRequest = permissionCode;
        permissionManager.checkPermissionGrantedByCode(this, this, permissionCode);
    }

    public boolean isPermissionGranted(int permissionCode) {
        return permissionManager.isPermissionGranted(this, permissionCode);
    }

    /**
     * Sticky subscription on the main thread: events sent with postSticky before this activity
     * registers are delivered when it registers. result records whether this activity handled the
     * code; only handled sticky events are removed, so unhandled ones (the default case, or
     * GO_TO_WELCOME on a welcome or delivery login screen) stay available to another subscriber.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        boolean result = true;
        switch (messageEvent.getMessageCode()) {
            case SHOW_FRAGMENT:
                // Each cast assumes the code was posted with the matching event subclass; a
                // mismatch throws ClassCastException.
                FragmentMessageEvent fragmentEvent = (FragmentMessageEvent) messageEvent;
                // Fragments sent by events are added to the back stack with a fade.
                showFragment(fragmentEvent.getBaseFragment(), true, true);
                break;
            case SHOW_DIALOG:
                DialogMessageEvent dialogEvent = (DialogMessageEvent) messageEvent;
                BaseDialogFragment dialog = dialogEvent.getBaseDialogFragment();
                if (dialog != null) {
                    dialog.show(this);
                }
                break;
            case SHOW_PROGRESS_BAR:
                setProgressBarVisible(true);
                break;
            case BACK_TO_PREV_SCREEN:
                Object objArg = messageEvent.getObjectArg();
                // A null argument pops one screen and a String pops back to the entry with that
                // tag; an argument of any other type does nothing but still counts as handled.
                if (objArg == null) {
                    goToPrevFragmentIfExist();
                } else if (objArg instanceof String) {
                    goToPrevFragment(((String) objArg));
                }
                break;
            case SHOW_ACTIVITY:
                ActivityMessageEvent activityEvent = (ActivityMessageEvent) messageEvent;
                Intent intent = new Intent(this, activityEvent.getActivityClass());
                startActivity(intent);
                break;
            case HIDE_PROGRESS_BAR:
                setProgressBarVisible(false);
                break;
            case CLEAR_BACK_STACK:
                cleanBackStack();
                break;
            case GO_TO_WELCOME:
                // Skipped on the welcome and delivery login screens, where result becomes false so
                // a sticky event is kept. Delivery builds (AppFlavors.isDeliveryGroup) go to
                // delivery login and other builds to welcome, and this activity finishes.
                if (!(this instanceof WelcomeActivity) && !(this instanceof DeliveryLoginActivity)) {
                    if (AppFlavors.isDeliveryGroup()) {
                        DeliveryLoginActivity.show(this);
                    } else {
                        WelcomeActivity.show(this);
                    }
                    finish();
                } else {
                    result = false;
                }
                break;
            case GO_TO_START:
                // Picks the start screen. With an activated store, delivery builds start a sync
                // and open MainActivity; other builds open NewLoginActivity when a store id is
                // saved and FirstLoginActivity when it is 0. Without activation the target is
                // delivery login or welcome. launchActivity skips a target that is this activity's
                // own class.
                if (AccountStorage.storeActivated()) {
                    if (AppFlavors.isDeliveryGroup()) {
                        startSync();
                        launchActivity(MainActivity.class);
                    } else if (AccountStorage.getInstance().getStoreId() != 0) {
                        launchActivity(NewLoginActivity.class);
                    } else {
                        launchActivity(FirstLoginActivity.class);
                    }
                } else {
                    if (AppFlavors.isDeliveryGroup()) {
                        launchActivity(DeliveryLoginActivity.class);
                    } else {
                        launchActivity(WelcomeActivity.class);
                    }
                }
                break;
            case BLUETOOTH_REQUEST:
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH);
                break;
            case DEVICE_DEACTIVATED:
                showDeactivationDialog();
                break;
            case START_SYNC:
                startSync();
                break;
            case ERR_SYNC:
                // ERR_SYNC has to arrive as a PaymentDocumentMessageEvent whose object argument is
                // a MessageItem.
                showErrorSync(((MessageItem) messageEvent.getObjectArg()).getMessage(),
                        ((PaymentDocumentMessageEvent) messageEvent).getDocument());
                break;
            default:
                result = false;
                break;
        }

        // Removing a handled sticky event stops it from being delivered again when this or another
        // activity registers.
        if (result && messageEvent.isSticky()) {
            EventBus.getDefault().removeStickyEvent(messageEvent);
        }
    }

    public void startSync() {
        // Uses an explicit intent for SyncProductService; if the service is already running,
        // another call sends it a new start command.
        startService(new Intent(getApplicationContext(), SyncProductService.class));
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // The presenter argument is ignored: every presenter shares one progress dialog, so
        // whichever call comes last decides whether it is shown.
        setProgressBarVisible(true);
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        setProgressBarVisible(false);
    }

    @Override
    public void showError(Presenter presenter, MessageItem error) {
        // Both kinds of error show the same toast.
        BasePresenter.showErrorToast(error);
    }

    @Override
    public void networkError(Presenter presenter, MessageItem error) {
        BasePresenter.showErrorToast(error);
    }

    public void startActivityWithReveal(Intent intent, Point p) {
        // With a point, the extra makes the new BaseAppActivity reveal from it and
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the default transition; with null this is a plain
        // start.
        if (p != null) {
            intent.putExtra(EXTRA_CIRCULAR_REVEAL_POINT, p);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        super.startActivity(intent);
    }

    public boolean isFullScreen() {
        // True only when the window flags include FLAG_FULLSCREEN.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public void onHome() {
        // Hides the keyboard, then pops one fragment, or finishes when the back stack has fewer
        // than two entries.
        Util.hideSoftKeyboard(this);
        if (!goToPrevFragmentIfExist()) {
            finish();
        }
    }

    protected void unregisterEventBus() {
        // removeAllStickyEvents clears sticky events of every type on the default bus, not only
        // the ones meant for this activity.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    protected void goToPrevFragment(final String fragmentTag) {
        // Pops back to the entry with the given tag and keeps that entry (flag 0), then runs the
        // pop at once. If the state is already saved, the pop throws IllegalStateException; the
        // tag is then kept and onResume retries.
        try {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack(fragmentTag, 0);
            fm.executePendingTransactions();
            needGoToPrevFragment = false;
            prevFragmentTag = "";
        } catch (IllegalStateException exception) {
            AppLogger.log("IllegalStateException " + exception);
            needGoToPrevFragment = true;
            prevFragmentTag = fragmentTag;
        }
    }

    protected boolean goToPrevFragmentIfExist() {
        FragmentManager fm = getSupportFragmentManager();
        int stackCount = fm.getBackStackEntryCount();
        // With exactly 2 entries onLastFragmentInBackStack runs first, so a pop from 3 to 2 skips
        // the hook and a pop from 2 to 1 calls it. The bottom entry is not popped here. Returns
        // false when nothing was popped, including after an IllegalStateException, which schedules
        // a retry in onResume.
        if (stackCount > 1) { // go back to previous screen if more than one fragment in stack
            try {
                if (stackCount == 2) {
                    onLastFragmentInBackStack();
                }
                fm.popBackStack();
                fm.executePendingTransactions();
                needGoToPrevFragment = false;
                prevFragmentTag = "";
                return true;
            } catch (IllegalStateException exception) {
                AppLogger.error("IllegalStateException " + exception);
                needGoToPrevFragment = true;
                prevFragmentTag = "";
            }
        }
        return false;
    }

    /**
     * Hook for subclasses, called just before the back stack drops to a single entry.
     */
    protected void onLastFragmentInBackStack() {}

    protected int getFragmentContainerId() {
        // 0 means the activity has no fragment container; showFragment then does nothing and
        // getCurrentFragment returns null.
        return 0;
    }

    protected void showFragment(BaseFragment fragment) {
        // Adds the fragment to the back stack without animation.
        showFragment(fragment, true, false);
    }

    /**
     * With toStack, the fragment is added over the current one and recorded under its
     * getTagForStack tag, so goToPrevFragment can return to it; without it, the fragment replaces
     * the container's contents and no back-stack entry is made. commitAllowingStateLoss lets this
     * run after state is saved, and the change can then be lost on restore.
     */
    public void showFragment(BaseFragment fragment, boolean toStack, boolean animation) {
        if (fragment == null) {
            return;
        }
        int containerId = getFragmentContainerId();
        if (containerId == 0) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (animation) {
            ft.setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            );
        }
        if (toStack) {
            ft.add(containerId, fragment);
            ft.addToBackStack(fragment.getTagForStack());
        } else {
            ft.replace(containerId, fragment);
        }

        ft.commitAllowingStateLoss();
    }

    protected BaseFragment getCurrentFragment() {
        int containerId = getFragmentContainerId();
        if (containerId == 0) {
            return null;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Returns the topmost fragment in the container, which with add-based navigation is the
        // visible screen; any other Fragment type there would throw ClassCastException.
        return (BaseFragment) fm.findFragmentById(containerId);
    }

    protected BaseDialogFragment getDialogFragment() {
        // Returns the first BaseDialogFragment in the manager's fragment list, or null when there
        // is none.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseDialogFragment) {
                return (BaseDialogFragment) fragment;
            }
        }
        return null;
    }

    protected abstract int getContentViewId();

    protected void cleanBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        try {
            // Pops every back-stack entry immediately. An IllegalStateException is only logged.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.executePendingTransactions();
        } catch (IllegalStateException exception) {
            AppLogger.error("IllegalStateException " + exception);
        }
    }

    protected void deleteDialogsFromBackStack(String... tags) {
        FragmentManager fm = getSupportFragmentManager();
        try {
            // Dismisses each fragment found under the given tags and skips tags with no fragment;
            // an IllegalStateException ends the loop for the remaining tags.
            for (String tag : tags) {
                Fragment fragment = fm.findFragmentByTag(tag);
                if (fragment != null) {
                    ((BaseDialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        } catch (IllegalStateException exception) {
            AppLogger.error("IllegalStateException " + exception);
        }
    }

    private void initRootView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        final View rootView = this.getWindow().getDecorView().getRootView();

        // The reveal runs only on a fresh start (no saved state) on API 21 or higher with the
        // extra present. The window stays invisible until the first layout gives it a size, then
        // the listener reveals it once and removes itself. A recreated activity skips this,
        // leaving revealAnchor null.
        if (savedInstanceState == null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && intent.hasExtra(EXTRA_CIRCULAR_REVEAL_POINT)) {
            rootView.setVisibility(View.INVISIBLE);
            revealAnchor = intent.getParcelableExtra(EXTRA_CIRCULAR_REVEAL_POINT);

            ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        revealActivity(revealAnchor);
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    private void setProgressBarVisible(boolean show) {
        // Ignores repeated calls with the same value; for example, two SHOW_PROGRESS_BAR events in
        // a row reach ProgressDialogFragment only once.
        if (progressBarVisible == null || progressBarVisible != show) {
            progressBarVisible = show;
            ProgressDialogFragment.setProgressBarVisible(this, show);
        }
    }

    private void revealActivity(Point revealAnchor) {
        // Grows from radius 0 to 1.1 times the larger side in 200 ms, accelerating. initRootView
        // registers this only on API 21 and above; the else branch finishes the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View rootView = this.getWindow().getDecorView().getRootView();
            double hypotenuse = Math.max(rootView.getWidth(), rootView.getHeight());

            Animator anim = ViewAnimationUtils.createCircularReveal(rootView, revealAnchor.x,
                    revealAnchor.y, 0, (float) (hypotenuse * 1.1));
            anim.setDuration(200);
            anim.setInterpolator(new AccelerateInterpolator());
            rootView.setVisibility(View.VISIBLE);
            anim.start();
        } else {
            this.finish();
        }
    }

    private void showDeactivationDialog() {
        // Delivery builds get a single button that wipes local data and logs out; other builds get
        // three choices: close, re-activate, or delete all data.
        if (AppFlavors.isDeliveryGroup()) {
            DialogNavigator.showDeliveryDeviceDeactivatedDialog(new OneButtonDialogFragment.AlertDialogClickListener() {
                @Override
                public void onButtonClick() {
                    deliveryLogout();
                }
            });
        } else {
            DialogNavigator.showDeviceDeactivatedDialog(new ThreeButtonDialogFragment.AlertDialogClickListener() {
                @Override
                public void onLeftButtonClick() {
                    finish();
                }

                @Override
                public void onMiddleButtonClick() {
                    activation();
                }

                @Override
                public void onRightButtonClick() {
                    showDeleteAllDataDialog();
                }
            });
        }
    }

    private void showDeleteAllDataDialog() {
        // The left button returns to the deactivation dialog; the right one resets all storages,
        // stops sync, empties the database and restarts the app through Util.triggerRebirth.
        DialogNavigator.showConfirmDeleteAllDataDialog(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                showDeactivationDialog();
            }

            @Override
            public void onRightButtonClick() {
                removeAccountStorageData();
                clearDatabase();
                Util.triggerRebirth(BaseAppActivity.this);
            }
        });
    }

    private void activation() {
        // Success clears the deactivated flag and cancel finishes this activity. The dialog is
        // posted as a sticky event, so an activity that registers later still receives it, and
        // onMessageEvent removes it once it is shown.
        BaseDialogFragment dialogFragment = DialogFabric.createStoreActivationDialog(new ActivationListener() {
            @Override
            public void success() {
                AppPreferences.setDeviceDeactivated(false);
            }

            @Override
            public void cancel() {
                finish();
            }
        });
        DialogMessageEvent dialogMessageEvent = new DialogMessageEvent(dialogFragment);
        dialogMessageEvent.setSticky(true);
        EventBus.getDefault().postSticky(dialogMessageEvent);
    }

    private void deliveryLogout() {
        // Deletes documents, transactions, payment transactions, terminal slips and fiscal data
        // and resets every storage, then opens delivery login unless this screen already is
        // delivery login.
        Documents.deleteAll();
        Transactions.deleteAll();
        PaymentTransactions.deleteAll();
        TerminalSlips.deleteAll();
        FiscalCollection.deleteAll();
        AccountStorage.getInstance().resetData();
        IboxAccountStorage.getInstance().resetData();
        PrinterStorage.getInstance().resetData();
        SettingProvider.getInstance().resetData();
        ClientInfoProvider.getInstance().resetData();

        if (!(this instanceof DeliveryLoginActivity)) {
            DeliveryLoginActivity.show(this);
            finish();
        }
    }

    private void removeAccountStorageData() {
        AccountStorage.getInstance().resetData();
        IboxAccountStorage.getInstance().resetData();
        PrinterStorage.getInstance().resetData();
        SettingProvider.getInstance().resetData();
        ClientInfoProvider.getInstance().resetData();
        // After the storages are reset, SyncProductService is stopped.
        stopService(new Intent(this, SyncProductService.class));
    }

    private void clearDatabase() {
        // Opens the database with the true flag, clears every table, then releases it.
        AppDatabase db = new AppDatabase(true);
        db.clearAllTables();
        db.release();
    }

    /**
     * Hook for subclasses to read launch extras; it runs only when the intent has a non-null
     * extras bundle, and before setContentView.
     */
    protected void checkIntentExtra(Bundle bundle) {

    }

    protected void goToMainScreen() {
        // Does nothing on MainActivity itself; on any other screen it opens MainActivity and
        // finishes this one.
        if (this instanceof MainActivity) {
            return;
        }
        MainActivity.show(this);
        finish();
    }

    private void showErrorSync(String message, CurrentPaymentDocument document) {
        DialogNavigator.showErrorSyncDialog(message, new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                TwoButtonDialogFragment.AlertDialogClickListener.super.onLeftButtonClick();
            }

            @Override
            public void onRightButtonClick() {
                // The left button uses the interface's default handler. The right button retries
                // syncAll from the last product update time in whole seconds; for example,
                // 123456789 ms becomes 123456.
                SyncPresenter.getInstance().syncAll(
                        AccountStorage.getInstance().getLastProductsUpdateTime().getTime() / 1000,
                        document);
            }
        });
    }

    private <T> void launchActivity(Class<T> activityClass) {
        // Launching the current class is skipped. Otherwise the bus is unregistered before the
        // start so this finishing activity handles no further events; NewLoginActivity is started
        // with NEW_TASK and CLEAR_TOP.
        if (getClass() == activityClass) {
            return;
        }
        unregisterEventBus();
        Intent intent = new Intent(this, activityClass);
        if (activityClass == NewLoginActivity.class) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        finish();
    }
}
