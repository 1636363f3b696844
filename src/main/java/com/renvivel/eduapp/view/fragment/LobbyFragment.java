/*
 * Shows a vertical list of AppTypeModel items fetched from the network. On init the list is first
 * filled from a JSON cache in user data, then a request is sent. A successful reply replaces the
 * list and rewrites the cache. The loading flag allows only one request at a time, and the loading
 * view appears only while the list is empty, so cached rows stay visible during the refresh.
 */
package com.renvivel.eduapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.RootList;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.adapter.LobbyRecycleViewAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.SpacesItemDecoration;
import com.renvivel.eduapp.databinding.FragmentHallBinding;
import com.renvivel.eduapp.model.AppTypeModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LobbyFragment extends BaseFragment<FragmentHallBinding> {

    private static final String HOT_APP_CACHE = "HOT_APP_CACHE";

    /**
     * Given to the adapter in init and afterwards only cleared and refilled in place.
     */
    private final List<AppTypeModel> dataList = new ArrayList<>();
    private LobbyRecycleViewAdapter adapter;
    /**
     * True from sending the request until a reply or an error comes back; a second loadData call
     * in that time does nothing.
     */
    private boolean loading;
    /**
     * Set only on a successful reply, so a failed load is retried the next time init runs.
     */
    private boolean firstLoadDone;

    @Override
    protected FragmentHallBinding setLayout(LayoutInflater inflater, ViewGroup container) {
        return FragmentHallBinding.inflate(inflater,container,false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("服务大厅",binding.header.title,binding.header.statusBar);



        adapter=new LobbyRecycleViewAdapter();
        adapter.setDataList(dataList);

        LinearLayoutManager manager=new LinearLayoutManager(ctx, RecyclerView.VERTICAL,false);
        binding.appList.setLayoutManager(manager);
        binding.appList.setAdapter(adapter);

        binding.appList.addItemDecoration(new SpacesItemDecoration(40));

        // The cache is loaded first so that showLoading(true) sees a non-empty list and keeps the
        // loading view hidden.
        loadCachedData();
        if (!firstLoadDone) {
            loadData();
        }
    }


    private void loadData() {
        if (loading) return;

        loading = true;
        showLoading(true);
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views and the list are touched.
        eventSub= NetUtil.lobby(ctx).hotApp("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<RootList<AppTypeModel>>(TAG) {
                    @Override
                    public void onNextReal(RootList<AppTypeModel> rootList) {
                        // loading is reset on any reply here and on a failed request in onError.
                        loading = false;
                        showLoading(false);
                        // On a non-success code the toast shows the server message, and the
                        // current list, possibly from the cache, is left as it was.
                        if (rootList.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            dataList.clear();
                            dataList.addAll(rootList.getData());
                            adapter.notifyDataSetChanged();
                            // The same data is saved as the cache that loadCachedData reads on the
                            // next init.
                            PublicUtil.saveUserData(ctx, HOT_APP_CACHE, JSON.toJSONString(rootList.getData()));
                            firstLoadDone = true;
                        } else {
                            ToastUtil.show(ctx, rootList.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading = false;
                        showLoading(false);
                    }
                });
    }

    private void showLoading(boolean show) {
        if (binding == null) return;
        // Shown only while loading with nothing to display.
        binding.loadingContainer.setVisibility(show && dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }


    public static LobbyFragment newInstance(){
        Bundle bundle=new Bundle();
        LobbyFragment fragment=new LobbyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadCachedData() {
        String json = PublicUtil.getUserData(ctx, HOT_APP_CACHE);
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        List<AppTypeModel> cachedList = JSON.parseArray(json, AppTypeModel.class);
        // An empty or unparseable cache leaves the list untouched, and the network load fills it.
        if (cachedList == null || cachedList.isEmpty()) {
            return;
        }
        dataList.clear();
        dataList.addAll(cachedList);
        adapter.notifyDataSetChanged();
    }
}
