/*
 * Holds one greenDAO session over a single Database. It copies the per-DAO configuration templates
 * it is handed, gives each copy its own identity scope, builds one DAO per entity on those copies,
 * and registers each DAO under its entity class. Callers reach a table either through the typed
 * getters or through the inherited generic methods of AbstractDaoSession, which find the DAO by
 * the entity's class. The cloned configs are state shared between the DAOs and clear(), which
 * empties their entity caches. All setup happens in the constructor, so every DAO is ready once it
 * returns.
 */
package com.solrelor.register.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DaoConfig templates, one per DAO. Each carries the table metadata
     * and, after initIdentityScope, this session's entity cache. clear() reaches those caches only
     * through these references.
     */
    private final DaoConfig printingItemDaoConfig;
    private final DaoConfig staffDaoConfig;
    private final DaoConfig storeDaoConfig;
    private final DaoConfig measureDaoConfig;
    private final DaoConfig modifierDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig productDaoConfig;
    private final DaoConfig productImageDaoConfig;
    private final DaoConfig productModifierDaoConfig;
    private final DaoConfig transactionDaoConfig;
    private final DaoConfig clientDaoConfig;
    private final DaoConfig returnDebtDaoConfig;
    private final DaoConfig paymentTransactionDaoConfig;
    private final DaoConfig fiscalDataDaoConfig;
    private final DaoConfig terminalSlipDaoConfig;
    private final DaoConfig documentDaoConfig;
    private final DaoConfig currencyDaoConfig;
    private final DaoConfig shiftDaoConfig;
    private final DaoConfig drawerOperationDaoConfig;
    private final DaoConfig loyalClientDaoConfig;
    private final DaoConfig documentClientDaoConfig;
    private final DaoConfig cryptoTransactionDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig iboxPaymentProductDaoConfig;
    private final DaoConfig logEntryDaoConfig;

    /**
     * DAOs bound to this session and to the matching config above. Each is created once in the
     * constructor and returned unchanged by its getter.
     */
    private final PrintingItemDao printingItemDao;
    private final StaffDao staffDao;
    private final StoreDao storeDao;
    private final MeasureDao measureDao;
    private final ModifierDao modifierDao;
    private final GroupDao groupDao;
    private final ProductDao productDao;
    private final ProductImageDao productImageDao;
    private final ProductModifierDao productModifierDao;
    private final TransactionDao transactionDao;
    private final ClientDao clientDao;
    private final ReturnDebtDao returnDebtDao;
    private final PaymentTransactionDao paymentTransactionDao;
    private final FiscalDataDao fiscalDataDao;
    private final TerminalSlipDao terminalSlipDao;
    private final DocumentDao documentDao;
    private final CurrencyDao currencyDao;
    private final ShiftDao shiftDao;
    private final DrawerOperationDao drawerOperationDao;
    private final LoyalClientDao loyalClientDao;
    private final DocumentClientDao documentClientDao;
    private final CryptoTransactionDao cryptoTransactionDao;
    private final OrderDao orderDao;
    private final IboxPaymentProductDao iboxPaymentProductDao;
    private final LogEntryDao logEntryDao;

    /**
     * The map must hold an entry for each of the 25 DAO classes read below. A missing key makes
     * get return null and the clone call then throws NullPointerException, so construction fails
     * instead of producing a session without that DAO. The scope type passed here applies to all
     * 25 configs alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps db for the session's own operations. It must run first, as Java
        // requires, and so it runs before any DAO receives this.
        super(db);

        // Cloning leaves the template in the map untouched, so each session built from the same
        // map gets its own identity scope instead of sharing cached entities with other sessions.
        // initIdentityScope then creates that scope for the requested type on the copy only. Every
        // pair below follows the same clone-then-init order.
        printingItemDaoConfig = daoConfigMap.get(PrintingItemDao.class).clone();
        printingItemDaoConfig.initIdentityScope(type);

        staffDaoConfig = daoConfigMap.get(StaffDao.class).clone();
        staffDaoConfig.initIdentityScope(type);

        storeDaoConfig = daoConfigMap.get(StoreDao.class).clone();
        storeDaoConfig.initIdentityScope(type);

        measureDaoConfig = daoConfigMap.get(MeasureDao.class).clone();
        measureDaoConfig.initIdentityScope(type);

        modifierDaoConfig = daoConfigMap.get(ModifierDao.class).clone();
        modifierDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        productImageDaoConfig = daoConfigMap.get(ProductImageDao.class).clone();
        productImageDaoConfig.initIdentityScope(type);

        productModifierDaoConfig = daoConfigMap.get(ProductModifierDao.class).clone();
        productModifierDaoConfig.initIdentityScope(type);

        transactionDaoConfig = daoConfigMap.get(TransactionDao.class).clone();
        transactionDaoConfig.initIdentityScope(type);

        clientDaoConfig = daoConfigMap.get(ClientDao.class).clone();
        clientDaoConfig.initIdentityScope(type);

        returnDebtDaoConfig = daoConfigMap.get(ReturnDebtDao.class).clone();
        returnDebtDaoConfig.initIdentityScope(type);

        paymentTransactionDaoConfig = daoConfigMap.get(PaymentTransactionDao.class).clone();
        paymentTransactionDaoConfig.initIdentityScope(type);

        fiscalDataDaoConfig = daoConfigMap.get(FiscalDataDao.class).clone();
        fiscalDataDaoConfig.initIdentityScope(type);

        terminalSlipDaoConfig = daoConfigMap.get(TerminalSlipDao.class).clone();
        terminalSlipDaoConfig.initIdentityScope(type);

        documentDaoConfig = daoConfigMap.get(DocumentDao.class).clone();
        documentDaoConfig.initIdentityScope(type);

        currencyDaoConfig = daoConfigMap.get(CurrencyDao.class).clone();
        currencyDaoConfig.initIdentityScope(type);

        shiftDaoConfig = daoConfigMap.get(ShiftDao.class).clone();
        shiftDaoConfig.initIdentityScope(type);

        drawerOperationDaoConfig = daoConfigMap.get(DrawerOperationDao.class).clone();
        drawerOperationDaoConfig.initIdentityScope(type);

        loyalClientDaoConfig = daoConfigMap.get(LoyalClientDao.class).clone();
        loyalClientDaoConfig.initIdentityScope(type);

        documentClientDaoConfig = daoConfigMap.get(DocumentClientDao.class).clone();
        documentClientDaoConfig.initIdentityScope(type);

        cryptoTransactionDaoConfig = daoConfigMap.get(CryptoTransactionDao.class).clone();
        cryptoTransactionDaoConfig.initIdentityScope(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        iboxPaymentProductDaoConfig = daoConfigMap.get(IboxPaymentProductDao.class).clone();
        iboxPaymentProductDaoConfig.initIdentityScope(type);

        logEntryDaoConfig = daoConfigMap.get(LogEntryDao.class).clone();
        logEntryDaoConfig.initIdentityScope(type);

        // DAOs are constructed only after every config has its scope, since each DAO takes its
        // config in its constructor. Passing this ties each DAO to this session.
        printingItemDao = new PrintingItemDao(printingItemDaoConfig, this);
        staffDao = new StaffDao(staffDaoConfig, this);
        storeDao = new StoreDao(storeDaoConfig, this);
        measureDao = new MeasureDao(measureDaoConfig, this);
        modifierDao = new ModifierDao(modifierDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        productDao = new ProductDao(productDaoConfig, this);
        productImageDao = new ProductImageDao(productImageDaoConfig, this);
        productModifierDao = new ProductModifierDao(productModifierDaoConfig, this);
        transactionDao = new TransactionDao(transactionDaoConfig, this);
        clientDao = new ClientDao(clientDaoConfig, this);
        returnDebtDao = new ReturnDebtDao(returnDebtDaoConfig, this);
        paymentTransactionDao = new PaymentTransactionDao(paymentTransactionDaoConfig, this);
        fiscalDataDao = new FiscalDataDao(fiscalDataDaoConfig, this);
        terminalSlipDao = new TerminalSlipDao(terminalSlipDaoConfig, this);
        documentDao = new DocumentDao(documentDaoConfig, this);
        currencyDao = new CurrencyDao(currencyDaoConfig, this);
        shiftDao = new ShiftDao(shiftDaoConfig, this);
        drawerOperationDao = new DrawerOperationDao(drawerOperationDaoConfig, this);
        loyalClientDao = new LoyalClientDao(loyalClientDaoConfig, this);
        documentClientDao = new DocumentClientDao(documentClientDaoConfig, this);
        cryptoTransactionDao = new CryptoTransactionDao(cryptoTransactionDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        iboxPaymentProductDao = new IboxPaymentProductDao(iboxPaymentProductDaoConfig, this);
        logEntryDao = new LogEntryDao(logEntryDaoConfig, this);

        // registerDao maps the entity class to its DAO, which is how inherited generic calls such
        // as insert(entity) or load(Class, key) pick the right DAO. An entity class left out here
        // would have no DAO for those calls, even though its typed getter would still work.
        registerDao(PrintingItem.class, printingItemDao);
        registerDao(Staff.class, staffDao);
        registerDao(Store.class, storeDao);
        registerDao(Measure.class, measureDao);
        registerDao(Modifier.class, modifierDao);
        registerDao(Group.class, groupDao);
        registerDao(Product.class, productDao);
        registerDao(ProductImage.class, productImageDao);
        registerDao(ProductModifier.class, productModifierDao);
        registerDao(Transaction.class, transactionDao);
        registerDao(Client.class, clientDao);
        registerDao(ReturnDebt.class, returnDebtDao);
        registerDao(PaymentTransaction.class, paymentTransactionDao);
        registerDao(FiscalData.class, fiscalDataDao);
        registerDao(TerminalSlip.class, terminalSlipDao);
        registerDao(Document.class, documentDao);
        registerDao(Currency.class, currencyDao);
        registerDao(Shift.class, shiftDao);
        registerDao(DrawerOperation.class, drawerOperationDao);
        registerDao(LoyalClient.class, loyalClientDao);
        registerDao(DocumentClient.class, documentClientDao);
        registerDao(CryptoTransaction.class, cryptoTransactionDao);
        registerDao(Order.class, orderDao);
        registerDao(IboxPaymentProduct.class, iboxPaymentProductDao);
        registerDao(LogEntry.class, logEntryDao);
    }
    
    /**
     * Empties the entity cache of each of the 25 configs, so later loads read rows from the
     * database instead of returning cached objects. Rows and the DAOs themselves are kept.
     * DocumentClient calls this after each of its delete and lookup queries.
     */
    public void clear() {
        printingItemDaoConfig.clearIdentityScope();
        staffDaoConfig.clearIdentityScope();
        storeDaoConfig.clearIdentityScope();
        measureDaoConfig.clearIdentityScope();
        modifierDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        productDaoConfig.clearIdentityScope();
        productImageDaoConfig.clearIdentityScope();
        productModifierDaoConfig.clearIdentityScope();
        transactionDaoConfig.clearIdentityScope();
        clientDaoConfig.clearIdentityScope();
        returnDebtDaoConfig.clearIdentityScope();
        paymentTransactionDaoConfig.clearIdentityScope();
        fiscalDataDaoConfig.clearIdentityScope();
        terminalSlipDaoConfig.clearIdentityScope();
        documentDaoConfig.clearIdentityScope();
        currencyDaoConfig.clearIdentityScope();
        shiftDaoConfig.clearIdentityScope();
        drawerOperationDaoConfig.clearIdentityScope();
        loyalClientDaoConfig.clearIdentityScope();
        documentClientDaoConfig.clearIdentityScope();
        cryptoTransactionDaoConfig.clearIdentityScope();
        orderDaoConfig.clearIdentityScope();
        iboxPaymentProductDaoConfig.clearIdentityScope();
        logEntryDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls give the same
     * instance for the life of this session.
     */
    public PrintingItemDao getPrintingItemDao() {
        return printingItemDao;
    }

    public StaffDao getStaffDao() {
        return staffDao;
    }

    public StoreDao getStoreDao() {
        return storeDao;
    }

    public MeasureDao getMeasureDao() {
        return measureDao;
    }

    public ModifierDao getModifierDao() {
        return modifierDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public ProductImageDao getProductImageDao() {
        return productImageDao;
    }

    public ProductModifierDao getProductModifierDao() {
        return productModifierDao;
    }

    public TransactionDao getTransactionDao() {
        return transactionDao;
    }

    public ClientDao getClientDao() {
        return clientDao;
    }

    public ReturnDebtDao getReturnDebtDao() {
        return returnDebtDao;
    }

    public PaymentTransactionDao getPaymentTransactionDao() {
        return paymentTransactionDao;
    }

    public FiscalDataDao getFiscalDataDao() {
        return fiscalDataDao;
    }

    public TerminalSlipDao getTerminalSlipDao() {
        return terminalSlipDao;
    }

    public DocumentDao getDocumentDao() {
        return documentDao;
    }

    public CurrencyDao getCurrencyDao() {
        return currencyDao;
    }

    public ShiftDao getShiftDao() {
        return shiftDao;
    }

    public DrawerOperationDao getDrawerOperationDao() {
        return drawerOperationDao;
    }

    public LoyalClientDao getLoyalClientDao() {
        return loyalClientDao;
    }

    public DocumentClientDao getDocumentClientDao() {
        return documentClientDao;
    }

    public CryptoTransactionDao getCryptoTransactionDao() {
        return cryptoTransactionDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public IboxPaymentProductDao getIboxPaymentProductDao() {
        return iboxPaymentProductDao;
    }

    /**
     * Last of the 25 typed accessors. Adding an entity means adding its config field, clone and
     * init, DAO, registration, clear call and getter together.
     */
    public LogEntryDao getLogEntryDao() {
        return logEntryDao;
    }

}
