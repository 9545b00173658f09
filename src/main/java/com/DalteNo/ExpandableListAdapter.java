/*
 * Drives a two-level navigation menu: each MenuHeader is a group row with an icon, title, optional
 * separator and expand arrow, and its MenuChildModel list supplies text-only child rows. Group and
 * child lookups go through the header list by position and then through the map keyed by that
 * header, so every header in the list needs an entry in the map, even an empty list. A font loaded
 * once from assets is applied to every title and child label.
 */
package com.DalteNo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Typeface face1;
    ProgressDialog progressDialog;
    int[] image = { R.mipmap.ic_launcher, R.mipmap.ic_launcher,R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher};

    // header titles
    private ArrayList<MenuHeader> _listDataHeader;
    // child data in format of header title, child title
    HashMap<MenuHeader, ArrayList<MenuChildModel>> _listDataChild;

    public ExpandableListAdapter(Context context, ArrayList<MenuHeader> listDataHeader,
                                 HashMap<MenuHeader, ArrayList<MenuChildModel>> listChildData) {
        this._context = context;
        this._listDataHeader =listDataHeader;
        this._listDataChild = listChildData;
        // The typeface is created once here and shared by every row, so it is not read from assets
        // on each bind.
        face1 = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        preferences = PreferenceManager.getDefaultSharedPreferences(_context);
        editor = preferences.edit();

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Two-step lookup: the header by position, then its child list from the map, then the
        // child by position.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getName();

        // Child rows reuse convertView when given one and inflate the layout only otherwise; the
        // label is looked up on every bind because no holder is cached.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.childlayout, null);
        }

        TextView txtListChild = convertView
                .findViewById(R.id.lblListItem);
        txtListChild.setTypeface(face1);
        txtListChild.setText(childText);




        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the header's list in the map, so an empty list yields 0 children.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String headerTitle = _listDataHeader.get(groupPosition).getName();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.drawer_list_item, null);

        }
        ImageView imgIcon = convertView.findViewById(R.id.icon);
        TextView txtTitle = convertView.findViewById(R.id.title);
        View seprator = convertView.findViewById(R.id.seprator);
        ImageView imgArrow = convertView.findViewById(R.id.counter);
        ImageView imgIcon1 = convertView.findViewById(R.id.icon);

        // A non-empty image URL loads with the placeholder drawable shown while loading and on
        // failure, and NO_CACHE skips the disk cache.
        if (!_listDataHeader.get(groupPosition).getImage().equals("")){
            Picasso.with(_context).load(_listDataHeader.get(groupPosition).getImage())
                    .placeholder(R.drawable.dwsnoimg)
                    .error(R.drawable.dwsnoimg)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imgIcon1);
        }else {
            Picasso.with(_context).load("www.jewellery-shop.example")
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imgIcon1);
        }
        // The expand arrow shows only for headers that have at least one child.
        if (_listDataChild.get(_listDataHeader.get(groupPosition)).isEmpty()) {
            imgArrow.setVisibility(View.GONE);
        } else {
            imgArrow.setVisibility(View.VISIBLE);

        }

        // The separator is shown for the "About Us" and "Shop By Group" headers only, matched
        // case-insensitively; setting GONE in the other branch resets a recycled view that showed
        // it before.
        if(headerTitle.equalsIgnoreCase("About Us") || headerTitle.equalsIgnoreCase("Shop By Group")){

            seprator.setVisibility(View.VISIBLE);
        }else{
            seprator.setVisibility(View.GONE);
        }

        txtTitle.setText(headerTitle);
        txtTitle.setTypeface(face1);

        // Rotation flips the arrow when expanded: 180 degrees points it the other way, and 360 is
        // a full turn, the same as 0, so a collapsed group shows the arrow as drawn.
        if (isExpanded)
            imgArrow.setRotation(180);
        else
            imgArrow.setRotation(360);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the data changes, hence false.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so child clicks reach the list's child click listener.
        return true;
    }
    static class ViewHolder {
        ImageView imgIcon;
        TextView txtTitle;
        View seprator;
        ImageView imgArrow;
        ImageView imageView;

    }
}
