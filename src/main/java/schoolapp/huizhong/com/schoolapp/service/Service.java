/*
 * Sends one form POST with HttpURLConnection and reads the whole reply into a UTF-8 string. It
 * blocks the calling thread until the reply arrives or a timeout fires, so on Android it belongs
 * on a background thread such as the one LogicClass runs init on.
 */
package schoolapp.huizhong.com.schoolapp.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class Service {
    /**
     * Posts the parameters form-encoded in UTF-8 and returns the answer's body, or "" when the
     * request fails.
     */
    public static String submitPostData(Map<String, String> params, String url) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes only between pairs: a map of a=1 and b="x y" gives
                // "a=1&b=x+y", in the map's iteration order.
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Five seconds to connect and five between reads. A timeout throws an IOException and
            // so ends in "".
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, other 2xx codes included, gives "" without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                answer.write(buffer, 0, count);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
