/*
 * A TextureView that plays a video URI on a loop, starting once both a source and a surface exist,
 * whichever arrives second. setSource and onSurfaceTextureAvailable each start playback if the
 * other is already present, and each start releases any earlier MediaPlayer. A listener is told
 * when the first frame renders. The player is released when the view leaves the window, and an
 * optional scaleHeight attribute makes the height a multiple of the width.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.Logger;

import java.io.IOException;

public class SmartVideoView extends TextureView implements
        TextureView.SurfaceTextureListener{

    private Uri source;
    private Surface surface;
    /**
     * A value of -1 means unset; any other value makes the measured height the width times this
     * value.
     */
    private float scaleHeight = -1.0f;
    private MediaPlayer mediaPlayer;
    private OnStartPlayListener startPlayListener;

    public SmartVideoView(Context context) {
        this(context, null, 0);
    }

    public SmartVideoView(Context context, AttributeSet attrs) {
        // This chains to the three-argument constructor, which already reads the attributes, so
        // this constructor reads them twice and gets the same scaleHeight both times.
        this(context, attrs, 0);

        readAttributes(attrs);
    }

    public SmartVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);

        setSurfaceTextureListener(this);
    }

    private void readAttributes(AttributeSet attrs){
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SmartVideoView);
        try {
            if (ta.hasValue(R.styleable.SmartVideoView_scaleHeight)) {
                scaleHeight = ta.getFloat(R.styleable.SmartVideoView_scaleHeight, -1.0f);
            }
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the player is released here; the surface field is kept.
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDetachedFromWindow();
    }

    // When scaleHeight is set, the height is the measured width multiplied by it
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // For example, a width of 1080 with scaleHeight 0.5625 gives 607.5, which truncates to a
        // height of 607, and the parent's height spec is ignored.
        if (scaleHeight != -1.0f)
            setMeasuredDimension(width, (int) ((float) width * scaleHeight));
        else
            setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new texture replaces the old surface, so the previous Surface is released first.
        if(surface != null)
            surface.release();
        surface = new Surface(surfaceTexture);
        if(source != null)
            startPlayback();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceTexture.release();
        // Returning true tells TextureView that rendering into this texture ends here.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public void setOnStartPlayListener(OnStartPlayListener listener){
        startPlayListener = listener;
    }

    public void setSource(Uri source){
        this.source = source;
        // Without a surface, playback waits until onSurfaceTextureAvailable.
        if(surface != null)
            startPlayback();
    }

    private void startPlayback(){
        try {

            if(mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(getContext(), source);
            mediaPlayer.setSurface(surface);

            // Preparation is asynchronous, so start is called from the prepared callback rather
            // than here.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.setOnInfoListener((mp1, what, extra) -> {
                    // The start listener fires when the first frame renders, not when start is
                    // called.
                    if (what == 3) { // MEDIA_INFO_VIDEO_RENDERING_START
                        Logger.log(this, "Playing started");
                        if(startPlayListener != null)
                            startPlayListener.onPlayStarted();
                        return true;
                    }
                    return false;
                });
                mediaPlayer.start();
            });

        } catch (IllegalArgumentException e) {
            // A failed setup leaves playback stopped; only an IllegalStateException also resets
            // the player.
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mediaPlayer.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public interface OnStartPlayListener{
        void onPlayStarted();
    }
}
