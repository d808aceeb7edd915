/*
 * Stores the viewer position in the arguments bundle. When the view is built, the fragment looks
 * that position up in ZoomImageActivity's nativeAdMap and fills the headline and body texts from
 * the ad found there.
 */
package com.evrabex.epaper.zoom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.ads.NativeAd;
import com.evrabex.epaper.R;

/**
 * An ad page of the viewer: the native ad the activity keeps under this page's position.
 */
public class AdFragment extends Fragment {

    private static final String ARG_POSITION = "position";

    /**
     * The position is kept in the arguments rather than a field, so it survives the framework
     * recreating the fragment.
     */
    public static AdFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        AdFragment fragment = new AdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_native_ad, container, false);
        // The fragment must be hosted by ZoomImageActivity, or this cast throws. The lookup uses
        // the same position that was given to newInstance.
        NativeAd nativeAd = ((ZoomImageActivity) requireActivity()).nativeAdMap.get(getArguments().getInt(ARG_POSITION));
        // If no ad is stored for this position yet, the texts keep whatever the inflated layout
        // holds.
        if (nativeAd != null) {
            ((TextView) view.findViewById(R.id.tv_ad_headline)).setText(nativeAd.getAdHeadline());
            ((TextView) view.findViewById(R.id.tv_ad_body)).setText(nativeAd.getAdBodyText());
        }
        return view;
    }
}
