package com.zentano.sdk.imaging;

import android.view.MenuItem;

public class SearchViewHelper {
    public boolean enabled;
    public String query;

    public SearchViewHelper(String a0, MenuItem a1, CharSequence a2, boolean a3) {
    }

    public Object pause() {
        return null;
    }

    public Object resume() {
        return null;
    }

    public void setEnabled(boolean a0) {
        this.enabled = a0;
    }

    public Object setQuery(String a0, boolean a1) {
        return null;
    }
}
