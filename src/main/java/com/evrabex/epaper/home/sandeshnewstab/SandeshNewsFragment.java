/*
 * Flattens the categories from the arguments into one list for a two-column grid. Each category
 * contributes a title row followed by its editions. A span lookup makes each title row take a full
 * line, while editions fill one column each. Taps go to the page viewer when the zoom argument is
 * true; otherwise they open the detail screen with the edition and its category title.
 */
package com.evrabex.epaper.home.sandeshnewstab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrabex.epaper.R;
import com.evrabex.epaper.details.NewsDetailActivity;
import com.evrabex.epaper.home.supplementtab.SupplementFragmentRecycleViewAdapter;
import com.evrabex.epaper.splash.Category;
import com.evrabex.epaper.splash.SubCategory;
import com.evrabex.epaper.utils.HomeRecycleMarginDecoration;
import com.evrabex.epaper.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tab: each category's title over its editions in two columns. A tap opens the
 * edition's detail screen.
 */
public class SandeshNewsFragment extends Fragment implements SupplementFragmentRecycleViewAdapter.ItemListener {

    private static final String ARG_CATEGORIES = "categories";
    private static final String ARG_ZOOM = "zoom";

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Zoom is off here, so taps open the detail screen.
     */
    public static SandeshNewsFragment newInstance(ArrayList<Category> categories) {
        SandeshNewsFragment fragment = new SandeshNewsFragment();
        fragment.setArguments(arguments(categories, false));
        return fragment;
    }

    /**
     * Shared with subclasses so they can build the same bundle with their own zoom flag.
     */
    protected static Bundle arguments(ArrayList<Category> categories, boolean zoom) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORIES, categories);
        args.putBoolean(ARG_ZOOM, zoom);
        return args;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_news, container, false);
        List<SubCategory> items = new ArrayList<>();
        // The arguments must hold the categories list, or this loop fails.
        for (Category category : (ArrayList<Category>) getArguments().getSerializable(ARG_CATEGORIES)) {
            // A header is an item with neither id nor ad flag.
            SubCategory header = new SubCategory();
            header.setTitle(category.getTitle());
            items.add(header);
            // A category with null editions adds only its title row. Categories A with 3 editions
            // and B with none give 5 items: A, three editions, B.
            if (category.getSubCategories() != null) {
                items.addAll(category.getSubCategories());
            }
        }
        SupplementFragmentRecycleViewAdapter adapter = new SupplementFragmentRecycleViewAdapter(getContext(), items, this, getArguments().getBoolean(ARG_ZOOM));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows span both columns and every other item takes one.
                return adapter.isCategory(position) ? manager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new HomeRecycleMarginDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onItemClick(SubCategory item, boolean zoom) {
        if (zoom) {
            Utils.loadZoomView(getActivity(), item);
        } else {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("key_subcategory", item);
            // NewsDetailActivity reads this extra as its title and the edition extra as the item
            // to show.
            intent.putExtra("key_category_id", item.getCatTitle());
            startActivity(intent);
        }
    }
}
