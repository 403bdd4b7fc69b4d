package com.solrelor.register;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import backend.BackendServer;

import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ui.pages.AdminSession;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host: runs the app under Robolectric as a device would (the manifest's
 * Application, the backend stand-in as its server, the launcher Activity, the main looper kept
 * running), shows the current screen and takes typed lines: show, tap &lt;id|text&gt;, type &lt;id&gt; &lt;text&gt;, pick &lt;spinner id&gt; &lt;item&gt;, back,
 * long &lt;id|text&gt; (a long press), enter &lt;id&gt; (the keyboard's action key in that field),
 * menu &lt;item&gt;, wait &lt;ms&gt;, png &lt;file&gt;, set &lt;property&gt; &lt;value&gt;, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** The screen each activity was started from, and the request code it was started with (-1: not for a result). */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, Integer> requests = new HashMap<>();
    /** The last toast shown on the screen's print. */
    private Toast toast;
    private Application app;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Host.class, "run"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The backend stand-in, set as the app's server address (what its endpoint input sets).
        SettingProvider.setServerCustomPrefix(BackendServer.start().url());
        // The built-in payment terminal's core on its local socket (a device); its port may be taken.
        try {
            ttk.TtkTerminal.start();
        } catch (java.io.IOException e) {
            System.err.println("The built-in terminal's stand-in did not start: " + e);
        }
        // The verification SDK's server stand-in, set as the SDK's endpoint.
        com.zentano.server.VerificationServer verification = new com.zentano.server.VerificationServer(0);
        verification.start();
        com.solrelor.register.crypto.zentano.ZentanoHelper.setEndpoint(verification.baseUrl());
        // The exchange-rate stand-in, set as the rate server.
        System.setProperty("register.rate.uri", rates.RateServer.start().url());
        // A pick tells the spinner's listener once, on its layout, as on a device (not again from Robolectric's shadow).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The user allows what the app asks for, as on a device set up for the register.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // Bluetooth is on, with a receipt printer paired in the system settings (Settings › Devices finds it).
        AdminSession.pairBluetooth("00:11:22:33:44:56", "Receipt printer");
        // NFC is on (the Syrinia card stand-in is held to it), and the installed app is signed.
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("5a17")};
        // Android creates the manifest's providers at start; Robolectric only on first use.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.solrelor.register.com.squareup.picasso");
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle(1000);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            String arg = line.trim().contains(" ") ? line.trim().substring(w[0].length()).trim() : "";
            try {
                switch (w[0]) {
                    case "show": break;
                    case "tap": tap(find(arg), arg); break;
                    case "long": longPress(find(arg)); break;
                    case "enter": edit(find(arg)).onEditorAction(EditorInfo.IME_ACTION_DONE); break;
                    case "type": type(find(w[1]), w.length > 2 ? w[2] : ""); break;
                    case "pick": pick(find(w[1]), w.length > 2 ? w[2] : ""); break;
                    case "back": back(); break;
                    case "menu": menu(arg); break;
                    case "wait": settle(Long.parseLong(arg)); break;
                    case "png": png(arg); continue;
                    // What the verification's camera stand-ins see (zentano.face.angleY, .smiling, .eyes, ...).
                    case "set": System.setProperty(w[1], w.length > 2 ? w[2] : ""); break;
                    // The device's keyboard closing (or opening): the verification's screens hear it as this local broadcast.
                    case "keyboard": androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(arg.equals("show") ? "KeyboardWillShow" : "KeyboardWillHide")); break;
                    case "quit": return;
                    case "": continue;
                    default: System.out.println("? show | tap <id|text> | long <id|text> | type <id> <text> | enter <id> | pick <spinner id> <item> | back | menu <item> | wait <ms> | png <file> | set <property> <value> | keyboard hide|show | quit"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle(500);
            if (activities.isEmpty()) {
                System.out.println("== the app has closed");
                return;
            }
            show();
        }
    }

    private void start(Intent intent, int requestCode) throws Exception {
        // A chooser starts the app that answers its intent, as Android's does with one; what no activity answers starts nothing.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (intent.getComponent() == null) intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        if (intent.getComponent() == null) {
            System.out.println("! no app answers " + intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (cls == com.solrelor.register.ui.activities.MainActivity.class) {
            // Android hands the main screen's bindService the running printer service's binder; Robolectric a null one.
            Service printer = Robolectric.buildService(com.solrelor.register.service.PrinterService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, printer.getClass()), printer.onBind(new Intent(app, printer.getClass())));
        }
        Activity caller = activities.isEmpty() ? null : current();
        // The device turns as the screen's declared orientation asks (the verification's selfie is landscape).
        android.content.pm.ActivityInfo declared = intent.resolveActivityInfo(app.getPackageManager(), 0);
        boolean landscape = declared != null && declared.screenOrientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        shadowOf(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay()).setRotation(landscape ? android.view.Surface.ROTATION_90 : android.view.Surface.ROTATION_0);
        // The screen it was started from goes to the background (paused, its event subscriptions dropped).
        if (caller != null) activities.get(activities.size() - 1).pause();
        activities.add(Robolectric.buildActivity(cls, intent).setup());
        callers.put(current(), caller);
        requests.put(current(), requestCode);
    }

    /** Runs the main looper for ms of the clock, as the servers answer meanwhile, starting the activities and services the app asks for. */
    private void settle(long ms) throws Exception {
        long start = System.currentTimeMillis();
        for (long t = 0, now; t <= ms; t = now) {
            Thread.sleep(10);
            now = System.currentTimeMillis() - start;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - t));
            for (IntentForResult i; (i = shadowOf(app).getNextStartedActivityForResult()) != null; ) start(i.intent, i.requestCode);
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, i).create().startCommand(0, 1);
            }
            for (int k = activities.size() - 1; k >= 0; k--) {
                if (activities.get(k).get().isFinishing()) {
                    boolean top = k == activities.size() - 1;
                    Activity done = (top ? activities.remove(k).pause() : activities.remove(k)).stop().destroy().get();
                    Activity caller = callers.remove(done);
                    int request = requests.remove(done);
                    // Android hands what the finished one set to the screen that started it for a result, under that request code.
                    if (caller != null && request >= 0) shadowOf(caller).callOnActivityResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    if (top && !activities.isEmpty()) activities.get(activities.size() - 1).resume();
                }
            }
        }
    }

    private Activity current() {
        return activities.get(activities.size() - 1).get();
    }

    /** The top dialog's window, else the activity's. */
    private View window() {
        Dialog dialog = dialog();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Only a popup that takes focus (a spinner's list) is the window typed lines go to, not a tip shown over a field.
        if (popup != null && popup.isShowing() && popup.isFocusable()) return popup.getContentView();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The dialog on top of the current activity: a dialog fragment's, else the last one shown (not another activity's). */
    private Dialog dialog() {
        Dialog dialog = current() instanceof FragmentActivity ? topDialog(((FragmentActivity) current()).getSupportFragmentManager()) : null;
        Dialog latest = ShadowDialog.getLatestDialog();
        // The last dialog shown may belong to the screen under this one.
        if (dialog == null && latest != null && latest.isShowing() && (latest.getOwnerActivity() == null || latest.getOwnerActivity() == current())) dialog = latest;
        return dialog;
    }

    private Dialog topDialog(FragmentManager fm) {
        Dialog top = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                top = ((DialogFragment) f).getDialog();
            }
            Dialog child = f.isAdded() ? topDialog(f.getChildFragmentManager()) : null;
            if (child != null) top = child;
        }
        return top;
    }

    private void show() {
        System.out.println("== " + current().getClass().getSimpleName() + (window() != current().getWindow().getDecorView() ? " + dialog" : ""));
        if (ShadowToast.getLatestToast() != toast && (toast = ShadowToast.getLatestToast()) != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        print(window(), "");
        System.out.flush();
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = name(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (text.isEmpty() && v instanceof TextView && ((TextView) v).getHint() != null) text = "(" + ((TextView) v).getHint() + ")";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + (id.isEmpty() ? "" : "#" + id + " ") + v.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : " \"" + text.replace("\n", "\\n") + "\"")
                    + (v.isEnabled() ? "" : " disabled") + (v instanceof Checkable && ((Checkable) v).isChecked() ? " checked" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + " ");
        }
    }

    /** The view's resource name, "" for none (the verification tests name views as the host does). */
    public static String name(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) return "";
        return v.getResources().getResourceEntryName(v.getId());
    }

    /** Why a device's finger does nothing on this view (greyed out or not shown), else null; the verification tests refuse as the host does. */
    public static String refusal(View v, String key) {
        if (v.isShown() && v.isEnabled()) return null;
        return (v.isShown() ? "disabled: " : "not shown: ") + (name(v).isEmpty() ? key : name(v));
    }

    private View find(String key) {
        View v = find(window(), key);
        if (v == null) throw new IllegalArgumentException("no view " + key);
        return v;
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (key.equals(name(v)) || (v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            // Last drawn first, as a finger meets it: screens stacked in one container keep the ones under them.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(View v, String key) {
        while (!v.hasOnClickListeners() && !v.isClickable() && !(v.getParent() instanceof android.widget.AbsListView) && v.getParent() instanceof View) v = (View) v.getParent();
        String refused = refusal(v, key);
        if (refused != null) {
            System.out.println("! " + refused);
            return;
        }
        if (v.getParent() instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else v.performClick();
    }

    private void longPress(View v) {
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
    }

    /** Chooses the item showing text in the spinner with that id (or the spinner inside it). */
    private void pick(View v, String text) {
        Spinner spinner = spinner(v);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (find(spinner.getAdapter().getDropDownView(i, null, spinner), text) != null) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new IllegalArgumentException("no item " + text);
    }

    private Spinner spinner(View v) {
        for (int i = 0; !(v instanceof Spinner) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Spinner s = spinner(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return v instanceof Spinner ? (Spinner) v : null;
    }

    private void type(View v, String text) {
        EditText edit = edit(v);
        if (edit == null) throw new IllegalArgumentException("no text field there");
        edit.requestFocus();
        edit.setText(text);
    }

    private EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private void back() {
        Dialog dialog = dialog();
        if (dialog != null) dialog.onBackPressed();
        else current().onBackPressed();
    }

    private void menu(String title) {
        if (menu(window(), title)) return;
        Menu options = shadowOf(current()).getOptionsMenu();
        for (int i = 0; options != null && i < options.size(); i++) {
            MenuItem item = options.getItem(i);
            if (item.isVisible() && title.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                current().onOptionsItemSelected(item);
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + title);
    }

    private boolean menu(View v, String title) {
        if (v instanceof Toolbar) {
            Menu m = ((Toolbar) v).getMenu();
            for (int i = 0; i < m.size(); i++) {
                MenuItem item = m.getItem(i);
                if (item.isVisible() && (title.equalsIgnoreCase(String.valueOf(item.getTitle())) || title.equals(name(item.getItemId())))) {
                    return m.performIdentifierAction(item.getItemId(), 0);
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (menu(((ViewGroup) v).getChildAt(i), title)) return true;
            }
        }
        return false;
    }

    private String name(int id) {
        return (id >>> 24) == 0x7f ? app.getResources().getResourceEntryName(id) : "";
    }

    private void png(String file) throws Exception {
        View v = window();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
