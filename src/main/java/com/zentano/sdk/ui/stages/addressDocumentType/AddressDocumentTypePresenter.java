/*
 * Holds the address document being edited on the type step and decides what the type screen shows.
 * During state handling it either loads the document types together with the user's latest
 * residence or, if they are already loaded, repaints the view. The load also fills any empty
 * country, region or city of the address. Selecting a type resets the detail text and shows the
 * detail field only for the ADDRESS_OTHER category. goNext writes the document back into the
 * shared StageData only when validation passes.
 */
package com.zentano.sdk.ui.stages.addressDocumentType;

import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.dto.AddressDocumentInfo;
import com.zentano.sdk.dto.DocumentTypeInfo;
import com.zentano.sdk.dto.ResidenceInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.AddressCategory;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.task.LatestDocumentInteractor;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.List;

public class AddressDocumentTypePresenter extends BasePresenter<AddressDocumentTypePresenter.AddressDocumentTypeView> {
	private final StageData data;
	private AddressDocumentInfo document;
	private List<DocumentTypeInfo> types;

	AddressDocumentTypePresenter(StageData stageData) {
		this.data = ViewUtils.checkNotNull(stageData);
		AddressDocumentInfo addressDocument = stageData.addressDocument;
		// Starts from the document already in the stage data, so returning to this step keeps
		// earlier choices; otherwise a fresh empty document is used.
		this.document = addressDocument == null ? new AddressDocumentInfo() : addressDocument;
	}

	private void refreshView() {
		getView().showTypes(types);
		getView().attachView(document.documentType);
		getView().showDetailedName(document.documentTypeDetail);
		getView().setDetailedVisible(document.hasDocumentType(AddressCategory.ADDRESS_OTHER));
		// Validation runs with true on every repaint, so errors appear as soon as the restored
		// values are shown.
		checkDocument(true);
	}

	@Override
	public void restoreState(StateBundle bundle) {
		// Writes the current document into the bundle under the same key that saveState reads
		// back.
		bundle.put("STATE_DOCUMENT", document);
	}

	@Override
	public void saveState(StateBundle bundle) {
		super.saveState(bundle);
		if (bundle != null) {
			document = (AddressDocumentInfo) bundle.get("STATE_DOCUMENT");
		}

		// types is only assigned in the loadTypes callback, so while it is null the requests are
		// issued; after that the cached list is simply repainted.
		if (types == null) {
			loadTypes();
		} else {
			refreshView();
		}
	}

  public void validate() {
    checkDocument(true);
  }

  public void goNext() {
    if(checkDocument(false)) {
      data.addressDocument = document;
      getView().showStageData(data);
    }
	}

	public void onTypeSelected(DocumentTypeInfo item) {
		document.documentType = item;
		// The detail belongs to the previous type, so it is cleared in both the document and the
		// input field.
		document.documentTypeDetail = null;
		getView().showDetailedName(null);
		getView().setDetailedVisible(document.hasDocumentType(AddressCategory.ADDRESS_OTHER));
  }

	public void setDetailedName(String text) {
		document.documentTypeDetail = text;
  }

	private void loadTypes() {
		// Runs the country request and the latest-document request together and handles both
		// results in a single callback.
		executeZipWithCancel(new CountryRequest(getView().getLocale()),
        new LatestDocumentInteractor(getView().getLocale(),
            getView().getRequestSource().mode),
        (response, addressDocumentResponse) -> {
          types = response.getDocumentTypes();
          ResidenceInfo latestResidence = addressDocumentResponse.residence;
          // Only empty address parts are filled from the latest residence, so existing values are
          // kept; for example, with a country set and region null, only region and city can
          // change.
          if (latestResidence != null) {
            if (document.address.country == null) {
              document.address.country = latestResidence.country;
            }

            if (document.address.region == null) {
              document.address.region = addressDocumentResponse.residence.region;
            }

            if (document.address.city == null) {
              document.address.city = addressDocumentResponse.residence.city;
            }
          }
          refreshView();
        });
	}

	/**
	 * validate and refreshView pass true, while goNext passes false. The flag goes straight to the
	 * mapper, and any failure is shown on the view before false is returned.
	 */
	private boolean checkDocument(boolean mustBeFilled) {
		ValidationResult validationResult = ProfileFieldMapper.buildAddressDocumentTypeFields(document, mustBeFilled);
		if (validationResult.isValid()) {
		  return true;
    }

		getView().showErrors(validationResult);
		return false;
  }

  public interface AddressDocumentTypeView extends StageView2 {
    void attachView(DocumentTypeInfo item);

    void showTypes(List<DocumentTypeInfo> types);

    void showDetailedName(String name);

    void setDetailedVisible(boolean visible);
  }
}
