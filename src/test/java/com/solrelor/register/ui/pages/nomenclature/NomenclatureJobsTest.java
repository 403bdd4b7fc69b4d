/*
 * Drives the admin's nomenclature screen and the categories dialog through an AdminSession, and
 * checks each result in the local database and again through fresh network requests. Before each
 * test, start clears the SyncPresenter singleton by reflection and opens a new session, and stop
 * closes it afterwards. Each UI step follows the same order: show the screen, wait with
 * AdminSession.until for the list to load, tap or type, then wait for the effect before asserting.
 * The recursive helpers spinner and prices find widgets inside RecyclerView rows. Those rows exist
 * only once they are scrolled into view and settle has let the layout run.
 */
package com.solrelor.register.ui.pages.nomenclature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.Toolbar;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.nomenclature.NomenclatureDetailType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.ui.adapters.catalog.ItemTouchHelperAdapter;
import com.solrelor.register.ui.pages.categories.CategoriesListFragment;
import com.solrelor.register.dao.Group;
import com.solrelor.register.network.requests.categories.CategoriesListRequest;
import com.solrelor.register.dao.AppDatabase;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.ProductDao;
import com.solrelor.register.dao.Products;
import com.solrelor.register.network.requests.cataloge.ProductsByIdRequest;
import com.solrelor.register.service.SyncProductService;
import com.solrelor.register.ui.presenters.SyncPresenter;

import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailCategorySpinner;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailEditPriceItemView;
import com.solrelor.register.ui.pages.nomenclature.views.NomenclatureDetailRecyclerView;
import com.solrelor.register.ui.views.input.TextInput;
import com.solrelor.register.ui.pages.AdminSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The nomenclature (47, 48, 49) from the admin's tile: its one page lists the stand-in's services, not its goods; a service edited and synced; categories added, renamed, deleted and reordered. */
@RunWith(RobolectricTestRunner.class)
public class NomenclatureJobsTest {
    /**
     * A new session is made for each test. Its main activity, its screen text and its lookups by
     * id name or shown text drive every step.
     */
    private AdminSession session;

    @Before
    public void start() throws Exception {
        // The sync presenter outlives a test: the sync the last test's MainActivity started as it stopped never ends here.
        Field sync = SyncPresenter.class.getDeclaredField("mInstance");
        // The field is private, so access must be opened before it can be set. A static field is
        // set with a null target.
        sync.setAccessible(true);
        sync.set(null, null);
        session = new AdminSession();
    }

    @After
    public void stop() {
        // JUnit runs this after every test, failed ones included, so each session is stopped
        // before the next test opens its own.
        session.stop();
    }

    @Test
    public void productListShowsTheServices() {
        // The wait ends when the service's name appears in the screen text, so the assertions
        // below don't run against a list that is still loading.
        session.main.showScreen(MainScreen.NOMENCLATURE);
        AdminSession.until(() -> session.screen().contains("Coffee machine cleaning"));
        // The whole screen text is the failure message, so a failing run shows what was actually
        // on screen.
        assertTrue(session.screen(), session.screen().contains("SRV-CLEAN"));
        assertFalse(session.screen(), session.screen().contains("Coffee beans 1 kg"));
        // Its item type (sppr_id) is a service's.
        assertEquals(session.main.getString(R.string.print_item_property_service), ((TextView) session.view("text_category")).getText().toString());
    }

    @Test
    public void productEditedKeepsItsNewPrice() {
        session.main.showScreen(MainScreen.NOMENCLATURE);
        AdminSession.until(() -> session.screen().contains("Coffee machine cleaning"));
        session.tap("Coffee machine cleaning");
        // The price rows are the purchase price, the price and the price with discount, in that order.
        RecyclerView rows = (RecyclerView) session.view("nomenclature_recycler_view");
        // Scrolling to the last row makes the recycler create the price rows near the end. settle
        // gives that layout time before the views are searched.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AdminSession.settle(200);
        List<EditText> prices = new ArrayList<>();
        prices(rows, prices);
        // By the row order above, the last EditText collected is the price with discount, and 1200
        // is written into it.
        prices.get(prices.size() - 1).setText("1200");
        session.tap("button_save");
        // Polls the local product 103 until the save reaches the database. Product 103 carries the
        // SRV-CLEAN article shown for the cleaning service.
        AdminSession.until(() -> Products.getByProductId(103L).getPrice() == 1200);
        assertEquals(1200, Products.getByProductId(103L).getPrice(), 0.001);
        // The next sync uploads the edit; the catalog it downloads then keeps the new price.
        Robolectric.buildService(SyncProductService.class).create().startCommand(0, 1);
        // The sync runs in the background. It counts as finished once the presenter stops
        // reporting a sync in progress.
        AdminSession.until(() -> !SyncPresenter.getInstance().isSyncingInProgress());
        // A new request for product 103 (page 1) reads the server's copy, so this checks the
        // upload and not only the local row.
        assertEquals(1200, new ProductsByIdRequest(Collections.singleton(103L), 1).getObservable().blockingFirst().getData().getCollection().get(0).getPrice(), 0.001);
        // This is checked again after the sync's download, because that download rewrites the
        // local product from the server's data.
        assertEquals(1200, Products.getByProductId(103L).getPrice(), 0.001);
        // The edit went up without its article; the product keeps it.
        assertEquals("SRV-CLEAN", Products.getByProductId(103L).getArticle());
    }

