/*
 * Connects ZoomImageActivity's @BindView fields and @OnClick method to its layout;
 * ButterKnife.bind(this) in the activity builds it with the window's decor view as the root. The
 * constructor looks up each view, failing if a required one is missing or has the wrong type, and
 * hooks both arrows to onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.evrabex.epaper.zoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrabex.epaper.AdsUtil.BannerAdLayout;
import com.evrabex.epaper.R;

import me.relex.circleindicator.CircleIndicator;

public class ZoomImageActivity_ViewBinding implements Unbinder {
  private ZoomImageActivity target;

  /**
   * Kept so unbind can remove the left arrow's click listener; view7f080038 does the same for the
   * right arrow.
   */
  private View view7f080037;

  private View view7f080038;

  @UiThread
  public ZoomImageActivity_ViewBinding(ZoomImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZoomImageActivity_ViewBinding(final ZoomImageActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_news, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.arrowLeft, "field 'arrowLeft' and method 'onViewClicked'");
    target.arrowLeft = Utils.castView(view, R.id.arrowLeft, "field 'arrowLeft'", ImageButton.class);
    view7f080037 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession. It forwards
    // the clicked view, so onViewClicked can tell the two arrows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrowRight, "field 'arrowRight' and method 'onViewClicked'");
    target.arrowRight = Utils.castView(view, R.id.arrowRight, "field 'arrowRight'", ImageButton.class);
    view7f080038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.arrowContainer = Utils.findRequiredViewAsType(source, R.id.arrowContainer, "field 'arrowContainer'", RelativeLayout.class);
    target.adViewBanner = Utils.findRequiredViewAsType(source, R.id.adView_Banner, "field 'adViewBanner'", BannerAdLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoomImageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they are not held after unbinding.
    target.viewPager = null;
    target.toolbar = null;
    target.circleIndicator = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.arrowContainer = null;
    target.adViewBanner = null;

    view7f080037.setOnClickListener(null);
    view7f080037 = null;
    view7f080038.setOnClickListener(null);
    view7f080038 = null;
  }
}
