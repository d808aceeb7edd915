/*
 * Reads, writes and removes values in the app's default SharedPreferences, fetched on each call
 * from AppControl's application context. Every write builds its own editor and calls commit, so
 * each call is a separate synchronous write. Readers get the stored value or the supplied default.
 */
package com.evrabex.epaper.utils

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.evrabex.epaper.AppControl

object SharedPreferencesUtil {
    fun savePreferences(key: String, value: String) {
        val editor: SharedPreferences.Editor? = PreferenceManager.getDefaultSharedPreferences(
            AppControl.getInstance()?.applicationContext
        ).edit()
        editor?.putString(key, value)
        editor?.commit()
    }

    fun savePreferences(key: String, value: Boolean?) {
        val editor: SharedPreferences.Editor? = PreferenceManager.getDefaultSharedPreferences(
            AppControl.getInstance()?.applicationContext
        ).edit()
        // A null value throws here, before anything is written, because putBoolean takes a
        // primitive.
        editor?.putBoolean(key, value!!)
        editor?.commit()
    }

    fun savePreferences(key: String, value: Int?) {
        val editor: SharedPreferences.Editor? = PreferenceManager.getDefaultSharedPreferences(
            AppControl.getInstance()?.applicationContext
        ).edit()
        editor?.putInt(key, value!!)
        editor?.commit()
    }

    /**
     * As with every typed getter here, a key stored under a different type makes SharedPreferences
     * throw ClassCastException rather than return the default.
     */
    fun getPreferences(key: String, defValue: Boolean): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(
            AppControl.getInstance()?.applicationContext
        )
            .getBoolean(key, defValue)
    }

    fun getPreferences(key: String, defValue: Int): Int {
        return PreferenceManager.getDefaultSharedPreferences(
            AppControl.getInstance()?.applicationContext
        )
            .getInt(key, defValue)
    }

    /**
     * Because defValue is non-null, getString returns either the stored string or defValue, so the
     * non-null assertion holds for a missing key.
     */
    fun getPreferences(key: String, defValue: String): String {
        return PreferenceManager.getDefaultSharedPreferences(
            AppControl.getInstance()?.applicationContext
        )
            .getString(key, defValue)!!
    }

    /**
     * Missing keys read as an empty string, so callers cannot tell an absent key from a stored
     * empty one.
     */
    fun getPreferences(key: String): String {
        return PreferenceManager.getDefaultSharedPreferences(
            AppControl.getInstance()?.applicationContext
        )
            .getString(key, "")!!
    }

    fun deletePreferences(key: String) {
        val editor: SharedPreferences.Editor? = PreferenceManager.getDefaultSharedPreferences(
            AppControl.getInstance()?.applicationContext
        ).edit()
        editor?.remove(key)
        editor?.commit()
    }

    fun deleteAllPreferences() {
        val editor: SharedPreferences.Editor? = PreferenceManager.getDefaultSharedPreferences(
            AppControl.getInstance()?.applicationContext
        ).edit()
        // Removes every key in the default preferences file, including the one named by
        // APP_CONTROL_DATA.
        editor?.clear()
        editor?.commit()
    }

    val APP_CONTROL_DATA: String = "app_control_data"
}
