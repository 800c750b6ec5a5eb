package com.pellarix.parent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pellarix.parent.AppTestSupport;
import com.pellarix.parent.entity.AgencyInfoBean;
import com.pellarix.parent.entity.CommRoleBean;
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
import com.pellarix.parent.net.api.ApiException;
import com.pellarix.parent.net.entity.ApiResultEntity;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.LoginUserBean;
import com.pellarix.parent.wxapi.beans.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The app's own calls (UserUseCase) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class UserUseCaseTest extends AppTestSupport {

    @Test
    public void phoneLoginNeedsTheSmsCodeAndWeChatCodeGivesAToken() throws Exception {
        String mobile = "13912345678";
        assertTrue(await(UserUseCase.getLoginCode(mobile)));
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", BACKEND.smsCode(mobile).equals("000000") ? "111111" : "000000");
        Response<LoginUserBean> wrong = UserUseCase.userApi().mobileLoginNew(UserUseCase.loginApi, map).blockingFirst();
        assertNull(wrong.headers().get("Authorization"));
        assertFalse(wrong.body().success);

        UserInfo userInfo = logIn(mobile);
        assertNotNull(userInfo.parentId);
        assertEquals(userInfo.parentId, logIn(mobile).parentId);

        ApiResultEntity<UserInfo> wx = UserUseCase.getWxLoginBean("wx-code-1", "robolectric").execute().body();
        assertEquals(200, wx.code);
        assertNotNull(wx.data.token);
        assertEquals(wx.data.parentId, UserUseCase.getWxLoginBean("wx-code-1", "robolectric").execute().body().data.parentId);
    }

    @Test
    public void callWithoutTokenFails() {
        LoginAPI.get().setUserInfo(null);
        ApiException e = assertThrows(ApiException.class, () -> await(UserUseCase.getChildList()));
        assertEquals("请先登录", e.getMessage());
    }

    @Test
    public void childrenAreAddedEditedJoinedToAClassAndDeleted() {
        UserInfo parent = logIn();
        StudentApplyInBean first = await(UserUseCase.praApplyClass(newChild("小红")));
        StudentApplyInBean second = await(UserUseCase.praApplyClass(newChild("小刚")));
        assertEquals(parent.parentId, first.parentId);
        List<StudentInformationBean> children = await(UserUseCase.getChildList());
        assertEquals(2, children.size());

        StudentInformationBean edited = children.get(1);
        edited.isEdit = "yes";
        edited.name = "小强";
        await(UserUseCase.praEditClass(edited));

        StudentInformationBean join = new StudentInformationBean();
        join.childId = first.childId;
        join.inviteCode = "999999";
        ApiException e = assertThrows(ApiException.class, () -> await(UserUseCase.addStudentListToGrade(join)));
        assertEquals("班级号不存在", e.getMessage());
        join.inviteCode = "200202";
        CommRoleBean role = await(UserUseCase.addStudentListToGrade(join));
        assertEquals("sch1", role.schId);

        StudentInformationBean joined = await(UserUseCase.getChildList()).get(0);
        assertEquals("二年级2班", joined.gradeName);
        assertEquals(role.studentId, joined.studentId);
        assertEquals("小强", await(UserUseCase.getChildList()).get(1).name);

        assertTrue(await(UserUseCase.deleteMyChild(joined)));
        List<StudentInformationBean> left = await(UserUseCase.getChildList());
        assertEquals(1, left.size());
        assertEquals(second.childId, left.get(0).childId);
    }

    @Test
    public void toDoListOffersUnpaidProductsAndCourseChoice() {
        StudentInformationBean child = childInClass();
        List<AgencyInfoBean> todo = await(UserUseCase.getToDoList(child.childId));
        List<String> types = new ArrayList<>();
        for (AgencyInfoBean item : todo) types.add(item.type);
        assertEquals(List.of("EST002001", "EST002001", "EST002001", "EST001001"), types);
        PayInfoBean pay = await(UserUseCase.getPayInfo(todo.get(2).configs.id));
        assertEquals("校服", pay.name);
        assertEquals(260.0, pay.price, 0);
        assertEquals(1, pay.gradeLevel);

        logIn(SEEDED_MOBILE);
        String seededChild = await(UserUseCase.getChildList()).get(0).childId;
        assertEquals("缴费：校服", await(UserUseCase.getToDoList(seededChild)).get(0).title);
    }

    @Test
    public void courseSignUpCountsAndShowsInRecords() {
        StudentInformationBean child = childInClass();
        CourseInformationBean go = await(UserUseCase.getCourseList(child.childId)).get(0);
        assertFalse(go.hasSigned);
        CourseDetailsInfo details = await(UserUseCase.getCourseDetailsInfo(go.schId, go.courseShipId));
        assertEquals(2, details.plans.size());

        CommRoleBean sign = new CommRoleBean();
        sign.childId = child.childId;
        sign.studentId = child.studentId;
        sign.schId = go.schId;
        sign.courseShipId = go.courseShipId;
        sign.courseTimeId = details.plans.get(1).id;
        assertNotNull(await(UserUseCase.offDetailSignUpClass(sign)));
        CourseInformationBean signed = await(UserUseCase.getCourseList(child.childId)).get(0);
        assertTrue(signed.hasSigned);
        assertEquals(go.signedStuCounts + 1, signed.signedStuCounts);

        sign.courseShipId = "cs2";
        sign.courseTimeId = "pl3";
        ApiException full = assertThrows(ApiException.class, () -> await(UserUseCase.offDetailSignUpClass(sign)));
        assertEquals("课程名额已满", full.getMessage());

        ParentSelectRecordListBean records = await(UserUseCase.getParentChildRecordList(0, 10));
        assertEquals(1, records.totalCounts);
        assertEquals("小红", records.contents.get(0).studentName);
        assertEquals(details.plans.get(1).dayOfWeek, records.contents.get(0).dayOfWeek);
    }

    @Test
    public void ordersArePagedFromZero() {
        logIn(SEEDED_MOBILE);
        ParOrdersRecordApi second = await(UserUseCase.getParentPayRecordList(1, 1));
        assertEquals(2, second.totalCounts);
        assertEquals(2, second.totalPages);
        assertEquals("课后服务", second.contents.get(0).productName);
        assertEquals(800.0, second.contents.get(0).realPayPrice, 0);
    }

    @Test
    public void menuTimetableAndShowcaseFollowTheDate() {
        StudentInformationBean child = childInClass();
        LinkedHashMap<String, RecipesListInfo> menu = await(UserUseCase.getRecipesDataList("sch1", "2026-03-02", "2026-03-08"));
        // 2026-03-08 is a Sunday, which has no menu
        assertEquals(List.of("2026-03-02", "2026-03-03", "2026-03-04", "2026-03-05", "2026-03-06", "2026-03-07"),
                new ArrayList<>(menu.keySet()));
        assertEquals("馒头", menu.get("2026-03-03").staple.get(0).title);

        CommRoleBean week = new CommRoleBean();
        week.childId = child.childId;
        week.schId = "sch1";
        week.studentId = child.studentId;
        week.startDate = "2026-03-02";
        week.endDate = "2026-03-08";
        LinkedHashMap<String, List<TimetableCourse>> timetable = await(UserUseCase.getTimetableCourseList(week));
        assertEquals(6, timetable.size());
        assertEquals(TimetableCourse.C_S_NOON_LUNCH, timetable.get("2026-03-02").get(2).courseSheetLabel);

        List<DynamicComittBean> posts = await(UserUseCase.getMultiDynamicList("20260302", "sch1", child.childId, 3));
        assertEquals(1, posts.size());
        CommRoleBean like = new CommRoleBean();
        like.target = posts.get(0).id;
        assertTrue(await(UserUseCase.postCmt(like)));
        assertFalse(await(UserUseCase.postCmt(like)));
    }
}
