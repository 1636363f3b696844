/*
 * Home-screen list item that shows the OA panel: shortcut buttons, unread counts for two OA work
 * queues, and entries to the school card pay and identity pages. The constructor sizes the
 * status-bar spacer and wires each button through an RxView click stream; a button either opens
 * GeneralWebActivity with a title and URL, opens the scanner, or shows a toast. onBind records
 * whether the item is for STAFF, fetches OA counts for staff, and keeps the first SchoolCard from
 * the item data. The counts fetch stores the two queue URLs that the receive and together buttons
 * need, so before a successful reply those buttons only toast. onAdapterEvent re-runs the fetch
 * for staff items on the refresh event.
 */
package com.renvivel.eduapp.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.adapter.BaseHolder;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.MyUnSubscribeListener;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.StatusBarUtil;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.databinding.ItemFgMainOaBinding;
import com.renvivel.eduapp.model.LayoutModel;
import com.renvivel.eduapp.model.OAModel;
import com.renvivel.eduapp.model.SchoolCard;
import com.renvivel.eduapp.util.BadgeUtils;
import com.renvivel.eduapp.view.activity.GeneralWebActivity;
import com.renvivel.eduapp.view.activity.ScanQrCodeActivity;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class HomeOAHolder extends BaseHolder<LayoutModel> implements MyUnSubscribeListener {

    private final ItemFgMainOaBinding binding;
    private boolean oaLoading;
    /**
     * Set by onBind to STAFF or to empty; onAdapterEvent reads it to decide whether a refresh
     * event should fetch again.
     */
    private String dataType = "";
    /**
     * Both URLs come only from a successful oaInfo reply; while one is null or empty, its button
     * shows a no-permission toast instead of opening a page.
     */
    private String oaReceiveUrl;
    private String oaTogetherUrl;
    /**
     * First card parsed from the bound item's data list; reset to null on every bind.
     */
    private SchoolCard schoolCard;

    public HomeOAHolder(View view, Context context) {
        super(view, context);
        binding = ItemFgMainOaBinding.bind(view);

        setStatusHigh(binding.statusBar, context);
        // The more button uses oaReceiveUrl only as a permission check; the page it opens is the
        // fixed OA home address, not that URL.
        eventSub = RxView.clicks(binding.oaMore).subscribe(unit -> {
            if (TextUtils.isEmpty(oaReceiveUrl)) {
                ToastUtil.show(context, "暂无权限使用");
                return;
            }
            Intent intent = new Intent(context, GeneralWebActivity.class);
            intent.putExtra("URL", "https://portal.campus.example/gate/lobby/api/oa/home?access_token=${access_token}");
            intent.putExtra("TITLE", "OA办公");
            context.startActivity(intent);
        });
        eventSub = RxView.clicks(binding.oaReceive).subscribe(unit -> openWebPage("公文", oaReceiveUrl));
        eventSub = RxView.clicks(binding.oaTogether).subscribe(unit -> openWebPage("协同", oaTogetherUrl));
        eventSub = RxView.clicks(binding.scan).subscribe(unit -> {
            Intent intent = new Intent(context, ScanQrCodeActivity.class);
            context.startActivity(intent);
        });
        eventSub = RxView.clicks(binding.nfc).subscribe(unit -> ToastUtil.show(context, "暂未开放"));
        eventSub = RxView.clicks(binding.pay).subscribe(unit -> openSchoolCardPage(true));
        eventSub = RxView.clicks(binding.identity).subscribe(unit -> openSchoolCardPage(false));
    }

    /**
     * Shared by the receive and together buttons. An empty URL, which is the state until
     * loadOAInfo succeeds, gives a toast instead of a page.
     */
    private void openWebPage(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(ctx, "暂无权限使用");
            return;
        }
        Intent intent = new Intent(ctx, GeneralWebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        ctx.startActivity(intent);
    }

    /**
     * isPay picks the pay URL and pay title, otherwise the identity URL and title. A missing card
     * and an empty chosen URL both end in the same not-yet-open toast.
     */
    private void openSchoolCardPage(boolean isPay) {
        if (schoolCard == null) {
            ToastUtil.show(ctx, "即将开放");
            return;
        }
        String url = isPay ? schoolCard.getPayUrl() : schoolCard.getIdentityUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(ctx, "即将开放");
            return;
        }
        Intent intent = new Intent(ctx, GeneralWebActivity.class);
        intent.putExtra("TITLE", isPay ? "付款码" : "认证码");
        intent.putExtra("URL", url);
        ctx.startActivity(intent);
    }

    /**
     * The oaLoading guard drops overlapping requests. It is cleared on a reply and on a failed
     * request.
     */
    private void loadOAInfo() {
        if (oaLoading) {
            return;
        }
        oaLoading = true;
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because the reply handler writes to the bound views.
        eventSub = NetUtil.lobby(ctx)
                .oaInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<Root<OAModel>>(TAG) {
                    @Override
                    public void onNextReal(Root<OAModel> root) {
                        oaLoading = false;
                        // Each count badge is shown only when its count is above zero, and
                        // BadgeUtils gets the sum. For example, work 3 and coordinate 0 show 3 on
                        // the receive badge, hide the together badge and pass 3 to BadgeUtils. A
                        // non-success code keeps the old URLs and toasts the server message.
                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            OAModel model = root.getData();
                            binding.oaReceiveNum.setVisibility(model.getWork() > 0 ? View.VISIBLE : View.GONE);
                            binding.oaTogetherNum.setVisibility(model.getCoordinate() > 0 ? View.VISIBLE : View.GONE);
                            if (model.getWork() > 0) {
                                binding.oaReceiveNum.setText(String.valueOf(model.getWork()));
                            }
                            if (model.getCoordinate() > 0) {
                                binding.oaTogetherNum.setText(String.valueOf(model.getCoordinate()));
                            }
                            BadgeUtils.setCount(model.getWork() + model.getCoordinate(), ctx);
                            oaReceiveUrl = model.getWorkUrl();
                            oaTogetherUrl = model.getCoordinateUrl();
                        } else {
                            ToastUtil.show(ctx, root.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        oaLoading = false;
                    }
                });
    }

    protected void setStatusHigh(View statusBar, Context context) {
        // The cast needs the spacer to sit inside a LinearLayout, otherwise it throws
        // ClassCastException. Its height is set to the device status-bar height so the content
        // starts below the bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(context);
        statusBar.setVisibility(View.VISIBLE);
        statusBar.setLayoutParams(params);
    }

    @Override
    public void onBind(LayoutModel model) {
        // Cleared first, so a holder reused for an item without card data does not keep the
        // previous item's card.
        schoolCard = null;
        if (TextUtils.equals("STAFF", model.getType())) {
            dataType = "STAFF";
            loadOAInfo();
        } else {
            dataType = "";
        }
        if (!CollectionUtil.isEmpty(model.getDataList())) {
            // The data list is serialised back to JSON and parsed as SchoolCard, so its elements
            // become SchoolCard objects whatever type they were stored as; only the first is kept.
            List<SchoolCard> schoolCardList = JSON.parseArray(JSON.toJSONString(model.getDataList()), SchoolCard.class);
            if (!schoolCardList.isEmpty()) {
                schoolCard = schoolCardList.get(0);
            }
        }
    }

    @Override
    protected void onAdapterEvent(MyEvent event) {
        // Only staff items react to the refresh event, because other items never load OA data. The
        // loading guard still drops the call while a fetch is in flight.
        if (event.getBusId() == EventConstant.EVENT_REFRESH_OA_WAIT && TextUtils.equals("STAFF", dataType)) {
            loadOAInfo();
        }
    }

    @Override
    public void onUnsubscribe() {
        unSubscribe();
    }
}
