/*
 * Binds a ThreeButtonDialogFragment to its inflated layout with Butter Knife. The constructor
 * looks up the title, message and three button views in source and stores them in the fragment's
 * fields. Each button gets a debouncing click listener that passes the clicked view to the
 * fragment's onViewClicked. unbind reverses this by clearing the fragment fields and the
 * listeners, and it may run only once per instance.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ThreeButtonDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; unbind sets it to null, which marks the
   * binding as spent.
   */
  private ThreeButtonDialogFragment target;

  /**
   * Kept, along with the two view fields below, so unbind can detach each button's listener
   * without looking the views up again.
   */
  private View liftButtonView;

  private View middleButtonView;

  private View rightButtonView;

  public ThreeButtonDialogFragment_ViewBinding(final ThreeButtonDialogFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CustomFontTextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", CustomFontTextView.class);
    // findRequiredView throws IllegalStateException if the id is missing from source; the quoted
    // text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", Button.class);
    liftButtonView = view;
    // All three buttons call the same onViewClicked and pass the view that was clicked, so one
    // method serves the whole button row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.middle_button, "field 'middleButton' and method 'onViewClicked'");
    target.middleButton = Utils.castView(view, R.id.middle_button, "field 'middleButton'", Button.class);
    middleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'onViewClicked'");
    target.rightButton = Utils.castView(view, R.id.right_button, "field 'rightButton'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ThreeButtonDialogFragment target = this.target;
    // A second call to unbind ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.leftButton = null;
    target.middleButton = null;
    target.rightButton = null;

    liftButtonView.setOnClickListener(null);
    liftButtonView = null;
    middleButtonView.setOnClickListener(null);
    middleButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
