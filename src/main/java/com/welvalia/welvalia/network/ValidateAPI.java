/*
 * Declares a Retrofit POST to email/2/validation that sends a ValidateEmailRequest body with a
 * caller-supplied Authorization header and emits the parsed response.
 */
package com.welvalia.welvalia.network;

import com.welvalia.welvalia.model.ValidateEmailRequest;
import com.welvalia.welvalia.model.ValidateEmailResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ValidateAPI {
    @POST("email/2/validation")
    Observable<ValidateEmailResponse> validateEmail(@Header("Authorization") String token, @Body ValidateEmailRequest request);
}
