/*
 * Each page keeps its asset path, title, caption and caption visibility in its arguments bundle,
 * so it can be rebuilt from them. onCreateView fills the texts and applies the stored visibility
 * without animation. It then tags the photo with its asset path and asks the image loader for it,
 * showing a cached image at once or letting the callback set it later. setCaptionsVisible records
 * the new state and shows it through showCaptions only while the view exists.
 */
package com.ixlerel.dev986571.app1080523;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a photo screen: the photo with its title and caption. A long press on the photo
 * opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    /** Kept in the arguments, so the state set last also outlives a recreation. */
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private CaptionPreferences imageLoader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, CaptionPreferences imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The loader is held only in a field, not in the arguments. A fragment recreated by the
        // system therefore has none, and onCreateView fetches the shared one.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // No animation here, because the page is only being built.
        showCaptions(false);

        if (imageLoader == null) {
            imageLoader = CaptionPreferences.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_ASSET_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag must be set before the load, because ImageLoadCallback compares it with the
        // asset path before it shows the image.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that setCaptionsVisible on a page whose view is gone only updates the
        // arguments; the next onCreateView applies the stored state.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption; before the view exists, the view starts that way.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            showCaptions(animate);
        }
    }

    private void showCaptions(boolean animate) {
        boolean visible = getArguments().getBoolean(ARG_CAPTIONS_VISIBLE);
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Skipping an unchanged state keeps a repeated call from replaying the fade animation.
        if (captionPanel.getVisibility() == visibility) {
            return;
        }
        if (animate) {
            captionPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        captionPanel.setVisibility(visibility);
    }
}
