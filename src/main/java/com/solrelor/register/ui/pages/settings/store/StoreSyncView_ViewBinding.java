/*
 * Binds the widgets of a StoreSyncView layout into the view's fields and later releases them. The
 * constructor looks up each widget by id in a source view and casts it to the field's type. unbind
 * then sets every field it filled back to null, and it can succeed only once per binding.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextInputEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class StoreSyncView_ViewBinding implements Unbinder {
	/**
	 * Held only between construction and unbind; a null value marks the bindings as already
	 * cleared.
	 */
	private StoreSyncView target;
	
	public StoreSyncView_ViewBinding(StoreSyncView view) {
		// Uses the view itself as the place to search for its child widgets.
		this(view, view);
	}
	
	public StoreSyncView_ViewBinding(StoreSyncView target, View source) {
		this.target = target;
		
		// Required lookups throw if the id is missing or the widget has another type, so the
		// layout must contain these widgets.
		target.storesSpinner = Utils.findRequiredViewAsType(source, R.id.storesSpinner, "field 'storesSpinner'", SpinnerWithHintView.class);
		target.btnSync = Utils.findRequiredViewAsType(source, R.id.btnSync, "field 'btnSync'", CustomFontButton.class);
		target.syncInfo = Utils.findRequiredViewAsType(source, R.id.syncInfo, "field 'syncInfo'", CustomFontTextView.class);
		target.syncDateInfo = Utils.findRequiredViewAsType(source, R.id.syncDateInfo, "field 'syncDateInfo'", CustomFontTextView.class);
		target.syncCatalogDateText = Utils.findRequiredViewAsType(source, R.id.cftv_sync_catalog_date, "field 'syncCatalogDateText'", CustomFontTextView.class);
		
		// Optional lookups leave the field null when the layout lacks the id, so code reading
		// ordersTitleText, defaultTitle or mProgressBar must check for null.
		target.ordersTitleText = Utils.findOptionalViewAsType(source, R.id.cftv_view_store_sync_orders_sync_title, "field 'ordersTitleText'", CustomFontTextView.class);
		
		target.defaultTitle = Utils.findOptionalViewAsType(source, R.id.tlvtv_view_store_sync_default_title, "field 'defaultTitle'", TwoLineVerticalTextView.class);
		target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
		// endpointInput is required again, although it comes after the optional lookups.
		target.endpointInput = Utils.findRequiredViewAsType(source, R.id.endpoint_input, "field 'endpointInput'", CustomFontTextInputEditText.class);
	}
	
	@Override
	public void unbind() {
		StoreSyncView storeSyncView = target;
		// A second unbind call fails here instead of clearing the fields twice.
		if (storeSyncView == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Dropping the target first makes any later unbind call reach the check above.
		target = null;
		
		storeSyncView.storesSpinner = null;
		storeSyncView.btnSync = null;
		storeSyncView.syncInfo = null;
		storeSyncView.syncDateInfo = null;
		storeSyncView.syncCatalogDateText = null;
		storeSyncView.ordersTitleText = null;
		storeSyncView.defaultTitle = null;
		storeSyncView.mProgressBar = null;
		storeSyncView.endpointInput = null;
	}
}
