/*
 * Contract for a control tied to a SerializeBase: set and read the base, change its text, move
 * with last, next and restore, report base changes to a SerializeBaseChangLister, and check the
 * format.
 */
package com.galmedex.mlabel.serialize;

import com.galmedex.mlabel.factory.SerializeBase;

public interface ControlSerialize {
    void setSerializeBase(SerializeBase serializeBase);

    SerializeBase getSerializeBase();

    void changText(String text);

    void lastSerialize();

    void nextSerialize();

    void restoreSerialize();

    void setSerializeBaseChangLister(SerializeBaseChangLister serializeBaseChangLister);

    interface SerializeBaseChangLister{
        void chang(SerializeBase serializeBase);
    }

    String getBase();

    boolean judgeFormat();
}
