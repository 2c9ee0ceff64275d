/*
 * Wraps the WelvaLiaAPI calls for fetching a code and redeeming a free code; redeeming also needs
 * the app token kept by TokenStorage.
 */
package app.repository;

import com.welvalia.welvalia.model.Code;
import com.welvalia.welvalia.model.OrderResponse;
import com.welvalia.welvalia.model.Token;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import io.reactivex.Observable;

public class FreeCodeRepository {

    private final WelvaLiaAPI api;
    private final TokenStorage tokenStorage;

    public FreeCodeRepository(WelvaLiaAPI api, TokenStorage tokenStorage) {
        this.api = api;
        this.tokenStorage = tokenStorage;
    }

    public Observable<Code> getCode(String caller) {
        return api.getCode(caller);
    }

    public Observable<OrderResponse> applyFreeCode(String phone, String code) {
        final Token token = tokenStorage.getToken();
        // With no saved token, returns an Observable that completes without emitting, so
        // subscribers get neither a result nor an error.
        if (token == null) return Observable.empty();
        return api.applyFreeCode(phone, code, token.getApptoken());
    }

}
