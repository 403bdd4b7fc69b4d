package com.zentano.sdk.ui.stages;

import java.io.Serializable;

/** One screen of a stage: its type, its page for paged types, and whether it is the last. */
public class StageStep implements Serializable {
    public final StageType type;
    public final int page;
    public boolean last;

    public StageStep(StageType type) {
        this(type, 0);
    }

    public StageStep(StageType type, int page) {
        this.type = type;
        this.page = page;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StageStep && ((StageStep) o).type == type && ((StageStep) o).page == page;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + page;
    }
}
