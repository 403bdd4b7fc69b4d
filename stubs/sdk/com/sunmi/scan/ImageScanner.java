// Stands in for the Sunmi scan SDK's scanner (com.sunmi.scan, not served; native ZBar behind it):
// decodes the cropped grey frame with ZXing's readers. Configuration is the native library's and is
// not needed by ZXing.
package com.sunmi.scan;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ImageScanner {
    private SymbolSet results = new SymbolSet();

    public int setConfig(int symbology, int config, int value) {
        return 0;
    }

    /** The number of symbols found in the frame. */
    public int scanImage(Image image) {
        results = new SymbolSet();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                    image.left, image.top, image.cropWidth, image.cropHeight, false);
            results.add(new Symbol(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText()));
        } catch (NotFoundException e) {
            // no symbol in this frame
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    public void destroy() {
        results.destroy();
    }
}
