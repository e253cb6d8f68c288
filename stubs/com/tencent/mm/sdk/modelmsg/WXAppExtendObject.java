// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelmsg.WXAppExtendObject, which can't be had here.
package com.tencent.mm.sdk.modelmsg;

/**
 * Empty here; the SDK's class holds extInfo, filePath and fileData.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
}
