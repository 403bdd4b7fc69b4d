/*
 * Hosts the OFD settings screen, which stacks an OfdSettingsView and an OfdStatusView under one
 * toolbar. MainOfdSettingsPresenter is attached in onViewCreated, gets this fragment's resume,
 * pause and back events, and is detached in onDestroyView. The SettingsOfdView callbacks
 * (updateViews, onInnerViewsResume, onInnerViewPause) fan out to both inner views. Each request
 * raised by the inner views becomes a command from PrinterFabric.getLocalCommandFactory(), which
 * is opened through ActivityNavigator.showPrinting.
 */
package com.solrelor.register.ui.pages.settings.ofd;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.pages.settings.ofd.views.OfdSettingsView;
import com.solrelor.register.ui.pages.settings.ofd.views.OfdStatusView;
import com.solrelor.register.ui.presenters.settings.ofd.MainOfdSettingsPresenter;
import com.solrelor.register.ui.viewimpl.settings.SettingsOfdView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class OfdSettingFragment extends BaseFragment implements SettingsOfdView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    CustomFontTextView toolbarTitleText;
    @BindView(R.id.view_ofd_settings)
    OfdSettingsView ofdSettingsView;
    @BindView(R.id.view_ofd_status)
    OfdStatusView ofdStatusView;

    private SettingsNavigator navigator;
    private MainOfdSettingsPresenter presenter;

    /**
     * The navigator is kept on a field and passed to the presenter when the view is created.
     */
    public static OfdSettingFragment newInstance(SettingsNavigator navigator) {
        OfdSettingFragment fragment = new OfdSettingFragment();
        fragment.navigator = navigator;

        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_setting_ofd;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();

        // A new presenter is made on each view creation and is detached again in onDestroyView, so
        // one presenter serves each view lifetime.
        presenter = new MainOfdSettingsPresenter(navigator);
        presenter.attachView(this);

        // The listeners are installed after the presenter is attached. Until then, a request from
        // OfdSettingsView on a non-integral device finds no listener and does nothing.
        ofdSettingsView.setOnOfdSettingsListener(getOfdSettingsListener());
        ofdStatusView.setOnLoadOfdStatusListener(getOfdStatusListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    /**
     * Returning true marks back as consumed, so the presenter alone decides whether and where to
     * navigate.
     */
    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void updateViews() {
        ofdSettingsView.update();
        ofdStatusView.update();
    }

    @Override
    public void onInnerViewsResume() {
        ofdStatusView.onResume();
        ofdSettingsView.onResume();
    }

    @Override
    public void onInnerViewPause() {
        ofdStatusView.onPause();
        ofdSettingsView.onPause();
    }

    private void initToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon((AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK : HomeIcon.BACK).getIconRes());
        // The toolbar arrow uses the same presenter path as the system back key, so both leave the
        // screen the same way.
        toolbar.setNavigationOnClickListener(v -> presenter.onBackPressed());
        toolbarTitleText.setText(getString(R.string.ofd_settings_title));
    }

    private OfdStatusView.OnLoadOfdStatusListener getOfdStatusListener() {
        return new OfdStatusView.OnLoadOfdStatusListener() {
            @Override
            public void onLoadOfdStatus() {
                // Status loading and data upload are both sent as commands to the printing screen
                // rather than run here.
                ActivityNavigator.showPrinting(
                        getActivity(),
                        PrinterFabric.getLocalCommandFactory().loadOfdStatus()
                );
            }

            @Override
            public void onUploadOfdData() {
                ActivityNavigator.showPrinting(
                        getActivity(),
                        PrinterFabric.getLocalCommandFactory().uploadOfdData()
                );
            }
        };
    }

    private OfdSettingsView.OnOfdSettingsListener getOfdSettingsListener() {
        return new OfdSettingsView.OnOfdSettingsListener() {
            @Override
            public void onLoadOfdSettings() {
                ActivityNavigator.showPrinting(
                        getActivity(),
                        PrinterFabric.getLocalCommandFactory().loadOfdSettings()
                );
            }

            @Override
            public void onChangeOfdSettings(OfdSettings ofdSettings, String checkAddress) {
                // The check address is not part of OfdSettings. It is trimmed and saved to
                // PrinterStorage before the change command is launched, so it is stored even when
                // that command later fails. A null address would throw here.
                PrinterStorage.getInstance().saveOfdCheckAddress(checkAddress.trim());

                ActivityNavigator.showPrinting(
                        getActivity(),
                        PrinterFabric.getLocalCommandFactory().changeOfdSettings(ofdSettings)
                );
            }

            @Override
            public void onDiagnosticClick() {
                // Diagnostics also go through the printing screen. OfdSettingsView shows its
                // trigger button only when PrinterFabric.diagnosticSupport is true.
                ActivityNavigator.showPrinting(
                        getActivity(),
                        PrinterFabric.getLocalCommandFactory().ofdDiagnosticSupport()
                );
            }
        };
    }
}
