package com.evrabex.epaper.AdsUtil

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.evrabex.epaper.firebase.FirebaseRemoteConfigUtil

/**
 * A screen's banner slot: loadAds shows the banner whose unit id the remote setting named by the
 * screen key holds, and hides the slot when there is none.
 */
class BannerAdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun loadAds(screenKey: String) {
        val adUnitId = FirebaseRemoteConfigUtil.getDetailFor(screenKey)
        if (adUnitId.isEmpty()) {
            visibility = View.GONE
            return
        }
        val adView = AdView(context)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = adUnitId
        removeAllViews()
        addView(adView)
        adView.loadAd(AdConfig.adRequest)
    }
}
