/*
 * Holds the group items behind the settings group list, and the adapter asks it for the count and
 * for each row's binding. Row taps come back through onItemClick and reach the subclass's
 * onGroupClicked with both the position and the item.
 */
package com.solrelor.register.ui.adapters.settings.group;

import com.solrelor.register.components.objects.settings.SettingsGroupItem;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupsSettingsPresenter implements GroupAdapter.OnGroupClick {

    private final List<SettingsGroupItem> groups = new ArrayList<>();

    public int getSize() {
        return groups.size();
    }

    public void bind(final GroupView view, final int position) {
        final SettingsGroupItem groupItem = groups.get(position);

        view.setName(groupItem.getName());
        view.setSelected(groupItem.isSelected());
    }

    @Override
    public void onItemClick(final int position) {
        onGroupClicked(position, groups.get(position));
    }

    protected abstract void onGroupClicked(final int position, final SettingsGroupItem groupItem);

    /**
     * Replaces the held items with a copy of the given ones. The adapter is not notified here.
     */
    public void setData(final List<SettingsGroupItem> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
    }

    /**
     * Flips the item's selected flag in place. The row shows the change only after the adapter
     * rebinds it, and this class holds no adapter reference to trigger that.
     */
    protected void groupVisibleChanged(final int position) {
        final SettingsGroupItem groupItem = groups.get(position);

        groupItem.setSelected(!groupItem.isSelected());
    }

}
