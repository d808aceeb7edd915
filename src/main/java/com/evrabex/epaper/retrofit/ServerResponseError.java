/*
 * Checked exception whose message Utils.getErrorMessage shows to the user unchanged.
 */
package com.evrabex.epaper.retrofit;

public class ServerResponseError extends Exception {

    public ServerResponseError(String message) {
        super(message);
    }
}
