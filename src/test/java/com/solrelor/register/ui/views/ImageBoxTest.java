/*
 * Checks ImageBox's photo state. Setting a 4x4 bitmap shows the delete button. Clicking it calls
 * the delete listener once, shows the add-photo view again and hides the delete button.
 */
package com.solrelor.register.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.solrelor.register.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageBoxTest {

    @Test
    public void photoShownAndDeletedByItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageBox box = new ImageBox(activity);
        // Counts listener calls, so a repeated callback would show as a count above 1.
        AtomicInteger deletes = new AtomicInteger();
        box.setOnDeleteListener(v -> deletes.incrementAndGet());

        box.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        View delete = box.findViewById(R.id.btnDeletePhoto);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(1, deletes.get());
        // After the delete, the box is back in its empty state: the add-photo view is visible and
        // the delete button is gone.
        assertEquals(View.VISIBLE, box.findViewById(R.id.addPhotoView).getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
    }
}
