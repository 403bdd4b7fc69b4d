package com.zentano.sdk.imaging;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ExifHelper {
    public int rotationDegrees;

    /** The clockwise turn the JPEG's EXIF orientation asks for; 0 when it has none. */
    public static int getRotationDegrees(byte[] data) {
        try {
            return new ExifInterface(new ByteArrayInputStream(data)).getRotationDegrees();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
