package com.zentano.sdk.imaging;

import android.content.Context;

/** Resolves the SDK's string resources, formatted when arguments are given. */
public class StringResolver {
    private final Context context;

    public StringResolver(Context context) {
        this.context = context;
    }

    public CharSequence resolve(int resId, Object... args) {
        return args == null || args.length == 0 ? context.getText(resId) : context.getString(resId, args);
    }

    public CharSequence resolveText(int resId) {
        return resolve(resId);
    }

    public CharSequence getText(int resId, Object... args) {
        return resolve(resId, args);
    }

    public CharSequence format(int resId, Object[] args) {
        return resolve(resId, args);
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
