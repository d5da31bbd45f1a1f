/*
 * Holds one student's details as six public string fields, each with a getter and a setter. All
 * values, including the year, are kept as text.
 */
package schoolapp.huizhong.com.schoolapp.news.model;

public class UserModel {
    public String imview;
    /**
     * This field has the same name as the stu_id key that NewsActivity reads from the stored user
     * JSON when it builds notice URLs.
     */
    public String stu_id;
    public String stu_name;
    public String stu_sex;
    public String stu_username;
    public String stu_year;

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getStu_username() {
        return stu_username;
    }

    public void setStu_username(String stu_username) {
        this.stu_username = stu_username;
    }

    public String getStu_sex() {
        return stu_sex;
    }

    public void setStu_sex(String stu_sex) {
        this.stu_sex = stu_sex;
    }

    public String getStu_year() {
        return stu_year;
    }

    public void setStu_year(String stu_year) {
        this.stu_year = stu_year;
    }

    public String getImview() {
        return imview;
    }

    public void setImview(String imview) {
        this.imview = imview;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }
}
