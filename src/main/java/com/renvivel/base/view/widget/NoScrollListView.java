/*
 * List view meant to sit inside a scrolling parent: it measures tall enough to show all items and
 * ignores move events, so it does not scroll itself.
 */
package com.renvivel.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //高度按全部内容展开
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a measure spec hold the mode, so Integer.MAX_VALUE >> 2 is the
        // largest size it can carry; with AT_MOST the list sizes itself to the full height of its
        // items.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    //不处理滑动事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Move events return false without reaching ListView, so the list never scrolls; down and
        // up still pass through for item clicks.
        return ev.getAction() == MotionEvent.ACTION_MOVE ? false : super.onTouchEvent(ev);
    }
}
