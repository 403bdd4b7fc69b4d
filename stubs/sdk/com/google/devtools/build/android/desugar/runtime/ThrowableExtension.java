// Stands in for the desugar runtime's ThrowableExtension (added to Java 7 code by Android's
// desugarer, not served): prints a throwable's stack trace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
