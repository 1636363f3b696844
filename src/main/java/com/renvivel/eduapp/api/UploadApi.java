/*
 * Retrofit declaration of one call that POSTs a raw RequestBody and emits the server's
 * Root-wrapped ImageUpload reply as an Observable.
 */
package com.renvivel.eduapp.api;

import com.renvivel.base.util.Root;
import com.renvivel.eduapp.model.ImageUpload;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadApi {

    @POST("/gate/static/api/v1/upload")
    Observable<Root<ImageUpload>> uploadImg(@Body RequestBody file);
}
