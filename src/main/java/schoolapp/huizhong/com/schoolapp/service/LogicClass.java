package schoolapp.huizhong.com.schoolapp.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs init() and then returnHint("成功") on a background thread when the device is connected,
 * or only returnHint with the network error when it is not. A non-empty message shows a progress
 * dialog until then.
 */
public abstract class LogicClass {
    private Context context;
    private String title;
    private String message;

    public LogicClass(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    public abstract void init();

    public abstract void returnHint(String hint);

    public void start() {
        final ProgressDialog dialog = message.equals("") ? null : ProgressDialog.show(context, title, message);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    init();
                    returnHint("成功");
                } else {
                    returnHint("网络错误，请检查网络连接");
                }
                if (dialog != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        }.start();
    }
}
