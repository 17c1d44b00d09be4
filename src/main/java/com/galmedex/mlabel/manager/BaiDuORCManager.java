package com.galmedex.mlabel.manager;

import android.content.Context;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Util;

import java.io.File;

import p1.b_2;

import r1.a_2;
import r1.c_2;
import r1.e_2;
import r1.f_2;
import r1.g_2;
import r1.i_2;
import r1.j_2;
import r1.n_2;
import r1.o_2;

public class BaiDuORCManager {
    private Context context;
    private boolean hasGotToken = false;
    public static final int REQUEST_CODE_GENERAL = 105;
    public static final int REQUEST_CODE_GENERAL_BASIC = 106;
    public static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    public static final int REQUEST_CODE_ACCURATE = 108;
    public static final int REQUEST_CODE_GENERAL_ENHANCED = 109;
    public static final int REQUEST_CODE_GENERAL_WEBIMAGE = 110;
    public static final int REQUEST_CODE_BANKCARD = 111;
    public static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    public static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    public static final int REQUEST_CODE_LICENSE_PLATE = 122;
    public static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    public static final int REQUEST_CODE_RECEIPT = 124;
    private BaiDuORCManager(){

    }

    /**
     * Only the first call stores a context, as the application context; later arguments are
     * ignored. This must have run before initAccessToken, whose error toast uses the stored
     * context.
     */
    public static BaiDuORCManager getInstall(Context context){
        if(BaiDuORCManagerHolder.install.context==null){
            BaiDuORCManagerHolder.install.context = context.getApplicationContext();
        }
        return BaiDuORCManagerHolder.install;
    }


    /**
     * hasGotToken becomes true only on success. An error leaves it unchanged and shows a toast
     * instead.
     */
    public void initAccessToken(){
        p1.a_2.b().e(new b_2<a_2>() {
            @Override
            public void onResult(a_2 result) {
                result.a();
                hasGotToken= true;
            }

            @Override
            public void onError(q1.a_2 error) {
                error.printStackTrace();
                Util.ToastText(context,context.getString(R.string.get_token_error));
            }
        }, context);
    }
    /**
     * Every rec* method reports both outcomes through onResult: the recognized text on success and
     * the error's message on failure. A caller cannot tell them apart by the callback alone, and
     * the message may be null.
     */
    public interface ServiceListener{
        public void onResult(String result);
    }
    static class BaiDuORCManagerHolder{
        private static BaiDuORCManager install = new BaiDuORCManager();
    }

