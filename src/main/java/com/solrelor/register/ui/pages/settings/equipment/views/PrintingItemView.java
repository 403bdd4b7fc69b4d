/*
 * A vertical row that shows one print queue item's name, time and state; bindData fills it from a
 * PrintingItem.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.dao.PrintingItem;
import com.solrelor.register.dao.PrintingItemWrapper;

public class PrintingItemView extends LinearLayout {

    @BindView(R.id.text_name)
    protected TextView textName;

    @BindView(R.id.text_time)
    protected TextView textTime;

    @BindView(R.id.text_status)
    protected TextView textStatus;

    public PrintingItemView(Context context) {
        this(context, null);
    }

    public PrintingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrintingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_printing_item, this);
        ButterKnife.bind(this, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Each call wraps the item anew, so the row keeps no item state between calls and can be bound
     * again to another item.
     */
    public void bindData(PrintingItem item) {
        // The name, time and status text come from the wrapper's getters, not from the item
        // itself.
        PrintingItemWrapper wrapper = new PrintingItemWrapper(item);
        textName.setText(wrapper.getName());
        textTime.setText(wrapper.getDateTime());
        // The status shows the name of the wrapper's state object, not the state value itself.
        textStatus.setText(wrapper.getState().getName());
    }
}
