/*
 * Read-only holder for the account number, password and print key returned by registration. No
 * member of this class assigns them.
 */
package com.galmedex.receipt.Model;

/**
 * 注册返回的用户信息
 */
public class UserInfoModel {
    private String accountNum;
    private String password;
    private String printKey;

    public String getAccountNum() {
        return accountNum;
    }

    public String getPassword() {
        return password;
    }

    public String getPrintKey() {
        return printKey;
    }
}
