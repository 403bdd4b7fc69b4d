package com.zentano.sdk.imaging;

public class DossierIdMapper {
    public boolean tokenValid;

    public static String extractSourceProject(String a0) {
        return null;
    }

    public static boolean isTokenValid(String a0, String a1) {
        return false;
    }
}
