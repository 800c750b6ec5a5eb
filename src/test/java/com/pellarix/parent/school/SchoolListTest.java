/*
 * Checks the school list. With no user, it shows the login prompt toast. After a second child is
 * added, a pull-down refresh must list that child beside the child already in a class and that
 * child's school.
 */
package com.pellarix.parent.school;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.wxapi.LoginAPI;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolListTest extends ScreenTest {

    @Test
    public void listAsksForALoginThenShowsTheChildrenWithTheirSchoolOnPullingDown() {
        // Clearing the user before the screen opens sends its first load down the not-logged-in
        // path.
        LoginAPI.get().setUserInfo(null);
        SchoolListActivity schools = open(new Intent(), SchoolListActivity.class);
        until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        String inClass = childInClass().name;
        addChild("李小红");
        SmartRefreshLayout refresh = schools.findViewById(R.id.refreshLayout);
        // autoRefresh triggers the same refresh as a pull-down gesture.
        refresh.autoRefresh();

        View rows = schools.findViewById(R.id.recyclerView);
        // The refresh state must also be back to None, so the refresh has finished and not just
        // shown its first new row.
        until(() -> withText(rows, "李小红") != null && refresh.getState() == RefreshState.None);
        assertNotNull(withText(rows, inClass));
        assertNotNull(withText(rows, "实验小学"));
    }
}
