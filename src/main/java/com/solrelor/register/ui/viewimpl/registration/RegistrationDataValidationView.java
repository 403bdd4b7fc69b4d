/*
 * View contract for a registration form that checks phone, email, password and username: on
 * success the implementer receives the validated data, otherwise it shows or hides an error for
 * each field.
 */
package com.solrelor.register.ui.viewimpl.registration;

import com.solrelor.register.components.objects.registration.RegistrationData;
import com.privevex.common.ui.viewimpl.BaseView;

public interface RegistrationDataValidationView extends BaseView {

    void validateDataSuccess(RegistrationData registrationData);

    /**
     * needRequestFocus tells the implementer whether to also move input focus to the failing
     * field.
     */
    void showPhoneError(String text, boolean needRequestFocus);

    void showEmailError(String text, boolean needRequestFocus);

    void showPasswordError(String text, boolean needRequestFocus);

    void showUsernameError(String text, boolean needRequestFocus);

    void hideEmailError();

    void hidePasswordError();

    void hidePhoneError();

    void hideUserNameError();
}
