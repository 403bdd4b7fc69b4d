/*
 * Stores and looks up Staff rows and turns server staff records into entities. updateStaffList
 * only builds the merged list; the rows are written when that list is passed to saveList, which
 * also posts STAFF_LIST_UPDATED on the default EventBus. The single-row lookups each open and
 * release their own AppDatabase. Bulk work goes through the static daoHelper, which Staff's own
 * insertOrReplace and update also use.
 */
package com.solrelor.register.dao;

import android.text.TextUtils;

import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.account.StaffTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

public class Staffs {
    /**
     * Role ids that isAdminStaff treats as administrative; any other sroles_id counts as ordinary
     * staff.
     */
    public static final int SROLES_SUPER_ADMIN=1;
    public static final int SROLES_ADMIN=2;

    protected static DaoHelper<Staff,Long> daoHelper=new DaoHelper<Staff,Long>() {
        @Override
        public AbstractDao<Staff, Long> getDao(DaoSession daoSessionLocal) {
            return daoSessionLocal.getStaffDao();
        }
    };
    public static void deleteAll(){
        daoHelper.deleteAll();
    }
    public static void saveList(Iterable<Staff> list){
        daoHelper.saveList(list);
        // Posted after daoHelper.saveList returns, including when the list was empty.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.STAFF_LIST_UPDATED));
    }
    public static List<Staff> getList(){
        return daoHelper.getList();
    }
    public static Staff getStaff(long staff_id_to_obtain){
        AppDatabase database= new AppDatabase(false);
        Staff staff=null;
        try {
            DaoSession daoSession=database.getDaoSession();
            // unique() gives null when no row matches; id is the primary key, so at most one row
            // can match, and errors also end in null.
            staff=daoSession.getStaffDao().queryBuilder()
            .where(StaffDao.Properties.Id.eq(staff_id_to_obtain)).unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            database.release();
        }
        return staff;
    }
    public static Staff getStaff(String staff_login_to_obtain){
        // Null or empty logins return null without touching the database. If several rows share a
        // login, unique() throws; the exception is caught and the result is null.
        if(TextUtils.isEmpty(staff_login_to_obtain)){
            return null;
        }
        AppDatabase database= new AppDatabase(false);
        Staff staff= null;
        try {
            DaoSession daoSession=database.getDaoSession();
            staff=daoSession.getStaffDao().queryBuilder()
                    .where(StaffDao.Properties.Login.eq(staff_login_to_obtain)).unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            database.release();
        }
        return staff;
    }

    /**
     * Merges server records into local entities by id, running one getStaff query per record.
     * Existing rows get login, password, username, personal id and role overwritten but keep their
     * hash, color and PIN flag. New rows get an empty hash, a random color and isPinCodeChecked
     * true. Nothing is written here.
     */
    public static List<Staff> updateStaffList(List<StaffTO> onlineStaffList) {
        List<Staff> staffAccountListToSave=new ArrayList<>(onlineStaffList.size());
        if(!onlineStaffList.isEmpty()){
            for(StaffTO onlineStaffAccount: onlineStaffList){
                Staff staff=getStaff(onlineStaffAccount.getId());
                if(staff!=null){
                    staff.setLogin(onlineStaffAccount.getLogin());
                    staff.setPassword(onlineStaffAccount.getPassword());
                    staff.setUsername(onlineStaffAccount.getUsername());
                    staff.setPersonal_id(onlineStaffAccount.getPersonal_id());
                    staff.setSroles_id(onlineStaffAccount.getSroles_id());
                    staffAccountListToSave.add(staff);
                }else{
                    staffAccountListToSave.add(new Staff.Builder()
                    .id(onlineStaffAccount.getId())
                    .login(onlineStaffAccount.getLogin())
                    .username(onlineStaffAccount.getUsername())
                    .password(onlineStaffAccount.getPassword())
                    .personal_id(onlineStaffAccount.getPersonal_id())
                    .hash("")
                    .color_id(AppColor.getRandom().getCode())
                    .isPinCodeChecked(true)
                    .sroles_id(onlineStaffAccount.getSroles_id())
                    .build()
                    );
                }
            }
        }

        return staffAccountListToSave;
    }

    /**
     * Example: sroles_id 2 gives true, 3 gives false, and a null staff gives false.
     */
    public static boolean isAdminStaff(Staff staff) {
        if(staff == null){
            return false;
        }
        return staff.getSroles_id()==SROLES_SUPER_ADMIN || staff.getSroles_id()==SROLES_ADMIN;
    }
}
