// Stands in for the exchange-rate host that network/ApiMethods.getCryptoCurrencyRate(Async) names
// by an absolute URL: GET /rate?from=X&to=Y answers {"ask": Y per one X}, computed from the value
// of each currency in US dollars that it keeps; an unknown currency is answered 404.
package rates;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RateServer {

    /** One unit of each currency in US dollars. */
    public final Map<String, Double> usd = new ConcurrentHashMap<>(Map.of(
            "USD", 1.0, "EUR", 1.09, "GBP", 1.27, "RUB", 0.011, "VND", 0.000041,
            "BTC", 43250.0, "ETH", 2280.0, "USDT", 1.0));

    private final HttpServer http;

    private RateServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on a free port of this machine. */
    public static RateServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        RateServer server = new RateServer(http);
        http.createContext("/rate", server::handle);
        http.start();
        return server;
    }

    /** The base URL the register.rate.uri setting takes. */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /** How many units of to one unit of from buys, or null for an unknown currency. */
    public Double ask(String from, String to) {
        Double a = from == null ? null : usd.get(from.toUpperCase());
        Double b = to == null ? null : usd.get(to.toUpperCase());
        return a == null || b == null ? null : a / b;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Double ask = ask(query.get("from"), query.get("to"));
        byte[] body = (ask == null ? "{\"error\":\"unknown currency\"}" : "{\"ask\":" + ask + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(ask == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
