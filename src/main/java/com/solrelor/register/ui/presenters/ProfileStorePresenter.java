/*
 * Loads the company, the store list and the selected staff member's store access on first attach,
 * then shows the stores that member may use and runs the first data load for the store they pick.
 * One RxJava chain calls the requests one after another on the io scheduler: it saves the company,
 * replaces the local Stores table and indexes the stores by id in hashMap, then applies the staff
 * access flags to those same objects and saves them again. onSaveClick needs a company saved by
 * that chain, or by an earlier run. Both subscriptions go into one CompositeDisposable, which
 * detachView disposes.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.objects.account.AccessStoreTO;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.objects.account.StoreTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Store;
import com.solrelor.register.dao.Stores;
import com.solrelor.register.network.requests.account.CompanyRequest;
import com.solrelor.register.network.requests.account.OneStaffRequest;
import com.solrelor.register.network.requests.account.StoreListRequest;
import com.solrelor.register.network.requests.account.UpdateDeviceRequest;
import com.solrelor.register.network.responses.account.OneStaffResponse;
import com.solrelor.register.sync.helper.FirstSyncHelper;
import com.solrelor.register.ui.viewimpl.ProfileStoreView;
import com.solrelor.register.utils.list.ListUtil;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public final class ProfileStorePresenter extends BasePresenter<ProfileStoreView>
{
	@Inject
	FirstSyncHelper        firstSyncHelper;
	@Inject
	AccountStorage         accountStorage;
	/**
	 * Holds the stores from the latest store list keyed by id; the store step fills it and the
	 * staff step mutates the same Store objects, so those two steps must run in that order.
	 */
	private HashMap<Long, Store> hashMap;
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();

	public void onFirstViewAttach(ProfileStoreView storeView) {
		attachView(storeView);
		// A new map on each attach keeps stores from an earlier load out of this run.
		hashMap = new HashMap<>();
		Disposable disposable = Observable.fromCallable(Util::isNetworkAvailable)
				.flatMap(integer -> new CompanyRequest().getObservable())
				.map(response -> {
					CompanyTO companyTO = null;
					if(response.getData() != null ){
						companyTO = response.getData().getModel();
						if( companyTO != null){
							// The company is saved only when the response holds one, so a company
							// saved by an earlier run stays in place.
							accountStorage.saveCompany(companyTO);
						}
					}
					return companyTO != null; })
				.flatMap(isCompanySet -> new StoreListRequest().getObservable())
				.map(response -> {
					List<StoreTO> to = response.getData().getCollection();
					Long spdId = response.getSpdId();
					// spdId is saved only when present, leaving any saved value untouched.
					if (spdId != null) {
						accountStorage.saveSpdId(spdId);
					}
					List<Store> collection = StoreTO.convert(to);
					for (Store store : collection) {
						hashMap.put(store.getId(), store);
					}
					// Stores are saved here without access flags, so an error in a later step
					// leaves this plain list in the table.
					Stores.deleteAll();
					Stores.saveList(collection);
					return collection;
				})
				.flatMap(list -> accountStorage.getStaffId() > 0? Observable.just(accountStorage.getStaffId()) : Observable.error(new RuntimeException("Staff is not selected")))
				.flatMap(staffId -> new OneStaffRequest(staffId).getObservable())
				.map(new Function<OneStaffResponse, List<Store>>() {
					@Override public List<Store> apply(OneStaffResponse oneStaffResponse)
					throws Exception
					{
						List<AccessStoreTO> access_list = oneStaffResponse.getStaffTO().getAccess_list();
						if (!access_list.isEmpty()) {
							for (AccessStoreTO access : access_list) {
								long storage_id = access.getStorage_id();
								boolean allow = access.isAllow();
								// Access entries whose storage id is not in the store list are
								// skipped; stores with no entry keep whatever allow value
								// StoreTO.convert gave them.
								Store store = hashMap.get(storage_id);
								if (store != null) {
									store.setAllow(allow);
									hashMap.put(storage_id, store);
								}
							}
						}
						// The table is replaced again with the flagged stores, and the result is
						// read back through Stores.getAllowList rather than taken from hashMap.
						Stores.deleteAll();
						Stores.saveList(
								hashMap.values());

						return Stores.getAllowList();
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable3 -> {
					if (accountStorage.getCompany() != null) {
						showCompanyData(accountStorage.getCompany());
					}
					showProgress();
				})
				.doFinally(this::hideProgress)
				.subscribe(list -> {
					if (accountStorage.getCompany() != null) {
						showCompanyData(accountStorage.getCompany());
					}
					showStoreList(list);
				}, throwable -> {
					AppLogger.error(throwable, getClass().getCanonicalName());
					showError(new MessageItem(throwable));
				});
		compositeDisposable.add(disposable);
	}

	@Override public void detachView()
	{
		// Once disposed, a CompositeDisposable disposes anything added to it afterwards, so a
		// later onSaveClick on this presenter is cancelled at once.
		compositeDisposable.dispose();
		super.detachView();
	}

	/******************************************************************
	 * Public interface
	 ******************************************************************/

	public void onSaveClick(final Store offlineStore)
	{
		// The company must already be saved; without it the first sync error is shown and
		// nothing subscribes.
		CompanyTO company = accountStorage.getCompany();
		if (company == null) {
			if (baseView != null) {
				baseView.showFirstSyncError();
			}
			return;
		}
		// The device update must succeed before the first data load starts, and the load uses the
		// picked store's id.
		Disposable disposable = new UpdateDeviceRequest(company.getId())
				.getObservable()
				.flatMapCompletable(updateDeviceResponse -> firstSyncHelper.firstDataLoad(
						offlineStore.getId()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable1 -> showProgress())
				.doFinally(this::hideProgress)
				.subscribe(() -> {
					// The store id is saved only after the first data load completes, so a failed
					// load leaves the earlier store selection in place.
					accountStorage.setStoreId(offlineStore.getId());
					if (baseView != null) {
						baseView.syncComplete();
					}
				}, throwable -> {
					AppLogger.error(throwable + getClass().getCanonicalName());
					if (baseView != null) {
						baseView.showFirstSyncError();
					}
				});

		compositeDisposable.add(disposable);
	}

	private void showCompanyData(final CompanyTO data) {
		if (baseView != null) {
			baseView.showCompanyData(data);
		}
	}

	/**
	 * A null or empty list shows the empty-list error instead of the list.
	 */
	private void showStoreList(final List<Store> list)
	{
		if (baseView != null) {
			if (ListUtil.isEmpty(list)) {
				baseView.showStoreListEmptyError();
			} else {
				baseView.showStoreList(list);
			}
		}
	}

	/**
	 * Checks the name before the address and returns at the first empty one, so at most one error
	 * reaches the view; both strings must be non-null.
	 */
	private boolean validate(final String companyName, final String companyAddress)
	{
		if (companyName.isEmpty()) {
			if (baseView != null) {
				baseView.companyNameError();
			}

			return false;
		}

		if (companyAddress.isEmpty()) {
			if (baseView != null) {
				baseView.companyAddressError();
			}

			return false;
		}

		return true;
	}
}
