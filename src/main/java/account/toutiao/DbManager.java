package account.toutiao;

import android.database.sqlite.SQLiteDatabase;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

/** Opens the local account store (AccountDbHelper) once and closes it. */
public class DbManager {
    private static final DbManager INSTANCE = new DbManager();
    private AccountDbHelper helper;

    public static DbManager getInstance() {
        return INSTANCE;
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new AccountDbHelper(SdkCoreData.getInstance().getAppContext());
        }
        return helper.getWritableDatabase();
    }

    public synchronized void closeDB() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
