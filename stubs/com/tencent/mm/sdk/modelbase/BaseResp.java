// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelbase.BaseResp, which can't be had here.
package com.tencent.mm.sdk.modelbase;

/**
 * Concrete here, though the SDK's BaseResp is abstract.
 */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
}
