/*
 * Placeholder screen for the campus card; it only sets the header title and back, status-bar views
 * on a bound layout.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;

import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.databinding.ActivityMyCardBinding;

/**
 * 我的校园卡
 */
public class MyCardActivity extends BaseActivity<ActivityMyCardBinding> {


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("校园卡", binding.header.title, binding.header.left, binding.header.statusBar);
    }

    @Override
    protected ActivityMyCardBinding setLayout() {
        return ActivityMyCardBinding.inflate(this.getLayoutInflater());
    }

}
