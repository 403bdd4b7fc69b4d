// Stands in for the Sunmi scan SDK's frame (com.sunmi.scan, not served): a grey frame of the camera
// with the crop the scanner reads.
package com.sunmi.scan;

public class Image {
    final int width;
    final int height;
    int top, left, cropHeight, cropWidth;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    public void setCrop(int top, int left, int height, int width) {
        this.top = top;
        this.left = left;
        this.cropHeight = height;
        this.cropWidth = width;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
