/*
 * Fragment counterpart of the base activity: onCreateView inflates the subclass's binding, caches
 * the host activity, runs the subclass's init and subscribes to the shared event bus before
 * returning the root view. onDestroyView disposes the subscription and drops the binding, so the
 * fragment can outlive its view without holding it. A single loading dialog and the status-bar
 * spacer, title text and confirm dialog helpers use the cached host activity as their context.
 */
package com.renvivel.base.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.renvivel.base.data.Constants;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.StatusBarUtil;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.widget.LoadingDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

@SuppressLint("CheckResult")
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected String TAG = getClass().getName();
    protected Disposable eventSub;
    protected FragmentActivity ctx;
    protected LoadingDialog dialog;

    protected T binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = setLayout(inflater, container);
        // Cached before init so init and the helpers can use the host as a context; it is not
        // cleared when the view is destroyed.
        ctx = this.getActivity();
        init(savedInstanceState);
        // Subscribed after init, once per view creation; onDestroyView disposes it before a later
        // onCreateView subscribes again.
        onEvent();
        return binding.getRoot();
    }

    /**
     * 取消rx事件监听 */
    protected void unSubscribeEvent() {
        if (eventSub != null && !eventSub.isDisposed()) {
            eventSub.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubscribeEvent();
        // Cleared because the fragment may stay alive, for example on the back stack, after its
        // views are gone; binding must not be used between onDestroyView and the next
        // onCreateView.
        binding = null;
    }

    /**
     * 事件监听
     */
    private void onEvent() {
        eventSub = RxBus.getDefault()
                .toObservable(MyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMainEvent, throwable -> Logger.e("BaseFragment", throwable.toString()));
    }

    protected void onMainEvent(MyEvent event) {
        switch (event.getBusId()) {
            // Same default as the activity: the loading dialog is closed and the message shown as
            // a toast; other ids are only logged.
            case Constants.RUN_EXCEPTION_EVENT : {
                dialogDismiss();
                ToastUtil.show(ctx, event.getMsg());
                break;
            }
            default : {
                Logger.i(TAG, "Not known event" + event);
                break;
            }
        }
    }

    protected abstract T setLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void init(Bundle savedInstanceState);

    protected void loading(String text) {
        // Only one dialog at a time; unlike the activity version it does not check the host first,
        // and it is cancelable with back but not by touching outside.
        if (dialog == null) {
            dialog = new LoadingDialog(ctx);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLoadingText(text);
            dialog.show();
        }
    }

    protected void dialogDismiss() {
        // Clearing the reference lets a later loading call create a new dialog even if the old one
        // was cancelled with back.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected void closeKeyboard() {
        // Uses the host activity's window, so it needs ctx set by onCreateView.
        View view = ctx.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void setStatusHigh(View view) {
        // The view's parent must be a LinearLayout or the cast fails; the height becomes the
        // status bar height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(ctx);
        view.setVisibility(View.VISIBLE);
        view.setLayoutParams(params);
    }

    protected void setTitle(String title, TextView center, View bg) {
        if (bg != null) {
            setStatusHigh(bg);
        }
        center.setText(title);
    }

    protected void showDialog(String msg, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(msg);
        builder.setTitle("提示");
        // The lambda's dialog parameter is the alert, not the loading dialog field; confirm
        // forwards the view to dialogPositive before closing.
        builder.setPositiveButton("确认", (dialog, which) -> {
            dialogPositive(view);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    protected void dialogPositive(View view) {
    }
}
