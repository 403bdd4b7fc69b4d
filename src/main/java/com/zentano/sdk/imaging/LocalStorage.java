package com.zentano.sdk.imaging;

import android.content.Context;
import com.zentano.sdk.model.dao.DictionaryDAO;

public class LocalStorage {

    public LocalStorage(Context a0) {
    }

    public DictionaryDAO loadJson(String a0, Class<DictionaryDAO> a1) {
        return null;
    }
}
