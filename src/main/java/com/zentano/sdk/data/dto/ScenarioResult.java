package com.zentano.sdk.data.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One liveness check: the actions asked for and how each went, and how long it took (ms). */
public class ScenarioResult implements Serializable {
    public List<ActionResult> actions = new ArrayList<>();
    public long timeOffset;
}
