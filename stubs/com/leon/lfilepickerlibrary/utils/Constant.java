// Stand-in for LFilePicker's Constant (com.leon.lfilepickerlibrary): the result extra holding the chosen paths.
package com.leon.lfilepickerlibrary.utils;

public class Constant {
    public static final String RESULT_INFO = "paths";
}
