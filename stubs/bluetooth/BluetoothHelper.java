// Stand-in for the printer SDK's BluetoothHelper: the app's one Bluetooth serial (RFCOMM, SPP) link to the printer.
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import device.BluetoothModel;

public class BluetoothHelper {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String PREFERENCES = "bluetooth_helper";
    private static final String LAST_ADDRESS = "last_address";
    private static final int SUCCESS = 0, FAIL = 1, CLOSE = 2;

    private static BluetoothHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 连接在后台逐个进行
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Object writeLock = new Object();
    private final List<ConnectResultCallBack> connectResultCallBacks = new CopyOnWriteArrayList<>();
    private final List<ScanCallback> scanCallbacks = new CopyOnWriteArrayList<>();
    private ConnectResultCallBack connectListener;
    private BroadcastReceiver scanReceiver;

    private volatile BluetoothDevice device;
    private volatile BluetoothSocket socket;
    private volatile InputStream inputStream;
    private volatile OutputStream outputStream;
    private volatile boolean busy;

    private BluetoothHelper(Context context) {
        this.context = context.getApplicationContext();
        // 打印机断开或蓝牙关闭时关闭连接
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BluetoothDevice lost = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if ((lost != null && lost.equals(device))
                        || intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                    disconnect();
                }
            }
        }, filter);
    }

    public static synchronized BluetoothHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothHelper(context);
        }
        return instance;
    }

    /**
     * Reconnects to the printer used last, unless a link is open or Bluetooth is off.
     */
    public void connect() {
        String address = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(LAST_ADDRESS, null);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (address == null || adapter == null || !adapter.isEnabled() || isConnected()) {
            return;
        }
        connect(adapter.getRemoteDevice(address));
    }

    /**
     * Opens the link off the main thread; success or fail reaches every listener on the main thread.
     */
    public void connect(final BluetoothDevice target) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                close();
                BluetoothSocket newSocket = null;
                try {
                    newSocket = target.createRfcommSocketToServiceRecord(SPP_UUID);
                    newSocket.connect();
                    synchronized (BluetoothHelper.this) {
                        socket = newSocket;
                        device = target;
                        inputStream = newSocket.getInputStream();
                        outputStream = newSocket.getOutputStream();
                    }
                    context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                            .putString(LAST_ADDRESS, target.getAddress()).apply();
                    notifyListeners(SUCCESS, target);
                } catch (IOException e) {
                    if (newSocket != null) {
                        try {
                            newSocket.close();
                        } catch (IOException ignored) {
                        }
                    }
                    notifyListeners(FAIL, target);
                }
            }
        });
    }

    /**
     * Closes the link; listeners hear close when one was open.
     */
    public synchronized void disconnect() {
        BluetoothDevice closed = device;
        boolean wasOpen = outputStream != null;
        close();
        if (wasOpen) {
            notifyListeners(CLOSE, closed);
        }
    }

    private synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        inputStream = null;
        outputStream = null;
        device = null;
    }

    /**
     * Sends the bytes on the calling thread. A failed write closes the link.
     */
    public boolean write(byte[] bytes) {
        synchronized (writeLock) {
            OutputStream out = outputStream;
            if (out == null) {
                return false;
            }
            busy = true;
            try {
                out.write(bytes);
                out.flush();
                return true;
            } catch (IOException e) {
                disconnect();
                return false;
            } finally {
                busy = false;
            }
        }
    }

    public boolean isConnected() {
        return outputStream != null;
    }

    /**
     * Bluetooth is switched on.
     */
    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * A print is being written to the link.
     */
    public boolean isBusy() {
        return busy;
    }

    public BluetoothDevice getConnectedDevice() {
        return isConnected() ? device : null;
    }

    /**
     * Reports the bonded devices, then every device discovery finds, to the scan callbacks.
     */
    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (scanReceiver == null) {
            scanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BluetoothDevice found = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (found != null) {
                        scanned(found);
                    }
                }
            };
            context.registerReceiver(scanReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        }
        for (BluetoothDevice bonded : adapter.getBondedDevices()) {
            scanned(bonded);
        }
        adapter.cancelDiscovery();
        adapter.startDiscovery();
    }

    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        if (scanReceiver != null) {
            context.unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
    }

    private void scanned(BluetoothDevice found) {
        for (ScanCallback scanCallback : scanCallbacks) {
            scanCallback.scanDevice(new BluetoothModel(found));
        }
    }

    private void notifyListeners(final int result, final BluetoothDevice target) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<ConnectResultCallBack> listeners = new ArrayList<>(connectResultCallBacks);
                if (connectListener != null) {
                    listeners.add(connectListener);
                }
                for (ConnectResultCallBack listener : listeners) {
                    if (result == SUCCESS) {
                        listener.success(target);
                    } else if (result == FAIL) {
                        listener.fail(target);
                    } else {
                        listener.close(target);
                    }
                }
            }
        });
    }

    public void addConnectResultCallBack(ConnectResultCallBack callBack) {
        connectResultCallBacks.add(callBack);
    }

    public void removeConnectResultCallBack(ConnectResultCallBack callBack) {
        connectResultCallBacks.remove(callBack);
    }

    /**
     * One more listener besides the added ones; a later call replaces it.
     */
    public void setConnectListener(ConnectResultCallBack listener) {
        this.connectListener = listener;
    }

    public void addScanCallback(ScanCallback callback) {
        scanCallbacks.add(callback);
    }

    public void removeScanCallback(ScanCallback callback) {
        scanCallbacks.remove(callback);
    }

    // 小票模块把自己的连接交给这里, 未打开的连接先打开
    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setSocket(BluetoothSocket socket) throws IOException {
        if (!socket.isConnected()) {
            socket.connect();
        }
        this.socket = socket;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public interface ConnectResultCallBack {
        void success(BluetoothDevice device);

        void fail(BluetoothDevice device);

        void close(BluetoothDevice device);
    }

    public interface ScanCallback {
        void scanDevice(BluetoothModel bluetoothModel);
    }
}
