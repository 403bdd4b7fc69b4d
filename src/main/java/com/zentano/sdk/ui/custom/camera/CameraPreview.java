package com.zentano.sdk.ui.custom.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview. A plain stand-in for the device camera: what the camera "sees" is the
 * picture file named by the system property zentano.camera.image (a grey frame when there is
 * none). The picture is shown, sent to the frame listeners as NV21 frames five times a second,
 * and taking a picture hands its JPEG bytes to the callback.
 */
public class CameraPreview extends ImageView {

    /** A picture or preview size in pixels. */
    public static class Size {
        public final int width;
        public final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final boolean front;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PreviewListener> previewListeners = new ArrayList<>();
    private final List<FrameListener> frameListeners = new ArrayList<>();
    private final List<FaceListener> faceListeners = new ArrayList<>();
    private Bitmap picture;
    private byte[] nv21;
    private boolean running;

    private final Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            for (FrameListener listener : new ArrayList<>(frameListeners)) {
                listener.onPreviewFrame(nv21, picture.getWidth() & ~1, picture.getHeight() & ~1, 0, front);
            }
            handler.postDelayed(this, 200);
        }
    };

    public CameraPreview(Context context, int cameraId, boolean front) {
        super(context);
        this.front = front;
        String path = System.getProperty("zentano.camera.image");
        picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (picture == null) {
            picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
        }
        nv21 = toNv21(picture);
        setImageBitmap(picture);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        handler.post(() -> {
            for (PreviewListener listener : new ArrayList<>(previewListeners)) {
                listener.onSizeChanged(picture.getWidth(), picture.getHeight());
                listener.onCameraReady();
            }
        });
        handler.postDelayed(frameTick, 200);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    public void release() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(frameTick);
        for (PreviewListener listener : new ArrayList<>(previewListeners)) listener.onSurfaceDestroyed();
    }

    public void addPreviewListener(PreviewListener listener) {
        previewListeners.add(listener);
    }

    public void addFrameListener(FrameListener listener) {
        frameListeners.add(listener);
    }

    public void removeFrameListener(FrameListener listener) {
        frameListeners.remove(listener);
    }

    public void addFaceListener(FaceListener listener) {
        faceListeners.add(listener);
    }

    public void removeFaceListener(FaceListener listener) {
        faceListeners.remove(listener);
    }

    public int getCameraRotation() {
        return 0;
    }

    public Size getPictureSize() {
        return new Size(picture.getWidth(), picture.getHeight());
    }

    public Size getPreviewSize() {
        return getPictureSize();
    }

    /** Hands the picture, as JPEG, to the callback on the main thread. */
    public void takePicture(Camera.PictureCallback callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] jpeg = out.toByteArray();
        handler.post(() -> callback.onPictureTaken(jpeg, null));
    }

    private static byte[] toNv21(Bitmap bitmap) {
        int w = bitmap.getWidth() & ~1, h = bitmap.getHeight() & ~1;
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] out = new byte[w * h * 3 / 2];
        int uv = w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                out[y * w + x] = (byte) Math.max(0, Math.min(255, ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                if (y % 2 == 0 && x % 2 == 0) {
                    out[uv++] = (byte) Math.max(0, Math.min(255, ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                    out[uv++] = (byte) Math.max(0, Math.min(255, ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                }
            }
        }
        return out;
    }
}
