/*
 * Edits the signed-in user's profile from the cached "USER_INFO" JSON; the screen closes at once
 * if that JSON does not parse to a model. Tapping the avatar opens a single-image picker, and its
 * permission interceptor either requests access directly or first shows an explanation dialog. The
 * picked path is kept in filePath and previewed. Saving follows one of two paths. With a picked
 * image it uploads the image, then sends the first returned file path together with the email.
 * Without one it sends only a changed email. A successful save rewrites the cache and posts an
 * update event.
 */
package com.renvivel.eduapp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.ImageUtil;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.databinding.ActivityPersonBinding;
import com.renvivel.eduapp.model.ImageUpload;
import com.renvivel.eduapp.model.PersonInfo;
import com.renvivel.eduapp.model.UserInfoModel;
import com.renvivel.eduapp.util.GlideEngine;
import com.renvivel.eduapp.util.TokenUtil;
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
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 个人信息页面
 */
public class PersonInfoActivity extends BaseActivity<ActivityPersonBinding> {

    /**
     * The local path of the picked avatar; it stays null until the user picks an image, and
     * rightClick uses it to choose the upload path.
     */
    private String filePath;
    private Disposable selectEvent;
    /**
     * The profile parsed from the cache. It is changed in memory during saving and written back to
     * the cache only after the server accepts the update.
     */
    private UserInfoModel model;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("编辑信息", binding.header.title, binding.header.left, binding.header.statusBar, binding.header.rightText);
        binding.header.rightText.setText("保存");
        //解析本地缓存的用户个人信息
        model = JSON.parseObject(PublicUtil.getUserData(act, "USER_INFO"), UserInfoModel.class);
        if (model == null) {
            finish();
            return;
        }
        binding.personDept.setText(model.getDeptName());
        binding.personMail.setText(model.getEmail());
        binding.personName.setText(model.getName());
        binding.personPhone.setText(model.getPhone());
        // Only the value "1" maps to the first label; any other value, null included, shows the
        // second label.
        binding.personSex.setText(TextUtils.equals("1", model.getSex()) ? "男" : "女");
        if (!TextUtils.isEmpty(model.getHeadImg()))
            ImageUtil.loadHeadImg(act, NetUtil.getImageUrl(model.getHeadImg()), binding.personHead, TokenUtil.getAccessToken(act));
        // Every user type other than "STUDENT" gets the label "部门" for the department field.
        if (!TextUtils.equals("STUDENT", model.getType())) {
            binding.personDeptName.setText("部门");
        }
        //监听点击头像事件
        eventSub = RxView.clicks(binding.personHead)
                .subscribe(o -> PictureSelector.create(act)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                            @Override
                            public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
                                //如果权限尚未授予，先请求权限
                                if (!PermissionChecker.checkSelfPermission(fragment.requireContext(), permissionArray)) {
                                    //判断本次是选择图片还是拍照
                                    if (permissionArray[0].equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                                        //请求存储权限
                                        PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, new PermissionResultCallback() {
                                            @Override
                                            public void onGranted() {
                                                //同意请求
                                                call.onCall(permissionArray, true);
                                            }

                                            @Override
                                            public void onDenied() {
                                                //拒绝权限
                                                call.onCall(permissionArray, false);
                                            }
                                        });
                                    } else {
                                        String title = "";
                                        String message = "";
                                        //相机权限获取
                                        if (permissionArray[0].equals(Manifest.permission.CAMERA)) {
                                            title = "相机权限请求";
                                            message = "我们需要使用相机权限以便于实现拍照";
                                        } else {
                                            title = "存储权限请求";
                                            message = "我们需要使用存储权限以便于用户选择已有的照片上传";
                                        }
                                        new AlertDialog.Builder(fragment.getContext())
                                                .setTitle(title)
                                                .setMessage(message)
                                                .setPositiveButton("确定", (dialog, which) ->
                                                        //请求权限
                                                        PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, new PermissionResultCallback() {
                                                            @Override
                                                            public void onGranted() {
                                                                call.onCall(permissionArray, true);
                                                            }

                                                            @Override
                                                            public void onDenied() {
                                                                call.onCall(permissionArray, false);
                                                            }
                                                        }))
                                                .setNegativeButton("取消", (dialog, which) -> call.onCall(permissionArray, false)).show();
                                    }
                                } else {
                                    //如果存储卡权限已被授予。执行逻辑
                                    call.onCall(permissionArray, true);
                                }
                            }

                            @Override
                            public boolean hasPermissions(Fragment fragment, String[] permissions) {
                                //判断权限是否全部允许。
                                return PermissionChecker.checkSelfPermission(fragment.requireContext(), permissions);
                            }
                        })
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // setMaxSelectNum(1) lets the picker return at most one item, so
                                // the first entry is the chosen image.
                                LocalMedia media = result.get(0);
                                //获取所选图片的真实路径
                                Logger.d(TAG, "path:" + media.getRealPath());
                                // Storing the path is what marks the avatar as changed; rightClick
                                // and uploadFile both read filePath later.
                                filePath = media.getRealPath();
                                //加载图片
                                Glide.with(act)
                                        .load(new File(filePath))
                                        .fitCenter()
                                        .dontAnimate()
                                        .apply(new RequestOptions().circleCrop())
                                        .error(R.drawable.shibai)
                                        .into(binding.personHead);

                            }

                            @Override
                            public void onCancel() {
                            }
                        }));
        //监听修改手机号码
        eventSub = RxView.clicks(binding.changePhone)
                .subscribe(o -> startActivity(new Intent(act, UpdatePhoneActivity.class)));
    }

    @Override
    protected ActivityPersonBinding setLayout() {
        return ActivityPersonBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void rightClick() {
        String mail = binding.personMail.getText().toString();
        // The email the user typed is compared with the cached email to detect a change.
        String email = model.getEmail();
        //如果两个都为空则，不做保存操作
        if (TextUtils.isEmpty(mail) && TextUtils.isEmpty(filePath)) {
            ToastUtil.show(act, "您没有修改信息,无需保存");
            return;
        }
        //用户如果上传了图片信息
        if (!TextUtils.isEmpty(filePath)) {
            loading("保存中...");
            // uploadFile does not dismiss the dialog on success; it goes on to saveUserInfo, whose
            // response handler closes it.
            uploadFile();
        } else {
            //如果数据没有发生改变则不保存
            if (Objects.equals(mail, email)) {
                ToastUtil.show(act, "您没有修改任何信息,无需保存");
                return;
            }
            loading("保存中...");
            //如果邮箱不为空，则保存数据
            saveUserInfo(null);
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        UploadUtil.getInstance().upload(new File(filePath), new MyObserver<Root<ImageUpload>>(TAG) {

            @Override
            public void onNextReal(Root<ImageUpload> obj) {
                if (obj.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                    ImageUpload upload = obj.getData();
                    // A successful upload with an empty file list still counts as a failure, so
                    // the dialog closes and a retry toast is shown.
                    if (upload.getFileList().isEmpty()) {
                        dialogDismiss();
                        ToastUtil.show(act, "图片上传失败,请重试");
                        return;
                    }
                    String imgUrl = upload.getFileList().get(0).getFilePath();
                    // The model gets the new avatar path before the profile save. It reaches the
                    // cache only if saveUserInfo succeeds, because that step serializes the whole
                    // model.
                    model.setHeadImg(imgUrl);
                    Logger.d(TAG, "onNext: " + imgUrl);
                    saveUserInfo(imgUrl);
                } else {
                    dialogDismiss();
                    ToastUtil.show(act, "图片上传失败，" + obj.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, act);
    }

    //保存个人信息
    private void saveUserInfo(String imgUrl) {
        PersonInfo person = new PersonInfo();
        // The email is read from the field again at this point, so both save paths send whatever
        // the field holds now.
        String email = binding.personMail.getText().toString();
        person.setEmail(email);
        person.setHeadImg(imgUrl);
        NetUtil.api(act).updateUserInfo(person)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<>(TAG) {
                    @Override
                    public void onNextReal(Root<Boolean> obj) {
                        dialogDismiss();
                        if (obj.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            ToastUtil.show(act, "保存成功");
                            // The email is copied into the model only after the server accepts it.
                            // The cache then gets the whole model, including an avatar path set
                            // during upload.
                            model.setEmail(email);
                            PublicUtil.saveUserData(act, "USER_INFO", JSON.toJSONString(model));
                            //更新状态发生改变
                            RxBus.getDefault().post(new MyEvent(EventConstant.UPDATE_USERINFO));
                        } else {
                            ToastUtil.show(act, obj.getMessage());
                        }
                    }
                });
    }
}
