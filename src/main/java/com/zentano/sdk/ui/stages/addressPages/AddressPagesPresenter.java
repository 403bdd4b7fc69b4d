/*
 * Keeps the list of address document pages, up to ten, and tells the pages screen what to display.
 * Picks arrive through onDocumentPicked and removals through removePage. Each change re-sends the
 * remaining slot count, the tips and the next-button state. The last image source is remembered so
 * the picker can reopen with it. goNext stores the document in the shared StageData without
 * further checks.
 */
package com.zentano.sdk.ui.stages.addressPages;

import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.dto.AddressDocumentInfo;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ImageSource;
import com.zentano.sdk.task.ImageFileLoader;
import com.zentano.sdk.ui.stages.StageView2;

import java.util.List;

public class AddressPagesPresenter extends BasePresenter<AddressPagesPresenter.AddressPagesView> {
	private static final int MAX_DOCUMENT_PAGES = 10;

	private final StageData data;
	private AddressDocumentInfo document;
	private ImageSource source;

	AddressPagesPresenter(StageData stageData) {
		this.data = ViewUtils.checkNotNull(stageData);
		AddressDocumentInfo addressDocument = stageData.addressDocument;
		this.document = addressDocument == null ? new AddressDocumentInfo() : addressDocument;
	}

	private void refreshView() {
    // Remaining is the limit minus the current page count; for example, 3 pages leaves 7.
    getView().showPages(document.pages, MAX_DOCUMENT_PAGES - document.pages.size());
    getView().setNextEnabled2(!document.pages.isEmpty());
    getView().showTips(document.pages.size(), MAX_DOCUMENT_PAGES);
  }

	@Override
	public void restoreState(StateBundle bundle) {
		bundle.put("STATE_DOCUMENT", document);
		bundle.put("STATE_SOURCE", source);
		super.restoreState(bundle);
	}

	@Override
	public void saveState(StateBundle bundle) {
		super.saveState(bundle);
		if (bundle != null) {
			document = (AddressDocumentInfo) bundle.get("STATE_DOCUMENT");
			source = (ImageSource) bundle.get("STATE_SOURCE");
		}

		refreshView();
    // With no pages yet the picker opens straight away, using the stored source if there is one.
    if (document.pages.isEmpty()) {
      getView().showSourcePicker(source);
    }
	}

  public void reopenSourcePicker() {
    getView().showSourcePicker(source);
  }

  public void goNext() {
		data.addressDocument = document;
		getView().showStageData(data);
	}

	public void onDocumentPicked(String filename, ImageSource source) {
		this.source = source;
		// Camera results are added as they are. Other sources first go through ImageFileLoader,
		// and its result is added when the load completes.
		if (source == ImageSource.SNAPSHOT) {
			addDocument(filename);
		} else {
		  executeWithCancel(new ImageFileLoader(filename), this::addDocument);
		}
	}

	private void addDocument(String filename) {
		DocumentAttachment image = new DocumentAttachment();
		image.localPath = filename;
		document.pages.add(image);
    getView().addPage(image, MAX_DOCUMENT_PAGES - document.pages.size());
    getView().showTips(document.pages.size(), MAX_DOCUMENT_PAGES);
    getView().setNextEnabled2(!document.pages.isEmpty());
  }

  public void removePage(int position) {
	  // position must be a valid index into pages; the view gets the same position so the adapter
	  // stays in step.
	  document.pages.remove(position);
    getView().updateItem(position, MAX_DOCUMENT_PAGES - document.pages.size());
    getView().setNextEnabled2(!document.pages.isEmpty());
    getView().showTips(document.pages.size(), MAX_DOCUMENT_PAGES);
    // Once the list is empty the source is forgotten, so the next showSourcePicker call receives
    // null and shows the chooser dialog.
    if (document.pages.isEmpty()) {
      source = null;
    }
  }

	public interface AddressPagesView extends StageView2 {
    void showPages(List<DocumentAttachment> pages, int remaining);

    void addPage(DocumentAttachment image, int remaining);

    void updateItem(int position, int remaining);

    void showSourcePicker(ImageSource source);

    void setNextEnabled2(boolean isEnabled);

    void showTips(int pages, int max);
  }
}
