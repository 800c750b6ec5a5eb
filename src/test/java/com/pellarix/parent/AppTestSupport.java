package com.pellarix.parent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.net.api.ApiRequest;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.LoginUserBean;
import com.pellarix.parent.wxapi.beans.UserInfo;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import retrofit2.Response;
import standin.backend.StandInBackend;

/**
 * Base of the tests that reach the stand-in backend, which TestMineApplication starts and points
 * the app's "baseUrl" setting at.
 */
public abstract class AppTestSupport {

    /** The seed's parent: child 王小明 in 一年级1班 (invite code 100101), two paid orders. */
    public static final String SEEDED_MOBILE = "13800000001";
    public static final StandInBackend BACKEND = TestMineApplication.BACKEND;
    private static int mobiles;

    /** Runs the main looper until the app's observable ends; returns its last value or throws its error. */
    public static <T> T await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        until(observer::isTerminated);
        if (observer.errorCount() > 0) {
            Throwable e = observer.errors().get(0);
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
        return observer.values().get(observer.valueCount() - 1);
    }

    /** Runs the main looper, and its clock, until the condition holds (the backend answers on other threads). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(5_000_000);
        }
    }

    /** Runs the step with every request the app sends answered by this JSON, from a server on 127.0.0.1. */
    public static void answering(String json, Runnable step) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String backend = ApiRequest.BASE_API;
        ApiRequest.BASE_API = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            step.run();
        } finally {
            ApiRequest.BASE_API = backend;
            server.stop(0);
        }
    }

    /**
     * Runs the step with the app's requests held, then lets them go and their answers in; returns
     * what was thrown on the way, which on a device would end the app.
     */
    public static List<Throwable> crashesOfRequestsHeldThrough(Runnable step) {
        TestScheduler requests = new TestScheduler();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(io -> requests);
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            step.run();
            requests.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            return crashes;
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The bean after a trip through a Parcel, as an Intent or saved state carries it. */
    public static <T extends Parcelable> T parcelled(T bean) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bean, 0);
        parcel.setDataPosition(0);
        return parcel.readParcelable(bean.getClass().getClassLoader());
    }

    /** Logs a new parent in, as PhoneNumberLoginActivity does. */
    public static UserInfo logIn() {
        return logIn("137" + String.format("%08d", ++mobiles));
    }

    /** Sends the SMS code, logs in with it and keeps the UserInfo, as PhoneNumberLoginActivity does. */
    public static UserInfo logIn(String mobile) {
        await(UserUseCase.getLoginCode(mobile));
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", BACKEND.smsCode(mobile));
        Response<LoginUserBean> response = UserUseCase.userApi().mobileLoginNew(UserUseCase.loginApi, map).blockingFirst();
        UserInfo userInfo = response.body().data;
        userInfo.token = response.headers().get("Authorization");
        PreferencesUtils.get().putObject("UserInfo", userInfo);
        LoginAPI.get().setUserInfo(userInfo);
        return userInfo;
    }

    /** A child as the add-child screens send it, without a class. */
    public static StudentInformationBean newChild(String name) {
        StudentInformationBean child = new StudentInformationBean();
        child.name = name;
        child.gender = "男";
        child.birthday = "2019-05-01";
        child.relationType = "FATHER";
        return child;
    }

    /** A child added on the server, as the server lists it. */
    public static StudentInformationBean addChild(String name) {
        await(UserUseCase.praApplyClass(newChild(name)));
        List<StudentInformationBean> children = await(UserUseCase.getChildList());
        return children.get(children.size() - 1);
    }

    /** A new parent's child in 一年级1班. */
    public static StudentInformationBean childInClass() {
        logIn();
        StudentInformationBean child = addChild("小红");
        child.inviteCode = "100101";
        child.studentId = await(UserUseCase.addStudentListToGrade(child)).studentId;
        return child;
    }
}
