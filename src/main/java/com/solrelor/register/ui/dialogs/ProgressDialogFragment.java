/*
 * Shows and hides one non-cancelable progress dialog through the static setProgressBarVisible
 * calls, with a title taken from a string resource. A static flag shared by all instances
 * remembers the last requested state, so a repeated request does nothing. Before a dialog is
 * added, the fragment manager is searched under getDialogTag, so a second copy is not stacked.
 * Hiding searches the same tag and dismisses what it finds.
 */
package com.solrelor.register.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.solrelor.register.R;
import com.privevex.common.util.AppLogger;

public class ProgressDialogFragment extends BaseDialogFragment {
    protected final static String ARG_TITLE = "ARG_TITLE";

    @BindView(R.id.title_view)
    TextView mTitleView;

    /**
     * Must be a string resource id, because onCreateView passes it to setText(int).
     */
    protected int mTitle;
    /**
     * Static, so one value covers every activity and instance. It holds the last requested state
     * and starts as false.
     */
    protected static boolean mIsVisible = false;

    /**
     * The title goes into the arguments bundle rather than only a field, so it is available again
     * when the fragment is recreated.
     */
    public static ProgressDialogFragment createInstance(int title) {
        ProgressDialogFragment instance = new ProgressDialogFragment();
        instance.setCancelable(false);
        Bundle argument = new Bundle();
        argument.putInt(ARG_TITLE, title);
        instance.setArguments(argument);

        return instance;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_fragment_progress;
    }

    @Override
    protected void onArguments(Bundle bundle) {
        super.onArguments(bundle);
        // Bundle.getInt returns 0 when the key is missing.
        mTitle = bundle.getInt(ARG_TITLE);
    }

    /**
     * One tag serves both the show check and the dismiss lookup. For this exact class it equals
     * getOwnTag, but a subclass's getOwnTag would return the subclass's own name.
     */
    public static String getDialogTag() {
        return ProgressDialogFragment.class.getCanonicalName();
    }

    @Override
    public String getOwnTag() {
        return this.getClass().getCanonicalName();
    }

    @Override
    protected void onCreateView(View view) {
        setCancelable(false);
        mTitleView.setText(mTitle);
    }

    @Override
    protected int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), R.color.color_transparent);
    }

    /**
     * Uses R.string.please_wait as the title.
     */
    public static void setProgressBarVisible(FragmentActivity activity, boolean visible) {
        setProgressBarVisible(activity, R.string.please_wait, visible);
    }

    public static void setProgressBarVisible(FragmentActivity activity, int title, boolean visible) {
        // A null activity is ignored before the flag is touched, so the flag keeps its old value.
        if (activity == null) return;
        // Repeated requests for the same state are ignored. The flag is updated before any
        // fragment work, so it keeps the new value if the show or dismiss below returns early; it is
        // restored if they throw.
        if (mIsVisible == visible) return;
        mIsVisible = visible;

        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            if (visible) {
                Fragment dialog = fragmentManager.findFragmentByTag(getDialogTag());
                if (dialog != null) {
                    return;
                }
                ProgressDialogFragment notificationDialogFragment = createInstance(title);

                notificationDialogFragment.show(activity);
            } else {
                // A show not yet committed is committed first, so that it is found and dismissed.
                fragmentManager.executePendingTransactions();
                // The cast throws if some other kind of fragment holds this tag. That exception
                // lands in the catch below and the flag is rolled back.
                DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(getDialogTag());
                if (dialog == null) {
                    return;
                }
                // Allowing state loss lets the dialog close even after the activity has saved its
                // state, where a plain dismiss would throw.
                dialog.dismissAllowingStateLoss();
            }

        } catch (Exception ex) {
            // Rolling back lets the same request be retried. For example, a failed show leaves the
            // flag false, so the next call with visible true is not skipped.
            mIsVisible = !visible;
            AppLogger.log("setProgressBarVisible ex = " + ex.getMessage());


        }
    }
}
