package com.solrelor.register.ui.presenters.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.pages.bill.payment.cash_other.PaymentCashOtherActivity;
import com.solrelor.register.ui.views.CashView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Job 27: a receipt paid in cash on PaymentCashOtherActivity. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCashTest {

    /** The default bus outlives one test's Application: a sticky payment event of an earlier test would reach this one's screens. */
    @Before
    public void clearStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void cashOverTheTotalShowsTheChangeAndStoresAPaidDocument() throws Exception {
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 1L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        Staff cashier = new Staff(7L);
        cashier.setUsername("Anna");
        cashier.setLogin("anna@bean.example");
        cashier.setPersonal_id("");
        Staffs.saveList(Collections.singletonList(cashier));
        AccountStorage.getInstance().setStaffId(7L);
        MainPaymentCashOtherPresenter main = new MainPaymentCashOtherPresenter();
        ((AppBase) RuntimeEnvironment.getApplication()).getAppComponent().inject(main);
        PaymentDocumentProvider provider = main.paymentDocumentProvider;
        provider.getCurrentDocument().addTransaction(new Product.Builder().id(3L).name("Cake").type("goods").price(730).measureId(1L).build(), 730, 730, 1, 0, 0);
        provider.setPaymentType(PaymentType.CASH);

        Activity screen = Robolectric.buildActivity(PaymentCashOtherActivity.class).setup().get();
        ((CashView) screen.findViewById(R.id.amount_cash_view)).getEdit().setText("1000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(270.0, ((CashView) screen.findViewById(R.id.change_cash_view)).getValue(), 0.001);

        screen.findViewById(R.id.btn_continue).performClick();
        List<Document> paid = Collections.emptyList();
        for (int i = 0; i < 100 && paid.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            paid = Documents.getDocumentsForCurrentDay();
        }
        assertEquals(1, paid.size());
        assertEquals(730.0, paid.get(0).getFormattedAmount(), 0.001);
        assertEquals(PayType.cash, paid.get(0).getPayTypeEnum());
    }
}
