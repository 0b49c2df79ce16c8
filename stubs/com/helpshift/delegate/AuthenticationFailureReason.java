/*
 * Stand-in for Helpshift's authentication failure reasons (the Helpshift support service is not rebuilt).
 */
package com.helpshift.delegate;

public enum AuthenticationFailureReason {
    AUTH_TOKEN_NOT_PROVIDED,
    INVALID_AUTH_TOKEN
}
