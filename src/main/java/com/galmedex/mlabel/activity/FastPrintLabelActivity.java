package com.galmedex.mlabel.activity;

/**
 * 快速打印标签
 */

public class FastPrintLabelActivity extends BaseActivity {
}
