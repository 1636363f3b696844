/*
 * Text box with a live character counter: a FrameLayout holding an EditText that fills it and a
 * small TextView pinned to the bottom-right corner. A length filter caps input at maxLength, and a
 * text watcher rewrites the counter as "length/maxLength" on every change.
 */
package com.renvivel.base.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.base.R;

public class CusNumEditText extends FrameLayout {
    /**
     * Default limit of 500 characters, applied by init through setMaxLength.
     */
    private int maxLength = 500;
    private Context mContext;
    private EditText mEdText;
    private TextView mNumText;

    public CusNumEditText(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CusNumEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CusNumEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // 输入框
        mEdText = new EditText(mContext);
        LayoutParams edContainer = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setChildMargin(edContainer);
        mEdText.setLayoutParams(edContainer);
        mEdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mEdText.setBackground(null);
        mEdText.setTextColor(mContext.getResources().getColor(R.color.black));
        mEdText.setHintTextColor(mContext.getResources().getColor(R.color.hintText));
        mEdText.setHint("请输入您的问题");
        mEdText.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
        mEdText.addTextChangedListener(watcher);
        mEdText.setGravity(Gravity.START);
        // Safe to call here because mEdText was just created; setMaxLength dereferences it.
        setMaxLength(maxLength);

        // 右下角提示文字
        mNumText = new TextView(mContext);
        LayoutParams numContainer = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numContainer.gravity = Gravity.BOTTOM | Gravity.END;
        setChildMargin(numContainer);
        mNumText.setLayoutParams(numContainer);
        mNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumText.setTextColor(mContext.getResources().getColor(R.color.gray_text));
        // Initial counter, for example "0/500", since the box starts empty.
        mNumText.setText("0/" + maxLength);

        addView(mEdText);
        addView(mNumText);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // The new array replaces any input filters set earlier; LengthFilter truncates inserted
        // text so the content never exceeds the limit, counted in chars.
        mEdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }

    private void setChildMargin(LayoutParams layoutParams) {
        layoutParams.leftMargin = dip2px(5);
        layoutParams.topMargin = dip2px(5);
        layoutParams.rightMargin = dip2px(5);
        layoutParams.bottomMargin = dip2px(5);
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10dp gives 27.5 + 0.5 =
     * 28.0, so 28 px, and 5dp gives 14.25, so 14 px.
     */
    private int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Field initializers run before the constructor bodies, so watcher is already set when init
     * registers it.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts the untrimmed text, so "  ab " shows 5 while getText returns "ab".
            mNumText.setText(s.length() + "/" + maxLength);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public String getText() {
        // Leading and trailing whitespace are removed, so text made only of spaces comes back as
        // an empty string.
        return mEdText.getText().toString().trim();
    }

    public void cleanText() {
        // Clearing fires the watcher, which resets the counter to 0.
        mEdText.setText("");
    }
}
