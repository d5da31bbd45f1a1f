/*
 * A splash screen that loads the slideshow news list and then moves on to MainActivity. The logic
 * object first POSTs to the slideshow endpoint and caches a non-empty reply in the "news" MyDB
 * entry; an empty reply falls back to that cache instead. Each parse replaces the static newsModes
 * list and appends every entry's image URL to the shared Constant.imgUrls list. onCreate clears
 * those URLs before starting the logic object, and returnHint schedules the hand-off to
 * MainActivity one second later.
 */
package schoolapp.huizhong.com.schoolapp.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.dictionary.mode.NewsMode;
import schoolapp.huizhong.com.schoolapp.main.mode.Constant;
import schoolapp.huizhong.com.schoolapp.service.LogicClass;
import schoolapp.huizhong.com.schoolapp.service.MyDB;
import schoolapp.huizhong.com.schoolapp.service.Service;

public class WelcomeActivity extends Activity {
    /**
     * Public and static, so the parsed entries outlive this Activity; each successful parse swaps
     * in a new list, so it holds only the latest set.
     */
    public static List<NewsMode> newsModes = new ArrayList<>();
    public Handler handler = new Handler();

    LogicClass logicClass = new LogicClass(WelcomeActivity.this, "", "") {
        @Override
        public void init() {
            // The POST carries no parameters; a null or empty reply counts as offline and triggers
            // the cache fallback below.
            String newsData = Service.submitPostData(new HashMap<String, String>(), "http://www.campus.example/App/slideshow");
            if (newsData == null || newsData.equals("")) {
                MyDB news = new MyDB(WelcomeActivity.this, "news");
                newsData = news.getData();
                // With no reply and no cache, newsModes keeps its previous contents and no image
                // URLs are added.
                if (newsData == null || newsData.equals("")) return;
                JsonParser parser = new JsonParser();  //创建JSON解析器
                // The text must be a top-level JSON array, because getAsJsonArray is called on the
                // parse result directly.
                JsonArray array = parser.parse(newsData).getAsJsonArray();
                newsModes = new ArrayList<>();

                Gson gson = new Gson();
                for (JsonElement element : array) {
                    NewsMode newsMode = gson.fromJson(element, NewsMode.class);
                    Log.e("appdev", "" + newsMode.getImage_url());
                    // The "" + prefix turns a null image_url into the text "null" rather than
                    // adding a null entry.
                    Constant.imgUrls.add("" + newsMode.getImage_url());
                    newsModes.add(newsMode);
                }
            } else {
                MyDB news = new MyDB(WelcomeActivity.this, "news");
                // The fresh reply is saved before it is parsed, so a later offline launch can
                // reuse it.
                news.setData(newsData);

                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonArray array = parser.parse(newsData).getAsJsonArray();
                newsModes = new ArrayList<>();

                Gson gson = new Gson();
                for (JsonElement element : array) {
                    NewsMode newsMode = gson.fromJson(element, NewsMode.class);
                    Log.e("appdev", "" + newsMode.getImage_url());
                    Constant.imgUrls.add("" + newsMode.getImage_url());
                    newsModes.add(newsMode);
                }
            }
        }

        @Override
        public void returnHint(String s) {
            // Only this exact network-error hint ("network error, please check the connection")
            // reloads the slideshow from the cache.
            if (s.equals("网络错误，请检查网络连接")) {
                String newsData;
                MyDB news = new MyDB(WelcomeActivity.this, "news");
                newsData = news.getData();
                if (newsData != null && !newsData.equals("")) {
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonArray array = parser.parse(newsData).getAsJsonArray();
                    newsModes = new ArrayList<>();

                    Gson gson = new Gson();
                    for (JsonElement element : array) {
                        NewsMode newsMode = gson.fromJson(element, NewsMode.class);
                        Log.e("appdev", "" + newsMode.getImage_url());
                        Constant.imgUrls.add("" + newsMode.getImage_url());
                        newsModes.add(newsMode);
                    }
                }
            }
            // Whatever the hint is, MainActivity opens after 1000 ms, and finish() removes the
            // splash from the back stack.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }
    };
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_welcome);
        // Constant.imgUrls is static and is only ever appended to, so clearing it here stops URLs
        // from an earlier launch in the same process from piling up.
        Constant.imgUrls.clear();
        logicClass.start();
    }
}
