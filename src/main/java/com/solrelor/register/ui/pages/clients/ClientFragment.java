/*
 * Shows one loyalty client's details on a collapsing-toolbar page and lets staff edit or delete
 * that client. The client arrives as a parcelable argument. onCreateView injects the payment
 * document provider and hands the view, the provider and the client to ClientInfoPresenter, which
 * calls back into showClientInfo and clientDeleted. Menu clicks post dialog events on the
 * EventBus: an edit dialog that reports back through onClientUpdated, and a delete confirmation
 * whose right button asks the presenter to delete. Updates and deletions are then posted as client
 * events.
 */
package com.solrelor.register.ui.pages.clients;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solrelor.register.AppBase;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.client.DeleteClientMessageEvent;
import com.solrelor.register.components.events.client.UpdateClientMessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.clients.views.ClientInfoListView;
import com.solrelor.register.ui.presenters.clients.ClientInfoKt;
import com.solrelor.register.ui.presenters.clients.ClientInfoPresenter;
import com.solrelor.register.ui.viewimpl.ClientInfoView;
import com.privevex.common.util.Util;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ClientFragment extends BaseFragmentWithToolbar implements
        ClientInfoView,
        EditClientDialog.OnEditClientListener {

    protected static final String ARG_CLIENT = "ARG_CLIENT";
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.client_info_list_view)
    ClientInfoListView clientInfoListView;

    protected LoyalClient loyalClient;

    protected ClientInfoPresenter clientInfoPresenter = new ClientInfoPresenter();

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    public static ClientFragment newInstance(LoyalClient client) {
        ClientFragment fragment = new ClientFragment();
        Bundle arguments = new Bundle();
        // A null client leaves the key out, so onArguments reads null into loyalClient.
        if (client != null) {
            arguments.putParcelable(ARG_CLIENT, client);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_client;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        super.onArguments(arguments);
        loyalClient = arguments.getParcelable(ARG_CLIENT);
    }

    @Override
    public void onCreateView(View rootView, Bundle savedInstanceState) {
        super.onCreateView(rootView, savedInstanceState);

        // Jade is only the starting colour; showClientInfo later replaces it with the client's own
        // colour.
        getToolbarPresenter().getToolbar().setBackgroundColor(Util.getColor(R.color.color_jade));

        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);

        // The presenter receives paymentDocumentProvider here, so the inject call above has to run
        // first; until then the field is null.
        clientInfoPresenter.onFirstViewAttached(this, paymentDocumentProvider, loyalClient);

        // Only admin staff keep the delete item; for everyone else it is hidden as soon as the
        // view is created.
        if (!AccountStorage.getInstance().isAdminStaff() && getToolbarPresenter() != null) {
            Menu menu = getToolbarPresenter().getToolbarMenu();
            if (menu != null) {
                menu.findItem(R.id.menu_delete).setVisible(false);
            }
        }
    }

    @Override
    public int getMenuResId() {
        return R.menu.client_menu;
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
    public void onDestroyView() {
        // The presenter is detached before the superclass tears down the view, so it no longer
        // holds this fragment as its view.
        clientInfoPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public int getHomeUpIconId() {
        // The Cyclebit flavour gets the black back arrow; otherwise mobile devices get the normal
        // back arrow and other devices get 0.
        if (AppFlavors.isCyclebit()) {
            return HomeIcon.BACK_BLACK.getIconRes();
        }
        return Util.isMobile() ? HomeIcon.BACK.getIconRes() : 0;
    }

    @Override
    public void showClientInfo(LoyalClient client, List<ClientInfoKt> items) {
        clientInfoListView.setData(items);

        // The client's colour is applied to the toolbar, the collapsed scrim and the app bar
        // alike, so the header keeps one colour when expanded or collapsed.
        collapsingToolbarLayout.setTitle(client.getCompany_name());
        getToolbarPresenter().getToolbar().setBackgroundColor(client.getColor());
        collapsingToolbarLayout.setContentScrimColor(client.getColor());
        mAppBarLayout.setBackgroundColor(client.getColor());
    }

    @Override
    public void clientDeleted(boolean isLocked) {
        // The delete event carries this fragment's client. The edit and delete items are then
        // hidden, so the removed client cannot be acted on again from this page.
        EventBus.getDefault().post(new DeleteClientMessageEvent(this.loyalClient));
        if (getToolbarPresenter() != null) {
            Menu menu = getToolbarPresenter().getToolbarMenu();
            if (menu != null) {
                menu.findItem(R.id.menu_edit).setVisible(false);
                menu.findItem(R.id.menu_delete).setVisible(false);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            EditClientDialog dialogFragment = EditClientDialog.newInstance(this.loyalClient, this);
            DialogMessageEvent event = new DialogMessageEvent(dialogFragment);
            // The edit dialog is posted sticky, so a subscriber that registers after the post
            // still receives it; the delete confirmation is posted as a normal event.
            event.setSticky(true);
            EventBus.getDefault().postSticky(event);
        }

        if (item.getItemId() == R.id.menu_delete) {
            TwoButtonDialogFragment dialogFragment = TwoButtonDialogFragment.createInstance(
                    "",
                    Util.getString(R.string.client_confirm_delete_message),
                    Util.getString(R.string.cancel_cap),
                    Util.getString(R.string.delete));
            dialogFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
                @Override
                public void onRightButtonClick() {
                    // Deletion runs only from the right button, labelled delete; the cancel button
                    // triggers nothing here.
                    clientInfoPresenter.deleteClient();
                }
            });
            EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
        }

        // Neither branch returns early, so the superclass sees every item, including edit and
        // delete.
        return super.onMenuItemClick(item);
    }

    @Override
    public void onNewClient(LoyalClient client) {

    }

    @Override
    public void onClientUpdated(LoyalClient client) {
        // The field is replaced first, so later edit and delete actions use the updated client;
        // then the presenter redraws and an update event is posted.
        loyalClient = client;
        clientInfoPresenter.showClientInfo(client);
        EventBus.getDefault().post(new UpdateClientMessageEvent(client));
    }

    @Override
    public void onCancel() {

    }
}
