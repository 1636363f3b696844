/*
 * Fetches the in-school department list (request type "0") and opens a detail screen for a tapped
 * department. init builds the adapter over dataList, wires the item clicks and then calls
 * loadData. The request runs on an IO thread and its result is handled on the main thread. On
 * success, dataList is refilled and the adapter refreshed; on any other code, a toast shows the
 * server message and the list keeps what it showed before.
 */
package com.renvivel.eduapp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.RootList;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.adapter.MyAddressListAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.FragmentInSchoolBinding;
import com.renvivel.eduapp.model.DeptInfo;
import com.renvivel.eduapp.view.activity.AddressDetailActivity;
import com.jakewharton.rxbinding4.widget.RxAdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AddressInSchoolFragment extends BaseFragment<FragmentInSchoolBinding> {

    private MyAddressListAdapter adapter;
    /**
     * Built once and handed to the adapter; loadData clears and refills this same instance rather
     * than assigning a new list.
     */
    private final List<DeptInfo> dataList = new ArrayList<>();

    @Override
    protected FragmentInSchoolBinding setLayout(LayoutInflater inflater, ViewGroup container) {
        return FragmentInSchoolBinding.inflate(inflater, container, false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        adapter = new MyAddressListAdapter(dataList, ctx);
        binding.addressInList.setAdapter(adapter);

        // throttleFirst keeps only the first click in each two-second window, so a quick double
        // tap opens one detail screen, not two. The extras pass the department's id and name, and
        // type "0" to match the list requested below.
        RxAdapterView.itemClicks(binding.addressInList).throttleFirst(2, TimeUnit.SECONDS).subscribe(pos -> {
            DeptInfo info = adapter.getItem(pos);
            Intent intent = new Intent(ctx, AddressDetailActivity.class);
            intent.putExtra("deptId", info.getId());
            intent.putExtra("deptName", info.getName());
            intent.putExtra("type","0");
            startActivity(intent);
        });
        loadData();
    }

    private void loadData() {
        // The subscription is kept in eventSub. observeOn(mainThread) makes sure dataList and the
        // adapter are only changed on the UI thread, after the network work on Schedulers.io().
        eventSub = NetUtil.lobby(ctx).addressList("0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<RootList<DeptInfo>>(TAG) {
                    @Override
                    public void onNextReal(RootList<DeptInfo> deptInfoRootList) {
                        Log.d(TAG, "onNext: =======>" + JSON.toJSONString(deptInfoRootList));
                        // Only the SUCCESS code replaces the data; any other code leaves the
                        // current rows and shows the message instead.
                        if (deptInfoRootList.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            dataList.clear();
                            dataList.addAll(deptInfoRootList.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(ctx, deptInfoRootList.getMessage());
                        }
                    }
                });
    }

    /**
     * The fragment takes no parameters, so the arguments Bundle is empty.
     */
    public static AddressInSchoolFragment newInstance() {
        Bundle args = new Bundle();
        AddressInSchoolFragment fragment = new AddressInSchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
