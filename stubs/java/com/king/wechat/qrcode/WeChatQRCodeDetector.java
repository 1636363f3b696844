// Stand-in for the WeChatQRCode SDK's detector: its models need no loading here, decoding is done by zxing (see
// standin.camera.CameraFrame).
package com.king.wechat.qrcode;

import android.content.Context;

public class WeChatQRCodeDetector {

    public static void init(Context context) {
    }
}
