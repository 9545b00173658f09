/*
 * Feeds a list of category tiles, each an image fetched with Picasso, and turns a tap on a tile
 * into navigation. The click handler reads the tapped model's ids in a fixed order (group,
 * jewellery, collection, SKU, custom request) and acts on the first one that is neither empty nor
 * "0". The first three open ProductItems with a filter request, SKU opens ProductDetailPage or
 * MainActivity, and custom request opens MainActivity. Default shared preferences supply login and
 * currency state, and the adapter writes the chosen barcode back to them.
 */
package com.DalteNo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
	Context context;
	/**
	 * Static, so every instance shares one preferences handle and editor; each constructor call
	 * reassigns both from the given context.
	 */
	static SharedPreferences preferences;
	static SharedPreferences.Editor editor;

	/**
	 * Backing list, kept by reference and not copied, so items the owner adds or removes change
	 * what getCount and getItem report.
	 */
	ArrayList<Categoriesmodel> mArrayListCategoriesmodel;

	public CustomAdapter(Context context,
						 ArrayList<Categoriesmodel> mArrayListCategoriesmodel)

	{
		super();
		this.mArrayListCategoriesmodel = mArrayListCategoriesmodel;
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();

	}

	@Override
	public int getCount() {

		Log.d("size", "" + mArrayListCategoriesmodel.size());
		return mArrayListCategoriesmodel.size();
	}

	@Override
	public Object getItem(int position) {

		return mArrayListCategoriesmodel.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are just positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater;
		final ViewHolder holder;
		// View-holder pattern: the tile layout is inflated and its ImageView looked up once, then
		// cached in the view's tag so recycled tiles skip findViewById.
		if (convertView == null) {
			inflater = (LayoutInflater) context

					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.categoriesitems, null);
            holder = new ViewHolder();
            holder.picture = convertView.findViewById(R.id.picture);
			convertView.setTag(holder);

		} else {
            holder = (ViewHolder) convertView.getTag();
		}

        // NO_CACHE makes Picasso skip its disk cache lookup and fetch the image over the network
        // each time the tile is bound.
        Picasso.with(context).load(mArrayListCategoriesmodel.get(position).getImageUrl())
				.networkPolicy(NetworkPolicy.NO_CACHE)
				.into(holder.picture);

        // A fresh listener is set on every bind, replacing the one from the tile's previous
        // position, so a click always uses this call's position.
        holder.picture.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				//goto the shop by group => items
				if (!mArrayListCategoriesmodel.get(position).getGroupId().equalsIgnoreCase("") &&  !mArrayListCategoriesmodel.get(position).getGroupId().equalsIgnoreCase("0")){
					// The group id wins over every other id; e.g. a model with group id "12" and
					// jewellery id "7" sends requestfor "sbg" with groupid "12" and every other id
					// "0".
					Log.d("groupid",""+mArrayListCategoriesmodel.get(position).getGroupId());
					Intent i = new Intent(context, ProductItems.class);
					i.putExtra("requestfor", "sbg");
					i.putExtra("itemid", "0");
					i.putExtra("subgroupid", "0");
					i.putExtra("groupid", mArrayListCategoriesmodel.get(position).getGroupId());
					i.putExtra("collectionid", "0");
					i.putExtra("Stoneid",  "0");
					i.putExtra("MinPrice", "0");
					i.putExtra("MaxPrice", "0");
					i.putExtra("FilterBy", "nto");
					// Every ProductItems branch starts the listing at page 1 with 60 items per
					// page, no price bounds and instock "false".
					i.putExtra("Pageno", "1");
					i.putExtra("PageSize", "60");
					i.putExtra("instock", "false");
					i.putExtra("searchtext","");
					i.putExtra("itemids", "");
					i.putExtra("subids", "");
					i.putExtra("metalids", "");
					// A logged-in user gets the currency mapped from the stored currencyid: "1"
					// rupees, "2" usd, "3" euro, "4" pound; any other id adds no currency extra.
					// Without a loginid the currency is usd.
					if (
							preferences.getString("loginid", null) != null) {

						if (preferences.getString("currencyid", null)
								.equals("1")) {
							i.putExtra("currency", "rupees");

						} else if (preferences.getString("currencyid", null)
								.equals("2")) {
							i.putExtra("currency", "usd");

						} else if (preferences.getString("currencyid", null)
								.equals("3")) {
							i.putExtra("currency", "euro");

						} else if (preferences.getString("currencyid", null)
								.equals("4")) {
							i.putExtra("currency", "pound");

						}
					} else {
						i.putExtra("currency", "usd");

					}
					context.startActivity(i);
				}else if(!mArrayListCategoriesmodel.get(position).getJewelleryId().equalsIgnoreCase("") &&  !mArrayListCategoriesmodel.get(position).getJewelleryId().equalsIgnoreCase("0")){

					// Reached only when the group id is empty or "0"; the jewellery id goes in
					// itemid with requestfor "sbj".
					Intent i = new Intent(context, ProductItems.class);
					i.putExtra("requestfor", "sbj");
					i.putExtra("itemid", mArrayListCategoriesmodel.get(position).getJewelleryId().toString());
					i.putExtra("subgroupid", "0");
					i.putExtra("groupid", "0");
					i.putExtra("collectionid", "0");
					i.putExtra("Stoneid",  "0");
					i.putExtra("MinPrice", "0");
					i.putExtra("MaxPrice", "0");
					i.putExtra("FilterBy", "nto");
					i.putExtra("Pageno", "1");
					i.putExtra("PageSize", "60");
					i.putExtra("instock", "false");
					i.putExtra("searchtext","");
					i.putExtra("itemids", "");
					i.putExtra("subids", "");
					i.putExtra("metalids", "");
					if (
							preferences.getString("loginid", null) != null) {

						if (preferences.getString("currencyid", null)
								.equals("1")) {
							i.putExtra("currency", "rupees");

						} else if (preferences.getString("currencyid", null)
								.equals("2")) {
							i.putExtra("currency", "usd");

						} else if (preferences.getString("currencyid", null)
								.equals("3")) {
							i.putExtra("currency", "euro");

						} else if (preferences.getString("currencyid", null)
								.equals("4")) {
							i.putExtra("currency", "pound");

						}
					} else {
						i.putExtra("currency", "usd");

					}
					context.startActivity(i);

				}else if(!mArrayListCategoriesmodel.get(position).getCollectionId().equalsIgnoreCase("") &&  !mArrayListCategoriesmodel.get(position).getCollectionId().equalsIgnoreCase("0")){


					// Collection branch: requestfor "sbc" with the collection id, under the same
					// paging and currency rules as the branches above.
					Intent i = new Intent(context, ProductItems.class);
					i.putExtra("requestfor", "sbc");
					i.putExtra("itemid", "0");
					i.putExtra("subgroupid", "0");
					i.putExtra("groupid", "0");
					i.putExtra("collectionid", mArrayListCategoriesmodel.get(position).getCollectionId());
					i.putExtra("Stoneid",  "0");
					i.putExtra("MinPrice", "0");
					i.putExtra("MaxPrice", "0");
					i.putExtra("FilterBy", "nto");
					i.putExtra("Pageno", "1");
					i.putExtra("PageSize", "60");
					i.putExtra("instock", "false");
					i.putExtra("searchtext","");
					i.putExtra("itemids", "");
					i.putExtra("subids", "");
					i.putExtra("metalids", "");
					if (
							preferences.getString("loginid", null) != null) {

						if (preferences.getString("currencyid", null)
								.equals("1")) {
							i.putExtra("currency", "rupees");

						} else if (preferences.getString("currencyid", null)
								.equals("2")) {
							i.putExtra("currency", "usd");

						} else if (preferences.getString("currencyid", null)
								.equals("3")) {
							i.putExtra("currency", "euro");

						} else if (preferences.getString("currencyid", null)
								.equals("4")) {
							i.putExtra("currency", "pound");

						}
					} else {
						i.putExtra("currency", "usd");

					}
					context.startActivity(i);
				}else if(!mArrayListCategoriesmodel.get(position).getSKU().equalsIgnoreCase("") &&  !mArrayListCategoriesmodel.get(position).getSKU().equalsIgnoreCase("0")){

					//go to product detail page
					if (
							preferences.getString("loginid", null) != null) {
						// The SKU doubles as the barcode; it is passed as an extra and also
						// committed synchronously to preferences under "barcode" before the detail
						// page starts.
						String barcode = mArrayListCategoriesmodel.get(position).getSKU().toString();
						Intent i = new Intent(context, ProductDetailPage.class);
						i.putExtra("barcode", barcode);
						editor.putString("barcode",barcode);
						editor.commit();
						context.startActivity(i);
					}else {
						// A user with no stored loginid who taps a product is sent to MainActivity
						// with homeposition 4 instead of the detail page.
						Intent i = new Intent(context, MainActivity.class);
						i.putExtra("homeposition",4);
						context.startActivity(i);
					}

				}else if(!mArrayListCategoriesmodel.get(position).getCustomRequest().equalsIgnoreCase("") &&  !mArrayListCategoriesmodel.get(position).getCustomRequest().equalsIgnoreCase("0")){

					//go to request screen

					Intent i = new Intent(context, MainActivity.class);
					// A custom-request tile opens MainActivity at homeposition 6; if every id is
					// empty or "0" the tap does nothing.
					i.putExtra("homeposition",6);
					context.startActivity(i);

				}

			}
		});
		return convertView;
	}


	private  class ViewHolder {
		ImageView picture;
	}

}
