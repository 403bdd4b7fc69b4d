/*
 * Loads the store list and the current staff member's access for views that show stores or check
 * the saved store. Observable.concat subscribes to the staff request only after the store request
 * completes, so the local hashMap is filled before the access flags are applied. The store
 * response replaces the Stores table; the staff response updates the flags, saves the stores
 * again, pushes the allowed list and reports whether the saved store id is among the allowed
 * stores. Each callback to the view goes through an instanceof check, since the presenter works
 * with any view type.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.objects.account.AccessStoreTO;
import com.solrelor.register.components.objects.account.StoreTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Store;
import com.solrelor.register.dao.Stores;
import com.solrelor.register.network.requests.account.OneStaffRequest;
import com.solrelor.register.network.requests.account.StoreListRequest;
import com.solrelor.register.network.responses.account.OneStaffResponse;
import com.solrelor.register.network.responses.account.StoresResponse;
import com.solrelor.register.ui.viewimpl.StoreCheckView;
import com.solrelor.register.ui.viewimpl.StoreListView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class StorePresenter extends BasePresenter
{
	public void loadStore() {
		showProgress();
		// A new map for each call; it only links the two responses of this one load.
		final HashMap<Long, Store> hashMap = new HashMap<>();
		Observable.concat(
				new StoreListRequest().getObservable(),
				new OneStaffRequest().getObservable()
		).subscribeOn(Schedulers.io())
		 .observeOn(AndroidSchedulers.mainThread())
		 .subscribe(response -> {
			 // Responses are told apart by type because concat sends both through the same
			 // handler.
			 if (response instanceof StoresResponse) {
				 StoresResponse storesResponse = (StoresResponse) response;
				 List<StoreTO> collection = storesResponse.getData().getCollection();
				 Long spdId = storesResponse.getSpdId();
				 if (spdId != null) {
					 AccountStorage.getInstance().saveSpdId(spdId);
				 }
				 List<Store> stores = StoreTO.convert(collection);
				 for (Store store : stores) {
					 hashMap.put(store.getId(), store);
				 }
				 Stores.deleteAll();
				 Stores.saveList(stores);
			 }
			 if (response instanceof OneStaffResponse) {
				 List<AccessStoreTO> access_list = ((OneStaffResponse)response).getStaffTO().getAccess_list();
				 if (!access_list.isEmpty()) {
					 for (AccessStoreTO access : access_list) {
						 long storage_id = access.getStorage_id();
						 boolean allow = access.isAllow();
						 Store store = hashMap.get(storage_id);
						 if (store != null) {
							 store.setAllow(allow);
							 hashMap.put(storage_id, store);
						 }
					 }
				 }
				 // If the store response carried no stores, the map is empty and this leaves the
				 // table empty.
				 Stores.deleteAll();
				 Stores.saveList(hashMap.values());
				 updateStoreList(Stores.getAllowList());
				 hideProgress();
				 // A saved store id that Stores.getAllowStore does not return, for example one the
				 // staff member may not use, leads to storeNotExists.
				 if (Stores.getAllowStore(AccountStorage.getInstance()
														.getStoreId()) == null) {
					 storageNotExists();
				 } else {
					 storageExists();
				 }
				 showSuccess(null);
			 }
		 }, throwable -> {
			 // An error from either request ends the load; if the store request fails, the staff
			 // request is never made.
			 hideProgress();
			 showError(new MessageItem(throwable));
		 });
	}

	private void storageNotExists()
	{
		if (baseView != null && baseView instanceof StoreCheckView) {
			((StoreCheckView) baseView).storeNotExists();
		}
	}

	private void storageExists()
	{
		if (baseView != null && baseView instanceof StoreCheckView) {
			((StoreCheckView) baseView).storeExists();
		}
	}

	private void updateStoreList(final List<Store> storeList)
	{
		if (baseView != null && baseView instanceof StoreListView) {
			((StoreListView) baseView).updateStoreList(storeList);
		}
	}
}
