/*
 * Checks an account id with the server when the network is available, showing progress around the
 * request and then a success or error message. Requests are tracked in a CompositeDisposable that
 * detachView disposes.
 */
package com.solrelor.register.ui.presenters;

import android.accounts.NetworkErrorException;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AuthPresenter extends BasePresenter {
	@Inject
	AccountStorage accountStorage;
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	
	public void auth(final String accountId) {
		// The network check runs on io together with the request. When offline, the chain fails at
		// once with a NetworkErrorException that carries the localized connection error.
		compositeDisposable.add(
				
				Observable.fromCallable(Util::isNetworkAvailable)
						.flatMap(aBoolean -> {
							// Only a true result builds the settings request; its response is
							// ignored and turned into plain completion.
							if (aBoolean)
								return new SettingsRequest(accountStorage).createObservableForCheckAuth(accountId);
							else
								return Observable.error(new NetworkErrorException(Util.getString(R.string.auth_internet_connection_error)));
						})
						.flatMapCompletable(settingsResponse -> Completable.complete())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doFinally(this::hideProgress)
						.doOnSubscribe(disposable -> showProgress())
						.subscribe(
								() -> showSuccess(new MessageItem(R.string.activation_success)),
								e -> {
									// Every failure, the offline case included, is logged and
									// shown as an error message.
									AppLogger.error(e, getClass().getCanonicalName());
									showError(new MessageItem(e));
								}
						));
	}
	
	@Override
	public void detachView() {
		// Disposing rather than clearing means any later auth call on this presenter is cancelled
		// as soon as it is added.
		compositeDisposable.dispose();
		super.detachView();
	}
}
