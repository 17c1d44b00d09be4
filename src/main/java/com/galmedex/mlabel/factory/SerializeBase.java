/*
 * Holds an ordered list of label texts, a cursor into it and a base value, shared by the number
 * and file variants. getTextsByJSONObject rebuilds an instance from the "serialize",
 * "serializeType" and "columnName" keys that save writes, choosing the subclass by type.
 * nextSerialize, lastSerialize and restoreSerialize move the cursor and return the text at it,
 * clamped to the list bounds. setBase and setDataSerialize decide whether texts are treated as
 * date-times and tell the registered listener.
 */
package com.galmedex.mlabel.factory;

import com.galmedex.mlabel.serialize.NextSerialize;
import com.galmedex.mlabel.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SerializeBase implements NextSerialize {
    /**
     * 基础变量
     */
    protected String base;
    /**
     * 标签名称
     */
    protected String columnName = "无";
    private int type = SerializeType.NO;

    /**
     * Index of the text last returned; the navigation methods keep it within the list.
     */
    protected int currentPosition = 0;
    protected String currentText = null;
    protected boolean isDataSerialize = false;
    protected List<String> texts = new ArrayList<>();
    protected ColumnNameChangLister columnNameChangLister;
    protected SerializeDataChangLister serializeDataChangLister;

    /**
     * Only NUMBER_CHANGE and FILE_CHANGE map to a subclass; any other value, NO included, gives
     * null.
     */
    private static SerializeBase NewSerializeByType(int type) {
        if (type == SerializeType.NUMBER_CHANGE) {
            return new ContentChangeSerializeFactory(SerializeType.NUMBER_CHANGE);
        } else if (type == SerializeType.FILE_CHANGE) {
            return new FileChangeSerializeFactory();
        }
        return null;
    }

    /**
     * 获取标签序列列表
     */
    public static SerializeBase getTextsByJSONObject(JSONObject jsonObject) throws JSONException {
        // Returns null when "serialize" is missing and also when the stored type has no subclass,
        // so callers must check the result.
        if (jsonObject.has("serialize")) {
            JSONArray jsonArray = jsonObject.getJSONArray("serialize");
            List<String> res = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                res.add(jsonArray.getString(i));
            }
            int type = SerializeType.NO;
            if (jsonObject.has("serializeType")) {
                type = jsonObject.getInt("serializeType");
            }
            String columnName = "无";
            if (jsonObject.has("columnName")) {
                columnName = jsonObject.getString("columnName");
            }
            SerializeBase serializeBase = NewSerializeByType(type);
            if (serializeBase != null) {
                // The stored strings become texts as they are, without regeneration; base and the
                // step are left unset.
                serializeBase.setTexts(res)
                        .setType(type);
                serializeBase.setColumnName(columnName);
            }
            return serializeBase;
        }
        return null;
    }

    protected abstract void chang(Object... objects) throws IOException;

    public void changDataSerialize() {
        setDataSerialize(!isDataSerialize);
    }

    /**
     * 获取数据 步长
     */
    public int getChangAmount() {
        // A list of one entry reaches texts.get(1), which throws and is caught, so the step is 0.
        if (texts == null || texts.size() < 1) {
            return 0;
        }
        int res = 0;
        try {
            // Plain numbers give their difference, e.g. "5" and "8" give 3; dates ten minutes
            // apart give 600 seconds. Non-integer text throws and the catch returns 0.
            if (!TimeUtils.isValidDate(texts.get(0))) {
                res = (Integer.valueOf(texts.get(1)) - Integer.valueOf(texts.get(0)));
            } else {
                Long min = (TimeUtils.dateToStamp(texts.get(1)) - TimeUtils.dateToStamp(texts.get(0))) / 1000;
                res = min.intValue();
            }
        } catch (Exception e) {
            return 0;
        }
        return res;
    }

    public int getChangNumber() {
        if (texts == null) {
            return 0;
        }
        return texts.size();
    }

    public String getColumnName() {
        return columnName;
    }

    public List<String> getTexts() {
        return texts;
    }

    public int getType() {
        return type;
    }

    public boolean isDataSerialize() {
        return isDataSerialize;
    }

    @Override
    public String lastSerialize() {
        // The cursor moves first and is clamped after, so at index 0 repeated calls keep returning
        // the first text. With an empty list the cursor is still moved but base is returned.
        currentPosition--;
        if (texts == null || texts.size() <= 0) {
            return String.valueOf(base);
        }
        if (currentPosition > texts.size() - 1) {
            currentPosition = texts.size() - 1;
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        currentText = texts.get(currentPosition);
        return currentText;
    }

    @Override
    public String nextSerialize() {
        // With three texts and the cursor at 2, the increment to 3 is clamped back to 2, so the
        // last text repeats.
        currentPosition++;
        if (texts == null || texts.size() <= 0) {
            return String.valueOf(base);
        }
        if (currentPosition > texts.size() - 1) {
            currentPosition = texts.size() - 1;
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        currentText = texts.get(currentPosition);
        return currentText;
    }

    @Override
    public String restoreSerialize() {
        // Without texts the fixed sample text is returned and the cursor is not reset.
        String s = "123456";
        if (texts != null && texts.size() > 0) {
            currentPosition = 0;
            s = texts.get(0);
        }
        currentText = s;
        return currentText;
    }


    public void save(JSONObject jsonObject) throws JSONException {
        List<String> serializeTexts = getTexts();
        // "serialize" is written only for a non-empty list, so an empty list reloads as null from
        // getTextsByJSONObject.
        if (serializeTexts != null && serializeTexts.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < serializeTexts.size(); i++) {
                jsonArray.put(serializeTexts.get(i));
            }
            jsonObject.put("serialize", jsonArray);
        }
        jsonObject.put("serializeType", type);

        jsonObject.put("columnName", columnName);
    }

    public void setBase(String base) {
        this.base = base;
        // A base that parses as a date switches on date mode, and the listener is told either way.
        setDataSerialize(TimeUtils.isValidDate(base));

    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnNameChangLister(ColumnNameChangLister columnNameChangLister) {
        this.columnNameChangLister = columnNameChangLister;
    }

    public void setDataSerialize(boolean dataSerialize) {
        isDataSerialize = dataSerialize;
        if (serializeDataChangLister != null) {
            // The listener fires on every call, even when the value does not change.
            serializeDataChangLister.chang(dataSerialize);
        }
    }

    public void setSerializeDataChangLister(SerializeDataChangLister serializeDataChangLister) {
        this.serializeDataChangLister = serializeDataChangLister;
    }

    public SerializeBase setTexts(List<String> texts) {
        // The list is stored by reference, so later changes by the caller show up here; returns
        // this for chaining.
        this.texts = texts;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 序列化类型
     */
    public static class SerializeType {
        /**
         * These values are written to JSON by save and read back by getTextsByJSONObject, so
         * changing them changes how stored labels reload.
         */
        public static int NUMBER_CHANGE = 1;//数量变化
        public static int FILE_CHANGE = 2;//文件内容输入
        public static int NO = 3;//未采用序列化
    }

    public interface SerializeDataChangLister {
        void chang(boolean isDateSerialize);
    }

    public interface ColumnNameChangLister {
        void chang(String columnNae);
    }
}
