/*
 * Shows a two-column grid of a category's recent news items with native ad placeholders mixed in,
 * using NewsDetailActivityViewModel for data and loader state. onCreate binds views, reads the
 * SubCategory passed under "key_subcategory", and observes the loader and list LiveData. A
 * non-empty list runs onGetCategoryNewsSuccess, which copies the items while computing ad slots,
 * inserts ads if one is ready, and builds the adapter and grid. insertAdToList runs again on
 * return from a detail screen, so an ad that was not loaded the first time can still be placed.
 * Tapping an item opens either the zoom view or NewsDetailActivity.
 */
package com.evrabex.epaper.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAd;
import com.evrabex.epaper.AdsUtil.BannerAdLayout;
import com.evrabex.epaper.AdsUtil.MyNativeAdManager;
import com.evrabex.epaper.R;
import com.evrabex.epaper.home.BaseAdsInListActivity;
import com.evrabex.epaper.home.supplementtab.SupplementFragmentRecycleViewAdapter;
import com.evrabex.epaper.splash.SubCategory;
import com.evrabex.epaper.ui.WaitingDialog;
import com.evrabex.epaper.utils.BaseRecycleMarginDecoration;
import com.evrabex.epaper.utils.CustomLoader;
import com.evrabex.epaper.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecentNewListActivity extends BaseAdsInListActivity implements SupplementFragmentRecycleViewAdapter.ItemListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.adView_banner)
    BannerAdLayout adViewBanner;

    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    private NewsDetailActivityViewModel newsDetailActivityViewModel;
    private WaitingDialog progressDialog;


    private SupplementFragmentRecycleViewAdapter adapter;
    private List<SubCategory> subCategories;
    /**
     * Set once a list has arrived; insertAdToList does nothing before that.
     */
    private boolean dataLoaded;

    /**
     * The list as received from the server; subCategories is a separate list built from it with ad
     * placeholders added, and that list is what the adapter shows.
     */
    private List<SubCategory> tempSubCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_news);
        ButterKnife.bind(this);

        if (adViewBanner != null)
            adViewBanner.loadAds("screen_list");


        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller must pass a SubCategory under this key; its category id picks the news to
        // fetch.
        SubCategory subCategory = (SubCategory) getIntent().getSerializableExtra("key_subcategory");

        newsDetailActivityViewModel = ViewModelProviders.of(this).get(NewsDetailActivityViewModel.class);
        newsDetailActivityViewModel.loaderState.observe(this, new Observer<CustomLoader>() {
            @Override
            public void onChanged(@Nullable CustomLoader loader) {
                // Each loader state maps to showing the dialog with a message, dismissing it, or
                // dismissing it and showing the message as a toast.
                switch (loader.getLoaderState()) {
                    case SHOW_PROGRESS:
                        showProgress(loader.getMsg());
                        break;
                    case DISMISS_PROGRSS:
                        dismissProgress();
                        break;
                    case DISMISS_PROGRSS_AND_SHOW_TOAST:
                        dismissProgress();
                        Utils.showToast(RecentNewListActivity.this, loader.getMsg());
                        break;
                }
            }
        });
        // The first call starts the request; a recreated activity gets the same ViewModel, and its
        // observer receives the stored list at once and rebuilds the grid.
        newsDetailActivityViewModel.getCategoryNewsLiveData(subCategory.getCategoryId()).observe(this, new Observer<List<SubCategory>>() {
            @Override
            public void onChanged(@Nullable List<SubCategory> subCategories) {
                // A null or empty list is ignored, so the grid stays as it was.
                if (subCategories != null && !subCategories.isEmpty()) {
                    onGetCategoryNewsSuccess(subCategories);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    public void showProgress(String message) {

        // The dialog is created once and shows the latest message.
        if (progressDialog == null) {
            progressDialog = new WaitingDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    public void onGetCategoryNewsSuccess(List<SubCategory> subCategoryList) {


        // The order matters: subCategories must be a fresh list before prepareAdPositionList fills
        // it, and dataLoaded must be true before insertAdToList will run.
        tempSubCategories = subCategoryList;
        subCategories = new ArrayList<>();

        dataLoaded = true;

        prepareAdPositionList();

        insertAdToList();

        // The adapter is built after insertion so its first list already holds any ad
        // placeholders.
        adapter = new SupplementFragmentRecycleViewAdapter(this, subCategories, this, true);

        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Positions the adapter reports as categories take both columns; all others take one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isCategory(position) ? manager.getSpanCount() : 1;
            }
        });
        rvNews.setLayoutManager(manager);
        rvNews.addItemDecoration(new BaseRecycleMarginDecoration(this));
        rvNews.setAdapter(adapter);
        rvNews.setNestedScrollingEnabled(false);

    }

    @Override
    public void onItemClick(SubCategory newsItemObject, boolean zoom) {
        // The adapter's zoom flag picks the zoom view over the detail screen.
        if (zoom) {
            Utils.loadZoomView(this, newsItemObject);
        } else {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("key_subcategory", newsItemObject);
            intent.putExtra("key_category_id", newsItemObject.getCatTitle());
            startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on any result without checking the request code; it does nothing if ads were
        // already inserted.
        insertAdToList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void insertAdToList() {
        // Both flags guard insertion: no data means subCategories may still be null, and
        // isAdInserted stops duplicate placeholders.
        if (!isAdInserted && dataLoaded) {
            if (adPositionList.size() > 0) {
                // One native ad is taken from the shared manager, and each slot gets its own
                // placeholder SubCategory marked as an ad.
                NativeAd nativeAd = MyNativeAdManager.Companion.getInstance().nextNativeAd();

                // If the ad is not loaded, nothing is added and isAdInserted stays false, so a
                // later call can try again.
                if (nativeAd != null && nativeAd.isAdLoaded()) {
                    for (int position : adPositionList) {

                        SubCategory subCategory = new SubCategory();
                        subCategory.setAd(true);
                        // Positions ascend and already count earlier ads, so inserting them in
                        // list order keeps each index within the list's current size.
                        subCategories.add(position, subCategory);
                        isAdInserted = true;
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void prepareAdPositionList() {
        // The position list is rebuilt on each call, and this method also fills subCategories, so
        // subCategories must exist before it runs.
        adPositionList = new ArrayList<>();
        // An empty or missing list adds no items and no ad positions.
        if (tempSubCategories != null && tempSubCategories.size() != 0) {
            int count = 0;
            for (SubCategory subCategory : tempSubCategories) {
                subCategories.add(subCategory);
                ++count;
                // For 13 items the counts 2, 6 and 12 give positions 2, 7 and 14 once earlier ads
                // are counted, so an ad lands after items 2, 6 and 12.
                if (count == 2 || count % 6 == 0) {
                    adPositionList.add(count + adPositionList.size());

                }
            }
        }

    }
}
