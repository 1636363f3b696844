/*
 * Lists AI models. init binds a MyAiListAdapter over list, and getAiList fetches the models off
 * the main thread. On the main thread it then replaces the list contents and refreshes the
 * adapter, or shows the server's message when the error code is not success.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.RootList;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.adapter.MyAiListAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityAiModelBinding;
import com.renvivel.eduapp.model.AiModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AiActivity extends BaseActivity<ActivityAiModelBinding> {
    /**
     * Final and handed to the adapter, so each update clears and refills this one instance.
     */
    private final List<AiModel> list = new ArrayList<>();
    private MyAiListAdapter adapter;


    @Override
    protected void init(Bundle bundle) {
        setTitle("AI大模型",
                binding.header.title, binding.header.left, binding.header.statusBar, binding.header.rightText);

        adapter = new MyAiListAdapter(list, act);
        adapter.setType(1);
        binding.aiList.setAdapter(adapter);

        getAiList();

    }

    @Override
    protected ActivityAiModelBinding setLayout() {
        return ActivityAiModelBinding.inflate(getLayoutInflater());
    }

    private void getAiList() {
        NetUtil.lobby(act).aiList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<RootList<AiModel>>(TAG) {
                    @Override
                    public void onNextReal(RootList<AiModel> aiModelRootList) {
                        if (aiModelRootList.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            // Clearing before addAll replaces the old entries instead of appending
                            // to them; on an error code the old entries stay shown.
                            list.clear();
                            list.addAll(aiModelRootList.getData());
                            adapter.notifyDataSetChanged();
                        } else ToastUtil.show(act, aiModelRootList.getMessage());
                    }
                });
    }
}
