// Stand-in for the youth banner library, 1.x API (not served by any registry): draws one banner
// image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
