/*
 * Lets the user write a feedback message, optionally attach one gallery image, and submit it. The
 * submit click stores the text in content. If an image was picked it first calls uploadFile, whose
 * callback passes the first returned file id on to submitFeedback. Otherwise it calls
 * submitFeedback directly with a null id. filePath is the shared state here: the picker result
 * sets it, the submit click and uploadFile read it, and a successful submission clears it and
 * restores the placeholder image.
 */
package com.renvivel.eduapp.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityFeedbackBinding;
import com.renvivel.eduapp.model.FeedbackModel;
import com.renvivel.eduapp.model.ImageUpload;
import com.renvivel.eduapp.util.GlideEngine;
import com.renvivel.eduapp.util.UploadUtil;
import com.jakewharton.rxbinding4.view.RxView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionResultCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeedBackActivity extends BaseActivity<ActivityFeedbackBinding> {

    /**
     * Text captured at the moment of the submit click; uploadFile's callback reads this field
     * later so the same text is sent once the image upload finishes.
     */
    private String content;
    /**
     * Local path of the picked image; null or empty means the feedback is sent without an image,
     * and each new pick replaces the previous one.
     */
    private String filePath;

    @Override
    protected ActivityFeedbackBinding setLayout() {

        return ActivityFeedbackBinding.inflate(getLayoutInflater());
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("意见反馈", binding.header.title, binding.header.left, binding.header.statusBar,
                binding.header.rightText);
        binding.header.rightText.setText("记录");
        // throttleFirst passes the first click and drops further clicks within one second, so a
        // quick double tap opens the record list only once.
        eventSub = RxView.clicks(binding.header.rightText)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(unit -> startActivity(new Intent(act, FeedbackListActivity.class)));
        eventSub = RxView.clicks(binding.feedbackSubmit)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // Content is read at click time, so edits made during a pending upload are not
                    // sent.
                    content = binding.feedbackText.getText();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.show(act, "请输入反馈内容");
                        return;
                    }
                    // With an image the request is two-step: upload, then submit with the returned
                    // id. Without one, the submit goes out immediately with a null id.
                    if (!TextUtils.isEmpty(filePath)) uploadFile();
                    else submitFeedback(content, null);

                });
        // Unlike the other two buttons this click is not throttled; the picker is limited to one
        // image, which onResult relies on.
        eventSub = RxView.clicks(binding.feedbackImage)
                .subscribe(unit -> PictureSelector.create(act)
                // 只选择图片
                .openGallery(SelectMimeType.ofImage())
                // 最大选择数量
                .setMaxSelectNum(1)
                // 设置图片加载引擎
                .setImageEngine(GlideEngine.createGlideEngine())
                .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                    @Override
                    public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
                        // If every requested permission is already held, the picker is told so at
                        // once; otherwise only the first entry of the array decides which path is
                        // taken.
                        if (!PermissionChecker.checkSelfPermission(fragment.requireContext(), permissionArray)) {
                            // 媒体图片权限直接请求，不弹说明框
                            if (permissionArray[0].equals(android.Manifest.permission.READ_MEDIA_IMAGES)) {
                                PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, new PermissionResultCallback() {
                                    @Override
                                    public void onGranted() {
                                        call.onCall(permissionArray, true);
                                    }

                                    @Override
                                    public void onDenied() {
                                        call.onCall(permissionArray, false);
                                    }
                                });
                                return;
                            }
                            // Any first permission other than camera is treated as storage for the
                            // explanation text.
                            String title;
                            String message;
                            if (permissionArray[0].equals(android.Manifest.permission.CAMERA)) {
                                title = "相机权限请求";
                                message = "我们需要使用相机权限以便于实现拍照";
                            } else {
                                title = "存储权限请求";
                                message = "我们需要使用存储权限以便于用户选择已有的图片上传";
                            }
                            // Every branch ends in exactly one call.onCall, so the picker always
                            // gets an answer: confirming runs the system request, and cancelling
                            // reports denial without asking the system.
                            new AlertDialog.Builder(fragment.getContext())
                                    .setTitle(title)
                                    .setMessage(message)
                                    .setPositiveButton("确定", (dialog, which) -> {
                                        PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, new PermissionResultCallback() {
                                            @Override
                                            public void onGranted() {
                                                call.onCall(permissionArray, true);
                                            }

                                            @Override
                                            public void onDenied() {
                                                call.onCall(permissionArray, false);
                                            }
                                        });
                                    })
                                    .setNegativeButton("取消", (dialog, which) -> call.onCall(permissionArray, false))
                                    .show();
                        } else {
                            call.onCall(permissionArray, true);
                        }
                    }

                    // Uses the same check as requestPermission, so both views of the permission
                    // state agree.
                    @Override
                    public boolean hasPermissions(Fragment fragment, String[] permissions) {
                        return PermissionChecker.checkSelfPermission(fragment.requireContext(), permissions);
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only one image can be selected, so the first element is the whole
                        // selection.
                        LocalMedia media = result.get(0);
                        Logger.d(TAG, "path:" + media.getRealPath());
                        // The real file path is kept rather than a content URI, because uploadFile
                        // builds a File from it.
                        filePath = media.getRealPath();
                        // 显示所选图片
                        Glide.with(act)
                                .load(new File(filePath))
                                .centerCrop()
                                .dontAnimate()
                                .into(binding.feedbackImage);
                    }

                    // Cancelling leaves any earlier selection and its preview in place.
                    @Override
                    public void onCancel() {

                    }
                })
        );
    }

    /**
     * imageId may be null; the image list is then sent empty.
     */
    private void submitFeedback(String content, String imageId) {

        // The loading dialog is dismissed in onNextReal. When called from uploadFile, it reappears
        // right after the upload's own dismiss.
        loading("提交中...");
        FeedbackModel model = new FeedbackModel();
        model.setContent(content);
        // The server always receives a list, with zero or one id.
        List<String> imgIdList = new ArrayList<>();
        if (imageId != null) {
            imgIdList.add(imageId);
        }
        model.setImageList(imgIdList);

        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // the callback can touch views.
        NetUtil.lobby(act)
                .feedback(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<String>>(TAG) {
                    @Override
                    public void onNextReal(Root<String> root) {
                        // Dismissed before the error check so the dialog closes on both success
                        // and failure.
                        dialogDismiss();

                        //handle success
                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            //清空内容
                            binding.feedbackText.cleanText();
                            // Clearing the path stops the next submit from uploading the same
                            // image again; the camera placeholder marks the slot as empty.
                            filePath = null;
                            Glide.with(act)
                                    .load(R.drawable.feed_back_camera)
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(binding.feedbackImage);
                        }
                        // The server message is shown in both outcomes; only success clears the
                        // form.
                        ToastUtil.show(act, root.getMessage());
                    }
                });
    }

    /**
     * Requires filePath to be non-empty, which the submit click checks. On a successful upload it
     * chains into submitFeedback, so the whole submission runs upload first, then feedback.
     */
    private void uploadFile() {
        loading("提交中...");
        UploadUtil.getInstance().upload(new File(filePath), new MyObserver<Root<ImageUpload>>(TAG) {
            @Override
            public void onNextReal(Root<ImageUpload> root) {
                // Dismissed before chaining; submitFeedback shows its own loading dialog again.
                dialogDismiss();

                //handle success
                if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                    ImageUpload remoteResponse = root.getData();
                    // 只取第一张图片
                    if(remoteResponse.getFileList().isEmpty()){
                        ToastUtil.show(act, "图片上传失败,请重试");
                        return;
                    }
                    String imageId = remoteResponse.getFileList().get(0).getFileId();
                    Logger.d(TAG, "onNext: " + imageId);
                    // Uses the content field captured at click time, not the current text box.
                    submitFeedback(content, imageId);
                } else {
                    ToastUtil.show(act, "图片上传失败：" + root.getMessage());
                }
            }
        }, act);
    }

}
