/*
 * Opens a named asset as UTF-8 and parses it with Gson into a DictionaryDAO. A missing or
 * unreadable file prints its stack trace and gives null. Malformed JSON is not caught here, so
 * Gson's runtime exception reaches the caller.
 */
package com.zentano.sdk.imaging;

import android.content.Context;
import com.google.gson.Gson;
import com.zentano.sdk.model.dao.DictionaryDAO;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class LocalStorage {
    private final Context context;

    public LocalStorage(Context context) {
        this.context = context;
    }

    /** Reads the named file of the app's assets as JSON. */
    public DictionaryDAO loadJson(String fileName, Class<DictionaryDAO> type) {
        // try-with-resources closes the reader, and with it the asset stream, on every path.
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
