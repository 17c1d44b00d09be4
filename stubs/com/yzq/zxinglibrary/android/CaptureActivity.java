// Stand-in for the zxinglibrary fork's CaptureActivity (com.yzq.zxinglibrary): no camera here; the code content is typed in, or decoded by zxing core from a picked image.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.common.Constant;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class CaptureActivity extends Activity {
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final EnumSet<BarcodeFormat> TWO_D = EnumSet.of(BarcodeFormat.QR_CODE,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417, BarcodeFormat.MAXICODE);

    private EditText et_content;
    private CheckBox cb_one_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        et_content = new EditText(this);
        et_content.setHint("Code content");
        cb_one_code = new CheckBox(this);
        cb_one_code.setText("Barcode (1D)");
        Button btn_ok = new Button(this);
        btn_ok.setText("OK");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stands in for the camera scan that the library's CaptureActivity performs; here
                // the typed text is the result, and the type is whatever the checkbox says rather
                // than a detected format.
                String content = et_content.getText().toString();
                if (content.length() > 0) {
                    finishWithResult(content, cb_one_code.isChecked() ? Constant.TYPE_ONE_CODE : Constant.TYPE_QR_CODE);
                }
            }
        });
        Button btn_image = new Button(this);
        btn_image.setText("Decode an image");
        btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
            }
        });
        root.addView(et_content);
        root.addView(cb_one_code);
        root.addView(btn_ok);
        root.addView(btn_image);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            finishWithResult(result.getText(),
                    TWO_D.contains(result.getBarcodeFormat()) ? Constant.TYPE_QR_CODE : Constant.TYPE_ONE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "No code found in the image", Toast.LENGTH_SHORT).show();
        }
    }

    private void finishWithResult(String content, int type) {
        Intent intent = new Intent();
        intent.putExtra(Constant.CODED_CONTENT, content);
        intent.putExtra(Constant.CODED_TYPE, type);
        setResult(RESULT_OK, intent);
        finish();
    }
}
