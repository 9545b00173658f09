package com.DalteNo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Suggestion list of the search screen: one plain text row per suggestion. Rows take no clicks
 * themselves, so the list's OnItemClickListener receives every tap.
 */
public class ListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> mArrayList;

    /**
     * The list is shown as given, not copied. searchInterface may be null (the search screen never
     * sets one) and is not used: taps are handled by the list's OnItemClickListener.
     */
    public ListAdapter(Context context, ArrayList<String> mArrayList, SearchInterface searchInterface) {
        this.inflater = LayoutInflater.from(context);
        this.mArrayList = mArrayList;
    }

    @Override
    public int getCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives a count of 0, so no row is asked for and this is not called for it.
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled row is a TextView this method made, so it is reused and only its text is
        // reset.
        if (convertView == null) {
            textView = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(mArrayList.get(position));
        return textView;
    }
}
