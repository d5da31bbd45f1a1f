/*
 * Shows the contact layout under a fixed title; the back button, its only behaviour, finishes the
 * activity and returns to whichever screen started it.
 */
package schoolapp.huizhong.com.schoolapp.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import schoolapp.huizhong.com.schoolapp.R;

/**
 * The contact page.
 */
public class RecommendActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_activity);
        ((TextView) findViewById(R.id.titleText)).setText("联系我们");
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
