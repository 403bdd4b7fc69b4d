/*
 * Provides a toolbar screen whose four buttons each fire one client operation. They fetch the
 * client list through ClientsRepository, fetch a client history, add a client built from fixed
 * sample values, and update the client with id 43 using the same values. Each direct request is
 * subscribed on the IO scheduler and observed on the Android main thread, so the network work
 * stays off the UI thread while the handlers run where views may be touched. The back-style
 * navigation icon posts a GO_TO_LAUNCHER message on the default EventBus instead of handling
 * navigation here.
 */
package com.solrelor.register.ui.pages.clients;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.clients.AddClientOutTO;
import com.solrelor.register.components.repositories.ClientsRepository;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.network.requests.clients.AddClientRequest;
import com.solrelor.register.network.requests.clients.GetClientHistoryRequest;
import com.solrelor.register.network.requests.clients.UpdateClientRequest;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientsTestFragment extends BaseFragmentWithToolbar {

	@BindView(R.id.tab_layout)
	protected CustomFontTabLayout tabs;

	/**
	 * The arguments bundle carries only the toolbar title string resource; no client data is
	 * passed in, so every request below uses values written into this class.
	 */
	public static ClientsTestFragment newInstance() {
		ClientsTestFragment testFragment = new ClientsTestFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("ARG_TITLE_STRING_ID", R.string.left_menu_clients);
		testFragment.setArguments(bundle);
		return testFragment;
	}

	@Override
	public void onCreateView(View view, Bundle savedInstanceState) {
		super.onCreateView(view, savedInstanceState);
	}

	@Override
	public int getHomeUpIconId() {
		return HomeIcon.BACK.getIconRes();
	}

	@Override
	public void onNavigationClick() {
		// Navigation is delegated through the default EventBus; whichever subscriber handles
		// GO_TO_LAUNCHER decides what screen appears.
		EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
	}

	@OnClick(R.id.test_clients_list)
	public void onGetClientsClick() {
		// Passes 0L as the first argument; the anonymous listener receives either the resulting
		// list of LoyalClient objects or the throwable from a failed call.
		ClientsRepository.getClientsList(0L, new ClientsRepository.ClientsListListener() {
			@Override
			public void onClientsListResult(List<LoyalClient> clients) {

			}

			@Override
			public void onError(Throwable throwable) {

			}
		});
	}

	@OnClick(R.id.test_history_for_client)
	public void onGetClientHistoryClick() {
		GetClientHistoryRequest request = new GetClientHistoryRequest();
		// subscribeOn(Schedulers.io()) moves the request off the caller's thread, and
		// observeOn(AndroidSchedulers.mainThread()) delivers the response or throwable back on the
		// main thread.
		request.getObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
		        .subscribe(response ->{

				}, throwable ->{

				});
	}

	@OnClick(R.id.test_add_client)
	public void onAddClientClick() {
		// The add payload is fixed: every field comes from a literal, and the discount is 10d.
		AddClientRequest request = new AddClientRequest.Builder()
				.client(new AddClientOutTO.Builder()
						.email("client.test@mail.example")
						.phone("89000000000")
						.external_id("external_id_test_client")
						.company_name("Company name")
						.company_address("Company address")
						.description("Description")
						.discount(10d)
						.city("City")
						.build())
				.build();
		request.getObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response ->{

				}, throwable ->{

				});
	}

	@OnClick(R.id.test_update_client)
	public void onUpdateClientClick() {
		// Same payload as the add request, but clientId(43L) makes the update target the client
		// with that id.
		UpdateClientRequest request = new UpdateClientRequest.Builder()
				.clientId(43L)
				.client(new AddClientOutTO.Builder()
						.email("client.test@mail.example")
						.phone("89000000000")
						.external_id("external_id_test_client")
						.company_name("Company name")
						.company_address("Company address")
						.description("Description")
						.discount(10d)
						.city("City")
						.build())
				.build();
		request.getObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response ->{

				}, throwable ->{

				});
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
	protected int getViewLayoutID() {
		// The layout must contain tab_layout and the four test_* button ids, because they are
		// bound as required views and a missing one makes binding fail.
		return R.layout.fragment_clients_test;
	}
}
