/*
 * Robolectric tests for the notice list screen and the notice page. The first test seeds one
 * notice into the public-notice MyDB database and makes the screen's requests fail, so the list
 * must show the stored copy. It then lets requests through again and expects the server's three
 * notices to replace it and be written back to the same database. Clicking a row must start
 * NewsWebActivity with a URL built from the notice id and the student id stored in db_MyData, read
 * at click time. The second test drives NewsWebActivity directly with the same extras the list
 * sends.
 */
package schoolapp.huizhong.com.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import schoolapp.huizhong.com.schoolapp.news.activity.NewsActivity;
import schoolapp.huizhong.com.schoolapp.news.activity.NewsWebActivity;
import schoolapp.huizhong.com.schoolapp.service.LogicClass;
import schoolapp.huizhong.com.schoolapp.service.MyDB;

/** Jobs 3 and 4: the public notices and the notice page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Campus.start();
    }

    @Test
    public void showsStoredNoticesThenTheServersAndOpensOne() throws Exception {
        new MyDB(context, context.getString(R.string.db_public_class_notices))
                .setData("[{\"clasub_not_id\":\"900\",\"clasub_not_title\":\"旧通知\",\"clasub_not_date\":\"2026-01-01\"}]");
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            NewsActivity offline = Robolectric.setupActivity(NewsActivity.class);
            // Waits until no running thread is an inner class of LogicClass, so the background
            // load has finished before results are checked.
            Campus.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getEnclosingClass() == LogicClass.class));
            // The load's result is handed to the main looper, so idling it applies the rows to the
            // adapter before they are counted.
            shadowOf(offline.getMainLooper()).idle();
            assertEquals(1, ((ListView) offline.findViewById(R.id.news_list)).getAdapter().getCount());
        } finally {
            // Restored in finally so the later steps in this test can reach the server even if the
            // offline assertion fails.
            System.setProperty("http.proxyPort", proxyPort);
        }

        NewsActivity news = Robolectric.setupActivity(NewsActivity.class);
        ListView list = news.findViewById(R.id.news_list);
        // The second activity starts with the stored single row, so waiting for 3 shows the
        // server's list has replaced it.
        Campus.await(() -> list.getAdapter().getCount() == 3);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("寒假放假通知", title.getText().toString());
        assertTrue(new MyDB(context, context.getString(R.string.db_public_class_notices)).getData().contains("校运动会安排"));

        // Position 1 is the second server notice, whose id 902 the expected URL carries.
        list.performItemClick(null, 1, 0);
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), web.getComponent().getClassName());
        // With no student stored in db_MyData yet, the stuid parameter is ten zeros.
        assertEquals(context.getString(R.string.web_url_view_class_notices) + "&newsid=902&stuid=0000000000", web.getStringExtra("http"));

        // The activity already exists, so the new id appearing in the next URL shows the id is
        // read on each click.
        new MyDB(context, context.getString(R.string.db_MyData)).setData("{\"stu_id\":\"2016010002\"}");
        list.performItemClick(null, 1, 0);
        assertTrue(shadowOf(news).getNextStartedActivity().getStringExtra("http").endsWith("&newsid=902&stuid=2016010002"));
    }

    @Test
    public void noticePageShowsItsTitleAndLoadsTheNotice() throws Exception {
        // Builds the same URL the list would send for notice 903.
        String http = context.getString(R.string.web_url_view_class_notices) + "&newsid=903&stuid=0000000000";
        // The page reads its title from the "name" extra and its address from the "http" extra.
        NewsWebActivity page = Robolectric.buildActivity(NewsWebActivity.class,
                new Intent(context, NewsWebActivity.class).putExtra("name", "校园公告").putExtra("http", http)).setup().get();

        assertEquals("校园公告", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        assertEquals(http, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        // The Robolectric WebView only records the URL, so the test fetches the page itself to
        // check the server serves that notice.
        assertTrue(new String(new URL(http).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("图书馆开放时间调整"));

        page.findViewById(R.id.fanhui).performClick();
        // The fanhui view acts as the back button and closes the page.
        assertTrue(page.isFinishing());
    }
}
