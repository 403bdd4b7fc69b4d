/*
 * Fills the launcher fragment's view fields by looking them up by id in the inflated view, and
 * reads the single-card margin dimension from resources. Missing required views fail during
 * construction, while the two optional views are left null. unbind clears each view field and may
 * be called once per binding.
 */
package com.solrelor.register.ui.pages.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class LauncherFragment_ViewBinding implements Unbinder {
    private LauncherFragment target;

    public LauncherFragment_ViewBinding(LauncherFragment target, View source) {
        this.target = target;

        // Optional lookups return null instead of failing when the id is absent from this layout.
        target.rootScroll = Utils.findOptionalViewAsType(source, R.id.nsv_act_launcher_scroll, "field 'rootScroll'", NestedScrollView.class);
        // Required lookups throw if the id is missing or the view has the wrong type, so a layout
        // lacking these views fails here, not later on use.
        target.containerView = Utils.findRequiredView(source, R.id.fl_act_launcher, "field 'containerView'");
        target.goodsAndCryptoLayout = Utils.findOptionalViewAsType(source, R.id.ll_goods_and_crypto, "field 'goodsAndCryptoLayout'", LinearLayout.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.cftv_act_launcher_username, "field 'nameText'", CustomFontTextView.class);
        target.logoutImage = Utils.findRequiredViewAsType(source, R.id.iv_act_launcher_logout, "field 'logoutImage'", ImageView.class);
        target.versionText = Utils.findRequiredViewAsType(source, R.id.cftv_act_launcher_version, "field 'versionText'", CustomFontTextView.class);
        target.goodsSalesCard = Utils.findRequiredViewAsType(source, R.id.cv_launcher_goods_sales, "field 'goodsSalesCard'", CardView.class);
        target.cryptoSalesCard = Utils.findRequiredViewAsType(source, R.id.cv_launcher_dashboard_crypto_sale, "field 'cryptoSalesCard'", CardView.class);
        target.ordersCard = Utils.findRequiredViewAsType(source, R.id.cv_launcher_orders, "field 'ordersCard'", CardView.class);
        target.aboutApp = Utils.findRequiredView(source, R.id.vi_act_launcher_about_app, "field 'aboutApp'");
        Context context = source.getContext();
        Resources res = context.getResources();

        // getDimension converts the resource to pixels for the current display density, keeping
        // any fraction.
        target.goodsSalesOnlyVerticalMargin = res.getDimension(R.dimen.launcher_goods_sales_only_vertical_margin);
    }

    @Override
    public void unbind() {
        LauncherFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootScroll = null;
        target.containerView = null;
        target.goodsAndCryptoLayout = null;
        target.nameText = null;
        target.logoutImage = null;
        target.versionText = null;
        target.goodsSalesCard = null;
        target.cryptoSalesCard = null;
        target.ordersCard = null;
        // The margin float is a primitive and is left as is; only view references are released.
        target.aboutApp = null;
    }
}
