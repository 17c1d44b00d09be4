package com.galmedex.receipt.Model;

/**
 * 翻译语言（key 与显示名），与标签端的 LanguageModel 相同
 */
public class LanguageModel extends com.galmedex.mlabel.model.LanguageModel {
}
