/*
 * Wraps an array of RemainOld records and exposes only the first element.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.components.objects.catalog.RemainOld;

import javax.annotation.Nullable;

public class RemainModel {
    protected RemainOld[] model;

    /**
     * Returns null when the array is null or empty, so callers must check the result.
     */
    @Nullable
    public RemainOld getModel() {
        return this.model != null && this.model.length > 0 ? this.model[0] : null;
    }
}
