package com.solrelor.register.ui.pages.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.network.requests.account.StaffListRequest;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.sync.SyncCatalogHelper;
import com.solrelor.register.sync.helper.FirstSyncDataHelper;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.dialogs.ProgressDialogFragment;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountActivity;
import com.solrelor.register.ui.views.counter.CounterBox;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The catalog and current receipt jobs from the main screen, after activation, staff login and the
 * first load of the backend stand-in's catalog (Coffee beans 950, Milk 90 marked, cleaning 1500).
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogReceiptTest {

    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private FragmentActivity main;

    @Before
    public void loggedInOnTheMainScreen() throws Exception {
        AccountStorage.getInstance().resetData();
        SettingProvider.setInventory(true);
        SettingProvider.getInstance().setAllowPostponedReceipts(false);
        server = BackendServer.start();
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
        List<Staff> staffs = Staffs.updateStaffList(new StaffListRequest().getObservable().blockingFirst().getData().getCollection());
        Staffs.saveList(staffs);
        AccountStorage.getInstance().setStaffId(staffs.get(0).getId());
        new FirstSyncDataHelper(AccountStorage.getInstance(), null).firstDataLoad(1).blockingAwait();
        AccountStorage.getInstance().setStoreId(1);
    }

    private void startMain() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrelor.register.com.squareup.picasso");
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), printer.onBind(new Intent(app, PrinterService.class)));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
    }

    @After
    public void stop() {
        // EventBus's default bus outlives the test: the screens unregister as the activity stops.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /** Job 15: with the position dialog turned off (Common settings), two products tapped in the catalog make a receipt of their sum. */
    @Test
    public void twoProductsFromTheCatalogMakeAReceiptOfTheirSum() {
        SettingProvider.setInventory(false);
        startMain();
        tap(main.findViewById(R.id.cv_launcher_goods_sales));
        tap(text("Coffee beans 1 kg"));
        assertEquals("₽950,00", total());
        tap(text("Coffee machine cleaning"));
        assertEquals("₽2 450,00", total());
    }

    /** Job 16: a store with no goods opens the empty catalog, which offers to add a product. */
    @Test
    public void aStoreWithNoGoodsShowsTheEmptyCatalog() {
        Products.deleteAll();
        startMain();
        tap(main.findViewById(R.id.cv_launcher_goods_sales));
        assertNotNull(main.findViewById(R.id.add_nomenclature_fab));
        assertNull(main.findViewById(R.id.pager));
    }

    /** Job 17: a receipt line tapped opens its position, whose count changed to 3 is saved to the receipt. */
    @Test
    public void anEditedPositionCountsAgainInTheReceipt() {
        startMain();
        addCoffeeBeans();
        tap(main.findViewById(R.id.peak_button));
        tap(find(main.findViewById(R.id.fl_fr_receipt_bottom_sheet_container), "Coffee beans 1 kg"));
        ((CounterBox) dialogView(R.id.counter_view)).getCountEdit().setText("3");
        tap(dialogView(R.id.save_button));
        assertEquals("₽2 850,00", total());
    }

    /** Job 17: a line given an item discount on the receipt (saved anew, so listed last) is still shown in the receipt's list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLineDiscountedOnTheReceiptIsStillListed() {
        startMain();
        addCoffeeBeans();
        tap(text("Coffee machine cleaning"));
        tap(dialogView(R.id.save_button));
        tap(main.findViewById(R.id.peak_button));
        View receipt = main.findViewById(R.id.fl_fr_receipt_bottom_sheet_container);
        tap(find(receipt, "Coffee beans 1 kg"));
        positionDiscount();
        discount("20");
        tap(dialogView(R.id.save_button));
        assertEquals("₽2 260,00", total());
        assertNotNull(find(receipt, "Coffee beans 1 kg"));
    }

    /** Job 20: the receipt's clear action, confirmed, empties the current receipt. */
    @Test
    public void theClearedReceiptIsEmpty() {
        startMain();
        addCoffeeBeans();
        receiptMenu(R.id.delete_action);
        tap(dialogView(R.id.right_button));
        assertEquals("₽0,00", total());
    }

    /** Job 21: with postponed receipts allowed, a new receipt postpones the current one, which comes back when chosen (and its wait closes). */
    @Test
    public void aPostponedReceiptComesBack() {
        SettingProvider.getInstance().setAllowPostponedReceipts(true);
        startMain();
        addCoffeeBeans();
        receiptMenu(R.id.add_new_action);
        assertEquals("₽0,00", receiptTotal());
        Spinner receipts = main.findViewById(R.id.toolbar_spinner);
        assertEquals(2, receipts.getCount());
        receipts.setSelection(0);
        settle();
        assertEquals("₽950,00", receiptTotal());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.getDialogTag()));
    }

    /** Job 22 (phone): a 20% item discount from the position's discount screen takes 190 off the 950 coffee; a 10% receipt discount then takes 10% of the discounted 760. */
    @Test
    public void itemAndReceiptDiscountsLowerTheTotal() {
        startMain();
        openItemDiscount();
        discount("20");
        tap(dialogView(R.id.save_button));
        assertEquals("₽760,00", total());
        tap(main.findViewById(R.id.fl_fr_receipt_exit));
        tap(dialogView(R.id.fl_fr_receipt_settings_discount));
        discount("10");
        assertEquals("₽684,00", total());
    }

    /** Job 22 (tablet): a 10% item discount keyed on the position's keypad dialog takes 95 off the position's sum. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aTabletItemDiscountFromTheKeypad() {
        startMain();
        openItemDiscount();
        dialogView(R.id.radio_percentage).performClick();
        View keypad = dialogView(R.id.keyboardView);
        tap(find(keypad, "1"));
        tap(find(keypad, "0"));
        tap(dialogView(R.id.btnConfirm));
        assertEquals("₽855.0 / 1 pcs", ((TextView) dialogView(R.id.sum_view)).getText().toString());
    }

    /** Job 22 (phone): the receipt's discount screen, opened before the item's confirmed one is destroyed (the system destroys a finished screen later), starts empty, not at the item's 20%. */
    @Test
    public void theReceiptDiscountOpensEmptyBeforeTheItemsScreenIsDestroyed() {
        startMain();
        openItemDiscount();
        ActivityController<MobileDiscountActivity> item = Robolectric.buildActivity(MobileDiscountActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        EditText input = item.get().findViewById(R.id.discount_input);
        input.setText("20");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        item.pause().stop();
        settle();
        tap(dialogView(R.id.save_button));
        tap(main.findViewById(R.id.fl_fr_receipt_exit));
        tap(dialogView(R.id.fl_fr_receipt_settings_discount));
        ActivityController<MobileDiscountActivity> receipt = Robolectric.buildActivity(MobileDiscountActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        assertEquals("", ((EditText) receipt.get().findViewById(R.id.discount_input)).getText().toString());
        receipt.pause().stop().destroy();
        item.destroy();
    }

    /** Opens the coffee's position from the catalog and chooses its toolbar's item discount. */
    private void openItemDiscount() {
        tap(main.findViewById(R.id.cv_launcher_goods_sales));
        tap(text("Coffee beans 1 kg"));
        positionDiscount();
    }

    /** Chooses the open position's toolbar item discount. */
    private void positionDiscount() {
        Toolbar position = dialogView(R.id.save_button).getRootView().findViewById(R.id.toolbar);
        position.getMenu().performIdentifierAction(R.id.discount_action, 0);
        settle();
    }

    /** Types a percentage on the discount screen the app started, and confirms it. */
    private void discount(String percent) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<MobileDiscountActivity> screen = Robolectric.buildActivity(MobileDiscountActivity.class, intent).setup();
        settle();
        EditText input = screen.get().findViewById(R.id.discount_input);
        input.setText(percent);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        screen.pause().stop().destroy();
        settle();
    }

    /** Job 23 (phone): a client found by name through the client list's toolbar search and added is shown in the receipt's settings. */
    @Test
    public void aClientFoundBySearchIsPutOnTheReceipt() {
        openTheReceiptsClientList();
        View clients = dialogView(R.id.client_list_view).getRootView();
        Toolbar toolbar = clients.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        ((EditText) toolbar.findViewById(R.id.search_src_text)).setText("Anna");
        settle();
        tap(find(clients, "Anna Smirnova"));
        tap(dialogView(R.id.client_info_list_view).getRootView().findViewById(R.id.button_add));
        assertEquals("Anna Smirnova", ((TwoLineVerticalTextView) dialogView(R.id.tlvtv_fr_receipt_settings_client)).getText().toString());
    }

    /** Job 23 (phone): a client's card open on the receipt when the main screen is rebuilt (the device turned) closes, and the screen stays. */
    @Test
    public void aClientsCardOpenWhenTheScreenIsRebuiltCloses() {
        openTheReceiptsClientList();
        tap(find(dialogView(R.id.client_list_view).getRootView(), "Anna Smirnova"));
        rebuildMain();
        assertNull(dialogView(R.id.client_info_list_view));
        assertEquals("₽950,00", total());
    }

    /** Job 23 (phone): with the client list open when the main screen is rebuilt (the device turned), a client chosen and added is put on the receipt. */
    @Test
    public void aClientAddedFromTheListRebuiltWithTheScreenIsPutOnTheReceipt() {
        openTheReceiptsClientList();
        rebuildMain();
        tap(find(dialogView(R.id.client_list_view).getRootView(), "Anna Smirnova"));
        tap(dialogView(R.id.client_info_list_view).getRootView().findViewById(R.id.button_add));
        tap(main.findViewById(R.id.fl_fr_receipt_exit));
        assertEquals("Anna Smirnova", ((TwoLineVerticalTextView) dialogView(R.id.tlvtv_fr_receipt_settings_client)).getText().toString());
    }

    /** Job 19: products starred in the catalog's favourites mode (long press; the first star brings the favourites tab) and saved from the receipt are kept by the backend. */
    @Test
    public void savedFavouritesAreKeptByTheBackend() {
        startMain();
        tap(main.findViewById(R.id.cv_launcher_goods_sales));
        View beans = text("Coffee beans 1 kg");
        while (!beans.isLongClickable()) beans = (View) beans.getParent();
        beans.performLongClick();
        settle();
        tap(favButton("Coffee beans 1 kg"));
        tap(favButton("Coffee machine cleaning"));
        tap(main.findViewById(R.id.receipt_fav_submit));
        List<ProductTO> kept = SyncCatalogHelper.getFavouritesProductsObservable(AccountStorage.getInstance().getSpdId(), 1).blockingFirst().getData().getCollection();
        assertEquals(2, kept.size());
        assertEquals(2, Products.getList(Group.GROUP_ID_FAVOURITE, "", true).size());
    }

    /** The star of a product's row in the catalog. */
    private View favButton(String product) {
        View row = text(product);
        while (row.findViewById(R.id.fav_btn) == null) row = (View) row.getParent();
        return row.findViewById(R.id.fav_btn);
    }

    private void addCoffeeBeans() {
        tap(main.findViewById(R.id.cv_launcher_goods_sales));
        tap(text("Coffee beans 1 kg"));
        tap(dialogView(R.id.save_button));
    }

    /** The main screen with Coffee beans on the receipt, its settings, and their client list open. */
    private void openTheReceiptsClientList() {
        startMain();
        addCoffeeBeans();
        tap(main.findViewById(R.id.fl_fr_receipt_exit));
        tap(dialogView(R.id.fl_fr_receipt_settings_client));
    }

    /** The main screen rebuilt as the system rebuilds it when the device turns. */
    private void rebuildMain() {
        controller.recreate();
        main = controller.get();
        settle();
    }

    private void receiptMenu(int item) {
        Toolbar toolbar = main.findViewById(R.id.fl_fr_receipt_bottom_sheet_container).findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /** The open receipt's total (the peek line above it shows the pager's first receipt). */
    private String receiptTotal() {
        return ((TextView) ((ViewGroup) main.findViewById(R.id.totalView)).getChildAt(1)).getText().toString();
    }

    private String total() {
        return ((TextView) main.findViewById(R.id.receipt_total)).getText().toString();
    }

    /** Runs the main looper for a second of device time, giving the app's background threads real time to answer. */
    private void settle() {
        for (int i = 0; i < 10; i++) {
            try { Thread.sleep(30); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void tap(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    private View dialogView(int id) {
        return dialogView(main.getSupportFragmentManager(), id);
    }

    /** A view of a shown dialog, also one a screen shows from its own fragment manager. */
    private static View dialogView(FragmentManager manager, int id) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
            View found = dialogView(f.getChildFragmentManager(), id);
            if (found != null) return found;
        }
        return null;
    }

    private View text(String text) {
        return find(main.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
