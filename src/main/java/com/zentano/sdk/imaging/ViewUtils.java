/*
 * Stateless static helpers, several of which only forward: findActivity, the click-setter
 * variants, normalize, requireNonNull, exitVerification and resetState each call one other method
 * here. The flow-ending methods all send the same local ACTION_FINISH_FLOW broadcast, so they
 * differ only in their names and the extras given.
 */
package com.zentano.sdk.imaging;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentano.sdk.VerificationClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Locale;

/** Small helpers of the SDK's screens: sizes, keyboard, clicks, copies, and ending the flow. */
public class ViewUtils {
    /** Broadcast that ends the whole flow; its extras become the flow's result. */
    public static final String ACTION_FINISH_FLOW = "com.zentano.sdk.FINISH_FLOW";
    /**
     * finishFlow does not set this key itself; callers put it in the extras they pass.
     */
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";

    /**
     * Read once, at class load, from the running device's API level.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    public static boolean isDebugMode() {
        // Reads a JVM system property, not a build flag. It is true only when the property equals
        // "true", ignoring case.
        return Boolean.getBoolean("zentano.debug");
    }

    public static boolean isTestMode() {
        // Matches the Build.FINGERPRINT value Robolectric reports while tests run.
        return "robolectric".equals(Build.FINGERPRINT);
    }

    public static boolean isRtl() {
        // Decided by the default locale rather than by any view's resolved layout direction.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static int dpToPx(Context context, float dp) {
        // Truncates toward zero: 14 dp at density 2.625 is 36.75 px, returned as 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Point getScreenSize(Context context) {
        // getSize fills the point with the display's usable width and height, which can leave out
        // system bars.
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static int getDialogHeight(Context context) {
        // Three quarters of the screen height, in integer division: 1920 gives 1440.
        return getScreenSize(context).y * 3 / 4;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name, and gives 0 when it is not
        // defined.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static FragmentActivity getActivity(Context context) {
        // Unwraps base contexts until a FragmentActivity turns up. An application context, or an
        // Activity that is not a FragmentActivity, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static FragmentActivity findActivity(Context context) {
        return getActivity(context);
    }

    public static void hideKeyboard(Context context) {
        Activity activity = getActivity(context);
        // With nothing focused there is no window token to hide the keyboard from, so the method
        // returns without acting.
        if (activity == null || activity.getCurrentFocus() == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static void focus(View view) {
        view.requestFocus();
    }

    /** Scrolls the nearest enclosing ScrollView so the view shows. */
    public static void scrollToView(View view) {
        // Climbs the parents to the first ScrollView; when there is none, nothing scrolls.
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof ScrollView)) parent = parent.getParent();
        // getTop is measured within the view's own parent, so the target matches the scroll
        // position only when that parent is the scrolled content.
        if (parent != null) ((ScrollView) parent).smoothScrollTo(0, view.getTop());
    }

    public static void runOnUiThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs after the current message.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setClickHandler(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setHtmlText(int resId, TextView view) {
        // The resource string is parsed as HTML, so markup in it becomes styling.
        view.setText(Html.fromHtml(view.getContext().getString(resId)));
    }

    public static void setupWindow(Window window, boolean fullScreen, boolean keepScreenOn, boolean translucentStatus) {
        // Flags are only added and never cleared; false leaves any flag already set in place.
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (keepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (translucentStatus) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** An app that answers the SDK's support action, or null when none does. */
    public static Intent getSupportIntent(Context context) {
        Intent intent = new Intent(VerificationClient.SUPPORT_ACTION);
        // The bare intent is returned when at least one activity answers SUPPORT_ACTION.
        return context.getPackageManager().queryIntentActivities(intent, 0).isEmpty() ? null : intent;
    }

    public static boolean isSupportEnabled(Context context) {
        return getSupportIntent(context) != null;
    }

    public static boolean isPackageInstalled(Context context, String packageName, int flags) {
        try {
            // Only the lookup's success matters. NameNotFoundException means the package is not
            // installed or not visible to this app.
            context.getPackageManager().getPackageInfo(packageName, flags);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getStackTrace(Throwable error) {
        StringWriter writer = new StringWriter();
        // printStackTrace includes the causes and suppressed exceptions in the text.
        error.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** A deep copy, through serialization; null stays null. */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T copy(T value) {
        // Null short-circuits before any serialization.
        if (value == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (Exception e) {
            // Any failure, such as a non-Serializable object inside the value, becomes
            // IllegalStateException naming the value's class.
            throw new IllegalStateException("Cannot copy " + value.getClass().getSimpleName(), e);
        }
    }

    public static <T extends Serializable> T normalize(T value) {
        return copy(value);
    }

    public static <T> T checkNotNull(T value) {
        // Throws a NullPointerException without a message.
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static <T> T requireNonNull(T value) {
        return checkNotNull(value);
    }

    /** Ends the flow: every SDK screen closes, and the first one hands the extras to its caller. */
    public static void finishFlow(Context context, Bundle extras) {
        Intent intent = new Intent(ACTION_FINISH_FLOW);
        // With null extras, the action is sent alone.
        if (extras != null) intent.putExtras(extras);
        // A local broadcast stays inside this app's process; only receivers registered with
        // LocalBroadcastManager get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Leaves the verification without a result. */
    public static void exitVerification(Context context, Bundle extras) {
        // Identical to finishFlow, including the extras passed.
        finishFlow(context, extras);
    }

    /** Closes the flow's screens so it can start again from its first one. */
    public static void resetState(Context context, Bundle extras) {
        // Sends the same broadcast as finishFlow, with the given extras.
        finishFlow(context, extras);
    }
}
