/*
 * Opens with the edition passed in the intent and fills the top of the screen from it. The title
 * comes from key_category_id, which the news tab fills with the category title. The view model
 * then provides the grid of editions for the same category id, and its loader state drives the
 * progress bar and the error toasts. Picking a date from the menu asks the view model for that
 * day's list, which is expected to arrive through the same observed data. Every way of opening an
 * edition here leads to the page viewer.
 */
package com.evrabex.epaper.details;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evrabex.epaper.AdsUtil.BannerAdLayout;
import com.evrabex.epaper.R;
import com.evrabex.epaper.home.supplementtab.SupplementFragmentRecycleViewAdapter;
import com.evrabex.epaper.splash.SubCategory;
import com.evrabex.epaper.utils.BaseRecycleMarginDecoration;
import com.evrabex.epaper.utils.LoaderState;
import com.evrabex.epaper.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * One edition (key_subcategory): its preview, city and date, and the recent editions of its
 * series below, or those of a chosen date.
 */
public class NewsDetailActivity extends AppCompatActivity implements SupplementFragmentRecycleViewAdapter.ItemListener {

    /**
     * Filled by ButterKnife.bind in onCreate, which has to run after setContentView.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.tv_news_city)
    TextView tvNewsCity;
    @BindView(R.id.tv_news_date)
    TextView tvNewsDate;
    @BindView(R.id.button_read)
    Button buttonRead;
    @BindView(R.id.nestedscollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_recent_papers)
    TextView tvRecentPapers;
    @BindView(R.id.button_view_all)
    Button buttonViewAll;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.progressBar3)
    ProgressBar progressBar3;
    @BindView(R.id.adView_banner)
    BannerAdLayout adViewBanner;

    private SubCategory subCategory;
    private NewsDetailActivityViewModel newsDetailActivityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        // The slot is hidden when the screen_detail setting holds no ad unit id.
        adViewBanner.loadAds("screen_detail");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("key_category_id"));

        // An intent without this extra makes the next line fail, so callers must always supply it.
        subCategory = (SubCategory) getIntent().getSerializableExtra("key_subcategory");
        Glide.with(this).load(subCategory.getImage()).into(ivPreview);
        tvNewsCity.setText(subCategory.getTitle());
        tvNewsDate.setText(subCategory.getDate());

        rvNews.setLayoutManager(new GridLayoutManager(this, 2));
        rvNews.addItemDecoration(new BaseRecycleMarginDecoration(this));
        // Nested scrolling is off, so the grid scrolls with the outer NestedScrollView rather than
        // on its own.
        rvNews.setNestedScrollingEnabled(false);

        newsDetailActivityViewModel = ViewModelProviders.of(this).get(NewsDetailActivityViewModel.class);
        newsDetailActivityViewModel.loaderState.observe(this, loader -> {
            // Only SHOW_PROGRESS shows the bar; every other state hides it.
            progressBar3.setVisibility(loader.getLoaderState() == LoaderState.SHOW_PROGRESS ? View.VISIBLE : View.GONE);
            if (loader.getLoaderState() == LoaderState.DISMISS_PROGRSS_AND_SHOW_TOAST) {
                Utils.showToast(this, loader.getMsg());
            }
        });
        // Each new list replaces the whole adapter. The true flag makes the adapter's taps open
        // the page viewer.
        newsDetailActivityViewModel.getCategoryNewsLiveData(subCategory.getCategoryId()).observe(this, subCategories -> {
            if (subCategories != null) {
                rvNews.setAdapter(new SupplementFragmentRecycleViewAdapter(this, subCategories, this, true));
            }
        });
    }

    /**
     * A click handler that checks the view's id: view all opens the list of recent editions for
     * this edition, and any other view opens this edition in the page viewer.
     */
    public void onClickReadButton(View view) {
        if (view.getId() == R.id.button_view_all) {
            Intent intent = new Intent(this, RecentNewListActivity.class);
            intent.putExtra("key_subcategory", subCategory);
            startActivity(intent);
        } else {
            Utils.loadZoomView(this, subCategory);
        }
    }

    /**
     * The flag is not checked here, so every tap in the grid opens the page viewer.
     */
    @Override
    public void onItemClick(SubCategory item, boolean zoom) {
        Utils.loadZoomView(this, item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_choose_date) {
            Calendar today = Calendar.getInstance();
            // The picker starts on today. Its month is zero-based, hence the plus one, and zero
            // padding always gives a yyyy-MM-dd string, so month index 0 is written as 01.
            new DatePickerDialog(this, (picker, year, month, day) ->
                    newsDetailActivityViewModel.fetchCategoryNewsListForDate(subCategory.getCategoryId(),
                            String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        }
        // The base class also handles the item, so the result is not marked as consumed here.
        return super.onOptionsItemSelected(item);
    }
}
