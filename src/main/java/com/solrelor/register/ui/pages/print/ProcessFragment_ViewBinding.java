/*
 * Butter Knife binding for ProcessFragment: the constructor finds view_process in the source view,
 * casts it to ProcessPrintView and stores it in viewProcess, throwing if it is missing or of
 * another type. unbind clears that field again.
 */
package com.solrelor.register.ui.pages.print;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.print.views.ProcessPrintView;

public class ProcessFragment_ViewBinding implements Unbinder {
    private ProcessFragment target;

    public ProcessFragment_ViewBinding(ProcessFragment target, View source) {
        this.target = target;

        target.viewProcess = Utils.findRequiredViewAsType(source, R.id.view_process, "field 'viewProcess'", ProcessPrintView.class);
    }

    @Override
    public void unbind() {
        ProcessFragment target = this.target;
        // A second unbind throws here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewProcess = null;
    }
}
