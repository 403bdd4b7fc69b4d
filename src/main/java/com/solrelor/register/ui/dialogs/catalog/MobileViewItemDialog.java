/*
 * Shows one product position of the current payment document in a dialog, lets the user edit it,
 * and acts as the view for a position presenter. createInstance packs the product, modifier id and
 * optional marking data into arguments. onArguments reads them back, and onCreate then injects the
 * document provider and picks the plain or the marking presenter. Once the layout exists, the
 * presenter fills the screen through the show and set callbacks, and listeners send each user edit
 * back to it. Discount changes arrive as EventBus events only between onStart and onStop, and
 * adding or deleting ends by dismissing the dialog.
 */
package com.solrelor.register.ui.dialogs.catalog;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.zxing.Result;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PricesPair;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.DoubleMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.dao.Modifier;
import com.solrelor.register.dao.Modifiers;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.ProductModifier;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.adapters.ItemDiscountAdapter;
import com.solrelor.register.ui.adapters.ModifierAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountActivity;
import com.solrelor.register.ui.pages.clients.CameraScannerDialog;
import com.solrelor.register.ui.presenters.catalog.BaseDocumentPositionPresenter;
import com.solrelor.register.ui.presenters.catalog.DocumentMarkingPositionPresenter;
import com.solrelor.register.ui.presenters.catalog.DocumentPositionPresenter;
import com.solrelor.register.ui.viewimpl.document_position.DocumentPositionView;
import com.solrelor.register.ui.views.CameraScannerView;
import com.solrelor.register.ui.views.CashView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.QuantityView;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.counter.CounterBox;
import com.solrelor.register.ui.views.input.MarkingDataCompositeView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds no position data of its own beyond the arguments. Prices, counts, discounts and VAT live
 * in positionPresenter, and the fields below are mostly bound views that the presenter drives
 * through the DocumentPositionView callbacks.
 */
public class MobileViewItemDialog extends BaseDialogFragmentWithToolbar implements DocumentPositionView {
    private static final String ARG_PRODUCT = "ARG_PRODUCT";
    private static final String ARG_SELECTED_MODIFIER_ID = "ARG_SELECTED_MODIFIER_ID";
    private static final String MARKING_KEY = "MARKING_KEY";
    private static final String PRICE_CHANGED_RANGE_KEY = "PRICE_CHANGED_RANGE_KEY";

    /**
     * Built once in onCreate. It is a DocumentMarkingPositionPresenter when markingData is
     * non-null, otherwise a DocumentPositionPresenter, and code needing marking behaviour checks
     * the type with instanceof.
     */
    protected BaseDocumentPositionPresenter positionPresenter;

    @BindView(R.id.layout_main)
    LinearLayout contentLayout;

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    @BindView(R.id.balance_view)
    CustomFontTextView balanceView;

    @BindView(R.id.price_input)
    CashView priceInput;

    @BindView(R.id.initial_price_layout)
    ViewGroup initialPriceLayout;

    @BindView(R.id.initial_price_view)
    CustomFontTextView initialPriceView;

    @BindView(R.id.cv_catalog_item_min_price)
    CashView minPriceCashView;

    @BindView(R.id.cv_catalog_item_max_price)
    CashView maxPriceCashView;

    @BindView(R.id.counter_view)
    CounterBox counterBox;

