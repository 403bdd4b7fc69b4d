package com.solrelor.register.ui.presenters.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Client;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.ui.pages.bill.payment.SuccessPayActivity;
import com.solrelor.register.ui.pages.bill.payment.credit.PaymentCreditDialog;
import com.solrelor.register.ui.views.PriceView;
import com.solrelor.register.ui.views.input.AutocompleteInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

/** Job 32: a sale on credit through PaymentCreditDialog, for a known client with a deposit. */
@RunWith(RobolectricTestRunner.class)
public class CreditSaleTest {

    @Test
    public void aCreditSaleIsStoredAsCreditWithItsDeposit() throws Exception {
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 1L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        Staff cashier = new Staff(7L);
        cashier.setUsername("Anna");
        cashier.setLogin("anna@bean.example");
        cashier.setPersonal_id("");
        Staffs.saveList(Collections.singletonList(cashier));
        AccountStorage.getInstance().setStaffId(7L);
        new Client(0L, "Ivan Petrov", "79001234567").insertOrReplace();
        MainPaymentCashOtherPresenter main = new MainPaymentCashOtherPresenter();
        ((AppBase) RuntimeEnvironment.getApplication()).getAppComponent().inject(main);
        main.paymentDocumentProvider.getCurrentDocument().addTransaction(new Product.Builder().id(3L).name("Cake").type("goods").price(1200).measureId(1L).build(), 1200, 1200, 1, 0, 0);

        // The receipt posts the dialog to the screen on top (CurrentDocumentPresenter.selectPaymentMethod).
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        AppCompatActivity screen = host.setup().get();
        PaymentCreditDialog dialog = PaymentCreditDialog.createInstance(main.paymentDocumentProvider.getCurrentDocument().getTotalAmount());
        dialog.show(screen.getSupportFragmentManager(), "credit");
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView client = ((AutocompleteInput) dialog.getDialog().findViewById(R.id.clientSpinner)).getEditText();
        client.setText("Ivan Petrov");
        client.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((PriceView) dialog.getDialog().findViewById(R.id.depositView)).setText("200");
        dialog.getDialog().findViewById(R.id.btnRefundCash).performClick();

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(SuccessPayActivity.class.getName(), next.getComponent().getClassName());
        Document sale = Documents.getByDocumentHash(next.getLongExtra("EXTRA_DOCUMENT_HASH", 0));
        assertEquals(OperationType.credit, sale.getOperationType());
        assertEquals(200.0, sale.getDeposit(), 0.001);
    }
}
