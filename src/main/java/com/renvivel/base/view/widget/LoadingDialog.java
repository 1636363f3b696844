/*
 * Transparent-themed dialog showing the loading layout; it can be cancelled with back but not by
 * touching outside, and its text is set after construction.
 */
package com.renvivel.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.renvivel.base.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text) {
        // The view is looked up in the content set by the constructor, so that layout must contain
        // loading_text.
        TextView loadTv = findViewById(R.id.loading_text);
        loadTv.setText(text);
    }
}
