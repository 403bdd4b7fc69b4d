package com.solrelor.register.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.storages.AccountStorage;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.query.QueryBuilder;

@Entity
public class Group implements Parcelable {
    
    public static final long GROUP_ID_ALL = -1;
    public static final long GROUP_ID_UNKNOWN = 0;
    public static final long GROUP_ID_FAVOURITE = -2;
    public static final String GROUP_NAME_ALL = Util.getString(R.string.category_all);
    public static final String GROUP_NAME_UNKNOWN = Util.getString(R.string.category_unknown);
    public static final String GROUP_NAME_FAVOURITE = Util.getString(R.string.category_favourites);
    public static final long COLOR_ID_UNKNOWN = AppColor.COLOR_CATEGORY_UNKNOWN.getCode();
    
    public static Group createGroupAll() {
        final Group group = new Group();
        group.setId(GROUP_ID_ALL);
        group.setName(GROUP_NAME_ALL);
        return group;
    }
    
    public static Group createGroupUnknown() {
        final Group group = new Group();
        group.setId(GROUP_ID_UNKNOWN);
        group.setName(GROUP_NAME_UNKNOWN);
        group.setColor_id(COLOR_ID_UNKNOWN);
        return group;
    }
    
    public static Group createGroupFavourites() {
        final Group group = new Group();
        group.setId(GROUP_ID_FAVOURITE);
        group.setName(GROUP_NAME_FAVOURITE);
        group.setActive(false);
        group.setVisible(true);
        return group;
    }
    
    private static final Comparator<Group> groupComparator = (o1, o2) -> o1.getListPosition() - o2.getListPosition();


    @Id
    private Long id;

    @NotNull
    private String name;

    @NotNull
    private Long color_id;

    @Index
    @NotNull
    private Long timestamp;

    @NotNull
    private boolean active;

    @NotNull
    private boolean visible;

    private int listPosition;

    @Generated(hash = 1289879094)
    public Group() {
    }

    public Group(Long id) {
        this.id = id;
    }

