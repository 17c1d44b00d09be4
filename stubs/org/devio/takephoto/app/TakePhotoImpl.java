// Stand-in for TakePhoto's TakePhotoImpl (org.devio.takephoto): asks the system's picker and crop screen by intent, copies the chosen images to files, compresses them on request.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_PICK = 2001;
    private static final int REQUEST_PICK_MULTIPLE = 2002;
    private static final int REQUEST_CROP = 2003;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    // 等待结果的请求码，0 表示没有；别处的请求结果不处理
    private int pendingRequest;
    // 裁剪输出，null 表示不裁剪
    private Uri outPutUri;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        outPutUri = null;
        limit = 1;
        start(pickIntent(false), REQUEST_PICK);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        // The CropOptions are ignored: this stub always sends the plain system crop intent with no
        // aspect or output size, whereas TakePhoto applies the options' aspect and output size and
        // can use its own crop screen.
        this.outPutUri = outPutUri;
        limit = 1;
        start(pickIntent(false), REQUEST_PICK);
    }

    @Override
    public void onPickMultiple(int limit) {
        outPutUri = null;
        this.limit = limit;
        // Unlike TakePhoto, which opens its own multi-image picker, this stub uses the system
        // picker's multiple choice, which has no cap, so picks beyond limit are dropped when the
        // result arrives.
        start(pickIntent(true), REQUEST_PICK_MULTIPLE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored, so no progress dialog is shown; compression runs inside
        // deliver, on the thread that handles the activity result.
        this.compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            pendingRequest = savedInstanceState.getInt("takephoto_pending");
            outPutUri = savedInstanceState.getParcelable("takephoto_output");
            limit = savedInstanceState.getInt("takephoto_limit", 1);
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto_compress");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("takephoto_pending", pendingRequest);
        outState.putParcelable("takephoto_output", outPutUri);
        outState.putInt("takephoto_limit", limit);
        outState.putSerializable("takephoto_compress", compressConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != pendingRequest) {
            return;
        }
        pendingRequest = 0;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            if (requestCode == REQUEST_CROP) {
                deliver(outPutUri.getPath());
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount() && uris.size() < limit; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            if (uris.isEmpty()) {
                listener.takeFail(new TResult(new ArrayList<TImage>()), "no image chosen");
            } else if (outPutUri != null) {
                crop(uris.get(0));
            } else {
                String[] paths = new String[uris.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = toFile(uris.get(i), i);
                }
                deliver(paths);
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.takeFail(new TResult(new ArrayList<TImage>()), e.toString());
        }
    }

    private Intent pickIntent(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return intent;
    }

    private void crop(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CROP);
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (contextWrap.getFragment() != null) {
                contextWrap.getFragment().startActivityForResult(intent, requestCode);
            } else {
                contextWrap.getActivity().startActivityForResult(intent, requestCode);
            }
            pendingRequest = requestCode;
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), e.toString());
        }
    }

    /**
     * 选中的图拷到应用缓存目录（file:// 直接用其路径）
     */
    private String toFile(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(contextWrap.getActivity().getCacheDir(), "takephoto_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = contextWrap.getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    private void deliver(String... paths) throws IOException {
        List<TImage> images = new ArrayList<>();
        for (String path : paths) {
            TImage image = new TImage(path);
            if (compressConfig != null) {
                image.setCompressPath(compress(path));
            }
            images.add(image);
        }
        listener.takeSuccess(new TResult(images));
    }

    /**
     * 缩到最长边不超过 maxPixel，再降 JPEG 质量直到不超过 maxSize 字节
     */
    private String compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > compressConfig.getMaxPixel()) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > compressConfig.getMaxSize() && quality > 0);
        File file = new File(contextWrap.getActivity().getCacheDir(), "compress_" + new File(path).getName());
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file.getAbsolutePath();
    }
}
