/*
 * Covers the child list screen: editing a child in place, an edit abandoned with back, deleting a
 * row, and reloading by pull-down. Children are added through addChild before the list opens.
 * Results are confirmed by reading UserUseCase.getChildList. openList opens the list with the
 * extra from=other and returns only once every given name appears in its rows. details walks the
 * gender and details steps that both adds and edits share.
 */
package com.pellarix.parent.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.organ.RegisterOrganSuccessActivity;
import com.pellarix.parent.student.add.AddStudentInfoActivity;
import com.pellarix.parent.student.add.AddStudentIntoGradeActivity;
import com.pellarix.parent.student.add.SelectStudentGenderActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yang.picker.TimePickerDialogTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyChildListTest extends ScreenTest {

    /**
     * Each name is waited for in the recycler before the screen is returned, so callers start with
     * loaded rows.
     */
    private MyChildListActivity openList(String... names) {
        MyChildListActivity list = open(new Intent().putExtra("from", "other"), MyChildListActivity.class);
        View rows = list.findViewById(R.id.recyclerView);
        for (String name : names) {
            until(() -> withText(rows, name) != null);
        }
        return list;
    }

    /** The gender and details steps of the add-child screens, up to their save. */
    private static AddStudentInfoActivity details(SelectStudentGenderActivity gender, String name) {
        tap(gender.findViewById(R.id.gender_boy_layout));
        tap(gender.findViewById(R.id.next_btn));
        AddStudentInfoActivity info = next(AddStudentInfoActivity.class);
        ((EditText) info.findViewById(R.id.input_value)).setText(name);
        TimePickerDialogTest.pickBirthday(info, 2019, 6, 1);
        return info;
    }

    @Test
    public void editingAChildChangesItInPlaceAndAnEditLeftByBackIsDropped() throws IOException {
        logIn();
        // The first child's id is kept to prove later that the edit changed that same record
        // instead of adding one.
        String childId = addChild("王小刚").childId;
        MyChildListActivity list = openList("王小刚");

        // an edit left by back: the next add (as the mine tab starts it) adds a new child
        tapText(list.findViewById(R.id.recyclerView), "编辑");
        tap(next(SelectStudentGenderActivity.class).findViewById(R.id.back_icon));
        // Opens a fresh gender screen with an empty intent and adds 王小丽. The result must be a
        // second child, not a change to 王小刚.
        AddStudentInfoActivity added = details(open(new Intent(), SelectStudentGenderActivity.class), "王小丽");
        tapText(added.findViewById(R.id.student_relation), "妈妈");
        tap(added.findViewById(R.id.done));
        until(() -> shadowOf(added).peekNextStartedActivity() != null);
        // An add ends on the join screen.
        next(AddStudentIntoGradeActivity.class);

        // The list opened earlier is tapped again. The assertions below expect this 编辑 to land on
        // the first child, whose id was kept.
        tapText(list.findViewById(R.id.recyclerView), "编辑");
        AddStudentInfoActivity info = details(next(SelectStudentGenderActivity.class), "王小强");
        // a new avatar whose upload fails leaves the avatar out of the edit
        assertTrue(AddChildTest.pickAvatar(info).delete());
        tap(info.findViewById(R.id.done));

        until(() -> shadowOf(info).peekNextStartedActivity() != null);
        // An edit ends on RegisterOrganSuccessActivity, not on the join screen an add leads to.
        next(RegisterOrganSuccessActivity.class);
        List<StudentInformationBean> children = await(UserUseCase.getChildList());
        // The edited child keeps its id at index 0 with the new name and birthday, and the child
        // added by the abandoned-edit step follows it.
        assertEquals(2, children.size());
        assertEquals(childId, children.get(0).childId);
        assertEquals("王小强", children.get(0).name);
        assertEquals("2019-06-01", children.get(0).birthday);
        assertEquals("王小丽", children.get(1).name);
    }

    @Test
    public void deletingAChildRemovesIt() {
        logIn();
        addChild("王小刚");
        addChild("李小红");
        MyChildListActivity list = openList("王小刚", "李小红");
        View rows = list.findViewById(R.id.recyclerView);

        // 删除 is tapped inside the first laid-out row only, so the delete targets that row, 王小刚.
        tapText(((android.view.ViewGroup) rows).getChildAt(0), "删除");

        // The row disappears once the delete completes. The toast, the remaining row and the
        // backend count are checked after that.
        until(() -> withText(rows, "王小刚") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(withText(rows, "李小红") != null);
        assertEquals(1, await(UserUseCase.getChildList()).size());
    }

    @Test
    public void pullingDownReloadsTheList() {
        logIn();
        addChild("王小刚");
        MyChildListActivity list = openList("王小刚");
        // The second child is added after the list has loaded, so it only appears once the list
        // reloads.
        addChild("李小红");

        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // autoRefresh starts the pull-down refresh in code. The wait also requires the state back
        // at None, so the refresh must have finished, not merely started.
        refresh.autoRefresh();

        until(() -> withText(list.findViewById(R.id.recyclerView), "李小红") != null
                && refresh.getState() == RefreshState.None);
    }
}
