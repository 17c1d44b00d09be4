package com.galmedex.mlabel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.control.DataControl;
import com.galmedex.mlabel.factory.ContentChangeSerializeFactory;
import com.galmedex.mlabel.factory.SerializeBase;
import com.galmedex.mlabel.model.LabelAndInsertModel;
import com.galmedex.mlabel.view.labelview.LabelView;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeRulesTest {

    static String day(String pattern, int offset) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    @Test
    public void dateElementFormatsAndDayOffsets() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintfEditActivity.class)
                .putExtra("labelName", "date").putExtra("labelWidth", "40").putExtra("labelHeight", "30");
        PrintfEditActivity editor = Robolectric.buildActivity(PrintfEditActivity.class, intent).setup().get();
        LabelView labelView = editor.getLabel_view();
        for (LabelAndInsertModel model : editor.getInsertModels()) {
            if (model.getDesc().equals(editor.getString(R.string.data))) model.processData();
        }
        DataControl date = (DataControl) labelView.getControls().get(labelView.getControls().size() - 1);
        // 新建的日期元素是 TimeUtils 认得的日期, 可作日期序列
        assertTrue(TimeUtils.isValidDate(date.getText()));
        assertTrue(date.judgeFormat());

        date.setUpdateTime(true);
        date.addDay();
        date.addDay();
        date.setCurrentTimeFormat(editor.getString(R.string.hour_minute_second_0));
        assertEquals(day("yyyy-MM-dd", 2), date.getText());
        date.lessDay();
        date.lessDay();
        date.lessDay();
        date.setCurrentDataFormat(editor.getString(R.string.year_month_day_1));
        assertEquals(day("yyyy/MM/dd", -1), date.getText());
        date.setCurrentTimeFormat(editor.getString(R.string.hour_minute_second_2));
        assertEquals(day("yyyy/MM/dd HH:mm", -1), date.getText());
    }

    @Test
    public void dateSerialStepsInSeconds() {
        ContentChangeSerializeFactory serial = new ContentChangeSerializeFactory(SerializeBase.SerializeType.NUMBER_CHANGE);
        serial.setBase("2020-02-28 23:59:30");
        assertTrue(serial.isDataSerialize());
        serial.setAmount(45);
        serial.setNumber(3);
        serial.contentChang();
        assertEquals(Arrays.asList("2020-02-28 23:59:30", "2020-02-29 00:00:15", "2020-02-29 00:01:00"), serial.getTexts());
        assertEquals(45, serial.getChangAmount());
        // 不是完整日期的文字按数字序列处理
        serial.setBase("2020-02-28");
        assertTrue(!serial.isDataSerialize());
    }
}
