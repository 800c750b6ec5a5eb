/*
 * Wraps the parent app's backend endpoints behind static calls. Each call builds a full address
 * from ApiRequest.BASE_API plus a path and sends it through one shared Retrofit proxy of
 * UserRemoteApi. Most wrappers hand the envelope Observable to ApiRequest.observableHandle, which
 * unwraps the data, runs the request on the io scheduler and delivers results on the Android main
 * thread. The proxy is created on the first call to userApi(), which also builds the shared
 * ApiRequest client if it does not exist yet. The WeChat login wrapper returns a plain Call
 * instead, and the two phone login methods have no static wrapper here.
 */
package com.pellarix.parent.net;

import com.pellarix.parent.entity.AgencyInfoBean;
import com.pellarix.parent.entity.CommRoleBean;
import com.pellarix.parent.entity.SchoolInformationBean;
import com.pellarix.parent.entity.StudentApplyInBean;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.entity.course.CourseDetailsInfo;
import com.pellarix.parent.entity.course.CourseInformationBean;
import com.pellarix.parent.entity.course.ParentSelectRecordListBean;
import com.pellarix.parent.entity.course.TimetableCourse;
import com.pellarix.parent.entity.dynamic.DynamicComittBean;
import com.pellarix.parent.entity.pay.ParOrdersRecordApi;
import com.pellarix.parent.entity.pay.PayInfoBean;
import com.pellarix.parent.entity.recipes.RecipesListInfo;
import com.pellarix.parent.net.api.ApiRequest;
import com.pellarix.parent.net.entity.ApiResultEntity;
import com.pellarix.parent.wxapi.beans.LoginUserBean;
import com.pellarix.parent.wxapi.beans.UserInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class UserUseCase {
    /**
     * Built once when the class loads, so it keeps the BASE_API value of that moment, while the
     * wrappers below read BASE_API again on every call.
     */
    public static String loginApi = ApiRequest.BASE_API + "par/login/in";

    public interface UserRemoteApi {
        //微信登录
        @GET
        Call<ApiResultEntity<UserInfo>> getWxLoginBean(@Url String url, @Query("code") String code, @Query("model") String model);

        //发送验证码
        @GET
        Observable<ApiResultEntity<Boolean>> getLoginCode(@Url String url, @Query("mobile") String mobile);

        //登录
        @POST
        Observable<Response<LoginUserBean>> mobileLoginNew(@Url String url, @Body HashMap<String, String> codeInfo);

        /**
         * Sends num and msgCode as query parameters on a POST with no body. It has no static
         * wrapper below, so a caller must unwrap the envelope and choose threads itself.
         */
        @POST
        Observable<ApiResultEntity<UserInfo>> mobileLogin(@Url String url, @Query("num") String num, @Query("msgCode") String msgCode);

        //企业注册
        @POST
        Observable<ApiResultEntity<UserInfo>> regiserOrgan(@Url String url, @Query("num") String num, @Query("msgCode") String msgCode);

        /**
         * The student record is serialized as the JSON body; the enrolment result comes back
         * inside the envelope's data.
         */
        @POST
        Observable<ApiResultEntity<StudentApplyInBean>> praApplyClass(@Url String url, @Body StudentInformationBean studentInformationBean);

        @POST
        Observable<ApiResultEntity<StudentApplyInBean>> praEditClass(@Url String url, @Body StudentInformationBean studentInformationBean);

        @POST
        Observable<ApiResultEntity<Boolean>> postCmt(@Url String url, @Body CommRoleBean commRoleBean);

        @POST
        Observable<ApiResultEntity<Boolean>> deleteMyChild(@Url String url, @Body StudentInformationBean studentInformationBean);

        @GET
        Observable<ApiResultEntity<List<StudentInformationBean>>> getChildList(@Url String url);

        @GET
        Observable<ApiResultEntity<List<CourseInformationBean>>> getCourseList(@Url String url, @Query("childId") String childId);

        @GET
        Observable<ApiResultEntity<List<SchoolInformationBean>>> getSchooList(@Url String url);

        @POST
        Observable<ApiResultEntity<CommRoleBean>> addStudentListToGrade(@Url String url, @Body StudentInformationBean recordBean);

        @GET
        Observable<ApiResultEntity<DynamicComittBean>> getDynamicList(@Url String url);

        @GET
        Observable<ApiResultEntity<List<DynamicComittBean>>> getMultiDynamicList(@Url String url);

        @POST
        Observable<ApiResultEntity<String>> offDetailSignUpClass(@Url String url, @Body CommRoleBean recordBean);

        /**
         * The paging query is named pageIndex here, while getParentPayRecordList below names it
         * page.
         */
        @GET
        Observable<ApiResultEntity<ParentSelectRecordListBean>> getParentChildRecordList(@Url String url, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

        @GET
        Observable<ApiResultEntity<ParOrdersRecordApi>> getParentPayRecordList(@Url String url, @Query("page") int page, @Query("pageSize") int pageSize);

        //创建企业
        @POST
        Observable<ApiResultEntity<UserInfo>> createOrgan(@Url String url, @Query("num") String num, @Query("msgCode") String msgCode);

        @GET
        Observable<ApiResultEntity<CourseDetailsInfo>> getCourseDetailsInfo(@Url String url, @Query("schId") String schId, @Query("courseShipId") String courseShipId);

        /**
         * Declared as a LinkedHashMap so the decoded entries keep the key order of the JSON object
         * the server sends.
         */
        @GET
        Observable<ApiResultEntity<LinkedHashMap<String, RecipesListInfo>>> getRecipesDataList(@Url String url, @Query("schId") String schId, @Query("startDate") String startDate, @Query("endDate") String endDate);

        @POST
        Observable<ApiResultEntity<LinkedHashMap<String, List<TimetableCourse>>>> getTimetableCourseList(@Url String url, @Body CommRoleBean commRoleBean);

        /**
         * The query key here is childrenId, while getCourseList sends childId.
         */
        @GET
        Observable<ApiResultEntity<List<AgencyInfoBean>>> getToDoList(@Url String url,@Query("childrenId") String childrenId);

        @GET
        Observable<ApiResultEntity<PayInfoBean>> getPayInfo(@Url String url, @Query("id") String id);


    }

    /**
     * Initialization-on-demand holder: the JVM runs this class's static initializer only on first
     * access from userApi(), so the proxy is built lazily and exactly once without explicit
     * locking.
     */
    private static class UserApiSingletonHolder {
        static final UserRemoteApi instance = ApiRequest.getInstance().create(UserRemoteApi.class);

    }

    /**
     * The first call triggers ApiRequest.getInstance() and so builds the OkHttp client and
     * Retrofit instance if they do not exist yet.
     */
    public static UserRemoteApi userApi() {
        return UserApiSingletonHolder.instance;
    }

    //微信登录
    public static Call<ApiResultEntity<UserInfo>> getWxLoginBean(String code, String model) {
        // Returns an unstarted Call rather than an Observable. The caller must execute or enqueue
        // it, pick its thread and check the envelope's success flag itself.
        return userApi().getWxLoginBean(ApiRequest.BASE_API + "org/account/wechat/login", code, model);
    }

    //发送验证码
    public static Observable<Boolean> getLoginCode(String phoneNum) {
        // observableHandle turns the envelope into its Boolean data, or into an ApiException error
        // when the server reports failure, and delivers either on the main thread.
        return ApiRequest.observableHandle(userApi().getLoginCode(ApiRequest.BASE_API + "par/login/send", phoneNum));
    }

    //家长报名班级
    public static Observable<StudentApplyInBean> praApplyClass(StudentInformationBean applyClassBean) {
        // The same StudentInformationBean shape is used for applying, editing and deleting; only
        // the path differs.
        return ApiRequest.observableHandle(userApi().praApplyClass(ApiRequest.BASE_API + "par/cls/add/v1", applyClassBean));
    }

    //家长修改班级信息
    public static Observable<StudentApplyInBean> praEditClass(StudentInformationBean studentInformationBean) {
        return ApiRequest.observableHandle(userApi().praEditClass(ApiRequest.BASE_API + "par/cls/modify/v1", studentInformationBean));
    }

    //点赞
    public static Observable<Boolean> postCmt(CommRoleBean commRoleBean) {
        return ApiRequest.observableHandle(userApi().postCmt(ApiRequest.BASE_API + "par/eul/add/v1", commRoleBean));
    }

    //删除孩子
    public static Observable<Boolean> deleteMyChild(StudentInformationBean studentInformationBean) {
        return ApiRequest.observableHandle(userApi().deleteMyChild(ApiRequest.BASE_API + "par/cls/del/v1", studentInformationBean));
    }

    //获取孩子列表
    public static Observable<List<StudentInformationBean>> getChildList() {
        return ApiRequest.observableHandle(userApi().getChildList(ApiRequest.BASE_API + "par/cls/ls/v1"));
    }

    //获取课程日程表
    public static Observable<List<CourseInformationBean>> getCourseList(String childrensId) {
        // childrensId is sent as the childId query parameter.
        return ApiRequest.observableHandle(userApi().getCourseList(ApiRequest.BASE_API + "par/course/ls/v1", childrensId));
    }

    //获取学校列表
    public static Observable<List<SchoolInformationBean>> getSchooList() {
        return ApiRequest.observableHandle(userApi().getSchooList(ApiRequest.BASE_API + "par/cls/ls/v1"));
    }
    //绑定学生账号和班级信息

    public static Observable<CommRoleBean> addStudentListToGrade(StudentInformationBean recordBean) {
        return ApiRequest.observableHandle(userApi().addStudentListToGrade(ApiRequest.BASE_API + "par/cls/grade/invite", recordBean));
    }
    //获取班级动态信息列表
    public static Observable<DynamicComittBean> getDynamicList(String schoolId) {
        // schoolId becomes a path segment by plain concatenation with no encoding, so a null id
        // puts the text null into the path.
        return ApiRequest.observableHandle(userApi().getDynamicList(ApiRequest.BASE_API + "edu/dyn/list/" + schoolId + "/v1"));
    }

    public static Observable<List<DynamicComittBean>> getMultiDynamicList(String date, String schId, String childId, int type) {
        // The path is built from four values in the order date, schId, childId, type. For example,
        // schId s1, childId c2 and type 3 give par/dyn/list/<date>/s1/c2/3/v1. Nothing is encoded,
        // so a slash inside any value adds a path segment.
        return ApiRequest.observableHandle(userApi().getMultiDynamicList(ApiRequest.BASE_API + "par/dyn/list/" + date + "/" + schId + "/" + childId + "/" + type + "/v1"));
    }

    //取消报名
    public static Observable<String> offDetailSignUpClass(CommRoleBean recordBean) {
        // The server's data for this call is a String, which is emitted as is.
        return ApiRequest.observableHandle(userApi().offDetailSignUpClass(ApiRequest.BASE_API + "par/course/ship/sign/v1", recordBean));
    }

    public static Observable<ParentSelectRecordListBean> getParentChildRecordList(int pageIndex, int pageSize) {
        return ApiRequest.observableHandle(
                userApi().getParentChildRecordList(ApiRequest.BASE_API + "par/course/ship/rds/v1", pageIndex, pageSize));
    }

    //家长选购订单列表
    public static Observable<ParOrdersRecordApi> getParentPayRecordList(int page, int pageSize) {
        // Page and size go as the query parameters page and pageSize.
        return ApiRequest.observableHandle(
                userApi().getParentPayRecordList(ApiRequest.BASE_API + "par/ors/pager/v1", page, pageSize));
    }

    //创建企业
    public static Observable<UserInfo> createOrgan(String mobile, String msgCode) {
        // mobile is sent as the num query parameter, next to msgCode, on a POST with no body.
        return ApiRequest.observableHandle(userApi().createOrgan(ApiRequest.BASE_API + "edu/usercenter/phone", mobile, msgCode));

    }

    //企业注册
    public static Observable<UserInfo> regiserOrgan(String mobile, String msgCode) {
        return ApiRequest.observableHandle(userApi().regiserOrgan(ApiRequest.BASE_API + "edu/usercenter/phone", mobile, msgCode));

    }


    //获取课程详情
    public static Observable<CourseDetailsInfo> getCourseDetailsInfo(String schId, String courseShipId) {
        // Both ids travel as query parameters, schId and courseShipId.
        return ApiRequest.observableHandle(userApi().getCourseDetailsInfo(ApiRequest.BASE_API + "par/course/ship/desc/v1", schId, courseShipId));
    }

    //获取班级餐点信息
    public static Observable<LinkedHashMap<String, RecipesListInfo>> getRecipesDataList(String schId, String startDate, String endDate) {
        // The date range is passed as two plain strings, startDate and endDate, in whatever format
        // the caller supplies.
        return ApiRequest.observableHandle(userApi().getRecipesDataList(ApiRequest.BASE_API + "par/rps/sch/v1", schId, startDate, endDate));
    }

    //获取家长端课表信息列表
    public static Observable<LinkedHashMap<String, List<TimetableCourse>>> getTimetableCourseList(CommRoleBean commRoleBean) {
        // The filter travels as the JSON body of a POST. The reply maps each key to its list of
        // courses and keeps the server's key order.
        return ApiRequest.observableHandle(userApi().getTimetableCourseList(ApiRequest.BASE_API + "par/course/sheet/days/v1", commRoleBean));
    }

    //获取待办事项列表
    public static Observable<List<AgencyInfoBean>> getToDoList(String childrenId) {
        return ApiRequest.observableHandle(userApi().getToDoList(ApiRequest.BASE_API + "par/notice/schedule", childrenId));
    }

    //获取支付信息
    public static Observable<PayInfoBean> getPayInfo(String id) {
        // id is sent as the query parameter id; the envelope's data becomes the PayInfoBean
        // emitted on the main thread.
        return ApiRequest.observableHandle(userApi().getPayInfo(ApiRequest.BASE_API + "par/prod/detail/v1", id));
    }

}
