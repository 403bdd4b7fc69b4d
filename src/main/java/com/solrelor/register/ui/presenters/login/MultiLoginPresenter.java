/*
 * Drives the login screen where a staff member is picked and then signs in by password or PIN
 * code, or resets a PIN. On first attach it shows the staff stored locally, then refreshes that
 * store from the server and shows it again. It selects the staff member whose id account storage
 * holds, or else the first in the list. The view reports actions through the listener built by
 * getAuthListener. Each action runs as an Rx chain kept in one container that detachView disposes,
 * and successful logins save the staff id that drives the next default choice.
 */
package com.solrelor.register.ui.presenters.login;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.network.requests.account.StaffListRequest;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.pages.login.CommonLoginView;
import com.solrelor.register.ui.viewimpl.MultiLoginView;
import com.solrelor.register.utils.BCrypt;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Cryptography;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MultiLoginPresenter extends BasePresenter<MultiLoginView> {

    @Inject
    AccountStorage accountStorage;

    /**
     * Owns every subscription made here, including those started from listener callbacks; after
     * detachView disposes it, newly added ones are cancelled at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Only written by updateStaff and sent to the view; login callbacks receive the staff member
     * from the view instead.
     */
    private Staff currentStaff;

    /**
     * One list instance, cleared and refilled from the store by updateStaffList;
     * onSoftKeyboardHide reads its size.
     */
    private final List<Staff> staffList = new ArrayList<>();

    public void onFirstViewAttach(MultiLoginView view) {
        attachView(view);
        // The listener is set before any data loads, so actions from the view reach this
        // presenter's login code from the start.
        view.setAuthListener(getAuthListener());
        // The cached staff is shown first so the screen is usable before the network answers; the
        // refresh below redraws it.
        updateStaffList();
        updateStaff();
        if (this.baseView != null) {
            // Progress is shown here rather than in the empty doOnSubscribe, and doFinally hides
            // it on success, error or disposal.
            this.baseView.showProgress();
        }
        compositeDisposable.add(new StaffListRequest()
                .getObservable()
                .doOnNext(responseObject -> {
                    // Runs on the io thread before observeOn, so the stored staff records are
                    // replaced off the main thread and before the success callback reloads them.
                    List<Staff> staffs = Staffs.updateStaffList(responseObject.getData().getCollection());
                    Staffs.deleteAll();
                    Staffs.saveList(staffs);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                    if (this.baseView != null) {
                        this.baseView.hideProgress();
                    }
                })
                .subscribe(response -> {
                    // updateStaffList runs before updateStaff, so its fallback to the first entry
                    // uses the refreshed list.
                    updateStaffList();
                    updateStaff();
                }, e -> {
                    // The exception and the class name are joined into one logged string.
                    AppLogger.error(e + getClass().getCanonicalName());
                    // A missing host means no network, so a dedicated network error is shown and
                    // the generic message is skipped.
                    if (e instanceof UnknownHostException) {
                        showNetworkError();
                        return;
                    }
                    // errors with code 01001 are not shown to the user
                    if (!e.toString().contains("01001")) {
                        // The check reads e.toString(), which holds the class name and message, so
                        // the code may appear in either.
                        showError(new MessageItem(e));
                    }
                }));
    }

    @Override
    public void detachView() {
        compositeDisposable.dispose();
        super.detachView();
    }

    public void onSoftKeyboardHide() {
        if (baseView != null) {
            // True is passed only when exactly one staff member is stored; with none or several,
            // false is passed.
            baseView.setAllStaffVisibility(staffList.size() == 1);
        }
    }

    private void updateStaffList() {
        staffList.clear();
        staffList.addAll(Staffs.getList());
        if (baseView != null) {
            if (staffList.isEmpty()) {
                baseView.showEmptyStaffError();
            }
            // The second flag is true for zero or one entries, e.g. a list [A] gives true and [A,
            // B] gives false.
            baseView.updateStaffList(staffList, staffList.isEmpty() || staffList.size() == 1);
        }
    }

    private void updateStaff() {
        // Looks up the staff member whose id was saved by the last successful login.
        Staff staff = Staffs.getStaff(accountStorage.getStaffId());
        // A missing saved staff falls back to the first list entry; for example, with no match and
        // a list [A, B] the choice is A, while an empty list passes null on to the view.
        updateStaff(staff == null && !staffList.isEmpty() ? staffList.get(0) : staff);
    }

    /**
     * Public so the view can change the selection; the PIN-reset path also calls it to redraw the
     * reset staff member.
     */
    public void updateStaff(Staff staff) {
        this.currentStaff = staff;
        if (baseView != null) {
            baseView.bindData(this.currentStaff);
            baseView.updateCurrentStaff(this.currentStaff);
        }
    }

    private CommonLoginView.OnLoginListener getAuthListener() {
        return new CommonLoginView.OnLoginListener() {
            @Override
            public void onPassword(CommonLoginView view, Staff staff, String password, boolean isPinCodeChecked) {
                // The bcrypt check runs on a computation thread, the storage writes move to the io
                // thread, and only the progress and result reach the main thread.
                compositeDisposable.add(Completable.create(emitter -> {
                    if (!BCrypt.checkpw(password, staff.getPassword())) {
                        emitter.onError(new Throwable(Util.getString(R.string.wrong_password)));
                    } else {
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.io())
                        .doOnComplete(() -> {
                            // Saved only after a password match, so the next attach selects this
                            // staff member by default.
                            accountStorage.setStaffId(staff.getId());
                            staff.setIsPinCodeChecked(isPinCodeChecked);
                            staff.update();
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            if (baseView != null) {
                                baseView.showProgress();
                            }
                        })
                        .doFinally(() -> {
                            if (baseView != null) {
                                baseView.hideProgress();
                            }
                        })
                        .subscribe(() -> {
                            if (baseView != null) {
                                // The PIN-code choice is passed on so the view can pick its next
                                // step.
                                baseView.loginSuccess(isPinCodeChecked);
                            }
                        }, e -> {
                            AppLogger.error(e + getClass().getCanonicalName());
                            // Progress is hidden by doFinally, so this handler only logs and shows
                            // the error.
                            showError(new MessageItem(e));
                        }));
            }

            @Override
            public void onRecoveryPassword() {
                // Expects an attached view, since baseView is used here without a null check.
                baseView.restorePassword();
            }

            @Override
            public void onPin(CommonLoginView view, Staff staff, String pinCode) {
                // A missing stored hash becomes an error with the cannot-check-access-code text;
                // otherwise the entered PIN is hashed and compared with the stored one, so a
                // mismatch gives false rather than an error.
                compositeDisposable.add(Single.fromCallable(() -> staff.getHash() == null)
                        .flatMap(b -> {
                            if (b) {
                                return Single.error(new Exception(Util.getString(R.string.cannot_check_access_code)));
                            }
                            String hash = Cryptography.getHash(pinCode);
                            // The stored hash is the receiver, which the check above has shown to
                            // be non-null.
                            return Single.just(staff.getHash().equals(hash));
                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.io())
                        .doOnSuccess(b -> {
                            if (b) {
                                // Only a matching PIN saves the staff id, written on the io
                                // thread.
                                accountStorage.setStaffId(staff.getId());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            if (baseView != null) {
                                baseView.showProgress();
                            }
                        })
                        .doFinally(() -> {
                            if (baseView != null) {
                                baseView.hideProgress();
                            }
                        })
                        .filter(b -> baseView != null)
                        .subscribe(b -> {
                            if (b) {
                                baseView.loginSuccess();
                            } else {
                                // A wrong PIN shows the check error and clears the entry so it can
                                // be typed again.
                                baseView.showPinCheckError();
                                if (view != null) {
                                    view.clear();
                                }
                            }
                        }, e -> {
                            // Any error, including a missing stored hash, clears the entry and
                            // shows the generic PIN error; the error's own text is only logged.
                            if (view != null) {
                                view.clear();
                            }
                            AppLogger.error(e + getClass().getCanonicalName());
                            if (baseView != null) {
                                baseView.showPinError();
                            }
                        }));
            }

            @Override
            public void onPinReset(CommonLoginView view, final Staff staffTO) {
                // Nothing changes unless the left button of the confirmation dialog is pressed.
                baseView.showPinReset(new TwoButtonDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                        // The write runs on the io thread; on success the reset staff member is
                        // passed to updateStaff so the view redraws it, and on failure a reset
                        // error is shown and logged.
                        compositeDisposable.add(Completable.fromAction(() -> {
                            // With the hash cleared and the record rewritten, a later PIN attempt
                            // for this staff member takes the missing-hash error path in onPin.
                            staffTO.setHash(null);
                            staffTO.insertOrReplace();
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> {
                                    if (baseView != null) {
                                        baseView.showProgress();
                                    }
                                })
                                .doFinally(() -> {
                                    if (baseView != null) {
                                        baseView.hideProgress();
                                    }
                                })
                                .subscribe(() -> updateStaff(staffTO), e -> {
                                    if (baseView != null) {
                                        baseView.showResetError();
                                    }
                                    AppLogger.error(e + getClass().getCanonicalName());
                                }));
                    }
                });
            }
        };
    }
}
