/*
 * Keeps process-wide speech-recognition state in one instance: whether recognition is running and
 * whether the user cancelled. Both flags are read and written only through synchronized methods on
 * that instance, so a change made on one thread is seen by the next call from another; the
 * listener setter is not synchronized.
 */
package com.galmedex.mlabel.manager;

import android.content.Context;

import com.galmedex.receipt.Voice.MyRecognizer;

public class VoiceManager {
    private MyRecognizer myRecognizer=null;
    private boolean userCancel=false;
    private boolean isRecogning=false;
    private RecognitionResultLister recognitionResultLister;
    private Context context=null;
    //-----------------------------------------------------单例模式
    private VoiceManager() {
    }
    static class VoiceManagerHolder{
        private  static VoiceManager instance=new VoiceManager();
     }
    /**
     * Only the first call stores the application context; later arguments are ignored.
     */
    public static VoiceManager getInstance(Context context){
        if (VoiceManagerHolder.instance.context==null){
            VoiceManagerHolder.instance.context= context.getApplicationContext();
        }
        return VoiceManagerHolder.instance;
    }

    public synchronized boolean isRecogning() {
        return isRecogning;
    }

    public synchronized boolean isUserCancel() {
        return userCancel;
    }

    public synchronized void setRecogning(boolean recogning) {
        isRecogning = recogning;
    }

    public void setRecognitionResultLister(RecognitionResultLister recognitionResultLister) {
        this.recognitionResultLister = recognitionResultLister;
    }

    public synchronized void setUserCancel(boolean userCancel) {
        this.userCancel = userCancel;
    }

    public interface RecognitionResultLister{
        void callResult(String key);
    }

}
