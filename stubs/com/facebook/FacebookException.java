package com.facebook;

/** A failure of the Facebook Login stand-in, which never fails. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
