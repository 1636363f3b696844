/*
 * Edit text with an optional left icon and a right icon that appears only while there is text.
 * Touching the right edge clears the text in normal mode, or in password mode switches between
 * hidden and visible characters. Only the two-argument constructor reads the icons and the
 * password flag from styled attributes; the other constructors keep the left icon null and
 * password mode off, and init supplies the default right icon.
 */
package com.renvivel.base.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.renvivel.base.R;
import com.renvivel.base.util.Logger;

public class DeleteEditText extends AppCompatEditText {

    private static final String TAG = "EditTextWithDel";
    private Drawable imgLeft;    //左边的图标
    private Drawable imgAble;    //右边的删除按钮的图标
    /**
     * Set only from the delPassword attribute; decides whether a right-edge tap toggles visibility
     * or clears the text.
     */
    private boolean isPwd;
    /**
     * Whether the password is currently shown in plain text; starts false, matching the hidden
     * input type set by init.
     */
    private boolean isShow;
    private final Context mContext;

    public DeleteEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DeleteEditText, 0, 0);
        imgLeft = array.getDrawable(R.styleable.DeleteEditText_delLeft);
        imgAble = array.getDrawable(R.styleable.DeleteEditText_delRight);
        isPwd = array.getBoolean(R.styleable.DeleteEditText_delPassword, false);
        // Recycled after reading, as TypedArray requires; init then runs with these values.
        array.recycle();
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        if (imgAble == null) {
            // The default delete icon is used whenever the layout gives no delRight drawable.
            imgAble = ContextCompat.getDrawable(mContext, R.mipmap.edittext_del);
        }
        if (isPwd) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setDrawable();
                // After every change the cursor is moved to the end of the text, including after
                // edits made in the middle.
                Selection.setSelection(editable, editable.length());
            }
        });
        // Applied once at creation so the right icon starts hidden when the text is empty.
        setDrawable();
    }

    //设置删除按钮及左边小图标
    private void setDrawable() {
        // The left icon stays in every state; the right icon is added only when at least one
        // character is present.
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(imgLeft, null, null, null);
        } else
            setCompoundDrawablesWithIntrinsicBounds(imgLeft, null, imgAble, null);
    }

    //点击右侧图标：密码模式下切换明文显示，否则清空文字
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imgAble != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The local visible rect includes the view's scroll, so the scroll is added to the
            // view-relative touch position.
            int eventX = (int) event.getX() + getScrollX();
            int eventY = (int) event.getY() + getScrollY();
            Logger.e(TAG, "eventX = " + eventX + "; eventY = " + eventY);
            Rect rect = new Rect();
            getLocalVisibleRect(rect);
            // The hit area is the rightmost 50 pixels of the visible bounds, independent of
            // density or icon width.
            rect.left = rect.right - 50;
            // Touch coordinates and the local visible rect are both in the view's own space, so the
            // window's position on the screen does not matter.
            if (rect.contains(eventX, eventY))
                if (isPwd) {
                    if (isShow == false) {
                        isShow = true;
                        // The two input types toggle with isShow.
                        setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        isShow = false;
                        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                } else {
                    // Clearing the text runs the watcher, which then hides the right icon.
                    setText("");
                }
        }
        // The superclass result is always returned, so normal focus, cursor and keyboard handling
        // still happen for every touch, including taps on the icon.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
