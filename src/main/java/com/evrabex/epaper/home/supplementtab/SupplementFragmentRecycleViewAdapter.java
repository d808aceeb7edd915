/*
 * Picks one of three layouts for each item from its fields. An item with the ad flag is an ad
 * slot, an item with neither ad flag nor id is a category title, and any other item is an edition.
 * Ad slots take the next loaded ad from the shared native ad pool at bind time. The list is held
 * as passed, not copied.
 */
package com.evrabex.epaper.home.supplementtab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.evrabex.epaper.AdsUtil.MyNativeAdManager;
import com.evrabex.epaper.R;
import com.evrabex.epaper.splash.SubCategory;
import com.evrabex.epaper.utils.FirebaseEventUtil;

import java.util.List;

/**
 * Editions in a grid under category headers, with native ad slots. A tap on an edition is
 * reported and handed to the listener with this adapter's zoom flag: true opens the page viewer.
 */
public class SupplementFragmentRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_EDITION = 1;
    private static final int TYPE_AD = 2;

    public interface ItemListener {
        void onItemClick(SubCategory item, boolean zoom);
    }

    private final Context context;
    private final List<SubCategory> list;
    private final ItemListener listener;
    private final boolean zoom;

    public SupplementFragmentRecycleViewAdapter(Context context, List<SubCategory> list, ItemListener listener, boolean zoom) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.zoom = zoom;
    }

    /**
     * Also used by the fragment's span lookup to make title rows full width.
     */
    public boolean isCategory(int position) {
        SubCategory item = list.get(position);
        // A null id alone is not enough: an ad item without an id is still an ad.
        return !item.isAd() && item.getId() == null;
    }

    @Override
    public int getItemViewType(int position) {
        // The title check comes first, so the ad test only decides between ad and edition.
        if (isCategory(position)) return TYPE_CATEGORY;
        return list.get(position).isAd() ? TYPE_AD : TYPE_EDITION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CATEGORY ? R.layout.item_category : viewType == TYPE_AD ? R.layout.layout_native_ad : R.layout.item_edition;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubCategory item = list.get(position);
        View view = holder.itemView;
        if (isCategory(position)) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        } else if (item.isAd()) {
            // Each bind takes the next ad in rotation, so a slot that scrolls back into view may
            // show a different ad. A null result leaves the text views unset.
            NativeAd nativeAd = MyNativeAdManager.Companion.getInstance().nextNativeAd();
            if (nativeAd != null) {
                ((TextView) view.findViewById(R.id.tv_ad_headline)).setText(nativeAd.getAdHeadline());
                ((TextView) view.findViewById(R.id.tv_ad_body)).setText(nativeAd.getAdBodyText());
            }
        } else {
            Glide.with(context).load(item.getImage()).into((ImageView) view.findViewById(R.id.iv_edition));
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
            ((TextView) view.findViewById(R.id.tv_date)).setText(item.getDate());
            view.setOnClickListener(v -> {
                // The event is logged before the listener runs, once per tap.
                FirebaseEventUtil.INSTANCE.sendSelectContent(item.getTitle(), item.getId());
                listener.onItemClick(item, zoom);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
