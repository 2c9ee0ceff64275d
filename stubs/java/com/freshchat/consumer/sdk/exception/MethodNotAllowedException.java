/*
 * Stand-in for the Freshchat SDK's MethodNotAllowedException (not served here): a call the SDK's
 * state does not allow yet.
 */
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
