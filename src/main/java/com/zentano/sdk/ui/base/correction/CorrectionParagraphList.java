/*
 * A vertical LinearLayout that setParagraphs rebuilds on each call: the old views are removed,
 * then one TextView per paragraph is appended in list order.
 */
package com.zentano.sdk.ui.base.correction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The paragraphs of a correction request, one text each. */
public class CorrectionParagraphList extends LinearLayout {

    public CorrectionParagraphList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setParagraphs(List<String> paragraphs) {
        removeAllViews();
        // A null list leaves the layout empty, just as an empty list does.
        if (paragraphs == null) return;
        for (String paragraph : paragraphs) {
            TextView view = new TextView(getContext());
            view.setText(paragraph);
            addView(view);
        }
    }
}
