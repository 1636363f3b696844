/*
 * Supplies an Html.ImageGetter that lets a TextView show remote images inside HTML text.
 * getDrawable returns an empty drawable at once and starts a Glide bitmap load. When the load
 * finishes or fails, the callback stores a bitmap and bounds on that same drawable and sets the
 * TextView text again, so the layout picks up the new size. Images under one fixed API prefix get
 * the access token from TokenUtil added to their URL.
 */
package com.renvivel.eduapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvivel.eduapp.R;

public class ImageGetUtil {
    /**
     * Each call makes a new getter bound to this context and TextView; that TextView is the one
     * refreshed when images arrive.
     */
    public static MyImageGetter getImageGetter(Context context ,TextView textView)
    {
        return new MyImageGetter(context,textView);
    }
    public static class MyImageGetter implements Html.ImageGetter {
        private final TextView textView ;
        private final Context context ;
        /**
         * Starts with no bitmap and empty bounds, so it takes no space in the text until a load
         * callback fills it.
         */
        public static class URLDrawable extends BitmapDrawable {
            // the drawable that you need to set, you could set the initial drawing
            // with the loading image if you need to
            public Bitmap bitmap;
            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                // override the draw to facilitate refresh function later
                if(bitmap != null)
                {
                    // Draws the bitmap at the drawable's top-left corner with the drawable's own
                    // paint, on top of whatever super.draw paints.
                    canvas.drawBitmap(bitmap, 0, 0, getPaint());
                }
            }
        }
        public MyImageGetter(Context context, TextView textView)
        {
            this.textView = textView ;
            this.context = context ;
        }
        @Override
        public Drawable getDrawable(String url) {
            // This instance is returned before the load finishes, and the callbacks below change
            // it in place, so it must stay the same object the text already holds.
            URLDrawable urlDrawable = new URLDrawable();
            // get the actual source
            String actual = url ;
            // Only images under this exact prefix get the access token appended, after '&' when
            // the URL already has a query string.
            if(actual.startsWith("https://campus.example/gate/static/api/v1/show/"))
            {
                actual = url + (url.contains("?") ? "&" : "?") + "access_token=" + TokenUtil.getTokenWithOutType(this.context);
            }


            // do some async work here to fetch the image , the bitmap varible, just fetch it and assign to urlDrawable.bitmap
            RequestBuilder<Bitmap> image = Glide.with(context)
                    .asBitmap()
                    .load(actual)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // Glide delivers these target callbacks on the main thread, so touching the TextView
            // inside them is allowed.
            image.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // 下载好的图片自动加载到textView后自动调整宽高
                    urlDrawable.bitmap = changeBitmapSize(resource);
                    // The bounds match the bitmap in pixels, so the image shows at its decoded
                    // size and is not fitted to the TextView width.
                    urlDrawable.setBounds(0, 0, urlDrawable.bitmap.getWidth(), urlDrawable.bitmap.getHeight());
                    // 重新比对textView调整
                    textView.invalidate();
                    // Setting the same text again makes the TextView lay out the image spans anew
                    // and read the updated bounds; invalidate alone only redraws.
                    textView.setText(textView.getText());
                }
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    Log.e("onLoadCleared", "onLoadCleared");
                }
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    Log.e("onLoadFailed", "onLoadFailed");
                    // 如果下载失败的话就取本地的资源文件
                    urlDrawable.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shibai);
                    // The bounds come from a 1:1 pass of the fallback bitmap, so they equal its
                    // own width and height.
                    urlDrawable.setBounds(0,0,changeBitmapSize(urlDrawable.bitmap).getWidth(),changeBitmapSize(urlDrawable.bitmap).getHeight());
                    textView.invalidate();
                    textView.setText(textView.getText());
                }
            });

            return urlDrawable;
        }

        /**
         * 按原尺寸复制图片
         */
        private Bitmap changeBitmapSize(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Log.e("width", "width:" + width);
            Log.e("height", "height:" + height);
            int newWidth = width;
            int newHeight = height;
            Matrix matrix = new Matrix();
            // A scale of 1 on both axes keeps width and height unchanged; createBitmap may return
            // the source bitmap itself when nothing changes.
            matrix.postScale(1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
                    height, matrix, true);
            newWidth = bitmap.getWidth();
            newHeight = bitmap.getHeight();
            Log.e("newWidth", "newWidth" + newWidth);
            Log.e("newHeight", "newHeight" + newHeight);
            return bitmap;
        }
    }
}
