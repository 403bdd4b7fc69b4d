/*
 * Maps an integer permission code to the permission names it covers.
 */
package com.privevex.common.util.permission;

public interface PermissionCodeHelper {

	String[] getPermissionListByCode(int code);
}
