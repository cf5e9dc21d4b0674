/*
 * Holds the database name and version plus the login_info table and column names, which
 * AccountDbHelper concatenates into its CREATE statement.
 */
package account.toutiao;

/**
 * 表结构数据
 */
public class DbContract {
    public static final String TAG = "DBHelper";
    static final String DB_NAME = "account_db";

    public static final String TABLE_NAME = "login_info";
    /**
     * Used as the integer primary key of login_info.
     */
    public static final String FIELD_TIME = "time";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_INFO = "info";
    public static final String FIELD_UID = "uid";
    public static final String FIELD_AVATAR_URL = "avatar_url";
    public static final String FIELD_SCREEN_NAME = "screen_name";
    public static final String FIELD_PLATFORM_AVATAR_URL = "platform_avatar_url";
    public static final String FIELD_PLATFORM_SCREEN_NAME = "platform_screen_name";

    /**
     * Passed to SQLiteOpenHelper; changing it triggers onUpgrade, which does nothing.
     */
    static final int DB_VERSION = 1;
}
