// Stand-in for the app's Baidu speech-recogniser wrapper (Baidu ASR SDK, not available in this build); the callers only declare it and leave it null.
package com.galmedex.receipt.Voice;

public class MyRecognizer {
}
