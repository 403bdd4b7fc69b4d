/*
 * Full-screen activity that hosts the mobile discount pager and opens with a reveal animation from
 * a given screen point. The static show methods put the mode into the intent, plus the price and
 * current discount for an item. onCreate reads these back and shows either the item or the receipt
 * variant of MobileDiscountPagerFragment. Hiding the soft keyboard closes the screen through
 * onBackPressed.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.DiscountMode;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.privevex.common.util.KeyboardObserver;

import org.greenrobot.eventbus.EventBus;

public class MobileDiscountActivity extends BaseAppActivity implements KeyboardObserver.KeyboardListener {

    /**
     * Key for the receipt's transaction read in onCreate. Neither show method puts it, so for
     * their intents getParcelableExtra returns null and null is passed to the pager.
     */
    private static final String DISCOUNT_TRANSACTION_KEY = "DISCOUNT_TRANSACTION_KEY";

    public static final String EXTRA_DISCOUNT_MODE = "EXTRA_DISCOUNT_MODE";
    /**
     * The key string differs from the constant's name, so callers must go through the constant.
     */
    public static final String EXTRA_ITEM_INITIAL_PRICE = "EXTRA_ITEM_FOR_DISCOUNT";
    public static final String EXTRA_ITEM_CURRENT_DISCOUNT = "EXTRA_ITEM_CURRENT_DISCOUNT";

    /**
     * Starts nothing unless the caller is a BaseAppActivity, because startActivityWithReveal is
     * defined there.
     */
    public static void showForReceipt(Activity context, Point screenLocation) {
        Intent intent = new Intent(context, MobileDiscountActivity.class);
        if (context instanceof BaseAppActivity) {
            intent.putExtra(EXTRA_DISCOUNT_MODE, DiscountMode.RECEIPT);
            ((BaseAppActivity) context).startActivityWithReveal(intent, screenLocation);
        }
    }

    public static void showForItem(Activity context, Point screenLocation, double itemInitialPrice, double itemCurrentDiscount) {
        Intent intent = new Intent(context, MobileDiscountActivity.class);
        if (context instanceof BaseAppActivity) {
            intent.putExtra(EXTRA_DISCOUNT_MODE, DiscountMode.ITEM);
            intent.putExtra(EXTRA_ITEM_INITIAL_PRICE, itemInitialPrice);
            intent.putExtra(EXTRA_ITEM_CURRENT_DISCOUNT, itemCurrentDiscount);
            ((BaseAppActivity) context).startActivityWithReveal(intent, screenLocation);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KeyboardObserver keyboard = new KeyboardObserver(getWindow().getDecorView().getRootView());
        keyboard.setKeyboardListener(this);

        // The branch depends on whether the item price extra is present, not on
        // EXTRA_DISCOUNT_MODE. An item price of 0 or less shows no fragment at all.
        if (getIntent().hasExtra(EXTRA_ITEM_INITIAL_PRICE)) {
            double itemPrice = getIntent().getDoubleExtra(EXTRA_ITEM_INITIAL_PRICE, 0);
            double itemCurrentDiscount = getIntent().getDoubleExtra(EXTRA_ITEM_CURRENT_DISCOUNT, 0);
            if (itemPrice > 0) {
                showFragment(MobileDiscountPagerFragment.instanceForItem(itemPrice, itemCurrentDiscount), true, false);
            }
        } else {
            Transaction transaction = getIntent().getParcelableExtra(DISCOUNT_TRANSACTION_KEY);
            showFragment(MobileDiscountPagerFragment.instanceForReceipt(transaction), true, false);
        }
    }

    @Override
    public void onSoftKeyboardShow() {
    }

    /**
     * Closing the soft keyboard is treated as leaving the screen.
     */
    @Override
    public void onSoftKeyboardHide() {
        onBackPressed();
    }

    @Override
    public void unregisterEventBus() {
       EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0, 0 removes the transition animation when the activity is paused.
        overridePendingTransition(0, 0);
    }
}
