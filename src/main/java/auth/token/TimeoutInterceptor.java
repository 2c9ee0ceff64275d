package auth.token;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Applies the per-route "Timeout: ms" header of the API as the connect, read and write timeout of
 * that one call, and removes the header before the request is sent. A missing or malformed value
 * keeps the client's timeouts.
 */
public class TimeoutInterceptor implements Interceptor {

    private static final String HEADER = "Timeout";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String value = request.header(HEADER);
        if (value == null) {
            return chain.proceed(request);
        }
        request = request.newBuilder().removeHeader(HEADER).build();
        int timeout;
        try {
            timeout = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return chain.proceed(request);
        }
        return chain
                .withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(timeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(timeout, TimeUnit.MILLISECONDS)
                .proceed(request);
    }
}
