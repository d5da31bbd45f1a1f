package schoolapp.huizhong.com.schoolapp.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One string kept under the store's name; it survives a restart.
 */
public class MyDB {
    private SharedPreferences preferences;

    public MyDB(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getData() {
        return preferences.getString("data", "");
    }

    public void setData(String data) {
        preferences.edit().putString("data", data).commit();
    }
}
