package com.atol.drivers.fptr.settings;

import android.content.Context;

/** Stands in for the ATOL driver's resource lookup (com.atol.drivers.fptr.settings.res): an id by name and type. */
public class res {
    public static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
