/*
 * Connects CategoriesListFragment to its layout. The list and empty-message views must exist,
 * while the add, floating add, delete, save and back buttons are each bound only when present.
 * Each button that is found gets a debouncing click listener that calls the matching fragment
 * method, and the view is kept in a field so unbind can detach it. unbind clears the fragment's
 * view fields and every stored listener, and it can run only once.
 */
package com.solrelor.register.ui.pages.categories;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.R;
import com.solrelor.register.ui.pages.categories.views.CategoriesListView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CategoriesListFragment_ViewBinding implements Unbinder {
  private CategoriesListFragment target;

  private View view2131362042;

  private View view2131362041;

  private View view2131362049;

  private View view2131362062;

  private View view2131362044;

  /**
   * findRequiredViewAsType throws if a required view is missing or has the wrong type. The buttons
   * use findViewById instead, so a missing one leaves its field null.
   */
  public CategoriesListFragment_ViewBinding(final CategoriesListFragment target, View source) {
    this.target = target;

    View view;
    target.categoriesListView = Utils.findRequiredViewAsType(source, R.id.categories_list, "field 'categoriesListView'", CategoriesListView.class);
    target.emptyMessageView = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessageView'", CustomFontTextView.class);
    // The flat and floating add buttons both call onButtonAddClick, so either layout variant opens
    // the editor.
    view = source.findViewById(R.id.button_add_flat);
    target.addButton = Utils.castView(view, R.id.button_add_flat, "field 'addButton'", CustomFontButton.class);
    if (view != null) {
      view2131362042 = view;
      // The debouncing listener ignores rapid repeat clicks, which keeps a double tap from posting
      // two editor events.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonAddClick();
        }
      });
    }
    view = source.findViewById(R.id.button_add);
    target.addFab = Utils.castView(view, R.id.button_add, "field 'addFab'", FloatingActionButton.class);
    if (view != null) {
      view2131362041 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonAddClick();
        }
      });
    }
    view = source.findViewById(R.id.button_delete);
    target.deleteButton = Utils.castView(view, R.id.button_delete, "field 'deleteButton'", CustomFontButton.class);
    if (view != null) {
      view2131362049 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDeleteClicked();
        }
      });
    }
    // Save and back have no fragment field; only their listener is bound, and both handlers just
    // dismiss the dialog.
    view = source.findViewById(R.id.button_save);
    if (view != null) {
      view2131362062 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveClicked();
        }
      });
    }
    view = source.findViewById(R.id.button_back);
    if (view != null) {
      view2131362044 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    CategoriesListFragment target = this.target;
    // Clearing target first makes a second call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to views of the torn-down layout.
    target.categoriesListView = null;
    target.emptyMessageView = null;
    target.addButton = null;
    target.addFab = null;
    target.deleteButton = null;

    // A listener is detached only if its button was found, mirroring the null checks made when
    // binding.
    if (view2131362042 != null) {
      view2131362042.setOnClickListener(null);
      view2131362042 = null;
    }
    if (view2131362041 != null) {
      view2131362041.setOnClickListener(null);
      view2131362041 = null;
    }
    if (view2131362049 != null) {
      view2131362049.setOnClickListener(null);
      view2131362049 = null;
    }
    if (view2131362062 != null) {
      view2131362062.setOnClickListener(null);
      view2131362062 = null;
    }
    if (view2131362044 != null) {
      view2131362044.setOnClickListener(null);
      view2131362044 = null;
    }
  }
}
