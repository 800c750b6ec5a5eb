package com.pellarix.parent.tmp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pellarix.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class LayoutPeekTest {
    public static class A extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle b) {
            setTheme(R.style.AppTheme);
            super.onCreate(b);
        }
    }

    void shot(int layout, String name) throws Exception {
        A a = Robolectric.buildActivity(A.class).setup().get();
        a.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bm = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bm));
        File out = new File("target/peek/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) { bm.compress(Bitmap.CompressFormat.PNG, 100, f); }
    }

    @Test
    public void peek() throws Exception {
        shot(R.layout.activity_policy_dialog, "policy");
        shot(R.layout.activity_login, "login");
        shot(R.layout.activity_phone_number_login, "phone");
        shot(R.layout.activity_start_welcome, "start");
        shot(R.layout.fragment_mine_layout, "mine");
        shot(R.layout.activity_about_cy_layout, "about");
        shot(R.layout.activity_personal_data, "personal");
        shot(R.layout.dialog_common_layout, "dialog_common");
        shot(R.layout.dialog_comm_input_layout, "dialog_input");
        shot(R.layout.layout_home_school_unit, "unit");
        shot(R.layout.activity_main, "main");
    }
}
