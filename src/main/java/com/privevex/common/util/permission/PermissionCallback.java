/*
 * Callback pair reporting whether a requested permission was granted or denied.
 */
package com.privevex.common.util.permission;

public interface PermissionCallback {

    void permissionGranted();

    void permissionDenied();

}
