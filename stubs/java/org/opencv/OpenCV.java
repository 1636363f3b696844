// Stand-in for the OpenCV loader the WeChatQRCode SDK needs: there is no native library to load here, decoding is done
// by zxing (see standin.camera.CameraFrame).
package org.opencv;

public class OpenCV {

    public static void initOpenCV() {
    }
}
