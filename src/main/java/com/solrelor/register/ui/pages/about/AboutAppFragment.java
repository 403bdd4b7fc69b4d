/*
 * Full-screen page with a toolbar that shows app and device details as the passive AboutView of an
 * AboutAppPresenter. After the view is created, it builds and injects the presenter and attaches
 * itself. The presenter then fills the rows, toggles loading and drives the upload button's start,
 * done and revert animations. Taps on the log id, upload, licenses and toolbar navigation are
 * forwarded to the presenter, and the presenter is detached when the view is destroyed.
 */
package com.solrelor.register.ui.pages.about;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.AppBase;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.about.licenses.SoftwareLicensesDialog;
import com.solrelor.register.ui.presenters.AboutAppPresenter;
import com.solrelor.register.ui.viewimpl.AboutView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class AboutAppFragment extends BaseFragmentWithToolbar implements AboutView {

    /**
     * Exists only between onViewCreated and onDestroyView; every click handler, including
     * navigation, goes through it.
     */
    private AboutAppPresenter presenter;

    /**
     * showLoading and hideLoading always give these two opposite visibilities, so only one shows
     * at a time.
     */
    @BindView(R.id.ll_about_app_progress) LinearLayout progressLayout;
    @BindView(R.id.sv_about_app_progress) ScrollView contentFrame;

    /**
     * Rows are filled through setHint by the matching setter.
     */
    @BindView(R.id.tlvtv_about_app_company_name) TwoLineVerticalTextView companyNameText;
    @BindView(R.id.tlvtv_about_app_warehouse_id) TwoLineVerticalTextView warehouseIdText;
    @BindView(R.id.tlvtv_about_app_ibox_id) TwoLineVerticalTextView iboxIdText;
    @BindView(R.id.tlvtv_about_app_log_id) TwoLineVerticalTextView logIdText;
    /**
     * Shown by showUploadLogButton; its progress, done and reverted states come from the upload
     * callbacks.
     */
    @BindView(R.id.about_app_upload_log_button) CircularProgressButton uploadLogButton;
    @BindView(R.id.tlvtv_about_app_company_app_version) TwoLineVerticalTextView appVersionText;
    @BindView(R.id.tlvv_about_app_install_date) TwoLineVerticalTextView installDateText;
    @BindView(R.id.tlvtv_about_app_device_from_warehouse) TwoLineVerticalTextView deviceWarehouseText;
    @BindView(R.id.tlvtv_about_app_device_model) TwoLineVerticalTextView deviceModelText;
    @BindView(R.id.cfb_about_app_licenses) CustomFontButton licensesButton;

    /**
     * The title string resource goes into the arguments under ARG_TITLE_STRING_ID, which differs
     * from the key used by AboutAppDialogFragment.
     */
    public static AboutAppFragment newInstance() {
        AboutAppFragment fragment = new AboutAppFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.about_app);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_about_company;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.tb_about_company;
    }

    /**
     * Uses the black back arrow when AppFlavors.isCyclebit() is true and the default arrow
     * otherwise, returning its drawable resource.
     */
    @Override
    public int getHomeUpIconId() {
        return (AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK : HomeIcon.BACK).getIconRes();
    }

    /**
     * Navigation is left to the presenter's onMenuClick rather than closing this screen directly.
     */
    @Override
    public void onNavigationClick() {
        presenter.onMenuClick();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context the application component is unreachable, so setup stops and no
        // presenter is created.
        if (getContext() == null) {
            return;
        }
        // Dependencies are injected before attachView, so the presenter is complete before it
        // receives this view.
        presenter = new AboutAppPresenter();
        ((AppBase) getContext().getApplicationContext())
                .getAppComponent()
                .inject(presenter);
        // The licenses button uses a lambda listener instead of an @OnClick binding.
        licensesButton.setOnClickListener(v -> presenter.onLicensesButtonClick());
        presenter.attachView(this);
    }

    @Override
    public void setInstallDate() {
        Context context = getContext();
        // A detached fragment has a null context, and in that case the row is left unchanged.
        if (context == null) {
            return;
        }
        installDateText.setHint(SysTools.getInstallDate(context));
    }

    @Override
    public void setAppVersion() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Shows the version name read by SysTools from the context; nothing happens when detached.
        appVersionText.setHint(SysTools.getVersionName(context));
    }

    @Override
    public void setIboxId(String id) {
        iboxIdText.setHint(id);
    }

    @Override
    public void setLogId() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The log id is the device's Settings.Secure.ANDROID_ID, looked up through the context's
        // content resolver.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        logIdText.setHint(androidId);
    }

    @Override
    public void setCompanyName(String name) {
        companyNameText.setHint(name);
    }

    @Override
    public void setDeviceName(String name) {
        deviceModelText.setHint(name);
    }

    @Override
    public void setStorageId(long id) {
        // Zero means there is no warehouse id, so the row is hidden; for example, 7 sets the hint
        // "7" and makes the row visible again if an earlier zero hid it.
        if (id == 0) {
            warehouseIdText.setVisibility(View.GONE);
        } else {
            warehouseIdText.setHint(String.valueOf(id));
            warehouseIdText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setStorageDeviceName(String deviceName) {
        deviceWarehouseText.setHint(deviceName);
    }

    @Override
    public void showLoading() {
        // The progress layout replaces the scrolling content; hideLoading restores it.
        progressLayout.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        progressLayout.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMenu() {
        // Plain post, not postSticky: only subscribers already registered receive GO_TO_LAUNCHER.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
    }

    @Override
    public void showLicenses() {
        // Shows the licenses dialog with a license text from string resources, owned by this
        // fragment's child fragment manager.
        SoftwareLicensesDialog.newInstance(getString(R.string.retrofit_software_license))
                .show(getChildFragmentManager(), SoftwareLicensesDialog.TAG);
    }

    @Override
    public void showErrorLoadDataMessage() {}

    @Override
    public void showUploadLogButton() {
        uploadLogButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUploadingStarted() {
        // setForeground is available on View only from API 23, hence the check before the morph
        // animation starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uploadLogButton.setForeground(null);
        }
        uploadLogButton.startAnimation();
    }

    @Override
    public void showUploadingComplete() {
        // ARGB_8888 keeps the done icon's transparency, and the finished animation shows it on a
        // transparent fill.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_done_green, options);
        uploadLogButton.doneLoadingAnimation(Util.getColor(R.color.color_transparent), largeIcon);
    }

    @Override
    public void enableUploadLogButton() {
        // Reverting returns the button from its progress or done state to its normal clickable
        // shape.
        uploadLogButton.revertAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After detachView the presenter no longer calls into this view, whose views are gone.
        presenter.detachView();
    }

    /**
     * Wired by AboutAppFragment_ViewBinding through a debounced listener.
     */
    @OnClick(R.id.tlvtv_about_app_log_id) void onLogIdClick() {
        presenter.onLogIdClick();
    }

    /**
     * Debounced by the binding, so one double tap starts the upload flow once.
     */
    @OnClick(R.id.about_app_upload_log_button) void onUploadLogClick() {
        presenter.onUploadLogClick();
    }
}
