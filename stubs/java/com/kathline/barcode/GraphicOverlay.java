// Stand-in for the kathline barcode library's GraphicOverlay: a view over the preview that draws graphics placed in
// image coordinates (scaled to the view) and passes taps to them.
package com.kathline.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraphicOverlay extends View {

    private final List<Graphic> graphics = new ArrayList<>();
    private int imageWidth;
    private int imageHeight;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Size of the image the graphics' coordinates refer to. */
    public void setImageSourceInfo(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        postInvalidate();
    }

    public void add(Graphic graphic) {
        graphics.add(graphic);
        postInvalidate();
    }

    public void clear() {
        graphics.clear();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Graphic graphic : graphics) {
            graphic.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = graphics.size() - 1; i >= 0; i--) {
                if (graphics.get(i).onTap(event.getX(), event.getY())) {
                    return true;
                }
            }
        }
        return true;
    }

    public abstract static class Graphic {
        protected final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /** Handles a tap at view coordinates; true when it was this graphic's. */
        public boolean onTap(float x, float y) {
            return false;
        }

        public float translateX(float imageX) {
            return overlay.imageWidth == 0 ? imageX : imageX * overlay.getWidth() / overlay.imageWidth;
        }

        public float translateY(float imageY) {
            return overlay.imageHeight == 0 ? imageY : imageY * overlay.getHeight() / overlay.imageHeight;
        }
    }
}
