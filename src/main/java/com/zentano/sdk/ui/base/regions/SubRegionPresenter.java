/*
 * Shows a fixed list of regions, given at construction, and returns the picked one. Unlike
 * RegionPresenter, it makes no request and has no restricted check.
 */
package com.zentano.sdk.ui.base.regions;

import com.zentano.sdk.dto.Region;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.list.PresenterView;

import java.util.List;

public class SubRegionPresenter extends BasePresenter<SubRegionPresenter.SubRegionView> {
    private final List<Region> regions;

    SubRegionPresenter(List<Region> regions) {
        this.regions = regions;
    }

    void selectRegion(Region region) {
        getView().deliverResult(region);
        getView().finish();
    }

    @Override
    public void saveState(StateBundle stateBundle) {
        super.saveState(stateBundle);
        // Each saveState pushes the same list to the view again.
        getView().showItems(regions);
    }

    public interface SubRegionView extends PresenterView<Region> {

    }
}
