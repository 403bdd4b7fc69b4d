/*
 * Drives the About screen. On attach it loads organization and device info, caches both and shows
 * them, and falls back to values saved in AccountStorage when loading fails. Copying the device id
 * five times reveals a log upload button, which uploads a zipped local data snapshot. Each view
 * call checks baseView first, since callbacks can run while no view is attached. Running work is
 * tracked in one CompositeDisposable that detachView clears.
 */
package com.solrelor.register.ui.presenters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

import com.solrelor.register.R;
import com.solrelor.register.components.objects.account.OrganizationInfo;
import com.solrelor.register.components.objects.other.DeviceInfo;
import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.dao.LogEntries;
import com.solrelor.register.ui.viewimpl.AboutView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;

public final class AboutAppPresenter extends BasePresenter<AboutView> {
	private static final String MEDIA_TYPE_APPLICATION_ZIP = "application/zip";
	/**
	 * Exact match: only the fifth click shows the button, and later clicks do not show it again.
	 */
	private static final int CLICKS_TO_SHOW_UPLOAD_LOG_BUTTON = 5;
	/**
	 * Cleared in detachView, which disposes running loads and uploads. Loads or uploads started
	 * after a later attach still run.
	 */
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();

	@Inject
	IRepository repository;

	@Inject
	AccountStorage accountStorage;

	/**
	 * Kept after a successful load so that a later attach binds at once without a request; the
	 * cache is used only when both this and deviceInfo are set.
	 */
	private OrganizationInfo organizationInfo;
	private DeviceInfo deviceInfo;

	/**
	 * Never reset, so the count carries over across detach and reattach for as long as the
	 * presenter lives.
	 */
	private int logIdClickCount = 0;



	@Override
	public void attachView(AboutView baseView) {
		super.attachView(baseView);
		loadData();
	}

	@Override
	public void detachView() {
		super.detachView();
		// Clearing rather than disposing keeps the container usable for loads started on later
		// attaches.
		compositeDisposable.clear();
	}

	public void onLicensesButtonClick() {
		if (baseView != null) {
			baseView.showLicenses();
		}
	}

	public void onMenuClick() {
		if(baseView != null){
			baseView.showMenu();
		}
	}

	private void loadData() {
		// Both cached values being present means an earlier load fully succeeded.
		if (organizationInfo != null && deviceInfo != null) {
			bindData();
		} else {
			// The organization request runs on io, and its result is saved before its spdId is
			// used to fetch device info. observeOn then moves the device info save, the loading
			// indicator and the result handling to the main thread. If the device lookup fails
			// after the organization succeeds, only organizationInfo is cached, so the next attach
			// loads both again.
			compositeDisposable.add(
					repository.getOrganizationInfo()
							.subscribeOn(Schedulers.io())
							.doOnSuccess(this::saveOrganizationInfo)
							.flatMap(info -> repository.getDeviceInfoBySpdId(info.getSpdId()))
							.observeOn(AndroidSchedulers.mainThread())
							.doOnSubscribe(disposable -> showLoading())
							.doOnSuccess(this::saveDeviceInfo)
							.doFinally(this::hideLoading)
							.subscribe(
									deviceInfo1 -> bindData(),
									throwable -> {
										// On failure the screen still shows the device defaults
										// and the names last saved in AccountStorage.
										if (baseView != null) {
											bindDefaultData(baseView);
											bindLoadedData(baseView,
													accountStorage.getOrganizationName(),
													accountStorage.getAccountId(),
													accountStorage.getStorageDeviceName());

											AppLogger.error(throwable, getClass().toString());
											// The error message appears only while the network is
											// available; offline failures just show the stored
											// values.
											if (Util.isNetworkAvailable()) {
												baseView.showErrorLoadDataMessage();
											}
										}
									}));
		}
	}

	private void showLoading() {
		if (baseView != null) {
			baseView.showLoading();
		}
	}

	private void hideLoading() {
		if (baseView != null) {
			baseView.hideLoading();
		}
	}

	private void bindDefaultData(AboutView baseView) {
		int iboxId = IboxAccountStorage.getInstance().getIboxId();
		// An iboxId of zero or below counts as absent and is left off the screen.
		if (iboxId > 0) {
			baseView.setIboxId(String.valueOf(iboxId));
		}
		baseView.setInstallDate();
		baseView.setAppVersion();
		baseView.setLogId();
		baseView.setDeviceName(SysTools.getDeviceName());
	}

