/*
 * Drives the registration screen: on first attach it fetches the country list and asks the install
 * referrer manager for a URL. Later, on calls from the view, it fetches time zones for a chosen
 * country and the currency list, then runs registration. Each request runs on the io scheduler and
 * delivers to the main thread, where the result is sorted or a default is picked and handed to the
 * attached view if one is still present. All subscriptions share one CompositeDisposable, and a
 * finished registration clears it, disposing whatever else it still holds.
 */
package com.solrelor.register.ui.presenters.registration;

import com.solrelor.register.components.CustomTimeZone;
import com.solrelor.register.components.objects.account.KeysData;
import com.solrelor.register.components.objects.registration.GlobalCountryTO;
import com.solrelor.register.components.objects.registration.GlobalCurrencyTO;
import com.solrelor.register.components.objects.registration.RegistrationData;
import com.solrelor.register.components.objects.registration.TimeZoneTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.registration.CheckRegistrationEmailRequest;
import com.solrelor.register.network.requests.registration.GlobalCountryListRequest;
import com.solrelor.register.network.requests.registration.GlobalCurrencyListRequest;
import com.solrelor.register.network.requests.registration.RegistrationRequest;
import com.solrelor.register.network.requests.registration.TimeZoneListRequest;
import com.solrelor.register.ui.viewimpl.registration.RegistrationView;
import com.solrelor.register.utils.GooglePlayInstallReferrerManager;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class RegistrationPresenter extends BasePresenter<RegistrationView> {
    /**
     * Filled by the install referrer callback; null until that callback has run, so
     * getAnalyticsUrl can return null early.
     */
    private String analyticsUrl;
    /**
     * Holds every subscription made here; clear() disposes them all but leaves the container
     * usable for later requests.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The country list request and the referrer lookup start together; neither waits for the
     * other.
     */
    public void onFirstViewAttach(RegistrationView view) {
        attachView(view);
        showCountryLists();
        obtainAnalyticsUrl();
    }

    private void showCountryLists() {
        compositeDisposable.add(new GlobalCountryListRequest().getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Errors are logged and shown here; the empty error consumer in subscribe only
                    // keeps RxJava from treating them as undelivered.
                    AppLogger.error("showCountryLists ex = " + throwable);
                    showError(new MessageItem(throwable));
                })
                .subscribe(response -> {
                    // The view may have detached while the request was in flight, so results are
                    // dropped when it is null.
                    if(baseView != null) {
                        List<GlobalCountryTO> collection = response.getCollection();

                        // Sorted in place by String.compareTo on country names, which is
                        // case-sensitive: "Zambia" sorts before "albania" because uppercase
                        // letters have lower code units.
                        Collections.sort(collection, (o1, o2) -> o1.getCountry_name().compareTo(o2.getCountry_name()));
                        // The value from GlobalCountryTO.russia() is passed as the preselected
                        // entry whatever the list holds.
                        baseView.showCountryList(collection, GlobalCountryTO.russia());
                    }
                }, throwable -> {}));
    }

    /**
     * Called by the view with a country code; the result is sorted by whole-hour offset and a
     * default matching the device zone is preselected.
     */
    public void showTimeZoneList(String countryCode) {
        compositeDisposable.add(new TimeZoneListRequest(countryCode).getSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    AppLogger.error("showTimeZoneList ex = " + throwable);
                    showError(new MessageItem(throwable));
                })
                .flatMap(response -> {
                    List<TimeZoneTO> collection = response.getCollection();
                    // Each zone name from the response is wrapped in a CustomTimeZone.
                    List<CustomTimeZone> customTimeZones = new ArrayList<>();
                    for (TimeZoneTO timeZoneTO: collection) {
                        customTimeZones.add(new CustomTimeZone(timeZoneTO.getZone_name()));
                    }

                    Collections.sort(customTimeZones, (t0, t1) -> {
                        // toHours truncates toward zero, so a raw offset of 19800000 ms (+5:30)
                        // gives 5 and -12600000 ms (-3:30) gives -3; zones inside the same whole
                        // hour compare equal.
                        int offset1 = (int) TimeUnit.MILLISECONDS.toHours(t0.getTimeZone().getRawOffset());
                        int offset2 = (int) TimeUnit.MILLISECONDS.toHours(t1.getTimeZone().getRawOffset());

                        // Zones with equal hours keep their response order, since Collections.sort
                        // is stable; subtraction cannot overflow because hour offsets are small.
                        return offset1 - offset2;
                    });

                    // Wrapping the finished list in Single.just makes this flatMap act like a
                    // plain map.
                    return Single.just(customTimeZones);
                })
                .subscribe(customTimeZones -> {
                    AppLogger.log("customTimeZones = " + customTimeZones);
                    // The device zone is the JVM default, read when the list arrives.
                    TimeZone defaultDevice = TimeZone.getDefault();
                    String defaultDeviceTimeZoneId = defaultDevice.getID();

                    CustomTimeZone defaultTimeZone = null; // default for device
                    CustomTimeZone mayBeDefaultTimeZone = null; // may be default for device

                    // An exact ID match wins; otherwise the last zone in sorted order whose raw
                    // offset equals the device's is used. Example: a device at +3:00 whose ID is
                    // not in the list gets the last +3:00 zone. If neither matches, null is passed
                    // to the view as the default.
                    for (CustomTimeZone customTimeZone : customTimeZones) {
                        if(customTimeZone.getTimeZoneId().equals(defaultDeviceTimeZoneId)) {
                            defaultTimeZone = customTimeZone;
                        }

                        if(customTimeZone.getTimeZone().getRawOffset() == defaultDevice.getRawOffset()) {
                            mayBeDefaultTimeZone = customTimeZone;
                        }
                    }

                    if(defaultTimeZone == null) {
                        defaultTimeZone = mayBeDefaultTimeZone;
                    }

                    if(baseView != null) {
                        baseView.showTimeZoneList(customTimeZones, defaultTimeZone);
                    }
                }, throwable -> {}));
    }

    /**
     * The caller supplies the preselected currency; the list is sorted by currency code with
     * String.compareTo.
     */
    public void showCurrencyList(GlobalCurrencyTO defaultCurrency) {
        compositeDisposable.add(new GlobalCurrencyListRequest().getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    AppLogger.error("showCurrencyList ex = " + throwable);
                    // Only the message text is passed here, while the other requests pass the
                    // throwable itself.
                    showError(new MessageItem(throwable.getMessage()));
                })
                .subscribe(response -> {
                    if(baseView != null) {
                        List<GlobalCurrencyTO> collection = response.getCollection();

                        Collections.sort(collection, (o1, o2) -> o1.getCurrency_code().compareTo(o2.getCurrency_code()));
                        baseView.showCurrencyList(collection, defaultCurrency);
                    }
                }, throwable -> {}));
    }

    /**
     * Disposes every subscription in the container, including list requests still running, while
     * leaving it open for new ones; the isDisposed check only matters if the container itself was
     * disposed.
     */
    private void clear() {
        if(!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Checks the email first and sends the registration request only when that check succeeds; the
     * check's response is not read beyond its success.
     */
    public void registration(RegistrationData registrationData) {
        // Without a view there is nowhere to show progress or the result, so nothing is sent.
        if(baseView == null) return;

        try {
            // The whole RegistrationData is logged through ObjectAnalyzer before anything is sent.
            AppLogger.log("registrationData = " + new ObjectAnalyzer().toString(registrationData));

            // onErrorResumeNext(Single::error) re-emits the same error, so a failed email check
            // ends the chain and reaches the error consumer below.
            compositeDisposable.add(new CheckRegistrationEmailRequest(registrationData.getEmail()).getSingle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Single::error)
                    .flatMap(baseResponse -> new RegistrationRequest(registrationData).getSingle()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()))
                    .doOnSubscribe(disposable -> showProgress())
                    .doOnSuccess(registrationResponse -> {
                        // The device block holds the key pair and the spd id; they are stored, and
                        // the registered-here flag is set, before the view's success callback
                        // runs.
                        KeysData deviceData = registrationResponse.getData().getDevice();
                        AppLogger.log("deviceData = " + deviceData);
                        AccountStorage.getInstance().setPrivateKey(deviceData.getPrivateKey());
                        AccountStorage.getInstance().setPublicKey(deviceData.getPublicKey());
                        AccountStorage.getInstance().setRegisteredHere(true);
                        AccountStorage.getInstance().saveSpdId(deviceData.getSpdId());
                    })
                    .doFinally(() -> {
                        // Runs on success and on error: progress is hidden, then clear() disposes
                        // all subscriptions in the container, this one included.
                        hideProgress();
                        clear();
                    })
                    .subscribe(registrationResponse -> {
                        if(baseView != null) {
                            baseView.registrationSuccess();
                        }
                    }, throwable -> {
                        AppLogger.error("registrationError = " + throwable);
                        showError(new MessageItem(throwable));
                    }));
        } catch (Exception e) {
            // Catches exceptions thrown while the chain is built, for example by logging or
            // reading the email; errors during the requests go to the error consumer instead.
            showError(new MessageItem(e));
        }
    }

    private void obtainAnalyticsUrl() {
        // The callback overwrites the field each time it is invoked and holds a reference to this
        // presenter.
        GooglePlayInstallReferrerManager.getInstallData(analyticsUrl -> RegistrationPresenter.this.analyticsUrl = analyticsUrl);
    }

    public String getAnalyticsUrl() {
        return analyticsUrl;
    }
}
