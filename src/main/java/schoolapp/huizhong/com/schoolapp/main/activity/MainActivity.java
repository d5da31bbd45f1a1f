/*
 * Shows a home screen with three buttons that open other activities, and a ViewFlipper that cycles
 * through pictures downloaded from Constant.imgUrls. onCreate binds the views and then calls
 * loadSlides.start(). The loader's init fills bitmaps, and its returnHint messages slideHandler,
 * which wraps each collected bitmap in an ImageView and starts flipping. The bitmaps list is the
 * state shared by the loader and the handler.
 */
package schoolapp.huizhong.com.schoolapp.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.dictionary.activity.DictionaryActivity;
import schoolapp.huizhong.com.schoolapp.main.mode.Constant;
import schoolapp.huizhong.com.schoolapp.news.activity.LoginActivity;
import schoolapp.huizhong.com.schoolapp.news.activity.NewsActivity;
import schoolapp.huizhong.com.schoolapp.service.LogicClass;

/**
 * The slideshow of Constant.imgUrls and the entries to the public notices, the online class and
 * the word book.
 */
public class MainActivity extends Activity {
    private ViewFlipper slides;
    /**
     * Filled by loadSlides.init in URL order and read by slideHandler; it only grows, so it holds
     * at most one entry per URL.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    LogicClass loadSlides = new LogicClass(this, "", "") {
        @Override
        public void init() {
            for (String imgUrl : Constant.imgUrls) {
                try {
                    InputStream in = new URL(imgUrl).openStream();
                    bitmaps.add(BitmapFactory.decodeStream(in));
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void returnHint(String s) {
            // slideHandler never checks the message code 1; any message makes it build the slides.
            slideHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity, and handleMessage runs there, where the views may be changed.
     */
    public Handler slideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            for (Bitmap bitmap : bitmaps) {
                ImageView imageView = new ImageView(MainActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
                slides.addView(imageView);
            }
            slides.startFlipping();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        slides = findViewById(R.id.slides);
        findViewById(R.id.news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NewsActivity.class));
            }
        });
        findViewById(R.id.online_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
        findViewById(R.id.dictionary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DictionaryActivity.class));
            }
        });
        // Called last so that slides is already assigned when slideHandler adds views to it.
        loadSlides.start();
    }
}
