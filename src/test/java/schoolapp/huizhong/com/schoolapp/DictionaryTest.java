/*
 * Robolectric tests of the word book. setUp deletes the database copy at Tool.fileName, opens
 * DictionaryActivity and waits until the empty-text load lists all eight words. So every test
 * starts from the same word statuses, and bookmark changes can't carry over into wordBookQueries.
 * The tests cover searching, bookmarking, sound playback, the SQLiteDB queries and the dialog
 * shown when the copy fails.
 */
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
import org.robolectric.shadows.ShadowAlertDialog;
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
        // Loads run in the background, so the count is polled; 8 is the whole word list.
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
        // Each setText fires onTextChanged, which starts a load with the whole text: "ab" matches
        // four words, "abz" none.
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
        // Row 0 holds word id 1. Image x1 goes with status "nb" and x2 with "b", and each click
        // flips both the image and the stored status and shows a toast.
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
        // Every data source reports a 300 ms clip with no preparation delay. A call made in a
        // wrong player state fails the test, so the adapter's call order is checked as well.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        WordListAdapter adapter = (WordListAdapter) list.getAdapter();
        list.getAdapter().getView(2, null, list).findViewById(R.id.sound).performClick();
        // Lets any work posted by the click finish before the player is inspected.
        shadowOf(dictionary.getMainLooper()).idle();

        assertNotNull(shadowOf(adapter.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(adapter.mediaPlayer).getState());

        // Binding a row again keeps the playing clip's player.
        list.getAdapter().getView(0, null, list);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(adapter.mediaPlayer).getState());
    }

    /** The bundled database is copied on first use; each test starts from a fresh copy. */
    @Test
    public void wordBookQueries() {
        SQLiteDB db = new SQLiteDB(dictionary);
        // In a fresh copy, able and school are bookmarked and the other six are not. Ids follow
        // list order, so 5 is book and 8 is teacher, and an unknown word gives -1.
        assertEquals(List.of("able", "school"), english(db.getBookmarkedWords()));
        assertEquals(List.of("abandon", "ability", "abroad", "book", "student", "teacher"), english(db.getwordNB()));
        assertEquals("book", db.getWordByID(5).english);
        assertEquals(8, db.getIdByEnglish("teacher", dictionary));
        assertEquals(-1, db.getIdByEnglish("zebra", dictionary));
        // Only membership is checked, because the random pick changes between runs.
        assertTrue(english(db.getWords("")).contains(db.getWordByRandom().english));

        // setStatus moves every word to the not-bookmarked side: 0 bookmarked, all 8 in getwordNB.
        db.setStatus();
        assertEquals(0, db.getBookmarkedWords().size());
        assertEquals(8, db.getwordNB().size());
    }

    /** When the database can't be copied, the word book says so instead of failing. */
    @Test
    public void aFailedCopyShowsTheDatabaseDialog() throws Exception {
        // A plain file takes the database folder's place, so the copy has nowhere to write. The
        // finally removes it so that later tests can copy again.
        File folder = new File(Tool.DATABASE_PATH);
        new File(Tool.fileName).delete();
        folder.delete();
        assertTrue(folder.createNewFile());
        try {
            Robolectric.setupActivity(DictionaryActivity.class);
            Campus.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            folder.delete();
        }
    }
}
