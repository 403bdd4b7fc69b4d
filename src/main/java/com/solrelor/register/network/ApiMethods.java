/*
 * Declares the app's REST calls as a Retrofit service interface; Retrofit builds a proxy that
 * turns each method into an HTTP request. Most paths are relative, so they resolve against the
 * base URL of the Retrofit instance, while the crypto-rate pair uses an absolute URL that bypasses
 * it. Many methods take headers as a HashMap and return an RxJava Observable of the raw Response;
 * others take a single token header and return a Single wrapping ApiResponse or ApiListResponse.
 * Because results are wrapped in Response, HTTP error codes arrive as ordinary emissions, and only
 * transport or parsing failures reach onError.
 */
package com.solrelor.register.network;

import com.solrelor.register.components.objects.account.StaffTO;
import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.components.objects.crypto.CryproCurrencyRateTO;
import com.solrelor.register.components.objects.orders.ListOrderTO;
import com.solrelor.register.network.requests.orders.AbortOrderRequest;
import com.solrelor.register.network.requests.orders.UpdateOrderProcessingStatusRequest;
import com.solrelor.register.network.responses.ApiListResponse;
import com.solrelor.register.network.responses.ApiResponse;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.account.AuthStoreResponse;
import com.solrelor.register.network.responses.account.BindTransactionsResponse;
import com.solrelor.register.network.responses.account.CompanyListResponse;
import com.solrelor.register.network.responses.account.CompanyResponse;
import com.solrelor.register.network.responses.account.DeviceResponse;
import com.solrelor.register.network.responses.account.GetKeysResponse;
import com.solrelor.register.network.responses.account.OneSettingResponse;
import com.solrelor.register.network.responses.account.OneStaffResponse;
import com.solrelor.register.network.responses.account.OrganizationInfoResponse;
import com.solrelor.register.network.responses.account.SettingsResponse;
import com.solrelor.register.network.responses.account.StaffListResponse;
import com.solrelor.register.network.responses.account.StoresResponse;
import com.solrelor.register.network.responses.account.UpdateDeviceResponse;
import com.solrelor.register.network.responses.bill.TransactionsListResponse;
import com.solrelor.register.network.responses.bill.UploadTransactionResponse;
import com.solrelor.register.network.responses.cataloge.AdvanceProduct;
import com.solrelor.register.network.responses.cataloge.AdvancedPaymentResponse;
import com.solrelor.register.network.responses.cataloge.ClientDiscountResponse;
import com.solrelor.register.network.responses.cataloge.CurrencyListResponse;
import com.solrelor.register.network.responses.cataloge.DiscountResponse;
import com.solrelor.register.network.responses.cataloge.MeasuresResponse;
import com.solrelor.register.network.responses.cataloge.ModifierListResponse;
import com.solrelor.register.network.responses.cataloge.ProductsListResponse;
import com.solrelor.register.network.responses.cataloge.RemainListResponse;
import com.solrelor.register.network.responses.cataloge.RemainOldListResponse;
import com.solrelor.register.network.responses.cataloge.RemainResponse;
import com.solrelor.register.network.responses.categories.AddCategoryResponse;
import com.solrelor.register.network.responses.categories.CategoriesListResponse;
import com.solrelor.register.network.responses.clients.AddClientResponse;
import com.solrelor.register.network.responses.clients.ClientListResponse;
import com.solrelor.register.network.responses.clients.UpdateClientResponse;
import com.solrelor.register.network.responses.fiscal.AddOperationsResponse;
import com.solrelor.register.network.responses.fiscal.AddShiftResponse;
import com.solrelor.register.network.responses.fiscal.GetOperationsResponse;
import com.solrelor.register.network.responses.fiscal.GetShiftsResponse;
import com.solrelor.register.network.responses.fiscal.RemoteTaxationResponse;
import com.solrelor.register.network.responses.nomenclature.DeleteProductResponse;
import com.solrelor.register.network.responses.nomenclature.SyncFavouriteProductResponse;
import com.solrelor.register.network.responses.nomenclature.UpdateProductResponse;
import com.solrelor.register.network.responses.nomenclature.UploadPhotoResponse;
import com.solrelor.register.network.responses.orders.OrdersListResponse;
import com.solrelor.register.network.responses.orders.UpdateOrderResponse;
import com.solrelor.register.network.responses.other.DeviceInfoResponse;
import com.solrelor.register.network.responses.other.UploadDeviceLogResponse;
import com.solrelor.register.network.responses.other.UploadFileResponse;
import com.solrelor.register.network.responses.recovery.RecoveryResponse;
import com.solrelor.register.network.responses.registration.GlobalCountryListResponse;
import com.solrelor.register.network.responses.registration.GlobalCurrencyListResponse;
import com.solrelor.register.network.responses.registration.RegistrationResponse;
import com.solrelor.register.network.responses.registration.TimeZoneListResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Methods return Call, Observable or Single, so the Retrofit instance needs an RxJava 2 call
 * adapter as well as the built-in Call support; each Observable or Single is cold and sends its
 * request only on subscription.
 */
