package com.atol.drivers.fptr.settings;

import android.content.Context;

/**
 * Stands in for the ATOL driver's resource lookup (com.atol.drivers.fptr.settings.res): a resource
 * id by its name and type in the app's package, 0 when there is none.
 */
public class res {
    public static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
