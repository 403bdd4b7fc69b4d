/*
 * Subclasses give a layout id and override hooks that the lifecycle calls in order: onArguments
 * from onCreate when arguments exist, onCreateView(View) once ButterKnife has bound the inflated
 * layout, then the size and color getters when onStart styles the dialog window. Runtime
 * permissions go through one PermissionManager per dialog; the permission callbacks only show
 * toasts unless a subclass overrides them.
 */
package com.solrelor.register.ui.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.util.Util;
import com.privevex.common.util.permission.Permission;
import com.privevex.common.util.permission.PermissionManager;
import com.privevex.common.util.permission.PermissionResultListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the app's dialogs: inflates and binds the layout, sizes the window, reads the arguments
 * and shows itself under its own tag. Progress goes over EventBus and errors are toasts, as in
 * BaseFragment.
 */
public abstract class BaseDialogFragment extends DialogFragment implements PermissionResultListener, Permission,
        ProgressView, ErrorView {
    /**
     * Set in onCreateView and released in onDestroyView; still null if no view was created.
     */
    private Unbinder unbinder;
    private final PermissionManager permissionManager = new PermissionManager(AppPermissionHelper.getInstance());

    protected abstract @LayoutRes int getViewLayoutID();

    /**
     * Called after the layout is inflated and its views are bound.
     */
    protected void onCreateView(View view) {
    }

    /**
     * Runs from onCreate, before any view exists, and is skipped when the dialog has no arguments.
     */
    protected void onArguments(Bundle args) {
    }

    /**
     * Read in onStart on each start; overriding the width, height or color getters changes what
     * the window gets.
     */
    protected int getWidth() {
        return Util.getDialogWidth();
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    public String getOwnTag() {
        // One tag per class; getCanonicalName returns null for anonymous or local subclasses, so
        // those are added with a null tag.
        return getClass().getCanonicalName();
    }

    public void show(FragmentActivity activity) {
        showAllowingStateLoss(activity.getSupportFragmentManager(), getOwnTag());
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, instead of throwing; such a transaction may be lost if the activity is later
        // restored.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) onArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the dialog attaches the view itself.
        View view = inflater.inflate(getViewLayoutID(), container, false);
        // Binding comes before the hook so subclasses find their view fields set.
        unbinder = ButterKnife.bind(this, view);
        onCreateView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog; then no window styling
        // happens.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
            // This runs after super.onStart, which shows the dialog, so the size set here replaces
            // the window's default.
            window.setLayout(getWidth(), getHeight());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because onCreateView may not have run.
        if (unbinder != null) unbinder.unbind();
    }

    /** Told when the dialog is dismissed without its buttons (back, a touch outside): a button's dismissal is its listener's. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private OnDismissListener dismissListener;

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs after super.onCancel; a plain dismiss() call does not pass through onCancel.
        if (dismissListener != null) dismissListener.onDismiss();
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // The presenter argument is unused; whatever subscribes to the default bus shows or hides
        // the bar.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override
    public void showError(Presenter presenter, MessageItem messageItem) {
        BasePresenter.showErrorToast(messageItem);
    }

    @Override
    public void networkError(Presenter presenter, MessageItem messageItem) {
        BasePresenter.showErrorToast(messageItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to the manager after the framework's handling.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showPermissionDescriptionDialog(int requestCode) {
        AppPermissionHelper.showDescriptionDialog(requestCode, new PermissionDialog.ClickListener() {
            @Override
            public void onCancelClick() {
                // Cancel in the description dialog reports a denial for the same request code.
                onPermissionsDenied(requestCode);
            }

            @Override
            public void onTuneInClick() {
                // The other button runs the permission check again for that code.
                checkPermissionGranted(requestCode);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        Util.showToast(R.string.message_permissions_granted);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        Util.showToast(R.string.message_permissions_denied);
    }

    @Override
    public boolean isPermissionGranted(int requestCode) {
        return permissionManager.isPermissionGranted(this, requestCode);
    }

    @Override
    public boolean checkPermissionGranted(int requestCode) {
        return permissionManager.checkPermissionGrantedByCode(this, this, requestCode);
    }
}
