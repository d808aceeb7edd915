/*
 * Starts both imported ad SDKs from one call: MobileAds first, then AudienceNetworkAds, each with
 * the given context.
 */
package com.evrabex.epaper.splash

import android.content.Context
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds

object AdNetworkService {

    fun startAdNetworkAction(context: Context) {
        MobileAds.initialize(context)
        AudienceNetworkAds.initialize(context)
    }
}