    @Generated(hash = 1671621610)
    public Group(Long id, @NotNull String name, @NotNull Long color_id,@NotNull Long timestamp, boolean active,boolean visible,int listPosition) {
        this.id = id;
        this.name = name;
        this.color_id = color_id;
        this.timestamp = timestamp;
        this.active = active;
        this.visible = visible;
        this.listPosition = listPosition;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getColor_id() {
        return this.color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean getActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getListPosition() {
        return this.listPosition;
    }


    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }


    public static Group getByName(String name) {

        if (TextUtils.isEmpty(name))
            return null;

        AppDatabase db = new AppDatabase(false);

        Group group = null;

        try {

            DaoSession daoSession = db.getDaoSession();

            group = daoSession.getGroupDao().queryBuilder().where(GroupDao.Properties.Name.eq(name)).unique();

            daoSession.clear();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.release();
        }

        return group;
    }

    public static Group getById(long id) {

        AppDatabase db = new AppDatabase(false);

        Group group = null;

        try {
            DaoSession daoSession = db.getDaoSession();
            group = daoSession.getGroupDao().queryBuilder().where(GroupDao.Properties.Id.eq(id)).unique();

            daoSession.clear();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.release();
        }

        return group;
    }

    public static long getCount() {
        return mDaoHelper.getCount();
    }

    public static long getActiveGroupsCount() {

        AppDatabase db = new AppDatabase(false);
        long groupsCount = 0;

        try {

            DaoSession daoSession = db.getDaoSession();

            groupsCount = daoSession.getGroupDao().queryBuilder().where(GroupDao.Properties.Active.isNotNull(),
                    GroupDao.Properties.Active.eq(true)).count();

            daoSession.clear();

        } catch (Exception ex) {
            AppLogger.error("getListActiveGroups + " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            db.release();
        }

        return groupsCount;
    }

    public static long getChangedGroupsCount(long timestamp) {

        AppDatabase db = new AppDatabase(false);
        long groupsChangedCount = 0;

        try {

            DaoSession daoSession = db.getDaoSession();

            groupsChangedCount = daoSession.getGroupDao().queryBuilder().where(
                    (timestamp != 0 ? GroupDao.Properties.Timestamp.gt(timestamp) : GroupDao.Properties.Active.eq(true) ) ).count();

            daoSession.clear();

        } catch (Exception ex) {
            AppLogger.error("getListActiveGroups + " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            db.release();
        }

        return groupsChangedCount;
    }

    public static void updateAllGroups(long updateTime) {

        AppDatabase db = new AppDatabase(true);

        try {
            DaoSession daoSession = db.getDaoSession();

            GroupDao groupDao = daoSession.getGroupDao();

            QueryBuilder<Product> queryProducts = daoSession.getProductDao().queryBuilder();

            List<Group> groups = groupDao.queryBuilder().list();

            if (!groups.isEmpty())
                for (Group group : groups) {
                    long productsCount =
                            daoSession.getProductDao().queryBuilder().
                            where( ProductDao.Properties.Group_id.eq(group.getId())).
                            whereOr(queryProducts.and(ProductDao.Properties.Type.eq(ProductType.SET.valueString()),
                            ProductDao.Properties.Kit_type.eq(ProductType.KIT_TYPE_1)), ProductDao.Properties.Remain_id.notEq(0), ProductDao.Properties.Type.eq(ProductType.SERVICE.valueString())).
                                    where(ProductDao.Properties.Id.notEq(AccountStorage.getInstance().getDiscountId())).
                                    where(ProductDao.Properties.Id.notEq(Products.getClientDiscountId())).
                                    where(ProductDao.Properties.IsDel.eq(0)).count();

                    if (productsCount==0 && group.getActive() && group.getId()!=Group.GROUP_ID_FAVOURITE) {

                        group.setActive(false);
                        group.setTimestamp(updateTime);
                        groupDao.updateInTx(group);
                    } else if (productsCount!=0 && !group.getActive()) {
                        group.setActive(true);
                        group.setTimestamp(updateTime);
                        groupDao.updateInTx(group);
                    }
                }

            daoSession.clear();

        } catch (Exception ex) {
            AppLogger.error("getListActiveGroups + " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            db.release();
        }
    }

    public static void updateGroup(long group_id, boolean is_visible) {
        AppDatabase db = new AppDatabase(true);

        try {
            DaoSession daoSession = db.getDaoSession();

            GroupDao groupDao = daoSession.getGroupDao();

            Group group = groupDao.queryBuilder().where(GroupDao.Properties.Id.eq(group_id)).unique();

            if (group != null) {
                group.setVisible(is_visible);
                groupDao.update(group);
            } else AppLogger.error("unknown group id in" + Group.class.getCanonicalName());

            daoSession.clear();

        } catch (Exception ex) {
            AppLogger.error(ex, Group.class.getCanonicalName());
        } finally {
            db.release();
        }
    }

    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    public static void delete(long id) {
        AppDatabase db = new AppDatabase(true);
        try {
           
            DaoSession daoSession = db.getDaoSession();
            daoSession.getGroupDao().queryBuilder().
                where(GroupDao.Properties.Id.eq(id)).
                buildDelete().
                executeDeleteWithoutDetachingEntities();

            daoSession.clear();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.release();
        }
    }

    public static void saveList(final Iterable<Group> entityList) {

        mDaoHelper.saveList(entityList);
    }

    public static long saveGroup(final Group group) {

        AppDatabase db = new AppDatabase(true);

        try {
            DaoSession daoSession = db.getDaoSession();
            long result = daoSession.getGroupDao().insertOrReplace(group);
            daoSession.clear();

            return result;

        } catch (Exception ex) {
            AppLogger.error("saveGroup + " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            db.release();
        }

        throw new RuntimeException("save group error");
    }

    public static void updateGroup(final Group group) {

        mDaoHelper.update(group);
    }

    public static List<Group> getList(boolean showAllGroup) {

        List<Group> list = mDaoHelper.getList();

        Collections.sort(list, groupComparator);

        if (showAllGroup)
            list.add(0, Group.createGroupAll());

        // all groups sort unknown category -> last

        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getId() == GROUP_ID_UNKNOWN) {
                list.add(list.remove(i));
                break;
            }

        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getId() == GROUP_ID_FAVOURITE) {
                list.add(showAllGroup?1:0, list.remove(i));
                break;
            }

        return list;
    }

    public static List<Group> getListActiveGroups(boolean showAllGroup, boolean all_cats) {

        List<Group> list = new ArrayList<>();
        AppDatabase db = new AppDatabase(false);

        DaoSession daoSession;
        GroupDao dao;

        try {

            daoSession = db.getDaoSession();
            dao = daoSession.getGroupDao();

            QueryBuilder<Group> queryBuilder = dao.queryBuilder().where(GroupDao.Properties.Active.eq(true));
            if (all_cats)
                queryBuilder.where(GroupDao.Properties.Visible.eq(true));

            list = queryBuilder.orderAsc(GroupDao.Properties.Name).list();

            Collections.sort(list, groupComparator);

            if (showAllGroup)
                list.add(0, Group.createGroupAll());

            // all groups sort unknown category -> last

            for (int i = 0; i < list.size(); i++)
                if (list.get(i).getId() == GROUP_ID_UNKNOWN && i != list.size() - 1) {
                    list.add(list.remove(i));
                    break;
                }

            for (int i = 0; i < list.size(); i++)
                if (list.get(i).getId() == GROUP_ID_FAVOURITE) {
                    list.add(showAllGroup ? 1 : 0, list.remove(i));
                    break;
                }

            daoSession.clear();

        } catch (Exception ex) {
            AppLogger.error("getListActiveGroups + " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            db.release();
        }

        return list;
    }

    public static List<Group> getEditableGroups() {

        List<Group> result = new ArrayList<>();

        AppDatabase db = new AppDatabase(false);

        try {

            DaoSession daoSession = db.getDaoSession();

            List<Group> list = daoSession.getGroupDao().loadAll();

            for (int i = 0; i < list.size(); i++)
                if (list.get(i).getId() != GROUP_ID_UNKNOWN && list.get(i).getId() != GROUP_ID_ALL && list.get(i).getId() != GROUP_ID_FAVOURITE)
                    result.add(list.get(i));

            Collections.sort(result, groupComparator);

            daoSession.clear();

        } catch (Exception ex) {
            AppLogger.error("getListActiveGroups + " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            db.release();
        }

        return result;
    }

    protected static DaoHelper<Group, Long> mDaoHelper = new DaoHelper<Group, Long>() {
        @Override
        public AbstractDao<Group, Long> getDao(DaoSession session) {
            return session.getGroupDao();
        }
    };

    @Override
    public String toString() {
        if (name == null)
            return "";

        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.color_id);
        dest.writeValue(this.active);
        dest.writeValue(this.timestamp);
        dest.writeValue(this.visible);
        dest.writeInt(this.listPosition);
    }

    protected Group(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.color_id = (Long) in.readValue(Long.class.getClassLoader());
        this.active = (Boolean) in.readValue(boolean.class.getClassLoader());
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.visible = (Boolean) in.readValue(boolean.class.getClassLoader());
        this.listPosition = in.readInt();
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Group group = (Group) o;

        return Objects.equals(id, group.id);
    }
}
