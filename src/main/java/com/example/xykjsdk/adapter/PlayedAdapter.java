/*
 * Shows Played items in an Android list, one row per item, putting getGname into
 * sdk_moreitem_gname and getSname into sdk_moreitem_sname of a row inflated from the constructor's
 * layout id.
 */
package com.example.xykjsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.domain.base.Played;

import java.util.List;

public class PlayedAdapter extends ArrayAdapter<Played> {
    private  int resourceId;
    private Context mContext;
    public PlayedAdapter(Context context, int resource, List<Played> objects ) {
        super(context, resource, objects);
        resourceId = resource;
        mContext = context;
    }
    /**
     * Builds a new row each time instead of recycling convertView; inflating with a null parent
     * means the layout root's own layout parameters are not applied to the row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Played played = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceId,null);
        TextView tv_gname = view.findViewById(MResource.getIdByName(getContext(),"id","sdk_moreitem_gname"));
        tv_gname.setText(played.getGname());
        TextView tv_sname = view.findViewById(MResource.getIdByName(getContext(),"id","sdk_moreitem_sname"));
        tv_sname.setText(played.getSname());

        return view;
    }
}
