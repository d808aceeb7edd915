/*
 * Takes no arguments. All content is read from DataUtil when the view is created, and every image
 * loads asynchronously through Glide, tied to this fragment's lifecycle.
 */
package com.evrabex.epaper.zoom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evrabex.epaper.R;
import com.evrabex.epaper.utils.ad.AdData;
import com.evrabex.epaper.utils.ad.DataUtil;

/**
 * The house ad page: DataUtil's ad from Firestore, with its title, description, icon and images.
 */
public class AdFragmentNew extends Fragment {

    public static AdFragmentNew newInstance() {
        return new AdFragmentNew();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ad_new, container, false);
        // The ad is read once, at view creation, so the page shows whatever DataUtil holds at that
        // moment.
        AdData ad = DataUtil.INSTANCE.getAdData();
        ((TextView) view.findViewById(R.id.tv_title)).setText(ad.getTitle());
        ((TextView) view.findViewById(R.id.tv_description)).setText(ad.getDescription());
        Glide.with(this).load(ad.getIconUrl()).into((ImageView) view.findViewById(R.id.iv_icon));
        LinearLayout images = view.findViewById(R.id.layout_images);
        // Adds one ImageView per URL to the LinearLayout, in list order. An empty list leaves only
        // the title, description and icon.
        for (String image : ad.getImages()) {
            ImageView imageView = new ImageView(getContext());
            // Lets each view's height follow the loaded image's aspect ratio instead of staying a
            // fixed box.
            imageView.setAdjustViewBounds(true);
            images.addView(imageView);
            // Glide.with(this) ties the request to the fragment, so loads stop when the fragment
            // is destroyed.
            Glide.with(this).load(image).into(imageView);
        }
        return view;
    }
}
