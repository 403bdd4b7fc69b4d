// Stands in for the identity-verification SDK's server (com.zentano.sdk talks to it through
// IdentityService and TUCService). A small working server on this machine: it keeps each
// applicant's dossier (the stages offered, what each submit stores, the phone code it sent and
// then checks, the uploaded files) and moves the stages' status as they are submitted.
package com.zentano.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls: POST token {"userId"} gives a session token; POST rpc/NAME with a JSON body (see
 * IdentityService); POST files with the file's bytes (a file-store token). Answers are
 * {"result": value}, or an error status with {"error": {"code", "message"}}. An applicant whose
 * id starts with "corp" is a company and is offered the corporate stage only.
 */
public class VerificationServer {
    static final long TOKEN_LIFE_MS = 60 * 60 * 1000;
    static final long RESEND_AFTER_MS = 30 * 1000;
    static final long CODE_LIFE_MS = 5 * 60 * 1000;
    static final long MAX_FILE = 10L * 1024 * 1024;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Applicant> applicants = new LinkedHashMap<>();
    /** The merchant's setup: applicants prove they are present by a liveness check before the document. */
    public boolean livenessCheck;
    /** Codes "sent" by text message, newest last: phone number and code. */
    public final List<String[]> outbox = new ArrayList<>();

    /** One applicant's dossier and what came with it. */
    static final class Applicant {
        final String id;
        final JsonObject dossier = new JsonObject();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final List<JsonObject> ratings = new ArrayList<>();
        JsonObject fingerprint;
        String phoneCode;
        String codeFor;
        long codeSentAt;

        Applicant(String id) {
            this.id = id;
        }
    }

