/*
 * Placeholder screen for the user's messages; it only sets the header title and back, status-bar
 * views on a bound layout.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;

import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.databinding.ActivityMyMessageBinding;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity<ActivityMyMessageBinding> {


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的消息", binding.header.title, binding.header.left, binding.header.statusBar);
    }

    @Override
    protected ActivityMyMessageBinding setLayout() {
        return ActivityMyMessageBinding.inflate(this.getLayoutInflater());
    }

}
