/*
 * Checks that DocumentCreator.postponeAndSave leaves a stored document's transactions alone when
 * the postponed receipt it saves has the same document number. Under Robolectric, the test stores
 * a national currency, a cashier and a finished sale with one line. It then builds a
 * CurrentDocument holding a matching tea line and postpones it. Finally it reads the document
 * found by that number back and counts its lines.
 */
package com.solrelor.register.payment;

import static org.junit.Assert.assertEquals;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.payment.current_document.CurrentDocument;
import com.solrelor.register.sync.HashCodeHelper;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PostponedDocumentCreatorTest {

    /** A new postponed receipt whose number a stored sale already has leaves that sale's lines with it. */
    @Test
    public void aPostponedReceiptWithATakenNumberLeavesTheStoredLines() {
        // Initialises the shared utility with the Robolectric application before any storage or
        // DAO call in the test.
        Util.init(RuntimeEnvironment.getApplication());
        // The stored sale, its line and the new receipt all use currency id 643, and this is also
        // the id made national just below.
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 0L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        Staff cashier = new Staff(7L);
        cashier.setUsername("Anna");
        cashier.setLogin("anna@bean.example");
        cashier.setPersonal_id("");
        // The cashier is stored first and then selected as the current staff member by the same
        // id, 7.
        Staffs.saveList(Collections.singletonList(cashier));
        AccountStorage.getInstance().setStaffId(7L);
        // A successful payment with number "1" and hash 500; the receipt postponed below shares
        // this number.
        new Document.Builder()
                .document_hash(500L).parent_document_hash(0L).document_number("1")
                .document_date_time("2026-12-16 10:15:00")
                .operation_id_local(OperationType.payment.getLocalId())
                .payType(1).currency_id(643L).payment_status(PaymentStatus.SUCCESS.getCode()).timestamp(0L)
                .username("Anna").user_personal_id("").source_id("KASSA")
                .server_payment_place("").add_detail_name("").add_detail_value("")
                .build().insertOrReplace();
        // The sale's only line points at hash 500 and number "1"; HashCodeHelper derives its id
        // from the number, the product id and further arguments.
        Transactions.saveList(Collections.singletonList(new Transaction.Builder()
                .id(HashCodeHelper.generateTransactionUniqueId("1", 3L, 100, 0, null)).document_hash(500L).document_number("1")
                .document_date_time("").container("c-tea").product_id(3L).product_name("Tea").count(1).initialPrice(100).price(100)
                .measureId(1L).currency_id(643L).product_type("goods").marking_raw("").build()));
        CurrentDocument current = new CurrentDocument(new EventBus());
        // The same tea with initial price 100, price 100 and count 1, so the postponed receipt
        // carries a line like the stored one.
        current.addTransaction(new Product.Builder().id(3L).name("Tea").type("goods").price(100).measureId(1L).build(), 100, 100, 1, 0, 20);

        DocumentCreator.postponeAndSave(current);

        // Exactly one line must remain under number "1"; zero would mean postponing dropped the
        // sale's line.
        assertEquals(1, Documents.getByDocumentNumber("1").getTransactionList().size());
    }
}
