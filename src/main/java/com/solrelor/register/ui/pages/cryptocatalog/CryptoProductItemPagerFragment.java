/*
 * Shows one crypto product as a dialog with one tab per available action, each tab holding a
 * CryptoProductItemFragment for that product and action. newInstance packs the product, the
 * initial action and the action list into arguments. onArguments unpacks them into the fields that
 * onCreateView and the inner adapter read to build the pages and the tab titles. Page fragments
 * are cached per action in a map owned by this fragment, so the adapter returns the same instance
 * each time it is asked for a given action. Destroying the fragment also clears the client email
 * kept by ClientInfoProvider.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.CryptoProductAction;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.dialogs.cryptocatalog.CryptoProductItemFragment;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CryptoProductItemPagerFragment extends BaseDialogFragmentWithToolbar
        implements ViewPager.OnPageChangeListener {

    /**
     * Keys shared by newInstance and onArguments; each value must be read back with the type it
     * was stored as: parcelable for the product, serializable for the action and the action list.
     */
    public static final String ARG_CRYPTO_PRODUCT = "ARG_CRYPTO_PRODUCT";
    public static final String ARG_CRYPTO_ACTION = "ARG_CRYPTO_ACTION";
    public static final String ARG_CRYPTO_AVAILABLE_ACTIONS = "ARG_CRYPTO_AVAILABLE_ACTIONS";

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    private CryptoProduct product;
    private CryptoProductAction action;
    private List<CryptoProductAction> availableActions;

    /**
     * Cache of page fragments keyed by action, filled lazily by the adapter's getItem; if
     * availableActions lists an action twice, both positions map to one fragment.
     */
    private HashMap<CryptoProductAction, CryptoProductItemFragment> fragments = new HashMap<>();

    /**
     * The title resource id goes under the key arg_title_id for the base class; availableActions
     * has to be an ArrayList because it is stored as a Serializable and cast back to ArrayList in
     * onArguments.
     */
    public static CryptoProductItemPagerFragment newInstance(CryptoProduct product, CryptoProductAction action,
                                                             ArrayList<CryptoProductAction> availableActions) {
        CryptoProductItemPagerFragment fragment = new CryptoProductItemPagerFragment();
        Bundle args = new Bundle();
        args.putInt("arg_title_id", R.string.crypto_operation_screen_title);
        args.putParcelable(ARG_CRYPTO_PRODUCT, product);
        args.putSerializable(ARG_CRYPTO_ACTION, action);
        args.putSerializable(ARG_CRYPTO_AVAILABLE_ACTIONS, availableActions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        // The Cyclebit flavor gets the black back arrow, and every other flavor gets the default
        // back arrow.
        return AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK.getIconRes() : HomeIcon.BACK.getIconRes();
    }

    @Override
    protected void onArguments(Bundle args) {
        product = args.getParcelable(ARG_CRYPTO_PRODUCT);
        action = (CryptoProductAction) args.getSerializable(ARG_CRYPTO_ACTION);
        // Unchecked cast; it relies on newInstance having stored an ArrayList under this key.
        availableActions = (ArrayList<CryptoProductAction>) args.getSerializable(ARG_CRYPTO_AVAILABLE_ACTIONS);
        super.onArguments(args);
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        pager.setAdapter(new OperationFragmentPagerAdapter(getChildFragmentManager()));
        tabs.setupWithViewPager(pager);
        // Selects the page whose position equals the initial action's code, so that code is used
        // directly as a page index into availableActions.
        pager.setCurrentItem(action.getCode());

        // With exactly one action the tab strip is hidden and only the single page shows; an empty
        // list keeps the tabs visible with no pages.
        if (availableActions.size() == 1) {
            tabs.setVisibility(View.GONE);

        }
    }


    @Override
    public void onDestroy() {
        // Removes the client email held by the ClientInfoProvider singleton each time this
        // fragment is destroyed, before the base class teardown runs.
        ClientInfoProvider.getInstance().removeClientEmail();
        super.onDestroy();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_crypto_operations_pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Non-static inner class: it reads availableActions, product and fragments from the enclosing
     * fragment at call time, so it must be created after onArguments has filled them.
     */
    public class OperationFragmentPagerAdapter extends FragmentPagerAdapter {

        OperationFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position indexes availableActions. For example, with the list [SELL, BUY], position
            // 1 yields BUY; the first request builds a new fragment for BUY and caches it in
            // fragments.
            CryptoProductAction code = availableActions.get(position);
            CryptoProductItemFragment fragment = fragments.get(code);
            if (fragment == null) {
                fragment = CryptoProductItemFragment.createInstance(product, code);
                fragments.put(code, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count equals the number of available actions, which keeps tabs and pages
            // one-to-one.
            return availableActions.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CryptoProductAction code = availableActions.get(position);
            switch (code) {
                case SELL:
                    return Util.getString(R.string.crypto_operation_page_title_sell);
                case BUY:
                    return Util.getString(R.string.crypto_operation_page_title_buy);
                // Any action other than SELL or BUY gets an empty tab title.
                default:
                    return "";
            }
        }
    }
}
