/*
 * Shows the settings screen as tabs over a ViewPager. The tab list is a fixed set of four, plus an
 * OFD tab when a configured printer's model is fiscal. Between onStart and onStop the fragment is
 * registered on the default EventBus. A sticky UPDATE_SETTING_PAGE event carrying a tab item
 * rebuilds the adapter and switches to that tab. updatePage does nothing until onViewCreated has
 * created the adapter. The navigation icon posts an event that opens the left side menu instead of
 * going back.
 */
package com.solrelor.register.ui.pages.settings;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SettingTabItem;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateSettingsPageEvent;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.ui.adapters.SettingsAdapter;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;
import com.privevex.common.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings pager
 *
 */
public class SettingsPagerFragment extends BaseFragmentWithToolbar {

    @BindView(R.id.tabs)
    protected CustomFontTabLayout tabsLayout;

    @BindView(R.id.pager)
    protected ViewPager viewPager;

    private SettingsAdapter settingsAdapter;


    public static SettingsPagerFragment newInstance() {
        final SettingsPagerFragment fragment = new SettingsPagerFragment();
        final Bundle args = new Bundle();
        // The title string resource goes into the arguments bundle under ARG_TITLE_STRING_ID, so
        // it survives when the fragment is recreated.
        args.putInt("ARG_TITLE_STRING_ID", R.string.left_menu_settings);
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
    protected int getViewLayoutID() {
        return R.layout.fragment_settings_pager;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.MENU.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        // Posting this event opens the left side menu; the fragment itself is not popped.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.OPEN_LEFT_SIDE_MENU));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
    }

    /**
     * Builds a new tab list and a new SettingsAdapter on every call. It runs from onViewCreated
     * and again from updatePage, so the OFD tab appears or disappears with the current printer
     * configuration.
     */
    private void initAdapter() {
        final ArrayList<SettingTabItem> labels = new ArrayList<>();
        labels.add(SettingTabItem.APPLICATION);
        labels.add(SettingTabItem.PROFILE);
        labels.add(SettingTabItem.CARD_PAYMENT);
        labels.add(SettingTabItem.EQUIPMENT);
        // With no configured printer, or a non-fiscal model, the list keeps four tabs. With a
        // fiscal model it has five, and OFD is last.
        if (PrinterStorage.getInstance().isConfigured()) {
            DeviceModel deviceModel = PrinterStorage.getInstance().getModel();
            if (deviceModel.isFiscal()) {
                labels.add(SettingTabItem.OFD);
            }
        }

        settingsAdapter = new SettingsAdapter(getChildFragmentManager(), labels);
        viewPager.setAdapter(settingsAdapter);
        // The limit equals the tab count, so every page is kept alive. For example, with five tabs
        // the limit is 5 and no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(labels.size());
        tabsLayout.setupWithViewPager(viewPager);
        // add start-end padding for tabs if tablet
        if (Util.isTablet()) {
            tabsLayout.addStartEndPadding(
                    Util.getDimensionPixelSize(R.dimen.padding_tab_layout_start_end));
        }

        // Leaves the ViewPager's own state out of the parent's save and restore. A recreated view
        // therefore starts from the freshly built adapter, not from a restored position.
        viewPager.setSaveFromParentEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery on the main thread means an UPDATE_SETTING_PAGE event posted while the
     * fragment was stopped still arrives when onStart registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent event) {
        switch (event.getMessageCode()) {
            case UPDATE_SETTING_PAGE:
                if (event instanceof UpdateSettingsPageEvent) {
                    final SettingTabItem settingTabItem =
                            ((UpdateSettingsPageEvent) event).getSettingTabItem();
                    updatePage(settingTabItem);
                }
                // Removing the sticky event once handled stops it from being replayed on the next
                // onStart, which would jump to that tab again.
                if (event.isSticky()) {
                    EventBus.getDefault().removeStickyEvent(event);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets callers outside the event bus rebuild the tabs and show the equipment tab.
     */
    public void updateEquipment() {
        updatePage(SettingTabItem.EQUIPMENT);
    }

    private void updatePage(SettingTabItem settingTabItem) {
        // A null adapter means the view has not been created yet, so the request is ignored rather
        // than building tabs on unbound views.
        if (settingsAdapter != null && settingTabItem != null) {
            initAdapter();
            settingsAdapter.notifyDataSetChanged();

            viewPager.destroyDrawingCache();
            viewPager.invalidate();
            // The position is looked up in the rebuilt items rather than assumed, because the OFD
            // tab may now be present or absent.
            int index = settingsAdapter.getItems().indexOf(settingTabItem);
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
