/*
 * Receives the page's image URLs, pdf URL, edition id and position through its arguments. It loads
 * the big image as a Bitmap with Glide, shows it in a SubsamplingScaleImageView, and keeps that
 * Bitmap for clipping. Bookmarks are written through AppDatabase's bookmark DAO, clips go as PNG
 * into the file ClipedFile provides, and the pdf URI is handed to whatever app handles
 * ACTION_VIEW. The three buttons are wired in onCreateView.
 */
package com.evrabex.epaper.zoom;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evrabex.epaper.R;
import com.evrabex.epaper.clip.ClipedFile;
import com.evrabex.epaper.database.AppDatabase;
import com.evrabex.epaper.database.Bookmark;
import com.evrabex.epaper.utils.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One page of an edition, zoomable, from which the reader bookmarks the page, saves a clip of it
 * or opens its pdf.
 */
public class NewsItemFragment extends Fragment {

    /**
     * Argument keys: newInstance writes each one and the methods below read it back from
     * getArguments, so both sides must use the same constant.
     */
    private static final String ARG_BIG_IMAGE = "big_image";
    private static final String ARG_PDF = "pdf";
    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_POSITION = "position";
    private static final String ARG_SMALL_IMAGE = "small_image";

    /**
     * Set only when Glide delivers the big image. saveClip refuses to run while it is still null.
     */
    private Bitmap page;

    /**
     * smallImage is never displayed here; it is only passed into the Bookmark that bookmarkPage
     * builds.
     */
    public static NewsItemFragment newInstance(String bigImage, String pdf, String categoryId, int position, String smallImage) {
        Bundle args = new Bundle();
        args.putString(ARG_BIG_IMAGE, bigImage);
        args.putString(ARG_PDF, pdf);
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_SMALL_IMAGE, smallImage);
        NewsItemFragment fragment = new NewsItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_item, container, false);
        SubsamplingScaleImageView imageView = view.findViewById(R.id.iv_page);
        // asBitmap with a CustomTarget hands over a decoded Bitmap instead of drawing into an
        // ImageView, because SubsamplingScaleImageView takes its image as an ImageSource.
        Glide.with(this).asBitmap().load(getArguments().getString(ARG_BIG_IMAGE)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                page = resource;
                // cachedBitmap tells the view not to recycle the bitmap, since it is still held
                // here as page.
                imageView.setImage(ImageSource.cachedBitmap(resource));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        view.findViewById(R.id.button_bookmark).setOnClickListener(v -> bookmarkPage());
        view.findViewById(R.id.button_clip).setOnClickListener(v -> saveClip());
        view.findViewById(R.id.button_pdf).setOnClickListener(v -> openPdf());
        return view;
    }

    /**
     * The bookmark's id is the edition and page, so bookmarking a page twice keeps one bookmark.
     */
    private void bookmarkPage() {
        String categoryId = getArguments().getString(ARG_CATEGORY_ID);
        int position = getArguments().getInt(ARG_POSITION);
        // Formatted with Locale.US so the saved date uses ASCII digits whatever the device locale.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The id joins edition and position, so edition 103 at position 4 gives "103_4". The saved
        // title is the hosting activity's current title.
        AppDatabase.getAppDatabase(requireContext()).bookmarkDao().insert(new Bookmark(categoryId + "_" + position,
                String.valueOf(requireActivity().getTitle()), categoryId, position, getArguments().getString(ARG_SMALL_IMAGE), date));
        Utils.showToast(requireContext(), "Page bookmarked.");
    }

    private void saveClip() {
        // An early tap, before the image has loaded, gets a toast and writes no file.
        if (page == null) {
            Utils.showToast(requireContext(), "The page is still loading.");
            return;
        }
        // Passes the same edition_position text as the bookmark id, for example "103_4", to
        // ClipedFile.create.
        ClipedFile clip = ClipedFile.Companion.create(requireContext(), getArguments().getString(ARG_CATEGORY_ID) + "_" + getArguments().getInt(ARG_POSITION));
        try (FileOutputStream out = new FileOutputStream(clip.getFile())) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
            Utils.showToast(requireContext(), "Clip saved.");
        } catch (IOException e) {
            // An IOException from opening, writing or closing the file ends in this toast instead
            // of a crash; try-with-resources has already closed the stream.
            Utils.showToast(requireContext(), "Unable to save the clip.");
        }
    }

    private void openPdf() {
        try {
            // If no installed app handles ACTION_VIEW for the parsed URI, startActivity throws
            // ActivityNotFoundException, which is caught below.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString(ARG_PDF))));
        } catch (ActivityNotFoundException e) {
            Utils.showToast(requireContext(), "No app can open this pdf.");
        }
    }
}
