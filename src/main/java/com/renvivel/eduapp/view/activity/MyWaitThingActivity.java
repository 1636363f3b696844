/*
 * Placeholder screen for the user's pending tasks; it only sets the header title and back,
 * status-bar views on a bound layout.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;

import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.databinding.ActivityMyWaitThingBinding;

/**
 * 我的待办事项
 */
public class MyWaitThingActivity extends BaseActivity<ActivityMyWaitThingBinding> {


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的待办", binding.header.title, binding.header.left, binding.header.statusBar);
    }

    @Override
    protected ActivityMyWaitThingBinding setLayout() {
        return ActivityMyWaitThingBinding.inflate(this.getLayoutInflater());
    }

}
