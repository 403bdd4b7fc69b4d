/*
 * Connection-outcome callbacks that ConnectWrapper registers on the driver.
 */
package com.solrelor.register.drivers.qunsuo.driver;

public interface OnStateListener
{
    void onSuccessConnect();
    void onFailedConnect();
    void onLostConnect();
}
