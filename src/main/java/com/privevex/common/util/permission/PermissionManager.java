/*
 * Checks and requests Android runtime permissions grouped under integer codes, which a
 * PermissionCodeHelper turns into lists of permission names. checkPermissionGrantedByCode stores
 * the listener, then returns true if nothing needs asking, or returns false after starting a
 * system request or posting a denial. A request's answer arrives later through
 * onRequestPermissionsResult, which the host must forward here, and reaches the stored listener.
 * Because one listener field is shared, a manager serves one pending request at a time.
 */
package com.privevex.common.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {

	protected final PermissionCodeHelper permissionCodeHelper;
	/**
	 * Replaced by every checkPermissionGrantedByCode call, so a second check made before the first
	 * answer redirects the first result to the newer listener; when null, results are dropped.
	 */
	protected PermissionResultListener mResultListener;

	public PermissionManager(PermissionCodeHelper permissionCodeHelper) {
		this.permissionCodeHelper = permissionCodeHelper;
	}

	public String[] getPermissionListByCode(int code) {
		return permissionCodeHelper.getPermissionListByCode(code);
	}

	public boolean checkPermissionGrantedByCode(Activity activity,
										 PermissionResultListener listener,
										 int code) {
		// Stored before the check because the outcome may be delivered after this method has
		// returned.
		mResultListener = listener;
		return checkPermissionGranted(activity,
				getPermissionListByCode(code),
				code);
	}

	/**
	 * Yields null, after printing the stack trace, when the package manager knows no permission by
	 * that name.
	 */
	public static PermissionInfo getPermissionInfo(Context context, String permission) {
		try {
			return context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the application context, so no activity is needed; a missing permission or any
	 * exception during lookup gives an empty string.
	 */
	public static String getPermissionDescription(String permission) {
		Context context = Util.getApplicationContext();
		try {
			PermissionInfo permissionInfo = getPermissionInfo(context, permission);
			if (permissionInfo == null) {
				return "";
			}
			return permissionInfo.loadDescription(context.getPackageManager()).toString();
		} catch (Exception e) {
			return "";
		}
	}

	public boolean checkPermissionGrantedByCode(Fragment fragment,
										 PermissionResultListener listener,
										 int code) {
		mResultListener = listener;
		return checkPermissionGranted(fragment,
				getPermissionListByCode(code),
				code);
	}

	public boolean isPermissionGranted(Activity activity, int code) {
		String[] permissionList = getPermissionListByCode(code);
		// Below API 23 permissions are granted at install time, so this reports granted; a code
		// the helper maps to null also counts as granted, and an empty array passes the loop with
		// true.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissionList == null) {
			return  true;
		}
		// Stops at the first missing permission: with ["A","B","C"] and B denied, C is never
		// queried.
		boolean granted = true;
		for (String permission : permissionList) {
			if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				break;
			}
		}
		return granted;
	}

	public boolean isPermissionGranted(Fragment fragment, int code) {
		final String[] permissionList = getPermissionListByCode(code);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissionList == null) {
			return  true;
		}
		boolean granted = true;
		for (String permission : permissionList) {
			// Checks against the fragment's host activity as returned by getActivity().
			if (ActivityCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				break;
			}
		}
		return granted;
	}

	public boolean isPermissionGranted(Context context, int code) {
		final String[] permissionList = getPermissionListByCode(code);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissionList == null) {
			return  true;
		}
		boolean granted = true;
		for (String permission : permissionList) {
			if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				break;
			}
		}
		return granted;
	}

	/**
	 * Static, so it is shared by every instance. While true, each check that finds a missing
	 * permission asks the system again and skips the rationale scan that can end in an immediate
	 * denial.
	 */
	public static boolean CHECK_PERMISSION_ALWAYS = true;

	/**
	 * Returns true only when nothing needs asking; false means either a request is pending or a
	 * denial callback has been posted.
	 */
	private boolean checkPermissionGranted(final Activity activity,
										   String[] permissionList,
										   final int codeRequest) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		if (permissionList == null || permissionList.length == 0) {
			return true;
		}
		boolean allGranted = true;
		for (String permission : permissionList) {
			if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				allGranted = false;
				break;
			}
		}
		if (allGranted) {
			return true;
		} else {
			boolean forbidden = false;
			if (!CHECK_PERMISSION_ALWAYS) {
				// Forbidden only when the rationale flag is true for every name; with ["A","B"],
				// where A's flag is true and B's false, the scan clears it and a request is sent.
				boolean allPermanentlyDenied = true;
				for (String permission : permissionList) {
					if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
						allPermanentlyDenied = false;
						break;
					}
				}
				forbidden = allPermanentlyDenied;
			}

			if (forbidden) {
				// Posted rather than called directly, so the listener runs after this method has
				// returned false, as on the request path; new Handler() needs a thread with a
				// Looper.
				new Handler().post(new Runnable() {
					public void run() {
						onPermissionsDenied(codeRequest);
					}
				});
				return false;
			} else {
				// The answer comes back to the activity's onRequestPermissionsResult with
				// codeRequest as the request code.
				ActivityCompat.requestPermissions(activity,
						permissionList, codeRequest);
			}
		}
		return false;
	}

	/**
	 * Same steps as the activity version, but the rationale check and the request go through the
	 * fragment, so the answer reaches the fragment's callback.
	 */
	private boolean checkPermissionGranted(final Fragment fragment,
										   String[] permissionList,
										   final int codeRequest) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		if (permissionList == null || permissionList.length == 0) {
			return true;
		}
		boolean allGranted = true;
		for (String permission : permissionList) {
			if (ActivityCompat.checkSelfPermission(fragment.getActivity(), permission)
					!= PackageManager.PERMISSION_GRANTED) {
				allGranted = false;
				break;
			}
		}
		if (allGranted) {
			return true;
		} else {
			boolean forbidden = false;
			if (!CHECK_PERMISSION_ALWAYS) {
				boolean allPermanentlyDenied = true;
				for (String permission : permissionList) {
					if (!fragment.shouldShowRequestPermissionRationale(permission)) {
						allPermanentlyDenied = false;
						break;
					}
				}
				forbidden = allPermanentlyDenied;
			}

			if (forbidden) {
				new Handler().post(new Runnable() {
					public void run() {
						onPermissionsDenied(codeRequest);
					}
				});
				return false;
			} else {
				fragment.requestPermissions(permissionList, codeRequest);

			}
		}
		return false;
	}


	/**
	 * run after the user grants or denies permissions
	 */
	public void onRequestPermissionsResult(int requestCode,
											  String[] permissions,
											  int[] grantResults) {
		log("onRequestPermissionsResult requestCode = " + requestCode);
		log("onRequestPermissionsResult permissions = " + Arrays.toString(permissions));
		log("onRequestPermissionsResult grantResults = " + Arrays.toString(grantResults));
		List<String> permissionsList = getPermissionsNotGranted(permissions, grantResults);
		// An empty grantResults counts as denied even though the not-granted list is then empty;
		// grantResults [0, -1] puts the second name in the list and also leads to denial.
		if (grantResults.length > 0 && permissionsList.isEmpty()) {
			onPermissionsGranted(requestCode, permissionsList);
		} else {
			onPermissionsDenied(requestCode);
		}
	}

	private List<String> getPermissionsNotGranted(String[] permissions,
												  int[] grantResults) {
		List<String> permissionsList = new ArrayList<>();
		if (grantResults.length <= 0) {
			return permissionsList;
		}
		// Assumes permissions and grantResults are parallel arrays of equal length.
		for (int index = 0; index < permissions.length; index++) {
			String permission = permissions[index];
			if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(permission);
			}
		}
		return permissionsList;
	}

	/**
	 * Subclass hook; the default ignores the list and passes only the request code on.
	 */
	protected void onPermissionsGranted(int requestCode, List<String> permissionsList) {
		if (mResultListener == null) return;
		mResultListener.onPermissionsGranted(requestCode);
	}

	protected void onPermissionsDenied(int requestCode) {
		if (mResultListener == null) return;
		mResultListener.onPermissionsDenied(requestCode);
	}

	/**
	 * Empty hook for the result trace above; subclasses may override it to record it.
	 */
	protected void log(String s) {

	}
	
}
