/*
 * Callback that receives settings delivered as a single string.
 */
package com.solrelor.register.drivers;

public interface OnSettingsListener
{
    void onSettings(String settings);
}
