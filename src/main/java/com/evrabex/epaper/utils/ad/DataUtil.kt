/*
 * Loads ad content from Firestore into shared state that other code reads. getDataFromFirestore
 * checks a remote-config count and reads document data in collection addata with local persistence
 * off. When that document's flag s is true, it passes field d through Generator.decryptMsg and
 * parses the result with Gson into adData.
 */
package com.evrabex.epaper.utils.ad

import android.util.Log

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.gson.Gson
import com.evrabex.epaper.firebase.FirebaseRemoteConfigUtil

object DataUtil {
    /**
     * Earlier data is kept when a later fetch has s false or fails.
     */
    var adData: AdData? = null
    var show: Boolean? = false

    fun getDataFromFirestore() {
        try {
            // For example, a value of 3 leaves remainder 1 and fetches, while 4 skips the fetch. A
            // non-numeric value throws NumberFormatException, which the outer handler catches.
            val detailFor =
                FirebaseRemoteConfigUtil.getDetailFor("native_ad_request_count")
            // Ad data is only fetched when the configured request count is odd
            if (detailFor.isNotEmpty() && detailFor.toInt() % 2 != 0) {

                val firestore = FirebaseFirestore.getInstance()
                val settings = FirebaseFirestoreSettings.Builder()
                    .setPersistenceEnabled(false)
                    .build()
                firestore.firestoreSettings = settings

                var documentReference: DocumentReference? = firestore?.collection("addata")?.document("data")
                // Runs asynchronously, so adData and show are not yet updated when this method
                // returns.
                documentReference?.get()?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val snapshot = task.result
                        if (snapshot != null && snapshot.exists()) {
                            try {
                                var data: String? = snapshot.getString("d")
                                // show is set before parsing, so a missing d or a parse failure
                                // leaves show true while adData keeps its previous value.
                                show = snapshot.getBoolean("s")
                                if (show == true) {
                                    Log.e("data11", data!!)
                                    data = Generator.decryptMsg(data)
                                    adData = Gson().fromJson(data, AdData::class.java)
                                }
                            } catch (ignore: Exception) {
                            }
                        }

                    }
                }
            }
        } catch (ignore: Exception) {
        }

    }
}
