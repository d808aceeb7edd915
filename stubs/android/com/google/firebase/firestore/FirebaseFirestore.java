/*
 * Stand-in for Cloud Firestore (not served): the called members only. Documents are JSON files
 * stored on this device, at <app files>/firestore/<collection>/<document>.json.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseFirestore {

    private final File root;
    private FirebaseFirestoreSettings firestoreSettings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore(File root) {
        this.root = root;
    }

    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firestore"));
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return firestoreSettings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        firestoreSettings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(root, collectionPath));
    }
}
