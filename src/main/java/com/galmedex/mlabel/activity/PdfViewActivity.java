/*
 * Shows a PDF as swipeable page images and prints the current page or every page as labels on a
 * connected Bluetooth printer. onCreate binds the views and calls initData, which finds the file
 * path from the intent, renders the pages to bitmaps on a background executor and hands them to
 * the adapter on the UI thread, then restores the label size from preferences. setListener then
 * wires the back, page-change, crop, paper-size and print controls. The bitmaps list, the selected
 * page index and paperWidth/paperHeight are shared state that printing reads, and crop results
 * come back through onActivityResult.
 */
package com.galmedex.mlabel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.PdfViewAdapter;
import com.galmedex.mlabel.model.PdfViewModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.ShareDataSingleton;
import com.galmedex.mlabel.utils.UriUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import bluetooth.BluetoothHelper;
import printer.ExecutorManager;
import printer.PrintManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import printmodel.PrintJob;
import printmodel.PrintPage;

import settings.SettingsPreferences;

public class PdfViewActivity extends BaseActivity {

    @BindView(R.id.pdf_view_page)
    ViewPager viewPager;
    @BindView(R.id.pdf_view)
    LinearLayout pdfView;
    @BindView(R.id.ll_paper_size)
    LinearLayout llPaperSize;
    @BindView(R.id.tv_paper_size)
    TextView tvPaperSize;
    @BindView(R.id.ib_print)
    ImageButton ibPrintButton;

    /**
     * The adapter is given this same list object, so pages added after rendering and bitmaps
     * replaced after cropping show up once updateList is called.
     */
    List<PdfViewModel> bitmaps = new ArrayList<>();

    PdfViewAdapter adapter;

    /**
     * Page whose crop is in progress; -1 means no crop has been started, and onActivityResult then
     * leaves the pages unchanged.
     */
    int currentPosition = -1;

    /**
     * Index of the page shown in the pager, set by onPageSelected; it starts at 0, the first page,
     * and picks the page that a single-page print sends.
     */
    int mPosition;

    String filePath;

    /**
     * Label size in millimetres, as the mm suffix on the shown sizes indicates, applied to every
     * PrintPage and PrintJob; 100x100 stays when no stored size matches a preset.
     */
    int paperWidth = 100;

    int paperHeight = 100;

    Handler handler;

    /**
     * The index of each entry is what the switch statements map to a width and height; the last
     * entry stands for a custom size.
     */
    String[] paperSizeArray;

