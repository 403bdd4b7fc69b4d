/*
 * Supplies a pager with one NomenclatureListFragment per product type, in the order of the list
 * given to the constructor. Each page's title is that type's name.
 */
package com.solrelor.register.ui.adapters.nomenclature;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.nomenclature.NomenclatureListFragment;

import java.util.List;

public final class NomenclaturePageAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, and each pager position indexes it directly.
     */
    private final List<ProductType> productTypeList;

    public NomenclaturePageAdapter(FragmentManager fm, List<ProductType> list) {
        super(fm);
        this.productTypeList = list;
    }

    @Override
    public BaseFragment getItem(int position) {
        // A new fragment is built each time the pager asks for a page, configured only by that
        // position's product type.
        return NomenclatureListFragment.newInstance(getProductType(position));
    }

    @Override
    public int getCount() {
        return productTypeList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return getProductType(position).getName();
    }

    private ProductType getProductType(int position) {
        return productTypeList.get(position);
    }
}
