/*
 * Declares the verification backend's HTTP calls for Retrofit, which generates the implementation;
 * each call returns an RxJava Flowable that emits the decoded response. The dossier calls return a
 * dossier. The other calls cover ratings, document recognition, codes, fingerprints, dictionaries,
 * the version, the location and postal addresses.
 */
package com.zentano.sdk.providers.rest.services;

import com.zentano.sdk.model.dao.BackendDocumentDTO;
import com.zentano.sdk.model.dao.DictionaryDAO;
import com.zentano.sdk.model.dao.DossierDAO;
import com.zentano.sdk.model.dao.UserLocationDAO;
import com.zentano.sdk.model.dao.ValidateCodeResultDto;
import com.zentano.sdk.model.dao.VersionDAO;
import com.zentano.sdk.model.dao.ZipAddressDAO;
import com.zentano.sdk.model.dao.ZipFullAddressDAO;
import com.zentano.sdk.model.requests.EmptyParams;
import com.zentano.sdk.model.requests.FingerprintParams;
import com.zentano.sdk.model.requests.GetDossierParams;
import com.zentano.sdk.model.requests.GetFullZipAddressByIdParams;
import com.zentano.sdk.model.requests.GetZipAddressesParams;
import com.zentano.sdk.model.requests.RateStageParams;
import com.zentano.sdk.model.requests.RecognizeDocumentParams;
import com.zentano.sdk.model.requests.ResubmitStageParams;
import com.zentano.sdk.model.requests.RetryDossierParams;
import com.zentano.sdk.model.requests.SendCodeParams;
import com.zentano.sdk.model.requests.SubmitStageParams;
import com.zentano.sdk.model.requests.ValidateCodeParams;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The verification server's calls. Each is a POST of its parameters to rpc/<name>; most answer
 * {"result": value}.
 */
public interface IdentityService {
    /**
     * The dossier id goes into the URL path, and the parameters still go in the body.
     */
    @POST("rpc/getUserDossier/{id}")
    Flowable<Map<String, DossierDAO>> getUserDossier(@Path("id") String dossierId, @Body GetDossierParams params);

    @POST("rpc/submitStage")
    Flowable<Map<String, DossierDAO>> submitStage(@Body SubmitStageParams params);

    /**
     * Takes the same parameters as submitStage but posts to a different path.
     */
    @POST("rpc/recurrentSubmitStage")
    Flowable<Map<String, DossierDAO>> recurrentSubmitStage(@Body SubmitStageParams params);

    @POST("rpc/resubmitStage")
    Flowable<Map<String, DossierDAO>> resubmitStage(@Body ResubmitStageParams params);

    @POST("rpc/retryDossier")
    Flowable<Map<String, DossierDAO>> retryDossier(@Body RetryDossierParams params);

    /**
     * The map's value is a Boolean rather than a dossier.
     */
    @POST("rpc/rateStage")
    Flowable<Map<String, Boolean>> rateStage(@Body RateStageParams params);

    /**
     * The map's value is a list of BackendDocumentDTO.
     */
    @POST("rpc/recognizeDocument")
    Flowable<Map<String, List<BackendDocumentDTO>>> recognizeDocument(@Body RecognizeDocumentParams params);

    @POST("rpc/sendCode")
    Flowable<Map<String, Long>> sendCode(@Body SendCodeParams params);

    /**
     * Decoded directly into its DTO, with no wrapping map.
     */
    @POST("rpc/validateCode")
    Flowable<ValidateCodeResultDto> validateCode(@Body ValidateCodeParams params);

    /**
     * The values are left untyped, as Object.
     */
    @POST("rpc/submitFingerprint")
    Flowable<Map<String, Object>> submitFingerprint(@Body FingerprintParams params);

    /**
     * The locale goes into the path, and an empty parameter object is sent as the body.
     */
    @POST("rpc/getDictionaries/{locale}")
    Flowable<Map<String, DictionaryDAO>> getDictionaries(@Path("locale") String locale, @Body EmptyParams params);

    /**
     * The only GET here; it carries no body, because Retrofit does not allow a body on GET.
     */
    @GET("rpc/getVersion")
    Flowable<VersionDAO> getVersion();

    @POST("rpc/getFullZipAddressById")
    Flowable<ZipFullAddressDAO> getFullZipAddressById(@Body GetFullZipAddressByIdParams params);

    /**
     * Takes no real parameters but still posts an empty object.
     */
    @POST("rpc/getLocation")
    Flowable<UserLocationDAO> getLocation(@Body EmptyParams params);

    /**
     * Expects a top-level JSON array rather than an object.
     */
    @POST("rpc/getZipAddresses")
    Flowable<List<ZipAddressDAO>> getZipAddresses(@Body GetZipAddressesParams params);
}
