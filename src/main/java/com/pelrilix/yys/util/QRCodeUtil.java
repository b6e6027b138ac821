/*
 * Builds a QR code bitmap. ZXing encodes the content into a bit matrix of the requested size, and
 * each cell becomes an opaque black or white pixel. An optional logo is drawn over the centre, and
 * the result may also be written out as a PNG. Any exception yields null.
 */
package com.pelrilix.yys.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

    /**
     * 生成二维码，logo 不为 null 时画在中间（边长 1/5），filePath 不为 null 时另存为 png；失败返回 null
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 高容错，中间盖 logo 仍可识别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A quiet zone one module wide surrounds the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Row-major index: pixel (x, y) sits at y × widthPix + x.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logo != null) {
                // For 500×400 the logo is 80 px square, drawn into the rect from 210,160 to
                // 290,240 and scaled to fit it.
                int size = Math.min(widthPix, heightPix) / 5;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect((widthPix - size) / 2, (heightPix - size) / 2,
                        (widthPix + size) / 2, (heightPix + size) / 2), null);
            }
            if (filePath != null) {
                // If writing the file fails, the outer catch returns null although the bitmap was
                // already built.
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
