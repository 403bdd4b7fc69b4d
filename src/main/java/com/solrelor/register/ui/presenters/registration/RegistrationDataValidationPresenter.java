/*
 * Validates registration form fields for a view in two styles. Synchronous boolean checks show or
 * hide errors at once. RxJava checks validate on the io scheduler, deliver results on the main
 * thread and are tracked in one CompositeDisposable. Field checks fail by throwing field-specific
 * exceptions, whose messages become the errors shown; the as-you-type checks hide the error for an
 * empty field instead of showing it. checkEmail and checkRegistrationData also call the server's
 * registration-email check and wrap its failures as EmailErrorException. checkRegistrationData
 * chains the username, phone, email, server, password, country and timezone checks while showing
 * progress.
 */
package com.solrelor.register.ui.presenters.registration;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.Country;
import com.solrelor.register.components.objects.registration.RegistrationData;
import com.solrelor.register.network.requests.registration.CheckRegistrationEmailRequest;
import com.solrelor.register.ui.presenters.registration.exceptions.EmailEmptyException;
import com.solrelor.register.ui.presenters.registration.exceptions.EmailErrorException;
import com.solrelor.register.ui.presenters.registration.exceptions.PasswordEmptyException;
import com.solrelor.register.ui.presenters.registration.exceptions.PasswordInvalidException;
import com.solrelor.register.ui.presenters.registration.exceptions.PasswordLengthException;
import com.solrelor.register.ui.presenters.registration.exceptions.PhoneEmptyException;
import com.solrelor.register.ui.presenters.registration.exceptions.PhoneErrorException;
import com.solrelor.register.ui.presenters.registration.exceptions.UsernameErrorException;
import com.solrelor.register.ui.viewimpl.registration.RegistrationDataValidationView;
import com.solrelor.register.utils.ValidationDataUtil;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class RegistrationDataValidationPresenter extends BasePresenter<RegistrationDataValidationView> {
    /**
     * Shared by every async check; it is cleared, never disposed, so later checks can still be
     * added.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds the password rules; the phone, email and username rules live in this class.
     */
    private final ValidationDataUtil validationDataUtil = ValidationDataUtil.INSTANCE;

    public void onFirstViewAttach(RegistrationDataValidationView view) {
        attachView(view);
    }

    @Override
    public void detachView() {
        clear();
        super.detachView();
    }

    /**
     * Uses clear instead of dispose, because a disposed CompositeDisposable would immediately
     * dispose anything added later. Because checkRegistrationData calls this in doFinally,
     * finishing it also cancels any other check still running.
     */
    private void clear() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Returns false for an empty password and shows the error only when isEnabled, so a caller can
     * check silently; when isEnabled it expects a view to be attached.
     */
    public boolean checkPasswordEmpty(String password, boolean isEnabled) {
        try {
            validationDataUtil.checkPasswordEmpty(password);
            return true;
        } catch (PasswordEmptyException ex) {
            if (isEnabled) {
                baseView.showPasswordError(ex.getMessage(), false);
            }
            return false;
        }
    }

    /**
     * On focus loss an empty password clears the error, while length and format failures show it.
     */
    public void checkPasswordOnLostFocus(String password) {
        try {
            validationDataUtil.checkPasswordEmpty(password);
            validationDataUtil.checkPasswordLength(password);
            validationDataUtil.checkPasswordValid(password);

            if (baseView != null) {
                baseView.hidePasswordError();
            }
        } catch (PasswordEmptyException emptyException) {
            if (baseView != null) {
                baseView.hidePasswordError();
            }
        } catch (PasswordLengthException | PasswordInvalidException error) {
            if (baseView != null) {
                baseView.showPasswordError(error.getMessage(), false);
            }
        }
    }

    /**
     * Format is checked before length. A password that passes the format check but is too short
     * shows no error while typing, and the length error appears only on focus loss.
     */
    public void checkPasswordAfterTextChanged(String password) {
        try {
            validationDataUtil.checkPasswordEmpty(password);
            validationDataUtil.checkPasswordValid(password);
            validationDataUtil.checkPasswordLength(password);

            if (baseView != null) {
                baseView.hidePasswordError();
            }
        } catch (PasswordEmptyException emptyException) {
            if (baseView != null) {
                baseView.hidePasswordError();
            }
        } catch (PasswordInvalidException validException) {
            if (baseView != null) {
                baseView.showPasswordError(validException.getMessage(), false);
            }
        } catch (PasswordLengthException lengthException) {
            if (baseView != null) {
                baseView.hidePasswordError();
            }
        }
    }

    public void checkPhoneEmpty(String phone) {
        if (TextUtils.isEmpty(phone)) {
            throw new PhoneEmptyException(Util.getString(R.string.error_phone_is_empty));
        }
    }

    public void checkPhoneValid(String phone, Country country) {
        // Only the length is checked, after a leading plus is dropped. Example for RUSSIA:
        // "+1234567890" becomes 10 characters and fails, while "+12345678901" becomes 11 and
        // passes.
        if (phone.startsWith("+")) {
            phone = phone.substring(1);
        }
        if (country == Country.RUSSIA || country == Country.VIETNAM) {
            if (phone.length() < 11) {
                throw new PhoneErrorException(Util.getString(R.string.error_invalid_phone));
            }
        } else if (phone.length() < 2) {
            throw new PhoneErrorException(Util.getString(R.string.error_invalid_phone));
        }
    }

    public void checkPhone(String phone, Country country) {
        // Both checks throw, which ends the Single, so only the first failing check is reported.
        Disposable disposable = Single.fromCallable(() -> {
                    checkPhoneEmpty(phone);
                    checkPhoneValid(phone, country);
                    return phone;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Single::error)
                .subscribe(s -> {
                    if (baseView != null) {
                        baseView.hidePhoneError();
                    }
                }, ex -> {
                    AppLogger.error("error ex = " + ex);
                    if (baseView == null) return;
                    // An empty phone hides the error instead of showing it, so a cleared field is
                    // not flagged while typing.
                    if (ex instanceof PhoneEmptyException) {
                        baseView.hidePhoneError();
                    } else {
                        baseView.showPhoneError(ex.getMessage(), false);
                    }
                });

        // Unlike checkEmail, this disposable is not removed on completion and stays in the
        // composite until clear().
        compositeDisposable.add(disposable);
    }

    public void checkEmailEmpty(String email) {
        if (TextUtils.isEmpty(email)) {
            throw new EmailEmptyException(Util.getString(R.string.error_email_is_empty));
        }
    }

    public void checkEmailValid(String email) {
        if (!Util.isEmailValid(email)) {
            throw new EmailErrorException(Util.getString(R.string.error_invalid_email));
        }
    }

    public void checkEmail(String email) {
        // The one-element array lets doFinally reach the Disposable that subscribe returns. The
        // null check covers doFinally running before holder[0] is assigned below.
        final Disposable[] holder = new Disposable[1];
        Disposable disposable = Single.fromCallable(() -> {
                    checkEmailEmpty(email);
                    checkEmailValid(email);
                    return email;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Single::error)
                .flatMap(s -> new CheckRegistrationEmailRequest(email).getSingle().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(throwable -> {
                            AppLogger.error("error2 " + throwable.getMessage());
                            return Single.error(new EmailErrorException(throwable.getMessage()));
                        }))
                .doFinally(() -> {
                    if (holder[0] != null) {
                        // delete removes the finished subscription without disposing it, so
                        // repeated email checks do not pile up in the composite.
                        compositeDisposable.delete(holder[0]);
                    }
                })
                .subscribe(s -> {
                    if (baseView != null) {
                        baseView.hideEmailError();
                    }
                }, ex -> {
                    AppLogger.error("error ex = " + ex);
                    if (baseView == null) return;
                    if (ex instanceof EmailEmptyException) {
                        baseView.hideEmailError();
                    } else {
                        baseView.showEmailError(ex.getMessage(), false);
                    }
                });

        holder[0] = disposable;
        compositeDisposable.add(disposable);
    }

    public void checkUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            throw new UsernameErrorException(Util.getString(R.string.registration_error_username_is_empty));
        }
    }

    /**
     * Catches any Exception, so every failure is treated as a username error; on success the error
     * is hidden even when isEnabled is false.
     */
    public boolean checkUsername(String username, boolean isEnabled) {
        try {
            checkUsername(username);
            baseView.hideUserNameError();
            return true;
        } catch (Exception ex) {
            if (isEnabled) {
                baseView.showUsernameError(ex.getMessage(), false);
            }
            return false;
        }
    }

    /**
     * Synchronous counterpart of the async checkEmail without the server call; an empty email
     * fails here and shows its error when isEnabled.
     */
    public boolean checkEmail(String email, boolean isEnabled) {
        try {
            checkEmailEmpty(email);
            checkEmailValid(email);
            baseView.hideEmailError();
            return true;
        } catch (Exception ex) {
            if (isEnabled) {
                baseView.showEmailError(ex.getMessage(), false);
            }
            return false;
        }
    }

    /**
     * Example: a null phone makes TextUtils.isEmpty true, so PhoneEmptyException is thrown, the
     * result is false, and the error is shown only if isEnabled.
     */
    public boolean checkPhone(String phone, Country country, boolean isEnabled) {
        try {
            checkPhoneEmpty(phone);
            checkPhoneValid(phone, country);
            baseView.hidePhoneError();
            return true;
        } catch (Exception ex) {
            if (isEnabled) {
                baseView.showPhoneError(ex.getMessage(), false);
            }
            return false;
        }
    }


    /**
     * Steps run in a fixed order and the first failure ends the chain. The local username, phone
     * and email checks run first, then the server email check, then the password, country and
     * timezone checks.
     */
    public void checkRegistrationData(RegistrationData registrationData) {
        Disposable disposable = Single.fromCallable(() -> {
                    checkUsername(registrationData.getUsername());

                    checkPhoneEmpty(registrationData.getPhone());
                    // Whether the country code is empty is checked only later, in the password
                    // step, so this phone check runs before that rule is applied.
                    checkPhoneValid(registrationData.getPhone(), Country.getByCountryCode2(registrationData.getCountryCode()));

                    checkEmailEmpty(registrationData.getEmail());
                    checkEmailValid(registrationData.getEmail());

                    return registrationData;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(registrationData1 -> new CheckRegistrationEmailRequest(registrationData1.getEmail()).getSingle().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(throwable -> {
                            AppLogger.error("error2 " + throwable);
                            return Single.error(new EmailErrorException(throwable.getMessage()));
                        }))
                .flatMap(baseResponse -> Single.fromCallable(() -> {
                            String password = registrationData.getPassword();
                            validationDataUtil.checkPasswordEmpty(password);
                            validationDataUtil.checkPasswordLength(password);
                            validationDataUtil.checkPasswordValid(password);

                            if (TextUtils.isEmpty(registrationData.getCountryCode())) {
                                throw new IllegalArgumentException(Util.getString(R.string.choose_country));
                            }
                            if (TextUtils.isEmpty(registrationData.getTimezone())) {
                                throw new IllegalArgumentException(Util.getString(R.string.choose_timezone));
                            }

                            return registrationData;
                        }).onErrorResumeNext(throwable -> {
                            AppLogger.error("error3 " + throwable);
                            return Single.error(throwable);
                        })
                )

                .onErrorResumeNext(throwable -> {
                    AppLogger.error("error4 " + throwable);
                    return Single.error(throwable);
                })
                .doOnSubscribe(disposable1 -> showProgress())
                .doOnError(throwable -> hideProgress())
                .doFinally(this::clear)
                .subscribe(registrationData1 -> {
                    if (baseView != null) {
                        baseView.validateDataSuccess(registrationData1);
                    }
                }, throwable -> {
                    AppLogger.error("error5 " + throwable);
                    // Maps exceptions to field errors, with true as the second argument unlike the
                    // field checks above. Phone errors, PasswordInvalidException and the country
                    // or timezone IllegalArgumentException all fall through to the generic
                    // showError.
                    if (throwable instanceof UsernameErrorException) {
                        baseView.showUsernameError(throwable.getMessage(), true);
                    } else if (throwable instanceof EmailErrorException || throwable instanceof EmailEmptyException) {
                        baseView.showEmailError(throwable.getMessage(), true);
                    } else if (throwable instanceof PasswordLengthException || throwable instanceof PasswordEmptyException) {
                        baseView.showPasswordError(throwable.getMessage(), true);
                    } else {
                        showError(new MessageItem(throwable));
                    }
                    hideProgress();
                });

        compositeDisposable.add(disposable);
    }
}
