/*
 * Shows one contact book, chosen by the "type" argument, as an expandable list filled from the
 * address list request. init reads the type and binds the adapter to dataList, and onResume starts
 * the request until one response comes back with a success code. The loading flag keeps requests
 * from overlapping. A successful response replaces the list contents, or hides the list and shows
 * the empty notice when there is no data.
 */
package com.renvivel.eduapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hutool.core.util.StrUtil;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.RootList;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.adapter.MailListAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.FragmentOutSchoolBinding;
import com.renvivel.eduapp.model.DeptInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressBookFragment extends BaseFragment<FragmentOutSchoolBinding> {
    /**
     * The adapter is built around this same list instance, so responses clear and refill it in
     * place and never replace it.
     */
    private final List<DeptInfo> dataList = new ArrayList<>();
    private MailListAdapter adapter;
    private String type;
    /**
     * Set only on a success code, so an error response lets the next resume fetch again.
     */
    private boolean firstLoadDone;
    private boolean loading;

    @Override
    protected FragmentOutSchoolBinding setLayout(LayoutInflater inflater, ViewGroup container) {
        return FragmentOutSchoolBinding.inflate(inflater, container, false);
    }

    @Override
    protected void init(Bundle savedInstanceState){
        // 获取传递过来的参数
        Bundle bundle = getArguments();
        // Without arguments, type and adapter stay null, and onResume then never loads.
        if (bundle != null) {
            type = bundle.getString("type");
            adapter = new MailListAdapter(ctx, dataList);
            adapter.setType(type);
            binding.addressOutList.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume but stops fetching once a successful response has set
        // firstLoadDone.
        if (!firstLoadDone && type != null) {
            loadData(type);
        }
    }

    private void loadData(String type) {
        // A second call while a request is pending returns here, so only one request is in flight.
        if (loading) return;
        loading = true;
        showLoading(true);
        eventSub = NetUtil.lobby(ctx)
                .addressList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<RootList<DeptInfo>>(TAG) {
                    @Override
                    public void onNextReal(RootList<DeptInfo> deptInfoRootList) {
                        // The flag and spinner are reset before the view check, so a response that
                        // arrives after the view is gone still frees the next load.
                        loading = false;
                        showLoading(false);
                        if (isViewNoReady()) return;
                        if (deptInfoRootList.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            firstLoadDone = true;
                            dataList.clear();
                            // An empty result leaves dataList cleared and swaps the list for the
                            // empty notice.
                            if (deptInfoRootList.getData().isEmpty()) {
                                binding.addressOutList.setVisibility(View.GONE);
                                binding.emptyNotice.setVisibility(View.VISIBLE);
                            }else {
                                binding.addressOutList.setVisibility(View.VISIBLE);
                                binding.emptyNotice.setVisibility(View.GONE);
                                dataList.addAll(deptInfoRootList.getData());
                                // Only book "0" with exactly one group opens that group
                                // automatically; for example, a single department comes back and
                                // group 0 is expanded with no tap needed.
                                if (StrUtil.equals("0", type)) {
                                    if (deptInfoRootList.getData().size() == 1) {
                                        binding.addressOutList.expandGroup(0);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            ToastUtil.show(ctx, deptInfoRootList.getMessage());
                        }
                    }
                });
    }

    /**
     * The type goes into the arguments bundle, which init reads back under the same "type" key.
     */
    public static AddressBookFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        AddressBookFragment fragment = new AddressBookFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isViewNoReady() {
        return !isAdded() || getView() == null || binding == null;
    }

    private void showLoading(boolean show) {
        if (binding == null) return;
        // The spinner shows only while there are no rows; for example, show=true with 3 rows
        // already loaded still gives GONE.
        binding.loadingContainer.setVisibility(show && dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
