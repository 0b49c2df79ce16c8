/*
 * Stand-in for Helpshift's user (the Helpshift support service is not rebuilt): only its type is used.
 */
package com.helpshift;

public class HelpshiftUser {
}
