/*
 * Gives the photo picker an image engine that loads a Uri into an ImageView with Glide. The engine
 * is one lazily created shared instance.
 */
package app.usage2;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The picture loader the photo picker is given: loads over Glide.
 */
public final class TrialPrefs implements ImageEngine {
    private static TrialPrefs instance;

    private TrialPrefs() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized TrialPrefs getInstance() {
        if (instance == null) {
            instance = new TrialPrefs();
        }
        return instance;
    }

    public static TrialPrefs instance() {
        return getInstance();
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
