/*
 * Holds the account and password fields of a login form. It pre-fills the account saved in user
 * data under ACCOUNT. Getters hand a host the current field text, or an empty string when the
 * fragment has no view yet.
 */
package com.renvivel.eduapp.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.databinding.FragmentPasswordBinding;

public class PasswordLoginFragment extends BaseFragment<FragmentPasswordBinding> {

    @Override
    protected FragmentPasswordBinding setLayout(LayoutInflater layoutInflater, ViewGroup parent) {
        return FragmentPasswordBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String account = PublicUtil.getUserData(ctx, "ACCOUNT");
        // A missing or empty saved account leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(account)) {
            binding.account.setText(account);
        }
    }

    public static PasswordLoginFragment newInstance() {
        return new PasswordLoginFragment();
    }

    /**
     * Returns the typed account, or an empty string if the view is not ready or the field has no
     * text.
     */
    public String getAccount() {
        if (isViewNoReady()) {
            return "";
        }
        Editable editable = binding.account.getText();
        return editable == null ? "" : editable.toString();
    }

    /**
     * Behaves like getAccount, but reads the password field.
     */
    public String getPassword() {
        if (isViewNoReady()) {
            return "";
        }
        Editable editable = binding.password.getText();
        return editable == null ? "" : editable.toString();
    }

    private boolean isViewNoReady() {
        return !isAdded() || getView() == null || binding == null;
    }
}
