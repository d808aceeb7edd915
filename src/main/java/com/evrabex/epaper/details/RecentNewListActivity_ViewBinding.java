/*
 * Butter Knife binding that assigns RecentNewListActivity's toolbar, grid and banner fields from
 * the view hierarchy, throwing while binding if a required view is missing or of the wrong type.
 * No click listeners are set, so unbind only nulls the three fields and throws if the binding was
 * already cleared.
 */
package com.evrabex.epaper.details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrabex.epaper.AdsUtil.BannerAdLayout;
import com.evrabex.epaper.R;

public class RecentNewListActivity_ViewBinding implements Unbinder {
  private RecentNewListActivity target;

  @UiThread
  public RecentNewListActivity_ViewBinding(RecentNewListActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentNewListActivity_ViewBinding(RecentNewListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.adViewBanner = Utils.findRequiredViewAsType(source, R.id.adView_banner, "field 'adViewBanner'", BannerAdLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentNewListActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvNews = null;
    target.adViewBanner = null;
  }
}
