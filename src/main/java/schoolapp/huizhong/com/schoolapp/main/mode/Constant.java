/*
 * Shared static list of image URLs that WelcomeActivity fills at launch.
 */
package schoolapp.huizhong.com.schoolapp.main.mode;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static List<String> imgUrls = new ArrayList<>();
}
