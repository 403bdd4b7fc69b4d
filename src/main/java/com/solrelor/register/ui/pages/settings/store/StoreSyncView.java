/*
 * Settings panel for choosing the store, showing the last sync times and the count of documents
 * awaiting upload, and starting a full sync. StorePresenter and the shared SyncPresenter singleton
 * both report back through the ProgressView, SuccessView and ErrorView callbacks; StorePresenter
 * results are skipped except in showSuccess, while SyncPresenter results become EventBus progress
 * messages, toasts and a redraw through updateView. Changing the selected store either asks for a
 * store when the saved one is not allowed or asks for confirmation before replacing data. Bindings
 * and the sync-button subscription are released on detach and recreated on attach.
 */
package com.solrelor.register.ui.pages.settings.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.AppBase;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Store;
import com.solrelor.register.dao.Stores;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.common.DataLoadedListener;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.presenters.StorePresenter;
import com.solrelor.register.ui.presenters.SyncPresenter;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextInputEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class StoreSyncView extends FrameLayout implements ProgressView, SuccessView, ErrorView {

    @BindView(R.id.storesSpinner)
    SpinnerWithHintView storesSpinner;

    @BindView(R.id.tlvtv_view_store_sync_default_title)
    TwoLineVerticalTextView defaultTitle;

    @BindView(R.id.cftv_view_store_sync_orders_sync_title)
    CustomFontTextView ordersTitleText;

    @BindView(R.id.syncDateInfo)
    CustomFontTextView syncDateInfo;

    @BindView(R.id.syncInfo)
    CustomFontTextView syncInfo;

    @BindView(R.id.cftv_sync_catalog_date)
    CustomFontTextView syncCatalogDateText;

    @BindView(R.id.endpoint_input)
    CustomFontTextInputEditText endpointInput;

    @BindView(R.id.btnSync)
    CustomFontButton btnSync;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Filled by the Dagger injection in the constructor and read at click or callback time to pass
     * the main payment document to every store update and sync.
     */
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;
    /**
     * Null until initStoreSpinner runs, which happens only in the non-delivery branch of
     * updateView.
     */
    protected SpinnerAdapterArrowRight<Store> mStoreAdapter;
    protected StorePresenter mStorePresenter = new StorePresenter();
    private Unbinder unbinder;
    private DataLoadedListener dataLoadedListener;
    /**
     * Holds the throttled sync-button subscription, cleared on detach.
     */
    private CompositeDisposable compositeDisposable;

    public StoreSyncView(Context context) {
        this(context, null);
    }

    public StoreSyncView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreSyncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_setting_store_sync, this);
        unbinder = ButterKnife.bind(this, this);
        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);
        updateView();
        // Created before initSyncButtonClick, which adds its subscription to it.
        compositeDisposable = new CompositeDisposable();
        initSyncButtonClick();
        initEndpointInput();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // unbinder is null only after a detach, so views are rebound and the click subscription
        // remade then; on first attach the constructor has done both, which avoids a second
        // subscription.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
            initSyncButtonClick();
        }
        mStorePresenter.attachView(this);
        mStorePresenter.loadStore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bindings and the click subscription are released here and are recreated in
        // onAttachedToWindow.
        unbinder.unbind();
        unbinder = null;
        // The SyncPresenter singleton outlives this view, so it is detached here to stop callbacks
        // into a detached view.
        SyncPresenter.getInstance().detachView();
        // clear disposes the click subscription but leaves the container usable for the one added
        // on reattach.
        compositeDisposable.clear();
        mStorePresenter.detachView();
    }

    protected void initStoreSpinner() {
        // A new adapter is built on every call, so each non-delivery updateView reloads the
        // allowed stores and reselects the saved one.
        mStoreAdapter = new SpinnerAdapterArrowRight<>(storesSpinner.getSpinner(), Stores.getAllowList());
        storesSpinner.setAdapter(mStoreAdapter);
        // The saved store id is selected only if it is among the allowed stores; otherwise the
        // spinner keeps its default position.
        Store store = Stores.getAllowStore(AccountStorage.getInstance().getStoreId());
        if (store != null) {
            storesSpinner.setSelection(Util.getIndex(storesSpinner.getSpinner(), store));
        }

        // Every selection reaches checkChange, which compares it with the saved store id.
        storesSpinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private static boolean onEndpointEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            SettingProvider.setServerCustomPrefix(textView.getText().toString());
            NetworkManager.reInitInstance();
        }
        return false;
    }

    private void initEndpointInput() {
        // Hidden; nothing in this class makes it visible again.
        endpointInput.setVisibility(GONE);

    }

    protected Store getSelectedStore() {
        // Null in delivery mode, where initStoreSpinner is never called.
        if (mStoreAdapter == null) {
            return null;
        } else {
            return mStoreAdapter.getSelectedItem();
        }

    }

    protected void checkChange() {

        // When the saved store is not in the allowed list, the user picks one in the store dialog
        // and it is applied at once with no confirmation.
        long storeId = AccountStorage.getInstance().getStoreId();
        if (Stores.getAllowStore(storeId) == null) {
            DialogNavigator.showStoreDialog(store -> {
                SyncPresenter.getInstance().attachView(this);
                SyncPresenter.getInstance().updateStore(store.getId(), paymentDocumentProvider.getMainPaymentDocument());
            });
        } else {
            // checkChange is called only from the spinner listener set in initStoreSpinner, so the
            // adapter exists here.
            long newStoreId = getSelectedStore().getId();
            // -1 counts as no store, and reselecting the saved store does nothing; only a real
            // switch, e.g. saved 3 and selected 5, asks before replacing data.
            if (storeId != -1 && storeId != newStoreId) {
                TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(R.string.replace_data, R.string.other_store, R.string.cancel_cap, R.string.yes_replace);
                dialog.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                        // Cancel redraws, which rebuilds the spinner and reselects the saved
                        // store, undoing the user's pick.
                        updateView();
                    }

                    @Override
                    public void onRightButtonClick() {
                        SyncPresenter.getInstance().attachView(StoreSyncView.this);
                        SyncPresenter.getInstance().updateStore(newStoreId, paymentDocumentProvider.getMainPaymentDocument());
                    }
                });
                // Any dismissal redraws from storage, so the spinner always ends on the store
                // actually saved.
                dialog.setDismissListener(new BaseDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        updateView();
                    }
                });

                EventBus.getDefault().post(new DialogMessageEvent(dialog));
            }
        }
    }

    private void updateView() {
        Date lastSyncTime = AccountStorage.getInstance().getLastSyncTime();
        Date productSyncTime = AccountStorage.getInstance().getLastProductsUpdateTime();
        String catalogSyncText;
        // The catalog date shows whichever of the two timestamps is newer
        if((lastSyncTime!=null&&productSyncTime==null)||(productSyncTime!=null&&lastSyncTime!=null&&lastSyncTime.getTime()>productSyncTime.getTime())) {
            catalogSyncText = Util.getString(R.string.catalog_sync_date_info, SysTools.formatDateTime2(lastSyncTime));
        }else{
            catalogSyncText = Util.getString(R.string.catalog_sync_date_info, productSyncTime != null ? SysTools.formatDateTime2(productSyncTime) : Util.getString(R.string.no_data));
        }
        // Delivery-group builds hide the store picker and put the catalog date in syncDateInfo;
        // other builds show the picker, the store sync time in syncDateInfo and the catalog date
        // in its own field.
        if (AppFlavors.isDeliveryGroup()) {
            storesSpinner.setVisibility(GONE);
            if (defaultTitle != null)
                defaultTitle.setVisibility(GONE);
            if (ordersTitleText != null)
                ordersTitleText.setVisibility(VISIBLE);

            syncDateInfo.setText(catalogSyncText);
            syncCatalogDateText.setVisibility(GONE);
        } else {
            initStoreSpinner();
            if (ordersTitleText != null)
                ordersTitleText.setVisibility(GONE);
            storesSpinner.setVisibility(VISIBLE);
            if (defaultTitle != null)
                defaultTitle.setVisibility(VISIBLE);

            syncDateInfo.setText(Util.getString(R.string.store_sync_date_info, lastSyncTime != null ? SysTools.formatDateTime2(lastSyncTime) : Util.getString(R.string.no_data)));
            syncCatalogDateText.setText(catalogSyncText);
        }

        // Counted on every redraw, so the pending-upload number follows each sync result.
        long cntUploadDocs = Documents.getDocumentsForUploadingCount();

        syncInfo.setText(Util.getString(R.string.store_sync_info, String.valueOf(cntUploadDocs)));

    }

    public void initSyncButtonClick() {
        // throttleFirst drops taps within 500 ms of an accepted one, so a double tap starts only
        // one sync.
        Disposable disposable = RxView.clicks(btnSync)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (AccountStorage.getInstance().isStoreExists()) {
                        // The presenter is attached just before each call so its callbacks reach
                        // this view; without a saved store the user picks one and updateStore runs
                        // instead of syncAll.
                        SyncPresenter.getInstance().attachView(StoreSyncView.this);
                        SyncPresenter.getInstance().syncAll(0, paymentDocumentProvider.getMainPaymentDocument());
                    } else {
                        DialogNavigator.showStoreDialog(store -> {
                            SyncPresenter.getInstance().attachView(StoreSyncView.this);
                            SyncPresenter.getInstance().updateStore(store.getId(), paymentDocumentProvider.getMainPaymentDocument());
                        });
                    }

                });
        compositeDisposable.add(disposable);

    }

    private static void onRestoreDatabaseRequested(Unit s) throws Exception {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.RESTORE_DATABASE_FROM_ARCHIVE));

    }

    @Override
    public void showProgressBar(Presenter sender) {
        // StorePresenter loading stays silent; other senders drive the app-wide progress bar
        // through EventBus.
        if (sender instanceof StorePresenter) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgressBar(Presenter sender) {
        if (sender instanceof StorePresenter) {
            return;
        }
        // Posted sticky, so a subscriber registering later still receives it;
        // setDataLoadedListener must have been called before any non-StorePresenter sender hides
        // progress.
        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR, true));
        dataLoadedListener.dataLoaded();
    }

    @Override
    public void showError(Presenter sender, MessageItem messageItem) {
        if (sender instanceof StorePresenter) {
            return;
        }
        // Redrawing after an error shows what storage actually holds, including the saved store in
        // the spinner.
        BasePresenter.showErrorToast(messageItem);
        updateView();
    }

    @Override
    public void networkError(Presenter sender, MessageItem messageItem) {
        if (sender instanceof StorePresenter) {
            return;
        }
        BasePresenter.showErrorToast(messageItem);
        updateView();
    }

    @Override
    public void showSuccess(Presenter sender, MessageItem messageItem) {
        // Every success redraws, but only SyncPresenter messages are shown, through the shared
        // toast helper.
        updateView();
        if (sender instanceof SyncPresenter) {
            BasePresenter.showErrorToast(messageItem);
        }
    }

    public void setDataLoadedListener(DataLoadedListener dataLoadedListener) {
        this.dataLoadedListener = dataLoadedListener;
    }
}
