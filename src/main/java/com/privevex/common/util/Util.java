/*
 * Static helpers for an Android app, for conversions, screen measurements, keyboard handling,
 * toasts, resource lookup, intent launching and device capability checks. Most of them read the
 * shared context stored by init, so init must run before they are used. Methods that check that
 * context return 0, false, null or an empty string until it is set. Methods that do not check it
 * dereference it directly and fail if it is missing. The toast methods also use the activity
 * registered through setCurrentActivity, and they keep the last toast so that only one is shown at
 * a time.
 */
package com.privevex.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.privevex.common.R;
import com.privevex.common.ui.adapters.BaseListAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

public class Util {
    private static final long LENGTH_LONG_MILLISECONDS = 3500;
    /**
     * Shared context read by most methods here. It is set only through init.
     */
    public static  Context mContext;
    /**
     * Lazily computed dialog size. A value of 0 means it has not been computed yet.
     */
    private static int dialogWidth;
    private static int dialogHeight;
    /**
     * The most recent toast. It is cancelled before a new one is shown, so toasts never queue up.
     */
    private static Toast mToast;
    /**
     * Activity used as the toast context on API 30 and above. When it is null, toasts fall back to
     * mContext.
     */
    public static Activity currentActivity;


    public static void init(Context context) {
        Util.mContext = context;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Context getApplicationContext() {
        return mContext;
    }

    /**
     * Returns an empty string for null and the trimmed text otherwise, so "  a " becomes "a".
     */
    public static String notEmptyString(String hint) {
        if (hint == null)
            hint = "";
        else
            hint = hint.trim();

        return hint;
    }

    /**
     * The scale factor is densityDpi over the 160 dpi baseline. At 480 dpi, 16 dp gives 16 × 3 =
     * 48 px.
     */
    public static float convertDpToPixel(float dp) {
        if (Util.mContext == null)
            return 0;
        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }


    public static boolean isEmailValid(String email) {
        // The empty check comes first because Pattern.matcher rejects null.
        if (TextUtils.isEmpty(email))
            return false;
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPhoneNumberValid(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;
        return Patterns.PHONE.matcher(phone).matches();
    }


    /**
     * Formats the number with the RU region on API 21 and above. The single-argument overload is
     * used below that.
     */
    public static String formatPhone(String hint) {
        String result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            result = PhoneNumberUtils.formatNumber(hint);
        } else {
            result = PhoneNumberUtils.formatNumber(hint, "RU");
        }
        // When the formatter returns null or an empty result, the raw input is kept. A "+" is then
        // prepended unless one is already there, so "123" becomes "+123".
        if (TextUtils.isEmpty(result))
            result = hint;
        if (!TextUtils.isEmpty(result) && !result.startsWith("+")) {
            result = "+" + result;
        }
        return notEmptyString(result);
    }

    public static boolean isNetworkAvailable() {
        if (Util.mContext == null)
            return false;
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is null when the device has no connection, so null counts as
        // unavailable.
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        // The window token comes from the focused view. With nothing focused, the keyboard is left
        // as it is.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    public static void hideSoftKeyboard(View view) {
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard rather than forcing it open, so calling it while the keyboard
        // is visible can hide it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    public static void showSoftKeyboardView(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // showSoftInput needs a focused view to attach to. Without one, nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int getDialogWidth() {
        // The first nonzero result is cached. A 1080 px wide screen gives 540, and that value is
        // kept after later size changes. While mContext is null the result stays 0, so it is
        // computed again on the next call.
        if (dialogWidth == 0)
            dialogWidth = getScreenWidth() / 2;
        return dialogWidth;
    }

    public static int getDialogHeight() {
        if (dialogHeight == 0)
            dialogHeight = getScreenWidth() / 2;
        return dialogHeight;
    }

    public static int getCurrentDocumentViewWidth() {
        // Scales the width by 400/1280, multiplying before dividing so integer division loses
        // less. A 1920 px screen gives 1920 × 400 / 1280 = 600.
        return getScreenWidth() * 400 / 1280;
    }

    public static int getScreenWidth() {
        if (Util.mContext == null)
            return 0;
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp() {
        if (Util.mContext == null)
            return 0;
        float screenW = getScreenWidth();
        // Dividing pixels by the density factor converts to dp. For example, 1080 px at density
        // 2.75 is about 392.7 dp.
        screenW = screenW / mContext.getResources().getDisplayMetrics().density;
        return screenW;
    }


    public static int getScreenHeight() {
        if (Util.mContext == null)
            return 0;
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenHeightDp() {
        if (Util.mContext == null)
            return 0;
        float screenH = getScreenHeight();
        screenH = screenH / mContext.getResources().getDisplayMetrics().density;
        return screenH;
    }


    public static int getStatusBarHeight() {
        if (Util.mContext == null)
            return 0;
        int result = 0;
        Resources resources = mContext.getResources();
        // Looks up the platform dimension by name. A non-positive id means it is not defined, and
        // the method then returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static int getActionBarHeight() {
        if (Util.mContext == null)
            return 0;
        TypedValue tv = new TypedValue();
        // With resolveRefs set to true, the attribute is resolved down to the dimension resource
        // id, which is then read in pixels.
        mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        return mContext.getResources().getDimensionPixelSize(tv.resourceId);
    }

    static public Drawable getSelectableItemBackground() {
        if (mContext == null)
            return null;
        TypedValue typedValue = new TypedValue();
        // Resolves the drawable through the theme of the application context. The overload below
        // uses the theme of the given context instead.
        mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        return ContextCompat.getDrawable(mContext, typedValue.resourceId);
    }

    static public Drawable getSelectableItemBackground(Context context) {
        if (context == null)
            return null;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        return ContextCompat.getDrawable(context, typedValue.resourceId);
    }

    @ColorInt
    static public int getColorControlActivated(Context context) {
        if (context == null)
            return 0;
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute to a resource id and reads it as a color. The result is 0
        // when the context is null.
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorControlActivated, typedValue, true);
        @ColorInt int selectableBackground = ContextCompat.getColor(context, typedValue.resourceId);
        return selectableBackground;
    }

    @ColorInt
    static public int getColorControlNormal(Context context) {
        if (context == null)
            return 0;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorControlNormal, typedValue, true);
        @ColorInt int selectableBackground = ContextCompat.getColor(context, typedValue.resourceId);
        return selectableBackground;
    }

    public static int getFragmentHeight() {
        if (Util.mContext == null)
            return 0;
        // The status bar height is subtracted from the full screen height. The action bar height
        // is not.
        return getScreenHeight() - getStatusBarHeight();
    }

    public static final int getInteger(int id) {
        // Requires init to have been called, because mContext is dereferenced without a check.
        return mContext.getResources().getInteger(id);
    }

    public static final int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static final Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    public static String getUniqueId() {
        if (Util.mContext == null)
            return "";
        // Returns the same value as getAndroidId, but gives "" instead of failing when no context
        // is set.
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getIntFromString(String hint, int ifNan) {
        int result = 0;
        try {
            // Integer.parseInt throws NumberFormatException for null, blank or non-numeric input,
            // including padded text such as " 12". Any of these returns ifNan.
            result = Integer.parseInt(hint);
        } catch (NumberFormatException ex) {
            result = ifNan;
        }
        return result;
    }

    public static long getLongFromString(String hint, long ifNan) {
        // Null and "" return ifNan before any parsing is attempted.
        if (TextUtils.isEmpty(hint))
            return ifNan;
        long result = 0;
        try {
            result = Long.parseLong(hint);
        } catch (NumberFormatException ex) {
            result = ifNan;
        }
        return result;
    }

    public static float getFloatFromString(String hint) {
        // The null check is needed because Float.parseFloat throws NullPointerException for null,
        // not NumberFormatException. Any unparsable text returns 0.
        if (hint == null)
            return 0;
        try {
            return Float.parseFloat(hint);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public static double getDoubleFromString(String hint) {
        if (hint == null)
            return 0;
        try {
            return Double.parseDouble(hint);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public static double roundDouble2(double hint) {
        // The BigDecimal is built from the exact binary value of the double, so rounding to two
        // places follows that value. For example, 2.675 is stored just below itself and rounds
        // HALF_UP to 2.67.
        BigDecimal bd = new BigDecimal(hint);
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public static boolean isNullDouble(double hint) {
        // Compares raw bits, so only positive 0.0 returns true. The value -0.0 has different bits
        // and returns false.
        long x = Double.doubleToLongBits(hint);
        if (x == Double.doubleToLongBits(0))
            return true;
        return false;
    }

    public static boolean equalLocations(Location l1, Location l2) {
        if (l1 == null || l2 == null) {
            return false;
        }
        // Coordinates are rounded to three decimals with the default locale before comparing. For
        // example, 55.1234 and 55.1231 both give "55.123" and match, while 55.1236 gives "55.124"
        // and does not.
        String formattedLocation1 = String.format("%.3f_%.3f", l1.getLatitude(), l1.getLongitude());
        String formattedLocation2 = String.format("%.3f_%.3f", l2.getLatitude(), l2.getLongitude());

        return formattedLocation1.equals(formattedLocation2);
    }


    public static void showToast(String text) {
        // On API 30 and above with an activity registered, the toast is shown from that activity,
        // and an empty text still produces a toast. The other path requires mContext and skips
        // empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && currentActivity != null) {
            if (mToast != null) {
                // Cancelling the previous toast first means a new message replaces the old one
                // immediately instead of waiting its turn.
                mToast.cancel();
                mToast = null;
            }
            mToast = Toast.makeText(currentActivity, text, Toast.LENGTH_LONG);
            mToast.show();
            AppLogger.log("showErrorToast " + text);
        } else {
            if (Util.mContext == null)
                return;
            if (TextUtils.isEmpty(text))
                return;
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
            mToast.show();
            AppLogger.log("showErrorToast " + text);
        }
    }

    public static void showToast(int resId) {
        // The resource id is resolved through getString, so 0 becomes "" and the fallback rules of
        // that method apply.
        showToast(getString(resId));
    }

    public static void showErrorToast(String text) {
        showToast(text);
    }

    public static void showErrorToast(int resId) {
        showToast(resId);
    }

    public static String getShareLink() {
        // Builds a store listing address from the package name of mContext, which must already be
        // set.
        return "http://play.google.com/store/apps/details?id=" + mContext.getPackageName();
    }

    public static final String getString(int resId) {
        // Id 0 is what getIdentifier returns when a name is not found, and it maps to "".
        if (resId == 0)
            return "";
        if (mContext == null) {
            return "mContext == null";
        }
        String result = "Untranslated";
        try {
            result = mContext.getString(resId);
            // When the current locale yields an empty string, the same id is read again with the
            // English locale.
            if (TextUtils.isEmpty(result)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // API 17
                    Configuration configuration = new Configuration(mContext.getResources().getConfiguration());
                    configuration.setLocale(Locale.ENGLISH);
                    // Creates a separate context with a copied configuration, so the locale of the
                    // shared context is left unchanged.
                    Context englishContext = mContext.createConfigurationContext(configuration);
                    CharSequence text = englishContext.getText(resId);
                    result = text.toString();
                } else {
                    Configuration conf = mContext.getResources().getConfiguration();
                    conf.locale = new Locale("en");
                    DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                    // Below API 17 a new Resources object is built from the same assets, using the
                    // English configuration.
                    Resources createdResources = new Resources(mContext.getResources().getAssets(), metrics, conf);
                    CharSequence text = createdResources.getString(resId);
                    result = text.toString();
                }
            }
        } catch (Exception ex) {
            // On any failure the method returns "Untranslated", which was set before the try
            // block.
            AppLogger.error("Search hint resource " + resId + "not found, probably untranslated to English?");
        }
        return result;
    }

    public static final String getString(int resId, Object... formatArgs) {
        if (mContext == null)
            return "";
        // This overload has no check for id 0. It formats with the current locale only and does
        // not fall back to English.
        return mContext.getString(resId, formatArgs);
    }


    public static boolean isVersionLess18() {
        // True below API 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        }

        return false;
    }

    public static int getDimensionPixelSize(int dimenId) {
        if (mContext == null)
            return 0;
        return mContext.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getColor(int colorId) {
        // Needs mContext, unlike getColor(Context, int), which takes the context as an argument.
        return ContextCompat.getColor(mContext, colorId);
    }


    /**
     * Проверка наличия предустановленного браузера в ОС
     *
     * @return Возвращает true - если в наличии имеется установленный браузер, иначе false
     */
    public static boolean isBrowserAvailable() {
        boolean result = true;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/"));
        // Returns false when no installed activity can handle a VIEW intent for an https address.
        if (browserIntent.resolveActivity(getApplicationContext().getPackageManager()) == null) {
            result = false;
        }
        return result;
    }

    static public void openLink(Activity activity, String url) {
        if (activity == null)
            return;
        if (TextUtils.isEmpty(url))
            return;
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // setFlags replaces any existing flags with SINGLE_TOP alone.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The intent is resolved before starting it, so a device with no handler gets a toast
            // instead of an exception. The catch block covers a handler that disappears between
            // resolving and starting.
            if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(browserIntent);
            } else {
                showToast(R.string.unsupported_on_device);
            }
        } catch (ActivityNotFoundException e) {
            showToast(R.string.unsupported_on_device);
        }
    }

    public static void changeDrawableColor(Drawable drawable, int color) {
        // SRC_ATOP paints the color only over pixels the drawable already covers, so its shape and
        // transparency are kept.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Returns the first position whose item equals the object. A missing object, a null object and
     * a match at position 0 all return 0, so callers cannot tell them apart.
     */
    public static int getIndex(@NonNull Spinner spinner, @Nullable Object object) {
        if (object == null)
            return 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (object.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        return 0;
    }

    public static int getIndex(@NonNull ArrayAdapter adapter, @Nullable Object object) {
        if (object == null)
            return 0;
        int result = 0;
        // Uses the same matching and 0 fallback as the Spinner overload, but reads items from the
        // adapter.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (object.equals(adapter.getItem(i))) {
                result = i;
                break;
            }
        }
        return result;
    }

    public static int getIndex(@NonNull BaseListAdapter adapter, @Nullable Object object) {
        if (object == null)
            return 0;
        int result = 0;
        // Iterates over getItemCount of this adapter type and applies the same first-match rule.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (object.equals(adapter.getItem(i))) {
                result = i;
                break;
            }
        }
        return result;
    }


    public static String getAbbreviation(String fullName) {
        if (fullName == null)
            return null;
        int maxLength = 2;
        int length = fullName.length();
        // Keeps at most the first two characters without trimming, so "Ann" gives "An", "A" gives
        // "A" and "" gives "".
        if (length <= 2)
            maxLength = length;
        return fullName.substring(0, maxLength);
    }

    public static boolean isTablet() {
        // Reads a boolean resource, so the answer depends on the resource qualifiers that match
        // the device.
        return mContext.getResources().getBoolean(R.bool.is_tablet);
    }

    static public boolean isMobile() {
        return !isTablet();
    }

    public static String getDeviceDescription() {
        // Builds one "name = value" line per Build field, separated by newlines, for ten fields in
        // total.
        String b1 = "Build.MODEL = " + Build.MODEL;
        String b2 = "\nBuild.PRODUCT = " + Build.PRODUCT;
        String b3 = "\nBuild.HARDWARE = " + Build.HARDWARE;
        String b4 = "\nBuild.MANUFACTURER = " + Build.MANUFACTURER;
        String b5 = "\nBuild.BOARD = " + Build.BOARD;
        String b6 = "\nBuild.BRAND = " + Build.BRAND;
        String b7 = "\nBuild.DEVICE = " + Build.DEVICE;

        String b8 = "\nBuild.DISPLAY = " + Build.DISPLAY;
        String b9 = "\nBuild.TYPE = " + Build.TYPE;
        String b10 = "\nBuild.HOST = " + Build.HOST;

        return b1 + b2 + b3 + b4 + b5 + b6 + b7 + b8 + b9 + b10;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isCameraExists() {
        int cameraCount = 0;
        // Below API 21 the count comes from the older Camera API. On newer versions it is the
        // length of the CameraManager id list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cameraCount = Camera.getNumberOfCameras();
        } else {
            try {
                CameraManager camManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
                String[] cameraNames = camManager.getCameraIdList();
                cameraCount = cameraNames.length;
            } catch (Exception ex) {
                AppLogger.log("isCameraExists ex = " + ex);
                cameraCount = 0;
            }
        }
        if (cameraCount < 1) {
            return false;
        }
        return true;
    }


    public static void triggerRebirth(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        // Builds a task-restarting intent from the launch component, starts it, and then ends the
        // process with status 0. Code after this call in the caller does not run.
        Intent restartIntent = Intent.makeRestartActivityTask(intent.getComponent());
        context.startActivity(restartIntent);
        Runtime.getRuntime().exit(0);
    }


    public static boolean isAppInstalled(@Nullable String bundleName) {
        PackageManager packageManager = mContext.getPackageManager();
        // Without a launch intent the package is treated as not installed.
        Intent app = packageManager.getLaunchIntentForPackage(bundleName);
        if (app == null) {
            return false;
        }
        // Also requires at least one activity that matches the launch intent under
        // MATCH_DEFAULT_ONLY.
        List<ResolveInfo> list = packageManager.queryIntentActivities(app, PackageManager.MATCH_DEFAULT_ONLY);
        if(list.isEmpty()){
            return false;
        }
        return true;
    }

    public static boolean isTap2GoInstalled() {
        // Checks a fixed package id through isAppInstalled.
        String appId = "com.tap2go.softpos";
        return isAppInstalled(appId);
    }

    public static double transformMetersToMiles(double meters) {
        // Divides by 1609 meters per mile, so 3218 m gives 2.0.
        return meters / 1609.0;
    }

    public static boolean isNfcSupportedByDevice() {
        // A null default adapter means the device has no NFC hardware.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(Util.getApplicationContext());
        if (nfcAdapter == null) {
            return false;
        }
        return true;
    }


    public static boolean isNotNullAndNotEmpty(String version) {
        // Whitespace counts as content here, so " " returns true.
        return version != null && !version.isEmpty();
    }

    /**
     * Returns true if the given CharSequence is null or is zero-length.
     *
     * @param str The CharSequence to check for an empty condition.
     * @return true if the CharSequence is null or zero-length.
     */
    public static boolean isEmpty(CharSequence str) {
        // Same rule as TextUtils.isEmpty: whitespace-only text is not empty.
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }



    @NonNull
    public static String getStringResourceByName(String aString) {
        if (TextUtils.isEmpty(aString))
            return "";
        String packageName = mContext.getPackageName();
        // getIdentifier returns 0 for an unknown name, and getString turns 0 into "", so a missing
        // resource yields "".
        int resId = mContext.getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    public static boolean isNfcEnabled() {
        NfcManager manager = (NfcManager) getApplicationContext().getSystemService(Context.NFC_SERVICE);
        if (manager == null)
            return false;
        NfcAdapter adapter = manager.getDefaultAdapter();
        // Requires both an adapter and NFC switched on, so hardware that is present but disabled
        // returns false.
        if (adapter != null && adapter.isEnabled()) {
            return true;
        }
        return false;
    }
}
