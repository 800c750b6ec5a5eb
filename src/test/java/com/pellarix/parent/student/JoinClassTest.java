/*
 * Joins a child to a class by typing a six-digit invite code on the join screen, then checks the
 * home header, the toast and the backend. The join screen takes its child from
 * ParentTempSingleton, so the child returned by addChild is stored there before the screen opens.
 */
package com.pellarix.parent.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.homepages.MainActivity;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.student.add.AddStudentIntoGradeActivity;
import com.pellarix.parent.utils.singe.ParentTempSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinClassTest extends ScreenTest {

    /**
     * Each setText call replaces the field's whole text, so the field sees one single-digit change
     * per character and ends holding only the last digit. Next is tapped after all six digits.
     */
    private static void enterCode(AddStudentIntoGradeActivity screen, String code) {
        EditText input = screen.findViewById(R.id.etVerification);
        for (char digit : code.toCharArray()) {
            input.setText(String.valueOf(digit));
        }
        tap(screen.findViewById(R.id.next_btn));
    }

    @Test
    public void childJoinsAClassByInviteCodeAndTheHomeTabShowsIt() {
        logIn();
        addChild("王小刚");
        MainActivity home = open(new Intent(), MainActivity.class);
        View header = home.findViewById(R.id.head_layout);
        // The home header first shows the only child, 王小刚.
        until(() -> withText(header, "王小刚") != null);

        // the add-child screens hand the new child on to the join screen
        ParentTempSingleton.getInstance().setmStudentInformationBean(addChild("李小红"));
        // An empty intent is enough, because the child to join comes from the singleton set just
        // above.
        AddStudentIntoGradeActivity join = open(new Intent(), AddStudentIntoGradeActivity.class);
        enterCode(join, "100101");

        // The header must show both the joined child's name and the school and class text, which
        // has two spaces between the school and the grade.
        until(() -> withText(header, "李小红") != null && withText(header, "实验小学  一年级1班") != null);
        assertEquals("成功加入班级", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongInviteCodeIsRefused() {
        logIn();
        ParentTempSingleton.getInstance().setmStudentInformationBean(addChild("李小红"));
        AddStudentIntoGradeActivity join = open(new Intent(), AddStudentIntoGradeActivity.class);
        enterCode(join, "999999");

        // A wrong code is refused with the 班级号不存在 toast.
        until(() -> "班级号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the only child still has no school id, so nothing stored has changed.
        assertNull(await(UserUseCase.getChildList()).get(0).schId);
    }
}
