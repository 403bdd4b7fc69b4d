/*
 * Shows the top-level settings menu as a vertical list of five entries, each pairing a label, an
 * icon and the SettingsMenuScreen it leads to. newInstance keeps the navigator in a field, and
 * onViewCreated hands it to a new MainSettingsMenuPresenter along with this view and the item
 * list. The showMenu view callback wraps the list presenter it receives in a
 * MainSettingsMenuAdapter. The presenter lives from onViewCreated to onDestroyView, where the view
 * is detached from it.
 */
package com.solrelor.register.ui.pages.settings.main_menu;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.SettingsMenuScreen;
import com.solrelor.register.components.objects.settings.SettingsMainMenuItem;
import com.solrelor.register.ui.adapters.settings.main_menu.MainSettingsMenuAdapter;
import com.solrelor.register.ui.adapters.settings.main_menu.MainSettingsMenuListPresenter;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.presenters.settings.MainSettingsMenuPresenter;
import com.solrelor.register.ui.viewimpl.settings.SettingsMainMenuView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class MainSettingsMenuFragment extends BaseFragment implements SettingsMainMenuView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    CustomFontTextView toolbarTitleText;
    @BindView(R.id.rv_fr_main_settings_menu)
    RecyclerView recyclerView;

    private SettingsNavigator navigator;
    private MainSettingsMenuPresenter presenter;

    /**
     * The navigator is stored on a plain field rather than in the arguments Bundle, and is read
     * only once, when onViewCreated builds the presenter.
     */
    public static MainSettingsMenuFragment newInstance(SettingsNavigator navigator) {
        MainSettingsMenuFragment fragment = new MainSettingsMenuFragment();
        fragment.navigator = navigator;

        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_main_settings_menu;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set here, before the presenter runs, so the recycler can lay out
        // items as soon as showMenu installs the adapter. The toolbar listener reads the presenter
        // field only at click time, so the presenter can be assigned after initToolbar.
        initToolbar();
        initRecycler();
        presenter = new MainSettingsMenuPresenter(navigator);
        // The item list is built fresh on every view creation, so labels are resolved again for
        // the current resources each time.
        presenter.onFirstViewAttach(this, getMenuItems());
    }

    @Override
    public void showMenu(MainSettingsMenuListPresenter listPresenter) {
        recyclerView.setAdapter(new MainSettingsMenuAdapter(listPresenter));
        // Fixed size tells the RecyclerView that adapter changes do not alter its own bounds,
        // which lets it skip a full relayout when items change.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is assigned in onViewCreated, so it is set by the time the view is
        // destroyed.
        presenter.detachView();
    }

    private List<SettingsMainMenuItem> getMenuItems() {
        // Items are added in an instance initializer of an anonymous ArrayList subclass, and this
        // order is the display order. The getString calls need the fragment to be attached to a
        // context.
        return new ArrayList<SettingsMainMenuItem>() {
            {
                add(new SettingsMainMenuItem(getString(R.string.common_common),
                        R.drawable.ic_settings_menu_common, SettingsMenuScreen.COMMON_SETTINGS_SCREEN));

                add(new SettingsMainMenuItem(getString(R.string.common_profile),
                        R.drawable.ic_settings_menu_profile, SettingsMenuScreen.PROFILE_SETTINGS_SCREEN));

                add(new SettingsMainMenuItem(getString(R.string.payment_method),
                        R.drawable.ic_settings_menu_payment, SettingsMenuScreen.PAYMENT_SETTINGS_SCREEN));

                add(new SettingsMainMenuItem(getString(R.string.devices_settings),
                        R.drawable.ic_settings_menu_equipment, SettingsMenuScreen.EQUIPMENT_SETTINGS_SCREEN));

                add(new SettingsMainMenuItem(getString(R.string.ofd),
                        R.drawable.ic_settings_menu_fiscal, SettingsMenuScreen.OFD_SETTINGS_SCREEN));
            }
        };
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // When the fragment has no activity, the toolbar is left entirely unconfigured, including
        // its title and navigation click.
        if (activity == null) {
            return;
        }

        activity.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        // Flavors for which isCyclebit returns true get the black back arrow, and every other
        // flavor gets the default one.
        toolbar.setNavigationIcon((AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK : HomeIcon.BACK).getIconRes());
        // The navigation icon asks the presenter to open the menu rather than acting as a back
        // button.
        toolbar.setNavigationOnClickListener(v -> presenter.onOpenMenuClick());
        toolbarTitleText.setText(getString(R.string.settings));
    }
}
