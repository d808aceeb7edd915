/*
 * Covers the saved-content screens. Bookmarks and clips each show in a grid, open or delete one
 * item after a confirmation dialog, and offer a delete-all menu action; the privacy screen loads
 * the privacy_policy_url resource. Items are seeded directly, through the bookmark DAO or by
 * writing files into the clips folder. Each test waits for the grid to bind and lay out its rows
 * before clicking them.
 */
package com.evrabex.epaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evrabex.epaper.bookmark.ViewBookmarkActivity;
import com.evrabex.epaper.clip.ClipedFile;
import com.evrabex.epaper.clip.ViewClipsActivity;
import com.evrabex.epaper.database.AppDatabase;
import com.evrabex.epaper.database.Bookmark;
import com.evrabex.epaper.database.BookmarkDao;
import com.evrabex.epaper.details.WebviewActivity;
import com.evrabex.epaper.zoom.ZoomImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

public class SavedTest extends AppTestBase {

    /**
     * Presses the positive button of the newest dialog, the confirmation these delete actions ask
     * for before they act.
     */
    private static void confirm() {
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Waits until the adapter count and the number of laid-out child views both equal items,
     * because getChildAt clicks need real rows and not just adapter data.
     */
    private static RecyclerView grid(Activity screen, int items) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        waitFor(() -> count(grid) == items && grid.getChildCount() == items);
        return grid;
    }

    @Test
    public void bookmarksListNewestFirstOpenAndDelete() throws Exception {
        // With an empty database the screen toasts "Bookmarks not found" and hides delete-all.
        ViewBookmarkActivity screen = start(ViewBookmarkActivity.class, new Intent());
        waitFor(() -> "Bookmarks not found".equals(ShadowToast.getTextOfLatestToast()));
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.action_delete_all).isVisible());

        BookmarkDao bookmarks = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).bookmarkDao();
        // An id is the edition id and the zero-based page joined by an underscore. The second
        // insert comes first in the grid, and its viewer intent carries the page as 1-based text:
        // stored 4 becomes "5".
        bookmarks.insert(new Bookmark("101_0", "Ahmedabad", "101", 0, "", "2026-12-13"));
        bookmarks.insert(new Bookmark("102_4", "Ahmedabad", "102", 4, "", "2026-12-14"));
        RecyclerView grid = grid(screen, 2);
        // Delete-all shows once bookmarks exist; it is polled, like the grid, rather than checked
        // once.
        waitFor(() -> menu.findItem(R.id.action_delete_all).isVisible());

        grid.getChildAt(0).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("102", viewer.getStringExtra("key_category_id"));
        assertEquals("5", viewer.getStringExtra("key_category_idpage"));

        // Deleting the first row needs the confirmation and leaves one item. Delete-all, confirmed
        // too, empties the list and hides the menu item again.
        grid.getChildAt(0).findViewById(R.id.button_delete).performClick();
        confirm();
        waitFor(() -> count(grid) == 1);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_all));
        confirm();
        waitFor(() -> count(grid) == 0 && !menu.findItem(R.id.action_delete_all).isVisible());
    }

    @Test
    public void savedClipsListAndDelete() throws Exception {
        // Writes two one-byte files at the paths ClipedFile.create gives, so the screen lists them
        // without the viewer ever saving a clip.
        for (String name : new String[]{"101_0", "101_1"}) {
            try (FileOutputStream out = new FileOutputStream(ClipedFile.Companion.create(RuntimeEnvironment.getApplication(), name).getFile())) {
                out.write(new byte[]{1});
            }
        }
        ViewClipsActivity screen = start(ViewClipsActivity.class, new Intent());
        RecyclerView grid = grid(screen, 2);

        grid.getChildAt(0).findViewById(R.id.button_delete).performClick();
        confirm();
        // The deletion is checked on disk through ClipedFile.all right after confirm, with no
        // wait, so the file is already gone once the main looper is idle.
        assertEquals(1, ClipedFile.Companion.all(screen).size());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_all));
        confirm();
        assertEquals(0, count(grid));
        assertTrue(ClipedFile.Companion.all(screen).isEmpty());
        // Emptying the clips shows the "Clips not found" toast.
        assertEquals("Clips not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyShowsTheSettingsPage() {
        // The web view must load the privacy_policy_url string, and the up button finishes the
        // screen.
        WebviewActivity screen = start(WebviewActivity.class, new Intent());
        assertEquals(screen.getString(R.string.privacy_policy_url), shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
