/*
 * Builds a barcode bitmap from an encode intent. The constructor reads the text and the format
 * name from the intent's extras once and keeps them with the requested side length. encodeAsBitmap
 * then has the ZXing MultiFormatWriter produce a bit matrix and copies it pixel by pixel into an
 * ARGB bitmap. Each call to encodeAsBitmap encodes again from the stored fields, so it can be
 * called more than once.
 */
package com.solrozo.app.inspector.zxing.encode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes the ENCODE_DATA extra of an encode intent in its ENCODE_FORMAT (QR code when absent)
 * as a square black and white bitmap of the given side. ENCODE_TYPE is always text here, and the
 * last constructor argument is accepted as the callers pass it but changes nothing.
 */
public class QrCodeEncoder {
    /**
     * Opaque ARGB colours: the alpha byte is FF, so no pixel of the result is transparent.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private final String contents;
    private final BarcodeFormat format;
    private final int dimension;

    public QrCodeEncoder(Context context, Intent intent, int dimension, boolean useVCard) {
        this.dimension = dimension;
        contents = intent.getStringExtra("ENCODE_DATA");
        String formatName = intent.getStringExtra("ENCODE_FORMAT");
        // Enum valueOf throws IllegalArgumentException when the name matches no BarcodeFormat
        // constant, so an unknown format fails here, in the constructor, and not at encode time.
        format = formatName == null ? BarcodeFormat.QR_CODE : BarcodeFormat.valueOf(formatName);
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        // Both null and "" are rejected before the writer is called, so the caller gets one
        // WriterException for either case.
        if (contents == null || contents.length() == 0) {
            throw new WriterException("没有要编码的内容");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // UTF-8 lets text outside the writer's default character set, such as Chinese, be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        // The bitmap takes its size from the matrix the writer returns and not from dimension,
        // because the writer decides the final size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row. With width 3, the point x=1, y=2 goes to index 2*3+1 = 7.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because rows in the pixel array are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
