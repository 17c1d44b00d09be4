/*
 * Builds the list of label texts that SerializeBase steps through by counting up from a starting
 * value. contentChang refills the inherited texts list in one of three ways: a prefix, number and
 * suffix pattern once changeCutNumberModel has set cut mode, whole numbers counted from base, or
 * date-times counted from base when isDataSerialize is set. number and amount must be set before
 * contentChang runs, because a zero amount leaves texts untouched.
 */
package com.galmedex.mlabel.factory;

import com.galmedex.mlabel.serialize.ContentChangeSerialize;
import com.galmedex.mlabel.utils.TimeUtils;

import java.util.List;

/**
 * 数字增长方式
 */
public class ContentChangeSerializeFactory extends SerializeBase implements ContentChangeSerialize {
    //前面的文字
    private String numberBeforeString = "";
    //中间的数字
    private double numberDouble = 0;
    //后面的文字
    private String numberAfterString = "";
    public int number;//标签总数量
    public int amount;//步长
    //是采用 数字变化的 切换模式
    private boolean isCutMode = false;

    public ContentChangeSerializeFactory(int type) {
        super();
        setType(type);
    }

    /**
     * 取消数字切换模式
     */
    public void cancelCutNumberModel() {
        numberBeforeString = "";
        numberDouble = 0;
        numberAfterString = "";
        isCutMode = false;
    }

    @Override
    protected void chang(Object... objects) {
        // The arguments are ignored; texts is rebuilt only from the fields set through the
        // setters.
        contentChang();
    }

    /**
     * 设置数字切换模式
     */
    public void changeCutNumberModel(String numberBeforeString, double numberDouble, String numberAfterString) {
        this.numberBeforeString = numberBeforeString;
        this.numberDouble = numberDouble;
        this.numberAfterString = numberAfterString;
        isCutMode = true;
    }

    @Override
    public void contentChang() {
        // With a step of zero nothing is rebuilt, so texts keeps whatever it held before.
        if (amount == 0)
            return;
        texts.clear();

        if (isCutMode) {
            int builNumber = 0;
            //至少生成一条
            do {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(numberBeforeString);
                // The cast applies to numberDouble before the addition, so only its whole part is
                // used; e.g. 7.9 with amount 2 gives 7, 9, 11, each wrapped in the prefix and
                // suffix.
                stringBuilder.append((int) numberDouble + amount * builNumber);
                texts.add(stringBuilder.append(numberAfterString).toString());
                builNumber++;
            } while (builNumber < number);
            return;
        }

        // base is always the first entry and counts toward number, so the loops start at 1; e.g.
        // base "100", amount 5, number 3 gives 100, 105, 110.
        texts.add(String.valueOf(base));

        int builNumber = 1;
        if (!isDataSerialize) {
            Long currentTime = Long.valueOf(base);
            while (builNumber < number) {
                // amount is cast to long so the product is computed in long arithmetic.
                texts.add(String.valueOf(currentTime + (long) amount * builNumber));
                builNumber++;
            }
        } else {
            Long currentTime = TimeUtils.dateToStamp(base);
            // amount counts seconds here; the factor 1000 matches the division by 1000 in
            // SerializeBase.getChangAmount.
            long step = amount * 1000L;
            while (builNumber < number) {
                texts.add(TimeUtils.getTime(currentTime + step * builNumber));
                builNumber++;
            }
        }

    }

    @Override
    public int getChangAmount() {
        // Returns the configured step directly instead of deriving it from the first two texts as
        // SerializeBase does.
        return amount;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

}
