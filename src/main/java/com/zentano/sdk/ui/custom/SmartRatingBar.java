/*
 * Shows an integer rating as a centred row of star images and lets the user set it by touching or
 * dragging across the row. Each touch maps the finger's x position to a rating with ratingAt,
 * redraws filled and empty images with refreshStars, and scales up the star under the finger while
 * it is held. Callbacks report when a gesture starts, one rating change on release, and when the
 * gesture finishes. The XML constructors read attributes before initStars, because maxStars,
 * starSize and starPadding must be known when the star views are built.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.ViewUtils;

public class SmartRatingBar extends LinearLayout {

    private int filledResId = R.drawable.zn__vector_star_filled;
    private int emptyResId = R.drawable.zn__vector_star_not_filled;
    private int maxStars = 5;
    private int rating = 0;
    private ImageView[] stars;
    /**
     * Star width and height in pixels; readAttributes turns the default of 24 from dp into px, and
     * a starSize attribute replaces that value.
     */
    private int starSize = 24;
    private float starPadding;
    /**
     * When true, onTouchEvent consumes every event and leaves the rating and stars unchanged.
     */
    private boolean completed = false;
    /**
     * True between onRatingStarted and the matching onRatingFinished, so each gesture reports
     * start and finish once.
     */
    private boolean touching;
    /**
     * Set whenever a gesture changes the rating, and cleared only when onRatingChanged is
     * delivered, so with no callbacks set it stays true.
     */
    private boolean ratingChanged = false;
    /**
     * Finger x position at ACTION_DOWN, used by ACTION_MOVE to tell when the drag has gone more
     * than 50 px sideways.
     */
    private double xCord;
    // index of the star currently scaled up
    private int rating_;
    private RatingCallbacks callbacks;
    public SmartRatingBar(Context context) {
        super(context);

        initStars();
    }
    private void initStars() {
        // The array is sized from maxStars here, so a later change to maxStars does not add or
        // remove star views.
        stars = new ImageView[maxStars];
        for (int i = 0; i < maxStars; i++) {
            ImageView s = createStar();
            addView(s);
            stars[i] = s;
        }

        setGravity(Gravity.CENTER);
        refreshStars();
    }
    /**
     * Rating n fills stars 1..n and empties the rest: with 5 stars and rating 3, indices 0 to 2
     * are filled and 3 to 4 are empty, and rating 0 leaves all empty.
     */
    private void refreshStars() {
        for (int i = 1; i <= maxStars; i++) {
            if (i <= rating) {
                stars[i - 1].setImageResource(filledResId);
            } else {
                stars[i - 1].setImageResource(emptyResId);
            }
        }

    }

    /**
     * No range check: a value above maxStars fills every star and a value of 0 or below fills
     * none, and no callback is fired.
     */
    public void setRating(int rating, boolean completed) {
        this.rating = rating;
        this.completed = completed;
        refreshStars();
    }

    public int getRating(){
        return rating;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts every touch, so this layout's onTouchEvent gets all events instead of the
        // child star views.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (completed) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                xCord = event.getX();

                // The old rating is kept so a tap on the star that already matches the rating
                // neither redraws nor marks a change.
                float prevRate = rating;
                rating = ratingAt(event.getX());

                // For rating 0, indexForRating gives -1 and getStar returns null, so nothing is
                // enlarged.
                ImageView preStar = getStar(indexForRating(rating));
                enlargeStar(preStar);

                rating_ = indexForRating(rating);

                if (prevRate != rating) {
                    refreshStars();
                    ratingChanged = true;
                }

                if (!touching) {
                    touching = true;
                    if (callbacks != null)
                        callbacks.onRatingStarted();
                }

                // Routes the tap through performClick so click handling and accessibility see it.
                performClick();
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Shrinks the star saved in rating_ when it was enlarged, then sets -1 so nothing
                // is marked as enlarged.
                ImageView preStar = getStar(rating_);
                shrinkStar(preStar);
                rating_ = -1;

                // The rating change is reported once per gesture, on release, however many stars
                // the drag crossed.
                if (ratingChanged) {
                    refreshStars();
                    if (callbacks != null) {
                        ratingChanged = false;
                        callbacks.onRatingChanged(rating);
                    }
                }

                if (touching) {
                    touching = false;
                    if (callbacks != null)
                        callbacks.onRatingFinished();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Once the finger is more than 50 px sideways from the down point, parent views
                // are asked to stop intercepting, so a scroll container does not take over the
                // drag.
                if (Math.abs(event.getX() - xCord) > 50) {
                    requestDisallowInterceptTouchEvent(true);
                }

                int newRating = ratingAt(event.getX());
                // Works only when the finger crosses into another star's slot: the old star
                // shrinks, the new one grows and the images are redrawn.
                if (rating != newRating) {
                    ImageView preStar = getStar(rating_);
                    shrinkStar(preStar);


                    rating = newRating;

                    ImageView star = getStar(indexForRating(rating));
                    enlargeStar(star);
                    rating_ = indexForRating(rating);
                    refreshStars();

                    ratingChanged = true;
                }
            }
            break;
        }


        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    public void setCallbacks(RatingCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public interface RatingCallbacks {
        void onRatingChanged(int rating);

        void onRatingStarted();

        void onRatingFinished();
    }

    public SmartRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, context);
        initStars();
    }

    public SmartRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, context);
        initStars();
    }
    /**
     * starSize is converted from dp before the loop, so a starSize attribute, read as a pixel
     * size, replaces the converted default.
     */
    private void readAttributes(AttributeSet attrs, Context ctx) {
        TypedArray array = ctx.obtainStyledAttributes(attrs, R.styleable.SmartRatingBar);

        int n = array.getIndexCount();

        starSize = ViewUtils.dpToPx(ctx, starSize);

        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);

            if (attr == R.styleable.SmartRatingBar_maxStars) {
                maxStars = array.getInt(attr, 5);
            }

            if (attr == R.styleable.SmartRatingBar_starFilled) {
                filledResId = array.getResourceId(attr, R.drawable.zn__vector_star_filled);
            }

            if (attr == R.styleable.SmartRatingBar_starEmpty) {
                emptyResId = array.getResourceId(attr, R.drawable.zn__vector_star_not_filled);
            }

            if (attr == R.styleable.SmartRatingBar_starPadding) {
                starPadding = array.getDimension(attr, 0);
            }

            if (attr == R.styleable.SmartRatingBar_starSize) {
                starSize = array.getDimensionPixelSize(attr, 24);
            }

            if (attr == R.styleable.SmartRatingBar_completed) {
                completed = array.getBoolean(attr, false);
            }
        }

        array.recycle();
    }
    private int ratingAt(float x) {
        // The width is split into maxStars equal slots and the slot number is rounded up: width
        // 500 with 5 stars gives 100 px slots, so x=250 gives ceil(2.5)=3 and x=0 gives 0; a drag
        // past either edge is clamped to 0..maxStars.
        int rating = (int) Math.ceil(x / ((float) getWidth() / maxStars));
        if (rating < 0)
            rating = 0;

        if (rating > maxStars)
            rating = maxStars;
        Logger.log(this, "Rating  = " + rating);
        return rating;
    }
    /**
     * Turns a 1-based rating into a 0-based star index, e.g. 3 gives 2, and gives -1 for 0 or
     * less, meaning no star.
     */
    private int indexForRating(float rating) {
        if (rating > 0) {
            return Math.round(rating) - 1;
        }

        return -1;
    }


    private ImageView createStar() {
        ImageView imageView = new ImageView(getContext());

        int vPadding = ViewUtils.dpToPx(getContext(), 2.0F) ;

        LayoutParams params = new LayoutParams(starSize, starSize);
        params.gravity = Gravity.CENTER;
        // starPadding is cut to whole pixels and used as both side margins, with 2 dp above and
        // below each star.
        params.setMargins((int) starPadding, vPadding,  (int) starPadding, vPadding);

        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(params);

        return imageView;
    }

    /**
     * Returns null for an out-of-range index, such as -1 for no star, and enlargeStar and
     * shrinkStar ignore null.
     */
    private ImageView getStar(int idx) {
        if (idx >= 0 && idx < stars.length) {
            return stars[idx];
        }
        return null;
    }
    /**
     * Animates the star to 120% size over 100 ms; shrinkStar returns it to 100%.
     */
    private void enlargeStar(ImageView star) {
        if (star != null) {
            ViewCompat.animate(star)
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setDuration(100)
                    .start();
        }
    }

    private void shrinkStar(ImageView star) {
        if (star != null) {
            ViewCompat.animate(star)
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(100)
                    .start();
        }
    }
}
