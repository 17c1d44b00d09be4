/*
 * Lists PDF files found on storage in a pull-to-refresh RecyclerView and opens the tapped one in
 * PdfViewActivity. A refresh, started automatically when storage permission is present, clears the
 * list and walks a directory tree on a background executor. Each PDF found is posted to the
 * main-thread handler, which builds a PDFModel with formatted size and modification time, adds it
 * through the adapter, sorts pdfModelList and redraws. A scan generation counter lets posts from
 * an older scan be dropped once a newer refresh has begun.
 */
package com.galmedex.mlabel.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.BaseRecyclerViewAdapter;
import com.galmedex.mlabel.adapter.PdfListAdapter;
import com.galmedex.mlabel.model.PDFModel;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.PermissionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import printer.ExecutorManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 预览列表页面
 */
public class PDFListActivity extends BaseActivity {


    @BindView(R.id.pdf_list_swipe_refresh_layout)
    SmartRefreshLayout refreshLayout;
    //预览列表
    PdfListAdapter pdfListAdapter;

    @BindView(R.id.rv_print_list)
    RecyclerView recyclerView;

    //数据
    List<PDFModel> pdfModelList = new ArrayList<>();

    //handler
    Handler handler;

    //当前扫描批次，仅在主线程递增
    private volatile int scanGeneration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
        setContentView(R.layout.activity_pdf_list);
        ButterKnife.bind(this);

        // initData must run before setListener, which registers a click listener on pdfListAdapter
        // and may start a scan that posts to handler.
        initData();
        setListener();
    }


    //初始化资源
    private void initData() {

        //handler
        handler = new Handler(Looper.getMainLooper());

        //预览列表
        pdfListAdapter = new PdfListAdapter(context, pdfModelList);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pdfListAdapter);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10001 is handled; a grant starts the same refresh as pulling down,
        // while a denial or an empty result shows a toast.
        if (requestCode == 10001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshLayout.autoRefresh();
            } else {
                Toast.makeText(context, context.getString(R.string.please_enable_storage_permission_to_search_local_pdf_files), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //设置动作监听
    private void setListener() {

        //返回
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //列表动作
        pdfListAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View v, int position) {
                // The tapped position is looked up in pdfModelList, which is re-sorted after every
                // item is added.
                PDFModel pdfModel = pdfModelList.get(position);
                if (pdfModel != null) {
                    String path = pdfModel.getPdfPath();
                    Intent intent = new Intent(context, PdfViewActivity.class);
                    intent.putExtra("filePath", path);
                    startActivity(intent);
                }
            }
        });

        //刷新动作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without storage permission no scan runs, but refreshLayout.finishRefresh() is still called.
                if (PermissionUtil.checkExternalStoragePermission(context)) {
                    // Incrementing before capturing means every post from an earlier scan compares
                    // unequal and is dropped; e.g. if scan 1 is still walking when scan 2 starts,
                    // scan 1's later items are ignored.
                    final int generation = ++scanGeneration;
                    pdfListAdapter.clear();
                    ExecutorManager.getInstance(context).getExecutor().execute(() -> {
                        File path;
                        // On API 29 and later only the app's own pdfPath is searched; older
                        // versions walk the whole external storage root.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            path = new File(Cons.pdfPath);
                        } else {
                            path = Environment.getExternalStorageDirectory();
                        }
                        getAllWord(path, generation);
                    });
                }
                // finishRefresh runs as soon as the scan is queued, so the refresh indicator ends
                // before results arrive, and items then appear one by one as posts are handled.
                refreshLayout.finishRefresh();
            }
        });

        // autoRefresh triggers onRefresh above, so the first listing takes the same path as a
        // manual pull.
        if (PermissionUtil.checkExternalStoragePermission(context)) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 递归遍历文件夹下所有的pdf文件
     */
    public void getAllWord(File cfile) {
        // Tags the walk with the current generation, so its items are kept only until the next
        // refresh increments the counter.
        getAllWord(cfile, scanGeneration);
    }

    private void getAllWord(File cfile, int generation) {
        // A null, missing or non-directory start adds nothing.
        if (cfile != null && cfile.isDirectory() && cfile.exists()) {
            final File[] files = cfile.listFiles();// 取得文件下对象集合
            for (final File file : files) {
                // An entry whose listFiles returns null is treated as a file and tested as a PDF;
                // any other entry is treated as a directory and searched recursively.
                if (file.listFiles() == null) {
                    //只控制pdf 我们自己选择的文件
                    if (file.getPath().contains("pdf")) {
                        if ("pdf".equals(file.getPath().substring(file.getPath().lastIndexOf(".") + 1))) {
                            //添加数据
                            handler.post(() -> {
                                // Runs on the main thread; a post from a scan that a newer refresh
                                // has replaced returns without touching the list.
                                if (generation != scanGeneration) {
                                    return;
                                }
                                PDFModel pdfModel = new PDFModel();
                                pdfModel.setPdfName(file.getName());
                                pdfModel.setPdfPath(file.getPath());
                                // Size and modification time are read here, on the main thread,
                                // when the post runs.
                                pdfModel.setPdfSize(formatFileSize(getFileSize(file)));
                                pdfModel.setPdfModifiedTime(getLastModifiedTime(file.lastModified()));

                                pdfListAdapter.add(pdfModel);
                                //排序
                                Collections.sort(pdfModelList);
                                pdfListAdapter.notifyDataSetChanged();
                            });
                        }
                    }
                } else {
                    // 检查子目录
                    getAllWord(file, generation);
                }
            }
        }
    }


    /**
     * 格式化单位
     */
    public static String formatFileSize(long size) {
        // "#.00" always prints two decimals and no leading zero: 512 gives "512.00B", 1536 gives
        // 1536/1024 = 1.5 and so "1.50K", and 0 gives ".00B"; the limits are 1024, 1024² and
        // 1024³.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }


    /**
     * 取得文件大小
     */
    public static long getFileSize(File f) {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                // The size is the available() count of a freshly opened stream; a missing file or
                // an IOException leaves it at 0.
                size = fis.available();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    //取得文件最后修改时间
    public static String getLastModifiedTime(long timestamp) {
        // Formats the millisecond timestamp in the default time zone as year-month-day and
        // hour:minute:second on a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(timestamp);
    }


}
