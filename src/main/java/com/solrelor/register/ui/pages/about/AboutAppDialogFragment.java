/*
 * Full-screen dialog that shows app and device details as the passive AboutView of an
 * AboutAppPresenter. Once its view exists, it creates the presenter, injects it through the
 * application's component and attaches itself. The presenter then pushes values in through the
 * setters and the loading and upload methods. Log-id, upload and licenses taps are forwarded to
 * the presenter. Upload progress is drawn by a morphing CircularProgressButton whose start, done
 * and revert animations the presenter drives. The presenter is detached when the view is
 * destroyed.
 */
package com.solrelor.register.ui.pages.about;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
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
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.pages.about.licenses.SoftwareLicensesDialog;
import com.solrelor.register.ui.presenters.AboutAppPresenter;
import com.solrelor.register.ui.viewimpl.AboutView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class AboutAppDialogFragment extends BaseDialogFragmentWithToolbar implements AboutView {

    /**
     * Created in onViewCreated and detached in onDestroyView; the click handlers below all route
     * through it.
     */
    private AboutAppPresenter presenter;

    /**
     * showLoading and hideLoading always set these two to opposite visibilities, so only one of
     * them is visible at a time.
     */
    @BindView(R.id.ll_about_app_progress) LinearLayout progressLayout;
    @BindView(R.id.sv_about_app_progress) ScrollView contentFrame;

    /**
     * Each row below is filled by its setter through setHint, not setText.
     */
    @BindView(R.id.tlvtv_about_app_company_name) TwoLineVerticalTextView companyNameText;
    @BindView(R.id.tlvtv_about_app_warehouse_id) TwoLineVerticalTextView warehouseIdText;
    @BindView(R.id.tlvtv_about_app_ibox_id) TwoLineVerticalTextView iboxIdText;
    @BindView(R.id.tlvtv_about_app_log_id) TwoLineVerticalTextView logIdText;
    /**
     * Made visible by showUploadLogButton and animated by the upload callbacks.
     */
    @BindView(R.id.about_app_upload_log_button) CircularProgressButton uploadLogButton;
    @BindView(R.id.tlvtv_about_app_company_app_version) TwoLineVerticalTextView appVersionText;
    @BindView(R.id.tlvv_about_app_install_date) TwoLineVerticalTextView installDateText;
    @BindView(R.id.tlvtv_about_app_device_from_warehouse) TwoLineVerticalTextView deviceWarehouseText;
    @BindView(R.id.tlvtv_about_app_device_model) TwoLineVerticalTextView deviceModelText;
    @BindView(R.id.cfb_about_app_licenses) CustomFontButton licensesButton;

    /**
     * Stores the title string resource under the key arg_title_id, which differs from the key
     * AboutAppFragment uses.
     */
    public static AboutAppDialogFragment newInstance() {
        AboutAppDialogFragment fragment = new AboutAppDialogFragment();
        Bundle args = new Bundle();
        args.putInt("arg_title_id", R.string.about_app);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_about_company;
    }

    /**
     * Width and height are both MATCH_PARENT, so the dialog fills its window.
     */
    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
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
     * Returns the black back arrow's drawable resource when AppFlavors.isCyclebit() is true, and
     * the default arrow's otherwise.
     */
    @Override
    public int getHomeUpIconId() {
        return (AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK : HomeIcon.BACK).getIconRes();
    }

    /**
     * Unlike AboutAppFragment, navigation here just closes the dialog; the state-loss variant
     * avoids an exception if instance state was already saved.
     */
    @Override
    public void onNavigationClick() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context the application component cannot be reached, so setup stops and no
        // presenter is created.
        if (getContext() == null) {
            return;
        }
        // Injection runs before attachView, so the presenter's dependencies are in place before it
        // is given this view.
        presenter = new AboutAppPresenter();
        ((AppBase) getContext().getApplicationContext())
                .getAppComponent()
                .inject(presenter);
        // The licenses button gets a lambda listener here rather than an @OnClick binding.
        licensesButton.setOnClickListener(v -> presenter.onLicensesButtonClick());
        presenter.attachView(this);
    }

    @Override
    public void setInstallDate() {
        Context context = getContext();
        // When the fragment is detached, getContext is null and the row is left unchanged.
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
        // Shows the version name that SysTools reads through the context; nothing happens when
        // detached.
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
        // The log id shown is the device's Settings.Secure.ANDROID_ID, read through the context's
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
        // Zero means there is no warehouse id, so the row is hidden; for example, 42 becomes the
        // hint "42", and the row is made visible again in case an earlier call hid it.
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
        // Swaps the scrollable content for the progress layout; hideLoading does the reverse.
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
        // Posts a non-sticky GO_TO_LAUNCHER event, so only subscribers registered at that moment
        // receive it.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
    }

    @Override
    public void showLicenses() {
        // Opens the licenses dialog with a license text from string resources, through the child
        // fragment manager so it is owned by this dialog.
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
        // View.setForeground exists only from API 23, hence the version check; the foreground is
        // cleared before the button starts morphing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uploadLogButton.setForeground(null);
        }
        uploadLogButton.startAnimation();
    }

    @Override
    public void showUploadingComplete() {
        // Decodes the done icon as ARGB_8888 so it keeps its alpha channel, then ends the
        // animation with a transparent fill and that icon.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_done_green, options);
        uploadLogButton.doneLoadingAnimation(Util.getColor(R.color.color_transparent), largeIcon);
    }

    @Override
    public void enableUploadLogButton() {
        // Reverting the animation returns the button from its progress or done state to its normal
        // clickable shape.
        uploadLogButton.revertAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the presenter from calling back into this view once its views are gone.
        presenter.detachView();
    }

    /**
     * Bound through AboutAppDialogFragment_ViewBinding with a debounced listener; the tap is
     * handed to the presenter.
     */
    @OnClick(R.id.tlvtv_about_app_log_id) void onLogIdClick() {
        presenter.onLogIdClick();
    }

    /**
     * Also debounced by the binding, so a quick double tap reaches the presenter's upload handler
     * once.
     */
    @OnClick(R.id.about_app_upload_log_button) void onUploadLogClick() {
        presenter.onUploadLogClick();
    }
}
