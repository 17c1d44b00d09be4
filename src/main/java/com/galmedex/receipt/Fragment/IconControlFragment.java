/*
 * Adds a ratio switch for icon controls to the panel inherited from DCodeControlFragment. initData
 * casts baseControl to IconControl. It shows the off image when getWhetherRatio is 0 and the on
 * image for any other value. The click handler swaps the image and then calls changWhetherRatio on
 * the model.
 */
package com.galmedex.receipt.Fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Module.IconControl;
import com.galmedex.receipt.R;

public class IconControlFragment extends DCodeControlFragment {

    private IconControl iconControl=null;

    @BindView(R.id.ll_f_whether_ratio)
    LinearLayout ll_f_whether_ratio;
    @BindView(R.id.iv_f_whether_ratio)
    ImageView iv_f_whether_ratio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initData() {
        super.initData();
        // The control given to this fragment must be an IconControl, or this cast throws
        // ClassCastException.
        iconControl= (IconControl) baseControl;

        if (iconControl.getWhetherRatio()==0){
            iv_f_whether_ratio.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
        }else {
            iv_f_whether_ratio.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
        }
    }

    @Override
    protected void onCreateView() {
        view =LayoutInflater.from(context).inflate(R.layout.fragment_icon_control,null,false);
    }


    @Override
    protected void setLister() {
        super.setLister();

        iv_f_whether_ratio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is picked from the value read before changWhetherRatio runs: a stored
                // 0 shows the on image, and any other value shows the off image.
                if (iconControl.getWhetherRatio()==0){
                    iv_f_whether_ratio.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
                }else {
                    iv_f_whether_ratio.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
                }
                iconControl.changWhetherRatio();
            }
        });
    }


}
