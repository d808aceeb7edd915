/*
 * Exercises the Firebase and ad services the app wires in. It covers the screen-view logs and the
 * foreground flag across two activities, select_content analytics events, remote config defaults,
 * the house ad read from a Firestore document, banner loading and the empty native-ad queue.
 * Results are seen through Robolectric's captured log, the measurement SDK's event listener and
 * the views each component builds.
 */
package com.evrabex.epaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evrabex.epaper.AdsUtil.BannerAdLayout;
import com.evrabex.epaper.AdsUtil.MyNativeAdManager;
import com.evrabex.epaper.firebase.FirebaseRemoteConfigUtil;
import com.evrabex.epaper.home.HomeTabActivity;
import com.evrabex.epaper.splash.AdNetworkService;
import com.evrabex.epaper.splash.SplashActivity;
import com.evrabex.epaper.utils.FirebaseEventUtil;
import com.evrabex.epaper.utils.ad.DataUtil;
import com.evrabex.epaper.zoom.AdFragmentNew;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServicesTest extends AppTestBase {

    /**
     * Counts the captured log lines under tag whose message contains text.
     */
    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void screenViewsForegroundAndSelectContentAreReported() throws Exception {
        // Starting home and then splash logs one HomeTabScreen screen view and none for the
        // splash.
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class).setup();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, logged("G_A", "Screen name: HomeTabScreen"));
        assertEquals(0, logged("G_A", "Splash"));
        // isInForeground stays true when home pauses while splash is still resumed, and turns
        // false only once splash pauses too, so pausing one activity does not clear it while
        // another is in front.
        home.pause();
        assertTrue(AppControl.isInForeground);
        splash.pause();
        assertFalse(AppControl.isInForeground);

        // The list is copy-on-write because the SDK may call the listener off the test thread
        // while waitFor reads the list.
        List<Bundle> selected = new CopyOnWriteArrayList<>();
        AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication()).registerOnMeasurementEventListener((origin, name, params, time) -> {
            if (name.equals("select_content")) selected.add(params);
        });
        // The first argument arrives as content_type and the second as item_id. With an empty id
        // the call is expected to log a "name Ahmedabad" line under the event tag instead.
        FirebaseEventUtil.INSTANCE.sendSelectContent("Ahmedabad", "101");
        waitFor(() -> selected.size() == 1);
        assertEquals("101", selected.get(0).getString("item_id"));
        assertEquals("Ahmedabad", selected.get(0).getString("content_type"));
        FirebaseEventUtil.INSTANCE.sendSelectContent("Ahmedabad", "");
        assertEquals(1, logged("event", "name Ahmedabad"));
    }

    @Test
    public void remoteDefaultsAndTheFirestoreHouseAd() throws Exception {
        // Waits until the defaults are active, which shows as native_ad_request_count reading "1".
        waitFor(() -> FirebaseRemoteConfigUtil.getDetailFor("native_ad_request_count").equals("1"));
        // The Firestore stand-in reads the device's files through FirebaseApp's context.
        File document = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firestore/addata/data.json");
        document.getParentFile().mkdirs();
        Files.copy(new File("stubs/firestore/addata/data.json").toPath(), document.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Clearing adData first means the wait below proves a fresh read of the copied document,
        // from which show must become true.
        DataUtil.INSTANCE.setAdData(null);
        DataUtil.INSTANCE.getDataFromFirestore();
        waitFor(() -> DataUtil.INSTANCE.getAdData() != null);
        assertTrue(DataUtil.INSTANCE.getShow());

        // AdFragmentNew, hosted in a bare FragmentActivity, must show the document's title and
        // exactly one image view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(AdFragmentNew.newInstance(), "ad").commitNow();
        View ad = host.getSupportFragmentManager().findFragmentByTag("ad").getView();
        assertEquals("Weekly e-paper digest", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.layout_images)).getChildCount());
    }

    @Test
    public void bannersLoadAndNoNativeAdMeansNone() throws Exception {
        // Banners need a non-empty screen_home unit id, because BannerAdLayout hides the slot when
        // the value is empty.
        waitFor(() -> !FirebaseRemoteConfigUtil.getDetailFor("screen_home").isEmpty());
        AdNetworkService.INSTANCE.startAdNetworkAction(RuntimeEnvironment.getApplication());
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent()).setup().get();
        // Once the ad network is started, the home screen's banner slot holds an AdView. No native
        // ad loads here, so nextNativeAd returns null.
        assertTrue(((BannerAdLayout) home.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        assertNull(MyNativeAdManager.Companion.getInstance().nextNativeAd());
    }
}