public interface ApiMethods {


    // CRYPTO CURRENCY
    @GET("https://cr.cyclebit.net/rate")
    Call<CryproCurrencyRateTO> getCryptoCurrencyRate(@Query("from") String from, @Query("to") String toCurrency);

    @GET("https://cr.cyclebit.net/rate")
    Single<Response<CryproCurrencyRateTO>> getCryptoCurrencyRateAsync(@Query("from") String from,
                                                                      @Query("to") String toCurrency);




    //AUTH
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @PUT("v2_auth.json/{activationCode}?action=device")
    Observable<Response<GetKeysResponse>> getKeys(@Path("activationCode") String activationCode, @FieldMap HashMap<String, String> keys);

    /**
     * Shares the v1_forgot.json/{code} path with changePassword but adds action=check and sends
     * form fields; a null value in the header map or field map throws IllegalArgumentException
     * before any request is made.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @PUT("v1_forgot.json/{code}?action=check")
    Observable<Response<RecoveryResponse>> checkRecoveryCode(@HeaderMap HashMap<String, String> headers, @Path("code") String code, @FieldMap HashMap<String, String> keys);

    /**
     * Takes no header map, so only the static header is added; the body object is serialized by
     * the registered converter, and the static Content-type replaces the converter's media type.
     */
    @Headers("Content-type: application/json")
    @POST("v1_auth.json")
    Observable<Response<GetKeysResponse>> login(@Body Object object);

    /**
     * The charset is part of the media type that replaces the converter's own, so the body is
     * labelled UTF-8 whatever the converter declares.
     */
    @Headers("Content-type: application/json; charset=utf-8")
    @POST("v1_sender.json")
    Observable<Response<BaseResponse>> sendEmailAcquiring(@HeaderMap HashMap<String, String> headers, @Body Object object);

    /**
     * Form PUT keyed by a public key in the path; like getKeys it takes no header map, so only the
     * static Cache-Control header travels with the fields.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @PUT("v1_ticket.json/{publicKey}")
    Observable<Response<AuthStoreResponse>> getTicket(@Path("publicKey") String publicKey, @FieldMap HashMap<String, String> keys);

    /**
     * Posts a new client as JSON; updateClient and deleteClient address the same resource by its
     * numeric id in the path.
     */
    @Headers("Content-type: application/json")
    @POST("v1_clients.json")
    Observable<Response<AddClientResponse>> addClient(@HeaderMap HashMap<String, String> headers, @Body Object object);

    /**
     * Registration takes the header map, unlike login and recoveryWithEmail, which post their body
     * with only the static header.
     */
    @Headers("Content-type: application/json")
    @POST("v1_register.json")
    Observable<Response<RegistrationResponse>> registration(@HeaderMap HashMap<String, String> headers, @Body Object object);

    /**
     * The response type is shared with checkRecoveryCode and changePassword, which address the
     * same v1_forgot.json resource by a code in the path.
     */
    @Headers("Content-type: application/json")
    @POST("v1_forgot.json")
    Observable<Response<RecoveryResponse>> recoveryWithEmail(@Body Object object);


