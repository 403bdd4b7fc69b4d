package com.solrelor.register.ui.presenters.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.solrelor.register.AppBase;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.pages.bill.payment.card.PaymentByCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import ibox.pro.sdk.external.PaymentController;

/** Job 29: a card payment on PaymentByCardActivity through the card SDK with the built-in reader. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    @Test
    public void aCardPaymentIsStoredWithTheSdksTransaction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 1L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        Staff cashier = new Staff(7L);
        cashier.setUsername("Anna");
        cashier.setLogin("anna@bean.example");
        cashier.setPersonal_id("");
        Staffs.saveList(Collections.singletonList(cashier));
        AccountStorage.getInstance().setStaffId(7L);
        PaymentAccount.saveActivationData("cashier@bean.example", "7731");
        SettingProvider.getInstance().setReaderType(PaymentController.ReaderType.TTK);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        MainPaymentCashOtherPresenter main = new MainPaymentCashOtherPresenter();
        ((AppBase) app).getAppComponent().inject(main);
        PaymentDocumentProvider provider = main.paymentDocumentProvider;
        provider.getCurrentDocument().addTransaction(new Product.Builder().id(3L).name("Cake").type("goods").price(500).measureId(1L).build(), 500, 500, 1, 0, 0);
        provider.setPaymentType(PaymentType.CARD);

        Robolectric.buildActivity(PaymentByCardActivity.class).setup();
        List<Document> paid = Collections.emptyList();
        for (int i = 0; i < 100 && paid.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            paid = Documents.getDocumentsForCurrentDay();
        }
        assertEquals(1, paid.size());
        assertEquals(500.0, paid.get(0).getFormattedAmount(), 0.001);
        PaymentTransaction transaction = PaymentTransactions.getByDocumentHash(paid.get(0).getDocument_hash()).get(0);
        assertEquals(1, PaymentController.getInstance().getTransactionByID(app, transaction.getTransaction_id()).getTransactions().size());
    }
}
