/*
 * Turns a list of ClassInfoModel entries into rows that show the class name, a seat-number line
 * and a flag image. Each row's image visibility is read at bind time from a MyDB store keyed by
 * that class's id.
 */
package schoolapp.huizhong.com.schoolapp.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.news.model.ClassInfoModel;
import schoolapp.huizhong.com.schoolapp.service.MyDB;

public class KeTangAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ClassInfoModel> classInfoModels;
    private Context context;

    /*调用时传递内容过来，获取上下文 */
    public KeTangAdapter(Context context, List<ClassInfoModel> classInfoModels) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.classInfoModels = classInfoModels;
    }

    /*定义适配器中内容列表的个数*/
    @Override
    public int getCount() {
        // size() is called with no guard, so the list passed in must not be null.
        return classInfoModels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ViewHolder holder;
        // A fresh row is inflated on every call. A recycled view only supplies the holder object,
        // which gets the new view references and is stored again as the tag at the end.
        if (convertView == null) {
            holder = new ViewHolder();
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        convertView = mInflater.inflate(R.layout.ketang_list, null);
        holder.title = convertView.findViewById(R.id.textView1);
        // Concatenating with "" turns a null name into the text "null".
        holder.title.setText(classInfoModels.get(position).getClasub_name() + "");
        holder.info = convertView.findViewById(R.id.textView2);
        holder.info.setText("您的座位号为: " + classInfoModels.get(position).getClasub_stu_order());
        // 状态为"2"时不显示座位号
        if (classInfoModels.get(position).getClasub_ordstatus().equals("2")) {
            holder.info.setVisibility(View.GONE);
        } else {
            holder.info.setVisibility(View.VISIBLE);
        }
        holder.img = convertView.findViewById(R.id.imageView1);
        // The store name is the class id plus "bl", so id "15" reads store "15bl". Only the exact
        // value "T" shows the image, and INVISIBLE keeps its space in the row.
        MyDB bl = new MyDB(context, classInfoModels.get(position).getClasub_id() + "bl");
        if (bl.getData().equals("T")) {
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.INVISIBLE);
        }

        convertView.setTag(holder);

        return convertView;
    }


    public final class ViewHolder {
        public TextView title;
        public TextView info;
        public ImageView img;
    }

}
