/*
 * Hosts StoreProfileFragment as the first screen. Leaving the activity with Back, or with Home
 * when no earlier fragment is left, resets the account storage, empties every database table and
 * opens WelcomeActivity.
 */
package com.solrelor.register.ui.pages.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.AppDatabase;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.activities.WelcomeActivity;
import com.privevex.common.util.Util;

public class StoreProfileActivity extends BaseAppActivity {

    public static void show(Context context){
        context.startActivity(new Intent(context, StoreProfileActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_profile;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the stored account data and database contents are
        // then wiped before the welcome screen opens.
        super.onBackPressed();
        removeAccountStorageData();
        clearDatabase();
        WelcomeActivity.show(this);
    }

    @Override
    public void onHome() {
        Util.hideSoftKeyboard(this);
        // Home first returns to an earlier fragment if one exists. Only at the first fragment does
        // it finish the activity and wipe the data.
        if(!goToPrevFragmentIfExist()) {
            finish();
            removeAccountStorageData();
            clearDatabase();
            WelcomeActivity.show(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(StoreProfileFragment.createInstance());
    }

    private void removeAccountStorageData(){
        AccountStorage.getInstance().resetData();
    }

    private void clearDatabase(){
        // The database handle is opened only to clean the tables and is released right after, so
        // no handle is kept by the activity.
        AppDatabase database = new AppDatabase(true);
        database.cleanAllTables();
        database.release();
    }
}
