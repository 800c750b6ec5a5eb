/*
 * Checks that the scanner decodes a QR code chosen from the album. A 200x200 QR bitmap is drawn
 * from a ZXing BitMatrix and saved as a PNG, and storage permissions are granted. The album
 * button's picker request is then answered with that file as the compressed path, and the scanner
 * must be finishing.
 */
package com.pellarix.parent.scan;

import static com.pellarix.parent.ScreenTest.awaitPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppCaptureActivityTest {

    @Test
    public void albumQrCodeIsDecodedAndClosesTheScanner() throws Exception {
        // The payload only needs to encode to a readable QR code; the test checks that decoding
        // ends the scanner, not what is done with the content.
        BitMatrix matrix = new QRCodeWriter().encode("school:sch1", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The matrix is copied pixel by pixel, set bits opaque black and clear bits opaque white,
        // because QRCodeWriter gives only a matrix and the scanner is handed an image file.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                qr.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppCaptureActivity scanner = Robolectric.buildActivity(AppCaptureActivity.class).setup().get();
        scanner.findViewById(R.id.picture).performClick();
        ShadowActivity.IntentForResult picker = awaitPicker(scanner);
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);

        LocalMedia media = new LocalMedia();
        // The file goes in as the compress path, and no other path is set on the media.
        media.setCompressPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(scanner).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));

        // The scanner finishing is the only sign of a successful decode that is checked.
        assertTrue(scanner.isFinishing());
    }
}