    @Test
    public void productAddedWithItsPriceSellsAtItAfterTheSync() {
        session.main.showScreen(MainScreen.NOMENCLATURE);
        AdminSession.until(() -> session.screen().contains("Coffee machine cleaning"));
        session.tap("button_add");
        session.type("nomenclature_detail_edit_name", "Green tea");
        // Its price row ("Price"); the price with discount is left empty.
        NomenclatureDetailRecyclerView rows = (NomenclatureDetailRecyclerView) session.view("nomenclature_recycler_view");
        // The PRICE_ORIGINAL row is found by scanning the row data rather than assumed at a fixed
        // index. The search starts at 0 and moves up one row at a time.
        int price = 0;
        while (rows.getNomenclatureData().get(price).getType() != NomenclatureDetailType.PRICE_ORIGINAL) price++;
        rows.scrollToPosition(price);
        AdminSession.settle(200);
        List<EditText> prices = new ArrayList<>();
        // Only that one row's view is searched, so the first EditText collected is the field of
        // the Price row.
        prices(rows.findViewHolderForAdapterPosition(price).itemView, prices);
        prices.get(0).setText("700");
        session.tap("button_save");
        // greenTea reads the database directly. A non-null result means the new product has been
        // stored locally.
        AdminSession.until(() -> greenTea() != null);
        Robolectric.buildService(SyncProductService.class).create().startCommand(0, 1);
        // The wait ends only when the sync is over and the newest Green tea row has an id above
        // zero.
        AdminSession.until(() -> !SyncPresenter.getInstance().isSyncingInProgress() && greenTea().getId() > 0);
        assertEquals(700, greenTea().getPrice(), 0.001);
    }

    @Test
    public void itemTypeStaysOpenAfterItsRowIsBoundAgain() {
        session.main.showScreen(MainScreen.NOMENCLATURE);
        AdminSession.until(() -> session.screen().contains("Coffee machine cleaning"));
        session.tap("Coffee machine cleaning");
        // Scrolled to the end and back, the first row (the item type) is bound again.
        NomenclatureDetailRecyclerView rows = (NomenclatureDetailRecyclerView) session.view("nomenclature_recycler_view");
        // Scrolling to the end takes the first row off screen. Scrolling back binds its holder
        // again, which is the case this test exercises.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AdminSession.settle(200);
        rows.scrollToPosition(0);
        AdminSession.settle(200);
        // Row 0 must still be the PPR row, so the spinner checked next is the item type's own.
        assertEquals(NomenclatureDetailType.PPR, rows.getNomenclatureData().get(0).getType());
        // With inCategory true, spinner returns the first Spinner in the row without requiring a
        // category spinner around it.
        assertTrue(spinner(rows.findViewHolderForAdapterPosition(0).itemView, true).isEnabled());
    }

    /**
     * Opens its own AppDatabase and queries products named Green tea, newest id first, taking at
     * most one. It returns null while none is stored. The finally releases the database even when
     * the query throws.
     */
    private static Product greenTea() {
        AppDatabase db = new AppDatabase(false);
        try {
            return db.getDaoSession().getProductDao().queryBuilder().where(ProductDao.Properties.Name.eq("Green tea")).orderDesc(ProductDao.Properties.Id).limit(1).unique();
        } finally {
            db.release();
        }
    }

    @Test
    public void categoryAddedFromTheSpinnerIsKept() {
        session.main.showScreen(MainScreen.NOMENCLATURE);
        AdminSession.until(() -> session.screen().contains("Coffee machine cleaning"));
        session.tap("Coffee machine cleaning");
        RecyclerView rows = (RecyclerView) session.view("nomenclature_recycler_view");
        Spinner spinner = null;
        // Rows are brought into view one at a time, and the loop stops at the first row that holds
        // a category spinner.
        for (int i = 0; spinner == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AdminSession.settle(100);
            // With inCategory false, only a Spinner nested inside a
            // NomenclatureDetailCategorySpinner is accepted, so the item type's spinner is passed
            // over.
            spinner = spinner(rows, false);
        }
        SpinnerAdapter adapter = spinner.getAdapter();
        // The spinner's last row is its button that opens the new category's CategoryEditFragment.
        adapter.getDropDownView(adapter.getCount() - 1, null, spinner).performClick();
        AdminSession.settle(500);
        session.type("group_name", "Pastry");
        session.tap("button_save");
        // The category is checked twice, locally and through a fresh categories request, so it
        // must be both stored and uploaded.
        AdminSession.until(() -> Group.getByName("Pastry") != null);
        assertTrue(Group.getByName("Pastry") != null);
        assertTrue(new CategoriesListRequest().getObservable().blockingFirst().getData().getCollection().stream().anyMatch(c -> "Pastry".equals(c.getName())));
    }

