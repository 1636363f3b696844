// Stand-in for the camera device both scanning SDKs read (com.king and com.kathline/ML Kit): the current camera frame
// is the image file named by the Java system property "camera.frame" (read anew for every frame; unset or missing
// file = the camera sees nothing), and zxing decodes the codes in it.
package standin.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.io.File;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class CameraFrame {

    public static final String PROPERTY = "camera.frame";

    /** The frame the camera sees now, or null when it sees nothing. */
    public static Bitmap read() {
        String path = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Every code of the given formats found in the frame; empty when there is none. */
    public static Result[] decode(Bitmap frame, Collection<BarcodeFormat> formats) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints);
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }
}
