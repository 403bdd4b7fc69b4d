/*
 * Shows a two-tab pager for editing a discount, either on the whole receipt or on one item, with
 * the mode set by one of the two factory methods. onArguments reads the mode, item prices and
 * receipt discount transaction from the bundle. onCreateView then injects the document provider,
 * attaches the adapter and picks the starting tab. The adapter builds one MobileDiscountFragment
 * per DiscountType on demand, caches it in the shared fragments map and registers this pager as
 * its update listener, so an edit in one tab reaches onDiscountUpdate, which broadcasts the change
 * and refreshes the other tab. The toolbar delete action clears the discount for the current mode
 * and goes back.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.CurrencyCode;
import com.solrelor.register.components.enums.DiscountMode;
import com.solrelor.register.components.enums.DiscountType;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DoubleMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.privevex.common.util.Util;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MobileDiscountPagerFragment extends BaseFragmentWithToolbar implements
        ViewPager.OnPageChangeListener,
        MobileDiscountFragment.DiscountUpdateListener {

    public static final String ARG_DISCOUNT_MODE = "ARG_DISCOUNT_MODE";

    public static final String ARG_ITEM_INITIAL_PRICE = "ARG_ITEM_INITIAL_PRICE";

    public static final String ARG_ITEM_CURRENT_DISCOUNT = "ARG_ITEM_CURRENT_DISCOUNT";

    /**
     * Private key for the receipt discount transaction; only instanceForReceipt writes it, and
     * onArguments reads it back as null when it is absent.
     */
    private static final String DISCOUNT_TRANSACTION_KEY = "DISCOUNT_TRANSACTION_KEY";

    /**
     * Field default only; onArguments replaces it with the mode stored in the bundle before the
     * adapter or menu reads it.
     */
    private DiscountMode discountMode = DiscountMode.RECEIPT;

    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.tabs)
    TabLayout mTabs;

    /**
     * Item price and existing discount; they stay 0.0 in receipt mode because onArguments reads
     * them only when the price key is present.
     */
    private double initialPrice;

    private double currentDiscount;

    /**
     * Receipt discount passed to instanceForReceipt; here it is used only to choose the starting
     * tab.
     */
    private Transaction discountTransaction;

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    /**
     * Tab fragments keyed by discount type, filled by the adapter's getItem and read by
     * onDiscountUpdate to reach the opposite tab; a type is missing until its tab has been built.
     */
    private HashMap<DiscountType, MobileDiscountFragment> fragments = new HashMap<>();


    /**
     * Receipt mode stores only the discount transaction, so the adapter builds both tabs with the
     * no-argument factories. The title resource id goes under a literal key rather than a constant
     * of this class.
     */
    public static MobileDiscountPagerFragment instanceForReceipt(Transaction receiptDiscount) {
        MobileDiscountPagerFragment fragment = new MobileDiscountPagerFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", getTitleResId(DiscountMode.RECEIPT));
        args.putSerializable(ARG_DISCOUNT_MODE, DiscountMode.RECEIPT);
        args.putParcelable(DISCOUNT_TRANSACTION_KEY, receiptDiscount);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Item mode stores the price and current discount, which onArguments restores and the adapter
     * passes to both tab factories.
     */
    public static MobileDiscountPagerFragment instanceForItem(double initialPrice, double currentDiscount) {
        MobileDiscountPagerFragment fragment = new MobileDiscountPagerFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", getTitleResId(DiscountMode.ITEM));
        args.putSerializable(ARG_DISCOUNT_MODE, DiscountMode.ITEM);
        args.putDouble(ARG_ITEM_INITIAL_PRICE, initialPrice);
        args.putDouble(ARG_ITEM_CURRENT_DISCOUNT, currentDiscount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.mobile_fragment_discount_pager;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(final int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Maps pager positions to discount types through DiscountType.getByCode and builds each tab
     * only when the pager first asks for it.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
        }

        // This determines the fragment for each tab
        @Override
        public Fragment getItem(int position) {
            DiscountType type = DiscountType.getByCode(position);
            // The cache is checked first so a repeated request for a type returns the same
            // instance, already wired to this listener.
            MobileDiscountFragment cdf = fragments.get(type);

            if (cdf == null) {
                // The mode picks the factory: receipt tabs get no price data, and item tabs get
                // initialPrice and currentDiscount. Any type other than TYPE_PERCENT gets the
                // value-discount fragment.
                switch (discountMode) {
                    case RECEIPT:
                        if (type == DiscountType.TYPE_PERCENT) {
                            cdf = MobileDiscountFragment.showForPercentDiscount();
                        } else {
                            cdf = MobileDiscountFragment.showForValueDiscount();
                        }
                        break;
                    case ITEM:
                        if (type == DiscountType.TYPE_PERCENT) {
                            cdf = MobileDiscountFragment.showForPercentDiscount(initialPrice, currentDiscount);
                        } else {
                            cdf = MobileDiscountFragment.showForValueDiscount(initialPrice, currentDiscount);
                        }
                        break;
                }
                // Registering this pager routes the tab's edits to onDiscountUpdate, and caching
                // it makes the tab reachable from there.
                cdf.setDiscountUpdateListener(MobileDiscountPagerFragment.this);
                fragments.put(type, cdf);
            }
            return cdf;
        }

        // This determines the title for each tab
        @Override
        public CharSequence getPageTitle(int position) {

            DiscountType discountType = DiscountType.getByCode(position);

            switch (discountType) {
                case TYPE_PERCENT:
                    return Util.getString(R.string.catalog_discount_title_persenage);
                // The amount tab uses the ruble title string when the account currency code equals
                // RUB's three-letter code, and otherwise uses the currency's own name, so an
                // account in EUR shows that currency's name.
                case TYPE_AMOUNT:
                    Currency currency = AccountStorage.getCurrency();
                    if (currency.getCurrency_code().equals(CurrencyCode.RUB.getCurrencyCode3())) {
                        return Util.getString(R.string.catalog_discount_title_rubles);
                    } else {
                        return currency.getName();
                    }
                // Any position that getByCode maps outside these two types leaves the tab without
                // a title.
                default:
                    return null;
            }


        }

        @Override
        public int getCount() {
            // Fixed at two tabs, positions 0 and 1, which are the positions getItem and
            // getPageTitle resolve to discount types.
            return 2;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Receipt mode looks up the current document's discount transaction by its document hash
        // and deletes it if one exists. Item mode instead posts an update with the value 0. Both
        // modes post sticky events so later subscribers still see the cleared discount, and
        // onParentHome then leaves the screen.
        if (item.getItemId() == R.id.delete_action) {
            switch (discountMode) {
                case RECEIPT:
                    Transaction discount =
                            Transactions.getDiscountByDocumentHash(paymentDocumentProvider.getCurrentDocument().getDocumentHash());
                    if(discount != null) {
                        discount.delete();
                    }
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.DISCOUNT_CHANGED));
                    break;
                case ITEM:
                    EventBus.getDefault().postSticky(new DoubleMessageEvent(MessageEventCode.ITEM_DISCOUNT_UPDATE, 0));
                    break;
            }


            onParentHome();
        }
        // Every item, delete included, is still passed on to the base class.
        return super.onMenuItemClick(item);
    }

    @Override
    protected void onArguments(Bundle arguments) {
        // Restores the state the factories wrote, before super.onArguments runs.
        discountMode = (DiscountMode) arguments.getSerializable(ARG_DISCOUNT_MODE);
        if (arguments.containsKey(ARG_ITEM_INITIAL_PRICE)) {
            initialPrice = arguments.getDouble(ARG_ITEM_INITIAL_PRICE);
            currentDiscount = arguments.getDouble(ARG_ITEM_CURRENT_DISCOUNT);
        }
        discountTransaction = arguments.getParcelable(DISCOUNT_TRANSACTION_KEY);
        super.onArguments(arguments);
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        // Without a context nothing is injected and no adapter is attached.
        if (getContext() == null) return;
        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);
        mPager.setAdapter(new SimpleFragmentPagerAdapter(getContext(), getChildFragmentManager()));
        // Linking the tabs to the pager gives them their titles from the adapter's getPageTitle.
        mTabs.setupWithViewPager(mPager);
        // Receipt mode opens the second tab when the passed transaction's count is 1, and item
        // mode opens the first. Any other case keeps the pager's default position.
        if (discountMode == DiscountMode.RECEIPT &&
                discountTransaction != null &&
                discountTransaction.getCount() == 1) {
            mPager.setCurrentItem(1);
        } else if (discountMode == DiscountMode.ITEM) {
            mPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDiscountUpdate(DiscountType currentType) {
        // The event is sticky so a subscriber that registers later still receives it. The opposite
        // tab is then refreshed: an edit on the percent tab updates the amount tab. If that tab
        // has not been built yet there is nothing to refresh.
        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.DISCOUNT_CHANGED));
        DiscountType anotherType = currentType == DiscountType.TYPE_PERCENT ?
                DiscountType.TYPE_AMOUNT :
                DiscountType.TYPE_PERCENT;
        MobileDiscountFragment fragment = fragments.get(anotherType);
        if (fragment != null) {
            fragment.updateViews();
        }
    }

    @Override
    public int getMenuResId() {
        return R.menu.catalog_discount_menu;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    /**
     * ITEM gives the item title; every other mode, RECEIPT included, gives the receipt title.
     */
    protected static int getTitleResId(DiscountMode discountMode) {
        if (discountMode == DiscountMode.ITEM) {
            return R.string.catalog_discount_title_item;
        } else {
            return R.string.catalog_discount_title_receipt;
        }
    }
}
