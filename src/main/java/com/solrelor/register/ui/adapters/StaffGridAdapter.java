/*
 * Renders staff members in a grid, each as a circle with a short name plus the username below it.
 * The member whose id equals staffId shows an empty, selected-style circle instead. Unselected
 * circles are tinted with the color looked up from the member's color id.
 */
package com.solrelor.register.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.dao.Staff;
import com.privevex.common.util.Util;

import java.util.List;

public class StaffGridAdapter extends ArrayAdapter<Staff> {

    /**
     * Set directly by callers. It starts at -1, so no cell is checked unless a staff id equals -1.
     * A new value shows only after the grid redraws.
     */
    public long staffId = -1;

    private LayoutInflater mInflater;

    public StaffGridAdapter(Context context, List<Staff> staffs) {
        super(context, R.layout.item_staff, staffs);

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Staff staff = getItem(position);
        boolean isChecked = staffId == staff.getId();

        View rootView = mInflater.inflate(R.layout.item_staff, parent, false);
        TextView userNameShortView = (TextView) rootView.findViewById(R.id.userNameShortView);

        if (isChecked) {
            userNameShortView.setText("");
            userNameShortView.setBackgroundResource(R.drawable.bg_circle_middle_sltd);
        } else {
            userNameShortView.setText(staff.getShortName());
            userNameShortView.setBackgroundResource(R.drawable.bg_circle_middle);
            // Recolors the circle background drawable with the member's color.
            Util.changeDrawableColor(userNameShortView.getBackground(), AppColor.getByCode(staff.getColor_id()).getColor());
        }

        TextView userNameView = (TextView) rootView.findViewById(R.id.userNameView);
        userNameView.setText(staff.getUsername());

        return rootView;
    }
}
