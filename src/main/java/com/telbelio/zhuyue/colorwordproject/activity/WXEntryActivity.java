/*
 * Implements the imported SDK's request and response handler interface but closes itself at once
 * in onCreate. Its onReq and onResp bodies are empty, so incoming requests and responses are
 * accepted without any action.
 */
package com.telbelio.zhuyue.colorwordproject.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private ImageView shareView;
    private String share_imgpath;
    private String share_content = "";

    Bitmap bmp;

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    private Button weixin;
    private Button pengyouquan;
    private Button sina;
    private Button back;

    private Boolean weixin_sel;

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;
    private Button save;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called right after super.onCreate with no layout set, so the activity closes without
        // showing anything.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }

}
