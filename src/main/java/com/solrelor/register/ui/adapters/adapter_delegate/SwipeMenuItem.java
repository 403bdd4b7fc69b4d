/*
 * Contract for objects that can hand out their foreground View.
 */
package com.solrelor.register.ui.adapters.adapter_delegate;

import android.view.View;

public interface SwipeMenuItem {
    View getForegroundView();
}
