/*
 * Runs barcode scanning for the nomenclature screen. It checks once whether the device has a
 * camera and tells the view on attach. The view can then call scan. Scan opens the scanner dialog
 * if camera permission is granted. Otherwise it asks for permission and opens the dialog from
 * onPermissionsGranted. The first scanned barcode text reaches the view through onScanResult.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.google.zxing.Result;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.ui.pages.clients.CameraScannerDialog;
import com.solrelor.register.ui.viewimpl.nomenclature.ScanView;
import com.solrelor.register.ui.views.CameraScannerView;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;
import com.privevex.common.util.permission.Permission;
import com.privevex.common.util.permission.PermissionResultListener;

import org.greenrobot.eventbus.EventBus;

public class ScanPresenter extends BasePresenter<ScanView> implements PermissionResultListener {
    private final boolean    isScanAvailable;
    private final Permission permission;

    public ScanPresenter(final Permission permission) {
        // The camera check runs once, at construction. The result stays fixed for the presenter's
        // lifetime.
        isScanAvailable = Util.isCameraExists();
        this.permission = permission;
    }

    @Override
    public void attachView(final ScanView view) {
        super.attachView(view);
        if(view != null) {
            view.setScanAvailable(isScanAvailable());
        }
    }

    public boolean isScanAvailable() {
        return isScanAvailable;
    }

    public void scan() {
        // Without a Permission instance, scan cannot check or request access, so it fails at once
        // with a RuntimeException.
        if(permission == null) {
            throw new RuntimeException("Permission manager not init");
        }
        // 508 is the camera permission request code
        if (permission.isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA)) {
            showScanDialog();
        } else {
            // This path does not open the dialog itself. The dialog only appears later, if the
            // grant comes back through onPermissionsGranted with the same request code.
            permission.showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA);
        }
    }

    private void showScanDialog() {
        final CameraScannerDialog cameraScannerDialog = CameraScannerDialog.newBarcodeInstance(new CameraScannerView.CameraScannerViewListener() {
            @Override
            public void onBarcodeScanned(final Result result) {
                // The listener can fire after the view has detached, so the result goes to the
                // view only while one is attached.
                if (baseView != null) {
                    baseView.onScanResult(result.getText());
                }
            }

            @Override
            public void onCloseScannerButtonClick() {
            }
        });
        // The dialog is not shown from here. It is wrapped in an event, and whoever handles
        // DialogMessageEvent shows it.
        final DialogMessageEvent message = new DialogMessageEvent(cameraScannerDialog);
        message.setSticky(true);
        // postSticky keeps the event in EventBus, so a subscriber that registers after this call
        // still receives it.
        EventBus.getDefault().postSticky(message);
    }

    @Override
    public void onPermissionsGranted(final int requestCode) {
        // Grants for other request codes are ignored, so only the camera request opens the
        // scanner.
        if(requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA) {
            showScanDialog();
        }
    }

    @Override
    public void onPermissionsDenied(final int requestCode) {
    }
}
