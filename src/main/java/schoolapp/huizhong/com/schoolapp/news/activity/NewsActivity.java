/*
 * Shows the public class notices in a list and opens a web page for the tapped notice. onCreate
 * starts the LogicClass request, and then init fills the list from DataFormatting. When returnHint
 * saves the downloaded "Result" array into MyDB, it sends message 1 to toastHandler, which
 * rebuilds the list and its adapter on the main thread. The publicClassNotices field is shared by
 * that refresh and by the click listener, so a click looks up the notice by position in whichever
 * list was loaded last.
 */
package schoolapp.huizhong.com.schoolapp.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.news.adapter.PublicClassNoticesAdapter;
import schoolapp.huizhong.com.schoolapp.news.model.PublicClassNotices;
import schoolapp.huizhong.com.schoolapp.news.tool.DataFormatting;
import schoolapp.huizhong.com.schoolapp.service.LogicClass;
import schoolapp.huizhong.com.schoolapp.service.MyDB;
import schoolapp.huizhong.com.schoolapp.service.Service;

public class NewsActivity extends Activity {

    private PublicClassNoticesAdapter myAdapter;
    /**
     * Must hold the same list, in the same order, that the current adapter shows, because
     * onItemClick indexes it by row position.
     */
    private List<PublicClassNotices> publicClassNotices;//内容List
    private ListView listView;
    LogicClass getData = new LogicClass(this, "", "") {

        @Override
        public void init() {

        }

        // Posts an empty parameter map to the public notice URL, stores the response's "Result"
        // array as a string in the db_public_class_notices store, then signals the Handler; the
        // hint argument is not used. If the response is not JSON or has no "Result" array, the
        // exception is printed and no message is sent, so the list keeps what init loaded.
        @Override
        public void returnHint(String hint) {
            Map<String, String> MapClassData = new HashMap<String, String>();//请求参数
            String public_class_notices = Service.submitPostData(MapClassData, getString(R.string.web_url_get_public_class_notices));
            Log.e("newsdev", public_class_notices);
            MyDB db_public_class_notices = new MyDB(NewsActivity.this, getString(R.string.db_public_class_notices));
            try {
                db_public_class_notices.setData(new JSONObject(public_class_notices).getJSONArray("Result").toString());
                // The views are only touched through the Handler, whose handleMessage runs on the
                // thread that created it, here the activity's main thread.
                Message msg = new Message();
                msg.what = 1;
                NewsActivity.this.toastHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    public Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; any other code is ignored.
            switch (msg.what) {
                case 1:
                    // The field and the adapter are reassigned together so that positions in the
                    // click listener match the refreshed rows.
                    publicClassNotices = DataFormatting.GetPublicClassNotices(NewsActivity.this);
                    myAdapter = new PublicClassNoticesAdapter(NewsActivity.this, publicClassNotices);
                    listView.setAdapter(myAdapter);
                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        // Because the Handler runs on the main thread, message 1 cannot be handled until onCreate
        // returns, so listView is already set by init even though the request starts first.
        getData.start();
        init();
    }

    public void init() {
        ((TextView) findViewById(R.id.titleText)).setText("网上班级");
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 获取ListView实例
        listView = findViewById(R.id.news_list);
        //获取公共班级信息
        publicClassNotices = DataFormatting.GetPublicClassNotices(this);
        // 为ListView绑定适配器
        myAdapter = new PublicClassNoticesAdapter(this, DataFormatting.GetPublicClassNotices(this));
        listView.setAdapter(myAdapter);
        // 添加点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsActivity.this, NewsWebActivity.class);
                intent.putExtra("name", "荟众资讯");
                MyDB mydata = new MyDB(NewsActivity.this, getString(R.string.db_MyData));
                // The stuid comes from the saved student JSON when MyDB holds any; otherwise a
                // fixed stuid is sent. For example, notice id "7" and stu_id "123" give the view
                // URL plus "&newsid=7&stuid=123".
                if (!mydata.getData().equals("")) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(mydata.getData());
                        intent.putExtra("http", getString(R.string.web_url_view_class_notices) + "&newsid=" + publicClassNotices.get(position).getClasub_not_id() + "&stuid=" + jsonObject.getString("stu_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    intent.putExtra("http", getString(R.string.web_url_view_class_notices) + "&newsid=" + publicClassNotices.get(position).getClasub_not_id() + "&stuid=" + "0000000000");
                }
                startActivity(intent);
            }
        });
    }
}
