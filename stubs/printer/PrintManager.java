// Stand-in for the printer SDK's PrintManager: prints a PrintJob's page bitmaps as TSPL labels through TsplPrinterHelper.
package printer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import printcallback.PrintGroupCallBack;
import printcallback.PrintResultCallBack;
import printhelper.TsplPrinterHelper;
import printmodel.PrintJob;
import printmodel.PrintPage;
import printmodel.PrintfTSPLModel;
import printmodel.TsplPrinterModel;
import settings.SettingsPreferences;

public class PrintManager {

    private static PrintManager instance;

    // 设置从调用方当前的应用读取
    private Context context;

    private PrintManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PrintManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrintManager(context);
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * One label per page, each page's bitmap stretched over its width x height mm at its offset and turned by its
     * rotation; the callback gets the job's result once, on the main thread.
     */
    public void print(PrintJob job, final PrintResultCallBack callBack) {
        // 打印机分辨率（点/毫米），默认 8
        String pixels = SettingsPreferences.getString("PRINTER_PIXELS", context);
        float dpi = pixels == null ? 8 : Float.valueOf(pixels);
        List<TsplPrinterModel> models = new ArrayList<>();
        for (PrintPage page : job.getPages()) {
            TsplPrinterModel model = new TsplPrinterModel();
            model.setWidth(job.getWidth());
            model.setHeight(job.getHeight());
            model.setDpi(dpi);
            model.setCopies(job.getCopies());
            PrintfTSPLModel item = new PrintfTSPLModel();
            item.setBitmap(page.getBitmap());
            item.setWidth(page.getWidth());
            item.setHeight(page.getHeight());
            item.setLeft(page.getOffsetX());
            item.setTop(page.getOffsetY());
            item.setRotate(page.getRotation());
            model.add(item);
            models.add(model);
        }
        TsplPrinterHelper.getInstance(context).printGroup(models, new PrintGroupCallBack() {
            @Override
            public void printfIndexResult(int groupIndex, int indexOfGroup, int total) {
            }

            @Override
            public void printfGroupCompleteResult(int group, int groupResultCode) {
            }

            @Override
            public void printfCompleteResult(int completeResult) {
                callBack.callBack(completeResult);
            }
        });
    }
}
