/*
 * A single category row. It inflates the item_category layout into this FrameLayout, binds the
 * name label, drag handle and optional checkbox with ButterKnife, and shows a group's name.
 * Callers reach the drag handle and checkbox through the getters to wire up dragging and
 * selection.
 */
package com.solrelor.register.ui.pages.categories.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.dao.Group;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CategoryItemView extends FrameLayout {
    @BindView(R.id.category_name)
    CustomFontTextView categoryNameTextView;

    @BindView(R.id.drag_handle)
    ImageView dragHandle;

    /**
     * Nullable because the layout may lack this view; the field then stays null, and getCheckBox
     * returns null.
     */
    @Nullable
    @BindView(R.id.category_checkbox)
    AppCompatCheckBox checkBox;

    public CategoryItemView(Context context) {
        this(context, null);
    }

    public CategoryItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come first, because bind looks the views up among the children this
        // call adds.
        inflate(context, R.layout.item_category, this);
        ButterKnife.bind(this, this);
    }

    public void setData(Group group) {
        this.categoryNameTextView.setText(group.getName());
    }

    public ImageView getDragHandle() {
        return dragHandle;
    }

    public AppCompatCheckBox getCheckBox() {
        return checkBox;
    }
}
