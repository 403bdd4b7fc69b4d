/*
 * Keeps a user's access-code and secret-question settings in a Storage whose preferences file is
 * named after the package with "_store" appended. createInstance builds the one shared instance
 * and every static accessor goes through it, so createInstance must run first or those calls fail
 * on a null instance. The access code is stored only as a hash and checked by hashing the
 * candidate. States are saved as enum names and read back with valueOf. resetAccessCode wipes the
 * code and question data in one commit.
 */
package com.solrelor.register.components.storages;

import android.content.Context;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppQuestion;
import com.privevex.common.components.Storage;
import com.privevex.common.util.Cryptography;
import com.privevex.common.util.Util;

@Deprecated
public class SecureAccount extends Storage {

    private static final String QUESTION = "question";
    private static final String QUESTION_ID = "question_id";
    private static final String ACCESS_CODE_HASH = "access_code_hash";
    private static final String CODE_STATE = "code_state";
    private static final String SECRET_QUESTION_STATE = "secret_question_state";
    private static final String ANSWER = "answer";
    private static final String STAFF_ID = "staffId";
    private static final String DEVICE_ID = "device_id";
    private static final String PUBLIC_KEY = "publicKey";
    private static final String PRIVATE_KEY = "privateKey";

    private static SecureAccount _instance;

    /**
     * Only the first call creates the instance; later calls leave it in place and ignore their
     * context.
     */
    public static void createInstance(Context context) {
        if (_instance == null) {
            synchronized (SettingProvider.class) {
                if (_instance == null) {
                    _instance = new SecureAccount(context);
                }
            }
        }
    }

    /**
     * Returns null until createInstance has run.
     */
    public static SecureAccount getInstance() {
        return _instance;
    }

    private SecureAccount(Context context) {
        super(context);
    }

    @Override
    public String getSharedPreferencesName(Context context) {
        return context.getPackageName() + "_store";
    }

    public static void setSecretQuestionState(Context context, SecretQuestion secretQuestion) {
        _instance.setStringValue(SECRET_QUESTION_STATE, secretQuestion.name());
    }

    /**
     * Returns null when no state was saved; a stored name that matches no constant makes valueOf
     * throw IllegalArgumentException.
     */
    public static SecretQuestion secretQuestionState(Context context) {
        String sq = _instance.getStringValue(SECRET_QUESTION_STATE, null);
        SecretQuestion secretQuestion = null;
        if (sq != null) {
            secretQuestion = SecretQuestion.valueOf(sq);
        }

        return secretQuestion;
    }

    /**
     * Saves the question's numeric code, its text and the answer, then marks the question as set
     * up.
     */
    public static void setSecretQuestion(Context context, AppQuestion secretQuestion, String answr) {
        _instance.setLongValue(QUESTION_ID, secretQuestion.getCode());
        _instance.setStringValue(QUESTION, secretQuestion.toString());
        _instance.setStringValue(ANSWER, answr);

        setSecretQuestionState(context, SecretQuestion.setup);
    }

    public static void setAccessCodeState(Context context, AccessCode code) {
        _instance.setStringValue(CODE_STATE, code.name());
    }

    public static AccessCode accessCodeState(Context context) {
        String ac = _instance.getStringValue(CODE_STATE, null);
        AccessCode accessCode = null;
        if (ac != null) {
            accessCode = AccessCode.valueOf(ac);
        }

        return accessCode;
    }

    /**
     * True only for a stored setup state; ignore, password and no value all give false.
     */
    public static boolean isAccessCodeSetup(Context context) {
        AccessCode accessCode = accessCodeState(context);
        return accessCode != null && AccessCode.setup.equals(accessCode);
    }

    /**
     * Writes the hash and the setup state only while AccountStorage reports no positive staff id;
     * otherwise the call does nothing.
     */
    public static void setAccessCode(Context context, String accessCodeValue) throws Exception {
        if (AccountStorage.getInstance().getStaffId() <= 0) {
            _instance.setStringValue(CODE_STATE, AccessCode.setup.name());
            _instance.setStringValue(ACCESS_CODE_HASH, Cryptography.getHash(accessCodeValue));
        }
    }

    /**
     * Throws when no hash has been saved yet, so callers can tell that case apart from a wrong
     * code.
     */
    public static boolean checkAccessCode(Context context, String accessCode) throws Exception {
        String ac = _instance.getStringValue(ACCESS_CODE_HASH, null);

        if (ac == null) {
            throw new Exception(Util.getString(R.string.cannot_check_access_code));
        }

        String ach = Cryptography.getHash(accessCode);

        return ac.equals(ach);
    }

    /**
     * Same comparison, but against a hash supplied by the caller instead of the stored one.
     */
    public static boolean checkAccessCode(Context context, String hash, String accessCode) throws Exception {
        if (hash == null) {
            throw new Exception(Util.getString(R.string.cannot_check_access_code));
        }

        String ach = Cryptography.getHash(accessCode);

        return hash.equals(ach);
    }

    public static String getSecretQuestion(Context context) {
        return _instance.getStringValue(QUESTION, "");
    }

    public static String getAnswer(Context context) {
        return _instance.getStringValue(ANSWER, null);
    }

    /**
     * Uses the editor directly so the five removals and the new ignore state are applied together
     * in one synchronous commit.
     */
    public static void resetAccessCode(Context context) {
        _instance.mSharedPreferences.edit()
                .remove(QUESTION)
                .remove(QUESTION_ID)
                .remove(ACCESS_CODE_HASH)
                .remove(CODE_STATE)
                .remove(ANSWER)
                .putString(SECRET_QUESTION_STATE, SecretQuestion.ignore.name())
                .commit();
    }

    /**
     * Stored by name, so renaming a constant makes saved values fail in valueOf.
     */
    public enum AccessCode
    {
        ignore,                                             // глушим вопрос о коде пользователя временно
        setup,                                              //  код пользователя настроен
        password                                            // устанавливаем пароль

    }

    public enum SecretQuestion
    {
        ignore,                                             // глушим вопрос временно
        setup                                               //  вопрос настроен

    }
}
