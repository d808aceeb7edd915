/*
 * Stand-in for a Cloud Firestore document snapshot (not served): the fields of one JSON document.
 */
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {

    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getString(String field) {
        return data != null && data.has(field) ? data.optString(field) : null;
    }

    public Boolean getBoolean(String field) {
        return data != null && data.has(field) ? data.optBoolean(field) : null;
    }
}
