package auth.token;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.welvalia.welvalia.model.ErrorModel;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads the server's error body ({"message": {"title": ..., "body": ...}}) of a failed call.
 */
public class ErrorParser {

    private static final Gson GSON = new Gson();

    /**
     * The parsed body, or null when the response has no body or the body is not an error object.
     */
    public static ErrorModel parseError(HttpException exception) {
        ResponseBody body = exception.response() != null ? exception.response().errorBody() : null;
        if (body == null) {
            return null;
        }
        try {
            return GSON.fromJson(body.string(), ErrorModel.class);
        } catch (IOException | JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
