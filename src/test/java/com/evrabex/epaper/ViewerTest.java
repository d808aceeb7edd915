/*
 * Drives ZoomImageActivity, the page viewer, against editions from the test server. It covers the
 * page count, the starting page and the arrows, each page's bookmark, clip and PDF buttons, the
 * toast for an unknown edition, and how an inserted native-ad page shifts pager positions while
 * news positions stay put. open builds the same kind of intent the app's launchers use: edition
 * id, a title, and a 1-based page number as text.
 */
package com.evrabex.epaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evrabex.epaper.AdsUtil.MyNativeAdManager;
import com.evrabex.epaper.clip.ClipedFile;
import com.evrabex.epaper.database.AppDatabase;
import com.evrabex.epaper.database.Bookmark;
import com.evrabex.epaper.utils.ad.DataUtil;
import com.evrabex.epaper.zoom.ZoomImageActivity;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class ViewerTest extends AppTestBase {

    private static ZoomImageActivity open(String edition, String page) {
        return start(ZoomImageActivity.class, new Intent().putExtra("key_category_id", edition)
                .putExtra("key_title", "Ahmedabad").putExtra("key_category_idpage", page));
    }

    @Test
    public void theViewerShowsTheEditionsPagesFromTheGivenPage() throws Exception {
        // Page "3" opens at pager index 2 with the toast "3/6", and the indicator gets one dot per
        // page.
        ZoomImageActivity viewer = open("101", "3");
        ViewPager pager = viewer.findViewById(R.id.viewpager_news);
        // Six pages and no ad page, as no native ad loads offline.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/6", ShadowToast.getTextOfLatestToast());
        assertEquals(6, ((ViewGroup) viewer.findViewById(R.id.circle_indicator)).getChildCount());

        // Each arrow moves one page and toasts the new position again; press is used so that their
        // main-looper handlers run before the check.
        press(viewer.findViewById(R.id.arrowRight));
        assertEquals(3, pager.getCurrentItem());
        assertEquals("4/6", ShadowToast.getTextOfLatestToast());
        press(viewer.findViewById(R.id.arrowLeft));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aPageIsBookmarkedClippedAndItsPdfOpened() throws Exception {
        ZoomImageActivity viewer = open("102", "2");
        ViewPager pager = viewer.findViewById(R.id.viewpager_news);
        waitFor(() -> pager.getAdapter() != null);
        // instantiateItem returns the fragment for pager index 1, the second page, whose view
        // holds that page's buttons.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();

        page.findViewById(R.id.button_bookmark).performClick();
        // The bookmark is keyed "102_1", the edition and the zero-based page. It stores page 1 and
        // the intent's title as its name.
        Bookmark bookmark = AppDatabase.getAppDatabase(viewer).bookmarkDao().getFavorite("102_1");
        assertEquals("102", bookmark.getCategoryId());
        assertEquals(1, (int) bookmark.getPageNo());
        assertEquals("Ahmedabad", bookmark.getName());

        // The click is repeated inside the wait until the "Clip saved." toast shows, since earlier
        // clicks may come before the page is ready. Exactly one clip file must result all the
        // same.
        waitFor(() -> {
            page.findViewById(R.id.button_clip).performClick();
            return "Clip saved.".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(1, ClipedFile.Companion.all(RuntimeEnvironment.getApplication()).size());

        // The PDF button starts ACTION_VIEW on the page's pdf URL; index 1 of edition 102 is
        // served as 102-2.pdf.
        page.findViewById(R.id.button_pdf).performClick();
        Intent pdf = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://localhost:8089/pdf/102-2.pdf", pdf.getDataString());
    }

    @Test
    public void anUnknownEditionToastsAndLeavesThePagerEmpty() throws Exception {
        // An unknown id with a null page toasts "Edition not found", and no adapter is ever set.
        ZoomImageActivity viewer = open("999", null);
        waitFor(() -> "Edition not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ViewPager) viewer.findViewById(R.id.viewpager_news)).getAdapter());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withAnAdPageTheGivenPageOpensAndIsBookmarkedAsItsNewsPage() throws Exception {
        // A loaded native ad for the slot after the fourth page, and a house-ad document without "s".
        NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), "placement") {
            @Override
            public boolean isAdLoaded() {
                return true;
            }

            @Override
            public String getAdHeadline() {
                return "Ad headline";
            }
        };
        // Puts the fake ad straight into the shared manager's private nativeAds list by
        // reflection, and sets show to null so that no house ad joins. Both are undone in finally,
        // or later tests would see the extra ad.
        Field field = MyNativeAdManager.class.getDeclaredField("nativeAds");
        field.setAccessible(true);
        List<NativeAd> ads = (List<NativeAd>) field.get(MyNativeAdManager.Companion.getInstance());
        ads.add(ad);
        DataUtil.INSTANCE.setShow(null);
        try {
            ZoomImageActivity viewer = open("101", "5");
            ViewPager pager = viewer.findViewById(R.id.viewpager_news);
            waitFor(() -> pager.getAdapter() != null);
            // Six news pages plus one ad page make 7, with the ad at pager index 4, right after
            // the fourth page.
            assertEquals(7, pager.getAdapter().getCount());
            View adPage = ((Fragment) pager.getAdapter().instantiateItem(pager, 4)).getView();
            assertEquals("Ad headline", ((TextView) adPage.findViewById(R.id.tv_ad_headline)).getText().toString());

            // Page "5" is news index 4, pushed to pager index 5 by the ad. Its PDF is still 101-5,
            // and its bookmark is keyed 101_4 with page 4: the news position, not the pager index.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
            page.findViewById(R.id.button_pdf).performClick();
            assertEquals("http://localhost:8089/pdf/101-5.pdf", shadowOf(viewer).getNextStartedActivity().getDataString());
            page.findViewById(R.id.button_bookmark).performClick();
            assertEquals(4, (int) AppDatabase.getAppDatabase(viewer).bookmarkDao().getFavorite("101_4").getPageNo());
        } finally {
            ads.remove(ad);
            DataUtil.INSTANCE.setShow(false);
        }
    }
}
