/*
 * Checked exception with a fixed user-facing message for a missing server answer.
 */
package com.evrabex.epaper.retrofit;

public class NullResponseError extends Exception {

    public NullResponseError() {
        super("No response from the server. Please try again after some time.");
    }
}
