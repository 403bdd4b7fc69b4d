/*
 * Maps app-defined request codes to the Android runtime permissions each feature needs, and builds
 * a dialog explaining them. getPermissionListByCode is the PermissionCodeHelper hook that the
 * shared permission library calls with a code. showDescriptionDialog reuses the same mapping and
 * adds one description line per permission. It hands the dialog to the UI by posting a sticky
 * event on the default EventBus rather than showing it directly. One shared instance is created at
 * class load, and callers reach it through getInstance.
 */
package com.solrelor.register.utils.permission;

import android.Manifest;
import android.os.Build;

import com.solrelor.register.R;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.ui.dialogs.PermissionDialog;
import com.privevex.common.util.Util;
import com.privevex.common.util.permission.PermissionCodeHelper;
import com.privevex.common.util.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppPermissionHelper implements PermissionCodeHelper {

    public static final int REQUEST_CODE_ALL = 500;

    /**
     * Codes 501 to 504 each stand for a single permission group.
     */
    public static final int REQUEST_CODE_ACCESS_LOCATION = 501;
    public static final int REQUEST_CODE_ACCESS_STORAGE = 502;
    public static final int REQUEST_CODE_ACCESS_PHONE_STATE = 503;
    public static final int REQUEST_CODE_ACCESS_BLUETOOTH = 504;

    /**
     * Codes 505 and up name a feature and bundle every permission that feature needs. All codes
     * here must stay distinct because they are used as switch labels.
     */
    public static final int REQUEST_CODE_PERMISSIONS_FOR_IBOX = 505;
    public static final int REQUEST_CODE_PERMISSIONS_FOR_LOGIN = 506;
    public static final int REQUEST_CODE_PERMISSIONS_FOR_BLUETOOTH = 507;
    public static final int REQUEST_CODE_PERMISSIONS_FOR_CAMERA = 508;
    public static final int REQUEST_CODE_PERMISSIONS_FOR_IMAGE_PICKER = 509;
    public static final int REQUEST_CODE_PERMISSIONS_FOR_SIGN_UP = 510;
    public static final int REQUEST_CODE_PERMISSIONS_FOR_IBOX_LINK = 511;
    public static final int REQUEST_CODE_PERMISSIONS_FOR_IBOX_CRYPTO = 512;

    private static final AppPermissionHelper instance = new AppPermissionHelper();

    public static AppPermissionHelper getInstance() {
        return instance;
    }

    /**
     * Builds a fresh list on every call and returns it as an array. A code with no matching case
     * gives an empty array rather than null, so callers can iterate without a null check.
     */
    @Override
    public String[] getPermissionListByCode(final int requestCode) {
        final List<String> permissionList = new ArrayList<>();

        switch (requestCode) {
            case REQUEST_CODE_ACCESS_LOCATION:

                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);

                break;
            case REQUEST_CODE_ACCESS_STORAGE:

                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                break;
            case REQUEST_CODE_ACCESS_PHONE_STATE:

                permissionList.add(Manifest.permission.READ_PHONE_STATE);

                break;
            case REQUEST_CODE_ACCESS_BLUETOOTH:

                permissionList.add(Manifest.permission.BLUETOOTH);
                permissionList.add(Manifest.permission.BLUETOOTH_ADMIN);

                break;

            // IBOX and IBOX_LINK share one list: network state, phone state, both location grades,
            // and a Bluetooth pair.
            case REQUEST_CODE_PERMISSIONS_FOR_IBOX:
            case REQUEST_CODE_PERMISSIONS_FOR_IBOX_LINK:

                permissionList.add(Manifest.permission.ACCESS_NETWORK_STATE);
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);

                // From API 31 (S), Bluetooth access is split into the runtime permissions
                // BLUETOOTH_CONNECT and BLUETOOTH_SCAN, while older releases use BLUETOOTH and
                // BLUETOOTH_ADMIN. For example, an API 30 device gets BLUETOOTH and
                // BLUETOOTH_ADMIN here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
                    permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                } else {
                    permissionList.add(Manifest.permission.BLUETOOTH);
                    permissionList.add(Manifest.permission.BLUETOOTH_ADMIN);
                }

                break;
            // Login and sign-up fall through to the same storage and phone-state pair.
            case REQUEST_CODE_PERMISSIONS_FOR_LOGIN:
            case REQUEST_CODE_PERMISSIONS_FOR_SIGN_UP:
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.READ_PHONE_STATE);

                break;
            case REQUEST_CODE_PERMISSIONS_FOR_BLUETOOTH:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
                    permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                } else {
                    permissionList.add(Manifest.permission.BLUETOOTH);
                    permissionList.add(Manifest.permission.BLUETOOTH_ADMIN);
                }

                break;
            case REQUEST_CODE_PERMISSIONS_FOR_CAMERA:

                permissionList.add(Manifest.permission.CAMERA);

                break;
            // The image picker needs the camera plus both storage permissions, so it can capture a
            // photo or pick a saved image.
            case REQUEST_CODE_PERMISSIONS_FOR_IMAGE_PICKER:
                permissionList.add(Manifest.permission.CAMERA);
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
        }


        return permissionList.toArray(new String[0]);
    }

    /**
     * The text is the required-message header followed by one "\n- description" line per
     * permission, in the order the switch added them. REQUEST_CODE_PERMISSIONS_FOR_CAMERA gives
     * the header plus one line; a code with no permissions gives the header alone.
     */
    public static void showDescriptionDialog(final int requestCode, final PermissionDialog.ClickListener clickListener){
        final String[] permissions = AppPermissionHelper.getInstance().getPermissionListByCode(requestCode);
        final StringBuilder descriptionBuilder = new StringBuilder(Util.getString(R.string.permission_required_message));

        for(String permission : permissions) {
            descriptionBuilder.append("\n- ").append(PermissionManager.getPermissionDescription(permission));
        }

        final PermissionDialog permissionDialog = PermissionDialog.createInstance(descriptionBuilder.toString());
        permissionDialog.setListener(clickListener);
        final DialogMessageEvent event = new DialogMessageEvent(permissionDialog);
        event.setSticky(true);
        // postSticky keeps the latest event of this type cached, so a subscriber that registers
        // after this call still receives the dialog.
        EventBus.getDefault().postSticky(event);
    }

}
