package auth.token;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Slot in the main client's chain between the timeout and the token interceptors. No pins are
 * configured for the backend, so every request passes through unchanged.
 */
public class PinInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
