/*
 * Binds GiftList items to rows of an Android list: each row is inflated from the layout id passed
 * to the constructor, and two text views found by resource name receive the item's getPack_name
 * and getPack_introduce values.
 */
package com.example.xykjsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.domain.base.GiftList;

import java.util.List;

public class GiftListAdapter extends ArrayAdapter<GiftList> {
    private  int resourceId;
    private Context mContext;
    public GiftListAdapter(Context context, int resource, List<GiftList> objects ) {
        super(context, resource, objects);
        resourceId = resource;
        mContext = context;
    }
    /**
     * Inflates a fresh row on every call and never uses convertView, so rows are not reused while
     * the list scrolls.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftList giftList = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceId,null);
        TextView tv_name = view.findViewById(MResource.getIdByName(getContext(),"id","sdk_txt_giftname"));
        tv_name.setText(giftList.getPack_name());
        TextView tv_content = view.findViewById(MResource.getIdByName(getContext(),"id","sdk_txt_giftcontent"));
        tv_content.setText(giftList.getPack_introduce());

        return view;
    }
}