	private void bindLoadedData(AboutView baseView, String organizationName, long accountId, String deviceName) {
		// Empty names are skipped, so the view keeps whatever it already showed for them.
		if (!organizationName.isEmpty()) {
			baseView.setCompanyName(organizationName);
		}
		// An accountId of 0 is still shown; only negative ids are skipped.
		if (accountId >= 0) {
			baseView.setStorageId(accountId);
		}
		if (!deviceName.isEmpty()) {
			baseView.setStorageDeviceName(deviceName);
		}
	}

	/**
	 * Saving the device fields to AccountStorage gives later failed loads something to fall back
	 * on.
	 */
	private void saveDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
		accountStorage.setStoreId(deviceInfo.getStorageId());
		accountStorage.setStorageDeviceName(deviceInfo.getDeviceName());
		accountStorage.setDeviceStorageId(deviceInfo.getDeviceId());
	}

	private void saveOrganizationInfo(OrganizationInfo organizationInfo) {
		this.organizationInfo = organizationInfo;
		accountStorage.setOrganizationName(organizationInfo.getCompanyNameOfficial());
	}

	public void onLogIdClick() {


		// Copies ANDROID_ID under the device id label. If no clipboard service is returned, the
		// copy is skipped but the click still counts.
		ClipboardManager clipboardManager =
				(ClipboardManager) Util.getApplicationContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboardManager != null) {
			ClipData clip = ClipData
					.newPlainText(
							Util.getString(R.string.clipboard_label_device_id),
							Settings.Secure.getString(
									Util.getApplicationContext()
											.getContentResolver(),
									Settings.Secure.ANDROID_ID));

			clipboardManager.setPrimaryClip(clip);
			Util.showToast(Util.getString(R.string.toast_device_id_copied));
		}
		logIdClickCount++;
		// Example: clicks 1 to 4 only copy the id, click 5 also shows the upload button, and click
		// 6 onward only copy again.
		if (logIdClickCount == CLICKS_TO_SHOW_UPLOAD_LOG_BUTTON) {
			showUploadLogButton();
		}
	}

	private void showUploadLogButton() {
		if (baseView != null) {
			baseView.showUploadLogButton();
		}
	}

	private void showUploadingStarted() {
		if (baseView != null) {
			baseView.showUploadingStarted();
		}
	}

	private void enableUploadLogButton() {
		if (baseView != null) {
			baseView.enableUploadLogButton();
		}
	}

	private void showUploadingComplete() {
		if (baseView != null) {
			baseView.showUploadingComplete();
		}
	}

	private void bindData() {
		if (baseView != null) {
			bindDefaultData(baseView);
			// Reads the cached objects directly, so it must run only after both have been set.
			bindLoadedData(baseView, organizationInfo.getCompanyNameOfficial(),
					AccountStorage.getInstance().getAccountId(),
					deviceInfo.getDeviceName());
		}
	}


	public void onUploadLogClick() {
		// Critical logs are sent first, apart from the snapshot upload below.
		LogEntries.Companion.uploadCriticalLogs();
		// The snapshot is built on io and its zip is uploaded on io; cleanup runs when the upload
		// ends, whether it succeeds, fails or is disposed. Success shows the completion state and
		// a toast, and an error from either step goes to onUploadError.
		compositeDisposable.add(
				repository.createLocalDataSnapshot()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnSubscribe(disposable -> showUploadingStarted())
						.flatMap(
								snapshotProvider -> {
									File zip = snapshotProvider.getZip();
									return repository
											.uploadCustomFile(
													zip.getName(),
													zip,
													MediaType.parse(MEDIA_TYPE_APPLICATION_ZIP))
											.subscribeOn(Schedulers.io())
											.observeOn(AndroidSchedulers.mainThread())
											.doFinally(snapshotProvider::cleanup);
								})
						.subscribe(
								o -> {
									showUploadingComplete();
									Util.showToast(Util.getString(R.string.about_company_upload_database_successful_message));
								},
								this::onUploadError));
	}

	private void onUploadError(Throwable throwable) {
		AppLogger.error("onUploadError throwable = " + throwable);
		Util.showToast(throwable.getMessage());
		// Turns the button back on so the user can try the upload again.
		enableUploadLogButton();
	}
}
