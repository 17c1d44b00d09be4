// Stand-in for the Baidu OCR SDK's OCR (com.baidu.ocr.sdk): the OCR service is not available in this build, so every call answers through the listener's onError.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

public class OCR {
    private static final OCR instance = new OCR();

    public static OCR getInstance() {
        return instance;
    }

    /**
     * Unlike the Baidu SDK, which sends the request to its service and can answer with onResult,
     * this reports the error at once on the calling thread, before the call returns, and never
     * calls onResult.
     */
    private static void unavailable(OnResultListener<?> listener) {
        listener.onError(new OCRError("Baidu OCR service is not available in this build"));
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        unavailable(listener);
    }

    public void recognizeAccurate(GeneralParams params, OnResultListener<GeneralResult> listener) {
        unavailable(listener);
    }

    public void recognizeAccurateBasic(GeneralParams params, OnResultListener<GeneralResult> listener) {
        unavailable(listener);
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        unavailable(listener);
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        unavailable(listener);
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        unavailable(listener);
    }

    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        unavailable(listener);
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        unavailable(listener);
    }

    public void recognizeGeneralEnhanced(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        unavailable(listener);
    }

    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        unavailable(listener);
    }

    public void recognizeReceipt(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        unavailable(listener);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        unavailable(listener);
    }

    public void recognizeWebimage(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        unavailable(listener);
    }
}
