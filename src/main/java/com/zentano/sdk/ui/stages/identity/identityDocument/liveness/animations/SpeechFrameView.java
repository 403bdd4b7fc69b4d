package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;

import java.util.List;

/** The phrase to say, with the part already heard shown in another colour. */
public class SpeechFrameView extends AnimatedFrameView.FrameAnimation {
    private final String phrase;
    private int progress;
    private final Paint said = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rest = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpeechFrameView(Context context, List<String> words, int progress) {
        super(context);
        this.phrase = String.join(" ", words);
        this.progress = progress;
        said.setColor(Color.GREEN);
        rest.setColor(Color.WHITE);
        said.setTextSize(48f);
        rest.setTextSize(48f);
    }

    /** How many characters of the phrase were heard. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, phrase.length()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String head = phrase.substring(0, progress);
        float x = 24f, y = getHeight() * 0.85f;
        canvas.drawText(head, x, y, said);
        canvas.drawText(phrase.substring(progress), x + said.measureText(head), y, rest);
    }
}
