/*
 * Response carrying one ServerGroupData value through a read-only getter; nothing here assigns it,
 * so it reads null unless set from outside.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.components.objects.catalog.ServerGroupData;
import com.solrelor.register.network.responses.BaseResponse;

public class ModifierListResponse extends BaseResponse {
    protected  ServerGroupData data;

    public ModifierListResponse() { }

    public ServerGroupData getData(){
        return this.data;
    }
}
