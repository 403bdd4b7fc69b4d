package com.solrelor.register.ui.pages.reports;

import static org.junit.Assert.assertTrue;

import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.ui.pages.AdminSession;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.SysTools;

import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The day summary (63) of today's cash sale of two packs of coffee beans and a machine cleaning, stored as a payment stores it. */
@RunWith(RobolectricTestRunner.class)
public class DaySummaryJobTest {
    private AdminSession session;

    @Before
    public void start() throws Exception {
        session = new AdminSession();
        Date now = SysTools.getDateWithoutMs(new Date());
        String dateTime = ServerTimeUtil.convertDateTime(now);
        long hash = HashCodeHelper.generateDocumentUniqueId("1-17", dateTime);
        Documents.saveList(Collections.singletonList(new Document.Builder()
                .document_number("1-17").document_date_time(dateTime).document_date_time_long(now.getTime())
                .document_hash(hash).parent_document_hash(0L)
                .operation_id_remote(OperationType.payment.getRemoteId()).operation_id_local(OperationType.payment.getLocalId())
                .date(ServerTimeUtil.convertDate(now)).time(ServerTimeUtil.convertTime(now)).payType(PayType.cash.getId()).deposit(3400.0).remind(false)
                .returnedDate(0L).login("admin@beancorner.example").username("Olga Admin").user_personal_id("")
                .store_id(1L).timestamp(0L).msutId(0L).currency_id(1).client_email("")
                .payment_status(PaymentStatus.SUCCESS.getCode()).payment_property_type(PaymentProperty.FULL.getCode())
                .mz_id("").source_id("KASSA").receipt_phone("").server_payment_place("")
                .add_detail_name("").add_detail_value("").build()));
        new Transaction.Builder().id(hash + 1).document_hash(hash).document_number("1-17").document_date_time(dateTime)
                .product_id(101).product_name("Coffee beans 1 kg").count(2).stnds(20.0).initial_price(950).price(950)
                .measureId(1).timestamp(0L).currency_id(1).product_type("1").marking_tag("").marking_raw("")
                .build().insertOrReplace();
        new Transaction.Builder().id(hash + 2).document_hash(hash).document_number("1-17").document_date_time(dateTime)
                .product_id(103).product_name("Coffee machine cleaning").count(1).stnds(20.0).initial_price(1500).price(1500)
                .measureId(1).timestamp(0L).currency_id(1).product_type("2").marking_tag("").marking_raw("")
                .build().insertOrReplace();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void daySummaryAddsUpTheDaysCashPayments() {
        session.main.showScreen(MainScreen.REPORTS);
        AdminSession.until(() -> session.screen().contains("Coffee beans 1 kg"));
        // The day's total and its cash part, then the top sales, each by its own lines: two packs for 1900.
        assertTrue(session.screen(), session.screen().contains("₽3 400,00|Average receipt|") && session.screen().contains("|Cash|₽3 400,00|"));
        assertTrue(session.screen(), session.screen().contains("Coffee beans 1 kg|₽1 900,00|2.0 pcs"));
    }

    /** A pack refunded today from a prepaid sale of an earlier day, which this device does not keep, comes off the day's total. */
    @Test
    public void aPrepaidSaleOfAnEarlierDayRefundedTodayComesOffTheTotal() {
        Date now = SysTools.getDateWithoutMs(new Date());
        String dateTime = ServerTimeUtil.convertDateTime(now);
        long hash = HashCodeHelper.generateDocumentUniqueId("1-18", dateTime);
        Documents.saveList(Collections.singletonList(new Document.Builder()
                .document_number("1-18").document_date_time(dateTime).document_date_time_long(now.getTime())
                .document_hash(hash).parent_document_hash(HashCodeHelper.generateDocumentUniqueId("1-9", "2020-01-10 10:00:00"))
                .operation_id_remote(OperationType.refund.getRemoteId()).operation_id_local(OperationType.refund.getLocalId())
                .date(ServerTimeUtil.convertDate(now)).time(ServerTimeUtil.convertTime(now)).payType(PayType.cash.getId()).deposit(950.0).remind(false)
                .returnedDate(0L).login("admin@beancorner.example").username("Olga Admin").user_personal_id("")
                .store_id(1L).timestamp(0L).msutId(0L).currency_id(1).client_email("").prepayment_amount(500.0)
                .payment_status(PaymentStatus.SUCCESS.getCode()).payment_property_type(PaymentProperty.FULL.getCode())
                .mz_id("").source_id("KASSA").receipt_phone("").server_payment_place("")
                .add_detail_name("").add_detail_value("").build()));
        new Transaction.Builder().id(hash + 1).document_hash(hash).document_number("1-18").document_date_time(dateTime)
                .product_id(101).product_name("Coffee beans 1 kg").count(1).stnds(20.0).initial_price(950).price(950)
                .measureId(1).timestamp(0L).currency_id(1).product_type("1").marking_tag("").marking_raw("")
                .build().insertOrReplace();
        session.main.showScreen(MainScreen.REPORTS);
        AdminSession.until(() -> session.screen().contains("Coffee beans 1 kg"));
        assertTrue(session.screen(), session.screen().contains("₽2 450,00"));
    }
}
