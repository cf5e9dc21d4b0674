package account.toutiao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes the local account store: one row per account, the latest login first. */
public class AccountDao {

    public static void queryLatestAccounts(AccountListCallback callback) {
        try {
            callback.onSuccess(query(null, null));
        } catch (RuntimeException e) {
            callback.onError(-1, e.getMessage());
        }
    }

    public static void queryByUid(long uid, AccountListCallback callback) {
        try {
            callback.onSuccess(query(DbContract.FIELD_UID + "=?", new String[]{String.valueOf(uid)}));
        } catch (RuntimeException e) {
            callback.onError(-1, e.getMessage());
        }
    }

    public static void queryLatest(AccountCallback callback) {
        try {
            List<AccountEntity> list = query(null, null);
            if (list.isEmpty()) {
                callback.onError(-1, "no account");
            } else {
                callback.onSuccess(list.get(0));
            }
        } catch (RuntimeException e) {
            callback.onError(-1, e.getMessage());
        }
    }

    /** Saves the account as the latest login, replacing its earlier row and keeping at most CacheConfig's number. */
    public static synchronized void saveLoginInfo(AccountEntity entity, ActionCallback callback) {
        try {
            SQLiteDatabase db = DbManager.getInstance().getDatabase();
            List<AccountEntity> old = query(null, null);
            if (!old.isEmpty() && entity.time <= old.get(0).time) {
                entity.time = old.get(0).time + 1;
            }
            deleteByUid(entity.uid);
            ContentValues values = new ContentValues();
            values.put(DbContract.FIELD_TIME, entity.time);
            values.put(DbContract.FIELD_TYPE, entity.type);
            values.put(DbContract.FIELD_INFO, entity.info);
            values.put(DbContract.FIELD_UID, entity.uid);
            values.put(DbContract.FIELD_AVATAR_URL, entity.avatarUrl);
            values.put(DbContract.FIELD_SCREEN_NAME, entity.screenName);
            values.put(DbContract.FIELD_PLATFORM_AVATAR_URL, entity.platformAvatarUrl);
            values.put(DbContract.FIELD_PLATFORM_SCREEN_NAME, entity.platformScreenName);
            db.insertOrThrow(DbContract.TABLE_NAME, null, values);
            List<AccountEntity> all = query(null, null);
            for (int i = CacheConfig.getMaxCacheNumber(); i < all.size(); i++) {
                deleteByUid(all.get(i).uid);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }

    /** Deletes the account's row; answers how many rows went. */
    public static int deleteByUid(long uid) {
        return DbManager.getInstance().getDatabase()
                .delete(DbContract.TABLE_NAME, DbContract.FIELD_UID + "=?", new String[]{String.valueOf(uid)});
    }

    private static List<AccountEntity> query(String selection, String[] args) {
        List<AccountEntity> list = new ArrayList<>();
        Cursor cursor = DbManager.getInstance().getDatabase().query(DbContract.TABLE_NAME, null, selection, args,
                null, null, DbContract.FIELD_TIME + " DESC");
        try {
            while (cursor.moveToNext()) {
                AccountEntity entity = new AccountEntity();
                entity.time = cursor.getLong(cursor.getColumnIndexOrThrow(DbContract.FIELD_TIME));
                entity.type = cursor.getInt(cursor.getColumnIndexOrThrow(DbContract.FIELD_TYPE));
                entity.info = cursor.getString(cursor.getColumnIndexOrThrow(DbContract.FIELD_INFO));
                entity.uid = cursor.getLong(cursor.getColumnIndexOrThrow(DbContract.FIELD_UID));
                entity.avatarUrl = cursor.getString(cursor.getColumnIndexOrThrow(DbContract.FIELD_AVATAR_URL));
                entity.screenName = cursor.getString(cursor.getColumnIndexOrThrow(DbContract.FIELD_SCREEN_NAME));
                entity.platformAvatarUrl = cursor.getString(cursor.getColumnIndexOrThrow(DbContract.FIELD_PLATFORM_AVATAR_URL));
                entity.platformScreenName = cursor.getString(cursor.getColumnIndexOrThrow(DbContract.FIELD_PLATFORM_SCREEN_NAME));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
