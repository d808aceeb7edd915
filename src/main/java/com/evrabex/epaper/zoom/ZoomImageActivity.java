/*
 * Shows a category's news pages in a swipeable ViewPager, with native ad pages mixed in, plus
 * arrow buttons, a page-count toast and a dot indicator. onCreate binds views and reads the
 * category id, title and a 1-based start page from the Intent. It then observes
 * ZoomImageActivityViewModel: loaderState drives the progress dialog and error toasts, and a
 * non-empty news list goes to onGetNewsSuccess. That method builds ViewPagerAdapter, which inserts
 * the ad pages, and wires the page listener, arrows and indicator before jumping to the start
 * page. selectedPage is set in onCreate and read only once the list arrives.
 */
package com.evrabex.epaper.zoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAd;
import com.evrabex.epaper.AdsUtil.BannerAdLayout;
import com.evrabex.epaper.AdsUtil.MyNativeAdManager;
import com.evrabex.epaper.R;
import com.evrabex.epaper.details.News;
import com.evrabex.epaper.ui.WaitingDialog;
import com.evrabex.epaper.utils.CustomLoader;
import com.evrabex.epaper.utils.MyLog;
import com.evrabex.epaper.utils.Utils;
import com.evrabex.epaper.utils.ad.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

public class ZoomImageActivity extends AppCompatActivity {

