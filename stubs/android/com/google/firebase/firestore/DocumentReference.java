/*
 * Stand-in for a Cloud Firestore document (not served): one JSON file on this device. get() reads
 * it; a missing file is a snapshot that does not exist.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DocumentReference {

    private final File file;

    DocumentReference(File file) {
        this.file = file;
    }

    public Task<DocumentSnapshot> get() {
        if (!file.exists()) {
            return Tasks.forResult(new DocumentSnapshot(null));
        }
        try {
            return Tasks.forResult(new DocumentSnapshot(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))));
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }
}
