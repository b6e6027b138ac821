/*
 * Wraps Glide requests that load a URL or a resource id into an ImageView, each started through
 * Glide.with on the given context. The variants differ only in animation and scaling: no
 * animation, a cross-fade, centre-crop to fill the view, or fit-centre to show the whole image.
 * loadWithFit2 adds a fade to fit-centre.
 */
package com.pelrilix.yys.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）；load 不带动画（圆形头像也能用），带 2 的淡入显示
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }

    public static void load2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }

    public static void loadWithCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void loadWithFit(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    public static void loadWithFit2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().crossFade().into(imageView);
    }
}
