package com.zentano.sdk.imaging;

import android.content.Context;
import com.google.gson.Gson;
import com.zentano.sdk.model.dao.DictionaryDAO;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class LocalStorage {
    private final Context context;

    public LocalStorage(Context a0) {
        context = a0;
    }

    /** Reads the named file of the app's assets as JSON. */
    public DictionaryDAO loadJson(String a0, Class<DictionaryDAO> a1) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(a0), "UTF-8")) {
            return new Gson().fromJson(reader, a1);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
