/*
 * Uploads a photo file for one product as a multipart request. The product id is added as a named
 * parameter in the constructor, and the file becomes a separate multipart part named "photo" when
 * the call is built. The reply is tagged with the same product id.
 */
package com.solrelor.register.network.requests.nomenclature;

import com.solrelor.register.network.requests.BaseRequest;
import com.solrelor.register.network.requests.builder.PartMapBuilder;
import com.solrelor.register.network.requests.builder.RequestBuilderInterface;
import com.solrelor.register.network.responses.nomenclature.UploadPhotoResponse;
import com.privevex.common.util.AppLogger;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.RequestBody;

import retrofit2.Response;

public class UploadPhotoRequest extends BaseRequest<UploadPhotoResponse, RequestBody> {
    public static final String PARAM_PRODUCT_ID = "product_id";
    public static final String PARAM_PHOTO = "photo";

    private final long productId;
    private final File file;

    public UploadPhotoRequest(long productId, File file) {
        AppLogger.log("productId = " + productId);
        this.productId = productId;
        this.file = file;
        // Added at construction, so it is already in the parameter map before getHashMap is read
        // in getRequestObservable.
        addParam(PARAM_PRODUCT_ID, productId);
    }

    @Override
    protected RequestBuilderInterface createBuilderInterface() {
        // Returns a PartMapBuilder, the class whose static createMultiPartBody also builds the
        // photo part below.
        return new PartMapBuilder();
    }

    @Override
    protected Observable<Response<UploadPhotoResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().uploadImage(getHeaderMap(), getHashMap(),
            PartMapBuilder.createMultiPartBody(PARAM_PHOTO, file));
    }

    @Override
    protected UploadPhotoResponse modifyResponse(UploadPhotoResponse response) {
        response.setProductId(productId);
        return response;
    }
}
