/*
 * Bundles one camera frame's bytes with the full preview size, plus a crop rectangle given by top,
 * left, width and height in the same pixel grid. All values are final and are set once in the
 * constructor.
 */
package com.solrelor.register.components.marking.scanner_decoder;

/**
 * One grayscale camera frame and the crop rectangle to decode in it.
 */
public class MarkingScannerData {

    private final byte[] data;
    private final int previewWidth;
    private final int previewHeight;
    private final int top;
    private final int left;
    private final int width;
    private final int height;

    public MarkingScannerData(byte[] data, int previewWidth, int previewHeight,
                              int top, int left, int width, int height) {
        // Stores the array reference without copying it, so later writes to the caller's buffer
        // show through getData. Nothing checks that the crop fits inside previewWidth by
        // previewHeight, that is, left + width and top + height.
        this.data = data;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
