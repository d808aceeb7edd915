/*
 * Drives the edition detail screen and the recent-editions grid against the local news server that
 * AppTestBase starts with the sample data. Each test builds an activity from an Intent carrying a
 * SubCategory and waits with waitFor until the server's answers reach the RecyclerView. It then
 * checks the Intents the screen started, through Robolectric's shadow activity.
 */
package com.evrabex.epaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrabex.epaper.details.NewsDetailActivity;
import com.evrabex.epaper.details.RecentNewListActivity;
import com.evrabex.epaper.home.BaseAdsInListActivity;
import com.evrabex.epaper.splash.SubCategory;
import com.evrabex.epaper.zoom.ZoomImageActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

public class DetailTest extends AppTestBase {

    /**
     * Edition 103 of series 11, passed whole as the serializable key_subcategory extra;
     * key_category_id carries the category title text.
     */
    private static Intent edition() {
        SubCategory edition = new SubCategory();
        edition.setId("103");
        edition.setTitle("Ahmedabad");
        edition.setDate("2026-12-15");
        edition.setCategoryId("11");
        return new Intent().putExtra("key_subcategory", edition).putExtra("key_category_id", "News");
    }

    @Test
    public void theDetailShowsTheEditionItsSeriesAndAChosenDate() throws Exception {
        NewsDetailActivity detail = start(NewsDetailActivity.class, edition());
        assertEquals("Ahmedabad", ((TextView) detail.findViewById(R.id.tv_news_city)).getText().toString());
        assertEquals("2026-12-15", ((TextView) detail.findViewById(R.id.tv_news_date)).getText().toString());
        RecyclerView recent = detail.findViewById(R.id.rv_news);
        // The list fills asynchronously from the server, so the expected three recent editions of
        // series 11 are polled for rather than asserted once.
        waitFor(() -> count(recent) == 3);

        press(detail.findViewById(R.id.button_read));
        // getNextStartedActivity consumes the oldest unchecked started Intent, so each press is
        // checked right after it is made.
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the edition's own id under key_category_id, the same extra
        // Utils.loadZoomView fills.
        assertEquals("103", viewer.getStringExtra("key_category_id"));
        press(detail.findViewById(R.id.button_view_all));
        assertEquals(RecentNewListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Calls the menu handler directly with a RoboMenuItem carrying only the item id.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_choose_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is the twelfth month. This picks the day before
        // the edition's own date.
        picker.updateDate(2026, 11, 14);
        press(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Choosing a date reloads the list for that date, where one edition is expected.
        waitFor(() -> count(recent) == 1);

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_choose_date));
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A year in which the data holds no editions.
        picker.updateDate(2020, 0, 1);
        press(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "No editions found".equals(ShadowToast.getTextOfLatestToast()));
        // An empty answer must toast, hide progressBar3 and keep the previous single item instead
        // of clearing the list.
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar3).getVisibility());
        assertEquals(1, count(recent));
    }

    @Test
    public void recentEditionsFillTheGridAndOpenTheViewer() throws Exception {
        Intent category = edition();
        ((SubCategory) category.getSerializableExtra("key_subcategory")).setCategoryId("1");
        // With the series switched to 1 before starting, the grid loads that series' editions.
        RecentNewListActivity recent = start(RecentNewListActivity.class, category);
        RecyclerView list = recent.findViewById(R.id.rv_news);
        // Slots after the 2nd and the 6th edition, left empty as no native ad loads offline.
        waitFor(() -> count(list) == 6 && list.getChildCount() > 0);
        // adPositionList is private to BaseAdsInListActivity, so reflection is used to read where
        // the slots went.
        Field slots = BaseAdsInListActivity.class.getDeclaredField("adPositionList");
        slots.setAccessible(true);
        // Slot indices count earlier items. Two editions come first, so the first slot is at index
        // 2; four more editions fill indices 3 to 6, putting the second slot at 7.
        assertEquals(Arrays.asList(2, 7), slots.get(recent));
        // Child 0 is an edition, not a slot, so clicking it opens the viewer for edition 103.
        list.getChildAt(0).performClick();
        Intent viewer = shadowOf(recent).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("103", viewer.getStringExtra("key_category_id"));
    }
}
