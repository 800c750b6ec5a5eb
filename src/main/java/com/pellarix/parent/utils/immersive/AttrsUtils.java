/*
 * Reads one attribute from the context's theme and returns it as a color, boolean or drawable. A
 * fresh TypedValue's resourceId is 0, so no extra style resource is passed. Each array is recycled
 * before returning, so only the extracted value leaves the method.
 */
package com.pellarix.parent.utils.immersive;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class AttrsUtils {

    /** 获取主题颜色 **/
    public static int getTypeValueColor(Context context, int attr){
        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[]{attr};
        TypedArray array = context.obtainStyledAttributes(typedValue.resourceId, attribute);
        // Falls back to opaque white when the theme lacks the attribute.
        int color = array.getColor(0, 0xffffffff);
        array.recycle();
        return color;
    }

    /** 获取主题中的布尔属性 **/
    public static boolean getTypeValueBoolean(Context context,int attr){
        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[]{attr};
        TypedArray array = context.obtainStyledAttributes(typedValue.resourceId, attribute);
        boolean flag = array.getBoolean(0, false);
        array.recycle();
        return flag;
    }

    //弹出窗popWindowBg背景
    public static Drawable getTypeValuePopWindowImg(Context context, int attr){
        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[] {attr};
        TypedArray array = context.obtainStyledAttributes(typedValue.resourceId,attribute);
        // May be null when the attribute isn't set.
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        return drawable;
    }

}
