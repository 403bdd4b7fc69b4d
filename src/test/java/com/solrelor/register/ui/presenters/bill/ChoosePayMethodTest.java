/*
 * Checks that tapping pay on MainActivity offers a chooser, and that picking "other card" starts
 * PaymentCashOtherActivity. The test saves a currency, a cashier and a measure, allows the
 * other-card method, and puts an item of 730 on the current document. It also registers the
 * Picasso provider and binds a real PrinterService so the main screen can start. It then taps pay,
 * waits for a DialogFragment to appear, and finds the option by its label. Last, it checks the
 * started intent, the request code and the payment type now on the provider.
 */
package com.solrelor.register.ui.presenters.bill;

import static org.junit.Assert.assertEquals;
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

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.pages.bill.payment.cash_other.PaymentCashOtherActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.shadows.ShadowActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

/** Job 26: the receipt's pay button offers the allowed methods; the one tapped opens its payment screen. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePayMethodTest {

    @Test
    public void choosingOtherCardOpensTheCashAndOtherPaymentScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 1L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        Staff cashier = new Staff(7L);
        cashier.setUsername("Anna");
        cashier.setLogin("anna@bean.example");
        cashier.setPersonal_id("");
        Staffs.saveList(Collections.singletonList(cashier));
        AccountStorage.getInstance().setStaffId(7L);
        // Measure id 1 matches the item's measureId, so the receipt can show the item's unit.
        Measures.saveList(Collections.singletonList(new Measure(1L, "pc", "piece", 0, "pc", "piece", 0, "", "")));
        // Other card is allowed here so the chooser has that option to tap.
        SettingProvider.setAllowOtherCard(true);
        MainPaymentCashOtherPresenter main = new MainPaymentCashOtherPresenter();
        ((AppBase) app).getAppComponent().inject(main);
        main.paymentDocumentProvider.getCurrentDocument().addTransaction(new Product.Builder().id(3L).name("Cake").type("goods").price(730).measureId(1L).build(), 730, 730, 1, 0, 0);

        // The Picasso content provider is registered under the authority made from the app's
        // package prefix, because the main screen is built on a component that expects it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrelor.register.com.squareup.picasso");
        // A real PrinterService is created, and its binder is returned whenever the application
        // binds to that component. This gives MainActivity a connected printer service under
        // Robolectric.
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), printer.onBind(new Intent(app, PrinterService.class)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = controller.get();
        // One second of looper time lets the main screen's posted startup work run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        screen.findViewById(R.id.btnPay).performClick();
        DialogFragment chooser = null;
        // Up to 50 rounds of 100 ms looper time and a 50 ms sleep. In each round the last
        // DialogFragment found among the activity's fragments is kept.
        for (int i = 0; i < 50 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) chooser = (DialogFragment) f;
        }
        // The option is found by its displayed label, taken from CARD_OTHER's name resource, so
        // the lookup follows the current locale. It throws if no chooser appeared.
        View otherCard = find(chooser.getDialog().getWindow().getDecorView(), app.getString(PaymentType.CARD_OTHER.getPaymentNameRes()));
        otherCard.performClick();
        // The click's result is delivered after the looper runs, so the started activity is read
        // only after one more second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Robolectric records activities started for a result on the shadow activity; this reads
        // the next one recorded.
        ShadowActivity.IntentForResult payment = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PaymentCashOtherActivity.class.getName(), payment.intent.getComponent().getClassName());
        // 204 is the request code the main screen is expected to use for the cash-and-other
        // payment screen.
        assertEquals(204, payment.requestCode);
        assertEquals(PaymentType.CARD_OTHER, main.paymentDocumentProvider.getPaymentType());
        // The main screen leaves the default bus and its started flag to the next test.
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly.
     * contentEquals also matches styled CharSequence text, and the method returns null when
     * nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
