/*
 * Checks how a refund built by RefundDocumentFabric.initRefund from a stored sale works out what
 * can still be refunded. Sales and earlier refunds are stored as Document rows, each refund linked
 * to its sale by parent hash. Their Transaction lines are linked to a document by document hash.
 * After the refund is built, setAllItemsForRefund selects every remaining item, and then the item
 * list and the total are read. The cases are a refund after a partial one, a sale whose parent
 * hash is null, and a showcase card sale whose second document hash has no stored row.
 */
package com.solrelor.register.payment.refund;

import static org.junit.Assert.assertEquals;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.payment.refund.documents.BaseDocumentRefund;
import com.solrelor.register.payment.refund.documents.RefundDocumentFabric;
import com.privevex.common.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DocumentRefundTest {

    /**
     * Runs before each test, so every test starts with the utility initialised and currency 643
     * set as national.
     */
    @Before
    public void setUp() {
        Util.init(RuntimeEnvironment.getApplication());
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 0L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
    }

    /**
     * A sale of two teas at 40 and a cake at 100, of which one tea was refunded before: what is
     * left to refund is one tea and the cake, 140.
     */
    @Test
    public void aSecondRefundIsLimitedToWhatTheFirstLeft() {
        Document sale = document(100L, 0L, OperationType.payment);
        BaseDocumentRefund refund = refundAfterOneTeaWasRefunded(sale);
        ParentRefundWrapper wrapper = refund.getParentRefundWrapper();
        // Selects every item still available, which the two checks below then read.
        wrapper.setAllItemsForRefund();

        // Two items remain: the tea, with 2 - 1 = 1 unit left, and the cake.
        assertEquals(2, wrapper.getItemsAvailable4Refund().size());
        // 1 x 40 for the remaining tea plus 1 x 100 for the cake gives 140.
        assertEquals(140.0, refund.getTotalRemoveAmount(), 0.001);
    }

    /**
     * The same sale stored with no parent hash (NULL, as in rows kept from an older database) still
     * finds its earlier refund: 140 is left, not the whole 180.
     */
    @Test
    public void aSaleWithoutParentHashStillCountsItsEarlierRefund() {
        Document sale = document(100L, 0L, OperationType.payment);
        // Cleared after building and before the helper inserts the row, so the sale is stored with
        // a null parent hash.
        sale.setParent_document_hash(null);
        BaseDocumentRefund refund = refundAfterOneTeaWasRefunded(sale);
        refund.getParentRefundWrapper().setAllItemsForRefund();

        // 180 would be 2 x 40 + 100, the sale with nothing subtracted for the earlier refund.
        assertEquals(140.0, refund.getTotalRemoveAmount(), 0.001);
    }

    /** A showcase card sale of a cake at 100 whose second document is not stored here: the cake is left to refund. */
    @Test
    public void aShowcaseCardSaleWhoseSecondDocumentIsNotStoredCanBeRefunded() {
        Document sale = document(200L, 0L, OperationType.payment);
        // The source id, the card pay type and the second document hash 201 together make the
        // showcase case; no row with hash 201 is written.
        sale.setSource_id("SHOWCASE");
        sale.setPayType(PayType.card.getId());
        sale.setSecond_document_hash(201L);
        // Stored only after those fields are set, so the row carries them.
        sale.insertOrReplace();
        line(4L, 200L, "c-cake", 4L, "Cake", 1, 100).insertOrReplace();

        BaseDocumentRefund refund = RefundDocumentFabric.initRefund(sale);
        ParentRefundWrapper wrapper = refund.getParentRefundWrapper();
        wrapper.setAllItemsForRefund();

        // The whole cake is left: 1 x 100.
        assertEquals(100.0, refund.getTotalRemoveAmount(), 0.001);
    }

    /** Stores the sale of two teas at 40 and a cake at 100, and a refund of one tea. */
    private static BaseDocumentRefund refundAfterOneTeaWasRefunded(Document sale) {
        // Inserts the caller's sale as it stands, so any change made before the call, such as a
        // null parent hash, is what gets stored.
        sale.insertOrReplace();
        // The earlier partial refund has hash 101 and parent hash 100, which ties it to the sale.
        document(101L, 100L, OperationType.partialRefund).insertOrReplace();
        Transactions.saveList(Arrays.asList(
                line(1L, 100L, "c-tea", 3L, "Tea", 2, 40),
                line(2L, 100L, "c-cake", 4L, "Cake", 1, 100),
                line(3L, 101L, "c-tea", 3L, "Tea", 1, 40)));
        // Built after every row is stored.
        return RefundDocumentFabric.initRefund(sale);
    }

    /**
     * The document number is the hash as text, so each document gets its own number; callers pass
     * 0 as the parent for a sale and the sale's hash for a refund.
     */
    private static Document document(long hash, long parentHash, OperationType type) {
        return new Document.Builder()
                .document_hash(hash)
                .parent_document_hash(parentHash)
                .document_number(String.valueOf(hash))
                .document_date_time("2026-12-16 10:15:00")
                .operation_id_local(type.getLocalId())
                .payType(1)
                .currency_id(643L)
                .payment_status(PaymentStatus.SUCCESS.getCode())
                .username("Anna")
                .user_personal_id("")
                .source_id("KASSA")
                .server_payment_place("")
                .add_detail_name("")
                .add_detail_value("")
                .build();
    }

    /**
     * The document number is also taken from documentHash, which matches what document() gives
     * that document; initial price equals price, so no line carries an item discount.
     */
    private static Transaction line(long id, long documentHash, String container, long productId, String name, double count, double price) {
        return new Transaction.Builder()
                .id(id)
                .document_hash(documentHash)
                .document_number(String.valueOf(documentHash))
                .document_date_time("")
                .container(container)
                .product_id(productId)
                .product_name(name)
                .count(count)
                .initialPrice(price)
                .price(price)
                .measureId(1L)
                .currency_id(643L)
                .product_type("goods")
                .marking_raw("")
                .build();
    }
}
