/*
 * Checks the background status check for link payments and the notification it posts.
 * pendingLinkPayment seeds a currency, a cashier and a card-payment account, and builds a 450
 * document with the LINK type. It then drains the card SDK's payment observable and stores the
 * result as a PENDING document. checkedByTheService starts CheckStatusService tick by tick and
 * re-reads that document until it is SUCCESS. The tests then inspect the shadow
 * NotificationManager: the notification count, the activity the notification opens and the
 * notification's channel.
 */
package com.solrelor.register.ui.presenters.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solrelor.register.AppBase;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.ibox.IboxInfo;
import com.solrelor.register.components.ibox.TransactionFinishedInfo;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.ibox.IboxPaymentHelper;
import com.solrelor.register.payment.LocalPaymentHelper;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.service.CheckStatusService;
import com.solrelor.register.ui.pages.login.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;

import ibox.pro.sdk.external.PaymentController;

/**
 * Job 35: CheckStatusService asks the card SDK about a receipt whose link payment was still in
 * process; job 36: the notification it posts opens that receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentStatusTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStatusCheckStoresTheLinkPaymentAsPaidAndNotifies() throws Exception {
        Document checked = checkedByTheService(pendingLinkPayment());
        assertEquals(PaymentStatus.SUCCESS.getCode(), checked.getPayment_status());
        // Exactly one notification is expected for the one receipt that changed.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void thePaymentNotificationOpensTheReceipt() throws Exception {
        Document checked = checkedByTheService(pendingLinkPayment());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Fires the notification's PendingIntent and then runs the looper, so the activity start
        // it causes is recorded.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // No main screen runs, so the receipt opens after the staff login.
        assertEquals(NewLoginActivity.class.getName(), opened.getComponent().getClassName());
        // The receipt is passed by its document hash; the default of 0 makes a missing extra fail.
        assertEquals(checked.getDocument_hash(), opened.getLongExtra("EXTRA_DOCUMENT_HASH", 0));
    }

    /** From Android 8 a notification shows only on a channel the app has created. */
    @Test
    public void thePaymentNotificationIsPostedOnAChannelThatExists() throws Exception {
        checkedByTheService(pendingLinkPayment());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // getNotificationChannel returns null for an id with no created channel, so the check
        // fails in that case.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    /** The alarm starts the service every 15 s: the customer pays the link between two checks. */
    private Document checkedByTheService(Document pending) throws Exception {
        // The service is created once, and every tick below starts it again with a new start id.
        ServiceController<CheckStatusService> service = Robolectric.buildService(CheckStatusService.class).create();
        Document checked = pending;
        // Up to 10 ticks; each one runs the looper 20 times for 100 ms, with 50 ms of real sleep
        // between runs. The loop stops at the first tick that leaves the document SUCCESS. It
        // returns the last state read even if that never happens, and the callers' assertions
        // catch that.
        for (int tick = 0; tick < 10 && checked.getPayment_status() != PaymentStatus.SUCCESS.getCode(); tick++) {
            service.startCommand(0, tick);
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            // Re-reads by hash, because the service writes the new status to the store and not
            // into the `pending` object.
            checked = Documents.getByDocumentHash(pending.getDocument_hash());
        }
        return checked;
    }

    /** A link payment the card SDK took and the app stored while it was in process, as IboxPaymentPresenter does. */
    private Document pendingLinkPayment() {
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 1L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        Staff cashier = new Staff(7L);
        cashier.setUsername("Anna");
        cashier.setLogin("anna@bean.example");
        cashier.setPersonal_id("");
        Staffs.saveList(Collections.singletonList(cashier));
        AccountStorage.getInstance().setStaffId(7L);
        // A card-payment account must exist for the card SDK path.
        PaymentAccount.saveActivationData("cashier@bean.example", "7731");
        // A local presenter is injected only to reach the current payment document provider.
        MainPaymentCashOtherPresenter main = new MainPaymentCashOtherPresenter();
        ((AppBase) app).getAppComponent().inject(main);
        main.paymentDocumentProvider.getCurrentDocument().addTransaction(new Product.Builder().id(3L).name("Cake").type("goods").price(450).measureId(1L).build(), 450, 450, 1, 0, 0);
        main.paymentDocumentProvider.setPaymentType(PaymentType.LINK);
        // PaymentInfo is built after the type is set, so it carries LINK.
        PaymentInfo paymentInfo = new PaymentInfo(main.paymentDocumentProvider);
        Document pending = null;
        // blockingIterable consumes the observable on this thread until it completes. Only
        // TransactionFinishedInfo items store a document; if several arrive, the last stored one
        // is kept, and if none arrives `pending` stays null.
        for (IboxInfo info : IboxPaymentHelper.getInstance().createPaymentObservable(null, PaymentController.getInstance(), paymentInfo).blockingIterable()) {
            if (info instanceof TransactionFinishedInfo) {
                pending = LocalPaymentHelper.savePreviouslyPaymentData(paymentInfo, ((TransactionFinishedInfo) info).getTransactionItem());
            }
        }
        assertEquals(PaymentStatus.PENDING.getCode(), pending.getPayment_status());
        return pending;
    }
}
