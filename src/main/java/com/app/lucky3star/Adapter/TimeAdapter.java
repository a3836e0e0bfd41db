/*
 * Fills one list row per Time result from item_time with a 1-based serial, the draw time and a
 * single number. It is built like the four-number adapter: one list object serves both
 * ArrayAdapter and getCount. getView inflates only when no recycled row arrives and otherwise
 * reuses the ViewHolder kept in the row's tag.
 */
package com.app.lucky3star.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.lucky3star.Model.Time;
import com.app.lucky3star.R;

import java.util.List;

public class TimeAdapter extends ArrayAdapter<Time>
{

    private List<Time> list;
    private Context context;

    public TimeAdapter(List<Time> list, Context context)
    {
        super(context, R.layout.item_time, list);

        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return this.list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder mViewHolder;
        View rowView = convertView;
        Time data = getItem(position);

        if (convertView == null)
        {
            mViewHolder = new ViewHolder();
            LayoutInflater rowInflater = LayoutInflater.from(getContext());
            rowView = rowInflater.inflate(R.layout.item_time, parent, false);

            mViewHolder.txtSrNum = rowView.findViewById(R.id.tvSrNum);
            mViewHolder.txtTime = rowView.findViewById(R.id.tvTime);
            mViewHolder.txtNumber = rowView.findViewById(R.id.tvNumber);
            rowView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        // The serial comes from the position, so rows renumber along with the list: position 0
        // shows 1.
        mViewHolder.txtSrNum.setText((position+1)+"");
        mViewHolder.txtTime.setText(data.getTime());
        mViewHolder.txtNumber.setText(data.getNumber());

        return rowView;
    }

    /**
     * Holds the three TextViews found at inflate time, so later binds reuse them.
     */
    public static class ViewHolder
    {
        TextView txtNumber,txtTime,txtSrNum;
    }
}
