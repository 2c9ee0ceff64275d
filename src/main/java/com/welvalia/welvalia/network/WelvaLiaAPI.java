/*
 * Declares the Retrofit endpoints of the app's backend: login tokens, account and onboarding,
 * rates and bundles, orders and payments, virtual numbers, SMS, eSIMs, feedback and call control.
 * Relative paths such as token or rates resolve under the base URL's path, while paths starting
 * with a slash replace that path and resolve from the host root. Methods returning Call are run by
 * the caller with execute or enqueue; those returning Observable need an RxJava 2 call adapter and
 * start the request only on subscription. Some endpoints appear twice, once per return style or
 * per request body, so a caller can pick the form it needs.
 */
package com.welvalia.welvalia.network;

import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.AccountUpdateRequest;
import com.welvalia.welvalia.model.CDRResponse;
import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.Card;
import com.welvalia.welvalia.model.CardDeleteResult;
import com.welvalia.welvalia.model.CheckSmsPriceResponse;
import com.welvalia.welvalia.model.ClientEsimsResponse;
import com.welvalia.welvalia.model.ClientNumbersResponse;
import com.welvalia.welvalia.model.Code;
import com.welvalia.welvalia.model.CoingateResponse;
import com.welvalia.welvalia.model.CountryFrom;
import com.welvalia.welvalia.model.CouponResponse;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.EsimBalance;
import com.welvalia.welvalia.model.EsimBundleV2;
import com.welvalia.welvalia.model.Faq;
import com.welvalia.welvalia.model.Feedback;
import com.welvalia.welvalia.model.FinishOrderRequest;
import com.welvalia.welvalia.model.JanusSessionResponse;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.MessagesResponse;
import com.welvalia.welvalia.model.MissedCall;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.model.OrderRequest;
import com.welvalia.welvalia.model.OrderResponse;
import com.welvalia.welvalia.model.PaymentResponse;
import com.welvalia.welvalia.model.PayseraRequest;
import com.welvalia.welvalia.model.PayseraResponse;
import com.welvalia.welvalia.model.Rate;
import com.welvalia.welvalia.model.RateBundlesResponse;
import com.welvalia.welvalia.model.RateCreditResponse;
import com.welvalia.welvalia.model.RegistrationInitResponse;
import com.welvalia.welvalia.model.RenewEsimOrderRequest;
import com.welvalia.welvalia.model.RenewOrderRequest;
import com.welvalia.welvalia.model.RenewVirtualNumberRequest;
import com.welvalia.welvalia.model.RenewVirtualSimRequest;
import com.welvalia.welvalia.model.RenewalUnsubscribeResponse;
import com.welvalia.welvalia.model.SentMessageResponse;
import com.welvalia.welvalia.model.SmsBundle;
import com.welvalia.welvalia.model.SmsPlan;
import com.welvalia.welvalia.model.SocialLoginInitResponse;
import com.welvalia.welvalia.model.TariffsResponse;
import com.welvalia.welvalia.model.Token;
import com.welvalia.welvalia.model.VirtualNumberBundle;
import com.welvalia.welvalia.model.VirtualSim;
import com.welvalia.welvalia.model.VirtualSimBundle;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Among endpoints that carry a token header, those under relative paths use X-AppToken and those
 * under /api use app-token, so a new method should follow the header name of its path family.
 */
