/*
 * Shows a reports screen as a tab pager with a summary tab and, only when a fiscal printer is
 * configured without remote, a shift tab. The toolbar menu item opens a single-date picker that is
 * shown through an EventBus dialog event. The picked date is stored, sent to the day summary
 * fragment and used to look up that day's shifts. One shift is shown directly; several shifts
 * either show the first one or open ShiftChooseDialog, whose choice returns through
 * onShiftSelected. The adapter creates both child fragments up front, so initAdapter must run
 * before any date or shift is applied.
 */
package com.solrelor.register.ui.pages.reports;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.android.material.tabs.TabLayout;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.ReportsTabItem;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Shift;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.ui.dialogs.DateRangePickerDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class ReportsPagerFragment extends BaseFragmentWithToolbar implements ViewPager.OnPageChangeListener ,
        DateRangePickerDialogFragment.DatePickListener, ShiftSelectedListener {
    @BindView(R.id.tabs)
    protected CustomFontTabLayout tabs;
    @BindView(R.id.pager)
    protected ViewPager pager;

    /**
     * Stays null until onCreateView runs initAdapter; showShift and processDateForSummary reach
     * the child fragments through it.
     */
    private ReportsTabsAdapter reportsTabsAdapter;
    /**
     * True when no shift was found for the picked date or the shown shift is neither the current
     * nor the last one.
     */
    private boolean historyShiftSelected;
    /**
     * Null until the first date pick, so the picker then starts at today; it is set before
     * showShift can reach updateCalendarIcon.
     */
    private Date selectedDate;
    /**
     * Starts as SUMMARY and changes only in onPageSelected; with several shifts on one date it
     * decides between showing the first shift and asking the user to choose.
     */
    private ReportsTabItem currentTabItem;

    public static ReportsPagerFragment newInstance() {
        ReportsPagerFragment fragment = new ReportsPagerFragment();
        final Bundle args = new Bundle();
        // The title is passed as a string resource id under a fixed key for the toolbar base class
        // to read.
        args.putInt("ARG_TITLE_STRING_ID", R.string.left_menu_summary);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        initAdapter();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_reports_pager;
    }

    @Override
    public int getMenuResId() {
        return R.menu.reports_menu;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    public int getHomeUpIconId() {
        // The icon variant depends on the build flavor, not on the screen state.
        return (AppFlavors.isCyclebit() ?
                HomeIcon.BACK_BLACK : HomeIcon.BACK)
                .getIconRes();
    }

    @Override
    public void onNavigationClick() {
        // Navigation does not pop this fragment; it posts an event and leaves the navigation to
        // whoever handles that code.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
    }

    private void initAdapter() {
        ArrayList<ReportsTabItem> list = new ArrayList<>();
        currentTabItem = ReportsTabItem.SUMMARY;
        list.add(currentTabItem);
        // SUMMARY is always at position 0, so SHIFT, when present, is at position 1.
        if (PrinterFabric.fiscalConfiguredAndNoRemote()) {
            list.add(ReportsTabItem.SHIFT);
        }
        reportsTabsAdapter = new ReportsTabsAdapter(getChildFragmentManager(), list);

        //  init view pager adapter
        pager.setAdapter(reportsTabsAdapter);
        //  init tabs with view pager
        tabs.setupWithViewPager(pager);
        //  check if tabs need to show
        if (tabs.getTabCount() > 1) {
            tabs.setTabGravity(TabLayout.GRAVITY_FILL);
            tabs.setTabMode(TabLayout.MODE_FIXED);
            pager.addOnPageChangeListener(this);
            if (Util.isTablet()) {
                tabs.addStartEndPadding(Util.getDimensionPixelSize(R.dimen.padding_tab_layout_start_end));
            }
        } else {
            tabs.setVisibility(View.GONE);
            //  set the single tab's title as toolbar title
            TabLayout.Tab tabAt = tabs.getTabAt(0);
            if (tabAt != null) {
                // With the tab strip hidden, the only tab's title moves to the toolbar so the page
                // still has a name.
                toolbarPresenter.setTitle((String) tabAt.getText());
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_shift_history) {
            showDateChooser();
        }
        // Returning false for every item, including the handled one, reports the click as not
        // consumed.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is mapped through ReportsTabItem.getByCode rather than the adapter's list,
        // so a tab's position must equal its code.
        toolbarPresenter.getToolbar().getMenu().findItem(R.id.menu_shift_history).setVisible(true);
        currentTabItem = ReportsTabItem.getByCode(position);
        AppLogger.log("currentTabItem = " + currentTabItem);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds a picker for one date, not a range, bounded from 1 January 1900 to now. The initial
     * selection is the last picked date, or today before any pick.
     */
    private void showDateChooser() {
        SublimeOptions options = new SublimeOptions();
        options.setCanPickDateRange(false);
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate == null ? new Date() : selectedDate);
        // This local variable shadows the selectedDate field; the field itself is not changed
        // here.
        final SelectedDate selectedDate = new SelectedDate(calendar);
        options.setDateParams(selectedDate);

        // The same Calendar is reused to compute the lower bound and then reset to now for the
        // upper bound.
        calendar.set(1900, Calendar.JANUARY, 1);
        Date minimumDate = calendar.getTime();
        calendar.setTime(new Date());

        Date maximumDate = calendar.getTime();
        options.setDateRange(minimumDate.getTime(), maximumDate.getTime());

        DateRangePickerDialogFragment pickerFragment = DateRangePickerDialogFragment.createInstanceForDate(options,
                null, this);
        // This fragment is passed as the pick listener, so the result returns to onDatePick.
        EventBus.getDefault().post(new DialogMessageEvent(pickerFragment));
    }

    @Override
    public void onDatePick(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption
            recurrenceOption, String recurrenceRule) {
        // The field must be set before processDateForShift, because showShift calls
        // updateCalendarIcon, which reads it.
        this.selectedDate = selectedDate.getFirstDate().getTime();
        processDateForShift(this.selectedDate);
        processDateForSummary(this.selectedDate);

    }

    /**
     * No shifts gives showShift(null); one shift shows it. For example, with three shifts on the
     * summary tab the first of them is shown, while on the shift tab a chooser lists all three.
     */
    private void processDateForShift(Date selectedDate) {
        List<Shift> shifts = Shifts.getByDate(selectedDate);
        if (shifts == null || shifts.isEmpty()) {
            showShift(null);
        } else {
            if (shifts.size() == 1) {
                showShift(shifts.get(0));
            } else {
                if (currentTabItem == ReportsTabItem.SUMMARY) {
                    showShift(shifts.get(0));
                } else {
                    // A child dialog finds this fragment as its listener again after recreation.
                    ShiftChooseDialog.newInstance(selectedDate, this)
                            .showAllowingStateLoss(getChildFragmentManager(), ShiftChooseDialog.class.getCanonicalName());
                }
            }
        }
    }

    @Override
    public void onShiftSelected(ShiftItem item) {
        // A null item means Save was pressed with nothing selected, and the current shift is kept.
        if (item != null) {
            showShift(Shifts.getByHash(item.getHash()));
        }
    }

    private void showShift(@Nullable Shift shift) {
        AppLogger.log("showShift = " + shift);
        // The shift fragment always exists because the adapter creates it even when there is no
        // SHIFT tab. With no shift found, the fixed value -2 is passed instead of a hash.
        reportsTabsAdapter.getShiftFragment().setShiftHash(shift == null ? -2L : shift.getShift_hash());
        historyShiftSelected = shift == null || !Shifts.isCurrentOrLast(shift);
        updateCalendarIcon();
    }


    private void processDateForSummary(Date date) {
        reportsTabsAdapter.getDaySummaryFragment().updateCurrentDate(date);
    }

    @Override
    public void onDatePickCancelled() {

    }

    /**
     * The plain icon means the selected day, as formatted by ServerTimeUtil.convertDate, matches
     * today; any other day gets the dotted icon.
     */
    protected void updateCalendarIcon() {
        MenuItem menuItem = toolbarPresenter.getToolbar().getMenu().findItem(R.id.menu_shift_history);
        if (menuItem != null) {
            String selectedDay = ServerTimeUtil.convertDate(selectedDate);
            String today = ServerTimeUtil.convertDate(new Date());
            menuItem.setIcon(selectedDay.equalsIgnoreCase(today) ? R.drawable.ic_date_range_white_24dp :
                    R.drawable.ic_date_range_white_dotted_24dp);
        }
    }

    /**
     * Holds one instance of each child fragment and returns those instances from getItem instead
     * of creating new ones, so the getters refer to the fragments the pager is given.
     */
    private static class ReportsTabsAdapter extends FragmentStatePagerAdapter {
        private ShiftFragment shiftFragment;
        private DaySummaryFragment daySummaryFragment;
        final ArrayList<ReportsTabItem> items;

        ReportsTabsAdapter(FragmentManager fm, ArrayList<ReportsTabItem> tabs) {
            super(fm);
            this.shiftFragment = ShiftFragment.newInstance();
            this.daySummaryFragment = DaySummaryFragment.newInstance();
            this.items = tabs;
        }

        public ShiftFragment getShiftFragment() {
            return shiftFragment;
        }

        public DaySummaryFragment getDaySummaryFragment() {
            return daySummaryFragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            switch (getReportsItem(position)) {
                case SUMMARY:
                    return daySummaryFragment;
                case SHIFT:
                    return shiftFragment;
                default:
                    // Only SUMMARY and SHIFT have pages; any other tab item yields no fragment.
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Util.getString(getReportsItem(position).getTitleRes());
        }

        ReportsTabItem getReportsItem(int position) {
            return items.get(position);
        }
    }
}
