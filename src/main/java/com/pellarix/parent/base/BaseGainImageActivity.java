/*
 * Adds helpers to the base activity that request storage permissions, and camera permission for
 * taking photos, and then open the image or video picker through ImageSelectUtils. The picker's
 * answer comes back in onActivityResult, which forwards the selected media to onResultCall, a hook
 * that does nothing by default and is meant for subclasses. Only results that carry RESULT_OK and
 * the picker's request code are forwarded. If the permissions are denied, no picker opens.
 */
package com.pellarix.parent.base;

import android.content.Intent;
import android.util.Log;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.utils.ImageSelectUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 获取图片的基类
 */
public abstract class BaseGainImageActivity extends BaseActivity {
    /**
     * The arguments 1, 0, 0 are passed unchanged to imageSelectPickPublish, which defines their
     * meaning.
     */
    protected void selectPic() {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                ImageSelectUtils.imageSelectPickPublish(BaseGainImageActivity.this,1,0,0);
            }
        }, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Also asks for the camera permission; 300 by 300 is passed to imagePick.
     */
    protected void takePic() {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                ImageSelectUtils.imagePick(BaseGainImageActivity.this,300,300);
            }
        }, Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
    }
    /**
     * The width and height are captured by the callback and passed to the picker unchanged.
     */
    protected void selectPic(int width,int height) {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                ImageSelectUtils.imageSelectPick(BaseGainImageActivity.this,width,height);
            }
        }, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void selectVideo(){
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                ImageSelectUtils.imageSelectVideoPublish(BaseGainImageActivity.this);
            }
        }, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Empty by default; the flag is true when the first selected item's type is image.
     */
    protected void onResultCall(List<LocalMedia> list,boolean isImage){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does not return RESULT_OK, so it ends here with no callback.
        if (resultCode == RESULT_OK) {
            // 188: 图片选择器的请求码
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection is ignored. The image flag depends on the first item only.
                if (selectList.size() > 0) {
                    Log.i("double", "======selectList====size=="+selectList.size());
                    // getMimeType maps the first item's MIME string to the picker's type constant;
                    // anything not of image type, such as video, gives false.
                    if (PictureMimeType.getMimeType(selectList.get(0).getMimeType()) == PictureConfig.TYPE_IMAGE) {
                        Log.i("double", "======selectList======");
                        onResultCall(selectList,true);
                    } else {
                        onResultCall(selectList,false);
                    }

                }
            }
        }
    }
}
