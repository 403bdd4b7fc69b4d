/*
 * Operation parameters for an Ofd status request, holding one fixed flag read back through
 * withProgress.
 */
package com.solrelor.register.drivers.data;

public class OfdStatusOperationData extends OperationParams {

    final boolean withProgress;

    public OfdStatusOperationData(boolean withProgress) {
        this.withProgress = withProgress;
    }

    public boolean withProgress() {
        return withProgress;
    }
}
