/*
 * Shows a loyalty client's details and lets the user attach that client to the current payment
 * document, detach it, edit it or delete it. newInstance passes the client through the arguments
 * but sets the listener and document as plain fields. onArguments compares the document's client
 * with this one to decide edit mode. onCreateView then injects the provider, hands the client to
 * ClientInfoPresenter and shows either the add or the remove button. Results come in through the
 * ClientInfoView and edit-listener callbacks and are posted on EventBus or reported to the
 * optional OnClientListener.
 */
package com.solrelor.register.ui.pages.catalog.current;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.client.DeleteClientMessageEvent;
import com.solrelor.register.components.events.client.UpdateClientMessageEvent;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.pages.clients.EditClientDialog;
import com.solrelor.register.ui.pages.clients.views.ClientInfoListView;
import com.solrelor.register.ui.presenters.clients.ClientInfoKt;
import com.solrelor.register.ui.presenters.clients.ClientInfoPresenter;
import com.solrelor.register.ui.viewimpl.ClientInfoView;
import com.privevex.common.util.Util;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ShowClientDialog extends BaseDialogFragmentWithToolbar
        implements ClientInfoView, EditClientDialog.OnEditClientListener {

    protected static final String ARG_CLIENT = "ARG_CLIENT";

    private CurrentPaymentDocument currentDocument;

    /**
     * True when the shown client is already the document's client; it swaps the add button for the
     * remove button and changes the cancel label to close.
     */
    protected boolean isEditMode = false;

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    protected LoyalClient loyalClient;

    /**
     * Created with the dialog, attached to this view in onCreateView and detached in onDestroy.
     */
    protected ClientInfoPresenter clientInfoPresenter = new ClientInfoPresenter();

    @BindView(R.id.client_info_list_view)
    ClientInfoListView clientInfoListView;

    @BindView(R.id.button_edit)
    FloatingActionButton buttonEdit;

    @BindView(R.id.dialog_title_text)
    TextView dialogTitleText;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.button_add)
    Button buttonAdd;

    @BindView(R.id.button_delete)
    Button buttonDelete;

    @BindView(R.id.button_cancel)
    Button buttonCancel;

    /**
     * Tablets get fixed dialog dimensions from Util, and phones fill the parent; getHeight follows
     * the same rule.
     */
    @Override
    protected int getWidth() {
        return Util.isTablet() ?  Util.getDialogWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return Util.isTablet() ?  Util.getDialogHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Optional; every use below is null-checked.
     */
    protected OnClientListener onClientListener = null;

    /**
     * Only the client goes into the bundle, and only when it is non-null. Listener and document
     * are plain fields, so an instance whose document was not set this way has a null document and
     * onArguments dismisses it.
     */
    public static ShowClientDialog newInstance(LoyalClient client, OnClientListener onClientListener, CurrentPaymentDocument currentDocument) {
        ShowClientDialog scd = new ShowClientDialog();
        Bundle args = new Bundle();
        if (client != null) {
            args.putParcelable(ARG_CLIENT, client);
        }
        scd.setArguments(args);
        scd.onClientListener = onClientListener;
        scd.currentDocument = currentDocument;
        return scd;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_show_client;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        super.onArguments(arguments);
        loyalClient = arguments.getParcelable(ARG_CLIENT);

        // With no document there is nothing to attach to or detach from, so the dialog closes
        // before the edit-mode check.
        if (currentDocument == null) {
            dismissAllowingStateLoss();
            return;
        }
        LoyalClient docClient = currentDocument.getClient();
        // Edit mode is set only when the document already holds a client equal to this one; a
        // document with no client leaves it false.
        if (docClient != null && docClient.equals(loyalClient)) {
            isEditMode = true;
        }
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        // On tablets the edit button is moved up by half its size: a 56 px size gives a top margin
        // of -28.
        if (Util.isTablet() && buttonEdit != null) {
            int size = getResources().getDimensionPixelSize(R.dimen.design_fab_size_normal);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) buttonEdit.getLayoutParams();
            p.topMargin = -size / 2;
        }

        ((AppBase)getContext().getApplicationContext()).getAppComponent().inject(this);

        // Injection has to come before this call so the presenter receives the injected provider.
        clientInfoPresenter.onFirstViewAttached(this, paymentDocumentProvider, loyalClient);

        buttonAdd.setVisibility(isEditMode ? View.GONE: View.VISIBLE);
        buttonDelete.setVisibility(isEditMode ? View.VISIBLE: View.GONE);
        if (buttonCancel != null) {
            buttonCancel.setText(isEditMode ? R.string.close : R.string.button_cancel);
        }

        // The toolbar's delete entry is hidden once the view is built.
        if (getToolbarPresenter() != null) {
            Menu toolbarMenu = getToolbarPresenter().getToolbarMenu();
            if (toolbarMenu != null) {
                MenuItem mi = toolbarMenu.findItem(R.id.menu_delete);
                mi.setVisible(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clientInfoPresenter.detachView();
    }

    @Override
    public int getHomeUpIconId() {
        // Non-mobile devices get 0 instead of the back icon resource.
        return Util.isMobile() ? HomeIcon.BACK.getIconRes() : 0;
    }

    @Override
    public void showClientInfo(LoyalClient client, List<ClientInfoKt> infos) {
        // The info list is set even for a null client. The title and jade colours apply only when
        // a client is given, and each header view is checked because the layout in use may not
        // contain it.
        clientInfoListView.setData(infos);
        if (client != null) {
            int colorTheme = Util.getColor(R.color.color_jade);

            if (dialogTitleText != null) {
                dialogTitleText.setText(client.getCompany_name());
            }
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setTitle(client.getCompany_name());

                getToolbarPresenter().getToolbar().setBackgroundColor(colorTheme);
                collapsingToolbarLayout.setContentScrimColor(colorTheme);
            }
            if(mAppBarLayout != null) {
                mAppBarLayout.setBackgroundColor(colorTheme);
            }
        }
    }

    @Override
    public void clientDeleted(boolean resultOk) {
        // The delete event is posted whatever resultOk is; only the listener receives the flag.
        EventBus.getDefault().post(new DeleteClientMessageEvent(loyalClient));

        if (onClientListener != null) {
            onClientListener.onDeleteClient(resultOk);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public int getMenuResId() {
        return R.menu.client_menu;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Edit builds an EditClientDialog with this dialog as its listener and hands it over as a
        // sticky DialogMessageEvent for whatever shows dialogs.
        if (item.getItemId() == R.id.menu_edit) {
            EditClientDialog dialog = EditClientDialog.newInstance(loyalClient, this);
            DialogMessageEvent message = new DialogMessageEvent(dialog);
            message.setSticky(true);
            EventBus.getDefault().postSticky(message);
        }
        if (item.getItemId() == R.id.menu_delete) {

            // Delete first asks for confirmation with an empty title; only the right button,
            // labelled delete, calls the presenter's deleteClient.
            TwoButtonDialogFragment tempDialog = TwoButtonDialogFragment.createInstance(
                    "",
                    Util.getString(R.string.client_confirm_delete_message),
                    Util.getString(R.string.cancel_cap),
                    Util.getString(R.string.delete));
            tempDialog.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
                @Override
                public void onRightButtonClick() {
                    clientInfoPresenter.deleteClient();
                }
            });
            EventBus.getDefault().post(new DialogMessageEvent(tempDialog));
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onClientUpdated(LoyalClient client) {
        // Keeps the edited copy so that later add, delete and edit actions use it, then re-renders
        // it and broadcasts the update.
        loyalClient = client;
        clientInfoPresenter.showClientInfo(loyalClient);
        EventBus.getDefault().post(new UpdateClientMessageEvent(loyalClient));
    }

    @Override
    public void onNewClient(LoyalClient client) {
    }

    @Override
    public void onCancel() {
        // Do nothing
    }

    /**
     * Callbacks for the screen that opened the dialog; onCancel has a no-op default, so
     * implementers may leave it out.
     */
    public interface OnClientListener {
        void onAddClient();

        default void onCancel() {
            // Do nothing
        }

        void onRemoveClientFromCurrentDocument();

        void onDeleteClient(boolean removed);
    }

    /**
     * Follows the same path as the toolbar edit action.
     */
    @OnClick(R.id.button_edit)
    @Optional
    public void onEditClicked() {
        EditClientDialog dialog = EditClientDialog.newInstance(loyalClient, this);
        DialogMessageEvent message = new DialogMessageEvent(dialog);
        message.setSticky(true);
        EventBus.getDefault().postSticky(message);
    }

    @OnClick(R.id.button_cancel)
    @Optional
    public void onCancelClicked() {
        // The listener is told first and the dialog is dismissed afterwards.
        if (onClientListener != null) {
            onClientListener.onCancel();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.button_add)
    @Optional
    public void onAddClicked() {
        // Writes the client onto the current document through addOrUpdateClient, then notifies the
        // listener and closes.
        currentDocument.addOrUpdateClient(loyalClient);
        if (onClientListener != null) {
            onClientListener.onAddClient();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.button_delete)
    @Optional
    public void onDeleteClicked() {
        // Only detaches the client from the document; the client record itself is deleted only
        // through the toolbar delete path.
        currentDocument.removeClientIfExists();
        if (onClientListener != null) {
            onClientListener.onRemoveClientFromCurrentDocument();
        }
        dismissAllowingStateLoss();
    }
}
