/*
 * Runs the crypto catalog through an admin session on a company whose country is switched from RU
 * to US in a temporary copy of the backend seed. The session's card account is given a crypto
 * product through PaymentLedger. Before each test a RateServer starts and its URL is put into the
 * register.rate.uri property. After each test the session stops first, then the server, and the
 * property is cleared. The tests sell crypto to a card's wallet, buy it from a client, pay a
 * receipt in crypto and search the catalog. Where a fiat amount is typed, the stored crypto amount
 * is checked against the server's ask rate.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.nfc.NfcAdapter;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ibox.IboxApiHelper;
import com.solrelor.register.ui.pages.AdminSession;
import com.solrelor.register.ui.pages.bill.payment.card.PaymentByCardActivity;
import com.solrelor.register.utils.CryptoCurrencyUtils;
import com.syrinia.syrinia_sdk_new.nfc.SyriniaCardStandIn;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import backend.BackendServer;
import ibox.pro.sdk.external.PaymentLedger;
import rates.RateServer;

/**
 * Job 76: on a company outside Russia whose card account has crypto products, the launcher's crypto
 * card opens the catalog; the amounts come from the rate stand-in (register.rate.uri).
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoCatalogTest {
    private RateServer rates;
    private AdminSession session;

    @Before
    public void startRates() throws Exception {
        // The rate server and its property are set before any test calls open(), so the session
        // created there can read rates from this server.
        rates = RateServer.start();
        System.setProperty("register.rate.uri", rates.url());
    }

    @After
    public void stop() {
        if (session != null) session.stop();
        rates.stop();
        // Clearing the property stops a later test from reaching this server's URL after it has
        // been stopped.
        System.clearProperty("register.rate.uri");
    }

    @Test
    public void cryptoSoldToTheWalletOfACardIsPricedAtTheRateAndGoesToPayment() throws Exception {
        // NFC is made available in three steps: hardware reported present, the system feature
        // declared, and the default adapter enabled. Together they let the sale flow read the card
        // held to the device.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // An installed app is signed (the card SDK's storage key is made from the signature).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("5a17")};
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // Product code SELL_BTC_MVP on this login puts a Bitcoin product into the catalog.
        open("sell@bean.example", "SELL_BTC_MVP");
        session.tap("cv_launcher_dashboard_crypto_sale");
        session.tap("button_sell");
        // The wallet from the Syrinia card held to the device.
        session.tap("action_button");
        session.tap("right_button");
        // The expected wallet is built as the blockchain address of the in-field card's public
        // key. The screen must show exactly that address.
        String wallet = CryptoCurrencyUtils.getBlockchainAddress(SyriniaCardStandIn.Companion.getInField().getWalletPublicKey());
        assertTrue(session.screen(), session.screen().contains(wallet));

        session.type("fiat_input", "100");
        // Waits until the sell button becomes enabled after the amount is typed, rather than
        // tapping it while it is still disabled.
        AdminSession.until(() -> session.view("sell_cash_button").isEnabled());
        session.tap("sell_cash_button");

        // getNextStartedActivity returns the intent the main activity started, here the card
        // payment screen.
        assertEquals(PaymentByCardActivity.class.getName(), shadowOf(session.main).getNextStartedActivity().getComponent().getClassName());
        // The sale's crypto line is read under document hash 0.
        CryptoTransaction sale = CryptoTransactions.getByDocumentHash(0);
        // The expected amount is the fiat amount times the ask rate: if ask returned 0.00002, 100
        // gives 0.002 BTC. The 1e-8 tolerance matches the product's 8 fraction digits.
        assertEquals(100 * rates.ask(AccountStorage.getCurrency().getCurrency_code(), "BTC"), sale.getAmount_crypto_total(), 1e-8);
        assertEquals(wallet, sale.getCrypto_wallet_number());
    }

    @Test
    public void cryptoBoughtFromTheClientIsPaidInCrypto() throws Exception {
        // Code BUY_BTC_MVP makes the Bitcoin product a buy from the client, so the screen offers
        // button_buy.
        open("buy@bean.example", "BUY_BTC_MVP");
        session.tap("cv_launcher_dashboard_crypto_sale");
        assertTrue(session.screen(), session.screen().contains("Bitcoin"));
        session.tap("button_buy");
        session.type("fiat_input", "100");
        AdminSession.until(() -> session.view("pay_button").isEnabled());
        session.tap("pay_button");

        Intent payment = shadowOf(session.main).getNextStartedActivity();
        assertEquals(PaymentByCardActivity.class.getName(), payment.getComponent().getClassName());
        // Computed once because the same amount is asserted twice: before the payment screen runs
        // and again after it prices the sale.
        double crypto = 100 * rates.ask(AccountStorage.getCurrency().getCurrency_code(), "BTC");
        assertEquals(crypto, CryptoTransactions.getByDocumentHash(0).getAmount_crypto_total(), 1e-8);
        // The payment screen prices it again by the card SDK's prepare.
        Robolectric.buildActivity(PaymentByCardActivity.class, payment).setup();
        // Payment saves a document for the day, and that document's hash then keys the crypto
        // line. The amount must survive the second pricing unchanged.
        AdminSession.until(() -> !Documents.getDocumentsForCurrentDay().isEmpty());
        long paid = Documents.getDocumentsForCurrentDay().get(0).getDocument_hash();
        assertEquals(crypto, CryptoTransactions.getByDocumentHash(paid).getAmount_crypto_total(), 1e-8);
    }

    /** Job 31: a receipt paid in crypto is paid on the payment screen in the method picked in the crypto dialog. */
    @Test
    public void aReceiptIsPaidInTheCryptoMethodPicked() throws Exception {
        // SALE_FOR_BTC_MVP offers crypto as a way to pay an ordinary receipt, reached through
        // btnPay and the Crypto choice.
        open("receipt@bean.example", "SALE_FOR_BTC_MVP");
        session.tap("cv_launcher_goods_sales");
        session.tap("Coffee machine cleaning");
        session.tap("save_button");
        session.tap("peak_button");
        session.tap("btnPay");
        session.tap("Crypto");
        // Picking Bitcoin in the crypto dialog is what the payment screen must use; the last
        // assertion checks it through the stored currency code.
        session.tap("Bitcoin");

        Intent payment = shadowOf(session.main).getNextStartedActivity();
        assertEquals(PaymentByCardActivity.class.getName(), payment.getComponent().getClassName());
        PaymentByCardActivity screen = Robolectric.buildActivity(PaymentByCardActivity.class, payment).setup().get();
        AdminSession.until(() -> !Documents.getDocumentsForCurrentDay().isEmpty());
        // The failure message lists the texts of the payment screen's window, so a failed check
        // shows what that screen displayed.
        assertTrue(AdminSession.texts(screen.getWindow().getDecorView()), !Documents.getDocumentsForCurrentDay().isEmpty());
        Document sale = Documents.getDocumentsForCurrentDay().get(0);
        // One Coffee machine cleaning is expected to come to 1500, within 0.001.
        assertEquals(1500, sale.getFormattedAmount(), 0.001);
        assertEquals("BTC", CryptoTransactions.getByDocumentHash(sale.getDocument_hash()).getCrypto_currency_code());
    }

    /** A search typed in the catalog's toolbar leaves only the matching products in its list. */
    @Test
    public void theCatalogsSearchLeavesTheMatchingProducts() throws Exception {
        // A second product, Ethereum, is registered on the search login before open() adds
        // Bitcoin, so the catalog holds two entries to tell apart.
        PaymentLedger.addProduct("search@bean.example", new JSONObject().put("ID", 42).put("Code", "BUY_ETH_MVP")
                .put("Title", "Ethereum").put("FieldsDesc", new JSONArray()
                        .put(new JSONObject().put("Code", "CryptoCurrCode").put("Title", "Currency").put("DefaultValue", "ETH"))
                        .put(new JSONObject().put("Code", "FractionDigits").put("Title", "Digits").put("DefaultValue", "8"))));
        open("search@bean.example", "SELL_BTC_MVP");
        session.tap("cv_launcher_dashboard_crypto_sale");
        assertTrue(session.screen(), session.screen().contains("Bitcoin") && session.screen().contains("Ethereum"));

        session.tap("menu_search");
        session.type("search_src_text", "eth");
        // The expected result has Ethereum shown and Bitcoin gone for the lowercase query "eth".
        // Bitcoin's title does not contain "eth", and Ethereum's contains it only when case is
        // ignored.
        AdminSession.settle(1000);
        assertTrue(session.screen(), session.screen().contains("Ethereum") && !session.screen().contains("Bitcoin"));
    }

    /** The admin's session on a US company whose card account (login) offers the product. */
    private void open(String login, String code) throws Exception {
        // The seed's country entry is matched as exact text. The assertion fails at once if the
        // seed no longer holds it, since replace would otherwise leave RU unchanged without
        // notice. In this string, RU occurs only as the cset value.
        String country = "\"noid\": \"COUNTRY\", \"name\": \"Country\", \"lset\": \"\", \"cset\": \"RU\"";
        String seedText = new String(Files.readAllBytes(BackendServer.SEED), UTF_8);
        assertTrue(seedText.contains(country));
        // The altered seed goes to a temporary file, so BackendServer.SEED itself is never
        // rewritten.
        Path seed = Files.createTempFile("seed-us", ".json");
        Files.write(seed, seedText.replace(country, country.replace("RU", "US")).getBytes(UTF_8));
        // The product carries three fields: currency BTC, 8 fraction digits and wallet prefix
        // "bitcoin". Its code decides whether the catalog sells, buys or pays receipts.
        PaymentLedger.addProduct(login, new JSONObject().put("ID", 41).put("Code", code)
                .put("Title", "Bitcoin").put("FieldsDesc", new JSONArray()
                        .put(new JSONObject().put("Code", "CryptoCurrCode").put("Title", "Currency").put("DefaultValue", "BTC"))
                        .put(new JSONObject().put("Code", "FractionDigits").put("Title", "Digits").put("DefaultValue", "8"))
                        .put(new JSONObject().put("Code", "WalletPrefix").put("Title", "Wallet").put("DefaultValue", "bitcoin"))));
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the app declares, so no permission request interrupts the flows
        // under test.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        // The session's setup step checks the card account for this login with "7731" as the MAIN
        // account type, blocking until it completes.
        session = new AdminSession(seed, () -> IboxApiHelper
                .checkAccountCompletable(login, "7731", IboxAccountType.MAIN).blockingAwait());
    }
}