    @BindView(R.id.quantity_input)
    QuantityView quantityInput;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.discount_recycler)
    RecyclerView discountRecycler;

    @BindView(R.id.sum_view)
    CustomFontTextView sumView;

    @BindView(R.id.sum_hint_view)
    CustomFontTextView hintSum;

    @BindView(R.id.nds_view)
    CustomFontTextView ndsView;

    @BindView(R.id.marking_tag_view)
    CustomFontTextView markingTagView;

    @BindView(R.id.marking_data_composite_view)
    MarkingDataCompositeView markingDataCompositeView;

    @BindView(R.id.vat_selector)
    SpinnerWithHintView vatSelector;

    @BindView(R.id.title_view)
    CustomFontTextView titleView;

    @BindView(R.id.article_view)
    CustomFontTextView articleView;

    @BindView(R.id.line_above_discount)
    View lineAboveDiscount;

    @BindView(R.id.line_under_discount)
    View lineUnderDiscount;

    @BindView(R.id.line_after_price)
    View lineAfterPrice;

    @BindView(R.id.line_after_quantity)
    View lineAfterQuantity;

    @BindView(R.id.save_button)
    CustomButton saveButton;

    private ItemDiscountAdapter discountAdapter;
    private Product product;
    /**
     * Defaults to 0 when the argument is missing, as set in onArguments.
     */
    private long selectedModifierId = 0L;
    /**
     * Null selects the plain presenter and non-null selects the marking presenter, so this value
     * decides the dialog's mode.
     */
    private String markingData;
    /**
     * Only meaningful in marking mode, because createInstance writes it to the arguments only
     * together with the marking data.
     */
    private boolean priceRangeChanged;

    private ModifierAdapter adapter;
    /**
     * Set only when showVatSelector runs with visible true. addWithVatCheck reads its selected
     * item whenever the presenter reports the VAT as invalid.
     */
    private SpinnerAdapterArrowRight<VatNode> vatAdapter;


    /**
     * The price-range flag is written only when markingData is non-null. Passing null marking data
     * with true for priceRangeChanged therefore reaches onArguments as false.
     */
    public static BaseDialogFragment createInstance(Product product, long selectedModifierId, String markingData, boolean priceRangeChanged) {
        BaseDialogFragment fragment = new MobileViewItemDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRODUCT, product);
        args.putLong(ARG_SELECTED_MODIFIER_ID, selectedModifierId);
        if (markingData != null) {
            args.putString(MARKING_KEY, markingData);
            args.putBoolean(PRICE_CHANGED_RANGE_KEY, priceRangeChanged);
        }
        fragment.setArguments(args);
        return fragment;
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
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public int getMenuResId() {
        return R.menu.catalog_item_view_menu;
    }

    @Override
    protected void onArguments(Bundle args) {
        super.onArguments(args);
        // onCreate uses the product, modifier id, marking data and range flag read here to choose
        // and build the presenter.
        product = (Product) args.getParcelable(ARG_PRODUCT);
        selectedModifierId = args.getLong(ARG_SELECTED_MODIFIER_ID, 0L);
        markingData = args.getString(MARKING_KEY, null);
        priceRangeChanged = args.getBoolean(PRICE_CHANGED_RANGE_KEY, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the presenter is built, because both presenter constructors
        // receive paymentDocumentProvider. Without an activity the field is not injected and the
        // presenter gets null.
        if (getActivity() != null)
            ((AppBase) getActivity().getApplicationContext()).getAppComponent().inject(this);

        // The choice is made once here, and the view callbacks below adapt to whichever presenter
        // is active.
        positionPresenter = (markingData == null ? new DocumentPositionPresenter(product, selectedModifierId, paymentDocumentProvider) :
                new DocumentMarkingPositionPresenter(product, selectedModifierId, markingData, priceRangeChanged, paymentDocumentProvider));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with the save button and keyboard-done actions detached. They are attached only
        // when the presenter calls enableConfirmButton(true).
        initListeners(false);
        // Attaching the view lets the presenter push its initial state into the show and set
        // callbacks, so the views bound above must already exist.
        positionPresenter.onFirstAttachView(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The discount action opens the discount screen with the presenter's undiscounted price
        // and current item discount.
        if (item.getItemId() == R.id.discount_action) {
            MobileDiscountActivity.showForItem(
                    getActivity(),
                    null,
                    positionPresenter.getPriceWithoutDiscount(),
                    positionPresenter.getItemDiscount());

            return true;
        } else if (item.getItemId() == R.id.delete_action) {
            deleteCurrent();
            return true;
        }
        // Returns false for menu ids other than the discount and delete actions, so those clicks
        // are reported as not handled.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers while started so onMessageEvent can receive discount updates. Because the
        // subscription is sticky, an update posted while the dialog was stopped is delivered again
        // on registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.mobile_view_item_dialog;
    }

    @Override
    public void initDiscountView() {
        // Skips setup when the layout has no discount list. In that case discountAdapter stays
        // null.
        if (discountRecycler == null) return;
        discountRecycler.setLayoutManager(new LinearLayoutManager(discountRecycler.getContext()));
        discountAdapter = new ItemDiscountAdapter(discountRecycler);
        discountRecycler.setAdapter(discountAdapter);
        discountAdapter.setOnItemClickListener(() -> {
            // Tapping the discount row opens the discount screen only while the entered price is
            // above zero. With a price of 0.0 the tap does nothing.
            if (priceInput.getValue() > 0.0) {
                MobileDiscountActivity.showForItem(
                        getActivity(),
                        null,
                        positionPresenter.getPriceWithoutDiscount(),
                        positionPresenter.getItemDiscount());
            }
        });

        // Swiping the discount row away removes the item discount
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returns false so rows are never reordered, since the list shows at most one
                // price pair.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                positionPresenter.setItemDiscount(0.0);
                positionPresenter.update();
                updateDiscountView();
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(discountRecycler);

        // Shows the discount row at once if the presenter already holds a discount, for example
        // when an existing position is opened for editing.
        updateDiscountView();
    }

    @Override
    public void hideDiscountView() {
        // The menu item is hidden only when the toolbar exists. The divider lines are hidden in
        // every case.
        if (toolbarPresenter.getToolbar() != null) {
            toolbarPresenter.getToolbar().getMenu().findItem(R.id.discount_action).setVisible(false);
        }
        lineAboveDiscount.setVisibility(View.GONE);
        lineUnderDiscount.setVisibility(View.GONE);
    }

    @Override
    public void showDiscount(double price) {
        Toolbar mToolbar = toolbarPresenter.getToolbar();
        if (mToolbar != null)
            mToolbar.getMenu().findItem(R.id.discount_action)
                    .setVisible(priceInput.getValue() > 0 && initialPriceLayout.getVisibility() != View.VISIBLE);
        updateDiscountView();
    }

    @Override
    public void setSingleQuantity() {
        // Fixing both limits at 1 and blocking typing pins the count at exactly one.
        counterBox.setMinValue(1);
        counterBox.setMaxValue(1);
        counterBox.setEditable(false);
    }

    @Override
    public void setProductName(String name) {
        toolbarPresenter.setTitle(name);
        if (titleView != null) titleView.setText(name);
    }

    @Override
    public void setEditMode(boolean isEdit) {
        // Delete is offered only for an existing position, and the button text switches between
        // save and add. Unlike the other toolbar calls, this one assumes the toolbar is present.
        toolbarPresenter.getToolbar().getMenu().findItem(R.id.delete_action).setVisible(isEdit);
        if (saveButton != null) saveButton.setText(isEdit ? R.string.save : R.string.add);
    }

    @Override
    public void showPriceInput(boolean isEdit, String hintPrice, boolean isProductWithFreePrice) {
        priceInput.setHint(Util.getString(R.string.view_item_initial_price_hint));
        priceInput.setEnabled(isEdit);
        // INVISIBLE instead of GONE keeps the layout spacing when the price is read-only.
        lineAfterPrice.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        priceInput.setText(hintPrice);
        priceInput.enableAutoTextSize(R.dimen.txt_size_16dp, R.dimen.auto_text_size_step, 8);
        // The change listener is attached only when the price is editable. Each change sends the
        // new value to the presenter, and only free-price products also refresh the discount row.
        if (isEdit) {
            priceInput.setOnChangeListener(value -> {
                positionPresenter.updateFreePrice(priceInput.getValue());
                if (isProductWithFreePrice) {
                    updateDiscountView();
                }
            });
        }
    }

    @Override
    public void setMinPriceCashView(String minPrice) {
        minPriceCashView.setEnabled(false);
        // An empty string hides the limit view entirely. Both limit views are display-only because
        // they are disabled.
        minPriceCashView.setVisibility(minPrice.isEmpty() ? View.GONE : View.VISIBLE);

        minPriceCashView.setText(minPrice);
    }

    @Override
    public void setMaxPriceCashView(String maxPrice) {
        maxPriceCashView.setEnabled(false);
        maxPriceCashView.setVisibility(maxPrice.isEmpty() ? View.GONE : View.VISIBLE);

        maxPriceCashView.setText(maxPrice);
    }

    @Override
    public void showCountInput(double positionQuantity) {
        counterBox.setVisibility(View.VISIBLE);
        lineAfterQuantity.setVisibility(View.GONE);
        quantityInput.setVisibility(View.GONE);
        // The cast truncates toward zero, so a quantity of 2.7 shows as 2 in the whole-unit
        // counter.
        counterBox.setCount((int) positionQuantity);
        // Every counter change goes straight to the presenter, which recalculates totals and calls
        // back into this view.
        counterBox.setOnCounterListener(value -> positionPresenter.updateCount(value));
    }

    @Override
    public void showMeasuredCountInput(MeasureFormatter measureFormatter, double positionQuantity, String measure) {
        counterBox.setVisibility(View.GONE);
        lineAfterQuantity.setVisibility(View.VISIBLE);
        quantityInput.setHint(Util.getString(R.string.catalog_product_count_hint_tamplate));
        quantityInput.setVisibility(View.VISIBLE);
        quantityInput.setMeasure(measure);
        quantityInput.setText(measureFormatter.format(positionQuantity));
        // The first filter keeps input to the formatter's decimal pattern, and the second bounds
        // the value from 0 to just under one billion until limitMaxCount narrows it.
        quantityInput.setFilters(
                new InputFilter[]{
                        new DoubleFormatInputFilter(measureFormatter.getDecimalFormat()),
                        new DoubleInputFilterMinMax(0.0, 9.99999999999E08)
                }
        );
        quantityInput.enableAutoTextSize(R.dimen.txt_size_16dp, R.dimen.auto_text_size_step, 8);
        // The text is parsed on every change, so partial input such as a trailing separator is
        // turned into a number before it reaches the presenter.
        quantityInput.setOnChangeListener(value -> {
            double quantity = SysTools.parseDouble(value);
            positionPresenter.updateCount(quantity);
        });
    }

    @Override
    public void limitMaxCount(MeasureFormatter measureFormatter, double maxCount) {
        // The counter limit is truncated to an int, so a maximum of 3.5 allows at most 3 whole
        // units.
        counterBox.setMaxValue((int) maxCount);
        // setFilters replaces the whole array, so the decimal-format filter is added again next to
        // the new upper bound.
        quantityInput.setFilters(
                new InputFilter[]{
                        new DoubleFormatInputFilter(measureFormatter.getDecimalFormat()),
                        new DoubleInputFilterMinMax(0.0, maxCount)
                }
        );
    }

    @Override
    public void setCount(MeasureFormatter measureFormatter, double count, String measure) {
        // Updates both quantity widgets, so the presenter need not know which one is visible, and
        // the counter gets the truncated int.
        counterBox.setCount((int) count);
        quantityInput.setText(measureFormatter.format(count));
    }

    @Override
    public void showBalance(boolean isVisible, double totalBalance, String measure) {
        if (isVisible) {
            balanceView.setVisibility(View.VISIBLE);
            String text = Util.getString(R.string.view_product_item_balance_hint) + ": " + measure;
            balanceView.setText(text);
        } else {
            balanceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showModifierList(List<ProductModifier> productModifiers, Product product) {
        // Builds the displayed list in the same order as productModifiers. The current modifier is
        // the last entry whose id equals the presenter's current modifier id.
        Modifier currentModifier = null;
        List<Modifier> modifiers = new ArrayList<>(productModifiers.size());
        for (ProductModifier productModifier : productModifiers) {
            long modifier_id = productModifier.getModifier_id();
            Modifier modifier = Modifiers.getModifierById(modifier_id);
            modifiers.add(modifier);
            if (modifier_id == positionPresenter.getCurrentModifierId()) {
                currentModifier = modifier;
            }
        }

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), true);
        itemDecoration.setDrawAboveFirst(true);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ModifierAdapter(recyclerView, product);
        adapter.setData(modifiers);
        // Picking a modifier only informs the presenter. Prices and totals are refreshed through
        // the presenter's callbacks.
        adapter.setOnSelectListener(modifier -> positionPresenter.selectModifier(modifier.getId()));
        recyclerView.setAdapter(adapter);

        // Nothing is preselected when the presenter's modifier id matches none of the product's
        // modifiers.
        if (currentModifier != null) {
            adapter.setSelected(currentModifier);
        }
    }

    @Override
    public void updateTotalAmount(String text) {
        sumView.setText(text);
    }

    @Override
    public void enableConfirmButton(boolean isEnable) {
        saveButton.setEnabled(isEnable);
        // Listener state follows the button state, so keyboard done actions cannot save while the
        // button is disabled.
        initListeners(isEnable);
    }

    @Override
    public void showArticle(String article) {
        if (TextUtils.isEmpty(article)) {
            articleView.setVisibility(View.GONE);
        } else {
            articleView.setVisibility(View.VISIBLE);
            articleView.setText(article);
        }
    }

    @Override
    public void showInitialPrice(String formattedText) {
        // An empty or null text hides the initial price. Otherwise the initial price is struck
        // through and the price field hint changes to the discounted-price hint.
        if (TextUtils.isEmpty(formattedText)) {
            initialPriceLayout.setVisibility(View.GONE);
        } else {
            initialPriceLayout.setVisibility(View.VISIBLE);
            initialPriceView.setText(formattedText);
            initialPriceView.setPaintFlags(initialPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceInput.setHint(getString(R.string.view_item_price_with_discount_hint));
        }
    }

    @Override
    public void showMarkingTag(String markingData) {
        // The plain marking tag and the validation panel are mutually exclusive. Each show method
        // hides the other view first.
        markingDataCompositeView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(markingData)) {
            markingTagView.setVisibility(View.GONE);
        } else {
            markingTagView.setVisibility(View.VISIBLE);
            markingTagView.setText(markingData);
        }
    }

    @Override
    public void showMarkingValidationData(String markingData) {
        markingTagView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(markingData)) {
            markingDataCompositeView.setVisibility(View.GONE);
        } else {
            markingDataCompositeView.setVisibility(View.VISIBLE);

            // The scan button opens a camera scanner through a dialog event. A scanned barcode is
            // passed on only when the marking presenter is active, and closing the scanner does
            // nothing here.
            markingDataCompositeView.setScanClickListener(() -> {
                CameraScannerDialog cameraScannerDialog = CameraScannerDialog.newMarkingInstance(false, new CameraScannerView.CameraScannerViewListener() {
                    @Override
                    public void onCloseScannerButtonClick() {
                    }

                    @Override
                    public void onBarcodeScanned(Result result) {
                        String barcode = result.getText();
                        if (MobileViewItemDialog.this.positionPresenter instanceof DocumentMarkingPositionPresenter) {
                            ((DocumentMarkingPositionPresenter) MobileViewItemDialog.this.positionPresenter).newMarkingScanned(barcode);
                        }

                    }
                });

                EventBus.getDefault().post(new DialogMessageEvent(cameraScannerDialog));
            });
            // Deleting removes the cache entry keyed by the full marking data and clears the
            // panel. A null entry is ignored.
            markingDataCompositeView.setDeleteClickListener(markingValidationData -> {
                if (markingValidationData == null) return;

                MarkingValidationDataCache.INSTANCE.removeMarkingValidationData(markingValidationData.getMarkingDataFull());
                markingDataCompositeView.updateMarkingData(null);
            });

            // The panel is filled from the validation cache by marking tag, so it shows whatever
            // the cache holds for this tag.
            MarkingValidationData validationData = MarkingValidationDataCache.INSTANCE.getByMarkingTag(markingData);
            markingDataCompositeView.updateMarkingData(validationData);
        }
    }

    @Override
    public void showNds(String text, boolean isHintVisible) {
        // The VAT line is shown only when three conditions all hold: VAT is enabled on the
        // account, the text is non-empty and the presenter reports a valid VAT.
        if (AccountStorage.getInstance().isVatOn() && (!TextUtils.isEmpty(text)) && positionPresenter.isVatValid()) {
            ndsView.setVisibility(View.VISIBLE);
            ndsView.setText(text);
        } else {
            ndsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVatSelector(boolean visible, List<VatNode> vatsNodes, int selectedIndex) {
        if (visible) {
            // A new adapter is created on every visible call. Each selection passes the chosen
            // VatNode to the presenter as a custom VAT.
            vatAdapter = new SpinnerAdapterArrowRight<>(vatSelector.getSpinner(), vatsNodes);
            vatSelector.setAdapter(vatAdapter);
            vatSelector.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View view, int i, long l) {
                    positionPresenter.updateCustomVat(vatAdapter.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            vatSelector.setSelection(selectedIndex);
            vatSelector.setVisibility(View.VISIBLE);
        } else {
            vatSelector.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread. Only ITEM_DISCOUNT_UPDATE events carrying a double are handled, and
     * other message events are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessageCode() == MessageEventCode.ITEM_DISCOUNT_UPDATE && event instanceof DoubleMessageEvent) {
            double itemDiscount = ((DoubleMessageEvent) event).getDoubleValue();
            positionPresenter.setItemDiscount(itemDiscount);
            positionPresenter.update();
            updateDiscountView();
            // Removing the sticky event after use stops the same discount from being applied again
            // on the next registration in onStart.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void showDialogAboutTheSame() {
        TwoButtonDialogFragment dialogFragment = TwoButtonDialogFragment.createInstance(
                Util.getString(R.string.error),
                Util.getString(R.string.error_add_the_same_item_message),
                Util.getString(R.string.cancel_cap),
                Util.getString(R.string.button_change));

        // Only the right-hand change button gets a handler. It adds the position and closes this
        // dialog, and a failure shows the exception message and keeps the dialog open.
        dialogFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                try {
                    addWithVatCheck();
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    Util.showToast(e.getMessage());
                    AppLogger.error(e, getClass().getCanonicalName());
                }
            }
        });
        // The confirmation dialog is posted as an EventBus event for a subscriber to display,
        // instead of being shown from this fragment directly.
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    @Override
    public void startAddTransaction() {
        // Dismissal follows add inside the try, so a failed add leaves the dialog open with a
        // toast and a log entry.
        try {
            addWithVatCheck();
            dismissAllowingStateLoss();
        } catch (Exception e) {
            Util.showToast(e.getMessage());
            AppLogger.error(e, getClass().getCanonicalName());
        }
    }

    @Override
    public void close() {
        dismissAllowingStateLoss();
    }

    @Override
    public void showTransactionMarkingChanged() {
        Activity activity = getActivity();
        if (activity != null) {
            // Posted to the UI thread, so the presenter may call this from a background thread.
            // Nothing is shown if the fragment is no longer attached.
            activity.runOnUiThread(() -> Util.showToast(getString(R.string.error_products_marking_removed_from_check)));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters together with the register in onStart, so discount events are delivered only
        // while the dialog is started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Detaching before the base class tears down the views stops presenter callbacks from
        // reaching views that are being released.
        positionPresenter.detachView();
        super.onDestroyView();
    }

    /**
     * Shows one price pair of undiscounted and discounted price when the discount is positive, and
     * an empty list otherwise. The line above the row stays hidden for free-price products. This
     * requires discountAdapter, which initDiscountView creates.
     */
    private void updateDiscountView() {
        double discount = positionPresenter.getItemDiscount();
        if (discount > 0) {
            lineAboveDiscount.setVisibility(positionPresenter.isProductWithFreePrice() ? View.GONE : View.VISIBLE);
            lineUnderDiscount.setVisibility(View.VISIBLE);
            List<PricesPair> pricesPairs = new ArrayList<>();
            pricesPairs.add(new PricesPair(positionPresenter.getPriceWithoutDiscount(), positionPresenter.getPriceWithDiscount()));
            discountAdapter.setData(pricesPairs);
        } else {
            lineAboveDiscount.setVisibility(View.GONE);
            lineUnderDiscount.setVisibility(View.GONE);
            discountAdapter.setData(new ArrayList<>());
        }
        discountAdapter.notifyDataSetChanged();
    }

    private void addWithVatCheck() {
        // When the presenter's VAT is valid the position is added as is. Otherwise the VAT chosen
        // in the selector is passed along, which requires showVatSelector to have built
        // vatAdapter.
        if (positionPresenter.isVatValid()) {
            positionPresenter.add();
        } else {
            positionPresenter.add(vatAdapter.getSelectedItem());
        }
    }

    private void deleteCurrent() {
        // Deletes through the presenter and then closes the dialog without waiting for further
        // callbacks.
        positionPresenter.delete();
        dismissAllowingStateLoss();
    }

    /**
     * With true, the save button and the done action of the price, quantity and counter fields all
     * trigger a save. With false, all four listeners are cleared. The boolean passed to
     * onSaveButtonClick tells a keyboard action (true) from a button tap (false).
     */
    private void initListeners(boolean init) {
        if (init) {
            TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
                positionPresenter.onSaveButtonClick(true);
                return true;
            };
            saveButton.setOnClickListener(v -> positionPresenter.onSaveButtonClick(false));
            priceInput.getEdit().setOnEditorActionListener(editorActionListener);
            quantityInput.getEdit().setOnEditorActionListener(editorActionListener);
            counterBox.getCountEdit().setOnEditorActionListener(editorActionListener);
        } else {
            saveButton.setOnClickListener(null);
            priceInput.getEdit().setOnEditorActionListener(null);
            quantityInput.getEdit().setOnEditorActionListener(null);
            counterBox.getCountEdit().setOnEditorActionListener(null);
        }
    }
}
