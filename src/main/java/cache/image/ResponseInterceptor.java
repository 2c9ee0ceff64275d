package cache.image;

import androidx.annotation.NonNull;

import java.io.IOException;

import http.HttpRequest;
import http.HttpResponse;

/**
 * Produces the response for a request.
 */

public interface ResponseInterceptor {
    /**
     * Must return a response, not null; failures surface as IOException.
     */
    @NonNull
    HttpResponse intercept(@NonNull HttpRequest request) throws IOException;
}
