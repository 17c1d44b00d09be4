// Stand-in for the printer SDK's PrintGroupCallBack: progress and results of a group of labels.
package printcallback;

public interface PrintGroupCallBack {

    /**
     * indexOfGroup labels of the group are printed.
     */
    void printfIndexResult(int groupIndex, int indexOfGroup, int total);

    void printfGroupCompleteResult(int group, int groupResultCode);

    void printfCompleteResult(int completeResult);
}
