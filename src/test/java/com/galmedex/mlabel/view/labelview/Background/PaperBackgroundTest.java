package com.galmedex.mlabel.view.labelview.Background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.view.labelview.LabelView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaperBackgroundTest {

    @Test
    public void paperPictureIsSetAndCleared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintfEditActivity.class)
                .putExtra("labelName", "paper").putExtra("labelWidth", "40").putExtra("labelHeight", "30");
        PrintfEditActivity editor = Robolectric.buildActivity(PrintfEditActivity.class, intent).setup().get();
        LabelView labelView = editor.getLabel_view();
        File picture = new File(editor.getCacheDir(), "paper.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.rb_edit_att).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.tv_label_back_pic).performClick();
        editor.takeSuccess(new TResult(Collections.singletonList(new TImage(picture.getPath()))));
        assertTrue(labelView.getLabelViewBackgroundInterface() instanceof BitmapPaperBackground);

        editor.findViewById(R.id.tv_label_back_pic_clear).performClick();
        assertFalse(labelView.getLabelViewBackgroundInterface() instanceof BitmapPaperBackground);
    }
}
