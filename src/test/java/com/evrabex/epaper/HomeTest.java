/*
 * Exercises the home screen end to end. HomeTabActivity asks the local server for app info and
 * categories, then builds one tab per category or a single page. It shows dialogs for missing data
 * or a newer store version, and opens other screens from its lists and drawer. Tests that call
 * serve put in a small JSON document and bring the sample back with restoreSample. Lists are found
 * through the fragment manager, and dialogs and toasts through Robolectric's shadows.
 */
package com.evrabex.epaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.evrabex.epaper.bookmark.ViewBookmarkActivity;
import com.evrabex.epaper.clip.ViewClipsActivity;
import com.evrabex.epaper.details.NewsDetailActivity;
import com.evrabex.epaper.details.WebviewActivity;
import com.evrabex.epaper.home.HomeActivityViewModel;
import com.evrabex.epaper.home.HomeTabActivity;
import com.evrabex.epaper.home.supplementtab.SupplementFragment;
import com.evrabex.epaper.splash.SubCategory;
import com.evrabex.epaper.ui.WaitingDialog;
import com.evrabex.epaper.zoom.ZoomImageActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

public class HomeTest extends AppTestBase {

    /**
     * Edition JSON template with an empty pages array. The first %s is the id, and the second
     * becomes the last digit of the day, so a larger digit makes a newer edition within the same
     * month.
     */
    private static final String EDITION = "{\"id\":\"%s\",\"title\":\"Ahmedabad\",\"categoryId\":\"11\",\"date\":\"2026-12-1%s\",\"image\":\"edition.png\",\"pages\":[]}";

    /**
     * Builds the whole server document: appInfo as ForceUpdateModel reads it, with androidVersion
     * as text and forceUpdate as a number, plus the category objects joined inside the array.
     * Empty text gives an empty array.
     */
    private static String data(String androidVersion, int forceUpdate, String categories) {
        return "{\"appInfo\":{\"androidVersion\":\"" + androidVersion + "\",\"forceUpdate\":" + forceUpdate + "},\"categories\":[" + categories + "]}";
    }