    /**
     * ACTION_SEND takes the shared stream and ACTION_VIEW the data URI, each turned into a file
     * path; a missing or other action, or a URI that yields no path, falls back to the string
     * extra "filePath".
     */
    private String handleIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(Intent.ACTION_SEND)) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String filePath = UriUtils.getFilePathFromURI(context, uri, "pdf");
                Log.e("TAG", "获取到的文件路径：" + filePath);
                if (filePath != null) return filePath;
            } else if (action.equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                String filePath = UriUtils.getFilePathFromURI(context, uri, "pdf");
                Log.e("TAG", "获取到的文件路径：" + filePath);
                if (filePath != null) return filePath;
            }
        }
        return intent.getStringExtra("filePath");
    }

    private void initData() {
        paperSizeArray = new String[]{
                "100x100mm",
                "100x150mm",
                "100x200mm",
                "76x100mm",
                "80x100mm",
                context.getString(R.string.custom_label_size)
        };
        filePath = handleIntentData();
        handler = new Handler(Looper.getMainLooper());
        adapter = new PdfViewAdapter(bitmaps, context);
        viewPager.setAdapter(adapter);

        // Rendering runs off the main thread; the pages are added on the UI thread and only then
        // is the adapter refreshed. If rendering fails, the returned list is empty and the pager
        // stays empty.
        ExecutorManager.getInstance(context).getExecutor().execute(() -> {
            List<PdfViewModel> list = pdfToBitmap(new File(filePath));
            bitmaps.clear();
            runOnUiThread(() -> {
                bitmaps.addAll(list);
                adapter.updateList();
            });
        });

        // A stored preset name takes priority over a custom size. A name not found in the array,
        // or the custom entry itself at index 5, which has no case, keeps the default 100x100
        // while the stored text is still shown.
        String paperSize = SettingsPreferences.getString("paperSize", context);
        if (paperSize != null) {
            tvPaperSize.setText(paperSize);
            for (int i = 0; i < paperSizeArray.length; i++) {
                if (paperSize.equals(paperSizeArray[i])) {
                    switch (i) {
                        case 0:
                            paperWidth = 100;
                            paperHeight = 100;
                            break;
                        case 1:
                            paperWidth = 100;
                            paperHeight = 150;
                            break;
                        case 2:
                            paperWidth = 100;
                            paperHeight = 200;
                            break;
                        case 3:
                            paperWidth = 76;
                            paperHeight = 100;
                            break;
                        case 4:
                            paperWidth = 80;
                            paperHeight = 100;
                            break;
                    }
                    break;
                }
            }
        } else {
            String customPaperSize = SettingsPreferences.getString("customPaperSize", context);
            if (customPaperSize != null) {
                // The custom size is stored as "WxH": "60x40" splits into 60 and 40 and shows as
                // "60x40mm". A value without exactly one x returns early and leaves the size text
                // unset.
                String[] paperSize1 = customPaperSize.split("x");
                if (paperSize1.length != 2) return;
                paperWidth = Integer.parseInt(paperSize1[0]);
                paperHeight = Integer.parseInt(paperSize1[1]);
                tvPaperSize.setText(String.format("%dx%dmm", paperWidth, paperHeight));
            } else {
                // Nothing stored, so the first preset is shown, matching the default 100x100
                // fields.
                tvPaperSize.setText(paperSizeArray[0]);
            }
        }
    }

    /**
     * Prints on the shared executor behind a loading dialog: every page in order when isAllPrint
     * is true, otherwise only the page at mPosition. Each job holds one page at the chosen label
     * size, with no offset or rotation and one copy.
     */
    private void printLabel(boolean isAllPrint) {
        Dialog loadingDialog = AlertDialogUtils.showLoadingDialog(this,
                context.getResources().getString(R.string.print_now));
        ExecutorManager.getInstance(context).getExecutor().execute(() -> {
            // With no rendered pages, mPosition 0 is not below size 0, so the dialog is simply
            // closed and nothing prints.
            if (mPosition >= bitmaps.size()) {
                handler.post(() -> {
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                });
                return;
            }
            if (isAllPrint) {
                // Counts finished pages so the dialog closes only after the last one; with 3 pages
                // it closes on the third callback.
                AtomicInteger notifyNum = new AtomicInteger(0);
                int total = bitmaps.size();
                // Pages are sent one at a time; the permit is released when the previous page has been printed
                Semaphore semaphore = new Semaphore(1);
                for (int i = 0; i < total; i++) {
                    try {
                        // Blocks this worker thread until the previous page's callback releases
                        // the permit; the first page takes the initial permit at once.
                        semaphore.acquire();
                        Bitmap bitmap1 = bitmaps.get(i).getBitmap();
                        PrintPage printPage = new PrintPage();
                        printPage.setBitmap(bitmap1);
                        printPage.setWidth(paperWidth);
                        printPage.setHeight(paperHeight);
                        printPage.setOffsetX(0);
                        printPage.setOffsetY(0);
                        printPage.setRotation(0);
                        PrintJob printJob = new PrintJob();
                        printJob.setWidth(paperWidth);
                        printJob.setHeight(paperHeight);
                        printJob.setCopies(1);
                        printJob.addPage(printPage);

                        PrintManager.getInstance(context).print(printJob, code ->
                                postPrintResult(PdfViewActivity.this, semaphore, notifyNum, total, loadingDialog, code));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Bitmap bitmap1 = bitmaps.get(mPosition).getBitmap();
                PrintPage printPage = new PrintPage();
                printPage.setBitmap(bitmap1);
                printPage.setWidth(paperWidth);
                printPage.setHeight(paperHeight);
                printPage.setOffsetX(0);
                printPage.setOffsetY(0);
                printPage.setRotation(0);
                PrintJob printJob = new PrintJob();
                printJob.setWidth(paperWidth);
                printJob.setHeight(paperHeight);
                printJob.setCopies(1);
                printJob.addPage(printPage);

                // The dialog and toast are reached through the main-thread handler, whatever
                // thread the callback runs on.
                PrintManager.getInstance(context).print(printJob, code ->
                        handler.post(() -> {
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
                            Toast.makeText(context,
                                    context.getString(R.string.printf_success), Toast.LENGTH_SHORT).show();
                        }));
            }
        });
    }

    /**
     * Runs for each finished page of an all-pages print. On the main thread it releases the permit
     * so the loop can send the next page, counts the page, closes the dialog once the count
     * reaches total and shows a success toast for every page.
     */
    public static void postPrintResult(PdfViewActivity pdfViewActivity, Semaphore semaphore,
                                       AtomicInteger notifyNum, int total, Dialog loadingDialog, int errorCode) {
        pdfViewActivity.handler.post(() -> {
            semaphore.release();
            notifyNum.addAndGet(1);
            if (notifyNum.get() == total && loadingDialog.isShowing()) loadingDialog.dismiss();
            Toast.makeText(pdfViewActivity.context,
                    pdfViewActivity.context.getString(R.string.printf_success), Toast.LENGTH_SHORT).show();
        });
    }

    private void setListener() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                mPosition = i;
            }
        });

        // Remembers which page is being cropped and passes its bitmap through the shared singleton
        // under "bitmap"; request code 110 is matched again in onActivityResult.
        adapter.setCropButtonListener((bitmap, position) -> {
            currentPosition = position;
            Intent intent = new Intent(context, CropImageActivity.class);
            ShareDataSingleton.getInstance().put("bitmap", bitmap);
            startActivityForResult(intent, 110);
        });

        llPaperSize.setOnClickListener(v ->
                new QMUIDialog.MenuDialogBuilder(PdfViewActivity.this)
                        .setTitle(context.getString(R.string.please_select_paper_size))
                        .addItems(paperSizeArray, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Each entry but the last is a preset: it is saved as paperSize
                                // and the custom size is cleared, so initData restores the preset
                                // next time. The custom entry saves nothing until valid numbers
                                // are entered.
                                if (which != paperSizeArray.length - 1) {
                                    String paperSize = paperSizeArray[which];
                                    SettingsPreferences.putString("paperSize", paperSize, context);
                                    SettingsPreferences.putString("customPaperSize", null, context);
                                    tvPaperSize.setText(paperSize);
                                }
                                switch (which) {
                                    case 0:
                                        paperWidth = 100;
                                        paperHeight = 100;
                                        break;
                                    case 1:
                                        paperWidth = 100;
                                        paperHeight = 150;
                                        break;
                                    case 2:
                                        paperWidth = 100;
                                        paperHeight = 200;
                                        break;
                                    case 3:
                                        paperWidth = 76;
                                        paperHeight = 100;
                                        break;
                                    case 4:
                                        paperWidth = 80;
                                        paperHeight = 100;
                                        break;
                                    case 5:
                                        // A non-numeric width or height returns without changing
                                        // anything; valid input such as 60 and 40 clears
                                        // paperSize, saves "60x40" as the custom size and shows
                                        // "60x40mm".
                                        AlertDialogUtils.showEditTextDialog(context, context.getString(R.string.paper_size)
                                                , context.getString(R.string.please_perfect_label_width),
                                                context.getString(R.string.please_perfect_label_height), (width, height) -> {
                                                    int w, h;
                                                    try {
                                                        w = Integer.parseInt(width);
                                                        h = Integer.parseInt(height);
                                                    } catch (NumberFormatException e) {
                                                        return;
                                                    }
                                                    paperWidth = w;
                                                    paperHeight = h;
                                                    SettingsPreferences.putString("paperSize", null, context);
                                                    SettingsPreferences.putString("customPaperSize", String.format("%dx%d", paperWidth, paperHeight), context);
                                                    tvPaperSize.setText(String.format("%dx%dmm", paperWidth, paperHeight));
                                                });
                                        break;
                                }
                            }
                        }).show());

        ibPrintButton.setOnClickListener(v -> {
            // With a printer connected, menu index 0 prints the current page and index 1 all
            // pages; otherwise the printer list screen opens.
            if (BluetoothHelper.getInstance(context).isConnected()) {
                AlertDialogUtils.showMenuDialog(context, new String[]{this.context.getString(R.string.print_current_page),
                                this.context.getString(R.string.print_all_pages)},
                        which -> printLabel(which != 0));
            } else {
                PrintfBlueListActivity.startActivity(this);
            }
        });
    }

    /**
     * Renders each page into a white-backed ARGB_8888 bitmap in page order. PdfRenderer needs API
     * 21; below that, or after an exception, it returns whatever was rendered so far, possibly an
     * empty list.
     */
    private List<PdfViewModel> pdfToBitmap(File pdfFile) {
        List<PdfViewModel> bitmaps = new ArrayList<>();
        PdfRenderer pdfRenderer = null;
        PdfRenderer.Page currentPage = null;
        ParcelFileDescriptor parcelFileDescriptor = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                parcelFileDescriptor =
                        ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                for (int i = 0; i < pdfRenderer.getPageCount(); i++) {
                    currentPage = pdfRenderer.openPage(i);
                    // Page size is scaled by the integer factor densityDpi / 144, at least 1
                    int width = currentPage.getWidth() * Math.max(1, context.getResources()
                            .getDisplayMetrics().densityDpi / 144);
                    int height = currentPage.getHeight() * Math.max(1, context.getResources()
                            .getDisplayMetrics().densityDpi / 144);
                    // At 480 dpi the factor is 3, so a 612 by 792 page gives a 1836 by 2376
                    // bitmap; at 160 dpi the factor is 1.
                    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bmp);
                    // Filling white first means areas the page does not paint show and print as
                    // white instead of transparent.
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bmp, 0, 0, null);
                    currentPage.render(bmp, new Rect(0, 0, width, height),
                            null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    PdfViewModel pdfViewModel = new PdfViewModel();
                    pdfViewModel.setBitmap(bmp);
                    bitmaps.add(pdfViewModel);
                    // The renderer allows only one open page at a time, so each page is closed
                    // before the next opens; clearing the reference stops finally from closing it
                    // again.
                    currentPage.close();
                    currentPage = null;
                }
                // Closing the renderer also closes the descriptor it took over, so that reference
                // is cleared as well.
                pdfRenderer.close();
                pdfRenderer = null;
                parcelFileDescriptor = null;
            }
        } catch (Exception e) {
            Log.e("TAG", Log.getStackTraceString(e));
        } finally {
            // After an exception, a page left open is closed, then the renderer if one was
            // created, otherwise the bare descriptor.
            if (currentPage != null) currentPage.close();
            if (pdfRenderer != null) {
                pdfRenderer.close();
            } else if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmaps;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads back the bitmap kept under the same key by the crop screen and puts it in place of
        // the cropped page's bitmap.
        if (requestCode == 110) {
            Bitmap bitmap =
                    (Bitmap) ShareDataSingleton.getInstance().get("bitmap");
            if (currentPosition != -1) {
                bitmaps.get(currentPosition).setBitmap(bitmap);
                adapter.updateList();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
        setContentView(R.layout.activity_pdfview);
        // Views must be bound before initData, which uses the pager and size text, and initData
        // must run before setListener, which needs the adapter and the size array.
        ButterKnife.bind(this);

        initData();
        setListener();
    }
}
