package com.zentano.sdk.imaging;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * Reads the session token. A token is base64url JSON: sub (the session), aud (the service it is
 * for), exp (epoch millis), and the dossier's status, stage and source project.
 */
public class DossierIdMapper {

    private static JsonObject claims(String token) {
        try {
            byte[] json = Base64.decode(token, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String claim(String token, String name) {
        JsonObject claims = token == null ? null : claims(token);
        return claims == null || !claims.has(name) || claims.get(name).isJsonNull() ? null : claims.get(name).getAsString();
    }

    /** True for a readable token issued for the given service and not yet expired. */
    public static boolean isTokenValid(String token, String key) {
        String exp = claim(token, "exp");
        return exp != null && key != null && key.equals(claim(token, "aud")) && Long.parseLong(exp) > System.currentTimeMillis();
    }

    public static String extractSessionId(String token) {
        return claim(token, "sub");
    }

    public static String extractStatus(String token) {
        return claim(token, "status");
    }

    public static String extractStage(String token) {
        return claim(token, "stage");
    }

    public static String extractSourceProject(String token) {
        return claim(token, "project");
    }

    public static String extractToken(String token) {
        return token;
    }
}
