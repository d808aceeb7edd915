package com.evrabex.epaper.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evrabex.epaper.R
import com.evrabex.epaper.utils.MyLog

/**
 * Remote values over the defaults in res/xml/remote_config_defaults.xml.
 */
object FirebaseRemoteConfigUtil {

    @JvmStatic
    fun fetchAndActivateValuesFromServer() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Offline the fetch fails on its own and the defaults stay in force.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            MyLog.d("remote_config", "fetched and activated: ${task.isSuccessful}")
        }
    }

    @JvmStatic
    fun getDetailFor(key: String): String {
        return FirebaseRemoteConfig.getInstance().getString(key)
    }
}
