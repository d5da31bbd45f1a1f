/*
 * Holds one public class notice, with its id, title and date as strings. The fields are public and
 * also have getters and setters. NewsActivity puts the id into the notice URL, and the adapter
 * shows the title and date.
 */
package schoolapp.huizhong.com.schoolapp.news.model;

public class PublicClassNotices {
    /*　消息分类字段说明：
    clasub_not_id 	消息ID  clasub_not_title 	消息标题  clasub_not_date 	消息时间 */

    public String clasub_not_date;
    public String clasub_not_id;
    public String clasub_not_title;

    public String getClasub_not_id() {
        return clasub_not_id;
    }

    public void setClasub_not_id(String clasub_not_id) {
        this.clasub_not_id = clasub_not_id;
    }

    public String getClasub_not_title() {
        return clasub_not_title;
    }

    public void setClasub_not_title(String clasub_not_title) {
        this.clasub_not_title = clasub_not_title;
    }

    public String getClasub_not_date() {
        return clasub_not_date;
    }

    public void setClasub_not_date(String clasub_not_date) {
        this.clasub_not_date = clasub_not_date;
    }

}
