/*
 * Shows one feedback record named by the "id" intent extra, fetching it when the screen starts,
 * and offers image preview and deletion. loadDetail fetches the record and hands it to bindDetail.
 * bindDetail fills the views and stores previewImageUrl, which previewImage reads, so tapping the
 * image before the detail arrives does nothing. feedbackId is used by both the detail and the
 * delete request.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.ImageUtil;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityFeedbackDetailBinding;
import com.renvivel.eduapp.model.FeedbackRecord;
import com.renvivel.eduapp.util.GlideEngine;
import com.renvivel.eduapp.util.TokenUtil;
import com.jakewharton.rxbinding4.view.RxView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FeedbackDetailActivity extends BaseActivity<ActivityFeedbackDetailBinding> {

    /**
     * Set from the "id" extra that the list screen puts in the intent; both network calls use it
     * unchanged.
     */
    private String feedbackId;
    /**
     * Full URL of the record's photo, or null when the record has none or no detail has been bound
     * yet.
     */
    private String previewImageUrl;

    @Override
    protected ActivityFeedbackDetailBinding setLayout() {
        return ActivityFeedbackDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        feedbackId = getIntent().getStringExtra("id");
        setTitle("反馈详情", binding.header.title, binding.header.left, binding.header.statusBar, binding.header.rightText);
        binding.header.rightText.setText("删除");

        // Deletion starts directly on the header tap with no confirmation step; the one-second
        // throttle only stops repeated requests from rapid taps.
        eventSub = RxView.clicks(binding.header.rightText)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(unit -> deleteFeedback());
        eventSub = RxView.clicks(binding.feedbackDetailImage)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(unit -> previewImage());

        loadDetail();
    }

    private void loadDetail() {
        loading("加载中...");
        NetUtil.lobby(act)
                .feedbackDetail(feedbackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<FeedbackRecord>>(TAG) {
                    @Override
                    public void onNextReal(Root<FeedbackRecord> root) {
                        dialogDismiss();
                        // On a failed reply the views stay unbound and previewImageUrl stays null.
                        if (root.getErrorCode() != RootStatus.SUCCESS.getCode()) {
                            ToastUtil.show(act, root.getMessage());
                            return;
                        }
                        bindDetail(root.getData());
                    }
                });
    }

    private void bindDetail(FeedbackRecord record) {
        binding.feedbackDetailTime.setText(record.getDisplayCreateTime());
        binding.feedbackDetailStatus.setText(record.getDisplayStatus());
        binding.feedbackDetailContent.setText(record.getDisplayContent());
        // Cleared first so a record without a photo cannot keep an older URL for preview.
        previewImageUrl = null;
        if (!TextUtils.isEmpty(record.getDisplayPhoto())) {
            previewImageUrl = NetUtil.getImageUrl(record.getDisplayPhoto());
            // The image is loaded with the access token, and previewImage later uses the same URL.
            ImageUtil.glideLoadIcon(act, previewImageUrl, TokenUtil.getAccessToken(act),
                    binding.feedbackDetailImage);
        }
        // With no reply, the whole reply block is hidden and the reply user and time are not
        // filled.
        if (record.getReplyContent() == null || record.getReplyContent().isEmpty()) {
            binding.feedbackReplyLayout.setVisibility(View.GONE);
            return;
        }

        binding.feedbackReplyLayout.setVisibility(View.VISIBLE);
        String replyUser = record.getDisplayReplyUsername();
        // An empty reply username hides that row, while the reply time and text are still shown.
        if (!replyUser.isEmpty()) {
            binding.feedbackReplyUser.setVisibility(View.VISIBLE);
            binding.feedbackReplyUser.setText("回复人：" + replyUser);
        } else {
            binding.feedbackReplyUser.setVisibility(View.GONE);
        }
        binding.feedbackReplyTime.setText("回复时间：" + record.getDisplayUpdatedTime());
        binding.feedbackDetailReply.setText(record.getDisplayReplyContent());
    }

    private void previewImage() {
        // Nothing to preview when the record had no photo or the detail has not loaded.
        if (TextUtils.isEmpty(previewImageUrl)) return;
        ArrayList<LocalMedia> images = new ArrayList<>();
        // The remote URL is wrapped as a LocalMedia so the picker's preview can show it; index 0
        // is its only item.
        images.add(LocalMedia.generateHttpAsLocalMedia(previewImageUrl));
        PictureSelector.create(act)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(0, false, images);
    }

    private void deleteFeedback() {
        loading("删除中...");
        NetUtil.lobby(act)
                .deleteFeed(feedbackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<String>>(TAG) {
                    @Override
                    public void onNextReal(Root<String> root) {
                        dialogDismiss();
                        ToastUtil.show(act, root.getMessage());
                        // Closing on success returns to the list, which reloads from page 1 in
                        // onResume because it set needRefreshOnResume before opening this screen.
                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            finish();
                        }
                    }
                });
    }
}
