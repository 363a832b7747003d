/*
 * Encodes text with ZXing's QRCodeWriter and paints the resulting module matrix into an ARGB_8888
 * bitmap, one pixel per matrix cell, black for set cells and white otherwise.
 */
package com.qf.mika_kungfu.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds square black-on-white QR code bitmaps.
 */
public class QRCode {

    /**
     * Side in pixels when the caller gives none.
     */
    public static final int DEFAULT_SIZE = 500;

    public static Bitmap createQRCode(String text) {
        return createQRCode(text, DEFAULT_SIZE);
    }

    /**
     * Returns a size x size bitmap of the QR code for text (UTF-8, one-module margin), or null
     * when text is empty or cannot be encoded.
     */
    public static Bitmap createQRCode(String text, int size) {
        // Null or empty text, or a size of zero or less, returns null before any encoding.
        if (text == null || text.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return null;
        }
        // The bitmap takes the matrix's own dimensions; since size is passed as both width and
        // height, the result is square.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major layout: cell (x, y) goes to y * width + x; at 500 x 500 that is 250000 ints.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
