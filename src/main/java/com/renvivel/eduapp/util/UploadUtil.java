/*
 * Uploads images as a multipart form through NetUtil's image API, delivering the server reply to
 * the caller's Observer on the main thread. Each file is first compressed, with 80 passed to
 * ImageUtil, into a copy in the cache directory named after the original, and attached next to
 * fixed fileType, compress, width and height fields. The list variant fills one shared form
 * builder as files stream through, then sends a single request once all are added; the single-file
 * variant builds and sends in one step.
 */
package com.renvivel.eduapp.util;

import android.content.Context;

import com.renvivel.base.util.ImageUtil;
import com.renvivel.base.util.Root;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.model.ImageUpload;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadUtil {
    //创建一个饿汉式单例
    private static final UploadUtil OUR_INSTANCE=new UploadUtil();

    public static UploadUtil getInstance(){
        return OUR_INSTANCE;
    };

    //私有化构造方法
    private UploadUtil(){}

    /**
     * 图片上传(多张)
     */
    public void upload(List<File> files, Observer<Root<ImageUpload>> callBack, Context context){
        //转化对象的封装
        MultipartBody.Builder builder=new MultipartBody.Builder();
        //设置为表单类型
        builder.setType(MultipartBody.FORM);
        // The same four fixed fields as the single-file upload.
        builder.addFormDataPart("fileType","image")
                .addFormDataPart("compress","no")
                .addFormDataPart("width","0.9")
                .addFormDataPart("height","0.9");

        //Observable会阻塞，所以通过subscribeOn方法来设置rx进行一个子线程的执行
        Observable<File> observable=Observable.fromIterable(files);
        // Because of subscribeOn, this map runs on the io scheduler, so compression stays off the
        // main thread; it fills the shared builder as a side effect, and build() is only called
        // after every file.
        observable.map(file -> {
                    //压缩图片
                    String compressImage = ImageUtil.compressImage(file.getAbsolutePath(),new File(context.getCacheDir(), file.getName()).getAbsolutePath(), 80);
                    //转为文件
                    File compressedFile=new File(compressImage);
                    //转为RequestBody对象
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), compressedFile);
                    // Part names follow list position (files0, files1, ...); indexOf returns the
                    // first match, so a File listed twice gets the same part name both times.
                    builder.addFormDataPart("files"+files.indexOf(file), file.getName(),body);
                    // The path only signals progress and only the last one is kept; an empty list
                    // emits nothing, so no request is sent and the observer just completes.
                    return file.getAbsolutePath();
                })
                // 全部文件加入表单后只上传一次
                .lastElement()
                .flatMapObservable(s -> NetUtil.image(context).uploadImg(builder.build()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    /**
     * 图片上传(单张)
     */
    public void upload(File file,Observer<Root<ImageUpload>> callBack,Context context){
        //压缩图片(写入缓存目录，不覆盖原图)
        String compressImage = ImageUtil.compressImage(file.getAbsolutePath(), new File(context.getCacheDir(), file.getName()).getAbsolutePath(), 80);
        // The single part is named "files" with no index, and carries the compressed copy's file
        // name.
        File compressedFile=new File(compressImage);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileType","image")
                .addFormDataPart("compress","no")
                .addFormDataPart("width","0.9")
                .addFormDataPart("height","0.9")
                .addFormDataPart("files",compressedFile.getName(),RequestBody.create(MediaType.parse("image/*"), compressedFile))
                .build();
        // Compression above ran on the calling thread; only the network call moves to the io
        // scheduler.
        NetUtil.image(context).uploadImg(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

}
