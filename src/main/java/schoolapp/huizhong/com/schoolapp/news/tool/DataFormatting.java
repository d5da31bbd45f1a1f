/*
 * Turns the JSON strings held in MyDB stores back into models with Gson. The three list readers
 * share getList and differ only in the store name and in the TypeToken that gives Gson the element
 * type, which erasure would otherwise lose. Class notices live in one store per class. GetUserData
 * reads the db_MyData store as a single UserModel.
 */
package schoolapp.huizhong.com.schoolapp.news.tool;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.news.model.ClassInfoModel;
import schoolapp.huizhong.com.schoolapp.news.model.ClassNotices;
import schoolapp.huizhong.com.schoolapp.news.model.PublicClassNotices;
import schoolapp.huizhong.com.schoolapp.news.model.UserModel;
import schoolapp.huizhong.com.schoolapp.service.MyDB;

/**
 * Reads the stores that LoginActivity and NewsActivity write back into models; an empty store
 * gives an empty list.
 */
public class DataFormatting {
    public static List<ClassInfoModel> GetClassInfoDB(Context context) {
        return getList(context, context.getString(R.string.db_classInfo), new TypeToken<List<ClassInfoModel>>() {}.getType());
    }

    public static List<ClassNotices> GetClassNotices(Context context, String clasub_id) {
        // For example, class id 12 reads the store named by db_ClassNotices followed by "12".
        return getList(context, context.getString(R.string.db_ClassNotices) + clasub_id, new TypeToken<List<ClassNotices>>() {}.getType());
    }

    public static List<PublicClassNotices> GetPublicClassNotices(Context context) {
        return getList(context, context.getString(R.string.db_public_class_notices), new TypeToken<List<PublicClassNotices>>() {}.getType());
    }

    public static UserModel GetUserData(Context context) {
        return new Gson().fromJson(new MyDB(context, context.getString(R.string.db_MyData)).getData(), UserModel.class);
    }

    private static <T> List<T> getList(Context context, String store, Type type) {
        List<T> list = new Gson().fromJson(new MyDB(context, store).getData(), type);
        // MyDB gives "" for a store never written, and Gson returns null for empty input, hence
        // the fallback.
        return list == null ? new ArrayList<T>() : list;
    }
}
