/*
 * Shows the address entries of one department. init reads deptName, type and deptId from the
 * starting intent, sets the title, binds an AddressDetailAdapter over dataList and calls loadData
 * once. The request runs on the io scheduler and its result is handled on the main thread, where
 * the list is refilled or an empty notice replaces it.
 */
package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.RootList;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.adapter.AddressDetailAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityAddressDetailBinding;
import com.renvivel.eduapp.model.DeptAddress;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressDetailActivity extends BaseActivity<ActivityAddressDetailBinding> {
    /**
     * Final and handed to the adapter, so a reload clears and refills this one instance instead of
     * creating a new list.
     */
    private final List<DeptAddress> dataList = new ArrayList<>();
    private AddressDetailAdapter adapter;
    private String type;
    private String deptId;

    @Override
    protected void init(Bundle bundle) {
        Intent intent = getIntent();
        String deptName = intent.getStringExtra("deptName");
        // type goes both to the adapter and, with deptId, to the request in loadData.
        type = intent.getStringExtra("type");
        deptId = intent.getStringExtra("deptId");

        setTitle(deptName, binding.header.title, binding.header.left, binding.header.statusBar);
        adapter = new AddressDetailAdapter(dataList, act);
        adapter.setType(type);
        binding.addressDetailList.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        NetUtil.lobby(act).addressDetail(deptId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<RootList<DeptAddress>>(TAG) {
                    @Override
                    public void onNextReal(RootList<DeptAddress> deptAddressRootList) {
                        if (deptAddressRootList.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            dataList.clear();
                            // An empty result hides the list and shows the notice instead of
                            // drawing an empty list.
                            if(deptAddressRootList.getData().isEmpty()) {
                                binding.addressDetailList.setVisibility(View.GONE);
                                binding.emptyNotice.setVisibility(View.VISIBLE);
                            }else {
                                dataList.addAll(deptAddressRootList.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a non-success code only the server's message is shown, and the
                            // list keeps what it had.
                            ToastUtil.show(act, deptAddressRootList.getMessage());
                        }

                    }
                });
    }

    @Override
    protected ActivityAddressDetailBinding setLayout() {
        return ActivityAddressDetailBinding.inflate(getLayoutInflater());
    }
}
