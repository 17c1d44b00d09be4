/*
 * Wraps one shared OkHttp client for callback-style file downloads and multipart form requests.
 * getInstance must be called before any request, because its first call stores the application
 * Context and creates the Handler that the response callbacks are posted through. download streams
 * a response body into a file and reports progress. requestData and updateTemplate both funnel
 * into updateFile, which sends a GET when no form part is added and a multipart POST otherwise.
 * All requests share one in-memory cookie store kept per host.
 */
package com.galmedex.receipt.Manage.NetworkAccess;

import android.content.Context;
import android.os.Handler;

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

    private Context context;
    private Handler handler = null;
    /**
     * Shared by every request so that they use one dispatcher, one connection pool and the one
     * cookie store built in the constructor.
     */
    OkHttpClient mOkHttpClient = null;

    //静态内部类实现单例模式
    static class NetWorkManagerHolder {

        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call; the JVM makes that initialization happen once.
         */
        private static NetWorkManager instance = new NetWorkManager();

    }

    //获取单例对象
    public static NetWorkManager getInstance(Context context) {
        // Only the first call assigns these fields; a Context passed on any later call is ignored.
        if (NetWorkManagerHolder.instance.context == null) {
            // Keeping the application context stops the singleton from referencing the caller's
            // Activity or Service.
            NetWorkManagerHolder.instance.context = context.getApplicationContext();
            // The no-argument Handler binds to the calling thread's Looper, so every handler.post
            // below runs its listener on that thread.
            NetWorkManagerHolder.instance.handler = new Handler();
        }
        return NetWorkManagerHolder.instance;
    }

    private NetWorkManager() {
        Dispatcher mConnectionPool = new Dispatcher();
        // At most 10 asynchronous calls run at once; further enqueued calls wait in the
        // dispatcher.
        mConnectionPool.setMaxRequests(10);
        OkHttpClient.Builder mOkHttpClientBuilder = new OkHttpClient.Builder();
        mOkHttpClient = mOkHttpClientBuilder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    //模拟请求后的cookie自动缓存
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    //每次访问的时候保存由服务器返回的cookie
                    @Override
                    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                        // Each response replaces the whole list for its host: if one response sets
                        // cookie A and a later one sets only B, A is no longer sent. Cookies are
                        // keyed by host alone, without path or expiry.
                        cookieStore.put(httpUrl.host(), list);

                    }

                    //每次访问的时候加载本地cookie，在下一次请求的时候会加上已有的cookie
                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        // OkHttp needs a non-null list, so an empty one is returned for hosts with
                        // nothing stored.
                        List<Cookie> cookies = cookieStore.get(httpUrl.host());
                        /**
                         * 会加上已经缓存了的cookie
                         * */
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .dispatcher(mConnectionPool)
                .build();

    }

    /**
     * function:获取文件
     * @param url
     * @param destFileDir
     * @param listener
     */
    public void download(final String url, final String destFileDir, final OnDownloadListener listener) {
        //下载文件
        final Request request = new Request.Builder().url(url).build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, which is why every listener call
        // below goes through handler.post.
        call.enqueue(new Callback() {
            //请求失败监听
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed();
                    }
                });
            }

            //请求成功监听
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Declared outside the try so that the finally block can close whatever was
                // opened.
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // Progress is computed against this length. With total 4096 and 2048-byte
                    // reads, the updates are 50 and then 100; an unknown length is reported as -1
                    // and gives negative values.
                    long total = response.body().contentLength();
                    // A non-2xx status goes to the catch, so the listener gets onDownloadFailed
                    // and the error body is never written to the file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // destFileDir is opened as the target file itself, not as a directory.
                    File file = new File(destFileDir);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Opening the stream truncates any existing file at that path.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        final int progress = (int) (sum * 1.0f / total * 100);
                        // One post per chunk read; each Runnable captures its own final progress
                        // value.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloading(progress);
                            }
                        });

                    }
                    fos.flush();
                    // Success is posted only after read returns -1, that is, after the whole body
                    // has been written and flushed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess();
                        }
                    });
                    //下载完成
                } catch (Exception e) {
                    // Also catches failures while creating or writing the file; a partly written
                    // file is left in place.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                } finally {
                    // Each close has its own try, so a failure closing one stream does not skip
                    // closing the other.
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

    //请求数据接口回调
    public interface RequestInterface {
        /**
         * Receives the raw response body text; no JSON parsing happens here.
         */
        void callBack(String json);

        void onFailure();
    }

    //下载接口回调
    public interface OnDownloadListener {

        void onDownloadSuccess();

        /**
         * Percentage derived from bytes written over Content-Length.
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    //请求数据方法封装
    public void requestData(final String url, RequestInterface requestInterface) {
        // A null param map with no files leaves the form empty, so the request goes out as a GET.
        requestData(url, null, requestInterface);
    }

    public void requestData(final String url, JSONObject param, RequestInterface requestInterface) {
        updateFile(url, param, null, requestInterface);
    }

    //上传文件
    public void updateFile(final String url, JSONObject params, JSONArray filesParams, RequestInterface requestInterface) {
        try {

            Request.Builder request = new Request.Builder()
                    .url(url);
            MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
            //参文件
            boolean isHaveFile = false;
            // Each entry needs the keys name, fileName and path; a missing key throws
            // JSONException, which the outer catch reports as onFailure. Entries whose path does
            // not exist are skipped silently.
            if(filesParams != null && filesParams.length() > 0) {
                for (int i = 0; i < filesParams.length(); i++) {
                    JSONObject object = filesParams.getJSONObject(i);
                    String filedName = object.getString("name");
                    String fileName = object.getString("fileName");
                    String filePath = object.getString("path");
                    File file = new File(filePath);
                    if (file.exists()) {
                        builder.addFormDataPart(filedName, fileName,
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));
                        isHaveFile = true;
                    }
                }
            }

            // Values are read with getString, so numbers and booleans are sent as their string
            // forms.
            if (params != null) {
                Iterator<String> keys = params.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    builder.addFormDataPart(key, params.getString(key));
                    // Despite its name, the flag is also set for plain fields, so any form part at
                    // all turns the request into a POST.
                    isHaveFile = true;
                }
            }
            // Without parts the body is not built, because OkHttp rejects a multipart body that
            // has no parts; the request then stays a GET.
            if (isHaveFile) {
                request.post(builder.build());
            }
            mOkHttpClient.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    if (requestInterface != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                requestInterface.onFailure();
                            }
                        });
                    }
                    e.printStackTrace();

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                     // string() reads the whole body into memory and closes it.
                     final String callBackData = response.body().string();
                     // An error status or an empty body counts as failure. Any other body goes to
                     // callBack unchanged.
                     if(!response.isSuccessful() || callBackData == null || callBackData.equals("")) {
                         if (requestInterface != null) {
                             handler.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     requestInterface.onFailure();
                                 }
                             });
                         }
                         // Returning here stops callBack from also being posted for a failed
                         // response.
                         return;
                     }
                     if (requestInterface != null) {
                         handler.post(new Runnable() {
                             @Override
                             public void run() {
                                 requestInterface.callBack(callBackData);
                             }
                         });
                     }
                }
            });
        }
        catch (Exception e) {
            // Catches errors raised before the call is enqueued, such as an invalid URL or a
            // malformed file entry, and reports them through the Handler.
            e.printStackTrace();
            if (requestInterface != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestInterface.onFailure();
                    }
                });
            }
        }
    }

    //上传文件可自定义模板
    public void updateTemplate(String url, String renewalTemplate, String fileName, String filePath, RequestInterface requestInterface) {
        try {
            JSONObject params = new JSONObject();
            // The template text is sent as the form field renewalTemp.
            params.put("renewalTemp", renewalTemplate);

            JSONArray jsonArray = new JSONArray();
            JSONObject param = new JSONObject();
            // The file is uploaded under the form field name temp.
            param.put("name", "temp");
            param.put("fileName", fileName);
            param.put("path", filePath);

            jsonArray.put(param);
            updateFile(url, params, jsonArray, requestInterface);

        }
        catch (Exception e) {
            e.printStackTrace();
            // This failure is delivered directly on the calling thread, not through the Handler as
            // updateFile's failures are.
            if (requestInterface != null)
                requestInterface.onFailure();
        }
    }

}
