/*
 * Retrofit declaration of the lobby, meeting and notice endpoints under the gateway. Each returns
 * an RxJava Observable of the server's Root or RootList wrapper. NetUtil.lobby creates the single
 * shared implementation through NetCenter, so the base address and interceptors come from there.
 * Callers choose the schedulers, as HomeOAHolder and CommonRequest do with io and the main thread.
 */
package com.renvivel.eduapp.api;

import com.renvivel.base.util.Root;
import com.renvivel.base.util.RootList;
import com.renvivel.eduapp.model.AiModel;
import com.renvivel.eduapp.model.AppTypeModel;
import com.renvivel.eduapp.model.CourseModel;
import com.renvivel.eduapp.model.DeptAddress;
import com.renvivel.eduapp.model.DeptInfo;
import com.renvivel.eduapp.model.FeedbackModel;
import com.renvivel.eduapp.model.FeedbackRecord;
import com.renvivel.eduapp.model.NewsModel;
import com.renvivel.eduapp.model.NormalList;
import com.renvivel.eduapp.model.NoticeDetail;
import com.renvivel.eduapp.model.NoticeItem;
import com.renvivel.eduapp.model.OAModel;
import com.renvivel.eduapp.model.ScanBo;
import com.renvivel.eduapp.model.ScanTextVo;
import com.renvivel.eduapp.model.SchoolCard;
import com.renvivel.eduapp.model.UrlConvert;
import com.renvivel.eduapp.model.VersionModel;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LobbyApi {

    /**
     * The address endpoints all take a type query parameter; detail also narrows the result by a
     * department id.
     */
    @GET("/gate/lobby/api/v2/address/type")
    Observable<RootList<String>> addressType();

    @GET("/gate/lobby/api/v2/address/listV2")
    Observable<RootList<DeptInfo>> addressList(@Query("type") String type);

    @GET("/gate/lobby/api/v2/address/detail")
    Observable<RootList<DeptAddress>> addressDetail(@Query("deptId") String deptId, @Query("type") String type);

    @GET("/gate/lobby/api/v2/address/search")
    Observable<RootList<DeptAddress>> addressSearch(@Query("search") String search, @Query("type") String type);

    /**
     * The Java parameter weekDate is sent as the startDate query parameter.
     */
    @GET("/gate/lobby/api/v2/apps/course")
    Observable<RootList<CourseModel>> courseList(@Query("startDate") String weekDate);

    @GET("/gate/lobby/api/v2/apps/courseTime")
    Observable<RootList<String>> courseTime();

    /**
     * These two call the meet gateway and wrap a plain String or an untyped Object rather than a
     * model class.
     */
    @GET("/gate/meet/api/v1/show/weekInSchedule")
    Observable<Root<String>> weekSchedule(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @GET("/gate/meet/api/v1/show/meeting")
    Observable<Root<Object>> meetingList(@Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * The Cache-Control header allows a cached reply for 60 * 2 = 120 seconds.
     */
    @GET("/gate/lobby/api/v1/AiList")
    @Headers("Cache-Control:public,max-age=" + 60 * 2)
    Observable<RootList<AiModel>> aiList();

    /**
     * CommonRequest sends the installed version code and the platform string ANDROID here.
     */
    @GET("/gate/lobby/api/v2/about/checkUpdate")
    Observable<Root<VersionModel>> checkUpdate(@Query("versionCode") int versionCode, @Query("platform") String platform);

    /**
     * HomeOAHolder calls this for the two OA counts and their URLs.
     */
    @GET("/gate/lobby/api/oa/info")
    Observable<Root<OAModel>> oaInfo();

    /**
     * page and pageSize are sent as given, and the reply wraps a NormalList of items.
     */
    @GET("/gate/lobby/api/oa/noticeList")
    Observable<Root<NormalList<NewsModel>>> newsInfo(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/gate/lobby/api/oa/noticeDetail")
    Observable<Root<Object>> newsDetail(@Query("id") String id);

    @GET("/gate/lobby/api/v2/layout/schoolCard")
    Observable<Root<SchoolCard>> schoolCard();

    @GET("/gate/lobby/api/v2/apps/list")
    Observable<RootList<AppTypeModel>> hotApp(@Query("platform") String platform);

    /**
     * scanText sends the scanned text as a query parameter, while scanVerify posts a ScanBo as the
     * request body.
     */
    @GET("/gate/lobby/api/v2/scan/analyse")
    Observable<Root<ScanTextVo>> scanText(@Query("text") String text);

    @POST("/gate/lobby/api/v2/scan/execute")
    Observable<Root<String>> scanVerify(@Body ScanBo scanBo);

    @POST("/gate/lobby/api/v2/feedback/add")
    Observable<Root<String>> feedback(@Body FeedbackModel model);

    @GET("/gate/lobby/api/v2/feedback/list")
    Observable<Root<NormalList<FeedbackRecord>>> feedbackList(@Query("page") Integer page, @Query("pageSize") Integer pageSize);

    @GET("/gate/lobby/api/v2/feedback/detail")
    Observable<Root<FeedbackRecord>> feedbackDetail(@Query("id") String id);

    /**
     * Uses HTTP DELETE with the id as a query parameter, not in a body.
     */
    @DELETE("/gate/lobby/api/v2/feedback/delete")
    Observable<Root<String>> deleteFeed(@Query("id") String id);

    /**
     * Posts a UrlConvert and gets a UrlConvert back, so the request and the reply share one type.
     */
    @POST("/gate/lobby/api/v2/apps/convertUrl")
    Observable<Root<UrlConvert>> dlConvert(@Body UrlConvert urlConvert);

    /**
     * Retrofit leaves a null search out of the query string.
     */
    @GET("/gate/notice/api/v1/view/list")
    Observable<Root<NormalList<NoticeItem>>> noticeList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("search") String search
    );

    @GET("/gate/notice/api/v1/view/detail")
    Observable<Root<NoticeDetail>> noticeDetail(@Query("id") String id);
}
