package com.solrelor.register.ui.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Shows the wrapped underlines only over the cell of the next symbol: level 1 is the first cell,
 * level PinEditView.MAX_NUMBER + 1 (a full PIN) shows none.
 */
public class PinClipDrawable extends DrawableWrapper {

    public PinClipDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        int cell = getLevel() - 1;
        if (cell < 0 || cell >= PinEditView.MAX_NUMBER) return;
        Rect bounds = getBounds();
        int width = bounds.width() / PinEditView.MAX_NUMBER;
        canvas.save();
        canvas.clipRect(bounds.left + cell * width, bounds.top, bounds.left + (cell + 1) * width, bounds.bottom);
        super.draw(canvas);
        canvas.restore();
    }
}
