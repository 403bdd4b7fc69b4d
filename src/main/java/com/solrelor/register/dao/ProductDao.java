/*
 * Maps Product objects to the PRODUCT table through greenDAO. Properties fixes twenty-four column
 * positions, and createTable lays the columns out in that order. The two bindValues overloads fill
 * statement slots numbered one above each position, and the two readEntity methods read by offset
 * plus position. Boxed fields (Double, Integer, Long, String) sit on nullable columns and are
 * bound only when non-null, while primitive fields sit on NOT NULL columns and are always bound.
 * Any column change must be made in Properties, createTable, both bindValues, both readEntity and
 * the constructor call together.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping for PRODUCT. Columns follow the entity's fields; readEntity passes them in the order of the entity's all-args constructor, which differs (price_p after sppr_id, initial_price last).
 */
public class ProductDao extends AbstractDao<Product, Long> {

    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key; it is a primitive long on a NOT NULL column and is always
         * bound, so SQLite never picks it.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Barcode = new Property(1, String.class, "barcode", false, "BARCODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Stnds = new Property(3, Double.class, "stnds", false, "STNDS");
        public final static Property Price = new Property(4, double.class, "price", false, "PRICE");
        public final static Property Price_p = new Property(5, double.class, "price_p", false, "PRICE_P");
        public final static Property MeasureId = new Property(6, long.class, "measureId", false, "MEASURE_ID");
        public final static Property IsDel = new Property(7, Integer.class, "isDel", false, "IS_DEL");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Picture = new Property(9, String.class, "picture", false, "PICTURE");
        public final static Property Color_id = new Property(10, Long.class, "color_id", false, "COLOR_ID");
        public final static Property Balance = new Property(11, double.class, "balance", false, "BALANCE");
        public final static Property Timestamp = new Property(12, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Group_id = new Property(13, Long.class, "group_id", false, "GROUP_ID");
        public final static Property Article = new Property(14, String.class, "article", false, "ARTICLE");
        public final static Property Remain_id = new Property(15, long.class, "remain_id", false, "REMAIN_ID");
        public final static Property Remain_timestamp = new Property(16, Long.class, "remain_timestamp", false, "REMAIN_TIMESTAMP");
        public final static Property Kit_type = new Property(17, Integer.class, "kit_type", false, "KIT_TYPE");
        public final static Property Marking_tag = new Property(18, int.class, "marking_tag", false, "MARKING_TAG");
        public final static Property Sppr_id = new Property(19, int.class, "sppr_id", false, "SPPR_ID");
        public final static Property Gtin = new Property(20, String.class, "gtin", false, "GTIN");
        public final static Property Initial_price = new Property(21, Double.class, "initial_price", false, "INITIAL_PRICE");
        /**
         * Declared as boolean.class but kept in an INTEGER column as 1 or 0; see bindValues and
         * readEntity.
         */
        public final static Property IsDeviceFavourite = new Property(22, boolean.class, "isDeviceFavourite", false, "IS_DEVICE_FAVOURITE");
        public final static Property ListPosition = new Property(23, int.class, "listPosition", false, "LIST_POSITION");
    }


    public ProductDao(DaoConfig config) {
        super(config);
    }

    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PRODUCT", so
        // running it against an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property positions, since readEntity reads by position;
        // PRICE_P, for example, is the sixth column, at position 5.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"BARCODE\" TEXT ," + // 1: barcode
                "\"NAME\" TEXT ," + // 2: name
                "\"STNDS\" REAL ," + // 3: stnds
                "\"PRICE\" REAL NOT NULL ," + // 4: price
                "\"PRICE_P\" REAL NOT NULL ," + // 5: price_p
                "\"MEASURE_ID\" INTEGER NOT NULL ," + // 6: measureId
                "\"IS_DEL\" INTEGER ," + // 7: isDel
                "\"TYPE\" TEXT ," + // 8: type
                "\"PICTURE\" TEXT ," + // 9: picture
                "\"COLOR_ID\" INTEGER ," + // 10: color_id
                "\"BALANCE\" REAL NOT NULL ," + // 11: balance
                "\"TIMESTAMP\" INTEGER ," + // 12: timestamp
                "\"GROUP_ID\" INTEGER ," + // 13: group_id
                "\"ARTICLE\" TEXT ," + // 14: article
                "\"REMAIN_ID\" INTEGER NOT NULL ," + // 15: remain_id
                "\"REMAIN_TIMESTAMP\" INTEGER ," + // 16: remain_timestamp
                "\"KIT_TYPE\" INTEGER ," + // 17: kit_type
                "\"MARKING_TAG\" INTEGER NOT NULL ," + // 18: marking_tag
                "\"SPPR_ID\" INTEGER NOT NULL ," + // 19: sppr_id
                "\"GTIN\" TEXT ," + // 20: gtin
                "\"INITIAL_PRICE\" REAL ," + // 21: initial_price
                "\"IS_DEVICE_FAVOURITE\" INTEGER NOT NULL ," + // 22: isDeviceFavourite
                "\"LIST_POSITION\" INTEGER NOT NULL );"); // 23: listPosition
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "PRODUCT", which does nothing when the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Product entity) {
        // Clearing matters because every nullable field below is skipped when null; without it a
        // reused statement would carry the previous product's barcode, gtin or other value instead
        // of NULL.
        stmt.clearBindings();
        // The primitive id is bound unconditionally, so the row key always comes from the entity.
        stmt.bindLong(1, entity.getId());

        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(2, barcode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        // The Double, Integer and Long getters may return null, and each such value is bound only
        // when present, so a null stnds leaves slot 4 NULL.
        Double stnds = entity.getStnds();
        if (stnds != null) {
            stmt.bindDouble(4, stnds);
        }
        // price, price_p and measureId are primitives on NOT NULL columns and are always bound, in
        // slots 5, 6 and 7 for positions 4, 5 and 6.
        stmt.bindDouble(5, entity.getPrice());
        stmt.bindDouble(6, entity.getPrice_p());
        stmt.bindLong(7, entity.getMeasureId());

        Integer isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindLong(8, isDel);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(10, picture);
        }

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(11, color_id);
        }
        stmt.bindDouble(12, entity.getBalance());

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(13, timestamp);
        }

        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(14, group_id);
        }

        String article = entity.getArticle();
        if (article != null) {
            stmt.bindString(15, article);
        }
        stmt.bindLong(16, entity.getRemain_id());

        Long remain_timestamp = entity.getRemain_timestamp();
        if (remain_timestamp != null) {
            stmt.bindLong(17, remain_timestamp);
        }

        Integer kit_type = entity.getKit_type();
        if (kit_type != null) {
            stmt.bindLong(18, kit_type);
        }
        // marking_tag and sppr_id are primitives on NOT NULL columns, so they are bound even when
        // zero.
        stmt.bindLong(19, entity.getMarking_tag());
        stmt.bindLong(20, entity.getSppr_id());

        String gtin = entity.getGtin();
        if (gtin != null) {
            stmt.bindString(21, gtin);
        }

        Double initial_price = entity.getInitial_price();
        if (initial_price != null) {
            stmt.bindDouble(22, initial_price);
        }
        // The boolean becomes 1 or 0, since SQLite has no boolean type; readEntity treats any
        // non-zero value as true.
        stmt.bindLong(23, entity.getIsDeviceFavourite() ? 1L: 0L);
        stmt.bindLong(24, entity.getListPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Product entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement type.
        // The two must stay identical slot for slot, or a product would be stored differently
        // depending on which statement type greenDAO uses.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(2, barcode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Double stnds = entity.getStnds();
        if (stnds != null) {
            stmt.bindDouble(4, stnds);
        }
        stmt.bindDouble(5, entity.getPrice());
        stmt.bindDouble(6, entity.getPrice_p());
        stmt.bindLong(7, entity.getMeasureId());

        Integer isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindLong(8, isDel);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(10, picture);
        }

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(11, color_id);
        }
        stmt.bindDouble(12, entity.getBalance());

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(13, timestamp);
        }

        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(14, group_id);
        }

        String article = entity.getArticle();
        if (article != null) {
            stmt.bindString(15, article);
        }
        stmt.bindLong(16, entity.getRemain_id());

        Long remain_timestamp = entity.getRemain_timestamp();
        if (remain_timestamp != null) {
            stmt.bindLong(17, remain_timestamp);
        }

        Integer kit_type = entity.getKit_type();
        if (kit_type != null) {
            stmt.bindLong(18, kit_type);
        }
        stmt.bindLong(19, entity.getMarking_tag());
        stmt.bindLong(20, entity.getSppr_id());

        String gtin = entity.getGtin();
        if (gtin != null) {
            stmt.bindString(21, gtin);
        }

        Double initial_price = entity.getInitial_price();
        if (initial_price != null) {
            stmt.bindDouble(22, initial_price);
        }
        stmt.bindLong(23, entity.getIsDeviceFavourite() ? 1L: 0L);
        stmt.bindLong(24, entity.getListPosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // ID is NOT NULL, so the key is read directly as a long.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Values are read by column position but passed in the order the Product constructor takes
        // them, so the offsets here are not ascending; isDeviceFavourite at offset+22 and
        // listPosition at offset+23, for example, come before offset+21. If that constructor's
        // parameters are reordered, this list must follow. Where neighbouring types agree, such as
        // price and price_p, a mismatch still compiles and silently puts values into the wrong
        // fields.
        Product entity = new Product( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // barcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // stnds
            cursor.getDouble(offset + 4), // price
            cursor.getLong(offset + 6), // measureId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // isDel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // picture
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // color_id
            cursor.getDouble(offset + 11), // balance
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // timestamp
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // group_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // article
            cursor.getLong(offset + 15), // remain_id
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // remain_timestamp
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // kit_type
            cursor.getInt(offset + 18), // marking_tag
            cursor.getInt(offset + 19), // sppr_id
            cursor.getDouble(offset + 5), // price_p
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // gtin
            cursor.getShort(offset + 22) != 0, // isDeviceFavourite
            cursor.getInt(offset + 23), // listPosition
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21) // initial_price
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // This overload refills an existing Product with setters in plain column order, so unlike
        // the constructor call above it needs no reordering; every field is overwritten.
        entity.setId(cursor.getLong(offset + 0));
        entity.setBarcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // stnds is a boxed Double, so a NULL column gives null here, whereas the primitive price
        // on the next line is read straight into a double.
        entity.setStnds(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setPrice(cursor.getDouble(offset + 4));
        entity.setPrice_p(cursor.getDouble(offset + 5));
        entity.setMeasureId(cursor.getLong(offset + 6));
        entity.setIsDel(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPicture(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setColor_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setBalance(cursor.getDouble(offset + 11));
        entity.setTimestamp(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setGroup_id(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setArticle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemain_id(cursor.getLong(offset + 15));
        entity.setRemain_timestamp(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setKit_type(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setMarking_tag(cursor.getInt(offset + 18));
        entity.setSppr_id(cursor.getInt(offset + 19));
        entity.setGtin(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // A NULL column gives a null initial price, which keeps "no initial price" distinct from
        // 0.0.
        entity.setInitial_price(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        // getShort turns the stored integer into the boolean: 1 gives true, 0 gives false, and any
        // other non-zero value also gives true.
        entity.setIsDeviceFavourite(cursor.getShort(offset + 22) != 0);
        entity.setListPosition(cursor.getInt(offset + 23));
     }

    @Override
    protected final Long updateKeyAfterInsert(Product entity, long rowId) {
        // Because the id was bound explicitly, rowId is that same id: a product inserted with id
        // 305 gets rowId 305, and setId leaves it as is.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Product entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Product entity) {
        // Always throws, since a primitive id has no unset state; code that needs to know whether
        // a product has a key cannot ask here.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update operations on products.
        return true;
    }

}
