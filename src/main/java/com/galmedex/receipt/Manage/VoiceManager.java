/*
 * A process-wide singleton that holds speech-recognition state flags and passes each result to one
 * listener through a Handler. A message with what 6 carries the result in obj. The handler then
 * signals completion, forwards the text unless it contains the error or end-of-passage status
 * phrase, drops the recognizer reference and clears the recognizing flag. The flags are read and
 * written only through synchronized accessors, which share the instance lock.
 */
package com.galmedex.receipt.Manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galmedex.receipt.Voice.MyRecognizer;

public class VoiceManager {

    private  static  class  VoiceManagerHolder{
                private static VoiceManager instance =new VoiceManager();
    }
    private Context context       =null;


    //监听识别结果的接口
    public interface  RecognitionResultLister{
        void  callResult(String result);
        void  complete();
    }
    private RecognitionResultLister recognitionResultLister;
    public void setRecognitionResultLister(RecognitionResultLister recognitionResultLister) {
        this.recognitionResultLister = recognitionResultLister;
    }

    private VoiceManager() {
    }

    //获取单例
    public static VoiceManager getInstance(Context context){
        // Only the first call stores a context, and it is the application context, so no Activity
        // is kept by the static instance.
        if (VoiceManagerHolder.instance.context == null) {
            VoiceManagerHolder.instance.context = context.getApplicationContext();
        }
        return VoiceManagerHolder.instance;
    }





    private   boolean   userCancel      =  false;    //是否为用户取消
    private   boolean   isRecogning     = false;     //是否正在识别
    private   MyRecognizer myRecognizer =null;       //语音识别实例

    @SuppressLint("HandlerLeak")
    private  Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Only what 6 is handled; any other message is ignored.
                case 6:
                    // A null obj becomes the text "null", which contains neither phrase and is
                    // forwarded.
                    String result=String.valueOf(msg.obj);
                    if (recognitionResultLister!=null){
                        // complete() fires for every result, before callResult, even when the
                        // result is filtered out.
                        recognitionResultLister.complete();
                        if (!result.contains("识别错误") && !result.contains("识别一段话结束")){
                            recognitionResultLister.callResult(result);
                        }
                    }
                    Log.e("TAG", "result：" + result);
                    if (myRecognizer!=null){
                        myRecognizer=null;
                    }
                    // Clearing the flag after each result lets isRecogning report false until it
                    // is set again.
                    setRecogning(false);
                    break;
            }
        }
    };




    //获取是否为用户取消
    public  synchronized boolean isUserCancel() {
        return userCancel;
    }
    public  synchronized boolean isRecogning() {
        return isRecogning;
    }







    //设置是否为用户取消
    public  synchronized void setUserCancel(boolean userCancel) {
        this.userCancel = userCancel;
    }
    public  synchronized void setRecogning(boolean recogning) {
        isRecogning = recogning;
    }



    public void stop() {
    }


}
