/*
 * Shows the crypto catalog screen with a search field in the toolbar and hands all list work to a
 * CryptoCatalogImpl built from the three bound views. Typing a search, or closing the search, sets
 * or clears the filter and then refilters the list. While started, the fragment listens on the
 * default EventBus. A sticky CLOSE_CRYPTO_CATALOG message makes it navigate back, retrying every
 * 100 ms while the navigation call throws, and it tries again on every later resume.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CryptoCatalogFragment extends BaseFragmentWithToolbar {

    /**
     * Puts the same string resource under both the title key and the search hint key.
     */
    public static CryptoCatalogFragment newInstance() {
        CryptoCatalogFragment catalogFragment = new CryptoCatalogFragment();

        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.detail_payment_method_crypto);
        args.putInt("ARG_SEARCH_HINT_STRING_ID", R.string.detail_payment_method_crypto);
        catalogFragment.setArguments(args);

        return catalogFragment;
    }

    @BindView(R.id.simpleGrid)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    CustomFontTextView mEmptyTextView;
    @BindView(R.id.progressBox)
    ProgressBar mProgressBox;

    /**
     * Created in onCreateView; the search callbacks call it directly, so they rely on the view
     * having been created first.
     */
    private CryptoCatalogImpl cryptoCatalogImpl;
    /**
     * Set by a close message and never cleared, so every later onResume of this instance starts
     * another back attempt.
     */
    private boolean closeOnStart;

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_crypto_catalog;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK_BLACK.getIconRes();
    }

    @Override
    public int getMenuResId() {
        return R.menu.crypto_catalog_menu_cyclebit;
    }

    @Override
    public int getMenuSearchViewResId() {
        return R.id.menu_search;
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        // The bound view fields are handed over here, so they must already be set when super
        // returns. initView picks the layout, creates the adapter and loads the data; updateView
        // then hides the progress bar and shows the list.
        cryptoCatalogImpl = new CryptoCatalogImpl.Builder()
                .contentView(mRecyclerView)
                .emptyView(mEmptyTextView)
                .progressView(mProgressBox)
                .build();

        cryptoCatalogImpl.initView();
        cryptoCatalogImpl.updateView();
    }

    /**
     * Only forwards to the base class; tryToGoBack calls it and treats any exception it throws as
     * a reason to try again.
     */
    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
    }

    @Override
    public void onSearchTextChange(String searchString) {
        // The filter is stored before updateData because updateData reads it back to select the
        // pairs.
        cryptoCatalogImpl.setSearchFilter(searchString);
        cryptoCatalogImpl.updateData();
    }

    @Override
    public void onSearchClose() {
        cryptoCatalogImpl.clearSearchText();
        cryptoCatalogImpl.updateData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here makes EventBus deliver any sticky close message that was posted while
        // the fragment was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (closeOnStart) {
            tryToGoBack();
        }
    }

    // Retries the back navigation until it succeeds.
    private void tryToGoBack() {
        // The Handler is bound to the calling thread's looper; each failed attempt schedules a
        // fresh one 100 ms later.
        new Handler().postDelayed(() -> {
            try {
                onNavigationClick();
            } catch (Exception e) {
                tryToGoBack();
            }
        }, 100);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Messages posted after this unregister reach the fragment only if they are sticky, on the
        // next onStart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only CLOSE_CRYPTO_CATALOG is handled; any other message code passes through with no
        // effect.
        switch (event.getMessageCode()) {
            case CLOSE_CRYPTO_CATALOG:
                // closeOnStart is set as well as starting an attempt now, so a later resume also
                // tries to go back.
                closeOnStart = true;
                tryToGoBack();
                // Removing the handled event keeps it from being delivered again when the fragment
                // next registers.
                removeEventIfSticky(event);
                break;
        }
    }

    /**
     * Removes the event from the EventBus sticky store only when the event reports itself as
     * sticky.
     */
    private void removeEventIfSticky(MessageEvent event) {
        if (event.isSticky()) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        // Takes the toolbar id from an imported library's R class rather than from the app's own
        // R.
        return com.esafirm.rximagepicker.R.id.toolbar;
    }
}
