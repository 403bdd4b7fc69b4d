package com.zentano.sdk.imaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.ui.feedback.FeedbackActivity;
import com.zentano.sdk.ui.verificationErrors.unsupportedField.UnsupportedFieldActivity;

public class ViewUtils {
    public Object activity;
    public SmartButton clickHandler;
    public SmartSpinner<T> clickListener;
    public boolean debugMode;
    public Object dialogHeight;
    public int htmlText;
    public SmartButton onClick;
    public View onClickListener;
    public boolean packageInstalled;
    public boolean rtl;
    public Object screenSize;
    public static Object sdkVersion;
    public String stackTrace;
    public Object statusBarHeight;
    public boolean supportEnabled;
    public Intent supportIntent;
    public boolean testMode;

    public static StageData checkNotNull(StageData a0) {
        return null;
    }

    public static StageData copy(Object a0) {
        return null;
    }

    public static int dpToPx(Object a0, float a1) {
        return 0;
    }

    public static Object exitVerification(UnsupportedFieldActivity a0, Object a1) {
        return null;
    }

    public static Object findActivity(Context a0) {
        return null;
    }

    public static Object finishFlow(Context a0, Bundle a1) {
        return null;
    }

    public static Object focus(SmartEditText a0) {
        return null;
    }

    public static Object getActivity(Context a0) {
        return null;
    }

    public static Object getDialogHeight(FragmentActivity a0) {
        return null;
    }

    public static Object getScreenSize(Context a0) {
        return null;
    }

    public static String getStackTrace(Throwable a0) {
        return null;
    }

    public static Object getStatusBarHeight(Context a0) {
        return null;
    }

    public static Intent getSupportIntent(Context a0) {
        return null;
    }

    public static Object hideKeyboard(Object a0) {
        return null;
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isPackageInstalled(Context a0, String a1, int a2) {
        return false;
    }

    public static boolean isRtl() {
        return false;
    }

    public static boolean isSupportEnabled(FeedbackActivity a0) {
        return false;
    }

    public static boolean isTestMode() {
        return false;
    }

    public static StageData normalize(StageData a0) {
        return null;
    }

    public static StageData requireNonNull(StageData a0) {
        return null;
    }

    public static Object resetState(BaseActivity a0, Object a1) {
        return null;
    }

    public static Object runOnUiThread(Runnable a0) {
        return null;
    }

    public static Object scrollToView(Object a0) {
        return null;
    }

    public static Object setClickHandler(SmartButton a0, View.OnClickListener a1) {
        return null;
    }

    public static Object setClickListener(Object a0, View.OnClickListener a1) {
        return null;
    }

    public static Object setHtmlText(int a0, SmartTextView a1) {
        return null;
    }

    public static Object setOnClick(Object a0, OnClickListener a1) {
        return null;
    }

    public static Object setOnClickListener(Object a0, View.OnClickListener a1) {
        return null;
    }

    public static Object setupWindow(Window a0, boolean a1, boolean a2, boolean a3) {
        return null;
    }
}
