/*
 * Wraps the Baidu OCR SDK behind one lazily created instance that turns an image file path into
 * recognized text. initAccessToken asks the SDK for a token using the stored application context
 * and records success in hasGotToken; a failure is printed and shown as a toast. Each rec* method
 * builds SDK request parameters around a File made from the path, starts the matching
 * OCR.getInstance() call and reports back through a ServiceListener. Success and failure reach the
 * listener through the same onResult(String). The text is therefore the result's JSON, a formatted
 * bank card summary or an error message.
 */
package com.galmedex.mlabel.manager;

import android.content.Context;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Util;

import java.io.File;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.sdk.model.WordSimple;

public class BaiDuORCManager {
    private Context context;
    /**
     * Becomes true only in the token success callback; apart from that it changes only through
     * setHasGotToken.
     */
    private boolean hasGotToken = false;
    public static final int REQUEST_CODE_GENERAL = 105;
    public static final int REQUEST_CODE_GENERAL_BASIC = 106;
    public static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    public static final int REQUEST_CODE_ACCURATE = 108;
    public static final int REQUEST_CODE_GENERAL_ENHANCED = 109;
    public static final int REQUEST_CODE_GENERAL_WEBIMAGE = 110;
    public static final int REQUEST_CODE_BANKCARD = 111;
    public static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    public static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    public static final int REQUEST_CODE_LICENSE_PLATE = 122;
    public static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    public static final int REQUEST_CODE_RECEIPT = 124;
    /**
     * Private, so the holder's instance is the only one that this class creates.
     */
    private BaiDuORCManager(){

    }

    /**
     * Stores the application context on the first call only; later arguments are ignored, so every
     * method works with that first context.
     */
    public static BaiDuORCManager getInstall(Context context){
        if(BaiDuORCManagerHolder.install.context==null){
            BaiDuORCManagerHolder.install.context = context.getApplicationContext();
        }
        return BaiDuORCManagerHolder.install;
    }


    public void initAccessToken(){
        // The outcome arrives through the listener, not as a return value, so callers learn
        // whether a token was obtained later through isHasGotToken.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken= true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                // Uses the application context stored by getInstall, because the toast may be
                // shown after the calling screen is gone.
                Util.ToastText(context,context.getString(R.string.get_token_error));
            }
        }, context);
    }
    /**
     * Receives one string per SDK callback, whatever the outcome. The call alone does not tell
     * success from failure, so callers must inspect the text.
     */
    public interface ServiceListener{
        public void onResult(String result);
    }
    /**
     * Holder idiom: the instance is built when this nested class is first initialized, not when
     * BaiDuORCManager is loaded.
     */
    static class BaiDuORCManagerHolder{
        private static BaiDuORCManager install = new BaiDuORCManager();
    }

    /**
     * Accurate recognition with direction detection, word vertex locations and "small"
     * granularity. The listener gets the full JSON of the result.
     */
    public void recAccurate(String filePath, final ServiceListener listener) {
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        param.setRecognizeGranularity("small");
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeAccurate(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                for (WordSimple wordSimple : result.getWordList()) {
                    // Each element is cast to Word, so an element that is not a Word throws
                    // ClassCastException inside the callback. recAccurateBasic reads the elements
                    // as WordSimple without this cast.
                    Word word = (Word) wordSimple;
                    word.getWords();
                }
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // On failure the SDK's error message goes through the same onResult in place of
                // JSON; every rec* method follows this pattern.
                listener.onResult(error.getMessage());
            }
        });
    }

    /**
     * Same four parameters as recAccurate, but sent to the basic accurate call.
     */
    public void recAccurateBasic(String filePath, final ServiceListener listener) {
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        param.setRecognizeGranularity("small");
        param.setImageFile(new File(filePath));
        // The basic accurate call still receives the vertex and granularity settings set above.
        OCR.getInstance().recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                for (WordSimple simpleWord : result.getWordList()) {
                    simpleWord.getWords();
                }
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    /**
     * Only the image file is set on this request. Unlike the other methods, the listener gets
     * formatted text here, not JSON.
     */
    public void recBankCard(String filePath, final ServiceListener listener) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeBankCard(param,
                new OnResultListener<BankCardResult>() {
                    @Override
                    public void onResult(BankCardResult result) {

                        // Three lines joined by \n with Chinese labels: the card number, the name
                        // of the card type enum constant and the issuing bank name.
                        String detal =  String.format("卡号：%s\n类型：%s\n发卡行：%s" ,
                                result.getBankCardNumber(), result.getBankCardType().name(), result.getBankName() );
                        listener.onResult(detal);
                    }

                    @Override
                    public void onError(OCRError error) {
                        listener.onResult(error.getMessage());
                    }
                });
    }

    public void recBusinessLicense(String filePath, final ServiceListener listener) {
        // recBusinessLicense, recDrivingLicense, recLicensePlate and recVehicleLicense build the
        // same OcrRequestParams from the file alone and return result.getJsonRes(); only the call differs.
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public void recDrivingLicense(String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    /**
     * Same parameters and the same Word cast as recAccurate, sent to the general recognition call
     * instead.
     */
    public void recGeneral(String filePath, final ServiceListener listener) {
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        param.setRecognizeGranularity("small");
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneral(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                for (WordSimple wordSimple : result.getWordList()) {
                    Word word = (Word) wordSimple;
                    word.getWords();
                }
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    /**
     * The GeneralBasicParams here, in recGeneralEnhanced and in recWebimage set only the detect
     * direction and the file. They lack the vertexes location and "small" granularity that the
     * GeneralParams requests carry.
     */
    public void recGeneralBasic(String filePath, final ServiceListener listener) {
        GeneralBasicParams webimage = new GeneralBasicParams();
        webimage.setDetectDirection(true);
        webimage.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneralBasic(webimage, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {

                for (WordSimple wordSimple : result.getWordList()) {
                    wordSimple.getWords();
                }

                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }

        });
    }

    /**
     * Identical to recGeneralBasic except that it calls the enhanced general recognition.
     */
    public void recGeneralEnhanced(String filePath, final ServiceListener listener) {
        GeneralBasicParams webimage = new GeneralBasicParams();
        webimage.setDetectDirection(true);
        webimage.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneralEnhanced(webimage, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {

                for (WordSimple wordSimple : result.getWordList()) {
                    wordSimple.getWords();
                }
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }

        });
    }

    public void recLicensePlate(String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeLicensePlate(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    /**
     * Builds the same file-only OcrRequestParams as the license methods, plus a raw
     * "detect_direction" = "true" entry. It is the only OcrRequestParams request here that asks
     * for direction detection.
     */
    public void recReceipt(String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        param.putParam("detect_direction", "true");
        OCR.getInstance().recognizeReceipt(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public void recVehicleLicense(String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public void recWebimage(String filePath, final ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeWebimage(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                for (WordSimple wordSimple : result.getWordList()) {
                    wordSimple.getWords();
                }
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }

        });
    }

    /**
     * True once a token callback has succeeded, unless setHasGotToken has changed the flag since
     * then.
     */
    public boolean isHasGotToken() {
        return hasGotToken;
    }

    /**
     * Lets callers overwrite the flag directly; nothing here checks it before starting a
     * recognition.
     */
    public void setHasGotToken(boolean hasGotToken) {
        this.hasGotToken = hasGotToken;
    }
}
