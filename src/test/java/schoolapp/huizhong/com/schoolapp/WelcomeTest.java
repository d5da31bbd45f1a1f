/*
 * Robolectric tests for the welcome screen and the main screen. The welcome screen fetches the
 * slideshow list and fills the static Constant.imgUrls and WelcomeActivity.newsModes. It stores
 * the reply in the "news" MyDB database and then opens MainActivity. With no active network, it
 * reads that stored reply instead. The main screen builds one slide per URL in Constant.imgUrls,
 * and each of its three entries opens its own screen.
 */
package schoolapp.huizhong.com.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import schoolapp.huizhong.com.schoolapp.dictionary.activity.DictionaryActivity;
import schoolapp.huizhong.com.schoolapp.main.activity.MainActivity;
import schoolapp.huizhong.com.schoolapp.main.activity.WelcomeActivity;
import schoolapp.huizhong.com.schoolapp.main.mode.Constant;
import schoolapp.huizhong.com.schoolapp.news.activity.LoginActivity;
import schoolapp.huizhong.com.schoolapp.news.activity.NewsActivity;
import schoolapp.huizhong.com.schoolapp.service.MyDB;

/** Jobs 1 and 2: the welcome screen and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Campus.start();
        // The list is static and outlives each test, and the assertions compare the whole list, so
        // it is emptied first.
        Constant.imgUrls.clear();
    }

    @Test
    public void storesTheServersSlideshowAndOpensTheMainScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Campus.next gives the Intent the welcome screen starts once it is done.
        Intent next = Campus.next(welcome);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The URLs must keep the server's order, slide1 to slide3.
        assertEquals(Arrays.asList("http://www.campus.example/App/slides/slide1.png",
                "http://www.campus.example/App/slides/slide2.png",
                "http://www.campus.example/App/slides/slide3.png"), Constant.imgUrls);
        // The welcome screen adds one entry per slide, three here.
        assertEquals(3, WelcomeActivity.newsModes.size());
        assertTrue(new MyDB(context, "news").getData().contains("slide3.png"));
    }

    @Test
    public void withoutNetworkUsesTheStoredSlideshow() throws Exception {
        // With no active network reported, the welcome screen must skip the request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // One slide, unlike the server's three, so the result shows the stored copy was used.
        new MyDB(context, "news").setData("[{\"image_url\":\"http://www.campus.example/App/slides/slide2.png\"}]");

        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);

        assertEquals(MainActivity.class.getName(), Campus.next(welcome).getComponent().getClassName());
        assertEquals(Arrays.asList("http://www.campus.example/App/slides/slide2.png"), Constant.imgUrls);
    }

    @Test
    public void mainScreenShowsTheSlidesAndOpensEachEntry() throws Exception {
        // Fills the static list directly, as the welcome screen would, so the main screen can be
        // opened without it.
        Constant.imgUrls.addAll(Arrays.asList("http://www.campus.example/App/slides/slide1.png",
                "http://www.campus.example/App/slides/slide2.png"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewFlipper slides = main.findViewById(R.id.slides);
        // The flipper gets one child per URL, two here.
        Campus.await(() -> slides.getChildCount() == 2);

        // The two arrays pair up by index: entry i must open screen i, so online_class opens
        // LoginActivity.
        int[] entries = {R.id.news, R.id.online_class, R.id.dictionary};
        Class<?>[] screens = {NewsActivity.class, LoginActivity.class, DictionaryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), Campus.next(main).getComponent().getClassName());
        }
    }
}
