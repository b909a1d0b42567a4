/*
 * Shows one image slot's sample picture and two guideline texts, all read from the arguments that
 * newInstance packs, and launches ImageCaptureActivity for a full image with the caller's extras
 * bundle. When that capture returns RESULT_OK, its Intent is passed through unchanged as the host
 * activity's result and the activity finishes. The close button finishes the activity without
 * setting a result.
 */
package com.flipkart.seller.listing.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.NetworkImageView;
import com.flipkart.seller.core.activities.ImageCaptureActivity;
import com.flipkart.seller.core.fragments.BaseFragment2;
import com.flipkart.seller.core.image.DefaultImageUrlGenerator;
import com.flipkart.seller.core.networking.ImageLoaderProvider;
import com.flipkart.seller.listing.R;

/**
 * Sample picture and guidelines of one image slot; "Take photo" opens the camera and hands the
 * photo's file, with the caller's bundle, back as this screen's result.
 */
public class SampleImageFragment extends BaseFragment2 {

    /**
     * Request code that ties the camera launch in onCreateView to the check in onActivityResult;
     * results with any other code are ignored here.
     */
    private static final int REQUEST_CAPTURE = 465;

    /**
     * The argument keys written here are the ones onCreateView reads back. intentExtras is stored
     * as a nested bundle and handed to the camera intent untouched, so whatever the caller put in
     * it comes back with the capture.
     */
    public static SampleImageFragment newInstance(String title, String primaryGuideline, String secondaryGuideline, String imageUrl, Bundle intentExtras) {
        SampleImageFragment fragment = new SampleImageFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("primary", primaryGuideline);
        args.putString("secondary", secondaryGuideline);
        args.putString("image_url", imageUrl);
        args.putBundle("extras", intentExtras);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sample_image, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(getArguments().getString("title"));
        // Closing with this icon finishes the activity without calling setResult, so the caller
        // gets the default cancelled result and no photo.
        toolbar.setNavigationIcon(R.drawable.ic_content_clear_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        NetworkImageView sample = (NetworkImageView) view.findViewById(R.id.sample_image);
        // Stub drawable shown in place of the sample while its URL loads.
        sample.setDefaultImageResId(R.drawable.stub_background);
        sample.setImageUrl(new DefaultImageUrlGenerator().generateUrl(getArguments().getString("image_url"), 2),
                ImageLoaderProvider.getInstance().getmImageLoader());
        ((TextView) view.findViewById(R.id.sample_primary_guideline)).setText(getArguments().getString("primary"));
        ((TextView) view.findViewById(R.id.sample_secondary_guideline)).setText(getArguments().getString("secondary"));
        view.findViewById(R.id.button_capture_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult under REQUEST_CAPTURE.
                startActivityForResult(ImageCaptureActivity.getCameraIntent(getActivity(), getArguments().getBundle("extras"),
                        ImageCaptureActivity.CameraOptions.FULL_IMAGE, null), REQUEST_CAPTURE);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture for this request, and only while canUiBeUpdated holds, ends
        // the screen. A cancelled camera leaves the sample screen open for another try.
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && canUiBeUpdated()) {
            // data is forwarded unchanged, so the caller reads the photo's file and its own bundle
            // from the same Intent the capture screen returned.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    protected String getVolleyTag() {
        return "SampleImageScreen";
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Sample image";
    }
}
