/*
 * Sends an email address to ValidateAPI for validation and returns the service response stream.
 */
package app.repository;

import com.welvalia.welvalia.model.ValidateEmailRequest;
import com.welvalia.welvalia.model.ValidateEmailResponse;
import com.welvalia.welvalia.network.ValidateAPI;

import io.reactivex.Observable;

public class EmailValidationRepository {

    private final ValidateAPI api;

    public EmailValidationRepository(ValidateAPI api) {
        this.api = api;
    }

    public Observable<ValidateEmailResponse> validateEmail(String email) {
        // Every request carries the same fixed authorization header value, and the address is
        // wrapped in a ValidateEmailRequest.
        return api.validateEmail("App YOUR_VALIDATION_API_KEY",
                new ValidateEmailRequest(email));
    }


}
