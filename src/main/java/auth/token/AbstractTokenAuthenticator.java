package auth.token;

import androidx.annotation.Nullable;

import com.welvalia.welvalia.model.Token;

import java.io.IOException;

import app.repository.TokenStorage;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 on a request that carries the app token: fetches a new token through fetchToken,
 * stores it and repeats the request with it. Gives up (null) when the request carries no token,
 * when the fetch fails, or when the repeated request is refused again.
 */
public abstract class AbstractTokenAuthenticator implements Authenticator {

    private final TokenStorage tokenStorage;

    public AbstractTokenAuthenticator(TokenStorage tokenStorage) {
        this.tokenStorage = tokenStorage;
    }

    /**
     * Obtains a new token synchronously; null or an unsuccessful response means none was had.
     */
    public abstract retrofit2.Response<Token> fetchToken() throws IOException;

    @Nullable
    @Override
    public synchronized Request authenticate(@Nullable Route route, Response response) throws IOException {
        Request request = response.request();
        if (!TokenInterceptor.usesToken(request) || response.priorResponse() != null) {
            return null;
        }
        retrofit2.Response<Token> tokenResponse = fetchToken();
        if (tokenResponse == null || !tokenResponse.isSuccessful() || tokenResponse.body() == null
                || tokenResponse.body().getApptoken() == null) {
            return null;
        }
        Token token = tokenResponse.body();
        tokenStorage.saveToken(token);
        return TokenInterceptor.withToken(request, token.getApptoken());
    }
}
