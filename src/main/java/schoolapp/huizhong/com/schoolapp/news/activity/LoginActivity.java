/*
 * A login screen that signs the student in and then fills the local caches the class screens read.
 * On a successful login it stores the user record under "MyData", the class list, each class's
 * notices together with a "<id>bl" changed-flag, the public notices, and the typed credentials.
 * Saved credentials trigger an immediate auto-login when the screen opens. All server calls run
 * inside the LogicClass returnHint callback, which reports back through toastHandler: message 1
 * shows the greeting held in static str and opens ClassNewsActivity, and message 2 shows a failure
 * toast.
 */
package schoolapp.huizhong.com.schoolapp.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.news.model.ClassInfoModel;
import schoolapp.huizhong.com.schoolapp.news.tool.DataFormatting;
import schoolapp.huizhong.com.schoolapp.service.LogicClass;
import schoolapp.huizhong.com.schoolapp.service.MyDB;
import schoolapp.huizhong.com.schoolapp.service.Service;
import schoolapp.huizhong.com.schoolapp.tool.MyToast;

public class LoginActivity extends Activity {
    private Button login;
    private EditText username;
    private EditText password;

    private String usernameString;
    private String passwordString;

    private static boolean BL = false;
    /**
     * The greeting is built in the callback and read by toastHandler, so it must be assigned
     * before message 1 is sent.
     */
    private static String str = "";

