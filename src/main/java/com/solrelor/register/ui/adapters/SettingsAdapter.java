/*
 * Pager adapter that turns each SettingTabItem in the given list into one page, with the item's
 * title resource as the page title. getItem creates a new fragment for the tab type at the
 * position. For EQUIPMENT it picks one of three fragments: one when PrinterStorage is not
 * configured, one for a configured fiscal model, and one for a configured non-fiscal model.
 * destroyItem first lets the base class handle the page, then removes its fragment in a separate
 * transaction.
 */
package com.solrelor.register.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import com.solrelor.register.components.enums.SettingTabItem;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.settings.app.CommonSettingsFragment;
import com.solrelor.register.ui.pages.settings.equipment.EquipmentNotActiveSettingFragment;
import com.solrelor.register.ui.pages.settings.equipment.FiscalSettingFragment;
import com.solrelor.register.ui.pages.settings.equipment.SimpleSettingFragment;
import com.solrelor.register.ui.pages.settings.ofd.OfdSettingFragment;
import com.solrelor.register.ui.pages.settings.payment.PaymentSettingsFragment;
import com.solrelor.register.ui.pages.settings.profile.ProfileSettingEditableFragment;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager Adapter for Settings Fragment
 */
public class SettingsAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so getItems returns this same list and getCount always reflects its
     * current size.
     */
    private final List<SettingTabItem> items;

    public SettingsAdapter(FragmentManager fm, ArrayList<SettingTabItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Util.getString(getSettingsItem(position).getTitleRes());
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        // A new fragment is created on each call; the tab type at the position decides its class.
        switch (getSettingsItem(position)) {
            case APPLICATION:
                fragment = CommonSettingsFragment.newInstance();
                break;
            case PROFILE:
                fragment = ProfileSettingEditableFragment.newInstance();
                break;
            case CARD_PAYMENT:
                fragment = PaymentSettingsFragment.newInstance();
                break;
            case EQUIPMENT:
                // The printer state is read only when the page is created, so a configuration
                // change shows up only when this page is built again.
                if (PrinterStorage.getInstance().isConfigured()) {
                    DeviceModel deviceModel = PrinterStorage.getInstance().getModel();
                    if (deviceModel.isFiscal()) {
                        fragment = FiscalSettingFragment.newInstance();
                    } else {
                        fragment = SimpleSettingFragment.newInstance();
                    }
                } else {
                    fragment = EquipmentNotActiveSettingFragment.newInstance();
                }
                break;
            case OFD:
                fragment = OfdSettingFragment.newInstance();
                break;
            default:
                // Reached for any SettingTabItem constant that has no case above.
                throw new RuntimeException(String.format("unknown position in %s", getClass().toString()));

        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        // also remove the destroyed fragment from its fragment manager
        try {
            if (position <= getCount()) {
                FragmentManager manager = ((Fragment) object).getFragmentManager();
                // A plain commit throws IllegalStateException after state has been saved; this is
                // caught and logged, and the fragment is not removed.
                FragmentTransaction trans = manager.beginTransaction();
                trans.remove((Fragment) object);
                trans.commit();
            }
        } catch (IllegalStateException ex) {
            AppLogger.log("ex = " + ex);
        }
    }

    public List<SettingTabItem> getItems() {
        return items;
    }

    private SettingTabItem getSettingsItem(int position) {
        // A position outside the list makes List.get throw IndexOutOfBoundsException.
        return items.get(position);
    }
}
