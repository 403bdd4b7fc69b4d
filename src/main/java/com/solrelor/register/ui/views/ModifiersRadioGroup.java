/*
 * Shows a product's modifiers as a horizontal row of radio buttons and reports which modifier is
 * picked. setModifiers keeps each modifier id both in its button's tag and in buttonTags. The
 * checked-change listener reads that tag back for the select listener. setSelected and getSelected
 * convert between ids and checked buttons through the same tags.
 */
package com.solrelor.register.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrelor.register.R;
import com.solrelor.register.dao.Modifier;
import com.solrelor.register.dao.Modifiers;
import com.solrelor.register.dao.ProductModifier;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ModifiersRadioGroup extends RadioGroup {

    /**
     * Receives the modifier id of each newly checked button; while it is null, selection changes
     * are ignored.
     */
    protected ModifiersRadioGroup.OnModifiersSelectListener mOnModifiersSelectListener;

    /**
     * Modifier ids that already have a button, so that later setModifiers calls do not add a
     * second one.
     */
    List<Long> buttonTags = new ArrayList<>();

    public ModifiersRadioGroup(Context context) {
        this(context, null);
    }

    public ModifiersRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Also fires for programmatic check() calls, so setModifiers and setSelected notify the
        // listener and hide the keyboard too.
        setOnCheckedChangeListener((group, checkedId) -> {
            if (mOnModifiersSelectListener == null) {
                return;
            }
            View radioButton = findViewById(checkedId);
            if (radioButton.getTag() != null) {
                long id = (long) radioButton.getTag();
                mOnModifiersSelectListener.onSelected(id);
                Util.hideSoftKeyboard(this);
            }
        });
    }


    public void setModifiers(List<ProductModifier> prods) {

        // View ids are handed out from 0 on each call, so a second call reuses ids 0, 1, ... for
        // the new buttons.
        int viewId = 0;
        int checkedviewId = 0;
        long checked_id = 0;

        if (prods != null && !prods.isEmpty()) {

            // The first product modifier is the default choice; its button is checked after the
            // loop.
            checked_id = prods.get(0).getModifier_id();
            for (ProductModifier prod : prods) {
                Modifier mod = Modifiers.getModifierById(prod.getModifier_id());
                @SuppressLint("InflateParams") RadioButton button =
                        (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.view_modifier_radio_button, null);

                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.rightMargin = Util.getDimensionPixelSize(R.dimen.padding_screen);

                if (mod != null) {

                    button.setText(mod.getName());
                    button.setTag(mod.getId());


                    button.setId(viewId++);

                    // With modifier ids 7 and 9 in that order, checked_id is 7, the button for 7
                    // gets view id 0, and check(0) runs after the loop.
                    if (mod.getId() == checked_id) {
                        checkedviewId = button.getId();
                    }

                    // an already added button for this modifier only gets its name refreshed
                    if (!buttonTags.contains(mod.getId())) {
                        addView(button, params);
                        buttonTags.add(mod.getId());
                    } else {
                        // findViewWithTag compares tags with equals, so the boxed id finds the
                        // child added by an earlier call.
                        button = (RadioButton) findViewWithTag(mod.getId());
                        button.setText(mod.getName());
                    }
                }
            }
            // A failure while checking is only logged, so this step never throws out of
            // setModifiers.
            try {
                check(checkedviewId);
            } catch (Exception ex) {
                AppLogger.error("ex = " + ex);
            }
        }
    }


    public void setOnModifiersSelectListener(OnModifiersSelectListener onModifiersSelectListener) {
        mOnModifiersSelectListener = onModifiersSelectListener;
    }

    /**
     * Checks the first child whose tag equals modifier_id; an id with no button leaves the current
     * choice as it is.
     */
    public void setSelected(long modifier_id) {

        if (getChildCount() == 0) {
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) getChildAt(i);
            if (radioButton.getTag() != null && (long) radioButton.getTag() == modifier_id) {
                check(radioButton.getId());
                break;
            }
        }
    }


    /**
     * Returns the checked button's modifier id, or 0 when there are no buttons or the checked one
     * has no tag.
     */
    public long getSelected() {

        if (getChildCount() == 0) {
            return 0;
        }

        View radioButton = findViewById(getCheckedRadioButtonId());
        if (radioButton.getTag() != null) {
            return (long) radioButton.getTag();
        }
        return 0;
    }

    public interface OnModifiersSelectListener {
        void onSelected(long modifier_id);
    }
}
