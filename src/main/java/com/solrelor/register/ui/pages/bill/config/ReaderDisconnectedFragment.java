/*
 * Shows a screen for a disconnected card reader, titled with the configured reader's name. It
 * offers three ways forward: close through the activity, pick another reader model, or choose a
 * Bluetooth device. Navigation, dialogs and the connected signal are all posted as EventBus events
 * rather than handled here, so a subscriber elsewhere must act on them. A chosen device is saved
 * to `SettingProvider` before the connected event is posted.
 */
package com.solrelor.register.ui.pages.bill.config;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.FragmentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.bill.payment.card.SelectReaderTypeFragment;
import com.solrelor.register.ui.pages.settings.payment.ReaderTypeConverter;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import org.greenrobot.eventbus.EventBus;

public class ReaderDisconnectedFragment extends BaseFragmentWithToolbar {

  /**
   * Bundle key under which `newInstance` stores the reader type.
   */
  public final static String ARG_READER_TYPE = "readerType";

  @BindView(R.id.title) CustomFontTextView mTitle;

  public static ReaderDisconnectedFragment newInstance(PaymentController.ReaderType readerType) {
    ReaderDisconnectedFragment fragment = new ReaderDisconnectedFragment();
    Bundle args = new Bundle();
    // The reader type's name string is stored, not the enum value itself.
    args.putString(ARG_READER_TYPE, readerType.getName());
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getToolbarResId() {
    return R.id.toolbar;
  }

  @Override
  public int getTitleToolbarResId() {
    return R.id.toolbar_title;
  }

  @Override
  public int getHomeUpIconId() {
    return HomeIcon.CLOSE_BLACK.getIconRes();
  }

  @Override
  protected int getViewLayoutID() {
    return R.layout.fragment_payment_process_reader_disconnected;
  }

  @Override
  protected void onArguments(Bundle args) {
    super.onArguments(args);
  }

  @Override
  public void onCreateView(View view, Bundle savedInstanceState) {
    super.onCreateView(view, savedInstanceState);
    // The name comes from `getReaderTypeReal`. An empty name gives the plain title; otherwise the
    // template title is filled with the name.
    String readerName = ReaderTypeConverter.getReaderName(SettingProvider.getInstance().getReaderTypeReal());
    String titleText = TextUtils.isEmpty(readerName) ?
          Util.getString(R.string.payment_process_reader_disconnected_title) :
          Util.getString(R.string.payment_process_reader_disconnected_title_template, readerName);
    mTitle.setText(titleText);
  }

  @Optional
  @OnClick(R.id.btn_cancel)
  public void onCancelClicked() {
    if (getActivity() instanceof BaseAppActivity) {
      BaseAppActivity activity = (BaseAppActivity) getActivity();
      if (activity == null) return;
      activity.onHome();
    }
  }

  @OnClick(R.id.btnChangeModel)
  public void onBtnChangeModelClicked() {
    // The screen switch is requested by posting a new `SelectReaderTypeFragment` in an event for a
    // subscriber to show.
    EventBus.getDefault().post(new FragmentMessageEvent(SelectReaderTypeFragment.newInstance()));
  }

  @OnClick(R.id.btnConnect)
  public void onBtnConnectClicked() {
    showBluetoothDevicesDialog(SettingProvider.getInstance().getReaderType());
  }

  protected void showBluetoothDevicesDialog(PaymentController.ReaderType readerType) {
    // The reader type is read from `getReaderType` when the button is clicked. Picking a device
    // saves that type with the device's address and a null third value, and only then posts
    // `READER_CONNECTED`.
    BaseDialogFragment dialog = DialogFabric.createBluetoothDeviceDialog(readerType, item -> {
      SettingProvider.getInstance().saveConfig(
            readerType, item.getAddress(), null);
      EventBus.getDefault().post(new MessageEvent(MessageEventCode.READER_CONNECTED));
    });
    // The dialog is posted in an event rather than shown directly, so it appears only if a
    // subscriber displays it.
    EventBus.getDefault().post(new DialogMessageEvent(dialog));
  }
}
