/*
 * A PIN field that draws each typed character, or a bullet, in its own fixed-width slot above an
 * underline, with MAX_NUMBER slots in all. Slot sizes come from the width of "0" in the view's
 * font, floored at R.dimen.width_pin, and fix both the measured width and the background bitmaps.
 * After every edit a text watcher wraps the whole text in a CustomSpan, forwards the plain string
 * to the pin listener and stores its length in mCount. update() then sets mCount + 1 as the
 * background level and redraws.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.util.Util;

public class PinEditView extends CustomFontEditText {

    /**
     * Number of underlines drawn and of slots counted in the width; with 26 px slots the view is
     * 104 px wide.
     */
    public static final int MAX_NUMBER = 4;

    /**
     * Slot width is the underline width times this factor; the extra 30% becomes the gap between
     * underlines.
     */
    private static final float LETTER_SPACING = 1.3f;

    /**
     * Thickness of each underline: 2 dp converted to pixels.
     */
    private final int HEIGHT_BOTTOM_LINE = (int) Util.convertDpToPixel(2.0f);

    protected boolean mIsShowPassword = false;

    /**
     * Theme colors: normal for the idle underlines, activated for the pressed or focused layer.
     */
    protected final int mBackgroundColor;
    protected final int mBackgroundColorSelected;
    protected StateListDrawable mStateListDrawable;

    protected LayerDrawable mLayerDrawable;

    /**
     * Count of entered characters, set by the watcher and reset by clear().
     */
    protected int mCount = 0;

    protected Paint mPaint = new Paint();

    protected TextWatcher mTextWatcher = new SimpleTextWatcher () {
        @Override
        public void afterTextChanged(Editable s) {
            String sourceString = s.toString();
            int end = getSelectionEnd();

            // The watcher removes itself before setText, so replacing the text with the spanned
            // copy does not run afterTextChanged again in a loop.
            removeTextChangedListener(mTextWatcher);

            Spannable spanned = new SpannableString(sourceString);
            spanned.setSpan(new CustomSpan(), 0, sourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spanned);
            // setText moves the cursor, so the position read before the change is restored.
            setSelection(end, end);

            addTextChangedListener(mTextWatcher);

            if (mOnPinChangedListener != null) {
                mOnPinChangedListener.onPinChanged(sourceString);
            }

            mCount = sourceString.length();
            update();
        }
    };

    /**
     * These fields are set after the superclass constructor and before the body below, so
     * getTypeface and getTextSize already reflect attributes. A "0" 20 px wide gives an underline
     * of 20, a slot of (int)(20 * 1.3) = 26 and a space of 6.
     */
    private final int WIDTH_LINE_FOR_ONE_SYMBOL = (int) getOneSymbolWidth();
    private final int WIDTH_ONE_SYMBOL = (int) (getOneSymbolWidth() * LETTER_SPACING);
    private final int HEIGHT_ONE_SYMBOL = getContext().getResources().getDimensionPixelSize(R.dimen.height_pin);
    private final int WIDTH_SPACE = WIDTH_ONE_SYMBOL - WIDTH_LINE_FOR_ONE_SYMBOL;

    public PinEditView(Context context) {
        this(context, null);
    }

    public PinEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        addTextChangedListener(mTextWatcher);
        setBackgroundDrawable(null);

        mPaint.setStyle(Paint.Style.FILL);

        mBackgroundColor = Util.getColorControlNormal(context);
        mBackgroundColorSelected = Util.getColorControlActivated(context);

        setPadding(0, 0, 0, 0);
        // Characters are drawn by CustomSpan into slots, so the normal text cursor is hidden.
        setCursorVisible(false);

        Drawable drawableUnselected = createBackgroundDrawable(mBackgroundColor);

        Drawable drawableSelected = createBackgroundDrawable(mBackgroundColorSelected);

        mStateListDrawable = new StateListDrawable();
        // Neither pressed nor focused: only the plain underlines.
        mStateListDrawable.addState(new int[] {-android.R.attr.state_pressed, -android.R.attr.state_focused}, drawableUnselected);

        mLayerDrawable = new LayerDrawable(new Drawable[] {
            drawableUnselected,
            new PinClipDrawable(drawableSelected)
        });

        // The empty state set matches every state, and StateListDrawable takes the first match, so
        // this entry must come last. It then serves as the pressed or focused background, and the
        // level set by update() reaches its layers.
        mStateListDrawable.addState(new int[] {}, mLayerDrawable);
        setBackgroundDrawable(mStateListDrawable);
    }

    public void setOnPinChangedListener(OnPinChangedListener listener) {
        this.mOnPinChangedListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        update();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthControl = (int) calculateControlWidth();

        setMeasuredDimension(widthControl, getMeasuredHeight());
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Refreshes the background level before the focus request, in addition to onFocusChanged.
        update();
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Clears without the watcher, so the pin listener is not told; mCount and the level are reset
     * directly.
     */
    public void clear () {
        removeTextChangedListener(mTextWatcher);
        setText("");
        mCount = 0;
        update();
        addTextChangedListener(mTextWatcher);
        update();
    }

    /**
     * Only stores the flag; characters switch between plain and bullet on the next draw of the
     * span.
     */
    public void setShowPassword (boolean showPassword) {
        mIsShowPassword = showPassword;
    }

    /**
     * Takes the larger of the measured "0" and R.dimen.width_pin, so slots are never narrower than
     * that dimension.
     */
    private float getOneSymbolWidth() {
        Paint paint = new Paint();
        paint.setTypeface(getTypeface());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getTextSize());
        int widthOneSymbol = (int) paint.measureText("0", 0, 1);
        return Math.max(widthOneSymbol, getContext().getResources().getDimensionPixelSize(R.dimen.width_pin));
    }

    /**
     * Half the gap plus the whole slots before this one; with slot 26 and gap 6, positions 0 to 3
     * give 3, 29, 55 and 81.
     */
    protected int getXOffset(int position) {
        return position * WIDTH_ONE_SYMBOL + WIDTH_SPACE / 2;
    }

    /**
     * Draws MAX_NUMBER underlines along the bottom of a bitmap as wide as the control and one slot
     * plus one line high.
     */
    public Drawable createBackgroundDrawable(int color) {
        Bitmap bitmap = Bitmap.createBitmap((int) calculateControlWidth(), HEIGHT_ONE_SYMBOL + HEIGHT_BOTTOM_LINE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(
            ContextCompat.getColor(getContext(), android.R.color.transparent), PorterDuff.Mode.DST);

        Paint paint = new Paint();
        paint.setColor(color);

        for (int xOffset, i = 0; i < MAX_NUMBER; ++i) {
            xOffset = getXOffset(i);
            int canvasHeight = canvas.getHeight();
            Rect rect = new Rect(
                xOffset,
                canvasHeight - HEIGHT_BOTTOM_LINE,
                    WIDTH_LINE_FOR_ONE_SYMBOL + xOffset,
                canvasHeight);

            canvas.drawRect(rect, paint);
        }

        return new BitmapDrawable(getContext().getResources(), bitmap);
    }

    /**
     * Same bitmap size as createBackgroundDrawable, but a single underline at x = 0 without the
     * half-gap offset.
     */
    public Drawable createLineDrawable(int color) {
        Bitmap bitmap = Bitmap.createBitmap((int) calculateControlWidth(), HEIGHT_ONE_SYMBOL + HEIGHT_BOTTOM_LINE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(
            ContextCompat.getColor(getContext(), android.R.color.transparent), PorterDuff.Mode.DST);

        Paint paint = new Paint();
        paint.setColor(color);

        int xOffset = 0;
        int canvasHeight = canvas.getHeight();
        Rect rect = new Rect(
            xOffset,
            canvasHeight - HEIGHT_BOTTOM_LINE,
                WIDTH_LINE_FOR_ONE_SYMBOL + xOffset,
            canvasHeight);

        canvas.drawRect(rect, paint);

        return new BitmapDrawable(getContext().getResources(), bitmap);
    }

    /**
     * An empty field gives level 1 and four digits level 5; postInvalidate may be called from any
     * thread.
     */
    protected void update() {
        mStateListDrawable.setLevel(mCount + 1);
        postInvalidate();
    }

    public float calculateControlWidth() {
        return WIDTH_ONE_SYMBOL * MAX_NUMBER;
    }

    class CustomSpan extends ReplacementSpan {

        private static final char DOT = '\u2022';

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // One slot per character of the whole text; the watcher spans the full string, so this
            // matches the spanned range.
            return WIDTH_ONE_SYMBOL * text.length();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            for (int i = 0; i < text.length(); i++) {
                String symbol = String.valueOf(mIsShowPassword ? text.charAt(i) : DOT);
                int width = (int) paint.measureText(symbol, 0, symbol.length());
                // Centers the glyph in slot i: a 14 px glyph in a 26 px slot at i = 1 starts at 26
                // + 6 = 32.
                int xPos = WIDTH_ONE_SYMBOL * i + (WIDTH_ONE_SYMBOL - width) / 2;
                // ascent is negative, so subtracting the mean of descent and ascent puts the
                // text's middle on the canvas middle.
                int yPos = (int) ((canvas.getHeight() / 2) - (paint.descent() + paint.ascent()) / 2);

                canvas.drawText(symbol, xPos, yPos, paint);
            }
        }
    }

    protected OnPinChangedListener mOnPinChangedListener;

    public interface OnPinChangedListener {
        void onPinChanged(String s);
    }
}