    public VerificationServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the SDK's endpoint setting points at. */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        VerificationServer server = new VerificationServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("verification server at " + server.baseUrl());
    }

    // ---- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            byte[] body = readAll(exchange.getRequestBody());
            Object answer;
            synchronized (this) {
                if (path.equals("token")) {
                    answer = token(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("userId").getAsString(), "identity");
                    answer = wrap(new com.google.gson.JsonPrimitive((String) answer));
                } else if (path.equals("files")) {
                    answer = upload(applicant(exchange, "tuc"), body);
                } else if (path.startsWith("rpc/")) {
                    String[] parts = path.substring(4).split("/", 2);
                    JsonObject params = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    answer = rpc(parts[0], parts.length > 1 ? parts[1] : null, params, applicant(exchange, "identity"));
                } else {
                    throw new Failure(404, 404, "no such call: " + path);
                }
            }
            send(exchange, 200, gson.toJson(answer));
        } catch (Failure f) {
            JsonObject error = new JsonObject();
            error.addProperty("code", f.code);
            error.addProperty("message", f.getMessage());
            if (f.resendTime > 0) error.addProperty("resendTime", f.resendTime);
            JsonObject out = new JsonObject();
            out.add("error", error);
            send(exchange, f.status, gson.toJson(out));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"" + e.getClass().getSimpleName() + "\"}}");
        }
    }

    static final class Failure extends RuntimeException {
        final int status, code;
        long resendTime;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private Object rpc(String name, String arg, JsonObject p, Applicant a) {
        switch (name) {
            case "getUserDossier":
                return wrap(dossier(a, p.has("mode") ? p.get("mode").getAsString() : "single"));
            case "submitStage":
            case "recurrentSubmitStage":
                return wrap(submit(a, p));
            case "resubmitStage":
            case "retryDossier":
                return wrap(reopen(a, p.get("stageId").getAsString()));
            case "rateStage":
                a.ratings.add(p);
                return wrap(new com.google.gson.JsonPrimitive(true));
            case "recognizeDocument":
                return wrap(new JsonArray());
            case "sendCode":
                return wrap(new com.google.gson.JsonPrimitive(sendCode(a, p.getAsJsonObject("phone"))));
            case "validateCode":
                return validateCode(a, p.getAsJsonObject("phone"), p.get("code").getAsString());
            case "submitFingerprint":
                a.fingerprint = p.getAsJsonObject("fingerprint");
                return wrap(new com.google.gson.JsonPrimitive(true));
            case "getDictionaries":
                return wrap(Dictionary.build());
            case "getVersion":
                JsonObject version = new JsonObject();
                version.addProperty("version", "1");
                version.addProperty("isSendData", true);
                return version;
            case "getLocation":
                JsonObject location = new JsonObject();
                location.addProperty("country", "GB");
                location.addProperty("region", "ENG");
                return location;
            case "getZipAddresses":
                return Dictionary.zipAddresses(p.get("zipCode").getAsString());
            case "getFullZipAddressById":
                return Dictionary.fullAddress(p.get("id").getAsString());
            case "getTucToken":
                return wrap(new com.google.gson.JsonPrimitive(token(a.id, "tuc")));
            default:
                throw new Failure(404, 404, "no such call: " + name);
        }
    }

    // ---- tokens: base64url JSON, as DossierIdMapper reads them

    private String token(String applicantId, String audience) {
        Applicant a = applicants.computeIfAbsent(applicantId, Applicant::new);
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", a.id);
        claims.addProperty("aud", audience);
        claims.addProperty("exp", System.currentTimeMillis() + TOKEN_LIFE_MS);
        claims.addProperty("status", a.dossier.has("status") ? a.dossier.get("status").getAsString() : "draft");
        claims.addProperty("stage", "identity");
        return Base64.getUrlEncoder().withoutPadding().encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
    }

    private Applicant applicant(HttpExchange exchange, String audience) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) throw new Failure(401, 401, "no token");
        JsonObject claims;
        try {
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(header.substring(7)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(401, 401, "bad token");
        }
        if (!audience.equals(claims.get("aud").getAsString()) || claims.get("exp").getAsLong() < System.currentTimeMillis()) {
            throw new Failure(401, 401, "token not valid here");
        }
        Applicant a = applicants.get(claims.get("sub").getAsString());
        if (a == null) throw new Failure(401, 401, "unknown applicant");
        return a;
    }

    // ---- the dossier

    private static final String[][] STAGES = {
            {"identity", "residence", "phone", "identityDocument"},
            {"address", "addressDocument"},
            {"enhanced", "employment", "questionnaire", "withdrawalDestination", "sourceOfFiatFunds"},
            {"corporate"},
    };

    /** The places funds may be withdrawn to, none chosen: the SDK reads the ones offered from the profile's section. */
    static final String WITHDRAWAL_DESTINATIONS = "{\"required\": true, \"destinations\": [{\"key\": {\"id\": \"bankAccount\", \"title\": \"Bank account\"}},"
            + " {\"key\": {\"id\": \"cryptoWallet\", \"title\": \"Crypto wallet\"}}]}";

    private JsonObject dossier(Applicant a, String mode) {
        JsonObject d = a.dossier;
        if (!d.has("stages")) {
            d.addProperty("id", a.id);
            d.addProperty("comment", "Verification of " + a.id);
            d.addProperty("email", a.id + "@example.org");
            JsonObject profile = userData(d);
            if (livenessCheck) {
                JsonObject abTesting = new JsonObject();
                abTesting.addProperty("liveness", "livenessCheck");
                d.add("abTesting", abTesting);
            }
            JsonArray stages = new JsonArray();
            boolean company = a.id.startsWith("corp");
            for (String[] stage : STAGES) {
                boolean corporate = stage[0].equals("corporate");
                if (company != corporate) continue;
                if (!company && !stage[0].equals("identity") && !"all".equals(mode)) continue;
                JsonObject s = new JsonObject();
                s.addProperty("id", stage[0]);
                s.addProperty("status", "draft");
                JsonArray blocks = new JsonArray();
                for (int i = 1; i < stage.length; i++) {
                    JsonObject block = new JsonObject();
                    block.addProperty("section", stage[i]);
                    block.addProperty("status", "draft");
                    blocks.add(block);
                    if (stage[i].equals("withdrawalDestination") && !profile.has(stage[i])) {
                        profile.add(stage[i], JsonParser.parseString(WITHDRAWAL_DESTINATIONS));
                    }
                }
                s.add("blocks", blocks);
                stages.add(s);
            }
            d.add("stages", stages);
        }
        return d;
    }

    private JsonObject stage(Applicant a, String stageId) {
        for (JsonElement e : dossier(a, "single").getAsJsonArray("stages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(stageId)) return e.getAsJsonObject();
        }
        throw new Failure(404, 404, "no stage " + stageId);
    }

    /**
     * Stores each section sent into the profile and marks its block submitted. When every block
     * of the stage has data, the stage takes the decision asked for (debug setups) or is
     * accepted; a stage already decided is locked.
     */
    private JsonObject submit(Applicant a, JsonObject p) {
        JsonObject stage = stage(a, p.get("stageId").getAsString());
        String status = stage.get("status").getAsString();
        if (status.equals("accepted") || status.equals("pending")) throw new Failure(409, 4090, "stage locked");
        JsonObject profile = a.dossier.getAsJsonObject("userData");
        JsonObject data = p.has("data") && p.get("data").isJsonObject() ? p.getAsJsonObject("data") : new JsonObject();
        for (Map.Entry<String, JsonElement> section : data.entrySet()) {
            if (section.getValue().isJsonNull()) continue;
            JsonElement value = section.getValue();
            if (section.getKey().equals("phone") && value.isJsonObject()) {
                // Only a checked code verifies a number: the submitted flag is the server's own for the same number.
                JsonObject phone = value.getAsJsonObject().deepCopy();
                JsonObject kept = profile.getAsJsonObject("phone");
                phone.addProperty("verified", phoneVerified(profile) && String.valueOf(kept.get("code")).equals(String.valueOf(phone.get("code")))
                        && String.valueOf(kept.get("number")).equals(String.valueOf(phone.get("number"))));
                value = phone;
            }
            profile.add(section.getKey(), value);
        }
        boolean complete = true;
        for (JsonElement e : stage.getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject();
            String section = block.get("section").getAsString();
            boolean filled = profile.has(section) && !(section.equals("phone") && !phoneVerified(profile));
            block.addProperty("status", filled ? "accepted" : "draft");
            complete &= filled;
        }
        if (complete) {
            String decision = p.has("desiredDecision") && !p.get("desiredDecision").isJsonNull() ? p.get("desiredDecision").getAsString() : "accepted";
            stage.addProperty("status", decision);
        }
        return a.dossier;
    }

    private static boolean phoneVerified(JsonObject profile) {
        JsonObject phone = profile.getAsJsonObject("phone");
        return phone != null && phone.has("verified") && phone.get("verified").getAsBoolean();
    }

    private JsonObject reopen(Applicant a, String stageId) {
        JsonObject stage = stage(a, stageId);
        stage.addProperty("status", "draft");
        for (JsonElement e : stage.getAsJsonArray("blocks")) e.getAsJsonObject().addProperty("status", "draft");
        return a.dossier;
    }

    // ---- the phone code

    private long sendCode(Applicant a, JsonObject phone) {
        String number = phone.has("number") && !phone.get("number").isJsonNull() ? phone.get("number").getAsString() : "";
        String full = (phone.has("code") && !phone.get("code").isJsonNull() ? phone.get("code").getAsString() : "") + number;
        if (!number.matches("\\d{5,15}")) throw new Failure(400, 4001, "bad phone number");
        JsonObject profile = dossier(a, "single").getAsJsonObject("userData");
        if (phoneVerified(profile) && full.equals(a.codeFor)) throw new Failure(409, 4003, "phone already validated");
        long now = System.currentTimeMillis();
        if (full.equals(a.codeFor) && now - a.codeSentAt < RESEND_AFTER_MS) {
            Failure f = new Failure(429, 4004, "code sent recently");
            f.resendTime = a.codeSentAt + RESEND_AFTER_MS;
            throw f;
        }
        a.phoneCode = String.format("%06d", random.nextInt(1_000_000));
        a.codeFor = full;
        a.codeSentAt = now;
        outbox.add(new String[]{full, a.phoneCode});
        System.out.println("text message to +" + full + ": your code is " + a.phoneCode);
        return now + RESEND_AFTER_MS;
    }

    private JsonObject validateCode(Applicant a, JsonObject phone, String code) {
        String full = (phone.has("code") && !phone.get("code").isJsonNull() ? phone.get("code").getAsString() : "")
                + (phone.has("number") && !phone.get("number").isJsonNull() ? phone.get("number").getAsString() : "");
        if (a.phoneCode == null || !full.equals(a.codeFor)) throw new Failure(400, 4001, "no code was sent to this number");
        if (System.currentTimeMillis() - a.codeSentAt > CODE_LIFE_MS) throw new Failure(410, 4002, "code expired");
        boolean valid = a.phoneCode.equals(code);
        if (valid) {
            JsonObject stored = phone.deepCopy();
            stored.addProperty("verified", true);
            dossier(a, "single").getAsJsonObject("userData").add("phone", stored);
        }
        JsonObject result = new JsonObject();
        result.addProperty("valid", valid);
        result.addProperty("skip", false);
        return result;
    }

    // ---- files

    private JsonObject upload(Applicant a, byte[] body) {
        if (body.length == 0) throw new Failure(400, 4130, "empty file");
        if (body.length > MAX_FILE) throw new Failure(413, 4131, "file too big");
        String id = "file-" + (a.files.size() + 1);
        a.files.put(id, body);
        JsonObject result = new JsonObject();
        result.addProperty("tucFileId", id);
        return result;
    }

    /** The files an applicant uploaded, by id. */
    public synchronized Map<String, byte[]> files(String applicantId) {
        Applicant a = applicants.get(applicantId);
        return a == null ? new LinkedHashMap<>() : new LinkedHashMap<>(a.files);
    }

    /** Answers the applicant gave before: a section of the profile, as the SDK sends it, that the dossier starts with. */
    public synchronized void saved(String applicantId, String section, String json) {
        userData(applicants.computeIfAbsent(applicantId, Applicant::new).dossier).add(section, JsonParser.parseString(json));
    }

    /** The dossier's profile (each section's answers), empty until something is kept in it. */
    private static JsonObject userData(JsonObject dossier) {
        if (!dossier.has("userData")) dossier.add("userData", new JsonObject());
        return dossier.getAsJsonObject("userData");
    }

    /** The status of an applicant's stage, or null. */
    public synchronized String stageStatus(String applicantId, String stageId) {
        Applicant a = applicants.get(applicantId);
        return a == null ? null : stage(a, stageId).get("status").getAsString();
    }

    // ---- plumbing

    private static JsonObject wrap(JsonElement value) {
        JsonObject out = new JsonObject();
        out.add("result", value);
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
