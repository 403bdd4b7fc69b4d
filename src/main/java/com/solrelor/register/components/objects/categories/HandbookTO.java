/*
 * Groups the handbook levels and linked-group rows. Both getters return the stored lists directly,
 * possibly null, and callers can modify them.
 */
package com.solrelor.register.components.objects.categories;

import java.util.List;

public class HandbookTO {
    protected List<HandbookLevelTO> levels;
    protected List<HandbookLinkedGroupTO> linked_groups;

    public List<HandbookLevelTO> getLevels() {
        return levels;
    }

    public List<HandbookLinkedGroupTO> getLinked_groups() {
        return linked_groups;
    }
}
