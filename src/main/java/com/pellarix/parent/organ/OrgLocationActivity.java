/*
 * Lets the user pick a nearby place and returns it to the caller. On start it takes the place
 * passed in as pass_location if that place has coordinates. Otherwise it gets one high-accuracy
 * location fix. It then searches for up to 20 places within 1000 metres of that point, and the
 * results fill the list together with the earlier pick. A tap on a row puts the chosen PoiItem in
 * the result intent under real_location with code 102 and closes the screen. Failures of the fix
 * or the search are shown as centred toasts.
 */
package com.pellarix.parent.organ;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pellarix.parent.R;
import com.pellarix.parent.adapter.OrgLocationAdapter;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.base.listener.OnRecyclerViewClickListem;

/**
 * 选择位置：列出定位点（或上次选中的地点）附近的地点，点选一项后以 "real_location" 返回，结果码 102
 */
public class OrgLocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Not one of Activity's standard result codes, so the caller must compare the result code
     * against this value rather than RESULT_OK.
     */
    public static final int RESULT_LOCATION = 102;

    private OrgLocationAdapter adapter;
    /**
     * The place picked last time, handed in as "pass_location"; null on the first visit.
     */
    private PoiItem passPoiItem;
    /**
     * Created only when no usable earlier pick is passed in; onDestroy releases it.
     */
    private AMapLocationClient mlocationClient;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_location);
        TextView midleTitle = findViewById(R.id.title_center);
        midleTitle.setText("选择位置");
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Picking a place builds the result and finishes this screen at once.
        adapter = new OrgLocationAdapter(this, new OnRecyclerViewClickListem<PoiItem>() {
            @Override
            public void onClick(PoiItem poiItem) {
                Intent intent = new Intent();
                intent.putExtra("real_location", poiItem);
                setResult(RESULT_LOCATION, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);

        // Kept so that onPoiSearched can hand it to the adapter along with the results.
        passPoiItem = getIntent().getParcelableExtra("pass_location");
        // A pick without coordinates counts as no pick, so the device location is used instead.
        if (passPoiItem != null && passPoiItem.getLatLonPoint() != null) {
            searchNearby(passPoiItem.getLatLonPoint());
        } else {
            initLocation();
        }
    }

    /**
     * One fix, then the places around it are searched.
     */
    private void initLocation() {
        try {
            mlocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // With a single fix the client reports once, so at most one search follows from this
            // path.
            option.setOnceLocation(true);
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // An error code of 0 means success. A null location is ignored and shows no
                    // message.
                    if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                        searchNearby(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()));
                    } else if (amapLocation != null) {
                        Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                        toastInCenter("定位失败：" + amapLocation.getErrorInfo());
                    }
                }
            });
            mlocationClient.startLocation();
        } catch (Exception ex) {
            ex.printStackTrace();
            toastInCenter("定位失败：" + ex.getMessage());
        }
    }

    private void searchNearby(LatLonPoint point) {
        try {
            // Privacy display and consent are declared to the map SDK before the PoiSearch is
            // built.
            ServiceSettings.updatePrivacyShow(this, true, true);
            ServiceSettings.updatePrivacyAgree(this, true);
            PoiSearch.Query query = new PoiSearch.Query("", "", "");
            // Only the first page is requested, so at most 20 places are listed.
            query.setPageSize(20);
            PoiSearch poiSearch = new PoiSearch(this, query);
            // The radius is in metres, so the search covers places within 1 km of point.
            poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
            // Results come back through onPoiSearched on this activity.
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            toastInCenter("搜索失败：" + e.getErrorMessage());
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any other code, or a null result, only shows the code in a toast and leaves the list as
        // it was.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null) {
            adapter.setData(poiResult.getPois(), passPoiItem);
        } else {
            toastInCenter("搜索失败，错误码：" + rCode);
        }
    }

    /**
     * Only searchPOIAsyn is issued here, so no results for a single place arrive.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the earlier pick was used, or when building the client failed.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
