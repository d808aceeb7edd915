/*
 * Fills a fixed pool of native ads once and shares it app-wide. The init block creates and starts
 * every load up front, and nextNativeAd then cycles through whichever of them have finished
 * loading. A count setting that is empty or not a number gives zero, so no ads are requested.
 */
package com.evrabex.epaper.AdsUtil

import android.content.Context
import com.facebook.ads.NativeAd
import com.evrabex.epaper.AppControl
import com.evrabex.epaper.firebase.FirebaseRemoteConfigUtil

/**
 * Preloads native_ad_request_count native ads and hands out the loaded ones in turn.
 */
class MyNativeAdManager private constructor(context: Context) {

    private val nativeAds = ArrayList<NativeAd>()
    private var next = 0

    init {
        val count = FirebaseRemoteConfigUtil.getDetailFor("native_ad_request_count").toIntOrNull() ?: 0
        val placementId = FirebaseRemoteConfigUtil.getDetailFor("native_ad_placement_id")
        repeat(count) {
            val nativeAd = NativeAd(context, placementId)
            nativeAds.add(nativeAd)
            nativeAd.loadAd()
        }
    }

    /**
     * Null while no ad has loaded.
     */
    fun nextNativeAd(): NativeAd? {
        val loaded = nativeAds.filter { it.isAdLoaded }
        // The loaded set is rebuilt on every call, so the rotation follows ads that finish later:
        // with 2 loaded, calls return loaded[0], loaded[1], loaded[0].
        return if (loaded.isEmpty()) null else loaded[next++ % loaded.size]
    }

    companion object {
        private var instance: MyNativeAdManager? = null

        @Synchronized
        fun getInstance(): MyNativeAdManager {
            return instance ?: MyNativeAdManager(AppControl.getInstance()).also { instance = it }
        }
    }
}
