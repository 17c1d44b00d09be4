/*
 * Keeps one process-wide connection to a Bluetooth printer and queries the printer for status.
 * openPrinter or defaultConnection builds a BluetoothPrinter that reports back through mHandler.
 * Message 101 marks the printer present, starts readData on the cached thread pool, hands an
 * RFCOMM socket to BluetoothHelper and registers a receiver for link loss and adapter shutdown.
 * Messages 102 and 103 tear everything down through disConnect. Every message then notifies each
 * registered BluetoothChangLister and clears the CONNECTING flag. Status queries go through
 * sendBytes, which is synchronized on the manager so that only one write-and-read exchange runs at
 * a time.
 */
package com.galmedex.receipt.Manage.PrintManages;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import bluetooth.BluetoothHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import printer.BluetoothPrinter;

/**
 * Inherits the context, the job byte list and the static status fields (electricity, paper,
 * printerModel, serialNumber, instructModel, whMht), which readData fills.
 */
public class BluetoothPrintfManager extends PrintfManage {

    /**
     * The first reply byte is compared with these values in getCurrentPrinterInstructModel, and
     * with the paper constants below in getCurrentPrinterPaperModel.
     */
    public static int PRINTER_INSTRUCT_MODEL_ESC = 0;
    public static int PRINTER_INSTRUCT_MODEL_TSPL = 2;
    public static int PRINTER_PAPER_MODEL_RECEIPT = 0;//热敏
    public static int PRINTER_PAPER_MODEL_LABEL = 1;//吊牌
    public final static int ESC = 2;
    public final static int TSC = 1;
    public final static int AUTO = 0;
    public static int paperWidth;
    public static int ORDINARY = 1;//普通
    public static int SERIALIZE = 2;//序列化
    public static int maxNumber;
    /**
     * The well-known Serial Port Profile service UUID, used by the success path to create an
     * RFCOMM socket to the current device.
     */
    private final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Message code for a name change; the handler expects msg.obj to be the BluetoothDevice whose
     * name and address go to the listeners.
     */
    public final static int NAME_CHANG = 104;
    /**
     * -1 matches neither paper constant, so getCurrentPrinterPaperModel reports the not-supported
     * text until a reply byte is stored.
     */
    private int currentPrinterPaperModel = -1;//当前纸张类型 热敏 或者 吊牌
    protected BluetoothPrinter mPrinter;
    /**
     * Starts at -1 for the same reason, and stays there until readPrinterInstructModel stores a
     * reply byte.
     */
    private int currentPrinterInstructModel = -1;
    BluetoothSocket bluetoothSocket;
    private BluetoothDevice currentDevice = null;
    private ConnectSuccess connectSuccess;
    /**
     * Milliseconds that sendBytes sleeps after writing and again before retrying, so one exchange
     * can wait about 1000 ms.
     */
    private int readSleep = 500;
    protected String TAG = BluetoothPrintfManager.class.getSimpleName();
    protected List<BluetoothChangLister> bluetoothChangListerList = new ArrayList<BluetoothChangLister>();//蓝牙改变监听器

    private boolean isOwnDisConnect = false;

    /**
     * Set true by connection and false after the handler processes any message; volatile because
     * pool threads and the handler thread both write it.
     */
    private volatile boolean CONNECTING = false;
    /**
     * Nulls and duplicates are accepted; the handler loop skips null entries, and a listener added
     * twice is notified twice per message.
     */
    public void addBluetoothChangLister(BluetoothChangLister bluetoothChang) {
        bluetoothChangListerList.add(bluetoothChang);
    }

