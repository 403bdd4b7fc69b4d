/*
 * Dialog that shows and edits one product's details, or starts a new item when no product is
 * given. The product comes in through the arguments bundle, and the listener through a field.
 * onCreateView builds the presenter, injects it, attaches this view and the listener, and asks for
 * the product's info. showNomenclatureDetail then fills the recycler, photo, name and favourite
 * state from the details it receives. Save gathers every detail into one list for the presenter,
 * delete goes to the presenter from the menu or the button, and success shows a toast and closes
 * the dialog.
 */
package com.solrelor.register.ui.pages.nomenclature;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.appbar.AppBarLayout;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailEditItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailPhotoItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailRecyclerView;
import com.solrelor.register.ui.presenters.nomenclature.NomenclatureDetailsPresenter;
import com.solrelor.register.ui.viewimpl.nomenclature.NomenclatureDetailView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.LinkableTextView;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NomenclatureDialog extends BaseDialogFragmentWithToolbar implements NomenclatureDetailView, SuccessView, PopupMenu.OnMenuItemClickListener {
    protected static final String ARG_NOMENCLATURE = "ARG_NOMENCLATURE";
    /**
     * Created in onCreateView and detached in onDestroy, so it is null before the view exists.
     */
    protected NomenclatureDetailsPresenter presenter;
    /**
     * Null when the dialog creates a new item, and every null check below uses it to tell a new
     * item from an existing one.
     */
    protected Product product;
    protected NomenclatureDetailListener nomenclatureDetailListener;
    /**
     * Set by showNomenclatureDetail, flipped by the favourites button and appended last to the
     * list on save.
     */
    protected NomenclatureDetail<Boolean> deviceFavouriteDetail;

    @BindView(R.id.button_change_image)
    AppCompatImageButton changeImageButton;

    @BindView(R.id.nomenclature_detail_photo_view)
    NomenclatureDetailPhotoItemView photoItemView;

    @BindView(R.id.nomenclature_detail_edit_name)
    NomenclatureDetailEditItemView editNameView;

    @BindView(R.id.text_link_load_image)
    LinkableTextView loadImageLink;

    @BindView(R.id.nomenclature_recycler_view)
    NomenclatureDetailRecyclerView nomenclatureRecyclerView;

    @BindView(R.id.button_cancel_toolbar)
    AppCompatImageButton cancelButton;

    @BindView(R.id.toolbar_layout)
    LinearLayout toolbarLayout;

    @BindView(R.id.nomenclature_appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar_title)
    CustomFontTextView toolbarTitle;

    @BindView(R.id.button_delete)
    Button buttonDelete;

    @BindView(R.id.button_add_to_fav)
    AppCompatImageButton addFavImageButton;

    public static NomenclatureDialog newInstance(NomenclatureDetailListener nomenclatureDetailListener){
        NomenclatureDialog nomenclatureDialog = new NomenclatureDialog();

        nomenclatureDialog.setArguments(new Bundle());
        // The listener is kept only as a field and is not written into the arguments bundle.
        nomenclatureDialog.nomenclatureDetailListener = nomenclatureDetailListener;
        return nomenclatureDialog;
    }

    public static NomenclatureDialog newInstance(Product product, NomenclatureDetailListener nomenclatureDetailListener) {

        NomenclatureDialog nomenclatureDialog = new NomenclatureDialog();

        Bundle bundle = new Bundle();
        // A null product leaves the key unset, so onArguments reads null and the dialog acts as a
        // new item.
        if (product != null) {
            bundle.putParcelable(ARG_NOMENCLATURE, product);
        }

        nomenclatureDialog.setArguments(bundle);
        nomenclatureDialog.nomenclatureDetailListener = nomenclatureDetailListener;
        return nomenclatureDialog;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        super.onArguments(arguments);
        // getParcelable returns null when ARG_NOMENCLATURE is absent, which happens with the
        // listener-only newInstance.
        product = arguments.getParcelable(ARG_NOMENCLATURE);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handles both the toolbar menu's delete item and the change and delete image items from
        // the popup menus, which use this dialog as their click listener.
        if(item.getItemId() == R.id.menu_delete) {
            presenter.delete();
        }
        else if(item.getItemId() == R.id.change_image) {
            photoItemView.triggerChangeImage();
        }
        else if(item.getItemId() == R.id.delete_image) {
            photoItemView.deleteImage();
        }
        return super.onMenuItemClick(item);
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);

        // The presenter gets its dependencies from the application component before attachView and
        // getInfo run, and the product may be null here.
        presenter = new NomenclatureDetailsPresenter();
        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(presenter);
        presenter.attachView(this, nomenclatureDetailListener);
        presenter.getInfo(product, this);

        if(product != null){
            // The star shows the product's stored favourite flag, and bringToFront draws it above
            // overlapping views. A new item has no favourite button at all.
            addFavImageButton.setImageResource(product.getIsDeviceFavourite() ? R.drawable.ic_baseline_star_24_gold : R.drawable.ic_baseline_star_border_24_black);
            addFavImageButton.bringToFront();
        }else
            addFavImageButton.setVisibility(View.GONE);

        String title = (product == null) ? getString(R.string.nomenclature_new_item) : product.getName();

        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }

        getToolbarPresenter().setTitle(title);

        if (appBarLayout != null) {
            // verticalOffset runs from 0 when the bar is fully expanded down to minus the total
            // scroll range when it is collapsed, so their sum is 0 only at full collapse.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // isShow records whether the collapsed style was applied last, so the expanded
                // style is applied once per change and not on every scroll step.
                boolean isShow = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // -1 marks the range as not yet read, so it is fetched on the first callback
                    // and then reused.
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }

                    int padding = (int) Util.convertDpToPixel(12f);
                    // Example: with a range of 300, an offset of -300 gives 0, so the title fades
                    // in, the vertical padding becomes 16dp and the round button backgrounds are
                    // removed. Any other offset, such as -120, applies the expanded style with
                    // 10dp top padding and circle backgrounds, but only if isShow is still true.
                    if (scrollRange + verticalOffset == 0) {
                        toolbarTitle.animate().alpha(1f);

                        int paddingTall = (int) Util.convertDpToPixel(16f);

                        toolbarLayout.setPadding(padding, paddingTall, padding, paddingTall);
                        changeImageButton.setBackgroundResource(0);
                        cancelButton.setBackgroundResource(0);
                        addFavImageButton.setBackgroundResource(0);

                        isShow = true;
                    } else if (isShow) {
                        toolbarTitle.animate().alpha(0f);

                        int paddingTall = (int) Util.convertDpToPixel(10f);

                        toolbarLayout.setPadding(padding, paddingTall, padding, 0);
                        changeImageButton.setBackgroundResource(R.drawable.background_circle_big);
                        cancelButton.setBackgroundResource(R.drawable.background_circle_big);
                        addFavImageButton.setBackgroundResource(R.drawable.background_circle_big);

                        isShow = false;
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set only in onCreateView, so this relies on the view having been created.
        presenter.detachView();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    public int getMenuResId() {
        return R.menu.nomenclature_menu;
    }

    @Override
    public int getHomeUpIconId() {
        return Util.isMobile() ? HomeIcon.CLOSE_BLACK.getIconRes() : 0;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_nomenclature;
    }

    @Override
    public void showNomenclatureDetail(List<NomenclatureDetail> details, NomenclatureDetail photo, NomenclatureDetail<String> name, NomenclatureDetail<Boolean> deviceFavourite) {
        // The photo listener keeps the change-image button in step with whether a photo is
        // present, and the views are enabled only once they hold data.
        nomenclatureRecyclerView.setData(details);

        photoItemView.setNomenclatureDetailPhotoListener(this::updateChangeImageButtonVisibility);
        photoItemView.setData(photo);
        photoItemView.setEnabled(true);

        editNameView.setData(name);
        editNameView.setEnabled(true);

        deviceFavouriteDetail = deviceFavourite;

        // Sets the button's first state, since the listener only fires on later photo changes.
        updateChangeImageButtonVisibility();
    }

    @Override
    public void setDeleteVisible(boolean visible) {
        Toolbar toolbar = toolbarPresenter.getToolbar();
        if (toolbar != null) {
            // The toolbar menu item and the layout's delete button are both kept in step, and
            // either may be absent.
            toolbar.getMenu().findItem(R.id.menu_delete).setVisible(visible);
        }

        if (buttonDelete != null) {
            buttonDelete.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.button_save)
    public void onSaveClicked() {
        // The recycler's details are copied into a new list, so the name, photo and favourite
        // details are added to this list and not to the one the recycler returns. The order is the
        // recycler details, then name, photo and favourite. deviceFavouriteDetail is added as it
        // is, even if showNomenclatureDetail has not set it.
        List<NomenclatureDetail> nomenclatureData = new ArrayList<>(nomenclatureRecyclerView.getNomenclatureData());
        nomenclatureData.add(editNameView.getData());
        nomenclatureData.add(photoItemView.getData());
        nomenclatureData.add(deviceFavouriteDetail);

        presenter.saveDetails(nomenclatureData);
    }

    @Optional
    @OnClick(R.id.button_cancel)
    public void onCancelClicked() {
        dismissAllowingStateLoss();
    }

    @Optional
    @OnClick(R.id.button_cancel_toolbar)
    public void onCancelToolbarClicked() {
        onCancelClicked();
    }

    @Optional
    @OnClick(R.id.button_delete)
    public void onDeleteClicked() {
       presenter.delete();
    }

    @Optional
    @OnClick(R.id.button_change_image)
    public void onChangeImageClicked() {
        // The theme wrapper styles the popup as an overflow menu, and its change and delete image
        // items go back to onMenuItemClick.
        Context wrapContenxt = new ContextThemeWrapper(getContext(), R.style.Widget_AppCompat_PopupMenu_Overflow);

        PopupMenu popupMenu = new PopupMenu(wrapContenxt, changeImageButton);

        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.nomenclature_new_item_menu);
        popupMenu.show();
    }

    @Optional
    @OnClick(R.id.button_add_to_fav)
    public void onAddToFavourites() {
        // Needs showNomenclatureDetail to have set deviceFavouriteDetail with a non-null value,
        // because getValue is unboxed here. For example, true becomes false and the outlined black
        // star is shown.
        deviceFavouriteDetail.setValue(!deviceFavouriteDetail.getValue());
        addFavImageButton.setImageResource(deviceFavouriteDetail.getValue() ? R.drawable.ic_baseline_star_24_gold : R.drawable.ic_baseline_star_border_24_black);
    }

    @OnClick(R.id.text_link_load_image)
    public void onImageLoadClicked() {
        // On phones, or when no photo is loaded, the link does nothing here. On tablets with a
        // photo it opens the same image menu, aligned to the end of the link.
        if(Util.isTablet() && photoItemView.hasImage()) {
            Context wrapContenxt = new ContextThemeWrapper(getContext(), R.style.Widget_AppCompat_PopupMenu_Overflow);

            PopupMenu popupMenu = new PopupMenu(wrapContenxt, loadImageLink, Gravity.END);

            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.inflate(R.menu.nomenclature_new_item_menu);
            popupMenu.show();
        }
    }

    @Override
    public void showSuccess(Presenter presenter, MessageItem messageItem) {
        // A successful presenter action shows its message and then closes the dialog.
        Util.showToast(messageItem.getMessage());
        dismissAllowingStateLoss();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // The base class handles the result first, and then the presenter receives the same
        // request code.
        super.onPermissionsGranted(requestCode);
        presenter.onPermissionsGranted(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        super.onPermissionsDenied(requestCode);
        presenter.onPermissionsDenied(requestCode);
    }

    @Override
    protected int getWidth() {
        // Tablets get a fixed dialog size from Util, while other devices fill the parent in both
        // width and height.
        return Util.isTablet() ? Util.getDialogWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return Util.isTablet() ? Util.getDialogHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void updateChangeImageButtonVisibility() {
        // Does nothing while the button field is null, so the method is harmless if called when
        // the view is not bound.
        if (changeImageButton == null) {
            return;
        }

        if (!photoItemView.hasImage()) {
            changeImageButton.setVisibility(View.GONE);
        } else {
            changeImageButton.setVisibility(View.VISIBLE);
        }
    }
}