    /**
     * Same request setup as recGeneral; the two differ only in the call made with it.
     */
    public void recAccurate(String filePath, final ServiceListener listener) {
        f_2 param = new f_2();
        param.f(true);
        param.i(true);
        param.h("small");
        param.g(new File(filePath));
        p1.a_2.b().h(param, new b_2<g_2>() {
            @Override
            public void onResult(g_2 result) {
                for (o_2 wordSimple : result.d()) {
                    // Each element is cast to n_2, so an element that is not an n_2 throws
                    // ClassCastException inside the callback. recAccurateBasic reads the elements
                    // as o_2 without this cast.
                    n_2 word = (n_2) wordSimple;
                    word.a();
                }
                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public void recAccurateBasic(String filePath, final ServiceListener listener) {
        f_2 param = new f_2();
        param.f(true);
        param.i(true);
        param.h("small");
        param.g(new File(filePath));
        p1.a_2.b().i(param, new b_2<g_2>() {
            @Override
            public void onResult(g_2 result) {
                for (o_2 simpleWord : result.d()) {
                    simpleWord.a();
                }
                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public void recBankCard(String filePath, final ServiceListener listener) {
        r1.b_2 param = new r1.b_2();
        param.d(new File(filePath));
        p1.a_2.b().j(param,
                new b_2<c_2>() {
                    @Override
                    public void onResult(c_2 result) {

                        // Three lines: card number, type and issuing bank. The type is shown by
                        // its enum constant name, not a translated label.
                        String detal =  String.format("卡号：%s\n类型：%s\n发卡行：%s" ,
                                result.d(), result.e().name(), result.f() );
                        listener.onResult(detal);
                    }

                    @Override
                    public void onError(q1.a_2 error) {
                        listener.onResult(error.getMessage());
                    }
                });
    }

    public void recBusinessLicense(String filePath, final ServiceListener listener) {
        // recBusinessLicense, recDrivingLicense, recLicensePlate and recVehicleLicense build the
        // same i_2 request from the file alone and return result.a(); only the call differs.
        i_2 param = new i_2();
        param.d(new File(filePath));
        p1.a_2.b().k(param, new b_2<j_2>() {
            @Override
            public void onResult(j_2 result) {
                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public void recDrivingLicense(String filePath, final ServiceListener listener) {
        i_2 param = new i_2();
        param.d(new File(filePath));
        p1.a_2.b().m(param, new b_2<j_2>() {
            @Override
            public void onResult(j_2 result) {
                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public void recGeneral(String filePath, final ServiceListener listener) {
        f_2 param = new f_2();
        param.f(true);
        param.i(true);
        param.h("small");
        param.g(new File(filePath));
        p1.a_2.b().n(param, new b_2<g_2>() {
            @Override
            public void onResult(g_2 result) {
                for (o_2 wordSimple : result.d()) {
                    n_2 word = (n_2) wordSimple;
                    word.a();
                }
                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    /**
     * The e_2 requests here, in recGeneralEnhanced and in recWebimage set only f(true) and the
     * file. They lack the i(true) and h("small") that the f_2 requests carry.
     */
    public void recGeneralBasic(String filePath, final ServiceListener listener) {
        e_2 webimage = new e_2();
        webimage.f(true);
        webimage.g(new File(filePath));
        p1.a_2.b().o(webimage, new b_2<g_2>() {
            @Override
            public void onResult(g_2 result) {

                for (o_2 wordSimple : result.d()) {
                    wordSimple.a();
                }

                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }

        });
    }

    public void recGeneralEnhanced(String filePath, final ServiceListener listener) {
        e_2 webimage = new e_2();
        webimage.f(true);
        webimage.g(new File(filePath));
        p1.a_2.b().p(webimage, new b_2<g_2>() {
            @Override
            public void onResult(g_2 result) {

                for (o_2 wordSimple : result.d()) {
                    wordSimple.a();
                }
                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }

        });
    }

    public void recLicensePlate(String filePath, final ServiceListener listener) {
        i_2 param = new i_2();
        param.d(new File(filePath));
        p1.a_2.b().q(param, new b_2<j_2>() {
            @Override
            public void onResult(j_2 result) {
                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public void recReceipt(String filePath, final ServiceListener listener) {
        i_2 param = new i_2();
        param.d(new File(filePath));
        // Only the receipt request adds this extra key/value pair.
        param.e("detect_direction", "true");
        p1.a_2.b().t(param, new b_2<j_2>() {
            @Override
            public void onResult(j_2 result) {
                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public void recVehicleLicense(String filePath, final ServiceListener listener) {
        i_2 param = new i_2();
        param.d(new File(filePath));
        p1.a_2.b().u(param, new b_2<j_2>() {
            @Override
            public void onResult(j_2 result) {
                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    public void recWebimage(String filePath, final ServiceListener listener) {
        e_2 param = new e_2();
        param.f(true);
        param.g(new File(filePath));
        p1.a_2.b().v(param, new b_2<g_2>() {
            @Override
            public void onResult(g_2 result) {
                for (o_2 wordSimple : result.d()) {
                    wordSimple.a();
                }
                listener.onResult(result.a());
            }

            @Override
            public void onError(q1.a_2 error) {
                listener.onResult(error.getMessage());
            }

        });
    }

    public boolean isHasGotToken() {
        return hasGotToken;
    }

    /**
     * Lets callers clear or force the flag; initAccessToken only ever sets it to true.
     */
    public void setHasGotToken(boolean hasGotToken) {
        this.hasGotToken = hasGotToken;
    }
}
