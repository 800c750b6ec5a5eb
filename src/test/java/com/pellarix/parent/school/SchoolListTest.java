package com.pellarix.parent.school;

import android.content.Intent;
import android.view.View;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolListTest extends ScreenTest {

    @Test
    public void listShowsTheChildrenAndPullingDownReloadsIt() {
        logIn();
        addChild("王小刚");
        SchoolListActivity schools = open(new Intent(), SchoolListActivity.class);
        View rows = schools.findViewById(R.id.recyclerView);
        until(() -> withText(rows, "王小刚") != null);
        addChild("李小红");

        SmartRefreshLayout refresh = schools.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();

        until(() -> withText(rows, "李小红") != null && refresh.getState() == RefreshState.None);
    }
}
