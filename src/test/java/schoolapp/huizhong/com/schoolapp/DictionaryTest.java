package schoolapp.huizhong.com.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import schoolapp.huizhong.com.schoolapp.dictionary.activity.DictionaryActivity;
import schoolapp.huizhong.com.schoolapp.dictionary.adapter.WordListAdapter;
import schoolapp.huizhong.com.schoolapp.dictionary.mode.WordBean;
import schoolapp.huizhong.com.schoolapp.dictionary.sql.SQLiteDB;
import schoolapp.huizhong.com.schoolapp.dictionary.tool.Tool;

/** Jobs 10 to 13: the word book. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private DictionaryActivity dictionary;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        new File(Tool.fileName).delete();
        dictionary = Robolectric.setupActivity(DictionaryActivity.class);
        list = dictionary.findViewById(R.id.word_list);
        Campus.await(() -> list.getAdapter().getCount() == 8);
    }

    private static List<String> english(List<WordBean> words) {
        List<String> english = new ArrayList<>();
        for (WordBean word : words) english.add(word.english);
        return english;
    }

    @Test
    public void searchListsTheWordsThatStartWithTheText() throws Exception {
        EditText search = dictionary.findViewById(R.id.search);
        search.setText("ab");
        Campus.await(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("abandon", ((TextView) row.findViewById(R.id.english)).getText().toString());
        assertEquals("[əˈbændən]", ((TextView) row.findViewById(R.id.pronunciation)).getText().toString());
        assertEquals("v. 放弃；抛弃", ((TextView) row.findViewById(R.id.chinese)).getText().toString());

        search.setText("abz");
        Campus.await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void bookmarkMarksTheWordLearnedAndBack() throws Exception {
        View bookmark = list.getAdapter().getView(0, null, list).findViewById(R.id.bookmark);
        assertEquals(R.drawable.x1, shadowOf(bookmark.getBackground()).getCreatedFromResId());

        bookmark.performClick();
        assertEquals("我会了", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.x2, shadowOf(bookmark.getBackground()).getCreatedFromResId());
        assertEquals("b", new SQLiteDB(dictionary).getWordByID(1).status);

        bookmark.performClick();
        assertEquals("重新记忆", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.x1, shadowOf(bookmark.getBackground()).getCreatedFromResId());
        assertEquals("nb", new SQLiteDB(dictionary).getWordByID(1).status);
    }

    @Test
    public void soundIconPlaysTheWordsClip() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        WordListAdapter adapter = (WordListAdapter) list.getAdapter();
        list.getAdapter().getView(2, null, list).findViewById(R.id.sound).performClick();
        shadowOf(dictionary.getMainLooper()).idle();

        assertNotNull(shadowOf(adapter.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(adapter.mediaPlayer).getState());
    }

    /** The bundled database is copied on first use; each test starts from a fresh copy. */
    @Test
    public void wordBookQueries() {
        assertEquals(List.of("able", "school"), english(new SQLiteDB(dictionary).getBookmarkedWords()));
        assertEquals(List.of("abandon", "ability", "abroad", "book", "student", "teacher"), english(new SQLiteDB(dictionary).getwordNB()));
        assertEquals("book", new SQLiteDB(dictionary).getWordByID(5).english);
        assertEquals(8, new SQLiteDB(dictionary).getIdByEnglish("teacher", dictionary));
        assertTrue(english(new SQLiteDB(dictionary).getWords("")).contains(new SQLiteDB(dictionary).getWordByRandom().english));

        new SQLiteDB(dictionary).setStatus();
        assertEquals(0, new SQLiteDB(dictionary).getBookmarkedWords().size());
        assertEquals(8, new SQLiteDB(dictionary).getwordNB().size());
    }
}
