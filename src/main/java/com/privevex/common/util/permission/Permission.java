package com.privevex.common.util.permission;

/**
 * Methods take an integer code that stands for a set of permissions.
 */
public interface Permission {

	//show a dialog describing the permissions for the code
	void showPermissionDescriptionDialog(int granResult);

	//check if permission is granted
	boolean checkPermissionGranted(int permissionCode);

	//check if all permissions by code are granted
	boolean isPermissionGranted(int permissionCode);

}
