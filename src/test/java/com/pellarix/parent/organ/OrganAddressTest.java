/*
 * Drives the two organisation address screens under Robolectric. It covers the base-information
 * screen's cascading province, city and county picker, the settle-in screen's map pick that
 * returns a PoiItem, the cropping logo picker, a null location callback, and the stop of each
 * screen's AMap location client on destroy. Each test builds its activity fresh. The @Before step
 * grants the location, network and storage permissions and routes RxJava's io scheduler to
 * trampoline, and @After resets the RxJava plugins. The two helpers open the region dialog and set
 * its three wheels, whose cascade the first test then checks.
 */
package com.pellarix.parent.organ;

import static com.pellarix.parent.AppTestSupport.until;
import static com.pellarix.parent.ScreenTest.awaitPicker;
import static com.pellarix.parent.ScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.organ.base.OrganBaseInformationActivity;
import com.pellarix.parent.organ.settled.OrganCompleteSettleInformationActivity;
import com.yang.picker.wheel.WheelView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The region row, the map pick and the location fix of the two organisation address screens. */
@RunWith(RobolectricTestRunner.class)
public class OrganAddressTest {

    @Before
    public void grantAndLoadOnThisThread() {
        // as after the user granted what both screens ask for in onCreate
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        // Trampoline queues each io-scheduled task on the subscribing thread and runs it there, so
        // results reach the views before the next assertion without waiting on a worker pool.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Clears the io handler set in @Before; without this, later test classes in the same JVM
        // would keep running io work inline.
        RxJavaPlugins.reset();
    }

    /**
     * Clicks the value view inside the region row, then idles the main looper so any work queued
     * by the click runs before the latest shown dialog is read.
     */
    private static Dialog openRegionPicker(Activity activity) {
        activity.findViewById(R.id.region).findViewById(R.id.select_value).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the wheels by index without animation, province first, then city, then county; the
     * cascade test shows that a later province change resets the two lower wheels.
     */
    private static void pick(Dialog dialog, int province, int city, int county) {
        ((WheelView) dialog.findViewById(R.id.provinceWheel)).setCurrentItem(province, false);
        ((WheelView) dialog.findViewById(R.id.citiesWheel)).setCurrentItem(city, false);
        ((WheelView) dialog.findViewById(R.id.countiesWheel)).setCurrentItem(county, false);
    }

    @Test
    public void regionPickerCascadesOverTheProvincesOfTheAsset() {
        OrganBaseInformationActivity activity = Robolectric.setupActivity(OrganBaseInformationActivity.class);
        assertEquals("机构基础信息", ((TextView) activity.findViewById(R.id.title_center)).getText().toString());
        assertEquals("店铺名称：", text(activity.findViewById(R.id.store), R.id.title));

        // Indices 3, 1, 2 pick the fourth province, its second city and that city's third county
        // from the picker's data; the done button writes the three names, space-separated, into
        // the region row.
        Dialog dialog = openRegionPicker(activity);
        pick(dialog, 3, 1, 2);
        dialog.findViewById(R.id.done).performClick();
        assertEquals("浙江省 宁波市 鄞州区", text(activity.findViewById(R.id.region), R.id.select_value));

        // a new province brings its own cities and counties, from their first items
        dialog = openRegionPicker(activity);
        // The earlier pick is repeated first so that the province change that follows has nonzero
        // city and county indices to reset, and the expected text shows they fall back to index 0.
        pick(dialog, 3, 1, 2);
        ((WheelView) dialog.findViewById(R.id.provinceWheel)).setCurrentItem(2, false);
        dialog.findViewById(R.id.done).performClick();
        assertEquals("广东省 广州市 天河区", text(activity.findViewById(R.id.region), R.id.select_value));
    }

    @Test
    public void mapPickFillsRegionAndAddress() {
        OrganCompleteSettleInformationActivity activity = Robolectric.setupActivity(OrganCompleteSettleInformationActivity.class);
        // The map button starts OrgLocationActivity for a result; the intent is read back from the
        // shadow, and the map screen itself is never run.
        activity.findViewById(R.id.maplocation).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrgLocationActivity.class.getName(), started.getComponent().getClassName());

        // A PoiItem with id, coordinates, title and snippet; the province, city and district names
        // set below are what the screen joins into the region and address texts.
        PoiItem poi = new PoiItem("B0001", new LatLonPoint(23.13, 113.33), "天河城", "天河路208号");
        poi.setProvinceName("广东省");
        poi.setCityName("广州市");
        poi.setAdName("天河区");
        // Answering with RESULT_LOCATION and the PoiItem under real_location makes the screen join
        // province, city and district with no separator for the region row, and put that same
        // string in front of the snippet for the address field.
        shadowOf(activity).receiveResult(started, OrgLocationActivity.RESULT_LOCATION, new Intent().putExtra("real_location", poi));
        assertEquals("广东省广州市天河区", text(activity.findViewById(R.id.region), R.id.select_value));
        assertEquals("广东省广州市天河区天河路208号", ((EditText) activity.findViewById(R.id.address).findViewById(R.id.input_value)).getText().toString());

        // the map screen gets the last pick back as its preselected place
        activity.findViewById(R.id.maplocation).performClick();
        // Only the poi id is compared; the second click's intent must carry the earlier pick under
        // pass_location.
        assertEquals("B0001", ((PoiItem) shadowOf(activity).getNextStartedActivity().getParcelableExtra("pass_location")).getPoiId());
    }

