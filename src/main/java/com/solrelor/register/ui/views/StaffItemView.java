/*
 * Shows one staff member as a horizontal row of a colored initials circle and a username. bindData
 * stores the Staff and draws the unselected look. setSelected switches between a selected circle
 * with no text and the initials on the staff member's color, reading the stored Staff for the
 * latter. So bindData must run before any setSelected(false), while mStaff is still null.
 */
package com.solrelor.register.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.dao.Staff;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class StaffItemView extends LinearLayout {

    @BindView(R.id.userNameShortView)
    public CustomFontTextView mUserNameShortView;
    @BindView(R.id.userNameView)
    CustomFontTextView        mUserNameView;

    /**
     * Set by setSelected and reset to false by bindData.
     */
    boolean mIsSelected = false;
    private Staff mStaff = null;

    @SuppressLint("ResourceType")
    public StaffItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_staff, this);
        ButterKnife.bind(this, this);

        setOrientation(LinearLayout.HORIZONTAL);

        int contentDimension = Util.getDimensionPixelSize(R.dimen.padding_content);
        setPadding(contentDimension, contentDimension, contentDimension, contentDimension);
    }

    public StaffItemView(Context context) {
        this(context, null);
    }

    public StaffItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void bindData(Staff staff) {

        mIsSelected = false;
        mStaff = staff;
        mUserNameShortView.setText(staff.getShortName());
        mUserNameShortView.setBackgroundResource(R.drawable.bg_circle_middle);
        // The circle drawable is set first so the tint lands on the new background, using the
        // AppColor found for the staff member's color id.
        Util.changeDrawableColor(mUserNameShortView.getBackground(),
                AppColor.getByCode(staff.getColor_id()).getColor());

        mUserNameView.setText(staff.getUsername());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIsSelected = selected;
        if(selected){
            // The selected look hides the initials and uses the selected circle drawable without
            // recoloring it.
            mUserNameShortView.setText("");
            mUserNameShortView.setBackgroundResource(R.drawable.bg_circle_middle_sltd);
        }else{
            mUserNameShortView.setText(mStaff.getShortName());
            mUserNameShortView.setBackgroundResource(R.drawable.bg_circle_middle);
            Util.changeDrawableColor(mUserNameShortView.getBackground(),
                    AppColor.getByCode(mStaff.getColor_id()).getColor());
        }
    }
}
