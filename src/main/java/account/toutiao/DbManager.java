package account.toutiao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

/** Opens the local account store (AccountDbHelper) once and closes it. */
public class DbManager {
    private static final DbManager INSTANCE = new DbManager();
    private AccountDbHelper helper;
    /** The app context the store was opened in: the SDK inited again in another app (a test) opens that app's. */
    private Context helperContext;

    public static DbManager getInstance() {
        return INSTANCE;
    }

    public synchronized SQLiteDatabase getDatabase() {
        Context context = SdkCoreData.getInstance().getAppContext();
        if (helper == null || helperContext != context) {
            helper = new AccountDbHelper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    public synchronized void closeBD() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
