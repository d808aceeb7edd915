package com.evrabex.epaper.utils.ad

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The house ad's data comes from the app's server AES-encrypted under the app's key, as Base64.
 */
object Generator {

    private const val KEY = "EvrabexEpaperAd1"

    fun decryptMsg(data: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"))
        return String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
