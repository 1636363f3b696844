/*
 * An edit field with an optional start icon and an end action icon, both read from the
 * DeleteEditText attributes. In password mode the end icon shows whenever it is set and toggles
 * whether the text is masked. Otherwise it shows only while the field has focus and holds text,
 * and a tap clears the text. syncRightDrawable re-applies the icons after setup, each text change,
 * each focus change and each toggle. onTouchEvent uses interceptingRightAction to keep a press
 * that began on the icon away from the normal text handling.
 */
package com.renvivel.eduapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.drawable.DrawableCompat;

import com.renvivel.eduapp.R;

public class LoginActionEditText extends AppCompatEditText {
    /**
     * Extra dp added to the icon width when sizing the end hit area.
     */
    private static final int EXTRA_TOUCH_PADDING_DP = 12;
    /**
     * Smallest width in dp the end hit area may have.
     */
    private static final int MIN_TOUCH_TARGET_DP = 48;

    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private boolean passwordMode;
    private boolean passwordVisible;
    /**
     * Set by an ACTION_DOWN inside the icon area and cleared on ACTION_UP or ACTION_CANCEL; while
     * set, events outside the area are consumed.
     */
    private boolean interceptingRightAction;

    public LoginActionEditText(Context context) {
        super(context);
        init(context, null);
    }

    public LoginActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoginActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With null attrs both icons stay null and passwordMode stays false, so only the text listener
     * does anything.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DeleteEditText);
            int leftResId = array.getResourceId(R.styleable.DeleteEditText_delLeft, 0);
            int rightResId = array.getResourceId(R.styleable.DeleteEditText_delRight, 0);
            passwordMode = array.getBoolean(R.styleable.DeleteEditText_delPassword, false);
            array.recycle();

            // The styled attributes are recycled before the drawables load, since only the
            // resource ids are needed.
            leftDrawable = loadDrawable(context, leftResId);
            rightDrawable = loadDrawable(context, rightResId);
        }

        syncRightDrawable();
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                syncRightDrawable();
            }
        });
    }

    private Drawable loadDrawable(Context context, int resId) {
        // A resource id of 0 means the attribute was not set.
        if (resId == 0) {
            return null;
        }
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        if (drawable != null) {
            // mutate keeps this instance's state apart from other drawables loaded from the same
            // resource. The bounds are needed because setCompoundDrawablesRelative draws with the
            // bounds as given, and isTouchOnRightAction measures the icon's width from them.
            drawable = DrawableCompat.wrap(drawable.mutate());
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    private void syncRightDrawable() {
        // For example, an unfocused field holding "abc" outside password mode gets no end icon.
        Drawable right = passwordMode ? rightDrawable
                : ((rightDrawable != null && hasFocus() && length() > 0) ? rightDrawable : null);
        // Top and bottom drawables are always cleared here.
        setCompoundDrawablesRelative(leftDrawable, null, right, null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        syncRightDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An ACTION_MOVE inside the area matches none of the cases below and reaches the field's
        // own handling.
        if (isTouchOnRightAction(event)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                interceptingRightAction = true;
                return true;
            }
            // Only a press that began on the icon acts; a release after a drag from the text goes
            // to the field.
            if (event.getAction() == MotionEvent.ACTION_UP && interceptingRightAction) {
                performRightAction();
                interceptingRightAction = false;
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                interceptingRightAction = false;
                return true;
            }
        } else if (interceptingRightAction) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                interceptingRightAction = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isTouchOnRightAction(MotionEvent event) {
        // Index 2 of the relative array is the end drawable; it is null whenever syncRightDrawable
        // hid it.
        Drawable right = getCompoundDrawablesRelative()[2];
        if (right == null) {
            return false;
        }
        float x = event.getX();
        // Hit area spans the icon width, extra padding and end padding from the end edge; at
        // density 2 a 48 px icon with 16 px padding gives 48+24+16=88 px.
        int actionWidth = right.getBounds().width() + dpToPx(EXTRA_TOUCH_PADDING_DP) + getPaddingEnd();
        // For example, at density 1 a 20 px icon with no end padding gives 20+12+0=32 px, which is
        // raised to 48 px.
        actionWidth = Math.max(actionWidth, dpToPx(MIN_TOUCH_TARGET_DP));
        // The end drawable sits on the left in a right-to-left layout.
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? x <= actionWidth : x >= getWidth() - actionWidth;
    }

    private void performRightAction() {
        if (passwordMode) {
            togglePasswordVisible();
        } else {
            // Clearing the text fires afterTextChanged, which hides the icon again because the
            // length is now 0.
            setText("");
        }
    }

    private void togglePasswordVisible() {
        passwordVisible = !passwordVisible;
        // Setting a transformation method moves the cursor, so its end is saved first; -1, meaning
        // no selection, is clamped to 0.
        int selectionEnd = getSelectionEnd();
        setTransformationMethod(passwordVisible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        setSelection(Math.max(selectionEnd, 0));
        syncRightDrawable();
    }

    private int dpToPx(int dp) {
        // At density 2.625, 12 dp is 31.5 and rounds to 32 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * The empty callbacks let the watcher in init override only afterTextChanged.
     */
    private abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
