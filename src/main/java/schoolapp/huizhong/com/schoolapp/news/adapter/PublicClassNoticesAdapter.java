/*
 * Shows each PublicClassNotices entry as a my_list row with its title and date; NewsActivity binds
 * it to its notice list.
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
import schoolapp.huizhong.com.schoolapp.news.model.PublicClassNotices;

public class PublicClassNoticesAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<PublicClassNotices> publicClassNotices;


    public PublicClassNoticesAdapter(Context context, List<PublicClassNotices> publicClassNotices) {
        this.mInflater = LayoutInflater.from(context);
        this.publicClassNotices = publicClassNotices;

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing when
        // no notices are loaded.
        return publicClassNotices == null ? 0 : publicClassNotices.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row, so NewsActivity looks up the
        // clicked notice by position in its own list.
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
        holder.title.setText(publicClassNotices.get(position).getClasub_not_title());

        //使用该方法实现TextView的跑马灯效果
        holder.title.setSelected(true);
        holder.info = convertView.findViewById(R.id.info);
        holder.info.setText(publicClassNotices.get(position).getClasub_not_date());
        convertView.setTag(holder);
        return convertView;
    }

    public final class ViewHolder {
        public TextView title;
        public TextView info;
    }

}
