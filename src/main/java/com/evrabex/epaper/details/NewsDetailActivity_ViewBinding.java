/*
 * Butter Knife view binding for NewsDetailActivity: the constructor finds each required view by id
 * in the source view, assigns it to the activity's field, and routes clicks on the preview image
 * and both buttons to onClickReadButton. A missing view or a view of the wrong type makes the
 * lookup throw while binding. unbind clears the fields, detaches the three listeners, and throws
 * if called again.
 */
package com.evrabex.epaper.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrabex.epaper.AdsUtil.BannerAdLayout;
import com.evrabex.epaper.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  private NewsDetailActivity target;

  /**
   * This field and the next two keep the click-bound views only so unbind can remove their
   * listeners.
   */
  private View view7f08009c;

  private View view7f080046;

  private View view7f080047;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string names the field and method for the error raised when this view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'onClickReadButton'");
    target.ivPreview = Utils.castView(view, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    view7f08009c = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReadButton(clickedView);
      }
    });
    target.tvNewsCity = Utils.findRequiredViewAsType(source, R.id.tv_news_city, "field 'tvNewsCity'", TextView.class);
    target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tv_news_date, "field 'tvNewsDate'", TextView.class);
    // The read button and the view-all button share the same handler; the clicked view passed in
    // is all that separates the three sources.
    view = Utils.findRequiredView(source, R.id.button_read, "field 'buttonRead' and method 'onClickReadButton'");
    target.buttonRead = Utils.castView(view, R.id.button_read, "field 'buttonRead'", Button.class);
    view7f080046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReadButton(clickedView);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvRecentPapers = Utils.findRequiredViewAsType(source, R.id.tv_recent_papers, "field 'tvRecentPapers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_view_all, "field 'buttonViewAll' and method 'onClickReadButton'");
    target.buttonViewAll = Utils.castView(view, R.id.button_view_all, "field 'buttonViewAll'", Button.class);
    view7f080047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReadButton(clickedView);
      }
    });
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar3'", ProgressBar.class);
    target.adViewBanner = Utils.findRequiredViewAsType(source, R.id.adView_banner, "field 'adViewBanner'", BannerAdLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so any later unbind fails at the check above.
    this.target = null;

    // Nulling the fields stops the activity from keeping views after unbinding.
    target.toolbar = null;
    target.ivPreview = null;
    target.tvNewsCity = null;
    target.tvNewsDate = null;
    target.buttonRead = null;
    target.nestedScrollView = null;
    target.tvRecentPapers = null;
    target.buttonViewAll = null;
    target.rvNews = null;
    target.progressBar3 = null;
    target.adViewBanner = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    view7f08009c.setOnClickListener(null);
    view7f08009c = null;
    view7f080046.setOnClickListener(null);
    view7f080046 = null;
    view7f080047.setOnClickListener(null);
    view7f080047 = null;
  }
}
