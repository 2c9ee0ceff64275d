/*
 * Forwards the three registration steps to the shared WelvaLiaAPI client: starting with a phone
 * number and device uid, submitting the user's details, and confirming a code sent for that phone.
 */
package app.repository;

import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.RegistrationInitResponse;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import io.reactivex.Observable;


public class RegistrationApi {

    private final WelvaLiaAPI api;

    public RegistrationApi(WelvaLiaAPI api) {
        this.api = api;
    }

    public Observable<RegistrationInitResponse> initRegistration(String phone, String uid) {
        // The platform argument is fixed to "Android" for every init request.
        return api.init(phone, "Android", uid);
    }

    public Observable<EmptyResponse> registerUser(String name, String email, String password, String referralCode, String phone) {
        return api.register(name, email, password, referralCode, phone);
    }

    public Observable<EmptyResponse> verifyCode(String phone, String code) {
        return api.verify(phone, code);
    }
}