    private MyDB user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        init();
    }
    private void init(){
        // This is created before the checks below because the auto-login test reads it.
        user = new MyDB(this, getString(R.string.db_user));

        TextView titleText = findViewById(R.id.titleText);
        titleText.setText("示例学堂");

        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        login = findViewById(R.id.login);

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // If either field is empty, only a toast is shown and nothing is sent.
                if (username.getText().toString().equals("") || password.getText().toString().equals("")){
                    MyToast.show(LoginActivity.this, "请填写账号密码");
                }else {
                    usernameString = username.getText().toString();
                    passwordString = password.getText().toString();
                    loginInit();
                }
            }
        });

        // Stored credentials are a JSON object with "username" and "password", the same shape
        // written after a successful login. If they parse, the fields are filled and login starts
        // at once; malformed JSON is only printed, and the form is left for manual entry.
        if (!user.getData().equals("")){
            try {
                JSONObject jsonObject = new JSONObject(user.getData());
                usernameString = jsonObject.getString("username");
                passwordString = jsonObject.getString("password");
                username.setText(usernameString);
                password.setText(passwordString);
                loginInit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void loginInit(){
        // The progress text is passed to LogicClass; init is empty, so all work happens in
        // returnHint, and its hint s is inserted into the greeting.
        new LogicClass(this,"","正在登录请稍后...") {
            @Override
            public void returnHint(String s) {
                Map<String, String> mapData = new HashMap<String, String>();
                mapData.put("stuname",usernameString);
                mapData.put("stupass",passwordString);
                // The form fields are posted as "stuname" and "stupass".
                String loginData = Service.submitPostData(mapData,getString(R.string.web_url_login));
                Log.e("appdev:loginData",loginData);
                try {
                    final JSONObject jsonObject = new JSONObject(loginData);
                    MyDB mydata = new MyDB(LoginActivity.this, "MyData");
                    // A reply without a "Result" object throws here and ends in message 2, with
                    // nothing cached.
                    mydata.setData(jsonObject.getJSONObject("Result").toString());

                    Map<String, String> mapData1 = new HashMap<String, String>();
                    // The stu_id from the login result is the parameter for the class-info
                    // request.
                    mapData1.put("stuid",jsonObject.getJSONObject("Result").getString("stu_id"));
                    String classinfoData =Service.submitPostData(mapData1,getString(R.string.web_url_get_classinfo));
                    Log.e("appdev:classinfoData",classinfoData);

                    MyDB classInfo = new MyDB(LoginActivity.this,getString(R.string.db_classInfo));
                    JSONObject classinfojsonObject = new JSONObject(classinfoData);
                    // The class array must be stored before GetClassInfoDB below, which reads the
                    // list back from this cache.
                    classInfo.setData(classinfojsonObject.getJSONArray("Result").toString());
                    // Credentials are saved only after the login and class-info replies have
                    // parsed, so a failed login never becomes an auto-login.
                    if (!username.getText().toString().equals("") && !password.getText().toString().equals("")){
                        JSONObject jsonobject = new JSONObject();
                        jsonobject.put("username",""+username.getText().toString());
                        jsonobject.put("password",""+password.getText().toString());
                        user.setData(jsonobject.toString());
                    }
                    List<ClassInfoModel> infoModels = DataFormatting.GetClassInfoDB(LoginActivity.this);

                    // One POST is made per class. Each reply is parsed in its own try, so a bad
                    // reply skips only that class and does not abort the login.
                    for (int i = 0; i < infoModels.size(); i++) {

                        Map<String, String> mapClassData = new HashMap<String, String>();
                        mapClassData.put("clasubid",infoModels.get(i).getClasub_id());
                        String getClassNotices =Service.submitPostData(mapClassData,getString(R.string.web_url_get_class_notices));
                        Log.e("appdev:getClassNotices",getClassNotices);
                        try {
                            final JSONObject getClassNoticesjsonObject = new JSONObject(getClassNotices);
                            // An empty Result array leaves both the cached notices and the flag
                            // untouched.
                            if (getClassNoticesjsonObject.getJSONArray("Result").length() > 0){
                                MyDB myDB = new MyDB(LoginActivity.this, getString(R.string.db_ClassNotices)+ infoModels.get(i).getClasub_id());
                                MyDB bl = new MyDB(LoginActivity.this, infoModels.get(i).getClasub_id()+"bl");
                                // The cached text is compared with the new array text. On a first
                                // login the cache is empty while the reply is, say, "[{...}]", so
                                // the flag becomes "T"; ClassNewsActivity sets it back to "F" when
                                // the class is opened.
                                if (!myDB.getData().equals(getClassNoticesjsonObject.getJSONArray("Result").toString())){
                                    bl.setData("T");
                                }
                                myDB.setData(getClassNoticesjsonObject.getJSONArray("Result").toString());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    Map<String, String> mapClassData = new HashMap<String, String>();
                    // Public notices are requested with no parameters. If the reply fails to
                    // parse, the previous cache is kept and the login still succeeds.
                    String public_class_notices =Service.submitPostData(mapClassData,getString(R.string.web_url_get_public_class_notices));
                    Log.e("appdev:public_class_notices",public_class_notices);

                    MyDB db_public_class_notices = new MyDB(LoginActivity.this,getString(R.string.db_public_class_notices));
                    try {
                        JSONObject jsonClassObject = new JSONObject(public_class_notices);
                        db_public_class_notices.setData(jsonClassObject.getJSONArray("Result").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The greeting combines stu_name from the login result with the hint s passed
                    // to this callback.
                    str = "你好" + jsonObject.getJSONObject("Result").getString("stu_name") + "同学,登录" +  s + "~!";
                    BL = true;
                    Message message = new Message();
                    message.what = 1;
                    toastHandler.sendMessage(message);
                } catch (JSONException e) {
                    // Only failures in the login or class-info steps reach here, because per-class
                    // and public-notice errors are caught above.
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 2;
                    toastHandler.sendMessage(message);
                }
            }

            @Override
            public void init(){
            }

        }.start();
    }
    /**
     * <处理登录结果>
     */
    public Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Case 1 finishes the login screen after opening ClassNewsActivity, so Back does not
            // return to it; case 2 keeps the form open for another try.
            switch (msg.what) {
                case 1:
                    MyToast.show(LoginActivity.this, str);
                    Intent intent = new Intent(LoginActivity.this, ClassNewsActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    MyToast.show(LoginActivity.this, "登录失败");
                    break;
            }

        }
    };
}
