/*
 * Runs a toolbar search over history in two modes, by a date range with an optional product-name
 * filter or by receipt number, and hands each query to SearchHistoryPresenter, which drives the
 * list through a HistoryListImpl built over the bound views. onCreateView builds that list object
 * and attaches the presenter, onViewCreated seeds a two-week range and applies the starting mode,
 * and onDestroyView detaches the presenter. The dates and the typed text are held in fields that
 * search() reads when the search menu item or the keyboard action fires. Dates are picked in a
 * CalendarDialog posted over the EventBus, and setStartDate and setEndDate keep the start no later
 * than the end.
 */
package com.solrelor.register.ui.pages.history;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HistorySearchType;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.history.HistorySearchPeriodData;
import com.solrelor.register.ui.dialogs.CalendarDialog;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.history.SearchHistoryPresenter;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontSearchEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class SearchHistoryFragment extends BaseFragmentWithToolbar implements ProgressView, CustomFontSearchEditText.OnChangeSearchListener,
                                            RadioGroup.OnCheckedChangeListener, BottomSwipeRefreshLayout.OnRefreshListener {

    /**
     * Radio ids for the two modes; onCheckedChanged treats any id other than RADIO_BY_NUMBER as
     * date mode.
     */
    protected final static int RADIO_BY_DATE = R.id.toolbar_radio_date;
    protected final static int RADIO_BY_NUMBER = R.id.toolbar_radio_number;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.empty_text_view) CustomFontTextView emptyTextView;
    @BindView(R.id.layout_empty) LinearLayout emptyLayout;
    @BindView(android.R.id.progress) ProgressBar progressBar;
    @BindView(R.id.toolbar_start_date) CustomFontEditText toolbarStartDate;
    @BindView(R.id.toolbar_end_date) CustomFontEditText toolbarEndDate;
    @BindView(R.id.toolbar_layout_date) LinearLayout toolbarLayoutDate;
    @BindView(R.id.toolbar_edit_search) CustomFontSearchEditText toolbarEditSearch;
    @BindView(R.id.toolbar_radio_group) RadioGroup toolbarRadioGroup;
    @BindView(R.id.toolbar_layout_search) LinearLayout toolbarLayoutSearch;
    @BindView(R.id.refresh_layout) BottomSwipeRefreshLayout refreshLayout;

    /**
     * Created with the fragment rather than the view, so it lives across view recreation; it is
     * attached to historyListImpl in onCreateView and detached in onDestroyView.
     */
    SearchHistoryPresenter searchHistoryPresenter = new SearchHistoryPresenter();
    private HistoryListImpl historyListImpl;

    /**
     * Current mode; search() branches on it, and the date fields ignore taps and focus while it is
     * not BY_DATE.
     */
    private HistorySearchType searchType = HistorySearchType.BY_DATE;
    /**
     * Latest text from the search field, updated on every change so that the search menu item can
     * use it without reading the view.
     */
    private String searchString = "";

    /**
     * Both null until onViewCreated seeds them; once both are set, setStartDate and setEndDate
     * keep dateFrom not after dateTo.
     */
    private Date dateFrom;
    private Date dateTo;

    /**
     * Arguments are an empty Bundle, so every setting starts from the field defaults.
     */
    public static SearchHistoryFragment newInstance(){
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Detached before the views go away, because the presenter drives historyListImpl, which
        // wraps those views.
        searchHistoryPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // Hides both the list and the empty state while loading; hideProgressBar brings the list
        // back but leaves the empty state hidden.
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Notified when the toolbar's navigation button is pressed; the fragment itself does nothing
     * else on that press.
     */
    public interface OnSearchCancelListener{
        void onSearchCancel();
    }

    private OnSearchCancelListener searchCancelListener;

    public void setOnSearchCancelListener(OnSearchCancelListener listener){
        searchCancelListener = listener;
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);

        emptyTextView.setText(R.string.nothing_found);

        // Must run after the views are bound, since the list, progress, empty and refresh views
        // are all handed to HistoryListImpl.
        historyListImpl = new HistoryListImpl.Builder()
                .recyclerView(recyclerView)
                .progressBar(progressBar)
                .emptyLayout(emptyLayout)
                .refreshLayout(refreshLayout)
                .build();
        historyListImpl.initRecyclerView(searchHistoryPresenter.createHistoryItemAnimator());
        refreshLayout.setOnRefreshListener(this);

        // The date fields take no typing; dates come only from the calendar dialog opened by
        // onTouch or OnFocusChangeLocation.
        toolbarStartDate.setNotEditable();
        toolbarEndDate.setNotEditable();

        // Attached last so the presenter receives a list that is already fully set up.
        searchHistoryPresenter.attachView(historyListImpl);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_history_search;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The two ids are checked independently, and the click always goes on to the base class as
        // well.
        if (item.getItemId() == R.id.menu_clear_search){
            toolbarEditSearch.setText("");
        }
        if (item.getItemId() == R.id.menu_search){
            search();
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public int getMenuResId() {
        return R.menu.history_menu_clear_search;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return 0;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK_BLACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        if (searchCancelListener != null) searchCancelListener.onSearchCancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On a first view the end is set while dateFrom is still null, so the start can then go 14
        // days earlier without either setter moving the other.
        setEndDate(new Date());
        setStartDate(getLast2Week());
        // Applies the mode held in searchType to the toolbar, which is BY_DATE on a new fragment.
        changeSearchType(searchType);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int typeSearchRadioId) {
        changeSearchType(typeSearchRadioId == RADIO_BY_NUMBER
                ? HistorySearchType.BY_NUMBER
                : HistorySearchType.BY_DATE);
    }


    @Override
    public void onChangeSearchString(String searchString) {
        // Only records the text; a search runs on the keyboard action or the search menu item.
        this.searchString = searchString;
    }

    @Override
    public void onSearchAction(String searchString) {
        this.searchString = searchString;
        search();
    }

    /**
     * Reconfigures the toolbar for the given mode, then rebuilds its navigation icon and menu.
     */
    protected void changeSearchType(HistorySearchType type){
        searchType = type;

        int actionBarHeight = Util.getActionBarHeight();
        int tabsHeight = getResources().getDimensionPixelOffset(R.dimen.height_tab_layout);

        Toolbar toolbar = toolbarPresenter.getToolbar();

        switch (searchType){
            case BY_NUMBER:
                toolbar.setMinimumHeight(actionBarHeight+tabsHeight);
                toolbar.setBackgroundColor(Util.getColor(R.color.white));
                toolbarLayoutDate.setVisibility(View.GONE);
                toolbarLayoutSearch.setVisibility(View.VISIBLE);
                toolbarEditSearch.setOnChangeSearchListener(this);
                // The listener is removed around check() so that the programmatic check does not
                // call onCheckedChanged and re-enter this method.
                toolbarRadioGroup.setOnCheckedChangeListener(null);
                toolbarRadioGroup.check(RADIO_BY_NUMBER);
                toolbarRadioGroup.setOnCheckedChangeListener(this);
                // Switching mode clears the field and changes the hint to receipt number.
                toolbarEditSearch.setText("");
                toolbarEditSearch.setHint(R.string.receipt_number);

                break;
            case BY_DATE:
                toolbar.setMinimumHeight(actionBarHeight+tabsHeight);
                toolbar.setBackgroundColor(Util.getColor(R.color.white));
                toolbarLayoutDate.setVisibility(View.VISIBLE);
                toolbarLayoutSearch.setVisibility(View.VISIBLE);
                toolbarEditSearch.setOnChangeSearchListener(this);
                toolbarRadioGroup.setOnCheckedChangeListener(null);
                toolbarRadioGroup.check(RADIO_BY_DATE);
                toolbarRadioGroup.setOnCheckedChangeListener(this);
                toolbarEditSearch.setText("");
                toolbarEditSearch.setHint(R.string.item_title);
                // Only date mode moves focus to the text field.
                toolbarEditSearch.requestFocus();
                break;
            default:
                break;
        }
        toolbarPresenter.updateNavigationIcon();
        toolbarPresenter.updateToolbarMenu();
    }

    protected void search(){
        // In date mode the query carries the range plus the text as a product name; in number mode
        // only the text is sent.
        Util.hideSoftKeyboard(getActivity());

        if (searchType == HistorySearchType.BY_DATE) {
            HistorySearchPeriodData searchPeriodData = new HistorySearchPeriodData.Builder()
                    .mSearchType(searchType).mDateFrom(dateFrom).mDateTo(dateTo).mProductName(searchString).build();
            searchHistoryPresenter.search(searchPeriodData);
        } else {
            searchHistoryPresenter.search(searchString);
        }
    }

    /**
     * Fourteen days before now at the same time of day; Calendar.add carries into the previous
     * month, so from the 10th with a 30-day previous month it gives the 26th.
     */
    private Date getLast2Week(){
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -14);
        return cal.getTime();
    }

    /**
     * A start after the end moves the end up to it; the call back into setEndDate stops there
     * because equal dates are neither before nor after each other. Example: end on the 5th, start
     * set to the 10th, the end becomes the 10th.
     */
    protected void setStartDate(Date date) {
        dateFrom = date;
        toolbarStartDate.setText(SysTools.formatDateShort(date));
        if (dateTo!=null){
            if (dateFrom.after(dateTo)){
                setEndDate(dateFrom);
            }
        }
    }

    /**
     * Mirror of setStartDate: an end before the start pulls the start down to it.
     */
    protected void setEndDate(Date date){
        dateTo = date;
        toolbarEndDate.setText(SysTools.formatDateShort(date));
        if (dateFrom!=null){
            if (dateTo.before(dateFrom)){
                setStartDate(dateTo);
            }
        }
    }

    /**
     * Because onTouch consumes every touch on these fields, focus arriving there comes by another
     * route and opens the same dialog; losing focus does nothing.
     */
    @OnFocusChange({R.id.toolbar_start_date, R.id.toolbar_end_date})
    void OnFocusChangeLocation(View editText, boolean hasFocus){
        if (searchType != HistorySearchType.BY_DATE) return;
        boolean isNeedSetStartDate = editText.getId() == R.id.toolbar_start_date;
        if (hasFocus){
            showCalendarDialog(isNeedSetStartDate);
        }
    }

    @OnTouch({R.id.toolbar_start_date, R.id.toolbar_end_date})
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Returns true for every event, so the field never handles touches itself; the dialog
        // opens once per tap, on ACTION_UP, and only in date mode.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) return true;
        if (searchType != HistorySearchType.BY_DATE) return true;

        boolean isNeedSetStartDate = view.getId() == R.id.toolbar_start_date;
        showCalendarDialog(isNeedSetStartDate);
        return true;
    }

    /**
     * Opens at the current date of the chosen side; the picked date goes through setStartDate or
     * setEndDate, so the range rule still holds.
     */
    protected void showCalendarDialog(boolean isNeedSetStartDate){

        Util.hideSoftKeyboard(getActivity());

        CalendarDialog calendarDialog = CalendarDialog.newInstance(isNeedSetStartDate ? dateFrom : dateTo, null, new Date(System.currentTimeMillis()), new CalendarDialog.OnSelectedDateListener() {
            @Override
            public void onDateSelected(Date date) {
                if (isNeedSetStartDate){
                    setStartDate(date);
                } else {
                    setEndDate(date);
                }
            }

            @Override
            public void onNoSelected() {

            }
        });
        // The dialog is not shown here but posted on the default EventBus for a subscriber to
        // display.
        EventBus.getDefault().post(new DialogMessageEvent(calendarDialog));
    }

    @Override
    public void onRefresh() {
        // A swipe refresh reloads through the presenter instead of repeating search().
        searchHistoryPresenter.load();
    }
}
