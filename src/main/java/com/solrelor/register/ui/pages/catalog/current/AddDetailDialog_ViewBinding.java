/*
 * Binds the views of an inflated layout onto an AddDetailDialog and sends their clicks to the
 * dialog's handlers; unbind later undoes both. The name input, value input and save button are
 * required, while the delete and cancel buttons are looked up optionally and get a listener only
 * when the layout has them. Each click goes through a DebouncingOnClickListener. The constructor
 * must run before unbind, and unbind works only once.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

@SuppressWarnings("unchecked")
public final class AddDetailDialog_ViewBinding implements Unbinder {
    private AddDetailDialog target;

    /**
     * Holds the save button so unbind can remove its listener; the constructor always sets it,
     * because the button is required.
     */
    private View view7f0a010e;

    private View view7f0a0101;

    private View view7f0a00fe;

    public AddDetailDialog_ViewBinding(AddDetailDialog target, View source) {
        this.target = target;

        target.inputName = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'inputName'", TextInput.class);
        target.inputValue = Utils.findRequiredViewAsType(source, R.id.value_input, "field 'inputValue'", TextInput.class);
        View view;
        // A required lookup throws when the id is missing; the text names the field and the
        // handler for that error message.
        view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onSaveClicked'");
        target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", AppCompatButton.class);
        view7f0a010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked();
            }
        });
        // findViewById returns null when the layout lacks the delete button, so buttonDelete stays
        // null and no listener is attached.
        view = source.findViewById(R.id.button_delete);
        target.buttonDelete = Utils.castView(view, R.id.button_delete, "field 'buttonDelete'", AppCompatButton.class);
        if (view != null) {
            view7f0a0101 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDeleteClicked();
                }
            });
        }
        // The cancel button has no field on the dialog; it is kept here only so its listener can
        // be removed later.
        view = source.findViewById(R.id.button_cancel);
        if (view != null) {
            view7f0a00fe = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onCancelClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        AddDetailDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputName = null;
        target.inputValue = null;
        target.buttonSave = null;
        target.buttonDelete = null;

        // No null check is needed here because the save button was required; the two optional
        // buttons are checked.
        view7f0a010e.setOnClickListener(null);
        view7f0a010e = null;
        if (view7f0a0101 != null) {
            view7f0a0101.setOnClickListener(null);
            view7f0a0101 = null;
        }
        if (view7f0a00fe != null) {
            view7f0a00fe.setOnClickListener(null);
            view7f0a00fe = null;
        }
    }
}
