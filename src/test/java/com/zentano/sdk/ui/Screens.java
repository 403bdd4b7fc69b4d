package com.zentano.sdk.ui;

import static com.solrelor.register.Host.name;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrelor.register.Host;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.crypto.zentano.ZentanoHelper;
import com.zentano.sdk.VerificationClient;
import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.ui.stages.StageActivity;
import com.zentano.sdk.ui.verification.VerificationActivity;
import com.zentano.server.VerificationServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDisplay;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's screens run as Android runs them: a screen started by the one on top opens over it,
 * and a screen that finishes hands its result to the one that started it.
 */
final class Screens {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code each screen was started with, null when it was not started for a result. */
    private final List<Integer> requests = new ArrayList<>();
    final List<String> opened = new ArrayList<>();
    /** The result the host app's screen got, or null. */
    Integer hostResult;

    /** Runs the main looper for ms of device time. */
    void settle(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (IntentForResult next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() == null) continue;
                opened.add(next.intent.getComponent().getClassName());
                Class<? extends Activity> cls = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                // A screen started with FORWARD_RESULT takes over its starter's request.
                boolean forward = (next.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0;
                requests.add(next.requestCode >= 0 ? Integer.valueOf(next.requestCode) : forward ? requests.set(stack.size() - 1, null) : null);
                // The display turns as the screen's declared orientation asks.
                ActivityInfo declared = next.intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
                boolean landscape = declared != null && declared.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(landscape ? Surface.ROTATION_90 : Surface.ROTATION_0);
                stack.add(Robolectric.buildActivity(cls, next.intent).setup());
            }
            for (int k = stack.size() - 1; k >= 0; k--) {
                Activity a = stack.get(k).get();
                if (!a.isFinishing()) continue;
                Integer request = requests.remove(k);
                stack.remove(k);
                if (request != null && k == 1) hostResult = shadowOf(a).getResultCode();
                if (request != null && k > 0) {
                    shadowOf(stack.get(k - 1).get()).callOnActivityResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
            }
        }
    }

    /** Runs until the top screen is of this class, for at most ms. */
    void settleUntil(Class<? extends Activity> screen, long ms) throws Exception {
        for (long t = 0; t < ms && !screen.isInstance(top()); t += 100) settle(100);
        if (!screen.isInstance(top())) throw new AssertionError("not on " + screen.getSimpleName() + ": " + dump());
    }

    /** Runs until a view with this resource name or text shows on the top screen, for at most ms. */
    void settleUntil(String key, long ms) throws Exception {
        for (long t = 0; t < ms && lookup(key) == null; t += 100) settle(100);
        find(key);
    }

    /** The host app's screen, at the bottom: the SDK's first screen is started for a result from it. */
    Activity host() {
        stack.add(Robolectric.buildActivity(Activity.class).setup());
        requests.add(null);
        return host = top();
    }

    Activity host;

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Starts the server, points the SDK at it and opens the flow as the register does (request 100). */
    void startVerification(VerificationServer server) throws Exception {
        startVerification(server, VerificationMode.SINGLE_STAGE);
    }

    /** As above, asking the SDK for the stages of this mode (ALL_STAGES: address, enhanced and the rest too). */
    void startVerification(VerificationServer server, VerificationMode mode) throws Exception {
        server.start();
        AccountStorage.createInstance(RuntimeEnvironment.getApplication());
        ZentanoHelper.setEndpoint(server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ZentanoHelper.init(PaymentType.CRYPTO, null);
        VerificationClient.getInstance().startForResult(host(), 100, mode);
        // One stage opens at once; several are listed on the overview first.
        settleUntil(mode == VerificationMode.SINGLE_STAGE ? StageActivity.class : VerificationActivity.class, 5000);
    }

    /** The visible view with this resource name or text on the top screen. */
    View find(String key) {
        View v = lookup(key);
        if (v == null) throw new AssertionError("no view " + key + " on " + dump());
        return v;
    }

    /** The visible view with this resource name or text, in a list open over the top screen or on the screen; null when none. */
    private View lookup(String key) {
        View v = find(window(), key);
        return v != null ? v : find(top().getWindow().getDecorView(), key);
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (key.equals(name(v)) || (v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    void tap(String key) throws Exception {
        click(find(key), key);
    }

    /** Ticks the button with this resource name or text inside the one named parent (a question's Yes or No). */
    void tick(String parent, String key) throws Exception {
        View v = find(find(parent), key);
        if (v == null) throw new AssertionError("no view " + key + " in " + parent + " on " + dump());
        pressable(v, key);
        v.performClick();
        settle(300);
    }

    private void click(View v, String key) throws Exception {
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
        pressable(v, key);
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        settle(300);
    }

    /** As the host refuses a tap: a device's finger does nothing on a view greyed out or not shown. */
    private void pressable(View v, String key) {
        String refused = Host.refusal(v, key);
        if (refused != null) throw new AssertionError(refused + " on " + dump());
    }

    void type(String key, String text) throws Exception {
        EditText edit = edit(find(key));
        edit.requestFocus();
        edit.setText(text);
        settle(300);
    }

    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The device's keyboard closes: the step page shows Next again. */
    void hideKeyboard() throws Exception {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("KeyboardWillHide"));
        settle(300);
    }

    /** The visible views below this one beside it (a field's message in its labelled box), as dump writes them. */
    String below(String key) {
        View v = find(key);
        ViewGroup parent = (ViewGroup) v.getParent();
        StringBuilder out = new StringBuilder();
        for (int i = parent.indexOfChild(v) + 1; i < parent.getChildCount(); i++) dump(parent.getChildAt(i), "", out);
        return out.toString();
    }

    /** A list open over the top screen (a spinner's popup), else the top screen's window. */
    private View window() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : top().getWindow().getDecorView();
    }

    /** The top screen: its class and visible views (resource name, text). */
    String dump() {
        StringBuilder out = new StringBuilder(top().getClass().getSimpleName()).append('\n');
        dump(window(), "", out);
        return out.toString();
    }

    private void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = name(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (v instanceof TextView && ((TextView) v).getError() != null) text += " !" + ((TextView) v).getError();
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(id.isEmpty() ? "" : "#" + id + " ").append(v.getClass().getSimpleName())
                    .append(text.isEmpty() ? "" : " \"" + text + "\"").append(v.isEnabled() ? "" : " disabled").append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ", out);
        }
    }
}
