/*
 * Pages a list of PdfViewModel bitmaps in a ViewPager, one inflated page per item with a "Page n
 * of m" label, a crop button and a rotate button. Crop hands the page bitmap and its position to
 * an optional CropButtonListener. Rotate swaps the model's bitmap for a copy turned 90° and calls
 * notifyDataSetChanged. Because setPrimaryItem records the shown page and getItemPosition reports
 * POSITION_NONE only for that page, the pager rebuilds just the current page, which picks up the
 * new bitmap.
 */
package com.galmedex.mlabel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.PdfViewModel;

import java.util.List;

public class PdfViewAdapter extends PagerAdapter {
    /**
     * The page view last given to setPrimaryItem, i.e. the one the pager is showing now.
     */
    View mCurrentView;

    private List<PdfViewModel> list;
    private Context context;

    private CropButtonListener cropButtonListener;

    public PdfViewAdapter(List<PdfViewModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The key object is the page view itself, because instantiateItem returns the view, so it can
     * be removed directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.isEmpty() ? 0 : list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for the current page only makes notifyDataSetChanged destroy and rebuild
        // just that page; all other pages report unchanged and are kept.
        return mCurrentView == object ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_pdfview, container, false);
        ImageView pdfImage = (ImageView) view.findViewById(R.id.pdf_img);
        TextView pdfText = (TextView) view.findViewById(R.id.pdf_text);
        Button cutImageBtn = (Button) view.findViewById(R.id.image_rotation);
        PdfViewModel pdfViewModel = list.get(position);
        // Positions are zero-based, so position 0 of three pages reads "Page 1 of 3".
        pdfText.setText("Page " + (position + 1) + " of " + list.size());
        // Captured when the page is built; after a rotate the page is rebuilt, so crop then
        // receives the rotated bitmap.
        final Bitmap bitmap = pdfViewModel.getBitmap();
        Glide.with(context)
                .load(bitmap)
                .into(pdfImage);
        container.addView(view);
        Button cutImage = (Button) view.findViewById(R.id.cut_image);
        cutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cropButtonListener != null) {
                    cropButtonListener.onClick(bitmap, position);
                }
            }
        });

        cutImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = pdfViewModel.getBitmap();
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Rotating by 90 with filtering yields a new bitmap with width and height swapped,
                // e.g. 600×800 becomes 800×600.
                Bitmap newBitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                pdfViewModel.setBitmap(newBitMap);
                // Triggers getItemPosition, which rebuilds only the current page, the one whose
                // rotate button was tapped.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only when the key is that same view.
        return view == object;
    }

    public void setCropButtonListener(CropButtonListener cropButtonListener) {
        this.cropButtonListener = cropButtonListener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before calling super so getItemPosition can pick out the shown page on the next
        // notify.
        mCurrentView = (View) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Refreshes after outside list changes; only the current page is rebuilt, because the other
     * positions report unchanged.
     */
    public void updateList() {
        notifyDataSetChanged();
    }

    public interface CropButtonListener {
        void onClick(Bitmap bitmap, int position);
    }
}
