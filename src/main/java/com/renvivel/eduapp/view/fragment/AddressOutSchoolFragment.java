/*
 * Fetches the out-of-school department list (request type "1") and shows it through
 * MailListAdapter. init sets the adapter's type before attaching it, then calls loadData. The
 * response is applied on the main thread. On success, dataList is cleared and refilled in place
 * and the adapter notified; on any other code, the server message is shown as a toast and the old
 * rows stay.
 */
package com.renvivel.eduapp.view.fragment;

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
import com.renvivel.eduapp.adapter.MailListAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.FragmentOutSchoolBinding;
import com.renvivel.eduapp.model.DeptInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Lists out-of-school departments (type "1"). Unlike the in-school list, the fragment sets no item
 * click; a tapped sub-department opens its contacts through MailListAdapter.
 */
public class AddressOutSchoolFragment extends BaseFragment<FragmentOutSchoolBinding> {

    private MailListAdapter adapter;
    /**
     * The same instance is given to the adapter in init and refilled in place by loadData, never
     * reassigned.
     */
    private final List<DeptInfo> dataList = new ArrayList<>();

    @Override
    protected FragmentOutSchoolBinding setLayout(LayoutInflater inflater, ViewGroup container) {
        return FragmentOutSchoolBinding.inflate(inflater, container, false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        adapter = new MailListAdapter(ctx, dataList);
        // A tapped department opens its contacts in the out-of-school book.
        adapter.setType("1");
        binding.addressOutList.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        // The work runs on Schedulers.io() and the result is observed on the main thread, so the
        // list and adapter are only touched on the UI thread. The subscription is held in
        // eventSub.
        eventSub = NetUtil.lobby(ctx).addressList("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<RootList<DeptInfo>>(TAG) {
                    @Override
                    public void onNextReal(RootList<DeptInfo> deptInfoRootList) {
                        Log.d(TAG, "onNext: =======>" + JSON.toJSONString(deptInfoRootList));
                        // Any error code other than SUCCESS keeps the previously shown departments
                        // unchanged.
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
     * Sets an empty arguments Bundle, as this fragment needs no parameters.
     */
    public static AddressOutSchoolFragment newInstance() {
        Bundle args = new Bundle();
        AddressOutSchoolFragment fragment = new AddressOutSchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
