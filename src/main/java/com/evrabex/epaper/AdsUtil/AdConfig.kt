/*
 * Each read builds a new, default ad request.
 */
package com.evrabex.epaper.AdsUtil

import com.google.android.gms.ads.AdRequest

object AdConfig {

    val adRequest: AdRequest
        get() = AdRequest.Builder().build()
}
