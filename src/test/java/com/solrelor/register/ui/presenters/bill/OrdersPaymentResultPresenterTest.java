/*
 * Checks that a storage error while the paid amount is being worked out ends up as a toast. The
 * presenter is built on an empty document, and its ordersRepository is replaced by a dynamic proxy
 * whose every method returns Single.error with an SQLiteException. The view is another proxy that
 * answers every call with null. Attaching the view starts the work, and the test then polls
 * Robolectric's toasts for the error message.
 */
package com.solrelor.register.ui.presenters.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteException;
import android.os.Looper;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.viewimpl.bill.OrdersPaymentResultView;
import com.privevex.common.util.Util;

import io.reactivex.Single;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersPaymentResultPresenterTest {

    /** A storage error while the paid amount is calculated is shown to the cashier, not left to crash the app. */
    @Test
    public void aFailedAmountCalculationIsShownAsAnError() throws Exception {
        // Util is initialised with the application before the presenter runs.
        Util.init(RuntimeEnvironment.getApplication());
        OrdersPaymentResultPresenter presenter = new OrdersPaymentResultPresenter(new Document(), null, null);
        // Any repository method the presenter calls returns a failing Single, so the error is hit
        // whichever query runs first.
        presenter.ordersRepository = (IOrdersRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IOrdersRepository.class}, (proxy, method, args) -> Single.error(new SQLiteException("disk I/O error")));

        // Returning null is enough for the view's void callbacks; a view method returning a
        // primitive would throw instead.
        presenter.onFirstViewAttach((OrdersPaymentResultView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OrdersPaymentResultView.class}, (proxy, method, args) -> null));
        // The test sleeps before idling, so that work on another thread can post its result to the
        // main looper. It stops at the first toast, for at most 20 rounds.
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The toast shows the exception's message text unchanged.
        assertEquals("disk I/O error", ShadowToast.getTextOfLatestToast());
    }
}
