/*
 * Receives the request code once a request is granted or denied.
 */
package com.privevex.common.util.permission;

public interface PermissionResultListener {
	void onPermissionsGranted(int granResult);
	void onPermissionsDenied(int granResult);
}
