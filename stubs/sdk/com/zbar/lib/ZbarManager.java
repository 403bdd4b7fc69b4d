// Stands in for the ZBar native decoder (com.zbar.lib, not served): decodes the luminance (Y)
// plane of a camera frame with ZXing's readers instead of the native library.
package com.zbar.lib;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ZbarManager {

    public boolean load() {
        return true;
    }

    public boolean load(String libPath) {
        return true;
    }

    /** The text of the code found in the frame, or null. */
    public String decodeNew(byte[] yData, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yData, width, height, 0, 0, width, height, false);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
