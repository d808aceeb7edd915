package com.evrabex.epaper.home.supplementtab;

import android.net.Uri;

import com.evrabex.epaper.home.sandeshnewstab.SandeshNewsFragment;
import com.evrabex.epaper.splash.Category;

import java.util.ArrayList;

/**
 * The supplements tab: the news tab's grid for the last category, where a tap opens the page
 * viewer directly.
 */
public class SupplementFragment extends SandeshNewsFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public static SupplementFragment newInstance(Category supplements) {
        ArrayList<Category> categories = new ArrayList<>();
        if (supplements != null) {
            categories.add(supplements);
        }
        SupplementFragment fragment = new SupplementFragment();
        fragment.setArguments(arguments(categories, true));
        return fragment;
    }
}
