/*
 * Base screen for activities built on a view binding: onCreate inflates the subclass's binding and
 * shows it, locks portrait, styles the status bar and pads the root for the navigation bar. It
 * then calls the subclass's init, subscribes to the shared event bus and registers the result
 * launcher. Back presses, the title bar's left button and the default event handling all end in
 * leftClick or dialogDismiss, so overriding those changes every path that uses them. The single
 * loading dialog and the eventSub disposable are shared state that onDestroy releases. Subclasses
 * supply setLayout and init and may override the hook methods.
 */
package com.renvivel.base.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.renvivel.base.data.Constants;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.StatusBarUtil;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.widget.LoadingDialog;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("CheckResult")
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Fully qualified name of the runtime subclass, used as the log tag.
     */
    protected String TAG = getClass().getName();
    /**
     * Set to this in onCreate before init, so subclasses and lambdas can use it as the activity
     * context from init onward.
     */
    protected BaseActivity<T> act;
    /**
     * Assigned by onEvent and again by setTitle's click subscriptions; unSubscribeEvent disposes
     * whatever it holds at that moment.
     */
    protected Disposable eventSub;
    protected LoadingDialog dialog;

    /**
     * Registered in onCreate only after init has returned, so it is null while init runs and
     * startForResult must not be called from init.
     */
    private ActivityResultLauncher<Intent> launcher;

    protected T binding;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before navigateSet, which attaches its
        // insets listener to the binding's root.
        binding = setLayout();
        setContentView(binding.getRoot());
        lockScreen();
        act = this;
        StatusBarUtil.hideStatusBar(this);
        StatusBarUtil.setTextColor(this, isDarkMode());
        navigateSet();
        // init runs before the event subscription and launcher registration below, so
        // startForResult is not yet usable inside it.
        init(savedInstanceState);
        onEvent();
        // Registration happens during onCreate, before the activity is started, as the activity
        // result API requires; results are passed to onResult.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onResult);
        // The callback is enabled from the start, so every system back press goes to leftClick
        // instead of the default handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                leftClick();
            }
        });
    }

    /**
     * 适配导航栏
     */
    private void navigateSet() {
        // Only the bottom system-bar inset becomes padding, keeping content above the navigation
        // bar; top padding stays zero and title layouts reserve that space with setStatusHigh. The
        // insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, 0, 0, systemBars.bottom);
            return insets;
        });
    }

    /**
     * 改变状态栏文字颜色
     *
     * @return 是否为深色模式
     */
    protected boolean isDarkMode() {
        // Read once in onCreate, so an override takes effect only when the activity is created.
        return false;
    }

    /**
     * 代替startActivityForResult
     */
    protected void startForResult(Intent intent) {
        // Usable only after onCreate has registered the launcher; the result arrives in onResult.
        launcher.launch(intent);
    }

    /**
     * Default only logs; subclasses override it to read the result code and data intent.
     */
    protected void onResult(ActivityResult result) {
        Log.d(TAG, "onResult: " + result);
    }

    /**
     * 屏幕方向控制
     */
    protected void lockScreen() {
        // The orientation is set only when it differs, so an activity that is already portrait
        // makes no redundant request; subclasses override the method to allow other orientations.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 初始化view
     *
     * @param savedInstanceState 旧的状态缓存
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 当左键按下调用
     */
    protected void leftClick() {
        // Also the back-press handler, so an override changes both the title bar's left button and
        // system back.
        closeKeyboard();
        finish();
    }

    /**
     * 取消rx事件监听
     */
    protected void unSubscribeEvent() {
        if (eventSub != null && !eventSub.isDisposed()) {
            eventSub.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here and dismissing the loading dialog keep the bus subscription and the
        // dialog window from outliving the activity.
        unSubscribeEvent();
        dialogDismiss();
    }

    /**
     * 事件监听
     */
    private void onEvent() {
        // Events are delivered on the main thread, so onMainEvent can touch views and dialogs
        // directly; errors in the stream are only logged.
        eventSub = RxBus.getDefault()
                .toObservable(MyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMainEvent, throwable -> Logger.e("BaseActivity", throwable.toString()));
    }

    protected void onMainEvent(MyEvent event) {
        // Only RUN_EXCEPTION_EVENT has default handling: the loading dialog is closed and the
        // event's message shown as a toast. Other ids are logged, and subclasses can override and
        // call super for ids they do not handle.
        switch (event.getBusId()) {
            case Constants.RUN_EXCEPTION_EVENT : {
                dialogDismiss();
                ToastUtil.show(act, event.getMsg());
                break;
            }
            default : {
                Logger.i(TAG, "Not known event" + event);
                break;
            }
        }

    }

    /**
     * 设置布局文件
     */
    protected abstract T setLayout();

    /**
     * 显示加载框
     * @param text 文字
     */
    protected void loading(String text) {
        // A second call while a dialog exists does nothing; this overload keeps LoadingDialog's
        // default cancelable settings.
        if (dialog == null && PublicUtil.isActivityAvailable(act)) {
            dialog = new LoadingDialog(this);
            dialog.setLoadingText(text);
            dialog.show();
        }
    }

    protected void loading(String text, boolean cancelAble) {
        // Same single-dialog rule as loading(String), but also applies the cancelable flag.
        if (dialog == null && PublicUtil.isActivityAvailable(act)) {
            dialog = new LoadingDialog(this);
            dialog.setCancelable(cancelAble);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLoadingText(text);
            dialog.show();
        }
    }

    /**
     * 取消加载框
     */
    protected void dialogDismiss() {
        // The reference is cleared also when the dialog is no longer showing (cancelled with
        // back), so a later loading call shows a new one.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions dispatches the results back to onPermissionsGranted and
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty by default; subclasses override this and onPermissionsDenied to react to the outcome
     * of a request.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 显示对话框
     *
     * @param msg  提示文字
     * @param view 确认后回调的view，间接判断选择了确认
     */
    protected void showDialog(String msg, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        // The lambda's dialog parameter is the alert dialog, shadowing the loading dialog field;
        // confirming passes the given view to dialogPositive before the alert closes, while cancel
        // only closes it.
        builder.setPositiveButton("确认", (dialog, which) -> {
            dialogPositive(view);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Hook for the confirm button of showDialog; the view argument lets one override tell several
     * dialogs apart.
     */
    protected void dialogPositive(View view) {
    }

    protected void closeKeyboard() {
        // peekDecorView returns null if the window's decor has not been created yet, in which case
        // nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public Resources getResources() {
        // Every lookup through this activity overwrites the resources' configuration with a
        // default Configuration, so values such as the system font scale are replaced by their
        // defaults before resources are read.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 缩放状态栏并显示
     * @param view 状态栏view
     */
    protected void setStatusHigh(View view) {
        // The view's parent must be a LinearLayout or the cast throws ClassCastException; the
        // view's height becomes the status bar height and it is made visible.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(act);
        view.setVisibility(View.VISIBLE);
        view.setLayoutParams(params);
    }

    /**
     * 设置标题栏
     * @param title 标题文字
     * @param center 中间标题view
     * @param left 左侧按钮
     * @param bg 状态栏
     * @param right 右侧按钮
     */
    protected void setTitle(String title, TextView center, ImageView left, View bg, View right) {
        // Only center is required; a null bg, left or right skips that part, and the left and
        // right views are made visible only when given.
        if (bg != null) {
            setStatusHigh(bg);
        }
        center.setText(title);
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            // Clicks are observed through RxView and the subscription is stored in eventSub;
            // left-button clicks share leftClick with system back.
            eventSub = RxView.clicks(left).subscribe(unit -> leftClick());
        }
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            eventSub = RxView.clicks(right).subscribe(unit -> rightClick());
        }
    }

    /**
     * 设置标题栏
     * @see BaseActivity#setTitle(String, TextView, ImageView, View, View)
     */
    protected void setTitle(String title, TextView center, ImageView left, View bg) {
        // Shows the left button but no right button.
        setTitle(title, center, left, bg, null);
    }

    /**
     * 设置标题栏
     * @see BaseActivity#setTitle(String, TextView, ImageView, View, View)
     */
    protected void setTitle(String title, TextView center, View bg) {
        // Sets only the title text and the status spacer; neither button is shown.
        setTitle(title, center, null, bg, null);
    }

    /**
     * Empty hook called when the right title button is clicked.
     */
    protected void rightClick() {}
}
