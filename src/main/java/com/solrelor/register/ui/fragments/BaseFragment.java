/*
 * Provides shared behaviour for app fragments. It inflates the subclass layout, binds views with
 * ButterKnife before the onCreateView hook runs, and unbinds them when the view is destroyed. It
 * retains the instance unless the fragment is nested, and hands the arguments to onArguments in
 * onCreate. It forwards permission results to a PermissionManager. Progress is reported by posting
 * EventBus messages, and errors are shown as toasts. A helper places fragments in the activity
 * container.
 */
package com.solrelor.register.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.dialogs.PermissionDialog;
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
 * Subclasses supply the layout id and may override the onArguments, onCreateView and
 * isNestedFragment hooks.
 */
public abstract class BaseFragment extends Fragment implements PermissionResultListener, Permission,
                                                               ProgressView, ErrorView {

    private Unbinder unbinder;
    private final PermissionManager permissionManager =
            new PermissionManager(AppPermissionHelper.getInstance());


    @Override public void onCreate(Bundle savedInstanceState) {
        // Nested fragments stay non-retained, while the others keep their fields across
        // configuration changes.
        if (!isNestedFragment()) {
            setRetainInstance(true);
        }
        super.onCreate(savedInstanceState);
        // Called only when arguments exist, after super.onCreate, so subclasses can parse them
        // before any view is created.
        if (getArguments() != null) onArguments(getArguments());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getViewLayoutID(), container, false);
        // A clickable root consumes touches, so taps do not fall through to a fragment added
        // underneath.
        view.setClickable(true);
        // Views are bound before the hook, so subclass overrides of onCreateView can use bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        onCreateView(view, savedInstanceState);
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // On every resume the keyboard is hidden and the window is set to resize for input;
        // getActivity() must be non-null here.
        Util.hideSoftKeyboard(getActivity());
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the view was never created, so the check avoids a
        // NullPointerException.
        if (unbinder != null) unbinder.unbind();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The manager matches the request code to the pending check and calls back
        // onPermissionsGranted or onPermissionsDenied on this fragment.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * @return the layout resource id for the fragment
     */
    protected abstract @LayoutRes int getViewLayoutID();

    /**
     * Called after the layout is inflated and its views are bound
     */
    protected void onCreateView(View view, Bundle savedInstanceState) {

    }

    protected void onArguments(Bundle bundle) {

    }

    /**
     * Subclasses return true when hosted inside another fragment, which skips setRetainInstance.
     */
    protected boolean isNestedFragment() {
        return false;
    }

    @Override public void showProgressBar(Presenter presenter) {
        // The presenter argument is ignored; the activity-level listener on EventBus shows the
        // progress bar.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override public void hideProgressBar(Presenter presenter) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override public void showError(Presenter presenter, MessageItem message) {
        // Regular and network errors both end in the same toast.
        BasePresenter.showErrorToast(message);
    }

    @Override public void networkError(Presenter presenter, MessageItem message) {
        BasePresenter.showErrorToast(message);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getTagForStack() {
        // Used as the back stack entry name, so two instances of one class share the same name.
        return getClass().getCanonicalName();
    }

    /**
     * Default false; subclasses override it to report that they handled the back press.
     */
    public boolean onBackPressed() {
        return false;
    }
    
    //region ================= Permissions =====================================================

    @Override public void showPermissionDescriptionDialog(int requestCode) {
        // Cancel in the description dialog counts as a denial, while the tune-in choice runs the
        // permission check again for the same request code.
        AppPermissionHelper.showDescriptionDialog(requestCode, new PermissionDialog.ClickListener() {
            @Override
            public void onCancelClick() {
                onPermissionsDenied(requestCode);
            }

            @Override
            public void onTuneInClick() {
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

    @Override public boolean isPermissionGranted(final int requestCode) {
        return permissionManager.isPermissionGranted(this, requestCode);
    }

    @Override public boolean checkPermissionGranted(int requestCode) {
        // The fragment is passed both as the host that requests permissions and as the listener
        // for the result.
        return permissionManager.checkPermissionGrantedByCode(/*fragment*/this, this, requestCode);
    }
    //endregion ========================================================================================

    //region ================= Navigation =====================================================

    protected void onParentHome() {
        // Does nothing when the host activity is not a BaseAppActivity.
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onHome();
        }
    }

    /**
     * @param withAnimation make transaction with animation
     * @param isAdd should transaction add to stack or replace last fragment.
     *              If set true - fragment will be added to stack and click on back will return back into previous fragment
     */
    protected void showFragmentInMainActivity(BaseFragment fragment, boolean isAdd, boolean withAnimation) {
        // A null fragment is ignored, so no empty transaction is started.
        if (fragment == null) return;
        // Uses the activity fragment manager, so the new fragment replaces or covers the
        // activity's container rather than a child area of this fragment.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (withAnimation) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (isAdd) {
            // add keeps the previous fragment alive underneath, and back pops to it; replace
            // removes it and records no back entry.
            transaction.add(R.id.fragment_container, fragment);
            transaction.addToBackStack(fragment.getTagForStack());
        } else transaction.replace(R.id.fragment_container, fragment);
        // Commits even after state is saved, so the transaction may be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
    }

    //endregion ========================================================================================
}
