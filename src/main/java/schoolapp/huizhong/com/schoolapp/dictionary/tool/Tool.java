/*
 * Builds, once at class load, the full path of a dictionary database file inside a folder on
 * external storage.
 */
package schoolapp.huizhong.com.schoolapp.dictionary.tool;

import android.os.Environment;

public class Tool {
    public static final String DATABASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/huizhong1";
    public static final String DATABASE_FILENAME = "dictionary.db";
    public static final String fileName = DATABASE_PATH + "/" + DATABASE_FILENAME;
}
