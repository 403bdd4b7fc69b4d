/*
 * Logs each HTTP exchange that passes through an OkHttp client. Before sending, it logs the
 * method, URL and headers, plus the size and body for PATCH, PUT and POST. Afterwards it logs the
 * status code, elapsed milliseconds, headers and response body. Reading a response body consumes
 * it, so intercept buffers the bytes, logs them and returns a rebuilt response with a new body
 * holding the same bytes and content type. JSON objects are pretty-printed; other text is logged
 * as received. The enabled flag only controls whether request bodies are read.
 */
package com.zentano.sdk.network.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zentano.sdk.imaging.Logger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    private final boolean enabled;

    public LoggingInterceptor(boolean enabled) {
        this.enabled = enabled;
    }

    private String formatBody(byte[] bodyBytes) {
        Gson gson = new GsonBuilder().setLenient().setPrettyPrinting().create();
        // new String decodes with the platform default charset. JSON arrays and primitives parse
        // without error but are returned unformatted.
        String inputString = new String(bodyBytes);
        try {
            JsonElement je = new JsonParser().parse(inputString);
            if (je.isJsonObject()) {
                return gson.toJson(je.getAsJsonObject());
            }
            return inputString;
        } catch (JsonSyntaxException je) {
            je.printStackTrace();
            return inputString;
        }
    }

    private String readRequestBody(Request request) {
        if (!enabled) {
            return "";
        }
        try {

            // The body of a rebuilt copy is written into a separate buffer. Its size is logged in
            // whole kilobytes by integer division, so 1,500 bytes prints as 1 kb.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            RequestBody body = copy.body();
            if (body != null) {
                body.writeTo(buffer);
                Logger.log(this, "body size = " + (buffer.size() / 1024) + " kb");
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                String inputString = buffer.readUtf8();
                JsonElement je;
                try {
                    je = new JsonParser().parse(inputString);
                } catch (JsonSyntaxException e) {
                    return inputString;
                }
                if (je.isJsonObject()) {
                    return gson.toJson(je.getAsJsonObject());
                }
                return  inputString;
            } else {
                return "";
            }
        } catch (final IOException e) {
            // A failed body write produces a fixed placeholder instead of propagating, so it does
            // not abort the call.
            return "did not work";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Logger.log(this, describeRequest(request));

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // The timing spans the rest of the chain. Dividing nanoseconds by 1e6 gives milliseconds,
        // so 2,500,000 ns prints as 2.5ms.
        long endNs = System.nanoTime();
        ResponseBody body = response.body();
        byte[] bodyBytes = null;
        MediaType contentType = null;
        if (body != null) {
            contentType = body.contentType();
            bodyBytes = body.bytes();
        }

        Logger.log(this, describeResponse(request, response, bodyBytes, (endNs - startNs) / 1e6));
        if (body != null) {
            body = ResponseBody.create(contentType, bodyBytes);
            response = response.newBuilder().body(body).build();
        }
        return response;
    }

    private String describeRequest(Request request) throws IOException {
        long requestSize = 0;

        RequestBody body = request.body();
        if (body != null) {
            // contentLength is -1 when the length is not known in advance, and that value is
            // printed as is.
            requestSize = body.contentLength();
        }

        String method = request.method();
        switch (method) {
            case "GET":
                return String.format(Locale.getDefault(),"GET  %s %n%s", request.url(), request.headers());
            case "DELETE":
                return String.format(Locale.getDefault(), "DELETE  %s %n%s", request.url(), request.headers());
            case "PATCH":
                return String.format( Locale.getDefault(),"PATCH  %s %n%sContent-length: %d %nbody: %s %n"
                        , request.url(), request.headers(), requestSize, readRequestBody(request));
            case "PUT":
                return String.format(Locale.getDefault(),"PUT  %s %n%sContent-length: %d %nbody: %s %n"
                        , request.url(), request.headers(), requestSize, readRequestBody(request));
            case "POST":
                return String.format( Locale.getDefault(),"POST  %s %n%sContent-length: %d %nbody: %s %n"
                        , request.url(), request.headers(), requestSize, readRequestBody(request));
            // Any other method, such as HEAD or OPTIONS, logs an empty line.
            default:
                return "";
        }
    }

    private String describeResponse(Request request, Response response, byte[] bodyBytes, double duration) {
        return String.format(Locale.getDefault()
                , "Response: %d in %.1fms %n %n%sbody: %s %n %n------------------------------------------- %n"
                , response.code(), duration, response.headers(), formatBody(bodyBytes));
    }
}
