/*
 * Callback through which an activation dialog reports success or cancellation.
 */
package com.solrelor.register.ui.dialogs.activation;

public interface ActivationListener {

    void success();

    void cancel();
}
