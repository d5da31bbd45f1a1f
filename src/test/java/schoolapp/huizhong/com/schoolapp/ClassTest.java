/*
 * Robolectric tests of the class side of the app, run against the local server that Campus.start
 * puts behind the HTTP proxy settings. Each test logs in fresh through LoginActivity, then builds
 * the next activity from the intent the previous one started, so screens are chained as the app
 * chains them. Results are checked in the widgets and in the MyDB stores that the login writes,
 * read back by store name through store().
 */
package schoolapp.huizhong.com.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolapp.huizhong.com.schoolapp.news.activity.ClassNewsActivity;
import schoolapp.huizhong.com.schoolapp.news.activity.LoginActivity;
import schoolapp.huizhong.com.schoolapp.news.activity.MessageActivity;
import schoolapp.huizhong.com.schoolapp.news.activity.NewsWebActivity;
import schoolapp.huizhong.com.schoolapp.recommend.RecommendActivity;
import schoolapp.huizhong.com.schoolapp.service.MyDB;

/** Jobs 5 to 9: login, my classes, class notices, profile and the contact page. */
@RunWith(RobolectricTestRunner.class)
public class ClassTest {
    /**
     * The MyDB stores opened with this context are the same ones the activities under test write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, but the server is started only on the first call, so later tests
        // reuse it.
        Campus.start();
    }

    /** Logs in on LoginActivity and returns the intent it starts. */
    private Intent logIn(String username, String password) throws Exception {
        // The login runs on a background thread, so Campus.next polls until LoginActivity has
        // started its next activity. That intent is then handed back for the caller to build.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return Campus.next(login);
    }

    private String store(String name) {
        return new MyDB(context, name).getData();
    }

    @Test
    public void loginNeedsBothFieldsAndRefusesAWrongPassword() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText("lilei");
        login.findViewById(R.id.login).performClick();
        // With the password empty the toast comes at once, so it is read without waiting. The
        // wrong password needs the server, so that check polls.
        assertEquals("请填写账号密码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        Campus.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login writes nothing to the db_user store.
        assertEquals("", store(context.getString(R.string.db_user)));
    }

    @Test
    public void loginStoresTheStudentsDataAndAStoredLoginLogsInByItself() throws Exception {
        Intent next = logIn("lilei", "123456");
        assertEquals(ClassNewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("你好李雷同学,登录成功~!", ShadowToast.getTextOfLatestToast());
        // One login fills several stores: the student in MyData, the class list, class 12's
        // notices under db_ClassNotices followed by "12", the "11bl" flag as "T" and the public
        // notices. Class 13 has no notices, so its store stays empty.
        assertTrue(store("MyData").contains("\"stu_id\":\"2016010001\""));
        assertTrue(store(context.getString(R.string.db_classInfo)).contains("英语兴趣班"));
        assertTrue(store(context.getString(R.string.db_ClassNotices) + "12").contains("数学竞赛报名"));
        assertEquals("", store(context.getString(R.string.db_ClassNotices) + "13"));
        assertEquals("T", store("11bl"));
        assertTrue(store(context.getString(R.string.db_public_class_notices)).contains("寒假放假通知"));

        // A new LoginActivity, with the login stored from before, moves on to ClassNewsActivity
        // without the fields being filled.
        assertEquals(ClassNewsActivity.class.getName(), Campus.next(Robolectric.setupActivity(LoginActivity.class)).getComponent().getClassName());
    }

    @Test
    public void myClassesShowSeatsAndMarksAndOpenTheirNotices() throws Exception {
        ClassNewsActivity classes = Robolectric.buildActivity(ClassNewsActivity.class, logIn("lilei", "123456")).setup().get();
        ListView list = classes.findViewById(R.id.news_list);
        // The first account has three classes. The first row shows its seat number and a visible
        // imageView1, the second row hides its seat line, and the sex image is male.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("高一(1)班 语文", ((TextView) first.findViewById(R.id.textView1)).getText().toString());
        assertEquals("您的座位号为: 12", ((TextView) first.findViewById(R.id.textView2)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.textView2).getVisibility());
        assertEquals(R.drawable.male, shadowOf(((ImageView) classes.findViewById(R.id.sex_image)).getDrawable()).getCreatedFromResId());

        // Tapping the first class starts MessageActivity and sets "11bl" to "F" at once. After the
        // main looper idles, a freshly bound first row has imageView1 invisible.
        list.performItemClick(null, 0, 0);
        Intent messages = shadowOf(classes).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("F", store("11bl"));
        shadowOf(classes.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.imageView1).getVisibility());

        list.performItemClick(null, 2, 0);
        // The third row's class has no stored notices, so the tap gives a toast with the class
        // name.
        assertEquals("英语兴趣班,暂无消息!!", ShadowToast.getTextOfLatestToast());

        MessageActivity notices = Robolectric.buildActivity(MessageActivity.class, messages).setup().get();
        ListView noticeList = notices.findViewById(R.id.news_list);
        assertEquals("高一(1)班 语文", ((TextView) notices.findViewById(R.id.titleText)).getText().toString());
        // The first class has two stored notices. The second has id 102, which, with the student
        // id, gives the address checked below.
        assertEquals(2, noticeList.getAdapter().getCount());
        noticeList.performItemClick(null, 1, 0);
        Intent web = shadowOf(notices).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(context.getString(R.string.web_url_view_class_notices) + "&newsid=102&stuid=2016010001", web.getStringExtra("http"));
    }

    @Test
    public void profileShowsTheStudentAndLeadsToContactAndLogout() throws Exception {
        // The second account logs in; selecting news_publicnews hides the class list and shows the
        // userData profile with that student's fields and the woman image.
        ClassNewsActivity classes = Robolectric.buildActivity(ClassNewsActivity.class, logIn("hanmeimei", "654321")).setup().get();
        ((BottomNavigationView) classes.findViewById(R.id.navigation)).setSelectedItemId(R.id.news_publicnews);
        assertEquals(View.VISIBLE, classes.findViewById(R.id.userData).getVisibility());
        assertEquals(View.GONE, classes.findViewById(R.id.news_list).getVisibility());
        assertEquals("韩梅梅", ((TextView) classes.findViewById(R.id.stu_name)).getText().toString());
        assertEquals("hanmeimei", ((TextView) classes.findViewById(R.id.stu_username)).getText().toString());
        assertEquals("女", ((TextView) classes.findViewById(R.id.stu_sex)).getText().toString());
        assertEquals("2017", ((TextView) classes.findViewById(R.id.stu_year)).getText().toString());
        assertEquals(R.drawable.woman, shadowOf(((ImageView) classes.findViewById(R.id.sex_image)).getDrawable()).getCreatedFromResId());

        classes.findViewById(R.id.lianxiwomen).performClick();
        Intent contact = shadowOf(classes).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), contact.getComponent().getClassName());
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, contact).setup().get();
        assertEquals("联系我们", ((TextView) recommend.findViewById(R.id.titleText)).getText().toString());
        recommend.findViewById(R.id.fanhui).performClick();
        // The contact page's back button only finishes it.
        assertTrue(recommend.isFinishing());

        // zhuxiao starts LoginActivity, clears the db_user store and finishes the class screen.
        classes.findViewById(R.id.zhuxiao).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(classes).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", store(context.getString(R.string.db_user)));
        assertTrue(classes.isFinishing());
    }
}
