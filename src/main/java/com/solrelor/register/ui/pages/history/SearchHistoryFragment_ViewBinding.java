/*
 * Connects SearchHistoryFragment to its layout. The constructor looks up each bound id in source,
 * casts it, writes it into the fragment's fields, and routes both date fields' focus and touch
 * events to the fragment's handlers. The two date views are kept in view7f0a06f6 and view7f0a06ee
 * so that unbind can remove those listeners. unbind then clears every field and may run only once.
 */
package com.solrelor.register.ui.pages.history;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontSearchEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  /**
   * Kept only so that unbind can detach the listeners set on the start date field.
   */
  private View view7f0a06f6;

  /**
   * Kept only so that unbind can detach the listeners set on the end date field.
   */
  private View view7f0a06ee;

  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, so the layout must
    // contain all of these views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'emptyTextView'", CustomFontTextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'progressBar'", ProgressBar.class);
    // One view serves the field and both handlers, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.toolbar_start_date, "field 'toolbarStartDate', method 'OnFocusChangeLocation', and method 'onTouch'");
    target.toolbarStartDate = Utils.castView(view, R.id.toolbar_start_date, "field 'toolbarStartDate'", CustomFontEditText.class);
    view7f0a06f6 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnFocusChangeLocation(p0, p1);
      }
    });
    // The fragment's result is passed back, and because the fragment returns true, the view's own
    // touch handling is skipped.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_end_date, "field 'toolbarEndDate', method 'OnFocusChangeLocation', and method 'onTouch'");
    target.toolbarEndDate = Utils.castView(view, R.id.toolbar_end_date, "field 'toolbarEndDate'", CustomFontEditText.class);
    view7f0a06ee = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnFocusChangeLocation(p0, p1);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.toolbarLayoutDate = Utils.findRequiredViewAsType(source, R.id.toolbar_layout_date, "field 'toolbarLayoutDate'", LinearLayout.class);
    target.toolbarEditSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_edit_search, "field 'toolbarEditSearch'", CustomFontSearchEditText.class);
    target.toolbarRadioGroup = Utils.findRequiredViewAsType(source, R.id.toolbar_radio_group, "field 'toolbarRadioGroup'", RadioGroup.class);
    target.toolbarLayoutSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_layout_search, "field 'toolbarLayoutSearch'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BottomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second call throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyTextView = null;
    target.emptyLayout = null;
    target.progressBar = null;
    target.toolbarStartDate = null;
    target.toolbarEndDate = null;
    target.toolbarLayoutDate = null;
    target.toolbarEditSearch = null;
    target.toolbarRadioGroup = null;
    target.toolbarLayoutSearch = null;
    target.refreshLayout = null;

    // The listeners are removed so that these views no longer reach the fragment.
    view7f0a06f6.setOnFocusChangeListener(null);
    view7f0a06f6.setOnTouchListener(null);
    view7f0a06f6 = null;
    view7f0a06ee.setOnFocusChangeListener(null);
    view7f0a06ee.setOnTouchListener(null);
    view7f0a06ee = null;
  }
}
