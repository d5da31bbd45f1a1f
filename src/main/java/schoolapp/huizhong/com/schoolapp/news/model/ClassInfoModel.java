/*
 * Holds one class entry as public string fields, each with a getter and a setter, so values can be
 * set either way. KeTangAdapter reads the name, seat order, order status and id of each entry.
 */
package schoolapp.huizhong.com.schoolapp.news.model;

public class ClassInfoModel {
    /*clasub_id 	班级ID 	clasub_name 	班级名称 	clasub_stu_order 	学生座位号 */
    public String clasub_id;
    public String clasub_name;
    public String clasub_stu_order;
    public String clasub_status;
    public String clasub_number;
    public String clasub_stu_date;
    /**
     * KeTangAdapter hides the seat number when this value equals "2".
     */
    public String clasub_ordstatus;

    public String getClasub_ordstatus() {
        return clasub_ordstatus;
    }

    public void setClasub_ordstatus(String clasub_ordstatus) {
        this.clasub_ordstatus = clasub_ordstatus;
    }

    /**
     * The id also names a MyDB store: KeTangAdapter appends "bl" to it and shows a row image when
     * that store holds "T".
     */
    public String getClasub_id() {
        return clasub_id;
    }

    public void setClasub_id(String clasub_id) {
        this.clasub_id = clasub_id;
    }

    public String getClasub_name() {
        return clasub_name;
    }

    public void setClasub_name(String clasub_name) {
        this.clasub_name = clasub_name;
    }

    public String getClasub_stu_order() {
        return clasub_stu_order;
    }

    public void setClasub_stu_order(String clasub_stu_order) {
        this.clasub_stu_order = clasub_stu_order;
    }

    public String getClasub_status() {
        return clasub_status;
    }

    public void setClasub_status(String clasub_status) {
        this.clasub_status = clasub_status;
    }

    public String getClasub_number() {
        return clasub_number;
    }

    public void setClasub_number(String clasub_number) {
        this.clasub_number = clasub_number;
    }

    public String getClasub_stu_date() {
        return clasub_stu_date;
    }

    public void setClasub_stu_date(String clasub_stu_date) {
        this.clasub_stu_date = clasub_stu_date;
    }
}
