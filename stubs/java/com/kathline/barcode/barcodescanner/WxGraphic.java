// Stand-in for the kathline barcode library's WxGraphic: a marker drawn on a found code that reports taps on it.
package com.kathline.barcode.barcodescanner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.kathline.barcode.GraphicOverlay;

public class WxGraphic extends GraphicOverlay.Graphic {

    private static final float RADIUS = 40f;

    private final Barcode barcode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private OnClickListener onClickListener;

    public WxGraphic(GraphicOverlay overlay, Barcode barcode) {
        super(overlay);
        this.barcode = barcode;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private float centerX() {
        return translateX(barcode.getBoundingBox().exactCenterX());
    }

    private float centerY() {
        return translateY(barcode.getBoundingBox().exactCenterY());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(centerX(), centerY(), RADIUS, paint);
        if (bitmap != null) {
            float r = RADIUS * 0.6f;
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(centerX() - r, centerY() - r, centerX() + r, centerY() + r), null);
        }
    }

    @Override
    public boolean onTap(float x, float y) {
        float dx = x - centerX();
        float dy = y - centerY();
        if (onClickListener == null || dx * dx + dy * dy > RADIUS * RADIUS) {
            return false;
        }
        onClickListener.onClick(barcode);
        return true;
    }

    public interface OnClickListener {
        void onClick(Barcode barcode);
    }
}
