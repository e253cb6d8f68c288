// Stand-in for the Tencent QQ open SDK's com.tencent.tauth.UiError, which can't be had here.
package com.tencent.tauth;

public class UiError {

    /**
     * This has only errorDetail here; the SDK's UiError also has errorCode and errorMessage.
     */
    public String errorDetail;
}
