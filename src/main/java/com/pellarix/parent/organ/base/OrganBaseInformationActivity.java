/*
 * Form screen that collects an organization's base details: store, category, name, account,
 * region, street address and a logo. The region and address fields can be filled in three ways. An
 * automatic location fix is requested at start-up, a map screen can be opened for a result, and a
 * province/city/county picker reads its data from an asset file. All three write the shared
 * province, city and area fields, and each source overwrites whatever an earlier one set. The logo
 * comes from the inherited image selection, which returns through onResultCall.
 */
package com.pellarix.parent.organ.base;

import android.Manifest;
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
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.organ.OrgLocationActivity;
import com.pellarix.parent.utils.GlideUtil;
import com.pellarix.parent.widget.CommEditTextInputItemLayout;
import com.pellarix.parent.widget.CommLogoSelectItemLayout;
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

public class OrganBaseInformationActivity extends BaseGainImageActivity {

    /**
     * Holds the region data cache. It is filled once from the asset file on an io thread and is
     * reused every later time the picker opens.
     */
    private List<Province> provinces = new ArrayList<>();
    private CommEditTextInputItemLayout store;
    private CommEditTextInputItemLayout category;
    private CommEditTextInputItemLayout name;
    private CommEditTextInputItemLayout account;
    private CommTextSelectItemLayout region;
    private CommEditTextInputItemLayout addressInput;
    private CommLogoSelectItemLayout organLogo;
    private AppCompatTextView nextBtn;

    public static final int RESULT_SCHOOL_OFFICE = 100;
    /**
     * Serves as the request code for the map screen. onActivityResult compares it against
     * resultCode, so the location is applied only when the map screen returns this same value as
     * its result code.
     */
    public static final int RESULT_LOCATION = 102;
    public static final int RESULT_TYPE = 103;
    /**
     * Stops showAdress from starting a second load and picker while one is running. It is cleared
     * in the observer's onComplete or onError.
     */
    boolean hasShowing = false;
    /**
     * These four fields hold the latest region parts from whichever source wrote last: the
     * location fix, the map result or the picker.
     */
    private String province;
    private String city;
    private String area;
    private String address;

    /**
     * Created in initLocation and released in onDestroy. It stays null if construction threw an
     * exception.
     */
    public AMapLocationClient mlocationClient = null;
    public AMapLocationClientOption  mLocationOption = null;
    /**
     * Holds the last point chosen on the map screen. It is passed back to that screen when it is
     * reopened.
     */
    private PoiItem currentPoiItem;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // An error code of 0 means success. A successful fix with an empty address is ignored
            // and does not stop the client, so updates keep arriving until one carries an address.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                if(!TextUtils.isEmpty(amapLocation.getAddress())){
                    province = amapLocation.getProvince();
                    city = amapLocation.getCity();
                    area = amapLocation.getDistrict();
                    // The address field keeps only the street and number. The visible address
                    // input receives the full getAddress text further down.
                    address = amapLocation.getStreet()+ amapLocation.getStreetNum();

