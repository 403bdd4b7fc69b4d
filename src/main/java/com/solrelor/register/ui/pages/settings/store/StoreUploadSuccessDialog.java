/*
 * Shows a dialog after a store upload finishes, and the user can leave it only through its two
 * buttons. One button just closes the dialog; the other opens an in-app browser on a configured
 * address and then closes it.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.ui.activities.WebBrowserActivity;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;

public class StoreUploadSuccessDialog extends BaseDialogFragment {
	
	public static StoreUploadSuccessDialog newInstance() {
		StoreUploadSuccessDialog dialog = new StoreUploadSuccessDialog();
		// Back presses and outside taps do not dismiss the dialog, so the buttons are the only way
		// out.
		dialog.setCancelable(false);
		return dialog;
	}
	
	
	@Override
	protected int getViewLayoutID() {
		return R.layout.dialog_store_upload_success;
	}
	
	@Override
	protected void onCreateView(View rootView) {
		
	}
	
	@OnClick({R.id.btnReady, R.id.btnGoTo})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btnReady: {
				// Allows dismissal even after the host's state is saved, where a plain dismiss
				// would throw.
				dismissAllowingStateLoss();
				break;
			}
			case R.id.btnGoTo: {
				// The page title and address travel as the "title" and "url" extras.
				Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
				intent.putExtra("title", getString(R.string.sc));
				intent.putExtra("url", getString(R.string.storencash_url));
				
				startActivity(intent);
				dismissAllowingStateLoss();
				break;
			}
		}
	}
}
