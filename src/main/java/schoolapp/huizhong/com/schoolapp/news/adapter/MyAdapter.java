/*
 * Shows each ClassNotices entry as a my_list row with its title and date.
 */
package schoolapp.huizhong.com.schoolapp.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.news.model.ClassNotices;

public class MyAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<ClassNotices> classNotices;


    public MyAdapter(Context context, List<ClassNotices> classNotices) {
        this.mInflater = LayoutInflater.from(context);
        this.classNotices = classNotices;

    }

    @Override
    public int getCount() {
        // There is no null check, so the list passed in must not be null.
        return classNotices.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position, so callers read the list
        // they passed in by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Inflates a new row on each call and stores the holder as its tag; a recycled convertView
        // only supplies the holder object.
        convertView = mInflater.inflate(R.layout.my_list, null);
        holder.title = convertView.findViewById(R.id.title);
        holder.title.setText(classNotices.get(position).getClasub_not_title());

        //使用该方法实现TextView的跑马灯效果
        holder.title.setSelected(true);
        holder.info = convertView.findViewById(R.id.info);
        holder.info.setText(classNotices.get(position).getClasub_not_date());
        convertView.setTag(holder);
        return convertView;
    }

    public final class ViewHolder {
        public TextView title;
        public TextView info;
    }

}
