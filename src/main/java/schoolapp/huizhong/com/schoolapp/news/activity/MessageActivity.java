/*
 * Lists the notices of the class whose id and name arrive as the Clasub_id and Clasub_name intent
 * extras, and uses that name as the title. The notices come from DataFormatting.GetClassNotices
 * and are shown through MyAdapter. Tapping a row opens NewsWebActivity with a page address built
 * from that notice's id and the current user's stu_id.
 */
package schoolapp.huizhong.com.schoolapp.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.news.adapter.MyAdapter;
import schoolapp.huizhong.com.schoolapp.news.model.ClassNotices;
import schoolapp.huizhong.com.schoolapp.news.tool.DataFormatting;

/**
 * The stored notices of one class; a tap opens the notice page for the logged-in student.
 */
public class MessageActivity extends Activity {
    /**
     * The same list is handed to the adapter, so a row position indexes the tapped notice in it.
     */
    private List<ClassNotices> classNotices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        final String clasub_name = getIntent().getStringExtra("Clasub_name");
        ((TextView) findViewById(R.id.titleText)).setText(clasub_name);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        classNotices = DataFormatting.GetClassNotices(this, getIntent().getStringExtra("Clasub_id"));
        ListView listView = findViewById(R.id.news_list);
        listView.setAdapter(new MyAdapter(this, classNotices));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The newsid and stuid parameters are appended with &, so the
                // web_url_view_class_notices string must already contain a query; for example,
                // notice 12 and student 7 add &newsid=12&stuid=7.
                startActivity(new Intent(MessageActivity.this, NewsWebActivity.class)
                        .putExtra("name", clasub_name)
                        .putExtra("http", getString(R.string.web_url_view_class_notices) + "&newsid=" + classNotices.get(position).getClasub_not_id() + "&stuid=" + DataFormatting.GetUserData(MessageActivity.this).getStu_id())
                );
            }
        });
    }
}
