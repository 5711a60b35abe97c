package com.lanvera.streamz.helper.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvera.streamz.helper.data.AppConstants;

public class UIHelper {

    /**
     * Loads the image at uri into the view, showing the default profile drawable while it loads
     * and when it fails.
     */
    public static void setThumbImageUriInView(ImageView imageView, String uri) {
        Glide.with(imageView.getContext())
                .setDefaultRequestOptions(AppConstants.DefaultRequestOption())
                .load(uri)
                .into(imageView);
    }
}
