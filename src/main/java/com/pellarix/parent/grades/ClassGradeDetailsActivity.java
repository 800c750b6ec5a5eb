/*
 * Shows a class details screen built entirely from fixed data. onCreate inflates the layout, then
 * initView sets up a ring chart and a vertical list, and initListener wires the back button.
 * initData then sets the title and hands three placeholder beans to the list adapter. Nothing is
 * loaded from outside; every value shown is set in this class.
 */
package com.pellarix.parent.grades;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.StudentFilesAdapter;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.StudentHonorMenuBean;
import com.pellarix.parent.entity.StudentImageYelpBean;
import com.pellarix.parent.entity.StudentWordYelpBean;
import com.pellarix.parent.widget.views.RoundRateView;

import java.util.ArrayList;
import java.util.List;

public class ClassGradeDetailsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private StudentFilesAdapter adapter;

    @Override
    public void initAfterConfig() {
        // Fills the colorPrimary and colorPrimaryDark fields inherited from BaseActivity with the
        // app theme colors.
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class creates
        // the activity.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_file);
        // initView must run after setContentView, since it looks up views, and before initData,
        // which uses the adapter initView creates.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        initRoundRate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter = new StudentFilesAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initRoundRate() {
        RoundRateView view = findViewById(R.id.rrv_view);
        // Three fixed section values are passed to the ring view in this order.
        List<Double> sections = new ArrayList<>();
        sections.add(70.0);
        sections.add(12.0);
        sections.add(10.0);
        view.setList(sections);
    }

    private void initData() {
        TextView centerTitle = findViewById(R.id.title_center);
        centerTitle.setText("班级详情");
        // One default-constructed bean of each of three types, in the order the list shows them.
        List<Object> items = new ArrayList<>();
        items.add(new StudentHonorMenuBean());
        items.add(new StudentImageYelpBean());
        items.add(new StudentWordYelpBean());
        adapter.setData(items);
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the previous one.
                finish();
            }
        });
    }
}
