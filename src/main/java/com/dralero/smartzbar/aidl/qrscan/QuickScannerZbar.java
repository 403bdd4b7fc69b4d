/*
 * Gives client apps three ways to scan codes: launch a scanner activity in another package for a
 * result, decode one preview frame in place through ZbarManager, or run a live camera scan bound
 * to a SurfaceHolder's lifetime. startScan, both quickDecode overloads and quickScan first call
 * checkPerssion with the context stored by libInit. With a context, that check demands a
 * permission; without one, it only admits callers whose project ID is in projectList. The
 * quickDecode overloads keep the last frame's luminance bytes in the static yData, so a later call
 * with null data decodes that frame again.
 */
package com.dralero.smartzbar.aidl.qrscan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dralero.smartzbar.qrscan.base.QuickScanLibraryCallbackZbar;
import com.dralero.smartzbar.qrscan.base.QuickScanLibraryZbar;
import com.dralero.smartzbar.qrscan.base.decode.InactivityTimerZbar;
import com.dralero.smartzbar.util.PermissionCheckUtilities;
import com.zbar.lib.ZbarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickScannerZbar {
    /**
     * Static, so every instance shares it; quickDecode reads whatever the last non-null frame left
     * here, or this initial buffer if no frame has been given yet.
     */
    static byte[] yData = new byte[4096];
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed of the quickScan listener, so it is
     * null outside that window.
     */
    public QuickScanLibraryZbar mQuickScanLibrary;
    public InactivityTimerZbar inactivityTimer;

    /**
     * Intent extra keys: libChoose carries useZbar, and the other two carry the camera and UI
     * beans to the scan activity.
     */
    public static final String libChoose = "com.dralero.smartzbar";
    public static final int useZbar = 1;
    /**
     * Rewritten by each checkPerssion call that has no context; it is true when the project ID is
     * in projectList.
     */
    public static boolean isOldProject = false;
    public static final String CameraBeanFlag = "com.dralero.cameraBean";
    public static final String ScanUiBeanFlag = "com.centem.scanUiBean";
    public static String[] projectArray = {"0000C960E_WHYX","0000C960F_SZDK","0000C960F_SDNJT","CMBC_CPOS","0000C960F_CBCXXTCSI","0000C960E_EBICAPK_HBCOOP","0000V8_NKSMK","0000C960ESystemApk",
            "0000C960ETestApk","0000C960EJiaYiTongApk","0000C960EPublicApk","0000C960EFujianGuoTongApk","0000C960E_CRCBAPK","0000C960E_RYXAPK","0000C960E_EBICAPK",
            "0000C960EShanghailakalaApk",
            "0000C960E_EBICAPK_HBCOOP",
            "0000C960E_YEEPAY",
            "0000C960E_DUIDUIFU",
            "0000C960E_BOCD",
            "0000C960E_HSWJ",
            "0000C960E_ZJRC",
            "0000C960E_EASYBILL",
            "0000C960E_LNTOBACCO",
            "0000C960E_CHINAUMS",
            "0000C960E_ETI",
            "0000C960E_JSNX",
            "0000C960E_FJNX",
            "0000C960E_HEBNX",
            "0000C960E_EXPRESSBOX",
            "0000C960E_AGILEDATA",
            "0000C960E_ETCSD",
            "0000C960E_MAILI",
            "0000C960E_MGT",
            "0000C960E_CMBWH",
            "0000C960E_XAXZX",
            "0000C960E_HLEYY",
            "0000C960E_DDBYKT",
            "0000C960E_SDGS",
            "0000C960E_ZLXT",
            "0000C960E_LZZF",
            "0000C960E_ALLINPAYAPK",
            "0000C960E_AHZX",
            "0000C960E_SDLSWL",
            "0000V8_LKLPOS+",
            "0000C960E_QGDC",
            "0000C960F_SCNX",
            "0000K9_JSJBS",
            "0000V8_JYT",
            "0000V8_HXBAPK",
            "0000EPOSQBAO",
            "0000V8_EPOSZHONGHUI",
            "0000K9_EPOSQBAO"
    };
    /**
     * checkPerssion tests membership in this list, not in projectArray, and because it is a copy,
     * later changes to the array do not reach it.
     */
    public static List<String> projectList = new ArrayList<>(Arrays.asList(projectArray));


    public QuickScannerZbar() {

    }

    /**
     * 启动扫码界面，结果通过onActivityResult返回，requestCode为8
     * @param activity startActivityForResult启动对应扫码界面的activity,一般是this或者MainActivity.this
     * @param cameraBean 相机的配置参数
     * @param scanUiBean 扫码UI界面的配置参数
     * @throws RemoteException
     */
    public void startScan(Activity activity, CameraBeanZbar cameraBean, ScanUiBeanZbar scanUiBean) throws RemoteException{
        // Checks the stored context, not the activity argument; the activity is only used to
        // launch the scanner.
        checkPerssion(contexts);

        Intent intent = new Intent("com.dralero.quickscan.start");
        // The explicit component picks the target activity in that package; the action string
        // rides along but does not choose the target.
        ComponentName cn = new ComponentName("com.dralero.smartposservice", "com.dralero.zbar.CaptureActivity");
        intent.putExtra(CameraBeanFlag,cameraBean);
        intent.putExtra(ScanUiBeanFlag,scanUiBean);
        intent.putExtra(libChoose,useZbar);

        intent.setComponent(cn);
        activity.startActivityForResult(intent, 8);
    }

    /**
     * @Description:
     * Attention: 扫码快速解码的方法，使用manager实现，需要用到初始化方法libinit
     * @param data: 要进行解码的图片数据，为空时使用上一次的Y数据
     * @param PreviewWidth: 以预览图片的宽（请务必跟预览图片一致）
     * @param PreviewHeight: 以预览图片的高（请务必跟预览图片一致）
     * @param imgPath: 传给ZbarManager.load的路径
     * @param resultData: 未使用
     * @return: 图片解码的结果，加载失败时返回null
     */
    public String quickDecode(byte[] data, int PreviewWidth, int PreviewHeight, String imgPath, byte[] resultData) {
        checkPerssion(contexts);

        // With null data nothing is copied, and the frame last stored in yData is decoded again.
        if (data != null) {
            // For a 640x480 frame this keeps the first 307200 bytes, the one-byte-per-pixel
            // luminance block at the front of the frame.
            yData = getYdata(data, PreviewWidth,PreviewHeight);
        }
        // A new ZbarManager is built and loaded on every call; decoding runs only when load
        // succeeds.
        ZbarManager manager = new ZbarManager();
        if (manager.load(imgPath)) {
            return manager.decodeNew(yData, PreviewWidth, PreviewHeight);
        } else {
            return null;
        }
    }

    /**
     *  @Description:
     * Attention: 扫码快速解码的方法，使用manager实现，需要用到初始化方法libinit
     * @param data: 要进行解码的图片数据，为空时使用上一次的Y数据
     * @param PreviewWidth: 以预览图片的宽（请务必跟预览图片一致）
     * @param PreviewHeight: 以预览图片的高（请务必跟预览图片一致）
     * @param resultData: 未使用
     * @return: 图片解码的结果，加载失败时返回null
     */
    public String quickDecode(byte[] data, int PreviewWidth, int PreviewHeight, byte[] resultData) {
        checkPerssion(contexts);
        if (data != null) {
            yData = getYdata(data, PreviewWidth,PreviewHeight);
        }
        ZbarManager manager = new ZbarManager();
        // Same flow as the other overload, except that load is called without a path.
        if (manager.load()) {
            return manager.decodeNew(yData, PreviewWidth, PreviewHeight);
        } else {
            return null;

        }
    }

    /**
     * @Description:
     * Attention: 指Activity层进行解码的扫码方式，跟快速解码方法区分
     * @param quickScancallback: 扫码结果的回调接口
     * @param holder: 相机预览使用的SurfaceHolder，在surfaceCreated之后进行扫码的初始化，surfaceDestroyed时释放
     * @param callback: 未使用
     */
    public void quickScan(final Activity activity,final CameraBeanZbar cameraBeans,final
    QuickScanLibraryCallbackZbar quickScancallback, SurfaceHolder holder, SurfaceHolder.Callback callback) {
        checkPerssion(contexts);
        // All camera work waits until the surface exists and is undone when it is destroyed, so
        // quickScan returns before any scanning starts.
        holder.addCallback(new SurfaceHolder.Callback() { // 添加监听
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The callback is set before the preview and decoding start, so no result is
                // produced without a receiver.
                mQuickScanLibrary = QuickScanLibraryZbar.Init(activity,cameraBeans);
                mQuickScanLibrary.setCallback(quickScancallback);
                inactivityTimer = new InactivityTimerZbar(activity,cameraBeans);
                mQuickScanLibrary.startCameraPreview(holder,cameraBeans);
                mQuickScanLibrary.startDecoding(activity,cameraBeans);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Removes this listener so a later surfaceCreated on the same holder does not
                // restart scanning.
                holder.removeCallback(this);
                if (mQuickScanLibrary != null) {
                    // Teardown stops decoding first, then the preview, and closes the camera last;
                    // the fields are nulled so the null checks skip them if reached again.
                    mQuickScanLibrary.stopDecoding();
                    mQuickScanLibrary.stopCameraPreview();
                    mQuickScanLibrary.closeCamera();
                    mQuickScanLibrary = null;
                }

                if (inactivityTimer != null) {
                    inactivityTimer.shutdown();
                    inactivityTimer = null;
                }
            }
        }); // 添加监听，用以处理Surface创建和销毁事件
        // Sets the buffer type the camera preview draws into; it is called right after the
        // listener is attached.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    /*
     *
     * @Description: 获取Y值，取图像数据的前width*height个字节
     * @return: byte[]
     */
    public byte[] getYdata(byte[] img, int width, int height) {
        // Pixel count, used as the byte count since there is one luminance byte per pixel; img
        // must hold at least this many bytes or the loop throws ArrayIndexOutOfBoundsException,
        // and a negative product throws NegativeArraySizeException.
        int pixelStride = width * height;
        int pos = 0;
        byte[] yDate = new byte[pixelStride];

        for (int i = 0; i < pixelStride; i++) {
            yDate[pos++] = img[i];
        }
        return yDate;
    }


    /**
     * Null until libInit is called; checkPerssion treats null as a signal to fall back to the
     * project list.
     */
    public Context contexts = null;

    /**
     * Only stores the context and always returns 1; no check happens here, only on each later
     * call.
     */
    public int libInit(Context context){
        contexts = context;
        return 1;
    }


    private void checkPerssion(Context context){
        // When a context is present, the permission alone decides and the project list is not
        // consulted.
        if (context!=null){//新项目有contexts，权限检测
            if(!PermissionCheckUtilities.checkPermission(context,"android.permission.CPAYSDK_QUICK_SCAN")){
                Log.i("SmartZbarLib","应用没有权限访问该设备");
                throw new SecurityException("应用没有权限访问该设备");
            }
        }else {
            // Without a context, the device's project ID must be in projectList, otherwise a
            // SecurityException stops the caller.
            if(projectList.contains(PermissionCheckUtilities.getProjectID())){
                isOldProject = true;
            }else {
                isOldProject = false;
            }

            if (!isOldProject){//不是老项目，没有初始化，抛异常
                Log.i("SmartZbarLib","no permission to operate the device due to lack context" +
                        " did't you do libInit?");
                throw new SecurityException("应用没有权限访问该设备");
            }
        }
    }
}
