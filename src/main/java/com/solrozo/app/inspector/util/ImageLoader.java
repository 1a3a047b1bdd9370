/*
 * Holds one shared xUtils BitmapUtils for the whole app, with disk and memory caching and the same
 * default image shown while loading and after a failure.
 */
package com.solrozo.app.inspector.util;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.solrozo.app.inspector.R;

public class ImageLoader {

    private static BitmapUtils bitmapUtils;

    public static void init(Context context) {

        // Later calls keep the first instance, and init must run before any display call.
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context, null);

            // shared loader settings and default placeholder images
            bitmapUtils.configDiskCacheEnabled(true);
            bitmapUtils.configMemoryCacheEnabled(true);
            bitmapUtils.configDefaultLoadingImage(R.drawable.img_default);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_default);
        }
    }

    public static void display(View contentView, String url) {
        if (url != null) {
            bitmapUtils.display(contentView, url);
        }
    }
}
