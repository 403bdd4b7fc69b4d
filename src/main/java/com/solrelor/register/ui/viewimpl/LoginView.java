/*
 * Single callback after login, passing the staff member and whether offline mode is used.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.Staff;
import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Основной интерфейс с функциональностью авторизации
 *
 */

public interface LoginView extends BaseView {
    void loginSuccess(Staff staff, boolean useOfflineMode);
}
