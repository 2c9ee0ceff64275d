package com.welvalia.welvalia.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import app.resources.ResourceIds;

/**
 * An error body from the server ("message" with a title and a body), or one of the local errors
 * below. A default instance holds no message.
 */
public class ErrorModel {
    @SerializedName("message")
    ErrorMessage errorMessage;

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    /**
     * The text to show, or null when there is none.
     */
    public String getErrorText(Context context) {
        if (errorMessage != null) {
            return errorMessage.getErrorText(context);
        }
        return null;
    }

    /**
     * As getErrorText(Context); with useDefault the generic error text stands in for a missing
     * one.
     */
    public String getErrorText(Context context, boolean useDefault) {
        String text = getErrorText(context);
        if (text == null && useDefault && context != null) {
            return context.getString(ResourceIds.errorGeneric);
        }
        return text;
    }

    public static class ErrorMessage {
        @SerializedName("title")
        String title;

        @SerializedName("body")
        String body;

        public String getTitle() {
            return title;
        }

        /**
         * The body, or the title when the body is missing.
         */
        public String getErrorText(Context context) {
            return body != null ? body : title;
        }
    }

    /**
     * The request could not reach the server.
     */
    public static class NoInternet extends ErrorModel {
        @Override
        public String getErrorText(Context context) {
            return context != null ? context.getString(ResourceIds.offlineMessage) : null;
        }
    }

    public static class InvalidEmail extends ErrorModel {
        @Override
        public String getErrorText(Context context) {
            return context != null ? context.getString(ResourceIds.invalidEmailError) : null;
        }
    }

    public static class InvalidName extends ErrorModel {
        @Override
        public String getErrorText(Context context) {
            return context != null ? context.getString(ResourceIds.emptyNameError) : null;
        }
    }

    /**
     * Facebook sign-in failed; the message is the SDK's, when it gave one.
     */
    public static class FacebookLogin extends ErrorModel {
        private final String message;

        public FacebookLogin(String message) {
            this.message = message;
        }

        @Override
        public String getErrorText(Context context) {
            if (message != null || context == null) {
                return message;
            }
            return context.getString(ResourceIds.facebookLoginError);
        }
    }

    /**
     * Google sign-in failed; the message is the status message, when there was one.
     */
    public static class GoogleLogin extends ErrorModel {
        private final String message;

        public GoogleLogin(String message) {
            this.message = message;
        }

        @Override
        public String getErrorText(Context context) {
            if (message != null || context == null) {
                return message;
            }
            return context.getString(ResourceIds.googleLoginError);
        }
    }
}
