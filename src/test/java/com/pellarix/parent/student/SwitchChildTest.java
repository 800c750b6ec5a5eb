/*
 * Switches the current child from the home screen's switch list and checks that both the home
 * header and the login session follow. Two children are added, the header shows 王小刚 first, and
 * tapping 李小红 in SwitchListActivity must move both to that child.
 */
package com.pellarix.parent.student;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.homepages.MainActivity;
import com.pellarix.parent.wxapi.LoginAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchChildTest extends ScreenTest {

    @Test
    public void switchingToTheOtherChildChangesTheHomeHeader() {
        logIn();
        addChild("王小刚");
        addChild("李小红");
        MainActivity home = open(new Intent(), MainActivity.class);
        View header = home.findViewById(R.id.head_layout);
        // The first child added is the one the header starts with.
        until(() -> withText(header, "王小刚") != null);

        tap(home.findViewById(R.id.shool_switch_child_btn));
        SwitchListActivity list = next(SwitchListActivity.class);
        until(() -> withText(list.findViewById(R.id.recyclerView), "李小红") != null);
        tapText(list.findViewById(R.id.recyclerView), "李小红");

        until(() -> withText(header, "李小红") != null);
        // The session's current child is checked as well, not only the header text.
        assertEquals("李小红", LoginAPI.get().getCurrentStudentInformationBean().name);
    }
}
