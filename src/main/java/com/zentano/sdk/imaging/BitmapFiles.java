/*
 * Static helpers that read images and PDFs from filesystem paths or content URIs into Bitmaps,
 * write Bitmaps or byte arrays to files, and copy or measure URI-backed files. The loaders choose
 * a route from the path. PDFs get their first page rendered. Other images are decoded and then
 * turned by an angle taken from EXIF data for plain files, or from the MediaStore orientation
 * column for content URIs, before BitmapTransforms is applied. getFileExtension drives the PDF
 * check, and closeQuietly releases streams and descriptors on the decode paths. The class keeps no
 * state besides the extension list.
 */
package com.zentano.sdk.imaging;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class BitmapFiles {
	/**
	 * Extensions are lowercase, matching the lower-casing getFileExtension applies to plain file
	 * paths.
	 */
	final public static List<String> supportedExtensions = Arrays.asList("jpg", "jpeg", "png", "gif", "pdf");

	public static void writeBytes(byte[] buffer, File file) throws IOException {
		// Deleting and recreating replaces any existing content instead of appending to it.
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		file.setWritable(true);
		// try-with-resources closes the stream even when write throws, so the descriptor is not
		// leaked on a failed write.
		try (FileOutputStream fos = new FileOutputStream(file.getPath())) {
			fos.write(buffer);
		}

	}

    public static void writeBitmapWithLog(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        if (file.exists()) {
            file.delete();
        }
		file.createNewFile();
		file.setWritable(true);
		DebugLog.log("","start writing");
		FileOutputStream fos = new FileOutputStream(file.getPath());
		// Quality 100 is the highest setting; lossless formats such as PNG ignore the quality
		// value.
		bitmap.compress(format, 100, fos);
		fos.flush();
		fos.close();
		DebugLog.log("","end writing");

    }

	private static Bitmap readBitmapFromDescriptor(Context context, String uriString) {
		DebugLog.log("","readBitmapFromFileDescriptor: "+uriString);
		Uri uri = Uri.parse(uriString);
		AssetFileDescriptor parcelFD;
		try {
			// Opened read-only through the ContentResolver, so the URI must be one the resolver
			// can serve; a missing target surfaces as FileNotFoundException and yields null.
			parcelFD = context.getContentResolver().openAssetFileDescriptor(uri, "r");
			if (parcelFD == null) {
				return null;
			}
			FileDescriptor imageSource = parcelFD.getFileDescriptor();
			Options options = new Options();
			// Returns null when the bytes are not a decodable image, and that null is passed on to
			// the caller.
			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(imageSource, null, options);
			closeQuietly(parcelFD);
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap loadBitmap(Context context, String path) {
		// The extension is computed up front but only consulted on the URI branch below.
		String extension = getFileExtension(context, Uri.parse(path));
		// Paths starting with "local" are read as filesystem files, and their rotation comes from
		// EXIF; anything else is treated as a content URI.
		if (path.startsWith("local")) {
			int orientationAngle = readExifRotation(path);
			return BitmapTransforms.rotate(decodeFileStream(path), orientationAngle);
		} else {
			if ("pdf".equals(extension)) {
				return renderPdfThumbnail(context, path);
			}
			// Content URIs use the MediaStore orientation column, which falls back to 0 when
			// unavailable.
			int orientationAngle = queryOrientation(context, path);
			return BitmapTransforms.rotate(readBitmapFromDescriptor(context, path), orientationAngle);
		}
	}

	public static Bitmap loadUprightBitmap(Context context, String path) {
		// Expects a plain filesystem path, since both the EXIF read and the decode open it as a
		// File.
		int orientationAngle = readExifRotation(path);
		DebugLog.log("","Rotation = "+orientationAngle);
		String extension = getFileExtension(context, Uri.parse(path));
		if("pdf".equals(extension)){
			return renderLocalPdfThumbnail(path);
		}else {
			return BitmapTransforms.rotate(decodeFileStream(path), orientationAngle);
		}
	}

	private static int queryOrientation(Context context, String uri) {
		Uri imageUri = Uri.parse(uri);

		final String[] ORIENTATION_COLUMN = new String[]{MediaStore.Images.Media.ORIENTATION};
		int orientation = 0;
		// try-with-resources closes the cursor; a null cursor, an empty result or any exception
		// leaves the orientation at 0.
		try (Cursor cursor = context.getContentResolver().query(imageUri, ORIENTATION_COLUMN, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				orientation = cursor.getInt(cursor.getColumnIndex(ORIENTATION_COLUMN[0]));
			}
		} catch (Exception ignored) {
		}

		return orientation;
	}

	public static Bitmap loadScaledBitmap(Context context, String fileUrl, int maxWidth, int maxHeight) {
        // EXIF is read before the PDF check, so the rotation is unused for PDFs, which bypass
        // scaling and rotation entirely.
        int orientationAngle = readExifRotation(fileUrl);
        Bitmap bitmap;
		Uri fileUri = Uri.parse(fileUrl);
		String extension = getFileExtension(context, fileUri);
		if ("pdf".equals(extension)) {
			return renderLocalPdfThumbnail(fileUrl);
		}
		bitmap = decodeSampledFile(fileUrl, maxWidth, maxHeight);
		// A failed decode or a degenerate zero-sized bitmap ends here with null, before rotation
		// is attempted.
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return null;
		}
		bitmap = BitmapTransforms.rotate(bitmap, orientationAngle);
		// The comparison uses the rotated size: a 4000x3000 landscape image is scaled by
		// maxHeight, while portrait or square images are scaled by maxWidth.
		if (bitmap.getWidth() > bitmap.getHeight()){
			return BitmapTransforms.scaleToHeight(bitmap, maxHeight);
		}else {
			return BitmapTransforms.scaleToWidth(bitmap, maxWidth);
		}
    }

	private static int readExifRotation(String path) {
		File image = new File(path);
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(image.getAbsolutePath());
			// The EXIF orientation tag values 6, 8 and 3 denote 90, 270 and 180 degree rotations;
			// any other present value maps to 0.
			String exifRotation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

			if (exifRotation != null) {
				if (exifRotation.equalsIgnoreCase("6")) {
					return 90;
				} else if (exifRotation.equalsIgnoreCase("8")) {
					return 270;
				} else if (exifRotation.equalsIgnoreCase("3")) {
					return 180;
				} else {
					return 0;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when the tag is absent or reading EXIF fails, so callers receive -1 rather than
		// 0 in those cases.
		return -1;
	}

	private static Bitmap renderPdfThumbnail(Context context, String path) {
		DebugLog.log(path, "getPdfThumbnail");
		// PdfRenderer exists only from API 21, so older devices get null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				File file = new File(path);
				Uri uri = Uri.parse(path);
				ParcelFileDescriptor fileDescriptor =
						context.getContentResolver().openFileDescriptor(uri, "r");
				// This is the PdfRenderer we use to render the PDF.
				PdfRenderer mPdfRenderer;
				try {
					// If the renderer cannot be built, the descriptor is closed here and the
					// exception rethrown: an IOException is then caught below and yields null,
					// while a RuntimeException propagates to the caller.
					mPdfRenderer = new PdfRenderer(fileDescriptor);
				} catch (IOException | RuntimeException e) {
					closeQuietly(fileDescriptor);
					throw e;
				}

				// Use `openPage` to open a specific page in PDF.

				if (mPdfRenderer.getPageCount() == 0) {
					// Closing the renderer also closes the descriptor it owns, so an empty
					// document releases everything before returning null.
					mPdfRenderer.close();
					return null;
				}

				PdfRenderer.Page mPdfPage = mPdfRenderer.openPage(0);

				// The bitmap matches the page size in PDF points, and rendering requires the
				// ARGB_8888 config.
				Bitmap bitmap = Bitmap.createBitmap(mPdfPage.getWidth(),
						mPdfPage.getHeight(), Bitmap.Config.ARGB_8888);
				mPdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				// The page is closed before its renderer, because PdfRenderer needs open pages
				// closed first.
				mPdfPage.close();
				mPdfRenderer.close();
				return bitmap;
			} catch (IOException | SecurityException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static Bitmap renderLocalPdfThumbnail(String path) {
		DebugLog.log(path, "getPdfThumbnailFromLocalStorage");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				// Unlike renderPdfThumbnail, this opens the path directly as a File instead of
				// through the ContentResolver.
				ParcelFileDescriptor mFileDescriptor = ParcelFileDescriptor.open(new File(path),
						ParcelFileDescriptor.MODE_READ_ONLY);
				PdfRenderer mPdfRenderer;
				try {
					mPdfRenderer = new PdfRenderer(mFileDescriptor);
				} catch (IOException | RuntimeException e) {
					closeQuietly(mFileDescriptor);
					throw e;
				}

				// Use `openPage` to open a specific page in PDF.
				if (mPdfRenderer.getPageCount() == 0) {
					mPdfRenderer.close();
					return null;
				}

				PdfRenderer.Page mPdfPage = mPdfRenderer.openPage(0);

				Bitmap bitmap = Bitmap.createBitmap(mPdfPage.getWidth(),
						mPdfPage.getHeight(), Bitmap.Config.ARGB_8888);
				mPdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				mPdfPage.close();
				mPdfRenderer.close();
				return bitmap;
			} catch (IOException | SecurityException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static Bitmap decodeFileStream(String path) {
		File file = new File(path);
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(fin);
		// closeQuietly accepts null, which covers the case where the file could not be opened.
		closeQuietly(fin);
		return bitmap;
	}

	private static void closeQuietly(Closeable closeable) {
		// Null is accepted so callers can pass a resource whose creation may have failed.
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}

	private static Bitmap decodeSampledFile(String filePath, int maxWidth, int maxHeight) {
		final Options options = new Options();
		// The first pass only fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		options.inSampleSize = BitmapTransforms.calculateInSampleSize(options, maxWidth, maxHeight);

		// The flag must be reset, or the second call would return no bitmap again.
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(filePath, options);
	}

	public static String getFileExtension(Context context, Uri uri) {
		if (uri.getScheme() != null && uri.getScheme().equals("content")) {
			ContentResolver contentResolver = context.getContentResolver();
			// Content URIs resolve through their MIME type; an unknown type yields null, and this
			// branch is not lower-cased.
			return MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
		}
		// Other URIs are treated as file paths and turned into a file URL to extract the suffix,
		// so "/sdcard/scan.PDF" gives "pdf" and a name without a suffix gives an empty string.
		return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.toString())).toString()).toLowerCase(Locale.ROOT);
	}

	public static void copyUriToFile(Context context, String uriString, File file) throws IOException {
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if (!file.exists()) {
			// The target is created before the source is opened, so a null descriptor leaves an
			// empty or unchanged file behind.
			file.createNewFile();
		}

		Uri uri = Uri.parse(uriString);
		ParcelFileDescriptor parcelFD = context.getContentResolver().openFileDescriptor(uri, "r");
		if (parcelFD == null) {
			return;
		}
		FileChannel sourceChannel = null;
		FileChannel destinationChannel = null;

		// sourceFD aliases parcelFD so try-with-resources closes the descriptor along with the
		// input stream.
		try (ParcelFileDescriptor sourceFD = parcelFD; FileInputStream inputStream = new FileInputStream(parcelFD.getFileDescriptor())) {
			sourceChannel = inputStream.getChannel();
			// Opening a FileOutputStream truncates any existing content before the copy.
			try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
				destinationChannel = fileOutputStream.getChannel();
				// Copies from position 0 up to the source's size at the time of the call.
				destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
			}
		}
	}

	public static void writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {

		if (file.exists()) {
			file.delete();
		}

		file.createNewFile();
		file.setWritable(true);
		OutputStream os = new FileOutputStream(file);

		// Same as writeBitmapWithLog, without the logging.
		bitmap.compress(format, 100, os);
		os.flush();
		os.close();
	}

	public static long getFileSize(Context context, String uriString) {
		Uri uri = Uri.parse(uriString);
		if (uri.getScheme() != null && uri.getScheme().equals("content")) {
			Cursor returnCursor =
					context.getContentResolver().query(uri, null, null, null, null);
			// A null cursor reports size 0.
			if(returnCursor == null) return 0;
			long size;
			try {
				// Only the first row's SIZE column is read.
				returnCursor.moveToFirst();
				int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
				size = returnCursor.getLong(sizeIndex);
			} finally {
				returnCursor.close();
			}
			return size;
		} else {
			// Non-content URIs are read as file paths, and File.length gives 0 when the file does
			// not exist.
			return new File(uri.toString()).length();
		}
	}
}
