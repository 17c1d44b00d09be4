/*
 * Wraps one shared OkHttp client for the app's server calls and file downloads. updateFile() does
 * the work: it resolves the URL against Cons.base_url, builds a multipart form from optional
 * files, the caller's parameters and common device, place, language and coordinate fields, and
 * enqueues it. requestData() and updateTemplate() both feed into it. Results are posted through a
 * Handler made on the first getInstance() call, so RequestInterface and OnDownloadListener methods
 * run on that thread. Cookies are kept only in memory, keyed by host, for the life of the process.
 */
package com.galmedex.mlabel.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.galmedex.mlabel.market.utils.DeviceUtils;
import com.galmedex.mlabel.model.PrinterModel;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.MHTUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetWorkManager {
    private Handler handler = null;

    static class NetWorkManagerHolder {
        private static NetWorkManager instance = new NetWorkManager();

    }

    public static NetWorkManager getInstance(Context context) {
        if (NetWorkManagerHolder.instance.context == null) {
            NetWorkManagerHolder.instance.context = context.getApplicationContext();
            // The no-argument Handler binds to the calling thread's Looper, so the first
            // getInstance() call must come from a thread that has one, normally the main thread.
            NetWorkManagerHolder.instance.handler = new Handler();
        }
        return NetWorkManagerHolder.instance;
    }


    /**
     * mOkHttpClient
     */
    OkHttpClient mOkHttpClient = null;
    private Context context;


    private NetWorkManager() {
        // Dispatcher caps concurrent asynchronous calls at 10, and later enqueued calls wait;
        // connect timeout is 10 s and read timeout 30 s.
        Dispatcher connectionPool = new Dispatcher();
        connectionPool.setMaxRequests(10);
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    // Keyed by exact host, so cookies from one host are never sent to another,
                    // even a subdomain; the store lives only as long as the process.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookie) {
                        // Merge rule: an old cookie survives unless the response carries one with
                        // the same name, domain and path, and new cookies are appended after.
                        // Example: stored [A, B] plus response [B'] gives [A, B'].
                        List<Cookie> merged = new ArrayList<>();
                        List<Cookie> old = cookieStore.get(url.host());
                        if (old != null) {
                            for (Cookie c : old) {
                                boolean replaced = false;
                                for (Cookie n : cookie) {
                                    if (n.name().equals(c.name()) && n.domain().equals(c.domain()) && n.path().equals(c.path())) {
                                        replaced = true;
                                    }
                                }
                                if (!replaced) {
                                    merged.add(c);
                                }
                            }
                        }
                        merged.addAll(cookie);
                        cookieStore.put(url.host(), merged);
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        // Returns the host's stored list, or an empty list when there is none;
                        // expiry is not checked here.
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies != null ? cookies : new ArrayList<Cookie>();

                    }
                }).dispatcher(connectionPool).build();
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * 下载进度
         *
         * @param progress 下载进度百分比
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }

    /**
     * Streams the body of url into fileName, overwriting existing content; listener is
     * dereferenced on every path, so it must not be null, and its methods run on the handler
     * thread.
     */
    public void download(final String url, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The stream is taken before the status check so the finally block closes it
                    // either way; a non-2xx status throws and ends in onDownloadFailed().
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength() is -1 when the server sends no length; then no progress is
                    // posted, only success or failure.
                    long total = response.body().contentLength();
                    File file = new File(fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Truncated percent of bytes written: 1024 of 4096 gives 0.25 * 100 =
                            // 25; one update is posted per read of up to 2048 bytes.
                            int progress = (int) (sum * 1.0f / total * 100);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloading(progress);
                                }
                            });
                        }
                    }
                    fos.flush();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            listener.onDownloadSuccess();
                        }
                    });
                } catch (Exception e) {
                    // Any error during the copy, including the HTTP status exception above,
                    // reports failure.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                } finally {
                    // Each stream is closed in its own try so a failure closing one still closes
                    // the other.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    public int getNetState() {        //需添加权限<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>
        int netType = 0;  //0:无网络
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        // Connected types other than Wi-Fi and mobile, such as Ethernet, fall through and return
        // 0.
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;  //1:wifi
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Only UMTS without roaming counts as 3G (2); every other mobile subtype, including
            // LTE, reports 3.
            if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;  //2:3G
            } else {
                netType = 3;  //3:其他移动网络
            }
        }
        return netType;
    }

    /**
     * Sends only the common fields, still as a POST.
     */
    public void requestData(String apiUrl, RequestInterface callBack) {
        requestData(apiUrl, null, callBack);
    }

    public void requestData(String apiUrl, JSONObject paramsJsonObject, RequestInterface callBack) {
        updateFile(apiUrl, paramsJsonObject, null, callBack);
    }

    /**
     * post携带参数和文件进行请求
     *
     * @param apiUrl           接口地址，不以http开头时拼接在base_url之后
     * @param paramsJsonObject 请求参数
     * @param fileJsonArray    上传的文件，每项包含name、fileName、path
     * @param callBack         请求回调接口
     */
    public void updateFile(String apiUrl, JSONObject paramsJsonObject, JSONArray fileJsonArray, RequestInterface callBack) {

        try {
            if (Cons.isDebug) {
                Log.e("url", "我是url:" + apiUrl + "，我是参数：" + (paramsJsonObject == null ? "" : paramsJsonObject.toString()));
            }
            String url = apiUrl;
            if ( !apiUrl.startsWith("http")) {
                url = Cons.base_url + apiUrl;
            }
            Request.Builder builder = new Request.Builder()
                    .url(url);
            boolean hasBody = false;
            MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Each file entry needs name, fileName and path; a missing key throws and the outer
            // catch reports failure, while a path that does not exist is skipped without error.
            if (fileJsonArray != null && fileJsonArray.length() > 0) {
                for (int i = 0; i < fileJsonArray.length(); i++) {
                    JSONObject json = fileJsonArray.getJSONObject(i);
                    String name = json.getString("name");
                    String fileName = json.getString("fileName");
                    String path = json.getString("path");
                    File file = new File(path);
                    if (file.exists()) {
                        requestBody.addFormDataPart(name,
                                fileName, RequestBody
                                        .create(MediaType.parse("application/octet-stream"),
                                                file));
                        hasBody = true;
                    }
                }
            }
            if (paramsJsonObject == null) {
                paramsJsonObject = new JSONObject();
            }
            // Common fields are put after the caller's parameters, so a caller value under the
            // same key, such as place, is replaced, and a caller-supplied object is changed in
            // place.
            paramsJsonObject.put("client", "2");
            paramsJsonObject.put("deviceId", DeviceUtils.getUniqueId( context ));
            paramsJsonObject.put("place", PrinterModel.getInstance(context).getPlace());
            paramsJsonObject.put("marketPlace", MHTUtil.marketPlace);
            int language =  SharedPreferencesManager.getLanguageId( context );
            // Language ids 0 and 2 send CH; every other id sends EN.
            if (language == 0 ||  language ==  2) {
                paramsJsonObject.put("languageType", "CH");
            } else {
                paramsJsonObject.put("languageType", "EN");
            }
            paramsJsonObject.put("longitude",  PrinterModel.getInstance(context).getLongitude());
            paramsJsonObject.put("latitude",  PrinterModel.getInstance(context).getLatitude());
            Iterator<String> iterator = paramsJsonObject.keys();
            // The common fields guarantee at least one key, so hasBody is always true and every
            // request goes out as a multipart POST; values pass through getString, so numbers are
            // sent as text.
            while (iterator.hasNext()) {
                hasBody = true;
                String key = iterator.next();
                requestBody.addFormDataPart(key, paramsJsonObject.getString(key));
            }
            if (hasBody) {
                builder.post(requestBody
                        .build());
            }
            final Request request = builder
                    .build();

            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callBack != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.complete();
                                callBack.onFailure();
                            }
                        });
                    }
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on OkHttp's worker thread; the HTTP status is not examined,
                    // so any non-empty body, whatever the status, reaches callBack().
                    final String callBackData = response.body().string();
                    if (callBack != null) {
                        // complete() is posted first, so callers see complete() and then either
                        // callBack() or onFailure(), in that order on the handler thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.complete();
                            }
                        });
                    }
                    // An empty body is treated as a failure.
                    if (callBackData == null || callBackData.equals("")) {
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onFailure();
                                }
                            });
                        }
                    } else {
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.callBack(callBackData);
                                }
                            });
                        }

                    }
                }
            });
        } catch (Exception e) {
            // Setup errors, such as a bad URL or file entry, are reported like network failures:
            // complete() and then onFailure().
            e.printStackTrace();
            if (callBack != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.complete();
                        callBack.onFailure();
                    }
                });
            }
        }
    }

    /**
     * @param apiUrl   完整的url地址
     * @param type     type为标签的类型
     * @param fileName fileName为上传的模板文件名称
     * @param path     path为模板文件的保存路径
     * @param callBack 请求回调接口
     */
    public void updateTemplate(String apiUrl, String type, String fileName, String path, RequestInterface callBack) {
        try {

            // Sends one file part named temp plus a tempType field, and lets updateFile add the
            // common fields.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tempType", type);
            JSONArray jsonArray = new JSONArray();
            JSONObject fileJson = new JSONObject();
            fileJson.put("name", "temp");
            fileJson.put("fileName", fileName);
            fileJson.put("path", path);
            jsonArray.put(fileJson);
            updateFile(apiUrl, jsonObject, jsonArray, callBack);

        } catch (Exception e) {
            // This failure path calls onFailure() directly on the caller's thread and never calls
            // complete(), unlike updateFile's paths.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure();
            }
        }
    }


    /**
     * On updateFile's paths complete() is posted before callBack() or onFailure(), all on the
     * handler thread.
     */
    public interface RequestInterface {
        void callBack(String callBack);

        void onFailure();

        void complete();
    }


}