    @Test
    public void logoComesFromTheCroppingPicker() throws Exception {
        OrganBaseInformationActivity activity = Robolectric.setupActivity(OrganBaseInformationActivity.class);
        ImageView logo = activity.findViewById(R.id.organ_logo).findViewById(R.id.image);
        // Tapping the logo image starts the picture selector for a result; awaitPicker is used to
        // get that pending request so it can be answered below.
        logo.performClick();
        ShadowActivity.IntentForResult picker = awaitPicker(activity);
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);

        // A real 30x30 PNG is written to the cache directory, so the path handed back points to a
        // file that can be decoded.
        File png = new File(activity.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // Only the cut path and the mime type are set, so the logo that appears can only come from
        // the crop output.
        media.setCutPath(png.getPath());
        media.setMimeType("image/png");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        until(() -> logo.getDrawable() != null); // Glide decodes on its own threads
    }

    @Test
    public void aNullLocationCallbackIsIgnored() {
        OrganBaseInformationActivity activity = Robolectric.setupActivity(OrganBaseInformationActivity.class);
        // The listener field is called directly with null; the region row must keep its prompt
        // text, so a null fix neither fails nor overwrites it.
        activity.mLocationListener.onLocationChanged(null);
        assertEquals("请选择地区", text(activity.findViewById(R.id.region), R.id.select_value));
    }

    @Test
    public void leavingEitherScreenEndsItsLocationUpdates() {
        ActivityController<OrganBaseInformationActivity> base = Robolectric.buildActivity(OrganBaseInformationActivity.class).setup();
        ActivityController<OrganCompleteSettleInformationActivity> settle = Robolectric.buildActivity(OrganCompleteSettleInformationActivity.class).setup();
        // Both screens start their location clients during setup, so both must report started
        // before either one is destroyed.
        AMapLocationClient baseClient = base.get().mlocationClient, settleClient = settle.get().mlocationClient;
        assertTrue(baseClient.isStarted() && settleClient.isStarted());

        // Each controller goes through pause, stop and destroy in lifecycle order, as a real
        // finish would.
        base.pause().stop().destroy();
        settle.pause().stop().destroy();
        until(() -> !baseClient.isStarted() && !settleClient.isStarted()); // the SDK stops on its own thread
    }
}
