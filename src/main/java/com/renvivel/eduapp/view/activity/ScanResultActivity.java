/*
 * Shows the server's description of a non-login QR code and lets the user confirm it. init wires
 * both buttons and then calls loadScanHint. That method sends the scanned text to scanText and
 * fills the hint, scanId and scanType from the reply. The confirm button sends those two values
 * back through scanVerify with confirm set, and leaves the page only when that call succeeds.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityScanResultBinding;
import com.renvivel.eduapp.model.ScanBo;
import com.renvivel.eduapp.model.ScanTextVo;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ScanResultActivity extends BaseActivity<ActivityScanResultBinding> {

    /**
     * Both stay null after a failed scanText reply, so confirm keeps doing nothing for that code.
     */
    private String scanId;
    private Integer scanType;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("扫码结果", binding.header.title, binding.header.left, binding.header.statusBar);
        String scanResult = getIntent().getStringExtra("result");

        eventSub = RxView.clicks(binding.cancel).subscribe(unit ->
                leftClick()
        );

        eventSub = RxView.clicks(binding.confirm).subscribe(unit -> {
            // scanId and scanType stay null until loadScanHint returns, so an early tap does
            // nothing.
            if (TextUtils.isEmpty(scanId)) {
                return;
            }
            ScanBo bo = new ScanBo();
            bo.setScanId(scanId);
            bo.setScanType(scanType);
            bo.setConfirm(true);
            NetUtil.lobby(act).scanVerify(bo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Root<String>>(TAG) {
                        @Override
                        public void onNextReal(Root<String> stringRoot) {
                            ToastUtil.show(act, stringRoot.getMessage());
                            // The server message is shown for success and failure alike; a failure
                            // keeps the page open so the user can retry or cancel.
                            if (stringRoot.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                                leftClick();
                            }
                        }
                    });
        });

        loadScanHint(scanResult);
    }

    private void loadScanHint(String scanResult) {
        NetUtil.lobby(act).scanText(scanResult).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<ScanTextVo>>(TAG) {
                    @Override
                    public void onNextReal(Root<ScanTextVo> scanTextRoot) {
                        if (scanTextRoot.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            // A success with an empty id still shows the hint. INVISIBLE keeps the
                            // button's space in the layout, and the empty scanId also stops the
                            // confirm handler.
                            if (TextUtils.isEmpty(scanTextRoot.getData().getId())) {
                                binding.confirm.setVisibility(View.INVISIBLE);
                            }
                            binding.scanText.setText(scanTextRoot.getData().getHint());
                            scanId = scanTextRoot.getData().getId();
                            scanType = scanTextRoot.getData().getType();
                        } else {
                            // On failure the hint text is left as laid out and only the server
                            // message is toasted.
                            ToastUtil.show(act, scanTextRoot.getMessage());
                        }
                    }
                });
    }

    @Override
    protected ActivityScanResultBinding setLayout() {
        return ActivityScanResultBinding.inflate(getLayoutInflater());
    }
}
