/*
 * Checks the organisation registration screen and its success screen. On the first, the create and
 * register buttons are enabled and selected only while both the organisation name and the teacher
 * name fields hold text. On the second, the next button starts MyChildListActivity with from set
 * to other.
 */
package com.pellarix.parent.organ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.student.MyChildListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterOrganActivityTest {

    @Test
    public void buttonsAreUsableOnlyWithBothNames() {
        RegisterOrganActivity activity = Robolectric.setupActivity(RegisterOrganActivity.class);
        TextView create = activity.findViewById(R.id.create_btn);
        TextView register = activity.findViewById(R.id.register_btn);
        EditText organ = activity.findViewById(R.id.input_organ_name);
        EditText teacher = activity.findViewById(R.id.input_teacher_name);
        // With both fields empty, neither button is enabled.
        assertFalse(create.isEnabled() || register.isEnabled());

        organ.setText("星星舞蹈");
        // One name alone is not enough; later, emptying the organisation name again disables both
        // buttons.
        assertFalse(create.isEnabled() || register.isEnabled());
        teacher.setText("李老师");
        // With both names typed, each button is both enabled and selected.
        assertTrue(create.isEnabled() && create.isSelected() && register.isEnabled() && register.isSelected());
        organ.setText("");
        assertFalse(create.isEnabled() || register.isEnabled());
    }

    @Test
    public void successScreenLeadsToTheChildList() {
        // started as AddStudentInfoActivity.edit starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterOrganSuccessActivity.class);
        // The infodip extra holds the message the success screen is started with; only the title
        // and the next step are checked here.
        intent.putExtra("infodip", "创建申请成功，审核消息将给您发送短信通知");
        RegisterOrganSuccessActivity activity = Robolectric.buildActivity(RegisterOrganSuccessActivity.class, intent).setup().get();
        assertEquals("完成", ((TextView) activity.findViewById(R.id.title_center)).getText().toString());

        activity.findViewById(R.id.next_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyChildListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("other", next.getStringExtra("from"));
    }
}
