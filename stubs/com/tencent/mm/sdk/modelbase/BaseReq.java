// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelbase.BaseReq, which can't be had here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /**
     * Only getType here; the SDK's BaseReq also declares checkArgs.
     */
    public abstract int getType();
}
