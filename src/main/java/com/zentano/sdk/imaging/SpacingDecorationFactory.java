package com.zentano.sdk.imaging;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.model.enums.ResubmitReason;

/** List spacing, and the words shown for each kind of stage. */
public class SpacingDecorationFactory {

    /** Space (dp) around each row: left, top, right and bottom. */
    public static RecyclerView.ItemDecoration create(Context context, int horizontal, int top, int bottom) {
        int h = ViewUtils.dpToPx(context, horizontal), t = ViewUtils.dpToPx(context, top), b = ViewUtils.dpToPx(context, bottom);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(h, t, h, b);
            }
        };
    }

    public static int getNameRes(ResubmitReason stage) {
        switch (stage) {
            case ADDRESS: return R.string.zn__stage_name_address;
            case ENHANCED: return R.string.zn__stage_name_enhanced;
            case CORPORATE: return R.string.zn__stage_name_corporate;
            case BRO_QUESTIONNAIRE: return R.string.zn__stage_name_questionnaire;
            default: return R.string.zn__stage_name_identity;
        }
    }

    /** The title of a stage's correction screen. */
    public static int resolveColorRes(ResubmitReason stage) {
        return getNameRes(stage);
    }
}
