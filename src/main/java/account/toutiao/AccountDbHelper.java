/*
 * Opens the local account database named and versioned by DbContract, and builds its single
 * login_info table when the database is first created.
 */
package account.toutiao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

/**
 * 创建数据库及表结构
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    public AccountDbHelper(@Nullable Context context) {
        super(context, DbContract.DB_NAME, null, DbContract.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The time column is the integer primary key, so two rows saved with the same time value
        // collide.
        String sql = "CREATE TABLE IF NOT EXISTS " + DbContract.TABLE_NAME + " (" + DbContract.FIELD_TIME + " integer primary key , " +
                DbContract.FIELD_TYPE + " integer , " +
                DbContract.FIELD_INFO + " text , " +
                DbContract.FIELD_UID + " integer , " +
                DbContract.FIELD_AVATAR_URL + " text , " +
                DbContract.FIELD_SCREEN_NAME + " text , " +
                DbContract.FIELD_PLATFORM_AVATAR_URL + " text, " +
                DbContract.FIELD_PLATFORM_SCREEN_NAME + " text);";
        // A failed CREATE is printed and swallowed, so onCreate still returns normally.
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so raising DB_VERSION leaves an existing table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
