/*
 * Covers the home shell after a stored login, using ScreenTest helpers that log in, start screens,
 * serve canned server answers and wait for asynchronous results. The tests follow the home and
 * mine tabs as their data arrives, a failure answer with no message, recreation, and leaving the
 * screen while a request is in flight. Two adapter and tab-bar checks run without a screen at all.
 * The last test follows logout back to the login screen and checks that the stored user is cleared
 * both in memory and in preferences.
 */
package com.pellarix.parent.homepages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.adapter.FreshManListAdapter;
import com.pellarix.parent.entity.AgencyInfoBean;
import com.pellarix.parent.register.LoginActivity;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.widget.BottomTabLayout;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

/** The home shell of a parent who logged in before: its school and mine tabs, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends ScreenTest {

    @Test
    public void aStoredLoginOpensTheHomeTabWithTheChildAndItsToDos() {
        MainActivity home = startLoggedIn();
        // The child's name arrives from a request, so the test waits instead of asserting at once.
        until(() -> shows(home, "王小明"));
        assertTrue(shows(home, "实验小学  一年级1班"));
        until(() -> shows(home, "缴费：校服"));
        assertTrue(shows(home, "支付"));
    }

    @Test
    public void theMineTabShowsTheParentAndTheChildren() {
        MainActivity home = startLoggedIn();
        tap(home.findViewById(R.id.ll_tab_mine));
        until(() -> shows(home, "王小明"));
        assertTrue(shows(home, "王芳"));
        assertTrue(shows(home, "退出登录"));
    }

    @Test
    public void theMineTabShowsAFailureWithoutMessage() throws IOException {
        MainActivity home = startLoggedIn();
        int toasts = ShadowToast.shownToastCount();
        // Every request inside the block gets this failure body, which has no message field. A
        // toast must still appear, so the toast count is taken beforehand and compared against it.
        answering("{\"success\":false,\"code\":500}", () -> {
            tap(home.findViewById(R.id.ll_tab_mine));
            until(() -> ShadowToast.shownToastCount() > toasts);
        });
    }

    @Test
    public void aRecreatedHomeHoldsEachPageOnce() {
        logIn(SEEDED_MOBILE);
        // Uses a controller instead of a helper so that the activity can be recreated and then
        // torn down by hand.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        tap(home.get().findViewById(R.id.ll_tab_mine));
        home.recreate();
        // After recreation the container must hold exactly two pages. If restored pages were added
        // on top of new ones, the count would be higher.
        assertEquals(2, ((ViewGroup) home.get().findViewById(R.id.fl_contain)).getChildCount());
        home.pause().stop().destroy();
    }

    @Test
    public void leavingHomeBeforeAnEmptyChildListArrivesOpensNothing() {
        logIn();
        // The activity is destroyed while its requests are held. The list of crashes from the held
        // requests that later complete must be empty.
        assertEquals(Collections.emptyList(), crashesOfRequestsHeldThrough(
                () -> Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().stop().destroy()));
        // Once the activity is gone, a late empty child list must not start any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aTabBarBuiltInCodeMarksTheCheckedTab() {
        BottomTabLayout tabs = new BottomTabLayout(RuntimeEnvironment.getApplication());
        // Index 1 is the mine tab, and its first child shows the selection.
        tabs.setCheckIndex(1);
        assertTrue(((ViewGroup) tabs.findViewById(R.id.ll_tab_mine)).getChildAt(0).isSelected());
    }

    @Test
    public void aToDoRowRecycledFromTheNoTaskRowShows() {
        FreshManListAdapter toDos = new FreshManListAdapter(RuntimeEnvironment.getApplication());
        AgencyInfoBean none = new AgencyInfoBean();
        none.type = FreshManListAdapter.fresh_nodata;
        AgencyInfoBean pay = new AgencyInfoBean();
        pay.type = FreshManListAdapter.fresh_payitem;
        toDos.setData(Arrays.asList(none, pay));
        RecyclerView.ViewHolder row = toDos.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binds the no-task row and then the pay row into the same holder. The pay row must undo
        // the hiding that the no-task row applied to mainitem.
        toDos.onBindViewHolder(row, 0);
        toDos.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.mainitem).getVisibility());
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        MainActivity home = startLoggedIn();
        tap(home.findViewById(R.id.ll_tab_mine));
        tap(home.findViewById(R.id.exit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.nickname_confirm));
        assertTrue(home.isFinishing());
        assertTrue(ShadowToast.showedToast("退出登录成功！"));
        assertNull(LoginAPI.get().getUserInfo());
        // Logout must clear the user both from the in-memory login state and from the copy stored
        // under "UserInfo".
        assertNull(PreferencesUtils.get().readObject("UserInfo", UserInfo.class));

        StartActivity splash = next(StartActivity.class);
        // The splash screen that appears after logout leads to login when its root view is tapped.
        tap(splash.findViewById(R.id.rl_rootView));
        next(LoginActivity.class);
    }
}
