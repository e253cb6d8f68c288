/*
 * Receives callbacks from the WeChat SDK. An IWXAPI is built in onCreate, and each incoming
 * intent, whether from onCreate or onNewIntent, goes to handleIntent, which dispatches requests to
 * onReq and responses to onResp. onResp shows a short toast describing the result and then closes
 * the activity.
 */
package com.calredor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calredor.R;
import com.calredor.utils.ToastMaker;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
       setContentView(R.layout.my_work_layout);

       api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // Passing this as the handler routes the parsed request or response back to onReq or
        // onResp.
        api.handleIntent(getIntent(), this);

   }

@Override
protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	
	// setIntent makes later getIntent calls return the newest intent rather than the one that
	// started the activity.
	setIntent(intent);
    api.handleIntent(intent, this);
}

@Override
public void onReq(BaseReq req) {
    switch (req.getType()) {
   // get message from WeChat
   case 3:
       goToGetMsg();                   
       break;
   // show message from WeChat
   case 4:
               ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
       WXMediaMessage wxMsg = showReq.message;        
       WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
       break;
   default:
       break;
   }
}

@Override
public void onResp(BaseResp resp) {
	
	  String result = "";
      
      // Any error code other than the three named ones falls to default and is reported as a
      // failure.
      switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
          result = "发送成功";
          break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
          result = "发送取消";
          break;
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
          result = "发送被拒绝";
          break;
      default:
          result = "发送失败";
          break;
      }
      ToastMaker.showToastShort(result);
      // The activity closes once each response has been reported, so it does not stay on screen
      // afterwards.
      finish();
}

private void goToGetMsg(){}
}
