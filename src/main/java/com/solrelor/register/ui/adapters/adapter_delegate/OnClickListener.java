/*
 * Callback interface that receives an int position when something is clicked.
 */
package com.solrelor.register.ui.adapters.adapter_delegate;

public interface OnClickListener {
    void onClick(int pos);
}
