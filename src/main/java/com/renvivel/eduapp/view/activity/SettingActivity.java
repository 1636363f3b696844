/*
 * Settings screen whose only code sets the header title and inflates ActivitySettingBinding; it
 * registers no listeners and makes no network calls.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;

import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.databinding.ActivitySettingBinding;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("设置", binding.header.title, binding.header.left, binding.header.statusBar);
    }

    @Override
    protected ActivitySettingBinding setLayout() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

}
