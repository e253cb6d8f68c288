// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory, which can't be had here,
// and for the WeChat app behind it. WeChat counts as not installed unless a test says otherwise. A
// request sent to an installed WeChat is recorded, as a test can read, and answered as sent: as
// WeChat does, it starts the app's wxapi.WXEntryActivity with the answer, for handleIntent to read.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    /** The requests sent to WeChat, in order. */
    public static final List<BaseReq> SENT_REQUESTS = new CopyOnWriteArrayList<>();

    private static int sSupportApi;

    /** Used only by tests: WeChat counts as installed, supporting this API level; 0 means not installed. */
    public static void setWXAppSupportAPI(int supportApi) {
        sSupportApi = supportApi;
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return sSupportApi != 0;
            }

            @Override
            public int getWXAppSupportAPI() {
                return sSupportApi;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                SENT_REQUESTS.add(req);
                String packageName = context.getPackageName();
                context.startActivity(new Intent()
                        .setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                // The answer here is a plain BaseResp with only errCode set; WeChat's answer is of
                // the request's kind and carries its transaction.
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
