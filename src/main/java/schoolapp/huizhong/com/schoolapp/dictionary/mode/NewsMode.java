package schoolapp.huizhong.com.schoolapp.dictionary.mode;

/**
 * One slideshow entry as the campus server sends it.
 */
public class NewsMode {
    public String image_url;

    public String getImage_url() {
        return image_url;
    }
}
