/*
 * Shows the signed-in user's profile on a "my" page and routes its menu items. `init` first fills
 * the views from a JSON copy of `UserInfoModel` kept in user data under `USER_INFO`. It then wires
 * click handlers and fetches fresh data from the network, unless a fetch has already succeeded. A
 * successful fetch overwrites the cache before updating the views, so the next `init` starts from
 * the latest data. An `UPDATE_USERINFO` bus event clears `firstLoadDone` and repeats the
 * cache-then-network sequence. The `loading` flag keeps that sequence from overlapping itself.
 */
package com.renvivel.eduapp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.ImageUtil;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.databinding.FragmentMyBinding;
import com.renvivel.eduapp.model.UserInfoModel;
import com.renvivel.eduapp.util.TextRepairUtil;
import com.renvivel.eduapp.util.TokenUtil;
import com.renvivel.eduapp.view.activity.AboutActivity;
import com.renvivel.eduapp.view.activity.ChangePwdActivity;
import com.renvivel.eduapp.view.activity.FeedBackActivity;
import com.renvivel.eduapp.view.activity.LoginActivity;
import com.renvivel.eduapp.view.activity.MyApplyActivity;
import com.renvivel.eduapp.view.activity.MyMessageActivity;
import com.renvivel.eduapp.view.activity.MyWaitThingActivity;
import com.renvivel.eduapp.view.activity.PersonInfoActivity;
import com.renvivel.eduapp.view.activity.SettingActivity;
import com.jakewharton.rxbinding4.view.RxView;
import com.tencent.upgrade.util.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PersonalFragment extends BaseFragment<FragmentMyBinding> {

    /**
     * Key written by `setUserInfo` and read by `bindCachedUserInfo`; the value is the fastjson
     * serialization of a `UserInfoModel`.
     */
    private static final String USER_INFO = "USER_INFO";

    /**
     * 是否正在请求个人信息接口，避免重复请求。
     */
    private boolean loading = false;
    /** 已通过接口成功拉取过一次个人信息。 */
    private boolean firstLoadDone = false;

    @Override
    protected FragmentMyBinding setLayout(LayoutInflater inflater, ViewGroup container) {
        return FragmentMyBinding.inflate(inflater, container, false);
    }

    /**
     * Cached data is bound before any request starts, so `showLoading` sees non-empty name or ID
     * fields and keeps the loading overlay hidden.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusHigh(binding.statusBar);
        bindCachedUserInfo();

        eventSub = RxView.clicks(binding.myLogout)
                .subscribe(v -> RxBus.getDefault().post(new MyEvent(EventConstant.LOG_OUT)));
        eventSub = RxView.clicks(binding.mySetting)
                .subscribe(v -> startActivity(new Intent(ctx, SettingActivity.class)));
        eventSub = RxView.clicks(binding.myAbout)
                .subscribe(v -> startActivity(new Intent(ctx, AboutActivity.class)));
        eventSub = RxView.clicks(binding.myChangePwd)
                .subscribe(v -> startActivity(new Intent(ctx, ChangePwdActivity.class)));
        eventSub = RxView.clicks(binding.myInfoCollect)
                .subscribe(v -> startActivity(new Intent(ctx, FeedBackActivity.class)));
        eventSub = RxView.clicks(binding.myApply)
                .subscribe(v -> startActivity(new Intent(ctx, MyApplyActivity.class)));
        eventSub = RxView.clicks(binding.myMessage)
                .subscribe(v -> startActivity(new Intent(ctx, MyMessageActivity.class)));
        eventSub = RxView.clicks(binding.myWait)
                .subscribe(v -> startActivity(new Intent(ctx, MyWaitThingActivity.class)));
        eventSub = RxView.clicks(binding.myAddCard)
                .subscribe(v -> ToastUtil.show(ctx, "暂未开放"));

        eventSub = RxView.clicks(binding.myHeadImage)
                .subscribe(v -> startActivity(new Intent(ctx, PersonInfoActivity.class)));

        // When the view is recreated after a successful fetch, only the cache is bound and no new
        // request is made.
        if (!firstLoadDone) {
            setUserInfo();
        }
    }

    /**
     * Returns at once while a request is in flight, so rapid repeated calls (for example two
     * update events) produce one request.
     */
    private void setUserInfo() {
        if (loading) return;
        loading = true;
        showLoading(true);
        eventSub = NetUtil.api(ctx)
                .userInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<Root<UserInfoModel>>(TAG) {
                    @Override
                    public void onNextReal(Root<UserInfoModel> root) {
                        // The flag and overlay are reset before the result code is checked, so a
                        // non-success response still allows a later retry.
                        loading = false;
                        showLoading(false);
                        dialogDismiss();
                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            firstLoadDone = true;
                            UserInfoModel data = root.getData();
                            // The cache is written before the binding check, so data fetched after
                            // the view is gone is still stored and shown by the next
                            // `bindCachedUserInfo`.
                            PublicUtil.saveUserData(ctx, USER_INFO, JSON.toJSONString(data));
                            if (binding == null) {
                                LogUtil.e(TAG, "personal fragment binding is null");
                                return;
                            }
                            applyUserInfo(data);
                        } else {
                            ToastUtil.show(ctx, root.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Without this reset, `loading` would stay true after a network error and
                        // every later `setUserInfo` call would return early.
                        loading = false;
                        showLoading(false);
                    }
                });
    }

    /**
     * Attaches an empty argument bundle; nothing in this class reads it.
     */
    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onMainEvent(MyEvent myEvent) {
        switch (myEvent.getBusId()) {
            case EventConstant.UPDATE_USERINFO:
                // The flag is cleared and the cached copy is rebound first, so the old data stays
                // visible until the new request completes; event IDs other than `UPDATE_USERINFO`
                // are ignored.
                firstLoadDone = false;
                bindCachedUserInfo();
                setUserInfo();
                break;
        }
    }

    /**
     * An empty cache leaves the views untouched; otherwise the stored JSON is parsed and applied.
     */
    private void bindCachedUserInfo() {
        String cache = PublicUtil.getUserData(ctx, USER_INFO);
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        UserInfoModel data = JSON.parseObject(cache, UserInfoModel.class);
        if (data != null && binding != null) {
            applyUserInfo(data);
        }
    }

    /**
     * The department is written only when non-empty, so a blank value from the server keeps
     * whatever the view showed before. Account and name are always overwritten. All three go
     * through `fixPossibleMojibake` first. The avatar is loaded from the URL that `NetUtil` builds
     * from `headImg`, with the current access token passed along.
     */
    private void applyUserInfo(UserInfoModel data) {
        if (data == null || binding == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getDeptName())) {
            binding.myDept.setText(TextRepairUtil.fixPossibleMojibake(data.getDeptName()));
        }
        binding.myIdNum.setText(TextRepairUtil.fixPossibleMojibake(data.getAccount()));
        binding.myName.setText(TextRepairUtil.fixPossibleMojibake(data.getName()));
        ImageUtil.loadHeadImg(ctx, NetUtil.getImageUrl(data.getHeadImg()), binding.myHeadImage, TokenUtil.getAccessToken(ctx));
    }

    /**
     * Example: with `loading=true`, name "" and ID "", the overlay is VISIBLE; if either field
     * already has text, for example from the cache, it is GONE; with `loading=false` it is always
     * GONE.
     */
    private void showLoading(boolean loading) {
        if (binding == null) {
            return;
        }
        binding.loadingContainer.setVisibility(
                loading && (TextUtils.isEmpty(binding.myName.getText()) && TextUtils.isEmpty(binding.myIdNum.getText()))
                        ? View.VISIBLE
                        : View.GONE
        );
    }

    /**
     * On the dialog's positive action, clears the session through `TokenUtil`, opens the login
     * screen and finishes the host activity when one is attached.
     */
    @Override
    protected void dialogPositive(View view) {
        TokenUtil.logOut(ctx);
        startActivity(new Intent(ctx, LoginActivity.class));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
