// Stands in for the app's backend server: its data (kept in memory, seeded from seed.json) and the
// work of each v1_*/v2_* method that network/ApiMethods and RequestHelper call.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.spongycastle.crypto.generators.OpenBSDBCrypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Backend {

    /** One HTTP call as the server read it. */
    static final class Req {
        String method, resource, id, token, base;
        Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        Map<String, Stored> parts = new HashMap<>();
        JsonElement json;

        String action() {
            return query.get("action");
        }

        JsonObject obj() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** A parameter from the query, the form or the JSON body, in that order. */
        String p(String key) {
            if (query.containsKey(key)) return query.get(key);
            if (form.containsKey(key)) return form.get(key);
            return str(obj(), key);
        }
    }

    /** An uploaded file. */
    static final class Stored {
        final String name, type;
        final byte[] bytes;

        Stored(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An answer with status "error" and one coded error, as the app's BaseRequest reads it. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("v2_auth", "v1_ticket", "v1_register",
            "v1_auth", "v1_forgot", "v1_global_country", "v1_global_currency", "v1_timezone"));
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> tickets = new HashMap<>();
    private final Map<String, Stored> files = new HashMap<>();
    private long nextId = 1000;
    private long version = System.currentTimeMillis() / 1000;

    Backend(JsonObject seed) {
        for (String key : seed.keySet()) {
            List<JsonObject> rows = new ArrayList<>();
            if (seed.get(key).isJsonArray()) {
                for (JsonElement e : seed.getAsJsonArray(key)) rows.add(e.getAsJsonObject());
            }
            tables.put(key, rows);
        }
        for (JsonObject staff : table("staff")) {
            String password = str(staff, "password");
            if (!password.startsWith("$2")) staff.addProperty("password", hash(password));
        }
        for (String key : Arrays.asList("companies", "products", "clients", "orders", "groups", "staff", "settings")) {
            for (JsonObject row : table(key)) {
                if (!row.has("timestamp")) row.addProperty("timestamp", version);
                if (!row.has("isDel")) row.addProperty("isDel", 0);
            }
        }
    }

    synchronized Stored file(String id) {
        return files.get(id);
    }

    synchronized JsonObject answer(Req r) {
        try {
            JsonObject device = OPEN.contains(r.resource) ? null : session(r.token);
            switch (r.resource) {
                case "v2_auth": return activate(r);
                case "v1_ticket": return ticket(r);
                case "v1_register": return "checkEmail".equals(r.action()) ? checkEmail(r.p("email")) : register(r);
                case "v1_auth": return login(r);
                case "v1_forgot": return forgot(r);
                case "v1_global_country": return list(r, table("countries"));
                case "v1_global_currency": return list(r, table("global_currencies"));
                case "v1_timezone": return list(r, filter("timezones", z -> eq(z, "country_code", r.p("country_code"))));
                default: return member(r, device);
            }
        } catch (ApiError e) {
            return error(e.code, e.getMessage());
        }
    }

    private JsonObject member(Req r, JsonObject device) {
        long company = lng(device, "company_id");
        JsonObject answer;
        switch (r.resource) {
            case "v1_sabor": answer = company(r, company); break;
            case "v1_storage": answer = list(r, filter("stores", s -> lng(s, "company_id") == company)); break;
            case "v1_staff": answer = staff(r, company); break;
            case "v1_setting": answer = setting(r, company); break;
            case "v1_measure": answer = list(r, table("measures")); break;
            case "v1_currency":
            case "v1_course": answer = list(r, table("currencies")); break;
            case "v1_groups":
            case "v1_category": answer = groups(r, company); break;
            case "v1_product": answer = product(r, device); break;
            case "v1_remains": answer = remains(r, company); break;
            case "v1_image": answer = image(r, company); break;
            case "v1_clients": answer = clients(r, company); break;
            case "v1_orders": answer = orders(r, company); break;
            case "v1_transaction": answer = transactions(r, device); break;
            case "v1_cash": answer = cash(r, device); break;
            case "v1_checksend":
                JsonObject doc = one("transactions", t -> lng(t, "msut_id") == num(r.id) && lng(t, "company_id") == company);
                if (doc == null) throw new ApiError("11001", "Transaction not found");
                answer = mail(r.p("email"), "Receipt " + str(doc, "document_number"), r.obj());
                break;
            case "v2_emailsend": answer = mail(r.p("email"), "Payment link", r.obj()); break;
            case "v1_sender": answer = mail("acquiring@stand-in.local", "Acquiring request", r.obj()); break;
            case "v1_device":
            case "v2_device": answer = device(r, device); break;
            case "v1_file": answer = upload(r, company); break;
            case "v1_device_log":
                JsonObject log = r.obj().deepCopy();
                log.addProperty("id", nextId++);
                log.addProperty("spd_id", lng(device, "spd_id"));
                table("device_logs").add(log);
                answer = model(idOnly(lng(log, "id")));
                break;
            default: throw new ApiError("404", "Unknown method " + r.resource);
        }
        answer.addProperty("base_id", company);
        answer.addProperty("spd_id", lng(device, "spd_id"));
        return answer;
    }

    // ---- Activation, tickets, sign-up, login, password recovery ----

    /** PUT v2_auth.json/{code}?action=device: an activation code with uses left makes a device with its keys. */
    private JsonObject activate(Req r) {
        JsonObject code = one("activation_codes", c -> str(c, "code").equalsIgnoreCase(r.id));
        if (code == null || lng(code, "uses_left") <= 0) throw new ApiError("04001", "Activation code is wrong or used up");
        code.addProperty("uses_left", lng(code, "uses_left") - 1);
        JsonObject device = newDevice(lng(code, "company_id"), lng(code, "storage_id"), r.p("device_model"), r.p("device_id"));
        JsonObject answer = ok(keys(device, 0));
        answer.addProperty("spd_id", lng(device, "spd_id"));
        answer.addProperty("base_id", lng(device, "company_id"));
        return answer;
    }

    /** PUT v1_ticket.json/{publicKey}: a new ticket; the token is MD5(private key + ticket). */
    private JsonObject ticket(Req r) {
        JsonObject device = one("devices", d -> str(d, "PUBLIC_KEY").equals(r.id));
        if (device == null) throw new ApiError("04002", "Unknown device key");
        if (lng(device, "isDel") == 1) throw new ApiError("01001", "Device is deactivated");
        String ticket = randomHex(16);
        tickets.put(md5(str(device, "PRIVATE_KEY") + ticket), lng(device, "spd_id"));
        if (!r.p("device_id").isEmpty()) device.addProperty("device_id", r.p("device_id"));
        JsonObject data = new JsonObject();
        data.addProperty("ticket", ticket);
        JsonObject answer = ok(data);
        answer.addProperty("base_id", lng(device, "company_id"));
        answer.addProperty("spd_id", lng(device, "spd_id"));
        return answer;
    }

    private JsonObject session(String token) {
        Long spd = token == null ? null : tickets.get(token.toLowerCase(Locale.ROOT));
        if (spd == null) throw new ApiError("401", "Token does not exist");
        JsonObject device = one("devices", d -> lng(d, "spd_id") == spd);
        if (lng(device, "isDel") == 1) throw new ApiError("01001", "Device is deactivated");
        return device;
    }

    private JsonObject checkEmail(String email) {
        if (email.isEmpty()) throw new ApiError("03002", "E-mail is empty");
        if (staffByLogin(email) != null) throw new ApiError("03001", "E-mail is already registered");
        return ok(JsonNull.INSTANCE);
    }

    /** POST v1_register.json: a new company with its store, admin, settings and this device. */
    private JsonObject register(Req r) {
        JsonObject in = r.obj();
        String email = first(in, "email"), password = first(in, "password"), name = first(in, "username");
        checkEmail(email);
        if (password.isEmpty()) throw new ApiError("03003", "Password is empty");
        String currencyCode = first(in, "currency_code", "currencyCode");
        JsonObject currency = one("currencies", c -> str(c, "currency_code").equalsIgnoreCase(currencyCode));
        long currencyId = currency != null ? lng(currency, "currency_id") : lng(table("currencies").get(0), "currency_id");
        String country = first(in, "country_code", "countryCode");

        JsonObject company = new JsonObject();
        long companyId = nextId++;
        company.addProperty("id", companyId);
        company.addProperty("company_name", name);
        company.addProperty("company_name_official", name);
        company.addProperty("email", email);
        company.addProperty("phone", first(in, "phone"));
        company.addProperty("currency_id", currencyId);
        company.addProperty("company_type_id", "1");
        // Its discount and client-discount products, as the seed's company has them (getDiscount, getDiscountContractor).
        company.addProperty("discount", nextId++);
        company.addProperty("discount_contractor", nextId++);
        stamp(company);
        table("companies").add(company);

        JsonObject store = new JsonObject();
        store.addProperty("id", nextId++);
        store.addProperty("company_id", companyId);
        store.addProperty("store_name_full", name + " store");
        store.addProperty("store_name_short", name);
        store.addProperty("store_address", "");
        store.addProperty("store_description", "");
        table("stores").add(store);

        // Each company has its advance payment product (the seed's "Advance payment"), in no category.
        JsonObject advance = JsonParser.parseString("{\"name\": \"Advance payment\", \"type\": \"6\", \"price\": 0, \"measureId\": 1, \"stnds\": \"20\","
                + " \"sku\": \"\", \"barcode\": \"\", \"group_id\": 0, \"category\": \"\", \"marking_tag\": 0, \"balances\": {}, \"isDel\": 0}").getAsJsonObject();
        advance.addProperty("id", nextId++);
        advance.addProperty("company_id", companyId);
        stamp(advance);
        table("products").add(advance);

        JsonObject admin = new JsonObject();
        admin.addProperty("id", nextId++);
        admin.addProperty("company_id", companyId);
        admin.addProperty("username", name);
        admin.addProperty("nuser", name);
        admin.addProperty("login", email);
        admin.addProperty("password", hash(password));
        admin.addProperty("personal_id", "");
        admin.addProperty("sroles_id", 1);
        stamp(admin);
        table("staff").add(admin);

        String[][] settings = {{"NDS", "0", "-", "[\"-\"]"}, {"ORGANIZATION", "", String.valueOf(companyId), ""},
                {"VALUTA", String.valueOf(currencyId), "", ""}, {"COUNTRY", "", country, ""},
                {"SET_NEGATIVE_BALANCE", "1", "", ""}, {"NALOG", "-1", "", ""}, {"TAX_TYPE", "0", "", ""}};
        for (String[] s : settings) table("settings").add(setting(companyId, s[0], s[1], s[2], s[3]));

        JsonObject deviceIn = in.has("device") && in.get("device").isJsonObject() ? in.getAsJsonObject("device") : new JsonObject();
        JsonObject device = newDevice(companyId, lng(store, "id"), str(deviceIn, "device_model"), str(deviceIn, "device_id"));
        JsonObject user = new JsonObject();
        user.addProperty("username", name);
        user.addProperty("email", email);
        JsonObject data = new JsonObject();
        data.add("keys", keys(device, lng(admin, "id")));
        data.add("user", user);
        data.add("device", keys(device, lng(admin, "id")));
        JsonObject answer = ok(data);
        answer.addProperty("base_id", companyId);
        answer.addProperty("spd_id", lng(device, "spd_id"));
        return answer;
    }

    /** POST v1_auth.json: staff login and password; the device is found by its id or made. */
    private JsonObject login(Req r) {
        JsonObject staff = staffByLogin(r.p("login"));
        if (staff == null || !OpenBSDBCrypt.checkPassword(str(staff, "password"), r.p("password").toCharArray())) {
            throw new ApiError("403", "Wrong login or password");
        }
        long company = lng(staff, "company_id");
        JsonObject device = one("devices", d -> lng(d, "company_id") == company && !r.p("device_id").isEmpty()
                && str(d, "device_id").equals(r.p("device_id")));
        if (device == null) {
            JsonObject store = one("stores", s -> lng(s, "company_id") == company);
            device = newDevice(company, lng(store, "id"), r.p("device_model"), r.p("device_id"));
        }
        device.addProperty("device_address", r.p("device_address"));
        JsonObject answer = ok(keys(device, lng(staff, "id")));
        answer.addProperty("base_id", company);
        answer.addProperty("spd_id", lng(device, "spd_id"));
        return answer;
    }

    /** v1_forgot: POST mails a code; PUT /{code}?action=check checks it; PUT /{code} sets the password. */
    private JsonObject forgot(Req r) {
        String email = r.p("email");
        if ("POST".equals(r.method)) {
            if (staffByLogin(email) == null) throw new ApiError("05002", "E-mail is not registered");
            JsonObject code = new JsonObject();
            code.addProperty("email", email);
            code.addProperty("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
            table("recovery_codes").add(code);
            return mail(email, "Password recovery code " + str(code, "code"), code);
        }
        JsonObject code = one("recovery_codes", c -> str(c, "code").equals(r.id)
                && str(c, "email").equalsIgnoreCase(email) && !c.has("used"));
        if (code == null) throw new ApiError("05003", "Wrong recovery code");
        if (!"check".equals(r.action())) {
            String password = r.p("password");
            if (password.isEmpty()) throw new ApiError("03003", "Password is empty");
            JsonObject staff = staffByLogin(email);
            staff.addProperty("password", hash(password));
            stamp(staff);
            code.addProperty("used", true);
        }
        return ok(JsonNull.INSTANCE);
    }

    // ---- Company, staff, settings ----

    private JsonObject company(Req r, long company) {
        JsonObject row = one("companies", c -> lng(c, "id") == company);
        if (r.id == null) return list(r, List.of(row));
        // The path names the account's legal entity, which the app takes as 1 until the settings name it
        // (a company made by sign-up is loaded so): the token's company answers.
        if ("PUT".equals(r.method)) {
            for (Map.Entry<String, String> f : r.form.entrySet()) {
                if (!f.getKey().equals("id")) row.addProperty(f.getKey(), f.getValue());
            }
            stamp(row);
            return ok(new JsonPrimitive("updated"));
        }
        return model(row);
    }

    private JsonObject staff(Req r, long company) {
        List<JsonObject> staff = new ArrayList<>();
        for (JsonObject s : filter("staff", s -> lng(s, "company_id") == company && lng(s, "isDel") == 0)) {
            JsonObject ext = s.deepCopy();
            JsonArray access = new JsonArray();
            for (JsonObject store : filter("stores", st -> lng(st, "company_id") == company)) {
                JsonObject a = new JsonObject();
                a.addProperty("storage_id", lng(store, "id"));
                a.addProperty("storage_name", str(store, "store_name_short"));
                a.addProperty("allow", true);
                access.add(a);
            }
            ext.add("access_list", access);
            ext.remove("access_code");
            staff.add(ext);
        }
        if (r.id == null) return list(r, staff);
        JsonObject one = staff.stream().filter(s -> lng(s, "id") == num(r.id)).findFirst().orElse(null);
        if (one == null) throw new ApiError("06002", "Staff not found");
        return model(one);
    }

    private JsonObject setting(Req r, long company) {
        List<JsonObject> settings = filter("settings", s -> lng(s, "company_id") == company);
        if (r.id == null) return list(r, settings);
        if (r.id.equalsIgnoreCase("organization")) return model(one("companies", c -> lng(c, "id") == company));
        JsonObject row = settings.stream().filter(s -> str(s, "noid").equals(r.id)).findFirst().orElse(null);
        if ("PUT".equals(r.method)) {
            if (row == null) table("settings").add(row = setting(company, r.id, "", "", ""));
            for (String key : Arrays.asList("lset", "cset", "mset")) {
                if (r.obj().has(key)) row.add(key, r.obj().get(key));
            }
            stamp(row);
            return ok(JsonNull.INSTANCE);
        }
        if (row == null) throw new ApiError("07001", "Setting not found");
        return model(row);
    }

    private JsonObject setting(long company, String noid, String lset, String cset, String mset) {
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId++);
        s.addProperty("company_id", company);
        s.addProperty("noid", noid);
        s.addProperty("name", noid);
        s.addProperty("lset", lset);
        s.addProperty("cset", cset);
        s.addProperty("mset", mset);
        return s;
    }

    // ---- Catalog: groups, products, remains, images ----

    private JsonObject groups(Req r, long company) {
        if ("POST".equals(r.method) || "PUT".equals(r.method)) {
            JsonObject group = "POST".equals(r.method) ? new JsonObject() : own("groups", r.id, company);
            if ("POST".equals(r.method)) {
                group.addProperty("id", nextId++);
                group.addProperty("company_id", company);
                table("groups").add(group);
            }
            for (String key : Arrays.asList("name", "level_id", "ves")) {
                if (r.obj().has(key)) group.add(key, r.obj().get(key));
            }
            stamp(group);
            return ok(group);
        }
        if ("DELETE".equals(r.method)) {
            JsonObject group = own("groups", r.id, company);
            table("groups").remove(group);
            for (JsonObject p : filter("products", p -> lng(p, "group_id") == lng(group, "id"))) {
                p.addProperty("group_id", 0);
                stamp(p);
            }
            return ok(JsonNull.INSTANCE);
        }
        List<JsonObject> groups = filter("groups", g -> lng(g, "company_id") == company);
        JsonObject answer = list(r, groups);
        JsonArray links = new JsonArray();
        for (JsonObject g : groups) {
            if (!g.has("parent_id")) continue;
            JsonObject link = new JsonObject();
            link.addProperty("id", lng(g, "id"));
            link.addProperty("groups_id", lng(g, "id"));
            link.addProperty("groups_parent_id", lng(g, "parent_id"));
            link.addProperty("ves", lng(g, "ves"));
            links.add(link);
        }
        JsonObject handbooks = new JsonObject();
        handbooks.add("levels", array(table("levels")));
        handbooks.add("linked_groups", links);
        answer.getAsJsonObject("data").add("handbooks", handbooks);
        return answer;
    }

    private JsonObject product(Req r, JsonObject device) {
        long company = lng(device, "company_id");
        String action = r.action() == null ? "" : r.action();
        JsonObject companyRow = one("companies", c -> lng(c, "id") == company);
        switch (action) {
            case "setTransaction": return uploadTransaction(r, device);
            case "getDiscount": return ok(discount(lng(companyRow, "discount")));
            case "getDiscountContractor": return ok(discount(lng(companyRow, "discount_contractor")));
            case "getAdvancePayment":
                JsonObject advance = one("products", p -> lng(p, "company_id") == company && str(p, "type").equals("6"));
                JsonObject data = new JsonObject();
                data.addProperty("ADVANCE_PAYMENT", advance == null ? 0 : lng(advance, "id"));
                data.add("model", data.deepCopy());
                return ok(data);
            default:
        }
        if (!r.p("id").isEmpty() && r.p("ids").isEmpty() && "GET".equals(r.method)) {
            // One product (getProductData); its second parameter is not always a store id.
            return model(withBalance(own("products", r.p("id"), company), num(r.p("storage_id"))));
        }
        long store = r.p("storage_id").isEmpty() ? 0 : storage(company, num(r.p("storage_id")));
        if ("POST".equals(r.method) || "PUT".equals(r.method)) {
            JsonObject product = "POST".equals(r.method) ? new JsonObject() : own("products", r.id, company);
            if ("POST".equals(r.method)) {
                product.addProperty("id", nextId++);
                product.addProperty("company_id", company);
                product.addProperty("isDel", 0);
                product.add("balances", new JsonObject());
                table("products").add(product);
            }
            fillProduct(product, r.obj());
            stamp(product);
            JsonObject data = new JsonObject();
            data.addProperty("id", lng(product, "id"));
            data.addProperty("timestamp", lng(product, "timestamp"));
            return ok(data);
        }
        if ("DELETE".equals(r.method)) {
            JsonObject product = own("products", r.p("id"), company);
            product.addProperty("isDel", 1);
            stamp(product);
            JsonObject data = new JsonObject();
            data.addProperty("message", "Product " + lng(product, "id") + " deleted");
            return ok(data);
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : catalog(r, company)) products.add(withBalance(p, store));
        return list(r, products);
    }

    /** The company's products as a list request filters them: ids, types, version, deleted. */
    private List<JsonObject> catalog(Req r, long company) {
        Set<String> ids = split(r.p("ids")), types = split(r.p("type"));
        long since = r.p("timestamp").isEmpty() ? -1 : num(r.p("timestamp"));
        long productId = r.p("product_id").isEmpty() ? -1 : num(r.p("product_id"));
        return filter("products", p -> lng(p, "company_id") == company
                && (ids.isEmpty() || ids.contains(String.valueOf(lng(p, "id"))))
                && (types.isEmpty() || types.contains(str(p, "type")))
                && (productId < 0 || lng(p, "id") == productId)
                && (since < 0 ? lng(p, "isDel") == 0 : lng(p, "timestamp") >= since));
    }

    private void fillProduct(JsonObject product, JsonObject out) {
        String[][] names = {{"name", "name"}, {"measureId", "measureId"}, {"price_d", "price"}, {"price", "base_price"},
                {"price_p", "price_p"}, {"picture", "picture"}, {"barcode", "barcode"}, {"stnds", "stnds"},
                {"type", "type"}, {"sku", "sku"}, {"sppr_id", "sppr_id"}, {"category_name", "category"},
                {"marking_tag", "marking_tag"}};
        for (String[] n : names) {
            // An empty article leaves the product's own (the app uploads an edit with none, ProductOutTO.createFromProductWithGroup).
            if (out.has(n[0]) && !out.get(n[0]).isJsonNull() && !(n[0].equals("sku") && str(out, "sku").isEmpty())) product.add(n[1], out.get(n[0]));
        }
        // No price with discount (a new product's dialog leaves it 0): the product sells at its price.
        if (dbl(out, "price_d") == 0 && out.has("price")) product.add("price", out.get("price"));
        if (out.has("groups") && out.get("groups").isJsonObject()) {
            for (Map.Entry<String, JsonElement> g : out.getAsJsonObject("groups").entrySet()) {
                product.addProperty("group_id", num(g.getValue().getAsString()));
            }
        }
    }

    private JsonObject withBalance(JsonObject product, long store) {
        JsonObject p = product.deepCopy();
        p.remove("balances");
        p.addProperty("balance", balance(product, store));
        return p;
    }

    private double balance(JsonObject product, long store) {
        JsonObject balances = product.has("balances") ? product.getAsJsonObject("balances") : new JsonObject();
        String key = String.valueOf(store);
        return balances.has(key) ? balances.get(key).getAsDouble() : 0;
    }

    private JsonObject remains(Req r, long company) {
        long store = storage(company, r.p("storage_id").isEmpty() ? 0 : num(r.p("storage_id")));
        if (r.id != null || "byGroupId".equals(r.action())) {
            List<JsonObject> old = new ArrayList<>();
            String productId = r.id != null ? r.id : r.p("product_id");
            for (JsonObject p : filter("products", p -> lng(p, "company_id") == company && String.valueOf(lng(p, "id")).equals(productId))) {
                JsonObject o = new JsonObject();
                o.addProperty("msus_id", lng(p, "id"));
                o.addProperty("snon_id", lng(p, "id"));
                o.addProperty("naim", str(p, "name"));
                o.addProperty("foto", str(p, "picture"));
                o.addProperty("cenao", dbl(p, "price"));
                o.addProperty("cenao_sp", dbl(p, "price_sp"));
                o.addProperty("ost", balance(p, store));
                o.addProperty("seizm_id", lng(p, "measureId"));
                o.addProperty("nomnsk", str(p, "barcode"));
                o.addProperty("art", str(p, "sku"));
                old.add(o);
            }
            if (r.id == null) return list(r, old);
            JsonObject data = new JsonObject();
            data.add("model", array(old));
            return ok(data);
        }
        List<JsonObject> remains = new ArrayList<>();
        for (JsonObject p : catalog(r, company)) {
            JsonObject remain = new JsonObject();
            remain.addProperty("product_id", lng(p, "id"));
            remain.addProperty("remains_id", lng(p, "id"));
            for (String key : Arrays.asList("barcode", "name", "price", "base_price", "price_sp", "measureId", "stnds",
                    "price_p", "isDel", "picture", "timestamp", "sku", "kit_type", "marking_tag", "sppr_id")) {
                if (p.has(key)) remain.add(key, p.get(key));
            }
            remain.addProperty("category_name", str(p, "category"));
            remain.addProperty("type", num(str(p, "type")));
            remain.addProperty("balance", balance(p, store));
            remains.add(remain);
        }
        return list(r, remains);
    }

    /** POST v1_image.json (multipart product_id + photo): the photo becomes the product's picture. */
    private JsonObject image(Req r, long company) {
        JsonObject product = own("products", r.p("product_id"), company);
        Stored photo = r.parts.get("photo");
        if (photo == null) throw new ApiError("10001", "No photo");
        String id = String.valueOf(nextId++);
        files.put(id, photo);
        product.addProperty("picture", r.base + "files/" + id);
        stamp(product);
        JsonObject data = new JsonObject();
        data.addProperty("product_id", lng(product, "id"));
        data.addProperty("foto", str(product, "picture"));
        return ok(data);
    }

    /** POST v1_file.json (multipart): each file is kept and given a public URL. */
    private JsonObject upload(Req r, long company) {
        JsonObject model = new JsonObject();
        for (Stored part : r.parts.values()) {
            String id = String.valueOf(nextId++);
            files.put(id, part);
            model.addProperty("id", num(id));
            model.addProperty("bases_id", company);
            model.addProperty("file_name_source", part.name);
            model.addProperty("public_url", r.base + "files/" + id);
            model.addProperty("s3_bucket", "");
            model.addProperty("s3_key", id);
        }
        if (model.size() == 0) throw new ApiError("10001", "No file");
        return model(model);
    }

    // ---- Clients and orders ----

    private JsonObject clients(Req r, long company) {
        if ("history".equals(r.action())) {
            return list(r, history(filter("transactions", t -> lng(t, "company_id") == company
                    && lng(t, "sabor_kid") == num(r.id))));
        }
        if ("POST".equals(r.method) || "PUT".equals(r.method)) {
            JsonObject in = r.obj();
            JsonObject client = "POST".equals(r.method) ? new JsonObject() : own("clients", r.id, company);
            String card = str(in, "card_loyalty");
            if (!card.isEmpty() && one("clients", c -> lng(c, "company_id") == company && lng(c, "isDel") == 0
                    && card.equals(str(c, "card_loyalty")) && c != client) != null) {
                throw new ApiError("09001", "Loyalty card is already in use");
            }
            if ("POST".equals(r.method)) {
                client.addProperty("id", nextId++);
                client.addProperty("company_id", company);
                client.addProperty("company_type_id", 1);
                client.addProperty("isDel", 0);
                client.addProperty("external_id", "");
                client.addProperty("date", format("yyyy-MM-dd", new Date()));
                client.addProperty("time", format("HH:mm:ss", new Date()));
                table("clients").add(client);
            }
            for (String key : in.keySet()) {
                if (!key.equals("id")) client.add(key, in.get(key));
            }
            stamp(client);
            return "POST".equals(r.method) ? model(client) : ok(new JsonPrimitive("updated"));
        }
        if ("DELETE".equals(r.method)) {
            JsonObject client = own("clients", r.id, company);
            client.addProperty("isDel", 1);
            stamp(client);
            return ok(JsonNull.INSTANCE);
        }
        long since = r.p("timestamp").isEmpty() ? -1 : num(r.p("timestamp"));
        return list(r, filter("clients", c -> lng(c, "company_id") == company
                && (since < 0 ? lng(c, "isDel") == 0 : lng(c, "timestamp") >= since)));
    }

    private JsonObject orders(Req r, long company) {
        if ("PUT".equals(r.method)) {
            JsonObject order = own("orders", r.id, company);
            JsonObject in = r.obj();
            if ("description".equals(r.action())) {
                for (String key : Arrays.asList("description", "address", "datep")) {
                    if (in.has(key)) order.add(key, in.get(key));
                }
                JsonObject client = in.has("client") && in.get("client").isJsonObject() ? in.getAsJsonObject("client") : null;
                if (client != null) {
                    order.addProperty("contractor_company_name", first(client, "company_name", "name"));
                    order.addProperty("contractor_phone", first(client, "phone"));
                    order.addProperty("contractor_company_email", first(client, "email", "company_email"));
                }
            } else {
                for (String key : Arrays.asList("order_status_id", "order_payment", "rejection_reason")) {
                    if (in.has(key)) order.add(key, in.get(key));
                }
            }
            stamp(order);
            return ok(new JsonPrimitive("updated"));
        }
        if (r.id != null) return model(own("orders", r.id, company));
        Set<String> statuses = split(r.p("order_status_id"));
        long since = r.p("timestamp").isEmpty() ? -1 : num(r.p("timestamp"));
        Date[] period = period(r.p("period"));
        return list(r, filter("orders", o -> lng(o, "company_id") == company
                && (statuses.isEmpty() || statuses.contains(String.valueOf(lng(o, "order_status_id"))))
                && lng(o, "timestamp") >= since && within(period, str(o, "document_date"))));
    }

    // ---- Transactions (receipts) ----

    /** POST v1_product.json?action=setTransaction: a receipt is stored (again by its number) and applied. */
    private JsonObject uploadTransaction(Req r, JsonObject device) {
        long company = lng(device, "company_id");
        JsonObject in = r.obj();
        long store = storage(company, lng(in, "storage_id"));
        JsonObject doc = one("transactions", t -> lng(t, "company_id") == company
                && str(t, "document_number").equals(str(in, "document_number"))
                && str(t, "document_date").equals(str(in, "document_date"))
                && str(t, "device_id").equals(str(in, "device_id")));
        boolean fresh = doc == null;
        if (fresh) {
            doc = new JsonObject();
            doc.addProperty("msut_id", nextId++);
            doc.addProperty("company_id", company);
            doc.addProperty("spd_id", lng(device, "spd_id"));
            table("transactions").add(doc);
        }
        for (String key : in.keySet()) doc.add(key, in.get(key));
        JsonElement goods = in.get("goods");
        JsonArray list = goods == null || goods.isJsonNull() ? new JsonArray()
                : goods.isJsonArray() ? goods.getAsJsonArray() : JsonParser.parseString(goods.getAsString()).getAsJsonArray();
        if (fresh || list.size() > 0) doc.add("goods_list", list);
        stamp(doc);
        if (fresh) {
            int op = (int) lng(doc, "operation_id");
            int sign = op == 12 || op == 93 ? 1 : op == 3 || op == 95 ? -1 : 0;
            for (JsonElement e : goods(doc)) {
                JsonObject good = e.getAsJsonObject();
                JsonObject product = one("products", p -> lng(p, "id") == lng(good, "product_id") && lng(p, "company_id") == company);
                if (product == null || !str(product, "type").equals("1")) continue;
                JsonObject balances = product.getAsJsonObject("balances");
                balances.addProperty(String.valueOf(store), balance(product, store) + sign * dbl(good, "count"));
                stamp(product);
            }
        }
        JsonObject order = str(doc, "mz_id").isEmpty() ? null
                : one("orders", o -> lng(o, "company_id") == company && String.valueOf(lng(o, "id")).equals(str(in, "mz_id")));
        if (order != null && in.has("order_status_id")) {
            order.add("order_status_id", in.get("order_status_id"));
            if (in.has("rejection_reason")) order.add("rejection_reason", in.get("rejection_reason"));
            stamp(order);
        }
        return ok(transactionData(doc));
    }

    private JsonObject transactions(Req r, JsonObject device) {
        long company = lng(device, "company_id");
        if ("PUT".equals(r.method)) {
            JsonObject doc = one("transactions", t -> lng(t, "company_id") == company && lng(t, "msut_id") == num(r.id));
            if (doc == null) throw new ApiError("11001", "Transaction not found");
            for (String key : Arrays.asList("ext_data", "document_number", "document_date", "document_time")) {
                if (r.form.containsKey(key)) doc.addProperty(key, r.form.get(key));
            }
            stamp(doc);
            return ok(transactionData(doc));
        }
        long store = r.p("storage_id").isEmpty() ? -1 : storage(company, num(r.p("storage_id")));
        long since = r.p("timestamp").isEmpty() ? -1 : num(r.p("timestamp"));
        boolean external = !r.p("fiscal_spd_id").isEmpty();
        String deviceId = r.p("device_id");
        Date[] period = period(r.p("period"));
        return list(r, history(filter("transactions", t -> lng(t, "company_id") == company
                && (store < 0 || lng(t, "storage_id") == store)
                && lng(t, "timestamp") >= since
                && (external ? !str(t, "source_id").equals("KASSA") : deviceId.isEmpty() || str(t, "device_id").equals(deviceId))
                && within(period, str(t, "document_date")))));
    }

    private JsonObject transactionData(JsonObject doc) {
        JsonObject data = new JsonObject();
        data.addProperty("transaction_id", lng(doc, "msut_id"));
        data.addProperty("timestamp", lng(doc, "timestamp"));
        data.add("mz_id", str(doc, "mz_id").isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(str(doc, "mz_id")));
        return data;
    }

    /** A refund sent without goods takes the goods of the receipt it refunds. */
    private JsonArray goods(JsonObject doc) {
        JsonArray goods = doc.has("goods_list") ? doc.getAsJsonArray("goods_list") : new JsonArray();
        if (goods.size() > 0 || str(doc, "document_number_r").isEmpty()) return goods;
        JsonObject parent = one("transactions", t -> lng(t, "company_id") == lng(doc, "company_id")
                && str(t, "document_number").equals(str(doc, "document_number_r")) && t != doc);
        return parent == null ? goods : goods(parent);
    }

    /** The server's history form: one line per position, each with the receipt's mdr record. */
    private List<JsonObject> history(List<JsonObject> docs) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject doc : docs) {
            int op = (int) lng(doc, "operation_id");
            String pus = op == 3 ? "2" : op == 12 ? "9" : String.valueOf(op);
            JsonObject mdr = new JsonObject();
            mdr.addProperty("id", lng(doc, "msut_id"));
            mdr.addProperty("pay_type", lng(doc, "pay_type"));
            mdr.addProperty("pu", op == 12 || op == 93 ? 2 : 1);
            mdr.addProperty("shr_id", 1);
            mdr.addProperty("device_id", str(doc, "device_id"));
            mdr.addProperty("ext_data", str(doc, "ext_data"));
            mdr.addProperty("document_number", str(doc, "document_number"));
            mdr.addProperty("sumv", dbl(doc, "sumv"));
            int n = 0;
            for (JsonElement e : goods(doc)) {
                JsonObject good = e.getAsJsonObject();
                JsonObject product = one("products", p -> lng(p, "id") == lng(good, "product_id"));
                JsonObject line = new JsonObject();
                line.addProperty("id", lng(doc, "msut_id") * 1000 + n++);
                line.addProperty("msut_id", lng(doc, "msut_id"));
                for (String key : Arrays.asList("document_number", "document_date", "document_time", "operation_id",
                        "username", "personal_id", "source_id", "IDSDK", "sumv")) {
                    if (doc.has(key)) line.add(key, doc.get(key));
                }
                line.addProperty("login", str(doc, "email"));
                line.addProperty("nuser", str(doc, "username"));
                line.addProperty("svop_pus", pus);
                line.addProperty("svop_pvp", "1");
                line.addProperty("currency_id", lng(doc, "currency"));
                line.addProperty("store_id", lng(doc, "storage_id"));
                line.addProperty("timestamp", lng(doc, "timestamp"));
                line.addProperty("mz_id", str(doc, "mz_id").matches("\\d+") ? num(str(doc, "mz_id")) : 0);
                for (String key : Arrays.asList("product_id", "count", "price", "price_d", "original_price", "stnds",
                        "tax_type", "marking_body", "marking_tag", "marking_raw", "measureId", "container", "sppr_id")) {
                    if (good.has(key)) line.add(key, good.get(key));
                }
                line.addProperty("product_name", product == null ? "" : str(product, "name"));
                line.addProperty("type", product == null ? "1" : str(product, "type"));
                JsonArray mdrs = new JsonArray();
                mdrs.add(mdr);
                line.add("mdr", mdrs);
                lines.add(line);
            }
        }
        return lines;
    }

    // ---- Shifts, cash operations, devices, mails ----

    private JsonObject cash(Req r, JsonObject device) {
        long company = lng(device, "company_id");
        boolean shifts = "shift".equals(r.action());
        String table = shifts ? "shifts" : "cash_operations";
        if ("POST".equals(r.method)) {
            JsonObject last = null;
            for (JsonElement e : r.json == null || !r.json.isJsonArray() ? new JsonArray() : r.json.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject().deepCopy();
                in.addProperty("company_id", company);
                in.addProperty("spd_id", lng(device, "spd_id"));
                table(table).removeIf(x -> lng(x, "company_id") == company && lng(x, "shift_hash") == lng(in, "shift_hash")
                        && (shifts || lng(x, "id") == lng(in, "id")));
                table(table).add(in);
                last = in;
            }
            return ok(last == null ? JsonNull.INSTANCE : last);
        }
        String spd = r.p("spd_id");
        return list(r, filter(table, x -> lng(x, "company_id") == company && (spd.isEmpty() || lng(x, "spd_id") == num(spd))));
    }

    private JsonObject device(Req r, JsonObject me) {
        long company = lng(me, "company_id");
        String action = r.action() == null ? "" : r.action();
        if (action.equals("activation")) {
            me.addProperty("is_available", 1);
            stamp(me);
            return ok(JsonNull.INSTANCE);
        }
        if (action.equals("linked")) {
            long affected = 0;
            for (JsonObject t : filter("transactions", t -> lng(t, "company_id") == company
                    && str(t, "device_id").equals(str(me, "device_id")) && lng(t, "spd_id") != lng(me, "spd_id"))) {
                t.addProperty("spd_id", lng(me, "spd_id"));
                affected++;
            }
            JsonObject update = new JsonObject();
            update.addProperty("AffectedRows", affected);
            update.addProperty("spd_id", lng(me, "spd_id"));
            JsonObject answer = ok(JsonNull.INSTANCE);
            answer.add("update", update);
            return answer;
        }
        JsonObject device = one("devices", d -> lng(d, "company_id") == company && String.valueOf(lng(d, "spd_id")).equals(r.id));
        if (device == null) throw new ApiError("12001", "Device not found");
        switch (action) {
            case "pushToken":
                device.addProperty("push_token", r.p("push_token"));
                device.addProperty("provider", r.p("provider"));
                return ok(JsonNull.INSTANCE);
            case "bySpdId":
                JsonObject info = device.deepCopy();
                info.addProperty("id", lng(device, "spd_id"));
                info.addProperty("is_del", lng(device, "isDel"));
                info.remove("PUBLIC_KEY");
                info.remove("PRIVATE_KEY");
                info.remove("favourites");
                return model(info);
            case "synchronizeFavoriteProducts":
                JsonObject favourites = device.has("favourites") ? device.getAsJsonObject("favourites") : new JsonObject();
                favourites.add(String.valueOf(lng(r.obj(), "storage_id")), r.obj().get("favoriteProducts"));
                device.add("favourites", favourites);
                return ok(new JsonPrimitive("synchronized"));
            case "getFavoriteProducts":
                long store = storage(company, num(r.p("storage_id")));
                JsonObject all = device.has("favourites") ? device.getAsJsonObject("favourites") : new JsonObject();
                JsonElement mine = all.get(String.valueOf(store));
                List<JsonObject> products = new ArrayList<>();
                for (JsonElement e : mine == null || !mine.isJsonArray() ? new JsonArray() : mine.getAsJsonArray()) {
                    JsonObject fav = e.getAsJsonObject();
                    JsonObject p = one("products", x -> lng(x, "company_id") == company && lng(x, "id") == lng(fav, "product_id")
                            && lng(x, "isDel") == 0);
                    if (p == null) continue;
                    JsonObject copy = withBalance(p, store);
                    copy.addProperty("isDeviceFavourite", true);
                    copy.addProperty("deviceFavoritePosition", lng(fav, "position"));
                    products.add(copy);
                }
                return list(r, products);
            default:
                if (r.form.containsKey("storage_id")) device.addProperty("storage_id", storage(company, num(r.form.get("storage_id"))));
                for (String key : Arrays.asList("device_address", "device_model")) {
                    if (r.form.containsKey(key)) device.addProperty(key, r.form.get(key));
                }
                stamp(device);
                return ok(new JsonPrimitive("updated"));
        }
    }

    /**
     * Nothing is sent here: each mail is only added to the outbox table and logged to standard
     * output, where the server delivers it to the address.
     */
    private JsonObject mail(String to, String subject, JsonObject body) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("subject", subject);
        mail.add("body", body);
        table("outbox").add(mail);
        System.out.println("[backend stand-in] mail to " + to + ": " + subject);
        return ok(JsonNull.INSTANCE);
    }

    // ---- Helpers ----

    private JsonObject newDevice(long company, long store, String model, String deviceId) {
        JsonObject d = new JsonObject();
        d.addProperty("spd_id", nextId++);
        d.addProperty("company_id", company);
        d.addProperty("storage_id", store);
        d.addProperty("PUBLIC_KEY", randomHex(16));
        d.addProperty("PRIVATE_KEY", randomHex(16));
        d.addProperty("device_model", model);
        d.addProperty("device_id", deviceId);
        d.addProperty("device_address", "");
        d.addProperty("name", model);
        d.addProperty("device_type", "android");
        d.addProperty("version", "");
        d.addProperty("is_available", 1);
        d.addProperty("isDel", 0);
        d.addProperty("date", format("yyyy-MM-dd", new Date()));
        d.addProperty("time", format("HH:mm:ss", new Date()));
        stamp(d);
        table("devices").add(d);
        return d;
    }

    private static JsonObject keys(JsonObject device, long staffId) {
        JsonObject k = new JsonObject();
        k.addProperty("PUBLIC_KEY", str(device, "PUBLIC_KEY"));
        k.addProperty("PRIVATE_KEY", str(device, "PRIVATE_KEY"));
        k.addProperty("spd_id", lng(device, "spd_id"));
        k.addProperty("susers_id", staffId);
        k.addProperty("storage_id", lng(device, "storage_id"));
        return k;
    }

    private JsonObject staffByLogin(String login) {
        return one("staff", s -> lng(s, "isDel") == 0 && str(s, "login").equalsIgnoreCase(login));
    }

    /** The store id when the company has it; 0 stands for "none asked". */
    private long storage(long company, long store) {
        if (store == 0) return 0;
        if (one("stores", s -> lng(s, "id") == store && lng(s, "company_id") == company) == null) {
            throw new ApiError("08001", "Storage does not exist");
        }
        return store;
    }

    private JsonObject own(String table, String id, long company) {
        JsonObject row = one(table, x -> String.valueOf(lng(x, "id")).equals(id) && lng(x, "company_id") == company);
        if (row == null) throw new ApiError("06003", "Not found: " + table + " " + id);
        return row;
    }

    /** A change's version: the clock's second (the app asks for changes since its last sync's start), never below the last one given. */
    private void stamp(JsonObject row) {
        version = Math.max(version + 1, System.currentTimeMillis() / 1000);
        row.addProperty("timestamp", version);
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    private JsonObject one(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).findFirst().orElse(null);
    }

    /** data: {collection, total, count}, a page of it when page and count are asked. */
    private static JsonObject list(Req r, List<JsonObject> rows) {
        int count = r.p("count").isEmpty() ? rows.size() : (int) num(r.p("count"));
        int from = Math.min(rows.size(), (int) num(r.p("page")) * count);
        List<JsonObject> page = rows.subList(from, Math.min(rows.size(), from + count));
        JsonObject data = new JsonObject();
        data.add("collection", array(page));
        data.addProperty("total", rows.size());
        data.addProperty("count", page.size());
        return ok(data);
    }

    private static JsonObject model(JsonObject row) {
        JsonObject data = new JsonObject();
        data.add("model", row);
        return ok(data);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", "");
        answer.add("data", data);
        return answer;
    }

    static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("message", message);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        answer.add("errors", errors);
        return answer;
    }

    private static JsonObject discount(long value) {
        JsonObject d = new JsonObject();
        d.addProperty("discount", value);
        return d;
    }

    private static JsonObject idOnly(long id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first non-empty of these keys (the request classes name some fields both ways). */
    private static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            if (!str(o, key).isEmpty()) return str(o, key);
        }
        return "";
    }

    private static long lng(JsonObject o, String key) {
        return num(str(o, key));
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean eq(JsonObject o, String key, String value) {
        return value.isEmpty() || str(o, key).equalsIgnoreCase(value);
    }

    private static Set<String> split(String s) {
        Set<String> set = new HashSet<>();
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) set.add(part.trim());
        }
        return set;
    }

    /** "from - to" in any of the date forms the app sends; null when there is none. */
    private static Date[] period(String period) {
        String[] ends = period.split(" - ");
        if (ends.length != 2) return null;
        Date from = parse(ends[0].trim()), to = parse(ends[1].trim());
        if (from == null || to == null) return null;
        return new Date[]{dayStart(from), new Date(dayStart(to).getTime() + 24L * 3600 * 1000 - 1)};
    }

    private static boolean within(Date[] period, String day) {
        if (period == null) return true;
        Date date = parse(day);
        return date != null && !date.before(period[0]) && !date.after(period[1]);
    }

    private static Date parse(String text) {
        for (String pattern : Arrays.asList("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy", "dd-MM-yyyy")) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
                f.setLenient(false);
                return f.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static Date dayStart(Date date) {
        return parse(format("yyyy-MM-dd", date));
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    private static String hash(String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return OpenBSDBCrypt.generate("2a", password.toCharArray(), salt, 6);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }
}
