/*
 * Stand-in for the card-payment SDK's server (not served): the payments it approved and the
 * payment products configured on each account (by its owner, here the test or host setup), kept in
 * this process per account. Each lookup answers from what was stored by earlier calls.
 */
package ibox.pro.sdk.external;

import com.solrelor.register.components.storages.AccountStorage;

import ibox.pro.sdk.external.entities.APIAuthResult;
import ibox.pro.sdk.external.entities.APIGetHistoryResult;
import ibox.pro.sdk.external.entities.APIPrepareResult;
import ibox.pro.sdk.external.entities.APIResult;
import ibox.pro.sdk.external.entities.APITryGetPaymentStatusResult;
import ibox.pro.sdk.external.entities.Account;
import ibox.pro.sdk.external.entities.PaymentProductItem;
import ibox.pro.sdk.external.entities.PreparedField;
import ibox.pro.sdk.external.entities.TransactionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class PaymentLedger {

    static final int ERROR_AUTH = 401;
    static final int ERROR_NOT_FOUND = 404;
    static final int ERROR_IN_PROCESS = 5405;
    static final int PAGE_SIZE = 20;

    private static final List<TransactionItem> transactions = new ArrayList<>();
    private static final Map<String, List<JSONObject>> products = new HashMap<>();

    static {
        // The products the owners configured, from the file the system property ibox.products
        // names (a JSON object: login to its array of products), when set.
        String file = System.getProperty("ibox.products");
        try {
            JSONObject owners = file == null ? new JSONObject() : new JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)), "UTF-8"));
            for (java.util.Iterator<String> it = owners.keys(); it.hasNext(); ) {
                String login = it.next();
                for (int i = 0; i < owners.getJSONArray(login).length(); i++) addProduct(login, owners.getJSONArray(login).getJSONObject(i));
            }
        } catch (Exception e) {
            throw new IllegalStateException("ibox.products: " + file, e);
        }
    }

    private PaymentLedger() {
    }

    /** Configures a payment product (its description as the server sends it) on the account. */
    public static synchronized void addProduct(String login, JSONObject product) {
        products.computeIfAbsent(login, l -> new ArrayList<>()).add(product);
    }

    static synchronized APIAuthResult auth(String login, String password) {
        if (login == null || !login.contains("@") || password == null || password.trim().isEmpty()) {
            return new APIAuthResult(ERROR_AUTH, "Invalid login or activation code", null, null);
        }
        ArrayList<PaymentProductItem> items = new ArrayList<>();
        for (JSONObject product : products.getOrDefault(login, new ArrayList<>())) {
            items.add(new PaymentProductItem(product));
        }
        HashMap<PaymentController.PaymentMethod, Map<String, String>> methods = new HashMap<>();
        for (PaymentController.PaymentMethod m : new PaymentController.PaymentMethod[]{
                PaymentController.PaymentMethod.CARD, PaymentController.PaymentMethod.CASH,
                PaymentController.PaymentMethod.OUTER_CARD, PaymentController.PaymentMethod.CREDIT,
                PaymentController.PaymentMethod.PREPAID}) {
            Map<String, String> acquirer = new HashMap<>();
            acquirer.put("DEFAULT", m.name());
            methods.put(m, acquirer);
        }
        Map<String, String> other = new HashMap<>();
        other.put("BOXPLAT", "Link");
        other.put("SBP", "SBP");
        if (!items.isEmpty()) {
            other.put("CryptoCurrency", "Crypto");
        }
        methods.put(PaymentController.PaymentMethod.OTHER, other);
        String company = login.substring(login.indexOf('@') + 1);
        return new APIAuthResult(0, null, new Account(Math.abs(login.hashCode()), company, login, methods), items);
    }

    static synchronized TransactionItem pay(String login, PaymentContext context, String pan) {
        TransactionItem item = new TransactionItem(UUID.randomUUID().toString(), login, context.getAmount(),
                context.getCurrency(), context.getDescription(), context.getExtID(),
                context.getMethod() == null ? "Payment" : context.getMethod().name(), pan, null);
        if (context.getMethod() == PaymentController.PaymentMethod.OTHER
                || context.getMethod() == PaymentController.PaymentMethod.LINK) {
            item.setPending("https://pay.localhost/" + item.getID());
        }
        transactions.add(0, item);
        return item;
    }

    static synchronized TransactionItem reverse(String login, TransactionItem parent, ReversePaymentContext context) {
        TransactionItem item = new TransactionItem(UUID.randomUUID().toString(), login, context.getReturnAmount(),
                context.getCurrency(), parent.getDescription(), context.getExtID(),
                context.getAction() == PaymentController.ReverseAction.CANCEL ? "Cancel" : "Return",
                parent.getCard() == null ? null : parent.getCard().getPanMasked(), parent.getID());
        parent.markReversed();
        transactions.add(0, item);
        return item;
    }

    static synchronized TransactionItem find(String login, String id) {
        for (TransactionItem t : transactions) {
            if (t.getLogin().equals(login) && t.getID().equals(id)) {
                return t;
            }
        }
        return null;
    }

    static synchronized APITryGetPaymentStatusResult status(String login, String password, String id) {
        if (!auth(login, password).isValid()) {
            return new APITryGetPaymentStatusResult(ERROR_AUTH, "Not authorized", null);
        }
        TransactionItem item = find(login, id);
        if (item == null) {
            return new APITryGetPaymentStatusResult(ERROR_NOT_FOUND, "Transaction not found", null);
        }
        if (item.getDisplayMode() == TransactionItem.DisplayMode.IN_PROCESS) {
            // The customer pays a link or QR payment on their own device: asked again, it is paid.
            item.settle();
            return new APITryGetPaymentStatusResult(ERROR_IN_PROCESS, "Payment in process", item);
        }
        return new APITryGetPaymentStatusResult(0, null, item);
    }

    static synchronized APIGetHistoryResult history(String login, String password, int page) {
        if (!auth(login, password).isValid()) {
            return new APIGetHistoryResult(ERROR_AUTH, "Not authorized", null);
        }
        List<TransactionItem> own = new ArrayList<>();
        for (TransactionItem t : transactions) {
            if (t.getLogin().equals(login)) {
                own.add(t);
            }
        }
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return new APIGetHistoryResult(0, null,
                new ArrayList<>(own.subList(Math.min(from, own.size()), Math.min(from + PAGE_SIZE, own.size()))));
    }

    static synchronized APIGetHistoryResult byId(String login, String password, String id, boolean ext) {
        if (!auth(login, password).isValid()) {
            return new APIGetHistoryResult(ERROR_AUTH, "Not authorized", null);
        }
        ArrayList<TransactionItem> found = new ArrayList<>();
        for (TransactionItem t : transactions) {
            if (t.getLogin().equals(login) && id != null && id.equals(ext ? t.getExtID() : t.getID())) {
                found.add(t);
            }
        }
        return new APIGetHistoryResult(0, null, found);
    }

    static synchronized APIResult adjust(String login, String password, String id, byte[] signature) {
        if (!auth(login, password).isValid()) {
            return new APIResult(ERROR_AUTH, "Not authorized");
        }
        TransactionItem item = find(login, id);
        if (item == null) {
            return new APIResult(ERROR_NOT_FOUND, "Transaction not found");
        }
        if (signature != null) {
            item.setSignature(signature);
        }
        return new APIResult(0, null);
    }

    /**
     * Prices a product: the amount in the product's units at the rate given or else the exchange-rate
     * host's (register.rate.uri) for its coin in the account's currency, with no fee.
     */
    static APIPrepareResult prepare(String login, String password, String code, HashMap<String, String> params) {
        if (!auth(login, password).isValid()) {
            return new APIPrepareResult(ERROR_AUTH, "Not authorized", null);
        }
        String amountText = params.containsKey("AmountClient") ? params.get("AmountClient") : params.get("AmountBuy");
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (Exception e) {
            return new APIPrepareResult(400, "invalid input data: amount", null);
        }
        double rate;
        try {
            rate = Double.parseDouble(params.get("RateCryptoCurr"));
        } catch (Exception noRate) {
            try (java.io.InputStream in = new java.net.URL(System.getProperty("register.rate.uri") + "rate?from=" + params.get("CryptoCurrCode")
                    + "&to=" + AccountStorage.getCurrency().getCurrency_code()).openStream()) {
                rate = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getDouble("ask");
            } catch (Exception e) {
                return new APIPrepareResult(503, "exchange rate unavailable", null);
            }
        }
        ArrayList<PreparedField> fields = new ArrayList<>();
        fields.add(new PreparedField("AmountCryptoCurr", String.valueOf(amount / rate)));
        fields.add(new PreparedField("FeeCryptoCurr", "0"));
        fields.add(new PreparedField("AmountCryptoCurrTotal", String.valueOf(amount / rate)));
        fields.add(new PreparedField("RateCryptoCurr", String.valueOf(rate)));
        return new APIPrepareResult(0, null, fields);
    }
}
