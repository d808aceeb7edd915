/*
 * Stand-in for Cloud Firestore's settings (not served): the called members only. The stand-in
 * keeps nothing in memory, so there is no persistence to switch.
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {

    public static class Builder {

        public Builder setPersistenceEnabled(boolean enabled) {
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
