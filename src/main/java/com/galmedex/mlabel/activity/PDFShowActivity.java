/*
 * Displays a PDF named by the url intent extra, downloading it into Cons.pdfPath first when no
 * local copy exists. onCreate sets the layout and binds views, then calls initData, getData and
 * setLister, which PDFPrintActivity overrides to add its own views and handlers. getData either
 * loads the file at once or asks for storage permission, and in that case
 * onRequestPermissionsResult resumes loading. The activity receives the viewer's load, page-change
 * and page-error callbacks, which log metadata, bookmarks and page numbers or show a toast.
 */
package com.galmedex.mlabel.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.Util;

import java.io.File;
import java.util.List;

import com.shockwave.pdfium.PdfDocument;

public class PDFShowActivity extends BaseActivity implements OnLoadCompleteListener, OnPageErrorListener, OnPageChangeListener {
    /**
     * Both permissions are requested together under PERMISSION_CODE, which
     * onRequestPermissionsResult matches.
     */
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final int PERMISSION_CODE = 42042;
    private static final int REQUEST_CODE = 42;

    @BindView(R.id.tv_back)
    TextView tv_back;

    @BindView(R.id.pdf_office)
    PDFView pdf_office;

    void getData() {
        ContextCompat.checkSelfPermission(PDFShowActivity.this, READ_EXTERNAL_STORAGE);
        // Only the write permission decides the branch; if it is missing, both permissions are
        // requested and loading waits for the result callback.
        if (ContextCompat.checkSelfPermission(PDFShowActivity.this, WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else {
            initShowPDFFile();
        }
    }

    private void initShowPDFFile() {
        // The url extra must be present and contain a slash, otherwise the substring call below
        // throws.
        String url = getIntent().getStringExtra("url");
        // pdfName keeps the leading slash: for a url ending in docs/a.pdf it is /a.pdf, so the
        // local path becomes Cons.pdfPath followed by /a.pdf.
        String pdfName = url.substring(url.lastIndexOf("/"), url.length());
        File file = new File(Cons.pdfPath);
        //文件夹判断
        if (!file.exists())
            file.mkdirs();

        File pdfFile = new File(Cons.pdfPath + pdfName);
        // A file already on disk is loaded directly; the viewer chain starts on page 0 and routes
        // its callbacks to this activity.
        if (pdfFile.exists()) {
            //访问pdf路径
            pdf_office.fromFile(pdfFile)
                    .enableSwipe(true) // allows to block changing pages using swipe
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onLoad(PDFShowActivity.this) // called after document is loaded and starts to be rendered
                    .onPageChange(PDFShowActivity.this)
                    .onPageError(PDFShowActivity.this)
                    .enableAnnotationRendering(true)
                    .load();
        } else {
            // The loading dialog stays open until the download either succeeds or fails; both
            // outcomes dismiss it.
            Dialog dialog = AlertDialogUtils.showLoadingDialog("0.00%");
            NetWorkManager.getInstance(context).download(url, pdfFile.getPath(), new NetWorkManager.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    dialog.dismiss();
                    // Same viewer configuration as the cached-file branch, applied after the
                    // download has written pdfFile.
                    pdf_office.fromFile(pdfFile)
                            .enableSwipe(true) // allows to block changing pages using swipe
                            .enableDoubletap(true)
                            .defaultPage(0)
                            .onLoad(PDFShowActivity.this) // called after document is loaded and starts to be rendered
                            .onPageChange(PDFShowActivity.this)
                            .onPageError(PDFShowActivity.this)
                            .enableAnnotationRendering(true)
                            .load();
                }

                @Override
                public void onDownloading(int progress) {
                    // Progress goes only to the log; the dialog keeps its initial text.
                    Log.e("TAG", "progress：" + progress);
                }

                @Override
                public void onDownloadFailed() {
                    dialog.dismiss();
                    Log.e("TAG", "下载失败");
                }
            });
        }

    }

    /**
     * PDFPrintActivity overrides this with a layout that also holds its own views; any layout used
     * must still contain tv_back and pdf_office for binding.
     */
    public int getLayoutId() {
        return R.layout.activity_pdf_show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come before initData and setLister, because both use the bound views.
        ButterKnife.bind(this);
        initData();
        getData();
        setLister();
    }

    /**
     * PDFPrintActivity calls this first to keep the back handler.
     */
    void setLister() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDFShowActivity.this.finish();
            }
        });
    }

    /**
     * Empty hook; PDFPrintActivity overrides it to show its width label.
     */
    void initData() {
    }

    @Override
    public void loadComplete(int nbPages) {
        // 输出title
        PdfDocument.Meta meta = pdf_office.getDocumentMeta();
        Log.e("TAG", "title = " + meta.getTitle());
        Log.e("TAG", "author = " + meta.getAuthor());
        Log.e("TAG", "subject = " + meta.getSubject());
        Log.e("TAG", "keywords = " + meta.getKeywords());
        Log.e("TAG", "creator = " + meta.getCreator());
        Log.e("TAG", "producer = " + meta.getProducer());
        Log.e("TAG", "creationDate = " + meta.getCreationDate());
        Log.e("TAG", "modDate = " + meta.getModDate());

        printBookmarksTree(pdf_office.getTableOfContents(), "-");
    }

    /**
     * 打印书签目录
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        // Each nesting level adds one dash to the prefix, so top-level entries log with - and
        // their children with --.
        for (PdfDocument.Bookmark b : tree) {
            Log.e("TAG", String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based: the first of five pages logs 0 1 / 5.
        Log.e("TAG", String.format("%s %s / %s", page, page + 1, pageCount));
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Shows a toast for each page that fails to render.
        Util.ToastText(context.getString(R.string.data_load_error));
        Log.e("TAG", "Cannot load page " + page);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {
            // Only the first result, READ_EXTERNAL_STORAGE, is checked; if it was denied, nothing
            // is loaded.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initShowPDFFile();
            }
        }
    }
}
