/*
 * Builds the word book screen around one SQLiteDB that the adapter and every DataLoaderAsyncTask
 * share. Each load gets the adapter to fill. The empty-text load at the end of onCreate fills the
 * list before anything is typed, and later loads come only from text changes in the search box.
 * The back button only finishes the activity.
 */
package schoolapp.huizhong.com.schoolapp.dictionary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.dictionary.adapter.WordListAdapter;
import schoolapp.huizhong.com.schoolapp.dictionary.mode.DataLoaderAsyncTask;
import schoolapp.huizhong.com.schoolapp.dictionary.sql.SQLiteDB;

/**
 * The word book: the words that start with the text typed, every word while the text is empty.
 */
public class DictionaryActivity extends Activity {
    /**
     * Created once in onCreate and handed to both the adapter and each loader task, so they all
     * use the same database object.
     */
    private SQLiteDB dictionaryDB;
    private WordListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_activity);
        ((TextView) findViewById(R.id.titleText)).setText("单词本");
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dictionaryDB = new SQLiteDB(this);
        adapter = new WordListAdapter(this, dictionaryDB);
        ((ListView) findViewById(R.id.word_list)).setAdapter(adapter);
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change with the whole current text, not just the changed part. A
                // new task is needed each time because an AsyncTask can be executed only once.
                new DataLoaderAsyncTask(dictionaryDB, adapter).execute(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        new DataLoaderAsyncTask(dictionaryDB, adapter).execute("");
    }
}
