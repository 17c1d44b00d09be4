// Stand-in for the printer SDK's PrintResultCallBack: the result of one print job.
package printcallback;

public interface PrintResultCallBack {

    /**
     * 1 done, 3 interrupted, anything else failed
     */
    void callBack(int result);
}
