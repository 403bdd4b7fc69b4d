/*
 * Hosts the client screens in child fragments: the client list goes in fragment_list, and on
 * tablets one client's details go in fragment_detail. The list is the first back-stack entry, and
 * showDetailFragment pops the top entry whenever there are more than one, so at most one detail
 * sits above the list. It reacts on the main thread to SHOW_CLIENT and CLIENT_DELETED events from
 * the bus while started.
 */
package com.solrelor.register.ui.pages.clients;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.client.ClientMessageEvent;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClientMainFragment extends BaseFragment {

    @BindView(R.id.fragment_detail)
    FrameLayout fragmentDetail;
    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;
    private long currentClientId = -1L;

    public ClientMainFragment() {
    }

    public static ClientMainFragment newInstance() {
        ClientMainFragment fragment = new ClientMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_client_main;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        // The child manager restores its fragments after recreation, so a list is added only when
        // the container is still empty.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_list) == null) {
            showListFragment(ClientListFragment.newInstance());
        }
    }

    public void showListFragment(BaseFragment fragment) {

        if (fragment == null) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int containerResId = R.id.fragment_list;
        fragmentTransaction.add(containerResId, fragment);
        // The list also goes on the back stack, so a count of 1 means only the list is shown; this
        // is why the checks below use greater than one.
        fragmentTransaction.addToBackStack(fragment.getTagForStack());
        // commitAllowingStateLoss does not throw after the state is saved, but that transaction
        // may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void hideDetailFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();

        // For example, with list and detail the count is 2 and the detail is popped; with the list
        // alone the count is 1 and nothing is popped. The IllegalStateException is logged and
        // swallowed.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            try {
                fragmentManager.popBackStack();
                // executePendingTransactions makes the pop happen now instead of later.
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                AppLogger.error("IllegalStateException " + e);
            }
        }
        // The pane is hidden even when nothing was popped.
        fragmentDetail.setVisibility(View.GONE);
    }

    public void showDetailFragment(BaseFragment fragment) {

        // fragmentDetail is bound optionally and is null in layouts without a detail pane, so
        // nothing is shown there.
        if (fragmentDetail == null) {
            return;
        }

        if (fragment == null) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The old detail is popped and executed right away, before the new add is committed, so
        // the two never stack.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            try {
                fragmentManager.popBackStack();
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                AppLogger.error("IllegalStateException " + e);
            }
        }

        fragmentTransaction.add(R.id.fragment_detail, fragment);
        fragmentTransaction.addToBackStack(fragment.getTagForStack());
        fragmentTransaction.commitAllowingStateLoss();

        // Shown only after the add is committed.
        fragmentDetail.setVisibility(View.VISIBLE);
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * As a sticky subscriber it also gets the last sticky MessageEvent when it registers.
     * SHOW_CLIENT opens ClientFragment in the detail pane on tablets and through the main activity
     * otherwise. CLIENT_DELETED closes the detail on tablets and calls onParentHome otherwise.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent event) {

        switch (event.getMessageCode()) {

            case SHOW_CLIENT:
                if (event instanceof ClientMessageEvent) {
                    ClientMessageEvent messageEvent = (ClientMessageEvent) event;
                    LoyalClient client = messageEvent.getLoyalClient();

                    AppLogger.log("!!! SHOW_CLIENT");

                    if (Util.isTablet()) {
                        showDetailFragment(ClientFragment.newInstance(client));
                    } else {
                        showFragmentInMainActivity(ClientFragment.newInstance(client), true, true);
                    }
                }
                break;

            case CLIENT_DELETED:
                AppLogger.log("!!! CLIENT_DELETED");
                if (Util.isTablet()) {
                    hideDetailFragment();
                } else {
                    onParentHome();
                }
                break;

            default:
                // Other codes return before the sticky removal, so those events stay available to
                // other subscribers.
                return;
        }

        // Only handled events are removed, so they are not delivered again on the next
        // registration.
        if (event.isSticky()) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
