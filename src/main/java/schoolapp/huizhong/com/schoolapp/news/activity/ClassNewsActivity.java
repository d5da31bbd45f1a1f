/*
 * Shows a student's class list and a profile panel, and a bottom navigation bar switches between
 * them by toggling their visibility. The class list comes from the cached data that
 * DataFormatting.GetClassInfoDB reads. Tapping a class with notices resets that class's "<id>bl"
 * flag to "F", posts message 1 so toastHandler rebuilds the list adapter, and opens
 * MessageActivity. The profile panel fills in the stored user fields, links to RecommendActivity,
 * and handles logout by clearing the saved credentials and returning to LoginActivity.
 */
package schoolapp.huizhong.com.schoolapp.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.news.adapter.KeTangAdapter;
import schoolapp.huizhong.com.schoolapp.news.model.ClassInfoModel;
import schoolapp.huizhong.com.schoolapp.news.model.ClassNotices;
import schoolapp.huizhong.com.schoolapp.news.model.UserModel;
import schoolapp.huizhong.com.schoolapp.news.tool.DataFormatting;
import schoolapp.huizhong.com.schoolapp.recommend.RecommendActivity;
import schoolapp.huizhong.com.schoolapp.service.MyDB;

public class ClassNewsActivity extends Activity {
    private List<ClassInfoModel> classInfoModels;
    private ListView listView ;

    private View include;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.news_classnews:
                    include.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    return true;
                // Despite its id, this tab shows the profile panel (include) and hides the class
                // list.
                case R.id.news_publicnews:
                    include.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                    return true;
            }
            return false;
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_news_activity);

        TextView titleText = findViewById(R.id.titleText);
        titleText.setText("网上班级");

        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        include = findViewById(R.id.userData);
        listView = findViewById(R.id.news_list);
        // The starting state matches the class-news tab: list shown, profile hidden.
        include.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Both initializers look up views, so they must run after setContentView.
        initClassData();
        initUserData();
    }

    private KeTangAdapter myAdapter;
    public void initClassData(){
        // The adapter and the click handler share this same list, so a row position indexes the
        // matching ClassInfoModel.
        classInfoModels = DataFormatting.GetClassInfoDB(this);
        myAdapter = new KeTangAdapter(this, classInfoModels);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Notices are looked up by the tapped class's clasub_id; a null or empty result
                // only shows a "no messages yet" toast and does not navigate.
                List<ClassNotices> classNoticesList = DataFormatting.GetClassNotices(ClassNewsActivity.this, classInfoModels.get(position).getClasub_id());
                if (classNoticesList == null || classNoticesList.size() == 0){
                    Toast.makeText(ClassNewsActivity.this, classInfoModels.get(position).getClasub_name() + ",暂无消息!!", Toast.LENGTH_SHORT).show();
                }else{
                    // The flag key is the class id plus "bl", so id "12" gives "12bl". Writing "F"
                    // clears the "T" that LoginActivity stores when that class's notices changed.
                    MyDB bl = new MyDB(ClassNewsActivity.this, classInfoModels.get(position).getClasub_id()+"bl");
                    bl.setData("F");
                    // The message is handled on this thread only after the click returns, so the
                    // list is rebuilt while MessageActivity is starting.
                    Message message = new Message();
                    message.what = 1;
                    toastHandler.sendMessage(message);
                    System.out.println(classInfoModels.get(position).getClasub_name() + "   " + classInfoModels.get(position).getClasub_id());
                    // MessageActivity receives the class name and id under the extras keys
                    // "Clasub_name" and "Clasub_id".
                    startActivity(new Intent(ClassNewsActivity.this, MessageActivity.class)
                            .putExtra("Clasub_name", classInfoModels.get(position).getClasub_name())
                            .putExtra("Clasub_id", classInfoModels.get(position).getClasub_id())
                    );
                }

            }
        });
    }

    private UserModel userModel;
    private TextView stu_name;
    private TextView stu_username;
    private TextView stu_sex;
    private TextView stu_year;
    private ImageView sex_image;
    public Button lianxiwomen;
    private Button zhuxiao;
    public void initUserData(){
        stu_name = findViewById(R.id.stu_name);
        stu_username = findViewById(R.id.stu_username);
        stu_sex = findViewById(R.id.stu_sex);
        stu_year = findViewById(R.id.stu_year);
        sex_image = findViewById(R.id.sex_image);

        // The sex text must be non-null, because equals is called on it. "男" (male) selects the
        // male icon, and every other value, including empty, selects the woman icon.
        userModel = DataFormatting.GetUserData(this);
        stu_name.setText(userModel.getStu_name());
        stu_username.setText(userModel.getStu_username());
        stu_sex.setText(userModel.getStu_sex());
        stu_year.setText(userModel.getStu_year());
        if (userModel.getStu_sex().equals("男")) sex_image.setImageResource(R.drawable.male);
        else sex_image.setImageResource(R.drawable.woman);

        lianxiwomen = findViewById(R.id.lianxiwomen);
        lianxiwomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassNewsActivity.this, RecommendActivity.class));
            }
        });
        zhuxiao = findViewById(R.id.zhuxiao);
        zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the stored user entry stops LoginActivity's auto-login, which only runs
                // when that entry is non-empty. This screen finishes before the login screen
                // starts, so Back will not return here.
                MyDB user = new MyDB(ClassNewsActivity.this, getString(R.string.db_user));
                user.setData("");
                finish();
                startActivity(new Intent(ClassNewsActivity.this, LoginActivity.class));
            }
        });
    }


    /**
     * <修改当前用户的栏目状态>
     */
    public Handler toastHandler = new Handler() {
        // Only what == 1 is handled: a new adapter is built over the same classInfoModels so the
        // rows redraw after a flag change. Other codes are ignored.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    myAdapter = new KeTangAdapter(ClassNewsActivity.this, classInfoModels);
                    listView.setAdapter(myAdapter);
                    break;
            }

        }
    };
}
