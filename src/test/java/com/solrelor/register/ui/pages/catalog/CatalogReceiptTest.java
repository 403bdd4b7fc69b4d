package com.solrelor.register.ui.pages.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.network.requests.account.StaffListRequest;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.sync.helper.FirstSyncDataHelper;
import com.solrelor.register.ui.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The catalog and current receipt jobs from the main screen, after activation, staff login and the
 * first load of the backend stand-in's catalog (Coffee beans 950, Milk 90 marked, cleaning 1500).
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogReceiptTest {

    private BackendServer server;
    private FragmentActivity main;

    @Before
    public void loggedInOnTheMainScreen() throws Exception {
        AccountStorage.getInstance().resetData();
        server = BackendServer.start();
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
        List<Staff> staffs = Staffs.updateStaffList(new StaffListRequest().getObservable().blockingFirst().getData().getCollection());
        Staffs.saveList(staffs);
        AccountStorage.getInstance().setStaffId(staffs.get(0).getId());
        new FirstSyncDataHelper(AccountStorage.getInstance(), null).firstDataLoad(1).blockingAwait();
        AccountStorage.getInstance().setStoreId(1);

        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrelor.register.com.squareup.picasso");
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), printer.onBind(new Intent(app, PrinterService.class)));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Job 15: two products tapped in the catalog, each added from its position dialog, make a receipt of their sum. */
    @Test
    public void twoProductsFromTheCatalogMakeAReceiptOfTheirSum() {
        tap(main.findViewById(R.id.cv_launcher_goods_sales));
        tap(text("Coffee beans 1 kg"));
        tap(dialogView(R.id.save_button));
        tap(text("Coffee machine cleaning"));
        tap(dialogView(R.id.save_button));
        assertEquals("₽2450", ((TextView) main.findViewById(R.id.receipt_total)).getText().toString());
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    private View dialogView(int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
        }
        return null;
    }

    private View text(String text) {
        return find(main.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