    //LISTS
    @GET("v1_groups.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<CategoriesListResponse>> getCategoriesList(@HeaderMap HashMap<String, String> headers);

    /**
     * Currencies and courses both parse into CurrencyListResponse though they come from different
     * endpoints; filter values are Objects, written into the query through their string
     * conversion.
     */
    @GET("v1_currency.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<CurrencyListResponse>> getCurrencyList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    /**
     * Hits the same v1_groups.json endpoint as getCategoriesList; the two differ only in the
     * filter and in the type the JSON is parsed into.
     */
    @GET("v1_groups.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<ModifierListResponse>> getModifierList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    /**
     * Unlike most list calls its filter is typed String to String, so numeric filter values have
     * to be turned into strings by the caller.
     */
    @GET("v1_course.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<CurrencyListResponse>> getCourseList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> filter);

    /**
     * A filter built as a HashMap is iterated in hash order, so query parameters may appear in any
     * order; a null value in it throws instead of being skipped.
     */
    @GET("v1_product.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<ProductsListResponse>> getProductList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    /**
     * Same endpoint as getRemainByProduct, which fixes product_id and storage_id as named
     * parameters instead of taking a map.
     */
    @GET("v1_remains.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<RemainListResponse>> getRemainList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    @GET("v1_timezone.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<TimeZoneListResponse>> getTimeZoneList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    /**
     * The company list, getCompany and updateCompanyData all use the v1_sabor.json resource, with
     * the id as a path segment for single-record calls.
     */
    @GET("v1_sabor.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<CompanyListResponse>> getCompanyList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> filter);

    @GET("v1_measure.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<MeasuresResponse>> getMeasureList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> filter);

    /**
     * Transaction list; getClientHistory returns the same TransactionsListResponse type for one
     * client.
     */
    @GET("v1_transaction.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<TransactionsListResponse>> getTransactionList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);


    //CLIENTS
    @GET("v1_clients.json")
    Observable<Response<ClientListResponse>> getClients(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    /**
     * The fixed action=history query stays in the URL and the filter map is appended after it; for
     * clientId 42 and a filter of page=2 the request becomes
     * v1_clients.json/42?action=history&page=2.
     */
    @GET("v1_clients.json/{client_id}?action=history")
    Observable<Response<TransactionsListResponse>> getClientHistory(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> filter, @Path("client_id") long clientId);

    /**
     * The client id is a primitive long, so it can never be null; zero or a negative id is sent
     * into the path as written.
     */
    @Headers("Content-type: application/json")
    @PUT("v1_clients.json/{client_id}")
    Observable<Response<UpdateClientResponse>> updateClient(@HeaderMap HashMap<String, String> headers, @Path("client_id") long clientId, @Body Object object);

    /**
     * Returns a BaseResponse with no payload, so success has to be read from the HTTP code or the
     * parsed BaseResponse.
     */
    @DELETE("v1_clients.json/{client_id}")
    @Headers("Cache-Control: no-cache")
    Observable<Response<BaseResponse>> deleteClient(@HeaderMap HashMap<String, String> headers, @Path("client_id") long clientId);


    //ONES
    @GET("v1_sabor.json/{company_id}")
    @Headers("Cache-Control: no-cache")
    Observable<Response<CompanyResponse>> getCompany(@HeaderMap HashMap<String, String> headers, @Path("company_id") long companyId);

    /**
     * This GET carries a Content-type header; with no body, Retrofit sends it as a plain request
     * header.
     */
    @GET("v1_setting.json/{setting_id}")
    @Headers("Content-type: application/json")
    Observable<Response<OneSettingResponse>> getOneSetting(@HeaderMap HashMap<String, String> headers, @Path("setting_id") String settingId);

    /**
     * Same setting id path as getOneSetting; here the JSON Content-type applies to the serialized
     * body.
     */
    @Headers("Content-type: application/json")
    @PUT("v1_setting.json/{setting_id}")
    Observable<Response<BaseResponse>> updateSetting(@HeaderMap HashMap<String, String> headers, @Path("setting_id") String settingId, @Body Object object);

    /**
     * Returns OneStaffResponse through an Observable; loadStaffById fetches the same URL as a
     * Single of ApiResponse<StaffTO>.
     */
    @GET("v1_staff.json/{staff_id}")
    Observable<Response<OneStaffResponse>> getOneStaff(@HeaderMap HashMap<String, String> headers, @Path("staff_id") long staffId);


    //PRODUCT
    @Headers("Cache-Control: no-cache")
    @PUT("v1_product.json/{product_id}")
    Observable<Response<UpdateProductResponse>> updateProduct(@HeaderMap HashMap<String, String> headers, @Path("product_id") long prdId, @Body Object object, @Query("storage_id") long storageId);

    /**
     * Unlike deleteClient and deleteCategory, the product id goes in the query string next to
     * storage_id instead of in the path.
     */
    @Headers("Cache-Control: no-cache")
    @DELETE("v1_product.json")
    Observable<Response<DeleteProductResponse>> deleteProduct(@HeaderMap HashMap<String, String> headers, @Query("id") long prdId, @Query("storage_id") long storageId);

    /**
     * No Content-type is fixed here, so the body's media type comes from the converter; addProduct
     * and updateProduct share UpdateProductResponse.
     */
    @Headers("Cache-Control: no-cache")
    @POST("v1_product.json")
    Observable<Response<UpdateProductResponse>> addProduct(@HeaderMap HashMap<String, String> headers, @Body Object object, @Query("storage_id") long storageId);

    /**
     * The action query is fixed in the path and the filter is appended, so a filter that also
     * holds an action key would send that parameter twice.
     */
    @GET("v1_product.json?action=getDiscount")
    @Headers("Cache-Control: no-cache")
    Observable<Response<DiscountResponse>> getDiscount(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    /**
     * Overloaded with the token-only method below: this one takes the header map and a filter and
     * yields AdvancedPaymentResponse, and Java picks between the two by argument types.
     */
    @GET("v1_product.json?action=getAdvancePayment")
    Observable<Response<AdvancedPaymentResponse>> getAdvancePaymentProductId(@HeaderMap HashMap<String,
            String> headers, @QueryMap HashMap<String, Object> filter);

    @GET("v1_product.json?action=getAdvancePayment")
    Single<Response<ApiResponse<AdvanceProduct>>> getAdvancePaymentProductId(@Header("token") String token);

    /**
     * Fetches one product by id in one storage through the same v1_product.json endpoint that
     * getProductList queries with a filter.
     */
    @GET("v1_product.json")
    @Headers("Cache-Control: no-cache")
    Single<Response<ApiResponse<ProductTO>>> getProductData(@Header("token") String token, @Query("id") long prdId,
                                                            @Query("storage_id") long storageId);

    /**
     * Contractor discount lookup; like getDiscount, the action is fixed in the path and the
     * caller's filter is appended after it.
     */
    @GET("v1_product.json?action=getDiscountContractor")
    @Headers("Cache-Control: no-cache")
    Observable<Response<ClientDiscountResponse>> getClientDiscount(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);


    //REMAINS
    @GET("v1_remains.json/{remain_id}")
    @Headers("Cache-Control: no-cache")
    Observable<Response<RemainResponse>> getRemain(@HeaderMap HashMap<String, String> headers, @Path("remain_id") long remainId);

    /**
     * Both ids are primitive longs and are always sent, so a zero id is transmitted rather than
     * omitted.
     */
    @GET("v1_remains.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<RemainListResponse>> getRemainByProduct(@HeaderMap HashMap<String, String> headers, @Query("product_id") long prdId, @Query("storage_id") long storageId);

    /**
     * The group id is sent as group_id though the parameter is named modId; the result parses into
     * RemainOldListResponse, not the list type used by getRemainByProduct.
     */
    @GET("v1_remains.json?action=byGroupId")
    @Headers("Cache-Control: no-cache")
    Observable<Response<RemainOldListResponse>> getRemainByProductAndModifier(@HeaderMap HashMap<String, String> headers, @Query("product_id") long prdId, @Query("group_id") long modId, @Query("storage_id") long storageId);

    //STAFF
    @GET("v1_staff.json")
    Observable<Response<StaffListResponse>> getStaffList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> filter);

    /**
     * Same URL as getOneStaff, parsed into ApiResponse<StaffTO> and sending only the token header
     * instead of the header map.
     */
    @GET("v1_staff.json/{staff_id}")
    Single<Response<ApiResponse<StaffTO>>> loadStaffById(@Header("token") String token, @Path("staff_id") long staffId);

    //STORE
    @GET("v1_storage.json")
    Observable<Response<StoresResponse>> getStoreList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> filter);


    //CATEGORIES
    @Headers("Content-type: application/json")
    @POST("v1_category.json")
    Observable<Response<AddCategoryResponse>> addCategory(@HeaderMap HashMap<String, String> headers, @Body Object object);

    /**
     * Categories are created at v1_category.json but edited and deleted at v1_groups.json by group
     * id, the resource getCategoriesList reads.
     */
    @Headers("Content-type: application/json")
    @PUT("v1_groups.json/{group_id}")
    Observable<Response<AddCategoryResponse>> editCategories(@HeaderMap HashMap<String, String> headers, @Path("group_id") long groupId, @Body Object object);

    /**
     * The placeholder is group_id while the Java parameter is catId; only the annotation name has
     * to match the placeholder.
     */
    @Headers("Cache-Control: no-cache")
    @DELETE("v1_groups.json/{group_id}")
    Observable<Response<BaseResponse>> deleteCategory(@HeaderMap HashMap<String, String> headers, @Path("group_id") long catId);

    /**
     * Form PUT on a company; the id is a String here, though getCompany takes it as a long.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @PUT("v1_sabor.json/{id}")
    Observable<Response<BaseResponse>> updateCompanyData(@HeaderMap HashMap<String, String> headers, @Path("id") String id, @FieldMap HashMap<String, String> keys);

    /**
     * POST with neither body nor fields; the slash before the query is kept in the URL as written.
     */
    @Headers("Cache-Control: no-cache")
    @POST("v1_device.json/?action=activation")
    Observable<Response<BaseResponse>> newDeviceActivation(@HeaderMap HashMap<String, String> headers);

    /**
     * Shares its URL with abortOrder; the caller supplies action, and the request class shapes the
     * body the converter writes.
     */
    @PUT("v1_orders.json/{order_id}")
    Single<Response<UpdateOrderResponse>> updateOrderProcessingStatus(@Header("token") String token,
                                                                      @Path("order_id") long orderId,
                                                                      @Query("action") String action,
                                                                      @Body UpdateOrderProcessingStatusRequest request);


    /**
     * Same PUT as updateOrderProcessingStatus with a different body type; a null action is dropped
     * from the query, leaving only the order id in the URL.
     */
    @PUT("v1_orders.json/{order_id}")
    Single<Response<UpdateOrderResponse>> abortOrder(@Header("token") String token,
                                                     @Path("order_id") long orderId,
                                                     @Query("action") String action,
                                                     @Body AbortOrderRequest request);

    /**
     * Posts to the product endpoint, not to v1_transaction.json, with action chosen by the caller;
     * the response parses as UploadTransactionResponse.
     */
    @Headers("Content-type: application/json")
    @POST("v1_product.json")
    Observable<Response<UploadTransactionResponse>> uploadNewTransaction(@HeaderMap HashMap<String, String> headers, @Query("action") String action, @Body Object object);

    @FormUrlEncoded
    @PUT("v1_transaction.json/{msut_id}?action=updateExtData")
    Observable<Response<UploadTransactionResponse>> updateTransaction(@HeaderMap HashMap<String, String> headers, @Path("msut_id") long msutId, @Field("ext_data") String extData, @Field("document_number") String documentNumber, @Field("document_date") String documentDate, @Field("document_time") String documentTime);

    /**
     * Overloaded with the token-based getOrders that takes explicit status, timestamp and period;
     * this one takes a free-form filter.
     */
    @GET("v1_orders.json")
    Observable<Response<OrdersListResponse>> getOrders(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    @Multipart
    @POST("v1_image.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<UploadPhotoResponse>> uploadImage(@HeaderMap HashMap<String, String> headers, @PartMap HashMap<String, RequestBody> partMap, @Part MultipartBody.Part file);

    /**
     * Three order updates share this path and differ only in the fixed action value; all take an
     * untyped body and return UpdateOrderResponse.
     */
    @PUT("v1_orders.json/{order_id}?action=status_order")
    Observable<Response<UpdateOrderResponse>> updateOrderStatus(@HeaderMap HashMap<String, String> headers, @Path("order_id") long orderId, @Body Object object);

    /**
     * Same shape as updateOrderStatus, with action=status_payment.
     */
    @PUT("v1_orders.json/{order_id}?action=status_payment")
    Observable<Response<UpdateOrderResponse>> updateOrderPaymentStatus(@HeaderMap HashMap<String, String> headers, @Path("order_id") long orderId, @Body Object object);


    /**
     * No Content-type is fixed for these order updates, so the converter's media type labels the
     * body.
     */
    @PUT("v1_orders.json/{order_id}?action=description")
    Observable<Response<UpdateOrderResponse>> updateOrderDescription(@HeaderMap HashMap<String, String> headers, @Path("order_id") long orderId, @Body Object object);


    //SETTINGS
    @GET("v1_setting.json")
    Observable<Response<SettingsResponse>> getSettings(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> filter);

    /**
     * The setting key is fixed in the path, so this reads one named setting record, parsed as
     * organization info.
     */
    @GET("v1_setting.json/organization")
    Single<Response<ApiResponse<OrganizationInfoResponse>>> getOrganizationInfo(@Header("token") String token);


    //CHECK
    @Headers("Content-type: application/json")
    @PUT("v1_checksend.json/{transactionId}")
    Observable<Response<BaseResponse>> sendCheck(@Path("transactionId") long transactionId, @HeaderMap HashMap<String, String> headers, @Body Object object);

    //EMAIL
    @Headers("Content-type: application/json")
    @POST("v2_emailsend.json")
    Observable<Response<BaseResponse>> sendEmail(@HeaderMap HashMap<String, String> headers, @Body Object object);

    /**
     * Same path as checkRecoveryCode but without action=check, and with a converter-serialized
     * body instead of form fields.
     */
    @Headers("Cache-Control: no-cache")
    @PUT("v1_forgot.json/{code}")
    Observable<Response<RecoveryResponse>> changePassword(@HeaderMap HashMap<String, String> headers, @Path("code") String code, @Body Object object);


    /**
     * POST form request; a null value in keys throws IllegalArgumentException rather than being
     * dropped.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("v1_register.json?action=checkEmail")
    Observable<Response<BaseResponse>> checkRegistrationEmail(@HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> keys);

    /**
     * The device segment of the path is fixed in the annotation, so no device id is passed; only
     * the header map varies between calls.
     */
    @Headers("Cache-Control: no-cache")
    @PUT("v1_device.json/0?action=linked")
    Observable<Response<BindTransactionsResponse>> bindTransactions(@HeaderMap HashMap<String, String> headers);

    /**
     * Country and currency lookups both take an Object-valued filter, so each value is sent
     * through its string conversion.
     */
    @GET("v1_global_country.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<GlobalCountryListResponse>> getGlobalCountryList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    @GET("v1_global_currency.json")
    @Headers("Cache-Control: no-cache")
    Observable<Response<GlobalCurrencyListResponse>> getGlobalCurrencyList(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    //SHIFTS
    @GET("v1_cash.json?action=shift")
    Observable<Response<GetShiftsResponse>> getShifts(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    /**
     * Shift list and shift creation share one URL and are told apart by HTTP method: GET reads
     * with a filter, POST adds from a JSON body.
     */
    @Headers("Content-type: application/json")
    @POST("v1_cash.json?action=shift")
    Observable<Response<AddShiftResponse>> addShifts(@HeaderMap HashMap<String, String> headers, @Body Object object);

    /**
     * Drawer operations follow the same pairing under action=operations: GET reads with a filter,
     * POST adds from a JSON body.
     */
    @GET("v1_cash.json?action=operations")
    Observable<Response<GetOperationsResponse>> getDrawerOperations(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, Object> filter);

    @Headers("Content-type: application/json")
    @POST("v1_cash.json?action=operations")
    Observable<Response<AddOperationsResponse>> addDrawerOperations(@HeaderMap HashMap<String, String> headers, @Body Object object);

    //OTHER
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @PUT("v1_device.json/{spdId}?action=pushToken")
    Observable<Response<BaseResponse>> updatePushToken(@Header("token") String token, @Path("spdId") String spdId,
                                                       @FieldMap HashMap<String, Object> fields);

    /**
     * Observable form of getDeviceInfoBySpdId; the device id is a long here, while updatePushToken
     * and updateDeviceData take it as a String.
     */
    @GET("v1_device.json/{spdId}?action=bySpdId")
    Observable<Response<DeviceResponse>> getDeviceInfoBySpdIdObs(@Header("token") String token, @Path("spdId") long spdId);

    @GET("v1_device.json/{spdId}?action=bySpdId")
    Single<Response<ApiResponse<DeviceInfoResponse>>> getDeviceInfoBySpdId(@Header("token") String token, @Path("spdId") long spdId);

    /**
     * Form PUT on the v2 device resource; field values are Objects turned into strings, and a null
     * value throws instead of being omitted.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @PUT("v2_device.json/{spdId}")
    Observable<Response<UpdateDeviceResponse>> updateDeviceData(@Header("token") String token,
                                                                @Path("spdId") String spdId,
                                                                @FieldMap HashMap<String, Object> fields);



    /**
     * Multipart request made only of the part map; each key becomes a part name and each
     * RequestBody supplies its own content type.
     */
    @Multipart
    @POST("v1_file.json")
    Single<Response<ApiResponse<UploadFileResponse>>> uploadCustomFile(@Header("token") String token,
                                                       @PartMap Map<String, RequestBody> partMap);

    /**
     * Uploads a log entry as a converter-serialized body; no Content-type is fixed, so the
     * converter's media type is used.
     */
    @POST("v1_device_log.json")
    Single<Response<ApiResponse<UploadDeviceLogResponse>>> uploadLogEntry(@Header("token") String token,
                                                                           @Body Object object);

    /**
     * timestamp is a boxed Long so it can be null; any null argument is omitted from the query, so
     * status 3 with a null timestamp sends only order_status_id=3 and period.
     */
    @GET("v1_orders.json")
    Single<Response<ApiListResponse<ListOrderTO>>> getOrders(@Header("token") String token,
                                                             @Query("order_status_id") String statusOrderId,
                                                             @Query("timestamp") Long timestamp,
                                                             @Query("period") String period);


    /**
     * Single order by id, parsed into the same ListOrderTO type that the token-based getOrders
     * returns in its list.
     */
    @GET("v1_orders.json/{order_id}")
    Single<Response<ApiResponse<ListOrderTO>>> getOrderById(@Header("token") String token, @Path("order_id") long orderId);


    /**
     * Sends the favourites as a converter-serialized body; getFavouritesList reads them back from
     * the same device path with a different action.
     */
    @Headers("Cache-Control: no-cache")
    @PUT("v2_device.json/{spd_id}?action=synchronizeFavoriteProducts")
    Observable<Response<SyncFavouriteProductResponse>> syncFavouriteProducts(@HeaderMap HashMap<String, String> headers,
                                                                             @Path("spd_id") long spdId,
                                                                             @Body Object object);

    /**
     * Favourites come back as a ProductsListResponse for the given storage, the same type
     * getProductList returns.
     */
    @GET("v2_device.json/{spd_id}?action=getFavoriteProducts")
    @Headers("Cache-Control: no-cache")
    Observable<Response<ProductsListResponse>> getFavouritesList(@HeaderMap HashMap<String, String> headers,
                                                                 @Path("spd_id") long spdId,
                                                                 @Query("storage_id") long storageId);

    /**
     * The setting key is fixed in the path, as in getOrganizationInfo, and the result is wrapped
     * in ApiResponse<RemoteTaxationResponse>.
     */
    @GET("v1_setting.json/NALOG")
    Single<Response<ApiResponse<RemoteTaxationResponse>>> getRemoteTaxation(@Header("token") String token);
}
