/*
 * Shows the address document pages as a two-column grid of thumbnails and lets the user add pages
 * through a camera, gallery or file-manager intent. The presenter owns the page list and drives
 * this view through showPages, addPage, updateItem, showTips and setNextEnabled2. Adapter clicks
 * and the next button are wired to the presenter in onResume. Picked files come back through
 * onActivityResult, which hands the URI string and the remembered image source to the presenter.
 * The adapter is created in restoreState, so it must exist before onResume attaches its listener.
 */
package com.zentano.sdk.ui.stages.addressPages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dialog.IntentChooserDialog;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.presenter.PageAdapter;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.IntentFactory;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.ImageSource;
import com.zentano.sdk.ui.custom.GridItemDecoration;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;

import java.util.List;

public class AddressPagesFragment extends StageFragment implements AddressPagesPresenter.AddressPagesView {
  /**
   * Request code that marks activity results belonging to this screen's picker intents.
   */
  private static final int CAMERA_ADDRESS_DOCUMENT_CODE = 20104;

  private RecyclerView recyclerView;
  private SmartButton nextButton2;
  private AddressPagesPresenter presenter;
  private PageAdapter adapter;
  /**
   * Source chosen in the chooser dialog, kept until the activity result arrives so the presenter
   * knows how to load the file.
   */
  private ImageSource pickedSource;
  private SmartTextView pagesTips;

  @Override
  public void showTips(int pages, int max) {
    // Three tip states: nothing picked yet, limit reached, or pages still left. For example, 3 of
    // 10 pages formats the dynamic tip with 7 and the next button's label.
    if (pages == 0) {
      pagesTips.setFormattedText(R.string.zn__document_pages_tips_first);
    } else if (pages == max) {
      pagesTips.setFormattedText(R.string.zn__document_pages_tips_finished_dynamic, nextButton2.getText());
    } else {
      pagesTips.setFormattedText(R.string.zn__document_pages_tips_dynamic, max - pages, nextButton2.getText());
    }
  }

  public static AddressPagesFragment newInstance(RequestSource source, StageStep step, StageData stageData) {
    Bundle args = new Bundle();
    args.putSerializable("KEY_REQUEST_SOURCE", source);
    args.putSerializable("KEY_STEP", step);
    args.putSerializable("KEY_DATA", stageData);
    AddressPagesFragment fragment = new AddressPagesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getColorRes() {
    return R.string.zn__screen_title_document_pages;
  }

  @Override
  public void setupViews() {
    recyclerView = (RecyclerView) findView(R.id.idtnRecyclerView);
    pagesTips = (SmartTextView) findView(R.id.idtnPagesTips);
    nextButton2 = (SmartButton) findView(R.id.idtnBtnNext);
  }

  @Override
  public int getLayoutId() {
    return R.layout.zn__fragment_address_page_list;
  }

  /**
   * Moving on is handled by the nextButton2 click listener attached in onResume.
   */
  @Override
  protected void onNextClicked() {
    // nothing to do
  }

  @Override
  protected void restoreState(Bundle arguments) {
    adapter = new PageAdapter(recyclerView, getContext());
    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(true);
    // The two columns here match the span count given to GridItemDecoration, which spaces items by
    // 4 dp converted to pixels.
    GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
    recyclerView.setLayoutManager(lm);
    recyclerView.addItemDecoration(new GridItemDecoration(2, ViewUtils.dpToPx(getContext(), 4.0F), false));
  }

  @Override
  public void showPages(List<DocumentAttachment> documents, int remaining) {
    // The remaining-slot flag is handed to the adapter along with the items.
    boolean hasRemaining = remaining > 0;

    adapter.setItems(documents, hasRemaining);
    // Posting the scroll runs it after the current message, so the list already holds the new
    // items before it scrolls to the last one.
    new Handler().post(() -> recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1));

    // refreshView calls setNextEnabled2 again right after showPages, so the presenter's value is
    // the one that stays.
    setNextEnabled2(hasRemaining);
  }

  @Override
  public void addPage(DocumentAttachment document, int remaining) {
    boolean hasRemaining = remaining > 0;
    adapter.addItem(document, hasRemaining);
    new Handler().post(() -> recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1));
  }

  @Override
  public void showSourcePicker(ImageSource predefinedSource) {
    // With no earlier source the user picks one in a dialog; otherwise the intent for that source
    // is launched directly and pickedSource keeps its current value.
    if (predefinedSource == null) {
      IntentChooserDialog dialog = new IntentChooserDialog();
      dialog.setListener((imageSource, intent) -> {
        startActivityForResult(intent, CAMERA_ADDRESS_DOCUMENT_CODE);
        pickedSource = imageSource;
        // Each pick is logged as a tracker event, and camera snapshots also count an attempt.
        switch (imageSource) {
          case GALLERY:
            getTracker().trackEvent(TrackerEvent.IMPORT_PHOTO_LIBRARY_EVENT);
            break;
          case SNAPSHOT:
            getTracker().trackEvent(TrackerEvent.OPEN_CAMERA_BUTTON);
            getTracker().countAttempt("ADDRESS_DOCUMENT_ATTEMPTS");
            break;
          case FILE_MANAGER:
            getTracker().trackEvent(TrackerEvent.IMPORT_FILES_EVENT);
            break;
        }
      });
      showDialog(dialog);
    } else {
      startActivityForResult(IntentFactory.createIntent(getContext(), predefinedSource), CAMERA_ADDRESS_DOCUMENT_CODE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == CAMERA_ADDRESS_DOCUMENT_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        // Only results that carry a data URI are passed on, in its string form; a cancelled or
        // failed result clears the remembered source instead.
        if (data != null && data.getData() != null) {
          String filename = data.getData().toString();
          presenter.onDocumentPicked(filename, pickedSource);
        }
      } else {
        pickedSource = null;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    getTracker().setStep("DOCUMENT_PAGES");

    // These listeners are attached on every resume, so presenter must already exist when this
    // runs.
    adapter.setListener(new PageAdapter.PageAdapterListener() {
      @Override
      public void onRemoveClicked(int position) {
        presenter.removePage(position);
      }

      @Override
      public void onAddClicked() {
        presenter.reopenSourcePicker();
      }
    });

    nextButton2.setOnClickListener(view -> {
      getTracker().trackEvent(TrackerEvent.NEXT_BUTTON);
      presenter.goNext();
    });
  }

  @Override
  public BasePresenter createPresenter() {
    return presenter = new AddressPagesPresenter(stageData);
  }

  @Override
  public void updateItem(int position, int remaining) {
    // The presenter has already removed the page from its list; the adapter drops the same
    // position and receives the remaining-slot flag.
    adapter.removeItem(position, remaining > 0);
  }

  @Override
  public void setNextEnabled2(boolean isEnabled) {
    nextButton2.setEnabled(isEnabled);
  }

  @Override
  protected void onFieldSelected(ActionType source) {
  }
}
