/*
 * Retrofit declaration of the auth2 endpoints: token requests, SMS codes, phone and password
 * changes, the user profile and scan login. Both token requests return a bare Object because that
 * reply is not wrapped in Root, unlike every other call here.
 */
package com.renvivel.eduapp.api;

import com.renvivel.base.util.Root;
import com.renvivel.eduapp.model.ChangePwdBean;
import com.renvivel.eduapp.model.ForgetPwd;
import com.renvivel.eduapp.model.PersonInfo;
import com.renvivel.eduapp.model.ScanLogin;
import com.renvivel.eduapp.model.SmsSendModel;
import com.renvivel.eduapp.model.UpdatePhone;
import com.renvivel.eduapp.model.UserInfoModel;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {
    /**
     * Password flow of the token endpoint. The caller builds the Authorization header value and
     * chooses grant_type and scope, and every credential travels as a query parameter of the POST.
     */
    @POST("/auth2/oauth/token")
    Observable<Object> login(
            @Header("Authorization") String basic,
            @Query("grant_type") String grantType,
            @Query("username") String username,
            @Query("password") String password,
            @Query("schoolCode") String schoolCode,
            @Query("scope") String scope
    );

    /**
     * Same token endpoint as login, with mobile and SMS code in place of username and password.
     */
    @POST("/auth2/oauth/token")
    Observable<Object> loginMobile(
            @Header("Authorization") String basic,
            @Query("grant_type") String grantType,
            @Query("mobile") String mobile,
            @Query("code") String code,
            @Query("schoolCode") String schoolCode,
            @Query("scope") String scope
    );

    @POST("/auth2/api/v1/sendSmsCode")
    Observable<Root<String>> sendSms(@Body SmsSendModel sendModel);

    /**
     * sendUpdatePhoneSms and updatePhone take the same UpdatePhone body type.
     */
    @POST("/auth2/api/v1/sendUpdatePhoneSms")
    Observable<Root<String>> sendUpdatePhoneSms(@Body UpdatePhone sendModel);

    @POST("/auth2/api/v1/updatePhone")
    Observable<Root<String>> updatePhone(@Body UpdatePhone sendModel);

    @POST("/auth2/api/v1/changePwd")
    Observable<Root<String>> changePwd(@Body ChangePwdBean sendModel);

    @POST("/auth2/api/v1/changePwdBySms")
    Observable<Root<String>> changePwdBySms(@Body ForgetPwd sendModel);

    @GET("/auth2/api/v1/getUserInfo")
    Observable<Root<UserInfoModel>> userInfo();

    @POST("/auth2/api/v1/updUserInfo")
    Observable<Root<Boolean>> updateUserInfo(@Body PersonInfo info);

    /**
     * scanInfo takes the scanned id as a query parameter; scanLogin posts a ScanLogin body.
     */
    @GET("/auth2/api/v1/scanInfo")
    Observable<Root<Object>> scanInfo(@Query("id") String id);

    @POST("/auth2/api/v1/scanCommit")
    Observable<Root<String>> scanLogin(@Body ScanLogin scanLogin);
}
