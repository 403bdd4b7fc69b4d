/*
 * Chooses which stored account supplies the email and activation code for a payment type, and
 * wraps them in IboxAccountCredentials. LINK and CRYPTO use their own account only when that
 * account is activated. Every other type, and an unactivated LINK or CRYPTO, falls back to
 * PaymentAccount. For example, CRYPTO with an inactive crypto account returns PaymentAccount's
 * email and code.
 */
package com.solrelor.register.ibox;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.CryptoPaymentAccount;
import com.solrelor.register.components.storages.LinkPaymentAccount;
import com.solrelor.register.components.storages.PaymentAccount;

public class IboxAccountCredentialsHelper {
    public static IboxAccountCredentials getFromPaymentType(PaymentType paymentType) {
        String email;
        String activationCode;
        if (paymentType == PaymentType.LINK && LinkPaymentAccount.isActivated()) {
            email = LinkPaymentAccount.getEmail();
            activationCode = LinkPaymentAccount.getActivationCode();
        } else if (paymentType == PaymentType.CRYPTO && CryptoPaymentAccount.isActivated()) {
            email = CryptoPaymentAccount.getEmail();
            activationCode = CryptoPaymentAccount.getActivationCode();
        } else {
            email = PaymentAccount.getEmail();
            activationCode = PaymentAccount.getActivationCode();
        }

        return new IboxAccountCredentials
            .Builder()
            .email(email)
            .activationCode(activationCode)
            .build();
    }
}
