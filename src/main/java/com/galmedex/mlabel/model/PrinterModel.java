/*
 * Holds the printer's state as one process-wide instance and reports that state to the server. The
 * first getInstance call keeps the application context and registers a Bluetooth connect listener.
 * When a device connects, the listener asks PrinterManager for the printer's details, copies
 * serial, model and paper state into the fields, and uploads them with postPrinterInfo. After a
 * print job, postPrintData sends the same fields plus a print count, a length and a content image.
 * The paper and power setters also show a toast or post a listener callback, so changing state has
 * visible side effects.
 */
package com.galmedex.mlabel.model;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.LogUtils;
import com.galmedex.mlabel.utils.MHTUtil;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;

import bluetooth.BluetoothHelper;
import printer.PrinterManager;

import java.io.File;

import deviceinfo.PrinterInfo;
import settings.SettingsPreferences;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来管理打印机状态的管理类
 */
public class PrinterModel {
    /**
     * Only stored and returned here; no code in this class calls outState.
     */
    private PaperOutStateLister paperOutStateLister;
    /**
     * setPowerState calls this listener through Util.Post each time the power value is set,
     * including the null that clean sets.
     */
    private PowerChangLister powerChangLister;
    /**
     * 缺纸状态："18" 有纸；"12" 缺纸；"0" 不提示
     */
    private String paperState = "18";
    /**
     * 打印机电量
     */
    private String powerState = "100";
    /**
     * 打印机型号
     */
    private String modelNumber = "";
    /**
     * 打印机序列号
     */
    private String serialNumber = "";
    /**
     * 经度
     */
    private String longitude = "";
    /**
     * 纬度
     */
    private String latitude = "";
    /**
     * 位置
     */
    private String place = "";
    /**
     * 标签长度
     */
    private Integer printLength = null;

    /**
     * Application context set once by getInstance and null until then; postPrinterInfo,
     * postPrintData and the Bluetooth listener all rely on it.
     */
    private Context context;


    /**
     * 单例持有者
     */
    static class PrinterModelHolder {
        /**
         * Created eagerly when the holder class is first loaded, which the JVM does once, so every
         * caller shares this object.
         */
        private static PrinterModel instance = new PrinterModel();
    }

    private PrinterModel() {

    }

    public static PrinterModel getInstance(Context context) {
        // Only the first call, while the context is still null, wires things up; later calls
        // ignore their argument and return the same object, so the Bluetooth listener is
        // registered once. The application context is kept so that an Activity passed here is not
        // held.
        if (PrinterModelHolder.instance.context == null) {
            PrinterModelHolder.instance.context = context.getApplicationContext();
            PrinterModelHolder.instance.setBlueChangeLister();
        }
        return PrinterModelHolder.instance;
    }

    /**
     * 用来判断是否能从打印机中拉取信息
     */
    private boolean isCanGetPrintfInfo(String name){
        // A null name does not match, so a device without a name is treated as readable.
        if("LEDEN PRINTER".equals(name)){
            return false;
        }
        return true;
    }

