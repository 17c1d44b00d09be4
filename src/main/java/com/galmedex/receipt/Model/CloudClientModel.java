/*
 * Holds a bound printer's serial number and numeric state, exposed through getters only.
 */
package com.galmedex.receipt.Model;

/**
 * 已绑定的云打印机；stateInt 为 1 表示开机
 */
public class CloudClientModel {
    private String serialNumber;
    private int stateInt;

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getStateInt() {
        return stateInt;
    }
}
