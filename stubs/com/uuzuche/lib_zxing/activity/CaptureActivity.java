// Stand-in for the lib_zxing scanner screen (com.uuzuche.lib_zxing.activity). The camera preview is
// a device and is not rebuilt: the screen shows the app's layout camera.xml. A decoded text
// "kind:payload" reaches onResultCall(kind, the "from" extra, payload); text without ':' has an
// empty kind and is the payload.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pellarix.parent.R;

public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
    }

    public void handleCodeResult(String result) {
        int colon = result.indexOf(':');
        String from = getIntent().getStringExtra("from");
        onResultCall(colon < 0 ? "" : result.substring(0, colon), from, result.substring(colon + 1));
    }

    /**
     * code is the kind of the decoded text, from the "from" extra the screen was started with, s1 the
     * rest of the text.
     */
    public void onResultCall(String code, String from, String s1) {
        finish();
    }
}
