/*
 * Callbacks for the cancel, upload and download actions of a sync screen.
 */
package com.solrelor.register.ui.pages.settings.store;

public interface SyncListener {
	void cancel();
	
	void upload();
	
	void download();
}
