// Stand-in for EasyPhotos' ImageEngine: how the picker loads pictures (the app supplies one, e.g. over Glide).
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