    /**
     * Returns the root view of the first fragment that is, or is not, a SupplementFragment, and
     * treats that root as the RecyclerView. It gives null while no matching fragment is attached.
     */
    private static RecyclerView list(HomeTabActivity home, boolean supplements) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupplementFragment == supplements) return (RecyclerView) fragment.getView();
        }
        return null;
    }

    /**
     * Returns the text of a dialog's standard message view, or empty text when there is no dialog
     * or no such view, so callers can compare without null checks.
     */
    private static String message(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void categoriesFillTheNewsAndSupplementsTabs() throws Exception {
        HomeTabActivity home = start(HomeTabActivity.class, new Intent());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Waits until the supplements list has laid out at least one child, because the clicks
        // below need real child views.
        waitFor(() -> tabs.getTabCount() == 2 && list(home, true) != null && list(home, true).getChildCount() > 0);
        assertEquals("News", tabs.getTabAt(0).getText().toString());
        assertEquals("Supplements", tabs.getTabAt(1).getText().toString());
        // News: "News" over its two series' newest editions, "Regional" over one; supplements: one series.
        assertEquals(5, count(list(home, false)));
        assertEquals(2, count(list(home, true)));
        // Each tab must get its own adapter rather than share one.
        assertTrue(list(home, false).getAdapter() != list(home, true).getAdapter());

        RecyclerView news = list(home, false);
        // Child 0 is the "News" header, so the first clickable edition is child 1.
        waitFor(() -> news.getChildCount() > 1);
        news.getChildAt(1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A news edition opens the detail screen, carrying series id 11 and the category title
        // under key_category_id.
        assertEquals("11", ((SubCategory) detail.getSerializableExtra("key_subcategory")).getCategoryId());
        assertEquals("News", detail.getStringExtra("key_category_id"));

        // In supplements, an edition opens the page viewer directly instead, here for edition 302.
        list(home, true).getChildAt(1).performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("302", viewer.getStringExtra("key_category_id"));
    }

    @Test
    public void oneCategoryIsOnePageWithoutTabs() throws Exception {
        // One category with three editions, 101 to 103, on increasing days.
        serve(data("28", 0, "{\"id\":\"1\",\"title\":\"News\",\"editions\":[" + String.format(EDITION, "101", "3") + ","
                + String.format(EDITION, "102", "4") + "," + String.format(EDITION, "103", "5") + "]}"));
        HomeTabActivity home = start(HomeTabActivity.class, new Intent());
        // The newest edition, then the recent ones from the second on: the header and three editions.
        waitFor(() -> list(home, false) != null && count(list(home, false)) == 4);
        // With a single category, the tab strip is hidden entirely.
        assertEquals(View.GONE, home.findViewById(R.id.tabLayout).getVisibility());

        // A category whose editions array is empty.
        serve(data("28", 0, "{\"id\":\"1\",\"title\":\"News\",\"editions\":[]}"));
        HomeTabActivity noEditions = start(HomeTabActivity.class, new Intent());
        // Waits for an AlertDialog rather than the WaitingDialog, which shows first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("No category news are found", message(ShadowDialog.getLatestDialog()));
        // No list is built when there are no editions.
        assertNull(list(noEditions, false));

        // An empty category array still parses but yields no categories.
        serve(data("28", 0, ""));
        start(HomeTabActivity.class, new Intent());
        waitFor(() -> message(ShadowDialog.getLatestDialog()).equals("No categories are found"));
        restoreSample();
    }

    @Test
    public void loadingShowsTheWaitingDialogAndAFailureToastsItsError() throws Exception {
        // Frees port 8089 so a bare socket can take it and accept a connection without answering.
        server.stop();
        try (ServerSocket silent = new ServerSocket(8089)) {
            start(HomeTabActivity.class, new Intent());
            Dialog waiting = ShadowDialog.getLatestDialog();
            // The waiting dialog must already be showing right after setup, before any answer
            // arrives.
            assertTrue(waiting instanceof WaitingDialog && waiting.isShowing());
            // Accepting and closing at once drops the connection, which reaches the app as an
            // IOException.
            silent.accept().close();
            // Closes the listener now, so any further connection attempt is refused too.
            silent.close();
            // The failure must dismiss the dialog. The toast text is checked after the sample
            // server is back.
            waitFor(() -> !waiting.isShowing());
        } finally {
            restoreSample();
        }
        // This is the IOException branch of Utils.getErrorMessage.
        assertEquals("Unable to reach the server. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerStoreVersionPromptsForTheUpdate() throws Exception {
        // Two categories, so the update check runs on a normal tabbed home screen; only the first
        // has an edition.
        String twoCategories = "{\"id\":\"1\",\"title\":\"News\",\"editions\":[" + String.format(EDITION, "101", "3")
                + "]},{\"id\":\"3\",\"title\":\"Supplements\",\"editions\":[]}";
        try {
            // Version 29 is above the app's own version, as the later "28" case shows, and
            // forceUpdate 1 makes the update mandatory.
            serve(data("29", 1, twoCategories));
            HomeTabActivity forced = start(HomeTabActivity.class, new Intent());
            waitFor(() -> message(ShadowDialog.getLatestDialog()).startsWith("A new version"));
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            // For a mandatory update, the negative button exists in the dialog but is GONE, so the
            // update can't be skipped.
            assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            press(update.getButton(DialogInterface.BUTTON_POSITIVE));
            // The positive button opens the store listing for the app's package through a market:
            // URI and finishes the home screen.
            assertEquals("market://details?id=com.evrabex.epaper", shadowOf(forced).getNextStartedActivity().getDataString());
            assertTrue(forced.isFinishing());

            // The same newer version with forceUpdate 0 makes the update optional.
            serve(data("29", 0, twoCategories));
            start(HomeTabActivity.class, new Intent());
            // This must be a new dialog, not the mandatory one still returned as the latest
            // dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() != update && message(ShadowDialog.getLatestDialog()).startsWith("A new version"));
            // An optional update keeps the negative button visible, so the reader can skip it.
            assertEquals(View.VISIBLE, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

            // A store version equal to the app's prompts nothing, even with forceUpdate 1.
            serve(data("28", 1, twoCategories));
            // Clears earlier dialogs so a leftover update prompt can't affect the check below.
            ShadowDialog.reset();
            HomeTabActivity current = start(HomeTabActivity.class, new Intent());
            // Waiting on the view model's live data proves the app info has arrived before
            // asserting that no prompt appeared; a wait for a dialog would never end.
            HomeActivityViewModel model = ViewModelProviders.of(current).get(HomeActivityViewModel.class);
            waitFor(() -> model.getForceUpdateDialogLiveData().getValue() != null);
            assertFalse(message(ShadowDialog.getLatestDialog()).startsWith("A new version"));
        } finally {
            restoreSample();
        }
    }

    @Test
    public void theDrawerOpensEachScreenAndBackClosesItFirst() {
        HomeTabActivity home = start(HomeTabActivity.class, new Intent());
        NavigationView navigation = home.findViewById(R.id.nav_view);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);

        // Dispatches each navigation item by calling the listener directly with the menu's real
        // items.
        home.onNavigationItemSelected(navigation.getMenu().findItem(R.id.action_share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps the send Intent in EXTRA_INTENT, and that Intent's text must
        // name the app and its package id.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains(home.getString(R.string.app_name)) && shared.contains("id=com.evrabex.epaper"));

        home.onNavigationItemSelected(navigation.getMenu().findItem(R.id.action_rate));
        assertEquals("market://details?id=com.evrabex.epaper", shadowOf(home).getNextStartedActivity().getDataString());
        // screens[i] is the activity expected for items[i], so the two arrays must stay in the
        // same order.
        Class<?>[] screens = {ViewBookmarkActivity.class, ViewClipsActivity.class, WebviewActivity.class};
        int[] items = {R.id.action_bookmarks, R.id.action_saved_clip, R.id.action_privacy_policy};
        for (int i = 0; i < items.length; i++) {
            home.onNavigationItemSelected(navigation.getMenu().findItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Home closes the drawer instead of starting a screen.
        home.onNavigationItemSelected(navigation.getMenu().findItem(R.id.action_home));
        waitForDrawer(drawer);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and the activity stays.
        home.onBackPressed();
        waitForDrawer(drawer);
        assertFalse(home.isFinishing());
        // With the drawer closed, back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Robolectric draws nothing, so the drawer's slide is run here. */
    private static void waitForDrawer(DrawerLayout drawer) {
        // Fifty rounds of 20 ms of main-looper time, each followed by computeScroll, let the
        // drawer's slide settle before checking that it is closed.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
