/*
 * Shows a waiting screen while the Tap2Go app is installed. installTap2Go registers a
 * package-added receiver on the application context and opens the store page; when a matching
 * package arrives, the receiver tells the listener and unregisters itself. A repeat install call
 * or onDestroy unregisters any receiver still held, so at most one stays registered per fragment.
 * The buttons either reopen the download page or send the user home.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.utils.MarketUtil;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class WaitForTap2GoInstallFragment extends BaseFragmentWithToolbar {
    public static WaitForTap2GoInstallFragment newInstance() {
        return new WaitForTap2GoInstallFragment();
    }

    @BindView(R.id.title)
    CustomFontTextView title;

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_payment_process_wait_for_tap_2_go_install;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        // The toolbar id is taken from the rximagepicker library's resources.
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);

        title.setText(R.string.tap2go_installing_fragment_title);
    }

    /**
     * Holds the receiver currently registered, or null; installTap2Go and onDestroy rely on it to
     * unregister.
     */
    private BroadcastReceiver packageInstalledReceiver;

    /**
     * The receiver is registered on the application context. It stays registered until a
     * matching package is added, the install is started again, or this fragment is destroyed.
     */
    public void installTap2Go(final OnTap2GoInstalledListener listener) {
        // Unregistering first keeps a second call from leaving two receivers registered.
        if (packageInstalledReceiver != null) {
            Util.getApplicationContext().unregisterReceiver(packageInstalledReceiver);
        }
        packageInstalledReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // For package broadcasts the data string is a package: URI, so contains
                        // matches the name inside it.
                        String packagename = intent.getDataString();
                        if (packagename != null && packagename.contains("com.tap2go.softpos")) {
                            if (listener != null) {
                                listener.onTap2GoInstalled();
                            }
                            Util.getApplicationContext().unregisterReceiver(this);
                            // Clears the field only if it still points here, because a later
                            // installTap2Go may have replaced it with a newer receiver that must
                            // stay tracked.
                            if (packageInstalledReceiver == this) {
                                packageInstalledReceiver = null;
                            }
                        }
                    }
                };

        IntentFilter intentFilter = new IntentFilter();
        // Package broadcasts carry a package: data URI, so without the data scheme the filter
        // would not match them.
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");

        // Registered before the store page opens so the install broadcast is not missed.
        Util.getApplicationContext().registerReceiver(packageInstalledReceiver, intentFilter);

        MarketUtil.openTap2GoDownloadPage();
    }

    @Override
    public void onDestroy() {
        // Unregisters a pending receiver so it does not outlive the fragment on the application
        // context.
        if (packageInstalledReceiver != null) {
            Util.getApplicationContext().unregisterReceiver(packageInstalledReceiver);
            packageInstalledReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Optional because the layout may lack a cancel button; only a BaseAppActivity host is sent
     * home.
     */
    @Optional
    @OnClick(R.id.button_cancel)
    void onCancelClicked() {
        Activity activity = getActivity();
        if (activity instanceof BaseAppActivity) {
            BaseAppActivity appActivity = (BaseAppActivity) activity;
            if (appActivity == null) return;

            appActivity.onHome();
        }
    }

    @OnClick(R.id.button_open_download_page)
    void onDownloadButtonClick() {
        // Reopens the store page without registering a receiver.
        MarketUtil.openTap2GoDownloadPage();
    }

    /**
     * Called once, when the matching package is installed.
     */
    interface OnTap2GoInstalledListener {
        void onTap2GoInstalled();
    }
}
