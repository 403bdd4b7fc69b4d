package com.solrelor.register.ui.presenters.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrelor.register.AppBase;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.ui.pages.bill.payment.azur.AzurPaymentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import ttk.TtkTerminal;

/** Job 34: a card sale on the built-in terminal (its core on the local socket) through AzurPaymentActivity. */
@RunWith(RobolectricTestRunner.class)
public class AzurPaymentTest {

    @Test
    public void theTerminalsApprovedSaleIsStored() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        TtkTerminal.start();
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 1L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        // The device number the backend gave the activated device; the terminal knows the register by it.
        AccountStorage.getInstance().saveDeviceId("4417");
        Staff cashier = new Staff(7L);
        cashier.setUsername("Anna");
        cashier.setLogin("anna@bean.example");
        cashier.setPersonal_id("");
        Staffs.saveList(Collections.singletonList(cashier));
        AccountStorage.getInstance().setStaffId(7L);
        MainPaymentCashOtherPresenter main = new MainPaymentCashOtherPresenter();
        ((AppBase) RuntimeEnvironment.getApplication()).getAppComponent().inject(main);
        main.paymentDocumentProvider.getCurrentDocument().addTransaction(new Product.Builder().id(3L).name("Cake").type("goods").price(640).measureId(1L).build(), 640, 640, 1, 0, 0);
        main.paymentDocumentProvider.setPaymentType(PaymentType.CARD);

        Robolectric.buildActivity(AzurPaymentActivity.class).setup();
        List<Document> paid = Collections.emptyList();
        for (int i = 0; i < 100 && paid.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            paid = Documents.getDocumentsForCurrentDay();
        }
        assertEquals(1, paid.size());
        assertEquals(640.0, paid.get(0).getFormattedAmount(), 0.001);
    }
}
