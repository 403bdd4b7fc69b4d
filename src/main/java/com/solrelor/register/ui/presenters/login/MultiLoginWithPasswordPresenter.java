/*
 * Drives a staff login screen. When the view first attaches, it loads the staff list from the
 * network, merges it into the local Staff records and hands it to the view, while a first data
 * load for the current store runs in parallel. Login checks the entered password against the
 * stored bcrypt hash off the main thread, records the staff id and the access-code choice, and
 * then navigates by posting EventBus events. The authCompleted flag and the staff field let
 * whichever of login and first load finishes last trigger navigation, and detachView cancels all
 * of this work.
 */
package com.solrelor.register.ui.presenters.login;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.FragmentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.account.StaffTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.network.requests.account.StaffListRequest;
import com.solrelor.register.network.responses.account.StaffsResponse;
import com.solrelor.register.sync.helper.FirstSyncHelper;
import com.solrelor.register.ui.pages.login.SetupAccessCodeFragment;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MultiLoginWithPasswordPresenter extends BasePresenter<MultiLoginWithPasswordView> {

    @Inject
    AccountStorage accountStorage;

    @Inject
    FirstSyncHelper firstSyncHelper;

    @Inject
    EventBus eventBus;

    /**
     * The last list delivered to the view, replaced whole on each successful staff request.
     */
    private List<Staff> staffsList;
    /**
     * The staff who passed the password check, set in login before loginSuccess reads its
     * access-code flag.
     */
    private Staff staff;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set when the password check succeeds while first load is still running, so that the
     * first-load completion handler finishes the login instead.
     */
    private final AtomicBoolean authCompleted = new AtomicBoolean();

    public void onFirstViewAttach(MultiLoginWithPasswordView view) {
        attachView(view);

        // The fetch runs on an io thread, including handleStaffResponse and its database writes,
        // while results and progress changes are delivered on the main thread.
        compositeDisposable.add(
                new StaffListRequest().getObservable()
                        .map(this::handleStaffResponse)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> showProgress())
                        .subscribe(updatedStaffList -> {
                            staffsList = updatedStaffList;
                            // An empty list still reaches updateStaffList below, so the view gets
                            // the error together with an empty list.
                            if (staffsList.isEmpty()) {
                                baseView.showEmptyStaffError();
                            }
                            hideProgress();
                            baseView.updateStaffList(staffsList);
                        }, throwable -> {
                            hideProgress();
                            AppLogger.error(throwable, getClass().getCanonicalName());

                            showError(new MessageItem(throwable.getMessage()));
                        })
        );

        // Runs at the same time as the staff request, and its completion only navigates if a login
        // has already succeeded: a password accepted at 2 s while loading ends at 5 s leads to
        // loginSuccess at 5 s.
        compositeDisposable.add(
                firstSyncHelper.firstDataLoad(accountStorage.getStoreId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                                    if (authCompleted.get()) {
                                        loginSuccess();
                                    }
                                },
                                throwable -> {
                                    AppLogger.error(throwable + getClass().getCanonicalName());
                                    if (baseView != null) {
                                        baseView.showFirstSyncError();
                                    }
                                }
                        )
        );
    }

    @Override
    public void detachView() {
        // Cancels the staff request, the first load and any password check in flight so their
        // callbacks stop; a disposed CompositeDisposable also disposes anything added later, so
        // login calls made after this do not run.
        compositeDisposable.dispose();
        super.detachView();
    }

    public void doContinue(Staff selectedStaff, String password, boolean setupAccessCode) {
        // The checks run in order, so with no staff chosen and an empty password only the staff
        // error is shown.
        if (selectedStaff == null) {
            baseView.showChooseStaffError();
        } else if (password.length() == 0) {
            baseView.showPasswordError();
        } else {
            login(selectedStaff, password, setupAccessCode);
        }
    }

    /**
     * Performs no input checks of its own; doContinue does those before calling it.
     */
    public void login(Staff staff, String pass, boolean isSetupAccessCode) {
        compositeDisposable.add(
                Observable.create(subscriber -> {
                    if (!BCrypt.checkpw(pass, staff.getPassword())) {
                        subscriber.onError(new Throwable(Util.getString(R.string.wrong_password)));
                    } else {
                        subscriber.onComplete();
                    }
                })
                        .flatMapCompletable(ignore -> Completable.complete())
                        .doOnComplete(() -> {
                            // Runs on the io thread before observeOn switches, and only after a
                            // successful check, so the staff id is stored and the Staff row is
                            // updated off the main thread.
                            this.staff = staff;
                            accountStorage.setStaffId(staff.getId());
                            // This flag, taken from isSetupAccessCode, decides in loginSuccess
                            // whether the access code setup screen follows.
                            this.staff.setIsPinCodeChecked(isSetupAccessCode);
                            this.staff.update();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> showProgress())
                        .subscribe(() -> {
                                    // Progress stays visible while waiting for first load, and
                                    // loginSuccess hides it later.
                                    if (firstSyncHelper.isDataLoading()) {
                                        authCompleted.set(true);
                                    } else {
                                        loginSuccess();
                                    }
                                }, throwable -> {
                                    hideProgress();
                                    showError(new MessageItem(throwable.getMessage()));
                                }
                        )
        );
    }

    /**
     * Reached from login or from the first-load completion, whichever comes last, and always with
     * staff already set, because authCompleted is only set after that.
     */
    private void loginSuccess() {
        hideProgress();

        if (staff.getIsPinCodeChecked()) {
            // The back stack clear is posted before the access code fragment, so the new screen is
            // requested after the clear.
            eventBus.post(new MessageEvent(MessageEventCode.CLEAR_BACK_STACK));
            eventBus.post(new FragmentMessageEvent(SetupAccessCodeFragment.createInstance()));
        } else {
            eventBus.post(new MessageEvent(MessageEventCode.GO_TO_MAIN_SCREEN));
        }
    }

    /**
     * Runs on the io thread inside the staff request's map and builds a Staff list in response
     * order, reusing stored records by id: for three staff of which two exist locally, it returns
     * the two records with refreshed fields plus one new Staff.
     */
    private List<Staff> handleStaffResponse(StaffsResponse staffsResponse) {
        List<StaffTO> staffTOList = staffsResponse.getData().getCollection();
        List<Staff> newStaffList = new ArrayList<>(staffTOList.size());

        // An empty response skips the delete and save below and returns an empty list.
        if (!staffTOList.isEmpty()) {
            for (StaffTO staff : staffTOList) {
                Staff staffInDatabase = Staffs.getStaff(staff.getId());

                if (staffInDatabase != null) {
                    // обновляем данные пользователя в базе
                    staffInDatabase.setLogin(staff.getLogin());
                    staffInDatabase.setPassword(staff.getPassword());
                    staffInDatabase.setUsername(staff.getUsername());
                    staffInDatabase.setPersonal_id(staff.getPersonal_id());
                    // The modified record reaches storage only through the save below, not through
                    // its own update call.
                    newStaffList.add(staffInDatabase);
                } else {
                    // New staff get an empty hash, a random app color and isPinCodeChecked set to
                    // true.
                    newStaffList.add(
                            new Staff.Builder()
                                    .id(staff.getId())
                                    .login(staff.getLogin())
                                    .username(staff.getUsername())
                                    .password(staff.getPassword())
                                    .personal_id(staff.getPersonal_id())
                                    .hash("")
                                    .color_id(Long.valueOf(AppColor.getRandom().getCode()))
                                    .isPinCodeChecked(true)
                                    .build()
                    );
                }
            }

            // Stored staff are replaced by the merged list, so ids missing from the response are
            // not kept.
            Staffs.deleteAll();
            Staffs.saveList(newStaffList);
        }

        return newStaffList;
    }

}