    @Test
    public void categoryRenamedAndCategoryDeletedAreKept() {
        // Nothing in the app opens the categories list: it is shown as the app shows its dialogs.
        EventBus.getDefault().postSticky(new DialogMessageEvent(CategoriesListFragment.newInstance()));
        AdminSession.settle(500);
        // Dairy is the group with id 12, as the assertion after its rename shows.
        session.tap("Dairy");
        session.type("group_name", "Milk products");
        session.tap("button_save");
        AdminSession.until(() -> session.screen().contains("Milk products"));
        session.tap("Services");
        Toolbar toolbar = (Toolbar) session.view("toolbar");
        // Fires the toolbar's delete item as a menu tap would. The confirmation dialog that
        // follows is accepted with its right button.
        toolbar.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        AdminSession.settle(500);
        session.tap("right_button");
        AdminSession.until(() -> Group.getByName("Services") == null);

        List<String> names = new ArrayList<>();
        new CategoriesListRequest().getObservable().blockingFirst().getData().getCollection().forEach(c -> names.add(c.getName()));
        // Only two categories remain on the server, in this order: the untouched Coffee, then
        // Dairy under its new name.
        assertEquals(Arrays.asList("Coffee", "Milk products"), names);
        assertEquals("Milk products", Group.getById(12L).getName());
        assertTrue(Group.getByName("Services") == null);
        // Product 103 is left with group id 0 once its category is deleted.
        assertEquals(0L, (long) Products.getByProductId(103L).getGroup_id());
    }

    @Test
    public void categoryRenamedAfterTheScreenIsRecreatedIsReportedSaved() throws Exception {
        EventBus.getDefault().postSticky(new DialogMessageEvent(CategoriesListFragment.newInstance()));
        AdminSession.settle(500);
        session.tap("Dairy");
        // The system recreates the screen (a rotation): the category's dialog comes back by itself,
        // without the list that opened it.
        Field controller = AdminSession.class.getDeclaredField("controller");
        // AdminSession keeps its ActivityController private, so reflection is used to reach it and
        // recreate the activity as a configuration change would.
        controller.setAccessible(true);
        ((ActivityController<?>) controller.get(session)).recreate();
        // The wait lets the restored dialog come back before text is typed into it.
        AdminSession.settle(500);
        session.type("group_name", "Milk products");
        session.tap("button_save");
        AdminSession.until(() -> "Milk products".equals(Group.getById(12L).getName()));
        assertEquals("Milk products", Group.getById(12L).getName());
        // The save is reported as done, not as the update's error.
        assertEquals(session.main.getString(R.string.category_saved_toast_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesReorderedAreSavedWhenTheListCloses() {
        EventBus.getDefault().postSticky(new DialogMessageEvent(CategoriesListFragment.newInstance()));
        AdminSession.settle(500);
        // A drag by the handle ends in the adapter's move: Services from the bottom to the top.
        ((ItemTouchHelperAdapter) ((RecyclerView) session.view("categories_list")).getAdapter()).onItemMove(2, 0);
        session.tap("button_save");
        // Services is group 13 and Dairy group 12. The wait ends when Services is at position 0
        // and Dairy has been pushed to position 2.
        AdminSession.until(() -> Group.getById(13L).getListPosition() == 0 && Group.getById(12L).getListPosition() == 2);

        Map<String, Integer> ves = new HashMap<>();
        new CategoriesListRequest().getObservable().blockingFirst().getData().getCollection().forEach(c -> ves.put(c.getName(), c.getVes()));
        // The server's ves values carry the same order as the local list positions: Services 0,
        // Coffee 1, Dairy 2.
        assertEquals(Map.of("Services", 0, "Coffee", 1, "Dairy", 2), ves);
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(Group.getById(13L).getListPosition(), Group.getById(11L).getListPosition(), Group.getById(12L).getListPosition()));
    }

    /**
     * Walks the view tree depth first and returns the first Spinner accepted, or null if there is
     * none. A Spinner is accepted once inCategory is true, either because the caller passed true
     * or because the walk has entered a NomenclatureDetailCategorySpinner.
     */
    private static Spinner spinner(View v, boolean inCategory) {
        if (inCategory && v instanceof Spinner) return (Spinner) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            // The flag is inherited by all descendants, so a Spinner several groups below a
            // category spinner view still counts.
            Spinner s = spinner(((ViewGroup) v).getChildAt(i), inCategory || v instanceof NomenclatureDetailCategorySpinner);
            if (s != null) return s;
        }
        return null;
    }

    private static void prices(View v, List<EditText> out) {
        // Collects, in child order, the EditText of each price row's first child, which is cast to
        // TextInput. The walk does not descend into a price row, so each row adds exactly one
        // field.
        if (v instanceof NomenclatureDetailEditPriceItemView) out.add(((TextInput) ((ViewGroup) v).getChildAt(0)).getEditText());
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) prices(((ViewGroup) v).getChildAt(i), out);
    }
}