    public void removeBluetoothChangLister(BluetoothChangLister bluetoothChang) {
        if (bluetoothChang == null) return;
        // List.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        if (bluetoothChangListerList.contains(bluetoothChang)) {
            bluetoothChangListerList.remove(bluetoothChang);
        }
    }

    /**
     * Unregisters the state receiver, forgets the current device, marks no printer present, closes
     * and drops mPrinter, then toasts string if it is given. Each step checks for null first, so a
     * second call only resets fields.
     */
    public void disConnect(String string) {
        if (bluetoothStateBroadcastReceiver != null) {
            context.unregisterReceiver(bluetoothStateBroadcastReceiver);
            // Clearing the field keeps a later call from unregistering the same receiver again,
            // which Context.unregisterReceiver rejects with an exception.
            bluetoothStateBroadcastReceiver = null;
        }
        currentDevice = null;
        setHasPrinter(false);
        if (mPrinter != null) {
            mPrinter.close();
            mPrinter = null;
            isOwnDisConnect = true;
        }
        // Passing null suppresses the toast; openPrinter and connection use this for silent
        // teardown.
        if (string != null)
            Util.ToastTextThread(context, string);
    }

    public boolean isCONNECTING() {
        return CONNECTING;
    }

    public void setCONNECTING(boolean CONNECTING) {
        this.CONNECTING = CONNECTING;
    }

    /**
     * Runs on the cached pool. Drops any existing printer, installs a new BluetoothPrinter for
     * mDevice that reports to mHandler, and starts connecting. The device's name and address are
     * saved after connection returns, before the handler reports the outcome, so defaultConnection
     * can find the device later.
     */
    public void openPrinter(final BluetoothDevice mDevice) {
        MyApplication.getInstance(context).getCachedThreadPool().execute(new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                // The printer already held is closed before the new one replaces it.
                disConnect(null);
                setPrinter(new BluetoothPrinter(context, mDevice, mHandler));
                connection(mDevice);
                SharedPreferencesManager.saveBluetoothName(context, mDevice.getName());
                SharedPreferencesManager.saveBluetoothAddress(context, mDevice.getAddress());
            }
        });

    }

    /**
     * Does nothing when there is no printer. The recorded currentDevice is the one the handler
     * opens a socket to on success, and the one the receiver compares broadcasts against.
     */
    private void connection(BluetoothDevice device) {
        if (mPrinter != null) {
            CONNECTING = true;
            //如果已连接就先关闭
            currentDevice = device;
            if (mPrinter.isConnected()) {
                disConnect(null);
            }
            mPrinter.connect();
        }
    }

    /**
     * Writes only when the handler has marked a printer present; otherwise the bytes are dropped
     * and a not-connected toast is shown.
     */
    public void printData(byte[] bytes) {
        if (isConnect()) {
            mPrinter.write(bytes);
        } else {
            ToastUtils.ToastText(context, context.getString(R.string.no_connect_blue_tooth));
        }
    }

    /**
     * Sends a fixed two-byte command followed by CR LF; without a connection it only shows a
     * toast.
     */
    public void printfTestPage() {
        if (isConnect()) {
            mPrinter.write(new byte[]{0x12, 0x54});
            mPrinter.write("\r\n".getBytes());
        } else {
            Util.ToastText(context, context.getString(R.string.please_connect_bluetooth));
        }
    }

    /**
     * The first caller supplies the context, which is kept as the application context so the
     * singleton holds no Activity; contexts passed on later calls are ignored.
     */
    public static BluetoothPrintfManager getInstance(Context context) {
        if (BluetoothPrintfManagerHolder.instance.context == null) {
            BluetoothPrintfManagerHolder.instance.context = context.getApplicationContext();
        }
        return BluetoothPrintfManagerHolder.instance;
    }

    /**
     * The JVM initializes this holder class once, on first access to instance, so the singleton is
     * created lazily.
     */
    static class BluetoothPrintfManagerHolder {
        @SuppressLint("StaticFieldLeak")
        private static BluetoothPrintfManager instance = new BluetoothPrintfManager();
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean isConnect() {
        synchronized (isHasPrinter) {
            return isHasPrinter;
        }
    }

    private Boolean isHasPrinter = false;

    /**
     * Set by the success path and cleared by disConnect. printData, printfTestPage, beginPrintf
     * and the mode reads all check it through isConnect.
     */
    public void setHasPrinter(Boolean b) {
        synchronized (isHasPrinter) {
            isHasPrinter = b;
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressLint("MissingPermission")
        public void handleMessage(Message msg) {
            String name = context.getString(R.string.no_connect_blue_tooth);
            String address = name;
            switch (msg.what) {
                //连接成功
                case 101:
                    setHasPrinter(true);
                    Util.ToastText(context, context.getString(R.string.connection_success));
                    // On success the listeners get the name and address saved by openPrinter, not
                    // values read from the device.
                    name = SharedPreferencesManager.getBluetoothName(context);
                    address = SharedPreferencesManager.getBluetoothAddress(context);
                    // readData runs its queries on the pool, so the replies of up to a second each
                    // do not block this handler.
                    readData();//启动读取信息
                    if (bluetoothStateBroadcastReceiver == null) {
                        bluetoothStateBroadcastReceiver = new BluetoothStateBroadcastReceiver();
                    }
                    try {
                        // This second RFCOMM socket is not connected here. An IOException stops at
                        // the failing step and leaves the earlier BluetoothHelper setters applied,
                        // and the receiver is still registered below.
                        bluetoothSocket = currentDevice.createRfcommSocketToServiceRecord(PRINTER_UUID);
                        BluetoothHelper.getInstance(context).setDevice(currentDevice);
                        BluetoothHelper.getInstance(context).setSocket(bluetoothSocket);
                        BluetoothHelper.getInstance(context).setInputStream(bluetoothSocket.getInputStream());
                        BluetoothHelper.getInstance(context).setOutputStream(bluetoothSocket.getOutputStream());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The receiver gets only link-loss and adapter-state broadcasts, and it
                    // filters them further to currentDevice.
                    IntentFilter intent = new IntentFilter();
                    intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                    intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                    context.registerReceiver(bluetoothStateBroadcastReceiver, intent);
                    break;
                case 102://连接失败
                    disConnect(context.getString(R.string.connection_fail));
                    break;
                case 103://蓝牙断开连接
                    disConnect(context.getString(R.string.bluetooth_disconnect));
                    break;
                // Only changes the values passed to the listeners; the connection state stays as
                // it is.
                case NAME_CHANG:
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    address = device.getAddress();
                    name = device.getName();
                    break;
            }
            // Every message, handled or not, reaches the listeners, so they run on the handler's
            // thread.
            for (BluetoothChangLister bluetoothChangLister : bluetoothChangListerList) {
                if (bluetoothChangLister != null)
                    bluetoothChangLister.chang(name, address);
            }
            // Cleared for every message, including name changes that arrive without any connection
            // attempt.
            setCONNECTING(false);
        }
    };

    private boolean isStartUpdatePowerPaperThread = false;

    /**
     * 连接
     */
    public void defaultConnection() {
        // When a printer is already present, message 101 is replayed, which reruns the whole
        // success path, including socket creation and receiver registration.
        if (isConnect() && mPrinter != null) {
            mHandler.sendEmptyMessage(101);
            return;
        }
        // Returns silently if no name or address is saved or no bonded device has the saved
        // address; the name is only checked for presence, and devices are matched by address. Runs
        // on the calling thread, not the pool.
        String blueName = SharedPreferencesManager.getBluetoothName(context);
        if (blueName == null) return;
        String blueAddress = SharedPreferencesManager.getBluetoothAddress(context);
        if (blueAddress == null) return;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 获取已匹配的设备列表
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice bluetoothDevice : pairedDevices) {
            if (bluetoothDevice.getAddress().equals(blueAddress)) {
                mPrinter = new BluetoothPrinter(context, bluetoothDevice, mHandler);
                connection(bluetoothDevice);
                break;
            }
        }
    }

    /**
     * 取消连接
     */
    public void cancelConnect() {
        // Closes the printer but keeps mPrinter, the receiver and the has-printer flag, unlike
        // disConnect.
        if (mPrinter == null) return;
        mPrinter.close();
    }

    /**
     * Created and registered by the success path, then unregistered and cleared by disConnect.
     */
    private BroadcastReceiver bluetoothStateBroadcastReceiver = null;

    /**
     * 断开蓝牙监听器
     */
    class BluetoothStateBroadcastReceiver extends BroadcastReceiver {
        /**
         * Ignores broadcasts for other devices, and any that arrive after disConnect has cleared
         * currentDevice. Both link loss and the adapter turning off post 103, so teardown runs on
         * the handler's thread.
         */
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (currentDevice != null && device != null && device.equals(currentDevice)) {
                if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {//监听蓝牙连接断开  使用广播这个

                    mHandler.sendEmptyMessage(103);
                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action) &&//监听蓝牙开关
                        intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                    mHandler.sendEmptyMessage(103);
                }
            }
        }
    }

    /**
     * Queries model, power, paper mode and command mode in that order, each through sendBytes. It
     * then polls the serial number while it is null, at most 21 times (i goes 0 to 20), and sets
     * whMht once one is read. A serial number left from an earlier run skips the loop, because the
     * field is static and never cleared.
     */
    public void readData() {
        MyApplication.getInstance(context).getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    printerModel = readModelNumber();//读取设备型号
                    electricity = readPowerState();//读取电量信息
                    paper = readPrinterPaperModel();//读取纸张模式
                    instructModel = readPrinterInstructModel();//读取打印指令
                    int i = 0;
                    while (serialNumber == null && i <= 20) {
                        i++;
                        serialNumber = readSerialNumber();
                    }
                    if (serialNumber != null) {
                        whMht = true;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Maps the stored reply byte to display text; any other value, including the initial -1, gives
     * the not-supported text.
     */
    public String getCurrentPrinterPaperModel() {
        if (currentPrinterPaperModel == PRINTER_PAPER_MODEL_RECEIPT) {
            return context.getString(R.string.receipt);
        } else if (currentPrinterPaperModel == PRINTER_PAPER_MODEL_LABEL) {
            return context.getString(R.string.lable);
        } else {
            return context.getString(R.string.no_support);
        }
    }

    /**
     * Any value other than the two command-mode constants, including -1, gives the not-supported
     * text.
     */
    public String getCurrentPrinterInstructModel() {
        if (currentPrinterInstructModel == PRINTER_INSTRUCT_MODEL_ESC) {
            return "";
        } else if (currentPrinterInstructModel == PRINTER_INSTRUCT_MODEL_TSPL) {
            return "";
        } else {
            return context.getString(R.string.no_support);
        }
    }


    @SuppressLint("MissingPermission")
    public String readModelNumber() throws InterruptedException {
        // Decodes the reply with the default charset; returns null when sendBytes got no reply.
        byte[] bytes = new byte[]{};
        byte[] bytes1 = sendBytes(bytes);
        if (bytes1 == null) return null;
        String s = new String(bytes1);
        return s;
    }

    public String readSerialNumber() throws InterruptedException {
        byte[] bytes = new byte[]{};
        // Returns the reply as text from Util.bytesToHexFun, or null with no reply, which makes
        // readData try again.
        byte[] bytes1 = sendBytes(bytes);
        if (bytes1 == null) return null;
        return Util.bytesToHexFun(bytes1);
    }

    public String readPowerState() throws InterruptedException {
        byte[] bytes = new byte[]{};
        byte[] bytes1 = sendBytes(bytes);
        if (bytes1 == null) return null;
        // Only the first byte is used, as a signed decimal, so a reply byte 0xC8 reads as "-56".
        String s = String.valueOf(bytes1[0]);
        return s;
    }

    /**
     * Uses the same first-byte conversion as readPowerState; readData does not call it.
     */
    public String readPaperState() throws InterruptedException {
        byte[] bytes = new byte[]{};
        byte[] bytes1 = sendBytes(bytes);
        if (bytes1 == null) return null;
        String s = String.valueOf(bytes1[0]);
        return s;
    }

    public String readPrinterPaperModel() {
        byte[] bytes = new byte[]{0x10, -126};
        // Returns the not-connected text without sending. A missing or empty reply keeps the
        // previously stored mode, so the result can be stale; the result is also stored in the
        // static paper field.
        if (!isConnect()) return context.getString(R.string.no_connect_blue_tooth);
        byte[] bytes1 = sendBytes(bytes);
        if (bytes1 != null && bytes1.length > 0) {
            currentPrinterPaperModel = bytes1[0];
        }
        paper = getCurrentPrinterPaperModel();
        return paper;
    }

    public String readPrinterInstructModel() {
        byte[] bytes = new byte[]{0x10, -125};
        // Follows the same rules as readPrinterPaperModel, storing into instructModel instead.
        if (!isConnect()) return context.getString(R.string.no_connect_blue_tooth);
        byte[] bytes1 = sendBytes(bytes);
        if (bytes1 != null && bytes1.length > 0) {
            currentPrinterInstructModel = bytes1[0];
        }
        instructModel = getCurrentPrinterInstructModel();

        return instructModel;
    }

    /**
     * Locks the manager, so queries and changBlueName exchanges never interleave. It clears stale
     * input, writes, sleeps readSleep and reads. If nothing came back it sleeps once more and
     * reads up to twice more, for at most three reads. With no printer, or after any exception, it
     * returns null.
     */
    public synchronized byte[] sendBytes(byte[] bytes) {
        if (mPrinter != null) {
            try {
                mPrinter.clearReadBuffer();
                mPrinter.write(bytes);
                Thread.sleep(readSleep);
                byte[] bytes1 = mPrinter.read();

                if (bytes1 == null) {
                    Thread.sleep(readSleep);
                    bytes1 = mPrinter.read();
                    if (bytes1 == null) {
                        bytes1 = mPrinter.read();
                    }
                }
                return bytes1;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        if (mPrinter != null) {
            mPrinter.read();
        }
        return null;
    }

    public void beginPrintf() {
        beginPrintf(1, 1);
    }

    public void beginPrintf(int orientation, int isBlock) {
        // The command is built as text, for example beginPrintf(1, 0) sends "PRINT 1,0" then CR
        // LF; the no-argument form sends "PRINT 1,1".
        String string = "PRINT " + orientation + "," + isBlock + "\r\n";
        byte[] bytes = string.getBytes();
        if (isConnect()) {
            mPrinter.write(bytes);
        } else {
            ToastUtils.ToastText(context, context.getString(R.string.no_connect_blue_tooth));
        }
    }

    /**
     * Runs on the pool, holding the same lock as sendBytes. It sends a first command and waits 500
     * ms. Only if the reply contains "$OK,Opened$" does it send AT+NAME= with newName and CR LF.
     * After another 500 ms it checks the reply and saves newName, which defaultConnection and the
     * success path then read.
     */
    public void changBlueName(final String newName) {
        MyApplication.getInstance(context).getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (BluetoothPrintfManager.this) {
                        mPrinter.write("".getBytes());
                        Thread.sleep(500);
                        byte[] bytes = mPrinter.read();
                        if (bytes != null) {
                            String ok = new String(bytes);
                            if (ok.contains("$OK,Opened$")) {
                                mPrinter.write(("AT+NAME=" + newName + "\r\n").getBytes());
                                Thread.sleep(500);
                                byte[] bytes1 = mPrinter.read();
                                if (bytes1 != null) {
                                    String s = new String(bytes1);
                                    if (s.contains("")) {
                                        SharedPreferencesManager.saveBluetoothName(context, newName);
                                    }
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    public void setConnectSuccess(ConnectSuccess connectSuccess) {
        this.connectSuccess = connectSuccess;

    }

    public BluetoothPrinter getPrinter() {
        return mPrinter;
    }

    public void setPrinter(BluetoothPrinter mPrinter) {
        this.mPrinter = mPrinter;
    }

    /**
     * Called on the handler's thread after every message, with the name and address to display.
     */
    public interface BluetoothChangLister {
        void chang(String name, String address);
    }

    public interface ConnectSuccess {
        void success();
    }
}
