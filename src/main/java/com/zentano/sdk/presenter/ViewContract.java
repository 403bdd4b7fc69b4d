/*
 * The one call every view answers: turning a loading state on or off.
 */
package com.zentano.sdk.presenter;

public interface ViewContract {
    void setLoading(boolean isLoading);
}
