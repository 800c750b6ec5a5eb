/*
 * Collects an organization's region and street address from three sources that all write the same
 * province, city, area and address fields: a province-city-county picker filled from a bundled
 * JSON asset, a separate map screen that returns a chosen point of interest, and an automatic AMap
 * location fix started in onCreate. Whichever source reports last overwrites the fields and the
 * two on-screen rows. The picker list is parsed once on an IO thread and then kept in provinces
 * for later taps. The location client is stopped after the first fix that carries an address, and
 * it is released in onDestroy.
 */
package com.pellarix.parent.organ.settled;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.organ.OrgLocationActivity;
import com.pellarix.parent.widget.CommEditTextInputItemLayout;
import com.pellarix.parent.widget.CommTextSelectItemLayout;
import com.yang.picker.CityPickerDialog;
import com.yang.picker.address.City;
import com.yang.picker.address.County;
import com.yang.picker.address.Province;
import com.yanzhenjie.permission.Action;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OrganCompleteSettleInformationActivity extends BaseGainImageActivity {

    /**
     * These hold the region and street parts of the current choice. The picker sets only the first
     * three, while the map result and the location fix set all four.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    private CommTextSelectItemLayout region;
    private CommEditTextInputItemLayout addressInput;
    private AppCompatTextView nextBtn;
    /**
     * Cache of the parsed address asset. It is empty until showAdress first loads it, and it is
     * reused as is whenever it is non-empty.
     */
    private List<Province> provinces = new ArrayList<>();

    /**
     * Guards showAdress against a second tap while the address list is loading. It is cleared in
     * onComplete, right after the picker is shown, or in onError, so it does not cover the time
     * the dialog stays open.
     */
    boolean hasShowing = false;
    public static final int RESULT_SCHOOL_OFFICE = 100;
    /**
     * Request code passed to startActivityForResult for the map screen. onActivityResult compares
     * the returned result code against this same value, so the map screen has to finish with it.
     */
    public static final int RESULT_LOCATION = 102;
    public static final int RESULT_TYPE = 103;

    /**
     * Fills the color fields inherited from the base class with the app's primary colors.
     */
    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set while the base class's onCreate
        // runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_complete_settle_information);
        // initView must run before initListener, which attaches a listener to region, and before
        // initLocation, whose callback writes into region and addressInput. initView also asks for
        // permissions, but initLocation starts right after it without waiting for the answer.
        initView();
        initData();
        initListener();
        initLocation();
    }

    private void initView() {
        region = findViewById(R.id.region);
        region.setData("机构所在地区：", "请选择地区", true);
        addressInput = findViewById(R.id.address);
        addressInput.setData("机构详细地址：", "请输入街道、楼牌号", false);

        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setSelected(false);
        createOrgPermisson();
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen, then calls the application's removeALLActivity_.
                finish();
                back();
            }
        });
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
        findViewById(R.id.maplocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMaplocation();
            }
        });
        region.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                showAdress();
            }
        });
    }

    private void initData() {
        TextView tv = findViewById(R.id.title_center);
        tv.setText("机构基础信息");
    }

    private void next() {


    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

    //选择地区
    private void showAdress() {
        // Returns at once while a load is in flight, so repeated taps neither start parallel loads
        // nor stack dialogs before the first one appears.
        if (hasShowing) {
            return;
        }
        hasShowing = true;
        //创建一个被观察者
        Observable.create(new ObservableOnSubscribe<List<Province>>() {

            @Override
            public void subscribe(ObservableEmitter<List<Province>> emitter) {
                // The lock on the class object serializes this block with any other subscription
                // from any instance of this screen. The provinces list itself belongs to each
                // instance.
                synchronized (OrganCompleteSettleInformationActivity.class) {
                    // A non-empty cache is emitted directly, and the asset is not read again.
                    if (provinces != null && provinces.size() > 0) {
                        emitter.onNext(provinces);
                        emitter.onComplete();
                        return;
                    } else {
                        InputStream inputStream = null;
                        try {
                            inputStream = getResources().getAssets().open("address.txt");
                            // Sizes the buffer by available() and fills it with a single read. The
                            // bytes are then decoded as UTF-8.
                            byte[] buffer = new byte[inputStream.available()];
                            inputStream.read(buffer);
                            String json = new String(buffer, "UTF-8");
                            // The asset is a JSON array. Each element is read back as a string,
                            // mapped onto Province by Gson, and appended in asset order.
                            JSONArray jsonArray = new JSONArray(json);
                            Gson gson = new Gson();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                provinces.add(gson.fromJson(jsonArray.getString(i), Province.class));
                            }
                            emitter.onNext(provinces);
                        } catch (Exception e) {
                            // Any read, decode or parse failure goes to onError, which shows its
                            // message and clears hasShowing.
                            emitter.onError(e);
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) { }
                            }
                            emitter.onComplete();
                        }
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io()) //在哪个线程（被观察者）执行Rx数据流
                .observeOn(AndroidSchedulers.mainThread()) //在哪个线程（观察者）执行Rx数据流
                .subscribe(new Observer<List<Province>>() {  //观察者订阅被观察者
                    @Override public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(List<Province> provinceList) {
                        // This runs on the main thread because of observeOn above, and the picker
                        // is built over the whole province list.
                        new CityPickerDialog(OrganCompleteSettleInformationActivity.this, provinceList, null, null, null, new CityPickerDialog.onCityPickedListener() {
                            @Override
                            public void onPicked(Province province, City city, County county) {
                                // Builds the display text from the non-null levels, with a space
                                // after each name except the county. Picking province "A", city
                                // "B" and county "C" gives "A B C", while a null county gives "A B
                                // " with a trailing space. A null level leaves its field at the
                                // previous value.
                                StringBuilder sb = new StringBuilder();
                                if (province != null && province.getAreaName() != null) {
                                    sb.append(province.getAreaName() + " ");
                                    OrganCompleteSettleInformationActivity.this.province = province.getAreaName();
                                }
                                if (city != null && city.getAreaName() != null) {
                                    sb.append(city.getAreaName() + " ");
                                    OrganCompleteSettleInformationActivity.this.city = city.getAreaName();
                                }
                                if (county != null && county.getAreaName() != null) {
                                    sb.append(county.getAreaName());
                                    OrganCompleteSettleInformationActivity.this.area = county.getAreaName();
                                }
                                region.setValue(sb.toString());
                            }
                        }).show();
                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MineApplication.getInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
                        // RxJava drops the onComplete that follows onError, so the guard is cleared here.
                        hasShowing = false;
                    }
                    @Override
                    public void onComplete() {
                        hasShowing = false;
                    }
                });
    }

    private void getMaplocation() {
        Intent intent = new Intent(this, OrgLocationActivity.class);
        // Sends the previous pick to the map screen under pass_location. On the first visit no
        // extra is sent.
        if (currentPoiItem != null) {
            intent.putExtra("pass_location", currentPoiItem);
        }
        startActivityForResult(intent, RESULT_LOCATION);
    }

    /**
     * Last point picked on the map screen, sent back to it on the next visit.
     */
    private PoiItem currentPoiItem;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_LOCATION) {
            // Only a result carrying real_location changes anything. Any other result code, or a
            // missing extra, leaves the fields as they were.
            if (data != null && data.hasExtra("real_location")) {
                currentPoiItem = data.getParcelableExtra("real_location");
                province = currentPoiItem.getProvinceName();
                city = currentPoiItem.getCityName();
                area = currentPoiItem.getAdName();
                address = currentPoiItem.getSnippet();
                System.out.println("currentPoiItem.getLatLonPoint().getLatitude()======="+currentPoiItem.getLatLonPoint().getLatitude());
                System.out.println("currentPoiItem.getLatLonPoint().getLongitude()========"+currentPoiItem.getLatLonPoint().getLongitude());
                String allAddress ;
                String regionText ;
                // When province and city have the same name, the city is dropped so the name is
                // not shown twice. Province "P", city "P", area "D" and snippet "S" give "PDS" and
                // "PD"; with city "C" they give "PCDS" and "PCD". Parts are joined with no
                // separator, unlike the spaced text from the picker.
                if (province != null && province.equals(city)) {
                    allAddress = province + area + address;
                    regionText = province + area;
                } else {
                    allAddress = province + city + area + address;
                    regionText = province + city + area;
                }
                // The address row gets the full joined address, and the region row only the
                // administrative part.
                addressInput.setValue(allAddress);
                region.setValue(regionText);
            }
        }
    }

    /**
     * Asks for network, location, storage and Wi-Fi permissions through the base class's
     * requestPermission. The callback passed to it does nothing.
     */
    private void createOrgPermisson() {
        String[] permissions = new String[]{
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET",
                "android.permission.ACCESS_COARSE_LOCATION",//基站定位
                "android.permission.ACCESS_FINE_LOCATION",//GPS定位
                "android.permission.READ_EXTERNAL_STORAGE", //读取外部存储
                "android.permission.WRITE_EXTERNAL_STORAGE", //写入外部存储
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
                "android.permission.ACCESS_WIFI_STATE",//获取当前WiFi接入的状态以及WLAN热点的信息
                "android.permission.CHANGE_WIFI_STATE"
        };

        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {

            }
        }, permissions);
    }
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Only a fix with error code 0 and a non-empty address is applied. A fix without an
        // address is skipped, and the client keeps running.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // 定位成功
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                //判断地址回调有无地址回调
                if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                    province = aMapLocation.getProvince();//省份
                    city = aMapLocation.getCity();//城市
                    area = aMapLocation.getDistrict();//地区
                    // address holds the street plus the street number, while the input row below
                    // is given the library's full address string.
                    address = aMapLocation.getStreet()+aMapLocation.getStreetNum();//街道
                    //找到定位信息后不再继续调用定位接口
                    mlocationClient.stopLocation();
                    // This uses the same rule as onActivityResult: the city is left out when it
                    // equals the province, and the parts are joined with no separator.
                    String regionText ;
                    if (province != null && province.equals(city)) {
                        regionText = province + area;
                    } else {
                        regionText = province + city + area;
                    }
                    addressInput.setValue(aMapLocation.getAddress());
                    region.setValue(regionText);
                }
            } else if (aMapLocation != null) {
                // Failures are only logged with their code and message. stopLocation is not called
                // on this path, so continuous mode keeps trying at the set interval.
                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    };

    /**
     * 初始化定位
     */
    void initLocation() {
        // Any exception while creating or configuring the client is printed, and location stays
        // off. Region and address can then still come from the picker or the map screen.
        try {
            //初始化client
            mlocationClient = new AMapLocationClient(getApplicationContext());
            if (mlocationClient != null) {
                // 设置定位参数
                mLocationOption = new AMapLocationClientOption();
                // 设置定位回调监听
                mlocationClient.setLocationListener(mLocationListener);
                // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // 2000 ms between fixes in continuous mode, until stopLocation is called after the
                // first usable fix or the screen is destroyed.
                mLocationOption.setInterval(2000);
                // 设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // 启动定位
                mlocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null only when its construction failed in initLocation.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
