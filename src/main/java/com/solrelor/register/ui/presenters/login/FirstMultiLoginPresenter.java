/*
 * Loads the staff list from the server when the view first attaches, replaces the locally stored
 * staff records with it and hands it to the view. It then logs a chosen staff member in by
 * checking the entered password against that member's stored bcrypt hash. A successful check saves
 * the staff id and the PIN-code choice and posts an event on the event bus, which selects the next
 * step. Both chains sit in one disposable container that detachView disposes. The staff field
 * written on success is read afterwards by loginSuccess, so that write must come first.
 */
package com.solrelor.register.ui.presenters.login;

import android.os.Bundle;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.network.requests.account.StaffListRequest;
import com.solrelor.register.network.responses.account.StaffListResponse;
import com.solrelor.register.ui.views.login.MultiLoginWithPasswordView;
import com.solrelor.register.utils.BCrypt;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FirstMultiLoginPresenter extends BasePresenter<MultiLoginWithPasswordView> {

    @Inject
    AccountStorage accountStorage;

    @Inject
    EventBus eventBus;

    /**
     * Holds the staff-list and login subscriptions; once detachView has disposed it, RxJava
     * disposes anything added later straight away, so chains started after detach are cancelled as
     * soon as they are added.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Set only after a password match, inside the login chain, and read by loginSuccess to choose
     * which event to post.
     */
    private Staff staff;
    /**
     * Last list returned by the server, kept here after it is passed to the view.
     */
    private List<Staff> staffsList;

    public void onFirstViewAttach(MultiLoginWithPasswordView view) {
        attachView(view);

        // The map step runs on the io thread chosen by subscribeOn, so the database replacement in
        // handleStaffResponse stays off the main thread; only the subscribe callbacks run on the
        // main thread, and doFinally hides the progress on success, error and disposal alike.
        compositeDisposable.add(new StaffListRequest()
                .getObservable()
                .map(this::handleStaffResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .doFinally(this::hideProgress)
                .subscribe(staffsList -> {
                    this.staffsList = staffsList;
                    // An empty list still goes to the view after the error, so any earlier entries
                    // are replaced by nothing.
                    if (staffsList.isEmpty()) {
                        baseView.showEmptyStaffError();
                    }
                    baseView.updateStaffList(this.staffsList);
                }, e -> {
                    // A failed request leaves the stored staff records untouched, because the
                    // replacement only runs when a response arrives.
                    AppLogger.error(e, getClass().getCanonicalName());
                    showError(new MessageItem(e));
                }));
    }

    @Override
    public void detachView() {
        // Disposing first cancels pending chains before the view reference is released, so their
        // callbacks no longer run against the view.
        compositeDisposable.dispose();
        super.detachView();
    }

    /**
     * Checks run in order: a missing staff member wins over an empty password, and login starts
     * only when both pass; password is expected to be non-null, since its length is read directly.
     */
    public void doContinue(Staff staff, String password, boolean isPinCodeChecked) {
        if (staff == null) {
            baseView.showChooseStaffError();
        } else if (password.length() == 0) {
            baseView.showPasswordError();
        } else {
            login(staff, password, isPinCodeChecked);
        }
    }

    /**
     * Performs no staff or password checks of its own, so callers outside doContinue must pass a
     * non-null staff and password.
     */
    public void login(Staff staff, String password, boolean isPinCodeChecked) {

        // The Observable never emits items, only completion or error, so flatMapCompletable just
        // turns it into a Completable and doOnComplete runs once per successful check, on the io
        // thread.
        compositeDisposable.add(
                Observable.create(emitter -> {
                    // BCrypt.checkpw hashes the plain password with the salt held in the stored
                    // hash and compares the results, which is slow by design; subscribeOn below
                    // keeps it on the io thread.
                    if (!BCrypt.checkpw(password, staff.getPassword())) {
                        emitter.onError(new Throwable(Util.getString(R.string.wrong_password)));
                    } else {
                        emitter.onComplete();
                    }
                })
                        .flatMapCompletable(o -> Completable.complete())
                        .doOnComplete(() -> {
                            // The field must be assigned here, before the success callback runs
                            // loginSuccess, which reads it.
                            this.staff = staff;
                            accountStorage.setStaffId(staff.getId());
                            this.staff.setIsPinCodeChecked(isPinCodeChecked);
                            // Saves the staff record with the new PIN-code flag so the choice
                            // outlasts this screen.
                            this.staff.update();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> showProgress())
                        .subscribe(this::loginSuccess,
                                e -> {
                                    // This chain has no doFinally, so the error path and
                                    // loginSuccess each hide the progress themselves.
                                    hideProgress();
                                    showError(new MessageItem(e));
                                }));
    }

    private void loginSuccess() {
        hideProgress();
        // A staff member who ticked the PIN-code option is sent to access-code setup with
        // key_is_restore_pass false; anyone else gets a plain login-success event.
        if (staff.getIsPinCodeChecked()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_is_restore_pass", false);
            eventBus.post(new MessageEvent(MessageEventCode.SETUP_ACCESS_CODE, bundle));
        } else {
            eventBus.post(new MessageEvent(MessageEventCode.LOGIN_SUCCESS));
        }
    }

    /**
     * Builds the staff list from the response collection, clears every stored staff record and
     * saves the built list, so the store ends up with what the server last returned; it runs on
     * the io thread through map.
     */
    private List<Staff> handleStaffResponse(StaffListResponse staffListResponse) {
        List<Staff> staffs = Staffs.updateStaffList(staffListResponse.getData().getCollection());
        Staffs.deleteAll();
        Staffs.saveList(staffs);
        return staffs;
    }

}
