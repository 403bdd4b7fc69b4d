/*
 * Keeps a cached staff list read from the local Staffs table and the staff member currently
 * chosen. loadStaffList fetches staff from the server, replaces the table on the io scheduler,
 * then calls updateStaffList on the main thread. That method reloads the cache, picks the current
 * staff member and tells the view.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.network.requests.account.StaffListRequest;
import com.solrelor.register.ui.viewimpl.StaffListView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StaffListPresenter extends BasePresenter<StaffListView>
{
	private       List<Staff> staffList;
	private       Staff       currentStaff;
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();

	/******************************************************************
	 * Getters/Setters
	 ******************************************************************/

	public boolean isEmptyList()
	{
		// Null until updateStaffList has run at least once.
		return staffList == null || staffList.isEmpty();
	}

	public boolean isOneStaff()
	{
		return staffList != null && staffList.size() == 1;
	}

	public Staff getCurrentStaff()
	{
		return currentStaff;
	}

	public void setCurrentStaff(final Staff value)
	{
		currentStaff = value;
	}

	/******************************************************************
	 * Public interface
	 ******************************************************************/

	public void updateStaffList()
	{
		final Staff oldStaff = currentStaff;
		final long staffId = AccountStorage.getInstance().getStaffId();
		staffList = Staffs.getList();

		if (staffList.isEmpty()) {
			// The toast shows even when no view is attached.
			Util.showToast("Staff list is empty");
		}

		// Without a view the cached list is refreshed but currentStaff keeps its old value.
		if(baseView == null){
			return;
		}
		baseView.updateStaffList(staffList);

		// Prefers the staff id saved in AccountStorage and falls back to the first list entry, so
		// a saved id missing from the list selects entry 0.
		currentStaff = Staffs.getStaff(staffId);

		if (currentStaff == null && !staffList.isEmpty()) {
			currentStaff = staffList.get(0);
		}

		// The view hears of the current staff member only when it differs by equals from the one
		// held before this call.
		if (currentStaff != null && !currentStaff.equals(oldStaff)) {
			baseView.updateCurrentStaff(currentStaff);
		}
	}

	public void loadStaffList()
	{
		Disposable disposable = new StaffListRequest().getObservable()
				.doOnNext(response -> {
					List<Staff> list = Staffs.updateStaffList(
							response.getData().getCollection());
					// Staffs.updateStaffList runs before deleteAll, so the table is replaced only
					// after the new list is built.
					Staffs.deleteAll();
					Staffs.saveList(list);
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable1 -> showProgress())
				.subscribe(response -> {
					// Progress is hidden in each handler, since the chain has no doFinally.
					hideProgress();
					updateStaffList();
				}, throwable -> {
					hideProgress();
					showError(new MessageItem(throwable));
				});
		compositeDisposable.add(disposable);
	}

    @Override public void detachView()
    {
	    compositeDisposable.dispose();
	    super.detachView();
    }
}
