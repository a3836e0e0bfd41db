/*
 * Fills one list row per Time4 result with a 1-based serial, the draw time and four number fields.
 * The constructor hands the same list object to ArrayAdapter and keeps it for getCount, so
 * counting and getItem read one source. getView inflates item_time_4 only when no recycled row is
 * passed. It keeps the row's views in a ViewHolder stored as the row's tag, then writes the item
 * at that position into them.
 */
package com.app.lucky3star.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lucky3star.Model.Time4;
import com.app.lucky3star.R;

import java.util.List;

public class Time4Adapter extends ArrayAdapter<Time4>
{
    private List<Time4> list;
    private Context context;

    public Time4Adapter(List<Time4> list, Context context)
    {
        super(context, R.layout.item_time_4, list);

        this.list = list;
        this.context=context;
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
        Time4 data = getItem(position);

        // A recycled row already holds its ViewHolder as its tag, so the findViewById lookups run
        // once per inflated row rather than once per bind.
        if (convertView == null)
        {
            mViewHolder = new ViewHolder();
            LayoutInflater rowInflater = LayoutInflater.from(getContext());
            rowView = rowInflater.inflate(R.layout.item_time_4, parent, false);

            mViewHolder.txtSr = rowView.findViewById(R.id.tvSr);
            mViewHolder.txtTime = rowView.findViewById(R.id.tvTime);
            mViewHolder.txtNumber = rowView.findViewById(R.id.tvNumber);
            mViewHolder.txtNumber2 = rowView.findViewById(R.id.tvNumber2);
            mViewHolder.txtNumber3 = rowView.findViewById(R.id.tvNumber3);
            mViewHolder.txtNumber4 = rowView.findViewById(R.id.tvNumber4);
            mViewHolder.itemLayout = rowView.findViewById(R.id.itemLayout);
            rowView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        // Serial numbers follow display order, not the data: position 0 shows 1, and position 9
        // shows 10.
        mViewHolder.txtSr.setText((position+1)+"");
        mViewHolder.txtTime.setText(data.getTime());
        mViewHolder.txtNumber.setText(data.getNumber());
        mViewHolder.txtNumber2.setText(data.getNumber2());
        mViewHolder.txtNumber3.setText(data.getNumber3());
        mViewHolder.txtNumber4.setText(data.getNumber4());

        return rowView;
    }

    public static class ViewHolder
    {
        TextView txtNumber,txtTime,txtSr,txtNumber2,txtNumber3,txtNumber4;
        LinearLayout itemLayout;
    }

}
