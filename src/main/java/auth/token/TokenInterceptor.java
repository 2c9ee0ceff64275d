package auth.token;

import androidx.annotation.NonNull;

import com.welvalia.welvalia.model.Token;

import java.io.IOException;

import app.repository.TokenStorage;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fills the stored app token into the places the API routes leave empty for it: the "app-token"
 * and "X-AppToken" headers and the "apptoken" query parameter. Requests that name none of them, or
 * any request while no token is stored, pass unchanged.
 */
public class TokenInterceptor implements Interceptor {

    static final String[] TOKEN_HEADERS = {"app-token", "X-AppToken"};
    static final String TOKEN_QUERY = "apptoken";

    private final TokenStorage tokenStorage;

    public TokenInterceptor(TokenStorage tokenStorage) {
        this.tokenStorage = tokenStorage;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Token token = tokenStorage.getToken();
        if (token == null || token.getApptoken() == null) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(withToken(chain.request(), token.getApptoken()));
    }

    static boolean usesToken(Request request) {
        for (String name : TOKEN_HEADERS) {
            if (request.header(name) != null) return true;
        }
        return request.url().queryParameterNames().contains(TOKEN_QUERY);
    }

    /**
     * Replaces the value of each token header and of the token query parameter the request
     * already has; nothing is added where the route did not ask for the token.
     */
    static Request withToken(Request request, String appToken) {
        Request.Builder builder = request.newBuilder();
        for (String name : TOKEN_HEADERS) {
            if (request.header(name) != null) {
                builder.header(name, appToken);
            }
        }
        HttpUrl url = request.url();
        if (url.queryParameterNames().contains(TOKEN_QUERY)) {
            builder.url(url.newBuilder().setQueryParameter(TOKEN_QUERY, appToken).build());
        }
        return builder.build();
    }
}