                    // Stopping after the first usable fix keeps later fixes, which arrive every
                    // 2000 ms, from overwriting the fields the user may be editing.
                    mlocationClient.stopLocation();
                    String tempRegion;
                    // When province and city match, the city is left out: province "P", city "P",
                    // area "A" gives "PA". Otherwise "P", "C", "A" gives "PCA". A null province
                    // falls to the else branch.
                    if(province!=null&&province.equals(city)){
                        tempRegion = province+area;
                    }else{
                        tempRegion = province+city+area;
                    }
                    addressInput.setValue(amapLocation.getAddress());
                    region.setValue(tempRegion);
                }
            }else if (amapLocation != null) {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapErr","定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo());
            }
        }
    };

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status-bar flag is set before super.onCreate. initLocation runs last because its
        // listener writes addressInput and region, which initView must already have found.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_base_information);
        initView();
        initData();
        initListener();
        initLocation();
    }

    private void initView() {
        store = findViewById(R.id.store);
        store.setData("店铺名称：", "请输入店铺名称", true);
        category = findViewById(R.id.category);
        category.setData("机构类目：", "请输入机构类目", true);
        name = findViewById(R.id.name);
        name.setData("真实姓名：", "请输入真实姓名", true);
        account = findViewById(R.id.account);
        account.setData("收款账号：", "对公账户", true);
        region = findViewById(R.id.region);
        region.setData("机构所在地区：", "请选择地区", true);
        addressInput = findViewById(R.id.address);
        addressInput.setData("机构详细地址：", "请输入街道、楼牌号",true);
        organLogo = findViewById(R.id.organ_logo);
        organLogo.setData("机构logo", false);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setSelected(false);

        // The permission callback is empty, and initLocation starts right after onCreate whether
        // or not the request has been answered.
        createOrgPermisson();
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is called first, then back hands off to the application's
                // removeALLActivity_.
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
        organLogo.setOnItemClikListener(new CommLogoSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                // Starts the inherited image selection with the values 300 and 300. The chosen
                // file returns through onResultCall.
                selectPic(300,300);
            }
        });
        findViewById(R.id.maplocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        TextView midleTitle = findViewById(R.id.title_center);
        midleTitle.setText("机构基础信息");
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

    private void showAdress() {
        // Because the flag is cleared only in onComplete or onError, taps made while the asset is
        // loading or the load is running are ignored.
        if (hasShowing)
            return;
        hasShowing = true;
        // The work is subscribed on the io scheduler and observed on the main thread, so the asset
        // is read off the UI thread and the dialog is built on it.
        Observable.create(new ObservableOnSubscribe<List<Province>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Province>> e) {
                // Locking on the class object keeps two loads from appending to provinces at the
                // same time, which would otherwise duplicate every entry.
                synchronized (OrganBaseInformationActivity.class) {
                    // On a cache hit the stored list is emitted at once and the asset is not read.
                    if (provinces != null && provinces.size() > 0) {
                        e.onNext(provinces);
                        e.onComplete();
                    } else {
                        InputStream in = null;
                        try {
                            in = getResources().getAssets().open("address.txt");
                            // The whole file is read in a single read call into a buffer sized
                            // from available, then decoded as UTF-8.
                            int length = in.available();
                            byte[] buffer = new byte[length];
                            in.read(buffer);
                            String result = new String(buffer, "UTF-8");
                            JSONArray array = new JSONArray(result);
                            Gson gson = new Gson();
                            for (int i = 0; i < array.length(); i++) {
                                // Each array element is turned back into a JSON string and mapped
                                // to a Province with Gson.
                                provinces.add(gson.fromJson(array.getString(i), Province.class));
                            }
                            e.onNext(provinces);
                        } catch (Exception ex) {
                            e.onError(ex);
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e1) {
                                }
                            }
                            // This runs on the success path as well, which is where onComplete
                            // clears the hasShowing guard.
                            e.onComplete();
                        }
                    }
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Province>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Province> provinceList) {
                        CityPickerDialog dialog = new CityPickerDialog(OrganBaseInformationActivity.this, provinceList, null, null, null,
                                new CityPickerDialog.onCityPickedListener() {
                                    @Override
                                    public void onPicked(Province pickedProvince, City pickedCity, County pickedCounty) {
                                        // Parts are joined with spaces, so "P", "C", "A" shows as
                                        // "P C A", unlike the location paths, which concatenate
                                        // with no spaces. A null part is skipped and leaves the
                                        // matching field at its earlier value.
                                        StringBuilder sb = new StringBuilder();
                                        if (pickedProvince != null && pickedProvince.getAreaName() != null) {
                                            sb.append(pickedProvince.getAreaName() + " ");
                                            province = pickedProvince.getAreaName();
                                        }
                                        if (pickedCity != null && pickedCity.getAreaName() != null) {
                                            sb.append(pickedCity.getAreaName() + " ");
                                            city = pickedCity.getAreaName();
                                        }
                                        if (pickedCounty != null && pickedCounty.getAreaName() != null) {
                                            sb.append(pickedCounty.getAreaName());
                                            area = pickedCounty.getAreaName();
                                        }
                                        region.setValue(sb.toString());
                                    }
                                });
                        dialog.show();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The toast uses the application context.
                        Toast.makeText(MineApplication.getInstance(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                        // RxJava drops the onComplete that follows onError, so the guard is cleared here.
                        hasShowing = false;
                    }

                    @Override
                    public void onComplete() {
                        hasShowing = false;
                    }
                });

    }

    private void next() {

    }

    private void getMaplocation() {
        // Passes the previously chosen point along, if there is one, so the map screen can start
        // from it.
        Intent intent = new Intent(this, OrgLocationActivity.class);
        if(currentPoiItem!=null){
            intent.putExtra("pass_location",currentPoiItem);
        }
        startActivityForResult(intent,RESULT_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode/* 结果码 */, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The incoming requestCode is not checked; only resultCode decides whether the location is
        // applied.
        if (resultCode == RESULT_LOCATION) {
            if (data != null) {
                if (data.hasExtra("real_location")) {
                    // currentPoiItem is replaced before it is read, so a later map launch passes
                    // this new point along.
                    currentPoiItem = data.getParcelableExtra("real_location");
                    province = currentPoiItem.getProvinceName();
                    city = currentPoiItem.getCityName();
                    area = currentPoiItem.getAdName();
                    address = currentPoiItem.getSnippet();
                    String tempAddress,tempRegion;
                    if(province!=null&&province.equals(city)){
                        // The visible address is the region plus the snippet, for example "PA"
                        // plus snippet "S" gives "PAS". The address field holds only the snippet.
                        tempAddress = province+area+currentPoiItem.getSnippet();
                        tempRegion = province+area;
                    }else{
                        tempAddress = province+city+area+currentPoiItem.getSnippet();
                        tempRegion = province+city+area;
                    }
                    addressInput.setValue(tempAddress);
                    region.setValue(tempRegion);
                }
            }
        }
    }

    private void createOrgPermisson(){
        // The request covers location, storage, network and Wi-Fi permissions in one call, and its
        // grant callback does nothing.
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {

            }
        }, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
    }

    /**
     * Requests continuous high-accuracy fixes every 2000 ms; the listener stops them after the
     * first usable one, onDestroy at the latest. Any exception is only printed, and the fields
     * then stay for manual entry.
     */
    void initLocation() {
        try {
            //初始化定位
            mlocationClient = new AMapLocationClient(getApplicationContext());
            if(mlocationClient!=null){
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(mLocationListener);
                //设置定位模式为高精度模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位间隔,单位毫秒
                mLocationOption.setInterval(2000);
                //给定位客户端对象设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                //启动定位
                mlocationClient.startLocation();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResultCall(List<LocalMedia> files, boolean isImage) {
        super.onResultCall(files, isImage);
        if(files.size()>0){
            String path = files.get(0).getCutPath();
            GlideUtil.glideWith(this, organLogo.getImageView(), path, 8);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is released here. It is null when initLocation failed before it was
        // created.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
