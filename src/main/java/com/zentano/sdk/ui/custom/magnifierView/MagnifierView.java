package com.zentano.sdk.ui.custom.magnifierView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture file, optionally with the detected document's corners drawn over it (edges:
 * x,y pairs in picture pixels). Loading is reported to the listener.
 */
public class MagnifierView extends AppCompatImageView {

    public interface MagnifierListener {
        void onLoadingStarted();

        void onLoadingFinished();
    }

    private MagnifierListener callback;
    private float[] edges;
    private Bitmap bitmap;
    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgePaint.setColor(Color.GREEN);
        edgePaint.setStrokeWidth(6f);
        setAdjustViewBounds(true);
    }

    public void setCallback(MagnifierListener callback) {
        this.callback = callback;
    }

    public void setFileImage(String path) {
        setFileImageWithEdges(path, null);
    }

    public void setFileImageWithEdges(String path, float[] edges) {
        if (callback != null) callback.onLoadingStarted();
        this.edges = edges;
        bitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
        if (callback != null) callback.onLoadingFinished();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (edges == null || bitmap == null || edges.length < 4) return;
        float sx = (float) getWidth() / bitmap.getWidth(), sy = (float) getHeight() / bitmap.getHeight();
        for (int i = 0; i + 3 < edges.length + 2; i += 2) {
            int j = (i + 2) % edges.length;
            canvas.drawLine(edges[i] * sx, edges[i + 1] * sy, edges[j] * sx, edges[j + 1] * sy, edgePaint);
        }
    }
}
