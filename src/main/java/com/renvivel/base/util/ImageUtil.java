/*
 * Builds Glide requests for icons, sized images and round head images, each through authUrl so the
 * token travels as a request header, and rewrites image files as JPEG.
 */
package com.renvivel.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Glide loading with the "Bearer ..." token as Authorization header, and JPEG compression.
 */
public class ImageUtil {

    /**
     * Returns the bare url string when either url or token is empty, so Glide loads it without
     * headers; otherwise wraps it in a GlideUrl whose Authorization header is the token exactly as
     * given.
     */
    private static Object authUrl(String url, String token) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token)) {
            return url;
        }
        return new GlideUrl(url, new LazyHeaders.Builder().addHeader("Authorization", token).build());
    }

    public static void glideLoadIcon(Context context, String url, String token, ImageView view) {
        Glide.with(context).load(authUrl(url, token)).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    public static void glideLoadImg(Context context, String url, String token, ImageView view, int w, int h) {
        // override asks Glide for a w by h pixel result instead of the view's measured size.
        Glide.with(context).load(authUrl(url, token)).override(w, h).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    public static void loadHeadImg(Context context, String url, ImageView view, String token) {
        // circleCrop crops the picture to a circle, for round avatars.
        Glide.with(context).load(authUrl(url, token)).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    /**
     * Writes srcPath as a JPEG of the given quality to destPath and returns destPath; returns
     * srcPath when it cannot be decoded or written.
     */
    public static String compressImage(String srcPath, String destPath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return srcPath;
        }
        // try-with-resources closes the stream even if compress fails; an IOException, such as an
        // unwritable destPath, falls back to returning srcPath.
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return destPath;
        } catch (IOException e) {
            Logger.e("ImageUtil", "compressImage fail", e);
            return srcPath;
        }
    }
}
