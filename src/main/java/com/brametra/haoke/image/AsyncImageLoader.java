package com.brametra.haoke.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.brametra.haoke.MainApplication;
import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.api.Session;

import java.io.IOException;
import java.io.InputStream;

public final class AsyncImageLoader {
    Activity activity;
    
    ImageView imageView;
    
    RemoteResourceManager resourceManager;
    
    Uri uri;
    
    private final String tag = "AsyncUpdateImageView";
    
    final boolean debug = DebugFlags.DEBUG;
    
    boolean hideWhenEmpty = true;
    

    /**
     * This overload passes hideWhenEmpty false, so an empty or bad code leaves the view's
     * visibility unchanged.
     */
    public AsyncImageLoader(Activity activity, ImageView view, String type, String code) {
        this(activity, view, type, code, false, false);
    }


    /**
     * The byte argument only selects this overload, which hides the view when the code is empty.
     */
    public AsyncImageLoader(Activity activity, ImageView view, String type, String code, byte reserve) {
        this(activity, view, type, code, true, false);
    }


    /**
     * Creates a ImageLoader attached to the specified <var>activity</var>
     * 
     * @param activity The activity attach this loader to (must not be null)
     * @param view The ImageView to place the loaded image into
     * @param type The image type path segment of the URL
     * @param code The resource code to fetch
     */
    public AsyncImageLoader(Activity activity, ImageView view, String type, String code, boolean hideWhenEmpty,
            boolean forWidth) {
        this.activity = activity;
        this.imageView = view;
        // activity must be non-null and its application must be a MainApplication, or this cast
        // throws.
        resourceManager = ((MainApplication) activity.getApplication()).getCacheManager();
        this.hideWhenEmpty = hideWhenEmpty;

        if (imageView == null || !(imageView instanceof ImageView)) {
            return;
        } else {

            // A true tag under the view's own id marks the view as already bound. Binding again is
            // skipped unless forWidth is set.
            Boolean binded = (Boolean) imageView.getTag(imageView.getId());
            if (binded != null && binded && !forWidth) {
                return;
            }
            // View.GONE
            if (TextUtils.isEmpty(code) || code.length() != 16) {
                if (hideWhenEmpty) {
                    if (debug) {
                        Log.d(tag, "gone:"+code);
                    }
                    imageView.setVisibility(View.GONE);
                }
                return;
            } 

            if (debug) {
                Log.d(tag, "loading image:" + code);
            }

            activity.getApplication();
            String base = Session.getPicUrl();

            StringBuilder builder = new StringBuilder(base);

            // The URL takes the form base/type/code.
            builder.append("/").append(type).append("/").append(code);
            final String url = builder.toString();

            // Is caching even available?
            final boolean haveCache = ((MainApplication) activity.getApplication()).isCacheReady();
            uri = Uri.parse(url);

            if (uri != null && haveCache) {
                if (debug) {
                    Log.d(tag, "cache");
                }

                // They have the image cached, grab it and display it
                try {
                    // openResource throws IOException on a cache miss, which leads to the request
                    // path below.
                    InputStream in = resourceManager.openResource(uri);
                    Bitmap bmp;
                    try {
                        bmp = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    imageView.setImageBitmap(bmp);
                    // Marks the view as bound so later loaders for it return early.
                    imageView.setTag(imageView.getId(), true);
                    imageView.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    // The observer is added before the request is made, so a download that
                    // finishes quickly cannot notify before anyone listens.
                    if (debug) {
                        Log.d(tag, "image not already retrieved, requesting: " + uri);
                    }
                    // Listen for when the image is ready
                    resourceManager.addObserver(new CacheReadyObserver(this, uri));

                    // Request that it be downloaded/cached!
                    resourceManager.requestResource(uri);
                }
            } else if (uri != null && !haveCache) {
                // Without a cache, the bitmap is downloaded on every construction. A failed
                // download leaves the view as it was.
                if (debug) {
                    Log.d(tag, "no cache");
                }

                // No cache, just show it by simply downloading it
                new BitmapDownloadTask(uri).execute(new ImageView[] { imageView });
            }
        }
    }

}
