/*
 * Checks app start-up. The running application must be the object AppControl.getInstance returns,
 * and the package must have exactly one launcher activity, SplashActivity. The splash shows its
 * version label, then after a delay starts HomeTabActivity and finishes. The Flutter MainActivity
 * must also be creatable on its own, without a launcher entry.
 */
package com.evrabex.epaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.evrabex.epaper.home.HomeTabActivity;
import com.evrabex.epaper.sandesh_epaper_flutter.MainActivity;
import com.evrabex.epaper.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StartTest extends AppTestBase {

    @Test
    public void launcherStartsSplashThenHome() {
        assertSame(RuntimeEnvironment.getApplication(), AppControl.getInstance());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.evrabex.epaper");
        // Resolves the launcher intent within this package only; a second launcher activity would
        // fail the count.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, launchers.size());
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);

        SplashActivity splash = start(SplashActivity.class, launcher);
        assertEquals("28-3.9(P)", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        // The splash moves on only after a delay posted on the main looper, so 2700 ms of looper
        // time is allowed to pass before the started activity is checked.
        ShadowLooper.idleMainLooper(2700, TimeUnit.MILLISECONDS);

        assertEquals(HomeTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void flutterScreenStartsWithoutALauncher() {
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow() != null);
    }
}
