/*
 * Bottom-anchored dialog with three linked wheels for province, city and county. When a higher
 * wheel changes, the lists in mCities and mCounties are replaced. A province change calls
 * updateCities, which resets the city wheel to its first item and then calls updateCounties. The
 * wheel adapters read these fields on every call, so replacing a list and invalidating the wheel
 * is enough to refresh it. Done passes the three current items to the listener, with null for an
 * empty level, and then dismisses the dialog.
 */
package com.yang.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.yang.picker.address.City;
import com.yang.picker.address.County;
import com.yang.picker.address.Province;
import com.yang.picker.wheel.OnWheelChangedListener;
import com.yang.picker.wheel.OnWheelClickedListener;
import com.yang.picker.wheel.WheelView;
import com.yang.picker.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择器，省、市、区三级联动
 */
public class CityPickerDialog extends Dialog {
    /**
     * Number of rows shown at once on each wheel.
     */
    private static final int DEFAULT_ITEMS = 5;

    WheelView provinceWheel;
    WheelView citiesWheel;
    WheelView countiesWheel;

    private Activity mContext;

    /**
     * Used as the caller gives it; together with the two lists below it backs the three wheel
     * adapters.
     */
    private List<Province> mProvinces;
    /**
     * Starting as empty lists keeps the adapters' counts valid before updateCities first runs.
     */
    private List<City> mCities = new ArrayList<>();
    private List<County> mCounties = new ArrayList<>();

    /**
     * defProvince, defCity and defCounty are preselected when they are items of the lists; null
     * selects the first item of each wheel.
     */
    public CityPickerDialog(Activity context, List<Province> provinces, Province defProvince, City defCity,
                            County defCounty, final onCityPickedListener listener) {
        super(context);
        mContext = context;
        mProvinces = provinces;

        Window dialogWindow = getWindow();
        // requestFeature has to come before setContentView, so the window is set up before the
        // content is added.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        final View view = getLayoutInflater().inflate(R.layout.dialog_city_picker, null);
        // The content is given the display's full width in pixels.
        int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        super.setContentView(view, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.FILL_PARENT));

        // initViews must run before updateCities, which reads the province wheel's current item.
        // updateCities then fills both lower lists from the first province.
        initViews();
        updateCities();
        // The order matters: setting the province fires its changing listener, which refills the
        // cities before defCity is looked up in them. Setting the city then refills the counties
        // in the same way.
        if (defProvince != null)
            provinceWheel.setCurrentItem(mProvinces.indexOf(defProvince), false);
        if (defCity != null)
            citiesWheel.setCurrentItem(mCities.indexOf(defCity), false);
        if (defCounty != null)
            countiesWheel.setCurrentItem(mCounties.indexOf(defCounty), false);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // An empty level is handed on as null.
                    Province province = mProvinces.size() > 0 ? mProvinces.get(provinceWheel.getCurrentItem()) : null;
                    City city = mCities.size() > 0 ? mCities.get(citiesWheel.getCurrentItem()) : null;
                    County county = mCounties.size() > 0 ? mCounties.get(countiesWheel.getCurrentItem()) : null;
                    listener.onPicked(province, city, county);
                }
                // Runs whether or not a listener was given.
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fills the city wheel with the cities of the selected province and selects the first one.
     */
    private void updateCities() {
        // With no provinces the city list becomes empty, which in turn leaves the county list
        // empty.
        mCities = mProvinces.size() > 0 ? mProvinces.get(provinceWheel.getCurrentItem()).getCities() : new ArrayList<City>();
        citiesWheel.invalidateWheel(true);
        // Resetting to 0 can fire the city wheel's changing listener. updateCounties is still
        // called afterwards, so the counties are refreshed even when the index was already 0.
        citiesWheel.setCurrentItem(0, false);
        updateCounties();
    }

    /**
     * Fills the county wheel with the counties of the selected city and selects the first one.
     */
    private void updateCounties() {
        // With no cities, the county wheel shows nothing.
        mCounties = mCities.size() > 0 ? mCities.get(citiesWheel.getCurrentItem()).getCounties() : new ArrayList<County>();
        countiesWheel.invalidateWheel(true);
        countiesWheel.setCurrentItem(0, false);
    }

    /**
     * 初始化对话框内容
     */
    private void initViews() {
        provinceWheel = (WheelView) findViewById(R.id.provinceWheel);
        citiesWheel = (WheelView) findViewById(R.id.citiesWheel);
        countiesWheel = (WheelView) findViewById(R.id.countiesWheel);

        // Each adapter reads its field when called instead of keeping a list, so a reassigned
        // mCities or mCounties is seen on the next redraw.
        provinceWheel.setViewAdapter(new AbstractWheelTextAdapter(mContext, R.layout.wheel_text) {
            @Override
            protected CharSequence getItemText(int index) {
                return mProvinces.get(index).getAreaName();
            }

            @Override
            public int getItemsCount() {
                return mProvinces.size();
            }
        });
        citiesWheel.setViewAdapter(new AbstractWheelTextAdapter(mContext, R.layout.wheel_text) {
            @Override
            protected CharSequence getItemText(int index) {
                return mCities.get(index).getAreaName();
            }

            @Override
            public int getItemsCount() {
                return mCities.size();
            }
        });
        countiesWheel.setViewAdapter(new AbstractWheelTextAdapter(mContext, R.layout.wheel_text) {
            @Override
            protected CharSequence getItemText(int index) {
                return mCounties.get(index).getAreaName();
            }

            @Override
            public int getItemsCount() {
                return mCounties.size();
            }
        });

        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // Tapping a row other than the current one scrolls to it with animation (duration
                // argument 500). The resulting change fires the changing listeners just as a drag
                // would.
                if (itemIndex != wheel.getCurrentItem()) {
                    wheel.setCurrentItem(itemIndex, true, 500);
                }
            }
        };
        for (WheelView wheel : new WheelView[]{provinceWheel, citiesWheel, countiesWheel}) {
            // Not cyclic, so each wheel stops at its first and last items.
            wheel.setCyclic(false);
            wheel.setVisibleItems(DEFAULT_ITEMS);
            wheel.addClickingListener(click);
        }
        // Changing listeners fire while the wheel is scrolling too, so the lower wheels refill and
        // reset as the province wheel passes each item.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        citiesWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCounties();
            }
        });
    }

    /**
     * Called at most once per Done tap, before the dialog is dismissed.
     */
    public interface onCityPickedListener {
        void onPicked(Province province, City city, County county);
    }
}
