/*
 * Small file helpers for images and copies: saving a bitmap to a given file, creating a uniquely
 * named image file in the app cache directory, turning a file into a shareable content URI through
 * FileProvider, and copying one file's bytes to another. Failures are logged and swallowed, except
 * that creating the cache file propagates IOException to the caller.
 */
package com.solrelor.register.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.solrelor.register.R;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

    /**
     * Resolved once when the class loads, so the application context behind Util must already be
     * available when FileUtil is first used; the value must match the authority declared for the
     * FileProvider.
     */
    private static final String provider_authorities = Util.getString(R.string.provider_authorities);

    /**
     * Returns the same file on success and null if opening, compressing or flushing throws; PNG is
     * lossless, so the quality value 85 has no effect on the output.
     */
    public static File saveBitmapToFile(Bitmap bitmap, File file){
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            return file;
        }catch (Exception ex) {
            AppLogger.log("ex = " + ex);
            return null;
        }
    }
    
    public static File createCacheImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Util.getApplicationContext().getCacheDir();
        AppLogger.log("createCashImageFile storageDir = " + storageDir + "  " + storageDir.exists());
        // createTempFile inserts random characters between prefix and suffix, so two calls within
        // the same second still get distinct files.
        return  File.createTempFile(imageFileName, ".jpg", storageDir);
    }
    
    public static Uri getUriForFile(File file) { return FileProvider.getUriForFile(Util.getApplicationContext(), provider_authorities, file); }
    
    public static void copyFile(File src, File dst) {
        AppLogger.log("Copy file from " + src.getAbsolutePath() + " to " + dst.getAbsolutePath());
        if(src.exists()) {
            try (InputStream in = new FileInputStream(src)) {
                try (OutputStream out = new FileOutputStream(dst)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until read returns -1 at end of file; an existing
                    // destination is overwritten from the start.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    AppLogger.log("Copy file successful.");
                }
            } catch (FileNotFoundException ex) {
                // silently ignored
            } catch (Exception ex) {
                AppLogger.log("copyFile ex = " + ex);
            }
        }
        else {
            AppLogger.log("Copy file failed. Source file missing.");
        }
    }
	
}
