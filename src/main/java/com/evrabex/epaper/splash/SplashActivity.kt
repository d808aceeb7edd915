/*
 * Shows a splash screen with the build version, fades the logo in, and then moves on to
 * HomeTabActivity. While the animation runs, it starts the ad network, topic subscription,
 * native-ad manager and Firestore data fetch.
 */
package com.evrabex.epaper.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.evrabex.epaper.AdsUtil.MyNativeAdManager
import com.evrabex.epaper.BuildConfig
import com.evrabex.epaper.R
import com.evrabex.epaper.home.HomeTabActivity
import com.evrabex.epaper.subscribeTopic
import com.evrabex.epaper.utils.ad.DataUtil

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val version =findViewById<TextView>(R.id.version)
        // Builds a label such as version code 5, name 1.2 and build type debug shown as
        // "5-1.2(debug)".
        version.text="${BuildConfig.VERSION_CODE}-${BuildConfig.VERSION_NAME}(${BuildConfig.BUILD_TYPE})"

        // The fade waits 100 ms, then runs for 2000 ms; `fillAfter` keeps the logo fully opaque
        // afterwards.
        var fadein: AlphaAnimation = AlphaAnimation(0.0f, 1.0f)
        fadein.duration = 2000
        fadein.startOffset = 100
        fadein.fillAfter = true
        fadein.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
                findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                // The home screen opens about 2.6 s after start. The `isFinishing` check keeps it
                // from launching if the user has already left the splash.
                Handler().postDelayed(
                    {
                        if (!this@SplashActivity.isFinishing) {
                            val intent = Intent(this@SplashActivity, HomeTabActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }, 500
                )
            }
        })
        findViewById<ImageView>(R.id.imageView).startAnimation(fadein)

        // init ad network services
        AdNetworkService.startAdNetworkAction(this)
        subscribeTopic()
        MyNativeAdManager.getInstance()
        DataUtil.getDataFromFirestore()


    }
}
