/*
 * Holds the client details attached to one document, keyed in storage by document_hash, and moves
 * them to and from the database through the session's DocumentClientDao. The static lookup and
 * removal methods each open their own AppDatabase, run one greenDAO query on the hash, clear the
 * session's identity scopes and release the database, swallowing any exception. The save, update,
 * replace and delete calls go through the shared mDaoHelper instead. The Builder fills unset text
 * fields with empty strings, while the plain constructors leave them null.
 */
package com.solrelor.register.dao;

import com.solrelor.register.components.storages.SettingProvider;
import com.privevex.common.util.PhoneFormatter;

import org.greenrobot.greendao.AbstractDao;

public class DocumentClient {

    /**
     * Shared by all instances and by the static methods. Its only job shown here is to hand
     * DaoHelper the DocumentClientDao from whatever session it is given. saveList, update,
     * insertOrReplace, delete and deleteAll all delegate to it.
     */
    protected static DaoHelper<DocumentClient, Long> mDaoHelper = new DaoHelper<DocumentClient, Long>() {
        @Override
        public AbstractDao<DocumentClient, Long> getDao(DaoSession session) {
            return session.getDocumentClientDao();
        }
    };

    /**
     * The value that removeByDocumentHash and getByDocumentHash filter on. getByDocumentHash
     * expects at most one row per hash.
     */
    private long document_hash;
    private long id;
    private String phone;
    private String email;
    private String description;
    private String external_id;
    private double discount;
    private String birthday;
    private int company_type_id;
    private String company_name;
    private String company_address;
    private String company_tin;
    private String card_loyalty;

    public DocumentClient() {
    }

    /**
     * Sets only the hash. Strings stay null, numbers stay 0, and company_type_id is 0 rather than
     * the Builder's 1.
     */
    public DocumentClient(long document_hash) {
        this.document_hash = document_hash;
    }

    public DocumentClient(long document_hash, long id, String phone, String email, String description,
                          String external_id, double discount, String birthday, int company_type_id,
                          String company_name, String company_address, String company_tin,
                          String card_loyalty) {
        this.document_hash = document_hash;
        this.id = id;
        this.phone = phone;
        this.email = email;
        this.description = description;
        this.external_id = external_id;
        this.discount = discount;
        this.birthday = birthday;
        this.company_type_id = company_type_id;
        this.company_name = company_name;
        this.company_address = company_address;
        this.company_tin = company_tin;
        this.card_loyalty = card_loyalty;
    }

    public long getDocument_hash() {
        return document_hash;
    }

    public void setDocument_hash(long document_hash) {
        this.document_hash = document_hash;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExternal_id() {
        return this.external_id;
    }

    public void setExternal_id(String external_id) {
        this.external_id = external_id;
    }

    public double getDiscount() {
        return this.discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCompany_type_id() {
        return this.company_type_id;
    }

    public void setCompany_type_id(int company_type_id) {
        this.company_type_id = company_type_id;
    }

    public String getCompany_name() {
        return this.company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return this.company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_tin() {
        return this.company_tin;
    }

    public void setCompany_tin(String company_tin) {
        this.company_tin = company_tin;
    }

    public String getCard_loyalty() {
        return this.card_loyalty;
    }

    public void setCard_loyalty(String card_loyalty) {
        this.card_loyalty = card_loyalty;
    }

    /**
     * Copies each Builder field through the setters, so a value left unset on the Builder arrives
     * as the Builder's default. For example, new Builder().document_hash(7).build() gives id 0,
     * discount 0.0, phone "" and company_type_id 1.
     */
    private DocumentClient(Builder builder) {
        setDocument_hash(builder.document_hash);
        setId(builder.id);
        setPhone(builder.phone);
        setEmail(builder.email);
        setDescription(builder.description);
        setExternal_id(builder.external_id);
        setDiscount(builder.discount);
        setBirthday(builder.birthday);
        setCompany_type_id(builder.company_type_id);
        setCompany_name(builder.company_name);
        setCompany_address(builder.company_address);
        setCompany_tin(builder.company_tin);
        setCard_loyalty(builder.card_loyalty);
    }

    /**
     * Deletes every row whose Document_hash equals the argument in one SQL DELETE. That delete
     * leaves already loaded entities in the identity scope, so the session's scopes are cleared
     * afterwards to stop stale objects from being served. Any exception is printed and dropped, so
     * callers cannot tell a failed delete from a successful one. release runs in all cases.
     */
    public static void removeByDocumentHash(long document_hash) {
        AppDatabase appDatabase = new AppDatabase(false);
        try {
            DaoSession daoSession = appDatabase.getDaoSession();
            DocumentClientDao documentClient = daoSession.getDocumentClientDao();
            documentClient.queryBuilder()
                    .where(DocumentClientDao.Properties.Document_hash.eq(document_hash)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDatabase.release();
        }
    }

    /**
     * Returns the single matching row. It returns null when no row matches, when more than one
     * matches (unique throws and the catch swallows it), or on any other failure. The database is
     * released before the method returns.
     */
    public static DocumentClient getByDocumentHash(long document_hash) {
        AppDatabase appDatabase = new AppDatabase(false);
        DocumentClient client = null;
        try {
            DaoSession daoSession = appDatabase.getDaoSession();
            DocumentClientDao documentClient = daoSession.getDocumentClientDao();
            client = documentClient.queryBuilder()
                    .where(DocumentClientDao.Properties.Document_hash.eq(document_hash)).unique();
            // Clearing after the read empties every identity scope in this session. The returned
            // object stays usable.
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appDatabase.release();
        }
        return client;
    }

    /**
     * synchronized on the class lock serializes concurrent saveList calls with each other. The
     * other helper calls here take no lock.
     */
    public synchronized static void saveList(Iterable<DocumentClient> items) {
        mDaoHelper.saveList(items);
    }

    public void update() {
        mDaoHelper.update(this);
    }

    public void insertOrReplace() {
        mDaoHelper.insertOrReplace(this);
    }

    public void delete() {
        mDaoHelper.delete(this);
    }

    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    /**
     * Reads the mask from settings on each call, so a changed mask applies at once. phone is
     * passed as stored, null included.
     */
    public String getFormattedPhone() {
        String mask = SettingProvider.getPhoneMask();
        return PhoneFormatter.formatByMask(phone, mask);
    }

    /**
     * Fluent builder in which each setter returns this, so build() can follow any subset of calls.
     */
    public static final class Builder {
        private long document_hash;
        private long id;
        private String phone = "";
        private String email = "";
        private String description = "";
        private String external_id = "";
        private double discount;
        private String birthday = "";
        /**
         * Defaults to 1, whereas the entity's field is 0 when the plain constructors are used.
         */
        private int company_type_id = 1;
        private String company_name = "";
        private String company_address = "";
        private String company_tin = "";
        private String card_loyalty = "";

        public Builder document_hash(long val) {
            document_hash = val;
            return this;
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder external_id(String val) {
            external_id = val;
            return this;
        }

        public Builder discount(double val) {
            discount = val;
            return this;
        }

        public Builder birthday(String val) {
            birthday = val;
            return this;
        }

        public Builder company_type_id(int val) {
            company_type_id = val;
            return this;
        }

        public Builder company_name(String val) {
            company_name = val;
            return this;
        }

        public Builder company_address(String val) {
            company_address = val;
            return this;
        }

        public Builder company_tin(String val) {
            company_tin = val;
            return this;
        }

        public Builder card_loyalty(String val) {
            card_loyalty = val;
            return this;
        }

        public DocumentClient build() {
            return new DocumentClient(this);
        }
    }
}
