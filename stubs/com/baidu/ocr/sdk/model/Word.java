// Stand-in for the Baidu OCR SDK's Word (com.baidu.ocr.sdk): a recognised line of text with its position.
package com.baidu.ocr.sdk.model;

public class Word extends WordSimple {
}
