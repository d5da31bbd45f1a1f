/*
 * Reads both extras once in onCreate and loads the address into the layout's WebView; the back
 * button only finishes the activity. MessageActivity builds that address from a notice id and the
 * student id.
 */
package schoolapp.huizhong.com.schoolapp.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import schoolapp.huizhong.com.schoolapp.R;

/**
 * Shows the notice page at the "http" extra under the "name" title.
 */
public class NewsWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_web_activity);
        ((TextView) findViewById(R.id.titleText)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((WebView) findViewById(R.id.web)).loadUrl(getIntent().getStringExtra("http"));
    }
}
