package com.evrabex.epaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrabex.epaper.database.AppDatabase;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

/**
 * Runs each test class against the news server stand-in on the port the app's setting names,
 * in the app as installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestBase.InstalledApp.class)
public abstract class AppTestBase {

    /** The app with the permissions that an install grants; without them analytics records nothing. */
    public static class InstalledApp extends AppControl {
        @Override
        public void onCreate() {
            shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
            super.onCreate();
        }
    }

    static final File SAMPLE_DATA = new File("stubs/server/news-data.json");
    static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = NewsApiServer.start(SAMPLE_DATA, 8089);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Serves this data document instead of the sample. */
    static void serve(String json) throws IOException {
        server.stop();
        File data = File.createTempFile("news-data", ".json", new File("target"));
        Files.write(data.toPath(), json.getBytes("UTF-8"));
        server = NewsApiServer.start(data, 8089);
    }

    static void restoreSample() throws IOException {
        server.stop();
        server = NewsApiServer.start(SAMPLE_DATA, 8089);
    }

    /**
     * Each test's application gets its own database, and ButterKnife's click guard, which the
     * main looper re-opens, starts open.
     */
    @Before
    public void resetStatics() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Lets the server answer and the main looper deliver and lay out, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Presses a dialog's button, whose handler runs on the main looper. */
    static void press(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent.setClass(RuntimeEnvironment.getApplication(), activity)).setup().get();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