    @BindView(R.id.viewpager_news)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.circle_indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.arrowLeft)
    ImageButton arrowLeft;
    @BindView(R.id.arrowRight)
    ImageButton arrowRight;
    @BindView(R.id.arrowContainer)
    RelativeLayout arrowContainer;
    @BindView(R.id.adView_Banner)
    BannerAdLayout adViewBanner;
    /**
     * Zero-based news index to open first; stays 0 when the Intent value is missing or not a
     * number.
     */
    int selectedPage = 0;
    String categoryId = null;
    /**
     * Holds the last page-count toast so the next page change can cancel it before showing its
     * own.
     */
    Toast toast = null;
    private WaitingDialog progressDialog;
    /**
     * Native ads keyed by the news count after which they were inserted (4, 8, ...); each new
     * ViewPagerAdapter replaces this map.
     */
    public Map<Integer, NativeAd> nativeAdMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);

        ButterKnife.bind(this);

        if (adViewBanner != null)
            adViewBanner.loadAds("screen_zoom");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        categoryId = getIntent().getStringExtra("key_category_id");
        setTitle(getIntent().getStringExtra("key_title"));
        try {
            // The extra is 1-based, so "3" gives index 2, while "0" or a negative value is left as
            // is and corrected later in onGetNewsSuccess. A missing or non-numeric extra makes
            // parseInt throw, which is caught, so the index stays 0.
            selectedPage = Integer.parseInt(getIntent().getStringExtra("key_category_idpage"));
            if (selectedPage > 0) {
                selectedPage = selectedPage - 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The view model is tied to this activity and outlives a recreation such as rotation, so
        // getNewsDetails then returns the list already fetched instead of requesting it again.
        ZoomImageActivityViewModel zoomImageActivityViewModel = ViewModelProviders.of(this).get(ZoomImageActivityViewModel.class);
        zoomImageActivityViewModel.loaderState.observe(this, new Observer<CustomLoader>() {
            @Override
            public void onChanged(@Nullable CustomLoader customLoader) {
                switch (customLoader.getLoaderState()) {
                    case SHOW_PROGRESS:
                        showProgress(customLoader.getMsg());
                        break;

                    case DISMISS_PROGRSS:
                        dismissProgress();
                        break;
                    case DISMISS_PROGRSS_AND_SHOW_TOAST:
                        dismissProgress();
                        Utils.showToast(ZoomImageActivity.this, customLoader.getMsg());
                        break;
                }
            }
        });


        // A null or empty list is ignored, so the pager stays without an adapter; failures reach
        // the user through loaderState instead.
        zoomImageActivityViewModel.getNewsDetails(categoryId).observe(this, new Observer<List<News>>() {
            @Override
            public void onChanged(@Nullable List<News> newsList) {
                if (newsList != null && !newsList.isEmpty()) {
                    onGetNewsSuccess(newsList);
                }
            }
        });

        MyLog.e("Category Id: " + categoryId);

    }

    @OnClick({R.id.arrowLeft, R.id.arrowRight})
    public void onViewClicked(View view) {
        // setArrowVisibility hides each arrow on its end page, so these steps normally stay in
        // range.
        switch (view.getId()) {
            case R.id.arrowLeft:
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.arrowRight:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button closes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgress(String msg) {
        // The dialog is built once. Later calls reuse it with their own message.
        if (progressDialog == null) {
            progressDialog = new WaitingDialog(this);
        }
        progressDialog.setMessage(msg);

        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void onGetNewsSuccess(List<News> newsList) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(newsList, getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        // The toasts count every page, ad pages included. For example, 8 news items with both ads
        // loaded give 10 pages.
        toast = Toast.makeText(this, 1 + "/" + viewPagerAdapter.getCount(), Toast.LENGTH_SHORT);
        toast.show();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Cancelling the previous toast first keeps fast swipes from queuing a backlog of
                // stale counters.
                toast.cancel();
                toast = Toast.makeText(ZoomImageActivity.this, i + 1 + "/" + viewPagerAdapter.getCount(), Toast.LENGTH_SHORT);
                toast.show();
                setArrowVisibility(i, viewPagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sets the arrows for page 0 now, because setCurrentItem below fires onPageSelected only
        // when the page actually changes.
        setArrowVisibility(0, viewPagerAdapter.getCount());
        circleIndicator.setViewPager(viewPager);
        // Resets an out-of-range start page to the first item, for example 12 when only 8 news
        // items arrived.
        if (selectedPage < 0 || selectedPage >= newsList.size()) {
            selectedPage = 0;
        }
        // The selected page is a news index; ad pages before it move it further on in the pager.
        viewPager.setCurrentItem(viewPagerAdapter.newsList.indexOf(newsList.get(selectedPage)));
    }

    /**
     * Shows each arrow unless the page is at that end, then briefly flashes the arrow container:
     * it appears, and 3 seconds later fades out over 900 ms and is set GONE.
     */
    private void setArrowVisibility(int position, int size) {

        // With one page or none, neither the arrows nor the container change.
        if (size <= 1)
            return;

        if (position == 0) {
            arrowLeft.setVisibility(View.GONE);
        } else {
            arrowLeft.setVisibility(View.VISIBLE);
        }

        if (position == size - 1) {
            arrowRight.setVisibility(View.GONE);
        } else {
            arrowRight.setVisibility(View.VISIBLE);
        }

        // The flash starts only while the container is GONE; page changes during the 3-second
        // visible window update the arrows but do not restart the timer.
        if (arrowContainer.getVisibility() == View.GONE) {
            // The container becomes VISIBLE only when this 10 ms fade-in ends.
            arrowContainer.animate().alpha(1f).setDuration(10).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    arrowContainer.setVisibility(View.VISIBLE);
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    arrowContainer.animate().alpha(0f).setDuration(900).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            arrowContainer.setVisibility(View.GONE);
                        }
                    });
                }
            }, 3000);
        }
    }

    public void onGetNewsError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<News> newsList = new ArrayList<>();

        public ViewPagerAdapter(List<News> newsList, FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            // Resets the activity's ad map for each adapter, so ads from an earlier list are
            // dropped.
            nativeAdMap = new HashMap<>();

            int count = 0;
            if (newsList.size() > 0) {
                // insert a native ad page after every fourth news page
                for (News news : newsList) {
                    // Each real item records its index among the news items only, starting at 0.
                    news.setPosition(count);
                    this.newsList.add(news);
                    count++;
                    // With 9 news items, count reaches 4 and 8, so ad pages may follow items 4 and
                    // 8, giving up to 11 pages. An ad that is null or not loaded adds no page for
                    // that slot.
                    if (count % 4 == 0) {
                        NativeAd nativeAd = MyNativeAdManager.Companion.getInstance().nextNativeAd();
                        if (nativeAd != null && nativeAd.isAdLoaded()) {
                            nativeAdMap.put(count, nativeAd);
                            News adNews = new News();
                            adNews.setAd(true);
                            // The ad page's position is the news count before it, the same key
                            // used in nativeAdMap.
                            adNews.setPosition(count);
                            this.newsList.add(adNews);
                        }

                    }
                }
            }

        }

        @Override
        public Fragment getItem(int i) {
            News news = newsList.get(i);
            if (news.isAd()) {
                // Pager index 4 is the first ad page only when the ad after the 4th news item was
                // inserted. There the DataUtil flag and data select AdFragmentNew, and
                // Boolean.TRUE.equals treats a null flag as false. Every other ad page gets
                // AdFragment with its map key.
                if (i == 4 && Boolean.TRUE.equals(DataUtil.INSTANCE.getShow()) && DataUtil.INSTANCE.getAdData() != null)
                    return AdFragmentNew.newInstance();
                else
                    return AdFragment.newInstance(news.getPosition());
            } else {
                // The index passed is the news index, which leaves out any ad pages before it. The
                // 5th news item sits at pager index 5 when an ad was inserted, and passes 4.
                return NewsItemFragment.newInstance(newsList.get(i).getBigImage(), newsList.get(i).getPdf(), categoryId, news.getPosition(), newsList.get(i).getSmallImage());
            }

        }

        @Override
        public int getCount() {
            return newsList.size();
        }
    }
}
