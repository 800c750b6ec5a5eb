/*
 * Starts the praise-type and review screens with Robolectric and reads their views. The first test
 * checks the title, the name row's label and hint, the icon's visibility and a ten-cell grid. The
 * second test types into the review box and checks that the character counter follows.
 */
package com.pellarix.parent.yelp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The praise-type and review forms start from their manifest entries and show their fields. */
@RunWith(RobolectricTestRunner.class)
public class YelpFormActivityTest {

    @Test
    public void createPraiseTypeShowsNameIconAndGrid() {
        CreateYelpDimensionActivity activity = Robolectric.setupActivity(CreateYelpDimensionActivity.class);
        assertEquals("创建表扬类型", ((TextView) activity.findViewById(R.id.title_center)).getText().toString());
        // The name field is a row view holding its own title and input_value children, so the
        // lookups below are scoped to that row.
        View name = activity.findViewById(R.id.dimension_name);
        assertEquals("名称：", ((TextView) name.findViewById(R.id.title)).getText().toString());
        assertEquals("请输入名称（4个字符以内）", ((EditText) name.findViewById(R.id.input_value)).getHint().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headIcon).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(10, grid.getAdapter().getItemCount());
        // The child count equals the item count only if the screen is tall enough to bind all ten
        // cells at once; a bigger grid would lay out fewer children.
        assertEquals(10, grid.getChildCount());
    }

    @Test
    public void publishReviewShowsInputWithCounter() {
        PublishYelpActivity activity = Robolectric.setupActivity(PublishYelpActivity.class);
        View input = activity.findViewById(R.id.input_content);
        assertEquals("请输入您的点评", ((EditText) input.findViewById(R.id.input_value)).getHint().toString());
        ((EditText) input.findViewById(R.id.input_value)).setText("很好");
        // No looper idling is needed here: the counter already shows 2 of the 60 characters right
        // after setText, so it is updated during the text change.
        assertEquals("2/60", ((TextView) input.findViewById(R.id.input_num)).getText().toString());
    }
}
