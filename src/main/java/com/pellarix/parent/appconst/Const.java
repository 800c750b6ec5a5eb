/*
 * Holds URLs of HTML pages bundled in the app's assets: a user agreement, a privacy policy and a
 * child-related page.
 */
package com.pellarix.parent.appconst;

public class Const {

    public final static String API_USER_PROTOCOL = "file:///android_asset/htmls/user/user_proc.html";
    public final static String API_USER_PRIVATE = "file:///android_asset/htmls/user/cy_private.html";
    public final static String API_CHILD_PROTOCOL = "file:///android_asset/htmls/child/child.html";



}
