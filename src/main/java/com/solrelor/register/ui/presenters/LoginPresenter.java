/*
 * Checks a staff member's password off the main thread and reports the result to the attached
 * view. login shows progress and compares the entered password with the stored BCrypt hash on a
 * new thread. The result is observed on the main thread. A mismatch ends in an error whose message
 * is shown. A match stores the staff id in AccountStorage, saves the access-code flag on the staff
 * record and calls loginSuccess on the view. The view is reached only if it implements LoginView.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.ui.viewimpl.LoginView;
import com.solrelor.register.utils.BCrypt;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter{

    //region public api

    public void login(final Staff staff, final String pass, final boolean isSetupAccessCode){
        showProgress();
        // The source emits no items, only onError or onComplete, so the result is carried by the
        // terminal event.
        Observable.unsafeCreate(new ObservableSource<Boolean>() {
            @Override
            public void subscribe(Observer<? super Boolean> subscriber) {
                // BCrypt hashing is deliberately slow, which is why this check runs on
                // Schedulers.newThread rather than the UI thread.
                boolean isPasswordValid = BCrypt.checkpw(pass, staff.getPassword());
                if(!isPasswordValid){
                    // The localized wrong-password text becomes the message that the error
                    // consumer shows.
                    subscriber.onError(new Throwable(Util.getString(R.string.wrong_password)));
                }else{
                    subscriber.onComplete();
                }
            }
        }).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Boolean>() {
                      // Never called, because the source emits no items.
                      @Override
                      public void accept(Boolean msg) throws Exception {
                      }
                  },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgress();
                        showError(new MessageItem(throwable.getMessage()));
                    }
                },
                new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgress();
                        // The staff id is stored before the record is updated and the view is
                        // notified, so code run from loginSuccess already sees the logged-in
                        // staff.
                        AccountStorage.getInstance().setStaffId(staff.getId());
                        staff.setIsPinCodeChecked(isSetupAccessCode);
                        // Persists the pin-code flag just set from isSetupAccessCode.
                        staff.update();
                        showLoginSuccess(staff,isSetupAccessCode);
                    }
                });
    }
    //endregion

    //region inner api
    protected LoginView getLoginViewImpl(){
        // Returns null when no view is attached or it is another type, so every caller must check
        // for null.
        return baseView!=null && baseView instanceof LoginView
                ? (LoginView) baseView : null;
    }

    protected void showLoginSuccess(Staff staff, boolean isSetupAccessCode){
        if(getLoginViewImpl()!=null)
            getLoginViewImpl().loginSuccess(staff,isSetupAccessCode);
    }
    //endregion inner api
}
