/*
 * Shows the OFD connection state, the reading state and the count of unsent documents under a
 * toolbar with a refresh item. The constructor inflates and binds the layout, sets up the toolbar
 * and wires the refresh clicks, then creates an OfdStatusPresenter and attaches this view to it.
 * The presenter reports back through the OfdStatusListener methods, which turn the refresh icon's
 * animation on and off and fill in the status rows. On an integral device refresh goes to the
 * presenter; otherwise both refresh and upload go to a host-set OnLoadOfdStatusListener. The host
 * must forward onResume and onPause, and detaching from the window detaches the presenter.
 */
package com.solrelor.register.ui.pages.settings.ofd.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.solrelor.register.R;
import com.solrelor.register.drivers.OfdStatus;
import com.solrelor.register.drivers.OfdStatusListener;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.presenters.settings.ofd.OfdStatusPresenter;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.toolbar.LinearLayoutWithToolbar;

import java.util.concurrent.TimeUnit;

public class OfdStatusView extends LinearLayoutWithToolbar implements OfdStatusListener {

    @BindView(R.id.view_status_connection) TwoLineVerticalTextView viewStatusConnection;

    @BindView(R.id.view_status_reading) TwoLineVerticalTextView viewStatusReading;

    @BindView(R.id.view_unsent_count) TwoLineVerticalTextView viewUnsentCount;

    @BindView(R.id.button_upload_data) CustomFontButton buttonUploadData;

    /**
     * Animates the refresh menu item's view while loading. Both progress callbacks check it for
     * null before use.
     */
    private MenuItemAnimator menuItemAnimator;

    private OfdStatusPresenter ofdPresenter;

    private PrintingCommandPresenter printingCommandPresenter;

    /**
     * Host callbacks for the work this view does not do itself: refresh on non-integral devices,
     * and uploading unsent data.
     */
    public interface OnLoadOfdStatusListener {
        void onLoadOfdStatus();
        void onUploadOfdData();
    }
    /**
     * Stays null until setOnLoadOfdStatusListener is called. Both call sites check for null, so
     * clicks with no listener do nothing.
     */
    private OnLoadOfdStatusListener onLoadOfdStatusListener = null;

    public OfdStatusView(Context context) {
        this(context, null);
    }

    public OfdStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfdStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated into this view before ButterKnife.bind, which assigns the
        // @BindView fields from the inflated children.
        inflate(context, R.layout.view_setting_eqt_ofd_status, this);
        ButterKnife.bind(this, this);
        setOrientation(LinearLayout.VERTICAL);

        // Sets up the toolbar first; the refresh item is looked up and its clicks are wired only
        // after that.
        initToolbar();
        setTitle(R.string.ofd_status_title);
        menuItemAnimator = new MenuItemAnimator(findViewById(R.id.menu_refresh));
        initClicks();

        printingCommandPresenter = new PrintingCommandPresenter();
        // The status presenter receives the printing-command presenter, and onFirstViewAttached
        // hands it this view as the listener for its results.
        ofdPresenter = new OfdStatusPresenter(printingCommandPresenter);
        ofdPresenter.onFirstViewAttached(this);
    }

    private void initClicks() {
        MenuItem item = toolbarPresenter.getToolbar().getMenu().findItem(R.id.menu_refresh);
        // throttleFirst lets through only the first click in each 3-second window. For example,
        // clicks at 0 s, 1 s and 3.5 s trigger loads at 0 s and 3.5 s only.
        RxMenuItem.clicks(item)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (item.getItemId() == R.id.menu_refresh) {
                        // An integral device loads the status through the presenter. Any other
                        // device asks the host listener, and with no listener the click is
                        // dropped.
                        if (PrinterFabric.isIntegralDevice())
                            ofdPresenter.loadOfdStatus();
                        else if (null != onLoadOfdStatusListener)
                            onLoadOfdStatusListener.onLoadOfdStatus();
                    }
                });
    }

    public void setOnLoadOfdStatusListener(OnLoadOfdStatusListener onLoadOfdStatusListener) {
        this.onLoadOfdStatusListener = onLoadOfdStatusListener;
    }

    @Override
    public int getMenuResId() {
        return R.menu.refresh_menu;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    public void onResume() {
        // Forwards the host's lifecycle so the presenter can resume and pause its work with the
        // screen.
        ofdPresenter.onResume(this);
    }

    public void onPause() {
        ofdPresenter.onPause();
    }

    public void update() {
        // Asks the presenter to refresh the display from stored preferences rather than from the
        // device.
        ofdPresenter.updateFromPreference();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the presenter so it no longer calls into this view after it leaves the window.
        ofdPresenter.detachView();
    }

    @OnClick(R.id.button_upload_data)
    public void onUploadDataClicked() {
        if (null != onLoadOfdStatusListener)
            onLoadOfdStatusListener.onUploadOfdData();
    }

    @Override
    public void showProgressBar() {
        if (menuItemAnimator != null)
            menuItemAnimator.start();
    }

    @Override
    public void hideProgressBar() {
        if (menuItemAnimator != null)
            menuItemAnimator.stop();
    }

    @Override
    public void showOfdStatus(OfdStatus status) {
        // Each status row is hidden unless its exists flag is set, but its text is set either way.
        this.viewStatusConnection.setVisibility(status.isStatusConnectionExists() ? View.VISIBLE : View.GONE);
        this.viewStatusConnection.setText(status.getStatusConnection());
        this.viewStatusReading.setVisibility(status.isStatusReadingExists() ? View.VISIBLE : View.GONE);
        this.viewStatusReading.setText(status.getStatusReading());
        // An unsent count of 0 shows "0" and hides the upload button; a count of 3 shows "3" and
        // the button.
        this.viewUnsentCount.setText(status.getUnsentCount() + "");
        this.buttonUploadData.setVisibility(
            status.getUnsentCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(PrintingState printingState) {

    }

    @Override
    public void showSuccess(PrintingState printingState) {

    }
}
