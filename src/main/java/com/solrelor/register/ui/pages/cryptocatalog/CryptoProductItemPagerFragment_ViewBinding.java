/*
 * Binds the pager fragment's tabs and pager fields to views found by id in the inflated layout,
 * and clears them again on unbind; a missing or wrongly typed view makes findRequiredViewAsType
 * throw.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solrelor.register.R;

public class CryptoProductItemPagerFragment_ViewBinding implements Unbinder {

    private CryptoProductItemPagerFragment target;

    public CryptoProductItemPagerFragment_ViewBinding(CryptoProductItemPagerFragment target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CryptoProductItemPagerFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.pager = null;
    }
}
