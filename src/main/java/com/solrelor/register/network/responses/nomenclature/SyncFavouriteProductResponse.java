/*
 * Carries a string data payload for a favourite product sync; toString prints the base message
 * under the label ChangeFavouriteProductResponse and leaves data out.
 */
package com.solrelor.register.network.responses.nomenclature;

import com.solrelor.register.network.responses.BaseResponse;

public class SyncFavouriteProductResponse extends BaseResponse {

    protected String data;

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ChangeFavouriteProductResponse: " + getMessage();
    }
}
