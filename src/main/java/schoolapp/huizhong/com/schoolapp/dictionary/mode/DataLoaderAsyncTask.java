/*
 * Runs the prefix word lookup off the UI thread: doInBackground passes the first argument to
 * getWords, and onPostExecute hands the list, or null on failure, to updateEntries on the UI
 * thread.
 */
package schoolapp.huizhong.com.schoolapp.dictionary.mode;

import android.os.AsyncTask;

import java.util.List;

import schoolapp.huizhong.com.schoolapp.dictionary.adapter.WordListAdapter;
import schoolapp.huizhong.com.schoolapp.dictionary.sql.SQLiteDB;

public class DataLoaderAsyncTask extends AsyncTask<String, Void, List<WordBean>> {

    private SQLiteDB dictionaryDB;
    private WordListAdapter adapter;

    public DataLoaderAsyncTask(SQLiteDB dictionaryDB, WordListAdapter adapter) {
        this.dictionaryDB = dictionaryDB;
        this.adapter = adapter;
    }

    @Override
    protected List<WordBean> doInBackground(String... params) {
        // Only the first argument is used; execute needs at least one.
        return dictionaryDB.getWords(params[0]);
    }

    @Override
    protected void onPostExecute(List<WordBean> result) {
        adapter.updateEntries(result);
    }

}
