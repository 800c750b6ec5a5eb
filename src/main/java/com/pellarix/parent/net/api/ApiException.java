/*
 * Carries an error code and a display message for failed API calls. It is built either directly
 * from a server envelope's code and message, or by classifying a thrown Throwable. The classifying
 * path maps HTTP, timeout, host, parsing, SSL and socket failures to the HTTP status or one of the
 * constants below, sets a Chinese message for users and marks isNeedChangeIP. getMessage prefers
 * that classified message and falls back to the text given to the superclass.
 */
package com.pellarix.parent.net.api;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ApiException extends RuntimeException {

    /**
     * 未知错误
     */
    public static final int UNKNOWN = 0;
    /**
     * 无网络
     */
    public static final int NOT_NET = -1;
    /**
     * 连接超时
     */
    public static final int TIMEOUT = -2;
    /**
     * ssl错误
     */
    public static final int SSL_ERROR = -3;
    /**
     * 网络错误
     */
    public static final int NET_ERROR = -4;

    /**
     * 解析错误
     */
    public static final int JSON_ERROR = -5;

    /**
     * 权限错误
     */
    public static final int PERMISSION = -6;

    /**
     * Holds a server code, an HTTP status or one of the constants above; HTTP statuses are
     * positive, so they never collide with these zero-or-negative constants.
     */
    private int code;
    /**
     * Set only by handle. The (code, message) constructor leaves it null and passes its text to
     * the superclass instead.
     */
    private String message;
    /**
     * handle sets it to true for every classified throwable except an ApiException that is passed
     * through.
     */
    public boolean isNeedChangeIP = false;
    /**
     * Short label of the classified type. It stays null for the (code, message) constructor and
     * for a wrapped ApiException.
     */
    private String codeString;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * No message is passed to the superclass here, so the text comes only from the message field
     * that handle fills.
     */
    public ApiException(Throwable throwable, Context context) {
        handle(throwable, context);
    }

    public int getCode() {
        return code;
    }

    public String getCodeString() {
        return codeString;
    }

    @Override
    public String getMessage() {
        // Falls back to the superclass text when message is empty, so new ApiException(500,
        // "x").getMessage() returns x. In the unknown branch, a wrapped throwable with no message
        // makes this return null.
        return TextUtils.isEmpty(message) ? super.getMessage() : message;
    }


    /**
     * 解析异常
     */
    private void handle(Throwable throwable, Context context) {
        // An ApiException passed in keeps its code and message; isNeedChangeIP stays false.
        if (throwable instanceof ApiException) {
            code = ((ApiException) throwable).code;
            message = throwable.getMessage();
            return;
        } else if (throwable instanceof HttpException) {
            // code becomes the HTTP status itself, for example 404, rather than one of the
            // negative constants.
            code = ((HttpException) throwable).code();
            codeString = "HttpException";
            message = "没能返回正确的数据，（°ο°）抱歉，稍后刷新试试看呗~";
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
            code = TIMEOUT;
            codeString = "SocketTimeoutException";
            message = "现在反应有点慢⊙﹏⊙‖∣°，稍后刷新试试看呗~";

        } else if (throwable instanceof UnknownHostException) {
            code = NET_ERROR;
            codeString = "UnknownHostException";
            message = "网络现在不给力呀(?_?)，重新连接试试看~";
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException
                || throwable instanceof EOFException
                || throwable instanceof MalformedJsonException
                || throwable instanceof ParseException
        ) {
            message = "数据没处理好，（╯＾╰）抱个歉，刷新试试看呗~";
            code = JSON_ERROR;
            codeString = "JsonParseException";
        } else if (throwable instanceof SSLHandshakeException) {
            message = " 系统时间貌似不对，(*_* ) 抱个歉，修正系统时间后，刷新下试试看~";
            code = SSL_ERROR;
            codeString = "SSLHandshakeException";
        } else if (throwable instanceof SocketException) {
            message = "貌似被禁止联网了（⊙o⊙），开启权限后，再试试哦~";
            code = PERMISSION;
            codeString = "SocketException";
        } else {
            code = UNKNOWN;
            codeString = "UNKNOWN";
            // Anything unclassified keeps its own text, which may be null.
            message = throwable.getMessage();
        }
        isNeedChangeIP = true;
    }

}
