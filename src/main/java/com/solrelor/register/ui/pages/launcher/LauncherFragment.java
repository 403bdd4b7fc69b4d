/*
 * Builds the launcher screen: it binds the tile cards and header views, wires their clicks to a
 * LauncherPresenter, and lets that presenter drive which sales cards are visible through the
 * StartLauncherView callbacks. The presenter is created in onViewCreated from the account's admin
 * flag and a flavor-dependent list of screen controls, then detached in onDestroyView. Size
 * changes of the dashboard container and sticky payment-type update events both ask the presenter
 * to refresh the tiles. The exit confirmation dialog is not shown here; it is posted on EventBus
 * as a DialogMessageEvent for a subscriber to show.
 */
package com.solrelor.register.ui.pages.launcher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindDimen;
import butterknife.BindView;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.navigation.MainNavigator;
import com.solrelor.register.ui.adapters.launcher.LaunchDashboardPresenter;
import com.solrelor.register.ui.adapters.launcher.LauncherControl;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.fragments.LauncherDashboardFragment;
import com.solrelor.register.ui.presenters.LauncherPresenter;
import com.solrelor.register.ui.viewimpl.StartLauncherView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.SysTools;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherFragment extends BaseFragment implements StartLauncherView {


    /**
     * Optional: this view and goodsAndCryptoLayout stay null when the inflated layout lacks their
     * ids, so every use below is null-checked.
     */
    @BindView(R.id.nsv_act_launcher_scroll)
    @Nullable
    NestedScrollView rootScroll;

    @BindView(R.id.fl_act_launcher)
    View containerView;

    @BindView(R.id.ll_goods_and_crypto)
    @Nullable
    LinearLayout goodsAndCryptoLayout;

    @BindView(R.id.cftv_act_launcher_username)
    CustomFontTextView nameText;

    @BindView(R.id.iv_act_launcher_logout)
    ImageView logoutImage;

    @BindView(R.id.cftv_act_launcher_version)
    CustomFontTextView versionText;

    @BindView(R.id.cv_launcher_goods_sales)
    CardView goodsSalesCard;

    /**
     * Resolved in pixels, then truncated to int when applied as top and bottom margins in the
     * single-card modes.
     */
    @BindDimen(R.dimen.launcher_goods_sales_only_vertical_margin)
    float goodsSalesOnlyVerticalMargin;

    @BindView(R.id.cv_launcher_dashboard_crypto_sale)
    CardView cryptoSalesCard;

    @BindView(R.id.cv_launcher_orders)
    CardView ordersCard;

    @BindView(R.id.vi_act_launcher_about_app)
    View aboutApp;

    private LauncherPresenter launcherPresenter;
    private MainNavigator navigator;

    /**
     * The navigator is stored only in a field, not in the arguments Bundle, and is passed to the
     * presenter in onViewCreated.
     */
    public static LauncherFragment newInstance(MainNavigator navigator) {
        LauncherFragment launcherFragment = new LauncherFragment();
        launcherFragment.navigator = navigator;
        return launcherFragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_launcher;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners can be set before the presenter exists, because each lambda reads
        // launcherPresenter only when a click happens.
        setListeners();

        boolean isAdminStaff = AccountStorage.getInstance().isAdminStaff();
        launcherPresenter = new LauncherPresenter(createControlsItems(isAdminStaff), navigator);
        launcherPresenter.onFirstAttachView(this);

        // Registered after the presenter is created, because the listener calls it on the first
        // layout pass.
        containerView.addOnLayoutChangeListener(getOnLayoutChangeListener());
    }

    @Override
    public void onDestroyView() {
        // Null when onViewCreated never ran, since the presenter is only assigned there.
        if (launcherPresenter != null) {
            launcherPresenter.detachView();
        }
        super.onDestroyView();
    }

    private View.OnLayoutChangeListener getOnLayoutChangeListener() {
        return (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Fires only on a real size change: with an old width of 1080 (oldRight 1080 minus
            // oldLeft 0) and a new width of 1920, the presenter is told; a pure move with
            // unchanged width and height is ignored.
            if (view.getWidth() != (oldRight - oldLeft) || view.getHeight() != (oldBottom - oldTop)) {
                launcherPresenter.onLayoutChanged(this);
            }
        };
    }

    @Override
    public void showDashboardControls(LaunchDashboardPresenter dashboardPresenter) {
        // Child fragment commits throw IllegalStateException once state is saved; the exception is
        // logged and the old dashboard stays in place.
        try {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_act_launcher, LauncherDashboardFragment.newInstance(dashboardPresenter))
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        } catch (IllegalStateException e) {
            AppLogger.log("ex = " + e);
        }
    }

    @Override
    public void setStaffName(String staffName) {
        nameText.setText(staffName);
    }

    @Override
    public void showOnlyGoodsSales() {
        cryptoSalesCard.setVisibility(View.GONE);
        ordersCard.setVisibility(View.GONE);

        // The margin change and scroll reset apply only in the layout that has the scroll view;
        // the card is shown either way.
        if (rootScroll != null) {
            LinearLayout.LayoutParams paramsGoods = (LinearLayout.LayoutParams) goodsSalesCard.getLayoutParams();
            // Keeps the left margin, copies it to the right side, and sets top and bottom to the
            // single-card spacing.
            paramsGoods.setMargins(paramsGoods.leftMargin, (int) goodsSalesOnlyVerticalMargin, paramsGoods.leftMargin, (int) goodsSalesOnlyVerticalMargin);
            goodsSalesCard.setLayoutParams(paramsGoods);
            rootScroll.scrollTo(0, 0);
        }
        goodsSalesCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOnlyOrders() {
        cryptoSalesCard.setVisibility(View.GONE);
        goodsSalesCard.setVisibility(View.GONE);

        if (rootScroll != null) {
            LinearLayout.LayoutParams paramsOrder = (LinearLayout.LayoutParams) ordersCard.getLayoutParams();

            paramsOrder.setMargins(paramsOrder.leftMargin, (int) goodsSalesOnlyVerticalMargin, paramsOrder.leftMargin, (int) goodsSalesOnlyVerticalMargin);
            ordersCard.setLayoutParams(paramsOrder);
            rootScroll.scrollTo(0, 0);
        }

        // Hides the goods-and-crypto row as a whole, when that row exists, so the orders card
        // stands alone.
        if (goodsAndCryptoLayout != null) {
            goodsAndCryptoLayout.setVisibility(View.GONE);
        }

        ordersCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGoodsAndCryptoSales() {
        ordersCard.setVisibility(View.GONE);

        if (rootScroll != null) {
            // Undoes the vertical spacing that showOnlyGoodsSales may have added, so both cards
            // sit flush in a shared row.
            removeGoodSalesMargins();
        }

        cryptoSalesCard.setVisibility(View.VISIBLE);
        goodsSalesCard.setVisibility(View.VISIBLE);

        scrollToUpIfExist();
    }

    @Override
    public void showAllTypes() {
        if (rootScroll != null) {
            removeGoodSalesMargins();
        }

        cryptoSalesCard.setVisibility(View.VISIBLE);
        goodsSalesCard.setVisibility(View.VISIBLE);
        ordersCard.setVisibility(View.VISIBLE);

        scrollToUpIfExist();
    }

    @Override
    public boolean onBackPressed() {
        // The presenter decides whether to ask for confirmation; the press is always reported as
        // handled.
        launcherPresenter.onExitClick();
        return true;
    }

    @Override
    public void showExitDialog(TwoButtonDialogFragment.AlertDialogClickListener clickListener) {
        TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(R.string.exit, R.string.really_to_leave,
                R.string.no, R.string.yes);
        dialog.setListener(clickListener);
        // A subscriber for DialogMessageEvent is expected to show the dialog and route the button
        // presses to clickListener.
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    @Override
    public void showVersion() {
        final Context context = getContext();
        // getContext is null when the fragment is detached; the version text is then left
        // unchanged.
        if (context == null) return;
        versionText.setText(String.format("%s%s", getString(R.string.common_version), SysTools.getVersionName(context)));
    }

    private List<LauncherControl> createControlsItems(boolean isAdminStaff) {
        // Double-brace initialization: an anonymous ArrayList subclass that can call getString on
        // this fragment. Delivery flavors get five tiles (history, receipts, summary, settings,
        // support); other flavors get five, plus the nomenclature tile for admin staff, six in
        // all. The same history label maps to ORDERS_HISTORY in delivery flavors and to HISTORY
        // otherwise.
        return new ArrayList<LauncherControl>() {{
            if (AppFlavors.isDeliveryGroup()) {
                add(new LauncherControl(R.drawable.ic_launcher_history, getString(R.string.history), MainScreen.ORDERS_HISTORY));
                add(new LauncherControl(R.drawable.ic_laucher_receipt, getString(R.string.receipts), MainScreen.HISTORY));
            } else {
                add(new LauncherControl(R.drawable.ic_launcher_history, getString(R.string.history), MainScreen.HISTORY));
                if (isAdminStaff) {
                    add(new LauncherControl(R.drawable.ic_launcher_products, getString(R.string.common_nomenclature), MainScreen.NOMENCLATURE));
                }
            }
            add(new LauncherControl(R.drawable.ic_launcher_reports, getString(R.string.summary), MainScreen.REPORTS));
            if (!AppFlavors.isDeliveryGroup()) {
                add(new LauncherControl(R.drawable.ic_launcher_clients, getString(R.string.clients), MainScreen.CLIENTS));
            }
            add(new LauncherControl(R.drawable.ic_launcher_settings, getString(R.string.settings), MainScreen.SETTINGS));
            add(new LauncherControl(R.drawable.ic_launcher_support, getString(R.string.support), MainScreen.SUPPORT));
        }};
    }

    private void removeGoodSalesMargins() {
        LinearLayout.LayoutParams paramsGoods = (LinearLayout.LayoutParams) goodsSalesCard.getLayoutParams();
        // Zeroes the top and bottom margins and copies the left margin to the right side.
        paramsGoods.setMargins(paramsGoods.leftMargin, 0, paramsGoods.leftMargin, 0);
        goodsSalesCard.setLayoutParams(paramsGoods);
    }

    private void setListeners() {
        nameText.setOnClickListener(view -> launcherPresenter.onLogoutClick());
        logoutImage.setOnClickListener(view -> launcherPresenter.onLogoutClick());
        nameText.setOnClickListener(view -> launcherPresenter.onLogoutClick());
        goodsSalesCard.setOnClickListener(view -> launcherPresenter.onGoodsSalesClick());
        cryptoSalesCard.setOnClickListener(view -> launcherPresenter.onCryptoSalesClick());
        ordersCard.setOnClickListener(view -> launcherPresenter.onOrdersClick());
        aboutApp.setOnClickListener(view -> launcherPresenter.onAboutAppClick());
    }

    private void scrollToUpIfExist() {
        if (rootScroll != null) {
            rootScroll.scrollTo(0, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart with a sticky subscriber makes EventBus deliver the last sticky
        // MessageEvent immediately, so updates posted while stopped are not lost.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop keeps events from reaching the fragment while it is not started.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        // Events with other codes are ignored and left in place.
        if (event.getMessageCode() == MessageEventCode.UPDATE_PAYMENT_TYPE_LIST) {
            launcherPresenter.showTileControls();
            if (event.isSticky()) {
                // Removing the sticky event stops it from being redelivered on the next onStart
                // registration.
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }
}