    /**
     * 将打印机信息传递到服务器存储
     */
    private void postPrinterInfo() {
        // Skips the upload when Bluetooth is off, before any JSON is built.
        if(!BluetoothHelper.getInstance(context).isEnabled()){
            return;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("latitude", getLatitude());
            data.put("longitude", getLongitude());
            data.put("place", getPlace());
            data.put("printerModel", getModelNumber());
            data.put("electricity", getPowerState());
            data.put("serialNumber", getSerialNumber());
            data.put("clientType", "1");//客户端类型
            data.put("applicationName", Cons.app_name + Util.getVersion(context));
            // Here appName carries an Android suffix, while postPrintData sends the bare app name.
            data.put("appName", Cons.app_name + "Android");
            NetWorkManager.getInstance(context).requestData(Cons.base_url + "submitPrinterInfo", data, new NetWorkManager.RequestInterface() {
                @Override
                public void callBack(String json) {
                    try {
                        // The server reply is parsed only in debug builds, where its msg field is
                        // logged and shown; release builds ignore the reply.
                        if (Cons.isDebug) {
                            LogUtils.log("增加打印机反馈" + new JSONObject(json).getString("msg"));
                            ToastUtils.ToastText("增加打印机反馈" + new JSONObject(json).getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    if (Cons.isDebug) {
                        LogUtils.log("添加打印机失败");
                        Util.ToastText(context, "添加打印机失败");
                    }
                }

                @Override
                public void complete() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一个蓝牙变化监听
     */
    private void setBlueChangeLister() {
        final BluetoothHelper bluetoothManager = BluetoothHelper.getInstance(context);
        bluetoothManager.setConnectListener(new BluetoothHelper.ConnectResultCallBack() {
            @Override
            public void close(BluetoothDevice mDevice) {

            }
            @Override
            public void success(BluetoothDevice device) {
                // A connect event that arrives while the helper is busy is ignored, so no info
                // query runs then.
                if(bluetoothManager.isBusy()){
                    return;
                }
                // For the one device name that cannot be queried, the custom_cmd setting is stored
                // as APL and the method stops, so no details are read or uploaded.
                if(isCanGetPrintfInfo(device.getName()) == false){
                    SettingsPreferences.putString("custom_cmd", "APL", context);
                    return;
                }

                final PrinterManager printerManager = PrinterManager.getInstance(context);
                printerManager.connect(new PrinterManager.ConnectCallback() {
                    @Override
                    public void getComplete() {
                        if (Cons.isDebug) {
                            ToastUtils.ToastText("我已经完成了机器信息的获取");
                        }
                    }

                    @Override
                    public void getSuccess() {
                        if (Cons.isDebug) {
                            ToastUtils.ToastText("我成功取到了机器信息，我要开始Post机器信息了");
                        }
                        // Runs only after PrinterManager reports a successful read. Any paper type
                        // other than PAPER_OK maps to "12", which also triggers the out-of-paper
                        // toast in setPaperState.
                        PrinterInfo printerInfo = printerManager.getPrinterInfo();
                        setSerialNumber(printerInfo.getSerialNumber());
                        setModelNumber(printerInfo.getModelNumber());
                        if (printerInfo.getPaperType() == PrinterInfo.PaperType.PAPER_OK) {
                            setPaperState("18");
                        } else {
                            setPaperState("12");
                        }
                        //上传打印机信息
                        postPrinterInfo();
                    }

                    @Override
                    public void getError(int error) {
                        if (Cons.isDebug) {
                            ToastUtils.ToastText("我获得机器信息失败，失败码：" + error);
                        }
                    }
                });
            }
            @Override
            public void fail(BluetoothDevice device) {

            }
        });

    }

    /**
     * Sets the printer's identity and status to null, not back to the field defaults; location,
     * place and print length are kept. setPowerState(null) still posts powerChange(null) to a
     * registered listener, and setPaperState(null) shows no toast.
     */
    public void clean() {
        setModelNumber(null);
        setSerialNumber(null);
        setPowerState(null);
        setPaperState(null);

    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public PaperOutStateLister getPaperOutStateLister() {
        return paperOutStateLister;
    }

    public String getPaperState() {
        return paperState;
    }

    public String getPlace() {
        // Falls back to MHTUtil.address when no place was set; place must not be null, or equals
        // throws.
        if (this.place.equals("")) {
            return MHTUtil.address;
        }
        return place;
    }

    /**
     * 电量改变时
     */
    public PowerChangLister getPowerChangLister() {
        return powerChangLister;
    }

    public String getPowerState() {
        return powerState;
    }

    public Integer getPrintLength() {
        return printLength;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * 打印完毕，将数据发送至服务器
     */
    public void postPrintData(Integer number, Integer length, final String contentFilePath) {
        // Any exception while building or sending the request is swallowed without logging, so the
        // caller gets no sign of failure.
        try {
            // Resolves to this same singleton, because its context is already set.
            PrinterModel printerModel = PrinterModel.getInstance(context);
            JSONObject json = new JSONObject();
            json.put("latitude", printerModel.getLatitude());
            json.put("longitude", printerModel.getLongitude());
            json.put("place", printerModel.getPlace());
            json.put("printerModel", printerModel.getModelNumber());
            json.put("electricity", printerModel.getPowerState());
            json.put("serialNumber", printerModel.getSerialNumber());
            json.put("clientType", "1");//客户端类型
            json.put("printfLength", length);
            json.put("applicationName", Cons.app_name + Util.getVersion(context));
            json.put("printNumber", number);
            json.put("appName", Cons.app_name);
            JSONArray fileArray = new JSONArray();
            JSONObject fileJson = new JSONObject();
            fileJson.put("name", "printContentImage");
            fileJson.put("fileName", Cons.app_name + "_printContentImage");
            fileJson.put("path", contentFilePath);
            fileArray.put(fileJson);
            // The content image is sent as a file entry named printContentImage, alongside the
            // JSON fields.
            NetWorkManager.getInstance(context).updateFile(Cons.base_url + "addSerialNumber", json, fileArray, new NetWorkManager.RequestInterface() {
                @Override
                public void callBack(String json) {
                    // In release builds the image is deleted before the reply is parsed, so a
                    // reply that fails to parse still removes it. In debug builds it is deleted
                    // only after msg has been read and logged.
                    if (!Cons.isDebug) {
                        FileUtils.deleteQuietly(new File(contentFilePath));
                    }
                    try {
                        if (Cons.isDebug) {
                            LogUtils.log("打印反馈成功：" + new JSONObject(json).getString("msg"));
                        }
                        FileUtils.deleteQuietly(new File(contentFilePath));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    // A failed upload also deletes the image, so the same file is never sent
                    // again.
                    FileUtils.deleteQuietly(new File(contentFilePath));
                    if (Cons.isDebug) {
                        LogUtils.log("打印反馈失败");
                    }
                }

                @Override
                public void complete() {

                }
            });
        } catch (Exception e) {

        }
    }



    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    /**
     * 当缺纸的接口
     */
    public void setPaperOutStateLister(PaperOutStateLister paperOutStateLister) {
        this.paperOutStateLister = paperOutStateLister;
    }

    /**
     * 设置缺纸状态，非"18"且非"0"时提示缺纸
     */
    public void setPaperState(String paperState) {
        // A null value skips every check and is stored as is; "0" is stored without a toast.
        if(paperState !=null){
            if(paperState.equals("0")){
                this.paperState = paperState;
                return;
            }
            // Any other value that is not "18" shows the out-of-paper toast on every call, even if
            // the state has not changed. For example, two calls with "12" show it twice.
            if (!paperState.equals("18")) {
                Util.ToastTextThread(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.out_paper));
            }
            if (this.paperState == null || !paperState.equals(this.paperState)) {
                if (!paperState.equals("18")) {
                    //现在没纸了
                }else{
                    //现在有纸了
                }
            }
        }

        this.paperState = paperState;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPowerChangLister(PowerChangLister powerChangLister) {
        this.powerChangLister = powerChangLister;
    }

    public void setPowerState(final String powerState) {
        // The field is updated before the listener runs, and the listener receives this call's
        // captured argument, so it sees the value from this call.
        this.powerState = powerState;
        if (powerChangLister != null) {
            // The callback is handed to Util.Post rather than run inline.
            Util.Post(new Runnable() {
                @Override
                public void run() {
                    powerChangLister.powerChange(powerState);
                }
            });
        }
    }

    public void setPrintLength(Integer printLength) {
        this.printLength = printLength;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String toString() {
        // Leaves out location, place and print length.
        return "PrinterModel{" +
                "paperState='" + paperState + '\'' +
                ", powerState='" + powerState + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                '}';
    }

    /**
     * 当打印不足时:这个当前打印状态没有实现
     */
    public interface PaperOutStateLister {
        void outState();
    }

    /**
     * Receives the raw power string, which is null after clean.
     */
    public interface PowerChangLister {
        void powerChange(String powerState);
    }


}
