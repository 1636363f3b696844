/*
 * Placeholder screen for the user's applications; it only sets the header title and back,
 * status-bar views on a bound layout.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;

import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.databinding.ActivityMyApplyBinding;

/**
 * 我的申请
 */
public class MyApplyActivity extends BaseActivity<ActivityMyApplyBinding> {


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的申请", binding.header.title, binding.header.left, binding.header.statusBar);
    }

    @Override
    protected ActivityMyApplyBinding setLayout() {
        return ActivityMyApplyBinding.inflate(this.getLayoutInflater());
    }

}
