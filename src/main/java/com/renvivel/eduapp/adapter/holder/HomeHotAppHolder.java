/*
 * Shows a grid of hot apps on the home screen and refills it from the network each time the holder
 * is bound. The constructor binds the views, makes the more button post an RxBus event, and
 * attaches a MainAppAdapter built over dataList. loadHotApps requests on an io thread, handles the
 * reply on the main thread, and merges the app lists of every returned type into dataList before
 * notifying the adapter. A failed reply shows the server message as a toast.
 */
package com.renvivel.eduapp.adapter.holder;

import android.content.Context;
import android.view.View;

import com.renvivel.base.adapter.BaseHolder;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.RootList;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.eduapp.adapter.MainAppAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.databinding.ItemFgMainHotappBinding;
import com.renvivel.eduapp.model.AppModel;
import com.renvivel.eduapp.model.AppTypeModel;
import com.renvivel.eduapp.model.LayoutModel;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeHotAppHolder extends BaseHolder<LayoutModel> {
    ItemFgMainHotappBinding binding;
    private final MainAppAdapter adapter;

    /**
     * Given to the adapter once in the constructor and only refilled in place afterwards, with
     * notifyDataSetChanged after each refill.
     */
    private final List<AppModel> dataList = new ArrayList<>();

    public HomeHotAppHolder(View convertView, Context ctx) {
        super(convertView, ctx);

        binding = ItemFgMainHotappBinding.bind(convertView);
        // "More" button asks the main screen to switch tabs
        eventSub = RxView
                .clicks(binding.appMore)
                .subscribe(action -> {
                    RxBus.getDefault().post(new MyEvent(EventConstant.MORE_APP, 1));
                });

        adapter = new MainAppAdapter(dataList, ctx);

        binding.gridView.setAdapter(adapter);
    }

    @Override
    public void onBind(LayoutModel item) {
        // The item is not read, and every bind starts a new request.
        loadHotApps();
    }

    private void loadHotApps() {
        NetUtil
                .lobby(ctx)
                .hotApp("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<RootList<AppTypeModel>>("MainFragment.hotApp") {
                    @Override
                    public void onNextReal(RootList<AppTypeModel> listModel) {
                        if (listModel.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            // Cleared only on a success code, so an error reply leaves the
                            // previous grid showing.
                            dataList.clear();
                            // The apps of all types are shown together in one grid.
                            for (AppTypeModel type : listModel.getData()) {
                                // Types with a null app list are skipped, so types holding 3 apps,
                                // null and 2 apps give a grid of 5.
                                if (type.getAppList() != null) dataList.addAll(type.getAppList());
                            }
                            // Runs on the main thread because of observeOn, which adapter updates
                            // need.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(ctx, listModel.getMessage());
                        }
                    }
                });
    }
}
