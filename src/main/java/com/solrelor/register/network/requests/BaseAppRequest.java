/*
 * Request base whose parameter map holds String values from HashMapBuilder. It reports absent
 * parameters as "" and hashes timestamp plus method name for a token.
 */
package com.solrelor.register.network.requests;

import com.solrelor.register.network.requests.builder.HashMapBuilder;
import com.solrelor.register.network.requests.builder.RequestBuilderInterface;
import com.solrelor.register.network.responses.BaseResponse;
import com.privevex.common.util.SysTools;

public abstract class BaseAppRequest<ResponseType extends BaseResponse> extends BaseRequest<ResponseType, String> {

    @Override
    protected RequestBuilderInterface<String> createBuilderInterface() {
        return new HashMapBuilder();
    }

    @Override
    public String getFieldValue(String paramName) {
        return (getHashMap().containsKey(paramName)) ? getHashMap().get(paramName) : "";
    }

    protected String getToken(String apiMethod, String timestamp){
        return SysTools.getMD5(timestamp + apiMethod);
    }

    @Override
    protected String getClassName() {
        return this.getClass().getSimpleName();
    }

}
