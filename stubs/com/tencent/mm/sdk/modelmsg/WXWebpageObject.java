// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject, which can't be had here.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
