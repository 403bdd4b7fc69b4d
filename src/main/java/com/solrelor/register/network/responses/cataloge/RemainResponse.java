/*
 * Response whose getter unwraps a RemainModel down to its first RemainOld record.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.components.objects.catalog.RemainOld;
import com.solrelor.register.network.responses.BaseResponse;

import javax.annotation.Nullable;

public class RemainResponse extends BaseResponse {
    protected RemainModel data;

    /**
     * Returns null when data is absent, or when RemainModel.getModel() finds no records.
     */
    @Nullable
    public RemainOld getData() {
        return this.data != null ? this.data.getModel() : null;
    }
}