public interface WelvaLiaAPI {
    /**
     * Sends username and password as form fields; tokenObservable below issues the identical
     * request for reactive callers, and only the return type differs.
     */
    @FormUrlEncoded
    @POST("token")
    Call<Token> token(@Field("username") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("token")
    Observable<Token> tokenObservable(@Field("username") String email, @Field("password") String password);

    /**
     * Besides app-token this adds a Timeout header of 10000, which Retrofit itself sends as an
     * ordinary request header.
     */
    @GET("/api/v2/account/numbers")
    @Headers({
            "Timeout: 10000",
            "app-token: "
    })
    Observable<List<String>> getVirtualNumbers();

    /**
     * A POST with no parameters, so Retrofit sends an empty body and the reply is parsed into an
     * Account.
     */
    @Headers("app-token: ")
    @POST("/api/v2/account")
    Observable<Account> getAccountByToken();

    /**
     * A null last_id is omitted from the URL rather than sent as an empty value.
     */
    @GET("/api/v2/cdr")
    @Headers("app-token: ")
    Observable<CDRResponse> getRecents(@Query("last_id") String last_id);

    /**
     * Same form request as getAccount below, returned as a Call for blocking or enqueued use
     * instead of an Observable.
     */
    @FormUrlEncoded
    @POST("account")
    Call<Account> getAccountCall(
            @Field("phone") String phone,
            @Field("pin") String pin
    );

    @FormUrlEncoded
    @POST("account")
    Observable<Account> getAccount(
            @Field("phone") String phone,
            @Field("pin") String pin
    );

    /**
     * Identifies the account by email instead of phone, still paired with the pin field.
     */
    @FormUrlEncoded
    @POST("account/email")
    Call<Account> getAccountByEmail(
            @Field("email") String email,
            @Field("pin") String pin
    );

    /**
     * A non-2xx reply reaches subscribers as an onError with an HttpException, not as an empty
     * list.
     */
    @Headers("X-AppToken: ")
    @GET("calls/missed")
    Observable<List<MissedCall>> getMissedCalls();

    @Headers("X-AppToken: ")
    @GET("offers")
    Observable<List<Offer>> getOffers(@Query("language") String language);

    /**
     * Fetches settings.json relative to the base URL; the caller decides whether to run it
     * blocking or via enqueue.
     */
    @GET("settings.json")
    Call<MMConfig> getConfig();

    /**
     * Each field is form-encoded, and a null value is dropped from the body instead of sent empty,
     * so passing null for email leaves that key out.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<EmptyResponse> register(
            @Field("phone") String phone,
            @Field("name") String name,
            @Field("email") String email,
            @Field("pin") String pin,
            @Field("locale") String locale
    );

    /**
     * The Void type discards the response body, so success has to be read from the Response
     * status, e.g. isSuccessful, in the callback.
     */
    @FormUrlEncoded
    @POST("register/email")
    Call<Void> registerWithEmail(
            @Field("name") String name,
            @Field("email") String email,
            @Field("pin") String pin,
            @Field("country") String countryIso,
            @Field("locale") String locale
    );

    /**
     * Pairs with verify below, which posts the pin together with the same phone value.
     */
    @FormUrlEncoded
    @POST("onboarding/init")
    Observable<RegistrationInitResponse> init(
            @Field("phone") String phone,
            @Field("os") String os,
            @Field("data") String data
    );

    @FormUrlEncoded
    @POST("onboarding/verify")
    Observable<EmptyResponse> verify(
            @Field("phone") String phone,
            @Field("pin") String pin
    );

    /**
     * Email counterpart of the init and verify pair above, exposed as Calls rather than
     * Observables.
     */
    @FormUrlEncoded
    @POST("onboarding/init/email")
    Call<RegistrationInitResponse> initWithEmail(
            @Field("email") String email,
            @Field("locale") String locale
    );

    @FormUrlEncoded
    @POST("onboarding/verify/email")
    Call<EmptyResponse> verifyEmail(
            @Field("email") String email,
            @Field("pin") String pin
    );

    /**
     * Each query value is URL-encoded and appended in declaration order, e.g. from=LT, to=US,
     * language=en gives rates?from=LT&to=US&language=en.
     */
    @GET("rates")
    Observable<List<Rate>> getRates(
            @Query("from") String from,
            @Query("to") String to,
            @Query("language") String language
    );

    @GET("rates/bundles?apptoken=")
    Observable<RateBundlesResponse> getRateBundles(
            @Query("from") String from,
            @Query("to") String to,
            @Query("language") String language,
            @Query("coupon") String coupon
    );

    @GET("rates/credit?apptoken=")
    Observable<RateCreditResponse> getCreditPackages(
            @Query("from") String from,
            @Query("coupon") String coupon
    );

    /**
     * The FinishOrderRequest is serialized into the request body by the converter registered on
     * the Retrofit instance.
     */
    @Headers("X-AppToken: ")
    @POST("order/pay")
    Observable<PaymentResponse> payByCard(@Body FinishOrderRequest request);

    @GET("faq")
    Observable<List<Faq>> getFaq(@Query("language") String language);

    /**
     * Starts an order whose OrderResponse is the input to the payment endpoints that follow.
     */
    @Headers("X-AppToken: ")
    @POST("order")
    Observable<OrderResponse> startOrder(@Body OrderRequest request);

    @Headers("X-AppToken: ")
    @POST("order/paysera")
    Observable<PayseraResponse> payByPaysera(@Body PayseraRequest request);

    @Headers("X-AppToken: ")
    @POST("account/agree")
    Observable<EmptyResponse> agree(@Body Object userId);

    @GET("card")
    @Headers("X-AppToken: ")
    Observable<Card> getCard();

    /**
     * Content-Length is a dynamic header supplied per call and sent alongside the static
     * X-AppToken header; a null value means the header is not added.
     */
    @DELETE("card")
    @Headers("X-AppToken: ")
    Observable<CardDeleteResult> deleteCard(@Header("Content-Length") String contentLength);

    /**
     * Here the app token travels as an apptoken form field rather than as a header, next to the
     * bundle and coupon fields.
     */
    @FormUrlEncoded
    @POST("invite/apply")
    Observable<OrderResponse> applyFreeCode(
            @Field("bundle") String bundleId,
            @Field("coupon") String code,
            @Field("apptoken") String apptoken
    );

    /**
     * Same pattern as the rate endpoints: the literal query in the path is kept and language is
     * appended after it.
     */
    @GET("invite/code?apptoken=")
    Observable<Code> getCode(@Query("language") String language);

    /**
     * Both this and unsubscribeVirtualNumber post to renewals/unsubscribe; this one identifies the
     * renewal by subscription_id, the other by phone_number.
     */
    @FormUrlEncoded
    @Headers("X-AppToken: ")
    @POST("renewals/unsubscribe")
    Observable<RenewalUnsubscribeResponse> unsubscribe(@Field("subscription_id") String subscriptionId);

    @FormUrlEncoded
    @Headers("X-AppToken: ")
    @POST("renewals/unsubscribe")
    Observable<RenewalUnsubscribeResponse> unsubscribeVirtualNumber(@Field("phone_number") String phoneNumber);

    /**
     * Takes a pin along with the phone, while initSetPhoneNumber below sends the phone alone to
     * the init-set-phone-number endpoint.
     */
    @FormUrlEncoded
    @Headers("app-token: ")
    @POST("/api/v2/account/set-phone-number")
    Observable<EmptyResponse> setPhoneNumber(@Field("phone") String phoneNumber, @Field("pin") String pin);

    /**
     * The social logins carry no token header; the provider token goes in the form body together
     * with the locale.
     */
    @FormUrlEncoded
    @POST("/api/v2/account/facebook/login")
    Call<SocialLoginInitResponse> initWithFacebook(@Field("token") String facebookToken, @Field("locale") String locale);

    @FormUrlEncoded
    @POST("/api/v2/account/google/login")
    Call<SocialLoginInitResponse> initWithGoogle(@Field("token") String googleToken, @Field("locale") String policyLanguage);

    @FormUrlEncoded
    @Headers("app-token: ")
    @POST("/api/v2/account/init-set-phone-number")
    Observable<EmptyResponse> initSetPhoneNumber(@Field("phone") String phoneNumber);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v2/services/vn-plan", hasBody = true)
    @Headers("app-token: ")
    Observable<EmptyResponse> cancelVirtualNumber(@Field("phone_number") String purchasedPhoneNumber);

    /**
     * Primitive rating is written as its decimal string, e.g. 4 becomes rating=4; patchFeedback
     * below updates a record by its id.
     */
    @FormUrlEncoded
    @POST("/api/v2/feedback")
    @Headers("app-token: ")
    Observable<Feedback> postFeedback(
            @Field("phone_from") String phoneFrom,
            @Field("phone_to") String phoneTo,
            @Field("service") String service,
            @Field("app_version") String appVersion,
            @Field("os_version") String osVersion,
            @Field("phone_model") String phoneModel,
            @Field("rating") int rating);

    /**
     * Wrapping in Response makes a non-2xx status arrive as a normal emission carrying the code
     * instead of an error, and Void discards the body.
     */
    @FormUrlEncoded
    @PATCH("/api/v2/feedback")
    @Headers("app-token: ")
    Observable<Response<Void>> patchFeedback(
            @Field("id") String feedbackId,
            @Field("rating") int rating,
            @Field("comment") String comment
    );

    /**
     * The account's phone number is sent under the query name useralias.
     */
    @GET("/api/v2/account/bundles")
    @Headers("app-token: ")
    Observable<List<CallBundle>> getBundles(@Query("useralias") String phoneNumber, @Query("language") String language);

    @Headers("app-token: ")
    @GET("/api/v2/virtual-numbers/received-sms")
    Observable<MessagesResponse> getReceivedSMS();

    /**
     * Sends the text as a form field, so characters such as spaces or & are percent-encoded and
     * cannot break the body.
     */
    @FormUrlEncoded
    @POST("/api/v2/sms/outgoing")
    @Headers("app-token: ")
    Observable<SentMessageResponse> sendSMS(
            @Field("phone_number_from") String sourceNumber,
            @Field("phone_number_to") String destinationNumber,
            @Field("text") String text
    );

    /**
     * Takes the same destination and text as sendSMS, so a caller can price a message before
     * sending it with identical values.
     */
    @FormUrlEncoded
    @POST("/api/v2/sms/check-price")
    @Headers("app-token: ")
    Observable<CheckSmsPriceResponse> checkSMSPrice(@Field("phone_number_to") String phoneNumber, @Field("text") String message);

    /**
     * The code is URL-encoded into the path, e.g. A B becomes /api/v2/coupon/A%20B, and a null
     * code makes Retrofit throw an IllegalArgumentException when building the request.
     */
    @GET("/api/v2/coupon/{code}")
    @Headers("app-token: ")
    Observable<CouponResponse> checkDiscount(@Path("code") String code);

    @GET("/api/v2/services/vn-plan/bundles/{id}")
    @Headers("app-token: ")
    Observable<List<VirtualNumberBundle>> getVirtualNumberBundlesById(@Path("id") String billingEntityPathId);

    /**
     * The literal include_restricted_vn=1 query is always present; a non-null coupon is appended
     * after it.
     */
    @GET("/api/v2/services/vn-plan/bundles?include_restricted_vn=1")
    @Headers("app-token: ")
    Observable<List<VirtualNumberBundle>> getVirtualNumberBundles(@Query("coupon") String coupon);

    /**
     * Uses the same 10000 Timeout header as getVirtualNumbers next to app-token.
     */
    @GET("/api/v2/services/vn-plan")
    @Headers({
            "Timeout: 10000",
            "app-token: "
    })
    Observable<ClientNumbersResponse> getPurchashedVirtualNumbers();

    @GET("/api/v2/services/virtual-sim")
    @Headers("app-token: ")
    Observable<List<VirtualSim>> getPurchashedVirtualSimBundles(@Query("language") String locale);

    @GET("/api/v2/services/sms-bundle")
    @Headers("app-token: ")
    Observable<List<SmsPlan>> getPurchashedSmsBundles();

    @GET("tariffCountries")
    Observable<List<CountryFrom>> getTariffCountries();

    /**
     * Posts a JSON body to renewals/init and parses the reply as a single VirtualNumberBundle.
     */
    @POST("/api/v2/renewals/init")
    @Headers("app-token: ")
    Observable<VirtualNumberBundle> renewVirtualNumber(@Body RenewVirtualNumberRequest request);

    /**
     * These v2.2 product-bundles endpoints differ only in the service segment of the path and all
     * return VirtualSimBundle lists filtered by an optional coupon.
     */
    @GET("/api/v2.2/services/vn-plan/product-bundles")
    @Headers("app-token: ")
    Observable<List<VirtualSimBundle>> getVirtualNumberVirtualSimBundles(@Query("coupon") String coupon);

    @GET("/api/v2.2/services/virtual-sim/product-bundles")
    @Headers("app-token: ")
    Observable<List<VirtualSimBundle>> getVirtualSimBundlesNew(@Query("coupon") String coupon);

    @GET("/api/v2.2/services/bundle/product-bundles")
    @Headers("app-token: ")
    Observable<List<VirtualSimBundle>> getVirtualSimBundles(@Query("coupon") String coupon);

    @GET("/api/v2.2/services/sms-bundle/product-bundles")
    @Headers("app-token: ")
    Observable<List<VirtualSimBundle>> getSmsVirtualSimBundles(@Query("coupon") String coupon);

    /**
     * Unlike the v2.2 sms-bundle endpoint above, this v2 path returns SmsBundle items.
     */
    @GET("/api/v2/services/sms-bundle/bundles")
    @Headers("app-token: ")
    Observable<List<SmsBundle>> getSmsBundles(@Query("coupon") String couponCode);

    /**
     * Posts to renewals/toggle and returns only the RenewalData part of a VirtualSim.
     */
    @POST("/api/v2/renewals/toggle")
    @Headers("app-token: ")
    Observable<VirtualSim.RenewalData> renewVirtualSim(@Body RenewVirtualSimRequest request);

    /**
     * Sends no token header, unlike the surrounding /api/v2 endpoints.
     */
    @GET("/api/v2/rates")
    Observable<TariffsResponse> getTariffs(@Query("from") String from, @Query("to") String to, @Query("language") String language);

    /**
     * initEsimTopUp and initOrder hit the same /api/v2/order endpoint and differ only in the
     * request body type they serialize.
     */
    @POST("/api/v2/order")
    @Headers("app-token: ")
    Observable<OrderResponse> initEsimTopUp(@Body RenewEsimOrderRequest request);

    @POST("/api/v2/order")
    @Headers("app-token: ")
    Observable<OrderResponse> initOrder(@Body RenewOrderRequest request);

    /**
     * Takes the order_id of an order created beforehand and returns the CoinGate payment data.
     */
    @FormUrlEncoded
    @POST("/api/v2/order/coingate")
    @Headers("app-token: ")
    Observable<CoingateResponse> payByCoingate(@Field("order_id") String orderId);

    @GET("/api/v2/services/esim")
    @Headers("app-token: ")
    Observable<ClientEsimsResponse> getPurchashedEsims();

    /**
     * The sim id becomes a path segment, so it is URL-encoded and must not be null.
     */
    @GET("/api/v2/esim/balance/{id}")
    @Headers("app-token: ")
    Observable<EsimBalance> getEsimBalance(@Path("id") String simId);

    @POST("/api/v2/account/update")
    @Headers("app-token: ")
    Observable<EmptyResponse> updateAccount(@Body AccountUpdateRequest accountUpdateRequest);

    @GET("/api/v2.2/services/esim/product-bundles")
    @Headers("app-token: ")
    Observable<List<EsimBundleV2>> getEsimBundles(@Query("coupon") String coupon);

    /**
     * Carries a shorter Timeout header of 5000, and returns Response<Void> so callers see the
     * status code without the call failing on non-2xx replies.
     */
    @FormUrlEncoded
    @POST("/api/v2/call")
    @Headers({
            "Timeout: 5000",
            "app-token: "
    })
    Observable<Response<Void>> call(
            @Field("phone") String phone,
            @Field("source") String source,
            @Field("destination") String destination
    );

    /**
     * Returns Call<Void>, so it can be run synchronously and only the status of the reply matters.
     */
    @FormUrlEncoded
    @POST("/api/v2/call/incoming/cancel")
    @Headers("app-token: ")
    Call<Void> cancelOutgoingCall(
            @Field("source") String source,
            @Field("destination") String destination
    );

    /**
     * Adds a secret form field to the same source and destination pair used by cancelOutgoingCall.
     */
    @FormUrlEncoded
    @POST("/api/v2/call/incoming/decline")
    @Headers("app-token: ")
    Call<Void> declineIncomingCall(
            @Field("source") String source,
            @Field("destination") String destination,
            @Field("secret") String secret
    );

    /**
     * startJanusSession and startJanusSessionCall post the same source field to janus-tokens with
     * the same headers; only the return style differs.
     */
    @FormUrlEncoded
    @Headers({
            "Timeout: 5000",
            "app-token: "
    })
    @POST("/api/v2/janus-tokens")
    Observable<JanusSessionResponse> startJanusSession(@Field("source") String phoneNumber);

    @FormUrlEncoded
    @Headers({
            "Timeout: 5000",
            "app-token: "
    })
    @POST("/api/v2/janus-tokens")
    Call<JanusSessionResponse> startJanusSessionCall(@Field("source") String phoneNumber);

    /**
     * The number goes into the path, so a null value throws, and voip_call is sent as its decimal
     * string, e.g. 1 becomes voip_call=1.
     */
    @FormUrlEncoded
    @POST("/api/v2/virtual-numbers/{phone}/voip-call")
    @Headers("app-token: ")
    Observable<Response<Void>> changeIncomingCallRoute(
            @Path("phone") String number,
            @Field("voip_call") int voipCall
    );
}
