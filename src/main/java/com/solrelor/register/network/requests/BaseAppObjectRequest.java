/*
 * Request base whose parameter map holds Object values from ObjectHashMapBuilder. It derives a
 * token by hashing the timestamp followed by the API method name.
 */
package com.solrelor.register.network.requests;

import com.solrelor.register.network.requests.builder.ObjectHashMapBuilder;
import com.solrelor.register.network.requests.builder.RequestBuilderInterface;
import com.solrelor.register.network.responses.BaseResponse;
import com.privevex.common.util.SysTools;

public abstract class BaseAppObjectRequest<ResponseType extends BaseResponse> extends BaseRequest<ResponseType, Object> {

    @Override
    protected RequestBuilderInterface<Object> createBuilderInterface() {
        return new ObjectHashMapBuilder();
    }

    protected String getToken(String apiMethod, String timestamp){
        return SysTools.getMD5(timestamp + apiMethod);
    }

    @Override
    public Object getFieldValue(String paramName) {
        // An absent key gives an empty string rather than the null the base class returns.
        return (getHashMap().containsKey(paramName)) ? getHashMap().get(paramName) : "";
    }
}
