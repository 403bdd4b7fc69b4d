package com.obnolor.util;

/**
 * Stands in for the Obnolor library's system helper (com.obnolor.util.SysUtils): where the
 * JavaPOS service keeps its files.
 */
public class SysUtils {
    private static String filesPath = "";

    public static void setFilesPath(String path) {
        filesPath = path;
    }

    public static String getFilesPath() {
        return filesPath;
    }
}
