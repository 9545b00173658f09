/*
 * Builds a shop home screen from one web response: onCreateView finds the views and calls
 * checkConnection, which either shows an offline layout or sends a POST whose JSON fills a banner
 * pager, an auto-scrolling slider, a category grid and three single-image banners. The home-banner
 * id lists, the preferences, the editor and the context are static so that the static pager
 * adapter reads the same data the slider does, both indexing by banner position. A banner tap
 * checks the ids in a fixed order (group, jewellery, collection, SKU, custom request) to pick the
 * screen it opens. While resumed, the fragment reloads on each connectivity change, and after a
 * successful load it asks for storage and camera permissions if any are missing.
 */
package com.DalteNo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements the connectivity listener so that onNetworkConnectionChanged can repeat the
 * load-or-offline choice each time the Controller reports a change, but only while the fragment is
 * registered between onResume and onPause.
 */
public class HOMEFRAGMENT extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener {

    SliderLayout imageSlider;
    /**
     * Static so that the static pager adapter, which has no fragment instance, can read the login
     * and currency values; onCreateView reassigns it and the editor, so the activity of the most
     * recently created view is the one whose preferences are used.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;
    ArrayList<String> mArrayListMainBanner;
    ArrayList<Categoriesmodel> mArrayListCategoriesmodel;

    ImageView HomeTextbanner;
    RecyclerView recyclerView;
    private ExpandableHeightGridView gridview;
    /**
     * Set to the host activity in onCreateView; several banner paths, including the static
     * adapter's, start activities from it, so it must be assigned before any banner can be tapped.
     */
    static Context mContext;
    ImageView custombanner, mImageViewfixbanner;
    ArrayList<String> mArraylistCatBannerGroupId;
    ArrayList<String> mArraylistCatBannerJewelleryId;
    ArrayList<String> mArraylistCatBannerCollectionId;
    ArrayList<String> mArraylistCatBannerSKU;
    ArrayList<String> mArraylistCatBannerRequest;
    /**
     * Parallel to the four lists below and to mArrayListMainBanner: one HomeBanner element adds
     * one entry to each in the same loop pass, so index i in every list describes the same banner,
     * and the slider and the pager both look them up by that index.
     */
    static ArrayList<String> mArraylistHomeBannerGroupId;
    static ArrayList<String> mArraylistHomeJewelleryId;
    static ArrayList<String> mArraylistHomeCollectionId;
    static ArrayList<String> mArraylistHomeSKU;
    static ArrayList<String> mArraylistCustomRequest;
    /**
     * Firebase instance token, sent as the deviceid form field; getParams substitutes an empty
     * string when it is null.
     */
    String refreshedToken = "";
    /**
     * Ids of the fixed banner, read by its click handler; each FixBanner element overwrites them,
     * so only the last element's values remain. JewelleryId starts as an empty string, and the
     * others stay null until a FixBanner element has been parsed.
     */
    String GroupId, JewelleryId = "", CollectionId, SKU, CustomRequest;
    TextView mTextViewOURCATEGORIES, customjewellerytext;
    LinearLayout nointernetlay, customjewellerylay;
    // swipe
    ViewPager mViewPager;
    ScrollView mScrollView;
    /**
     * Keys are the banner index as a string ("0", "1", ...) and values are image URLs; it is
     * created as a LinkedHashMap so iteration follows insertion order, which keeps the slider
     * order equal to the order of the parallel id lists.
     */
    HashMap<String, String> url_maps;
    Controller aController;
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    DefaultSliderView defaultSliderView = null;
    Typeface typeface;
    /**
     * Sent with the permission request and matched in onRequestPermissionsResult to recognise its
     * answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.homefragment, container, false);
        mContext = getActivity();
        // The static preferences, editor and context are set here, before any click listener
        // exists or any request is sent that could read them.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
        aController = new Controller();
        imageSlider = view.findViewById(R.id.slider);
        url_maps = new LinkedHashMap<String, String>();
        gridview = view.findViewById(R.id.gridview);
        mArraylistHomeBannerGroupId = new ArrayList<String>();
        mArraylistHomeJewelleryId = new ArrayList<String>();
        mArraylistHomeCollectionId = new ArrayList<String>();
        mArraylistHomeSKU = new ArrayList<String>();
        mArraylistCustomRequest = new ArrayList<String>();

        // Read once per view creation; it may be null when Firebase has no token yet, which
        // getParams allows for.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        mArraylistCatBannerGroupId = new ArrayList<String>();
        mArraylistCatBannerJewelleryId = new ArrayList<String>();
        mArraylistCatBannerCollectionId = new ArrayList<String>();
        mArraylistCatBannerSKU = new ArrayList<String>();
        mArraylistCatBannerRequest = new ArrayList<String>();
        // Loaded from the app's assets and applied only to the two heading texts below.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "angsau.ttf");
        customjewellerylay=view.findViewById(R.id.customjewellerylay);
        // check internet access
        nointernetlay = view.findViewById(R.id.nointernetlay);
        mScrollView = view.findViewById(R.id.datalay);
        // The content stays hidden until onResponse makes it visible; the error path and the
        // offline branch leave it hidden.
        mScrollView.setVisibility(View.GONE);
        //swipe
        mViewPager = view.findViewById(R.id.mypager);
        custombanner = view.findViewById(R.id.custombanner);
        HomeTextbanner = view.findViewById(R.id.HomeTextbanner);
        mImageViewfixbanner = view.findViewById(R.id.fixbanner);
        mArrayListMainBanner = new ArrayList<String>();
        mArrayListCategoriesmodel = new ArrayList<Categoriesmodel>();
        recyclerView = view.findViewById(R.id.recyclerView);
        mTextViewOURCATEGORIES = view.findViewById(R.id.ourcatagories);
        customjewellerytext=view.findViewById(R.id.customjewellerytext);
        mTextViewOURCATEGORIES.setTypeface(typeface);
        customjewellerytext.setTypeface(typeface);
        // Runs last because both of its outcomes touch nointernetlay and mScrollView, and a
        // successful load fills the slider, pager, grid and banners found above.
        checkConnection();

        // The custom banner always opens MainActivity at homeposition 6 whatever the response
        // held, and finishes the current activity after starting it.
        custombanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("homeposition", 6);
                startActivity(intent);
                getActivity().finish();
            }
        });
        // The first id that is neither empty nor "0" decides the target, in the order group,
        // jewellery, collection, SKU, custom request; for example GroupId "0" with JewelleryId
        // "12" opens an "sbj" listing with itemid 12. When all five are unset the tap does
        // nothing.
        mImageViewfixbanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!GroupId.equalsIgnoreCase("") && !GroupId.equalsIgnoreCase("0")) {

                    // Group listing: only groupid carries the banner's id, every other id filter
                    // is "0", and the listing starts at page 1 with 60 items, FilterBy "nto",
                    // instock "false" and empty search and id-list filters.
                    Intent intent = new Intent(getActivity(), ProductItems.class);
                    intent.putExtra("requestfor", "sbg");
                    intent.putExtra("itemid", "0");
                    intent.putExtra("subgroupid", "0");
                    intent.putExtra("groupid", GroupId);
                    intent.putExtra("collectionid", "0");
                    intent.putExtra("Stoneid", "0");
                    intent.putExtra("MinPrice", "0");
                    intent.putExtra("MaxPrice", "0");
                    intent.putExtra("FilterBy", "nto");
                    intent.putExtra("Pageno", "1");
                    intent.putExtra("PageSize", "60");
                    intent.putExtra("instock", "false");
                    intent.putExtra("searchtext", "");
                    intent.putExtra("itemids", "");
                    intent.putExtra("subids", "");
                    intent.putExtra("metalids", "");
                    // Logged-in users get the currency named by their stored currencyid from "1"
                    // to "4"; any other currencyid leaves the extra unset, and a user with no
                    // stored loginid gets "usd".
                    if (preferences.getString("loginid", null) != null) {
                        if (preferences.getString("currencyid", null).equals("1")) {
                            intent.putExtra("currency", "rupees");
                        } else if (preferences.getString("currencyid", null).equals("2")) {
                            intent.putExtra("currency", "usd");
                        } else if (preferences.getString("currencyid", null).equals("3")) {
                            intent.putExtra("currency", "euro");
                        } else if (preferences.getString("currencyid", null).equals("4")) {
                            intent.putExtra("currency", "pound");
                        }
                    } else {
                        intent.putExtra("currency", "usd");
                    }
                    // The group and jewellery paths finish the host activity after starting the
                    // listing; the collection, SKU and custom-request paths below leave it
                    // running.
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else if (!JewelleryId.equalsIgnoreCase("") && !JewelleryId.equalsIgnoreCase("0")) {

                    // Jewellery listing: the id goes in itemid and groupid is "0"; the other
                    // extras match the group branch.
                    Intent intent = new Intent(getActivity(), ProductItems.class);
                    intent.putExtra("requestfor", "sbj");
                    intent.putExtra("itemid", JewelleryId);
                    intent.putExtra("subgroupid", "0");
                    intent.putExtra("groupid", "0");
                    intent.putExtra("collectionid", "0");
                    intent.putExtra("Stoneid", "0");
                    intent.putExtra("MinPrice", "0");
                    intent.putExtra("MaxPrice", "0");
                    intent.putExtra("FilterBy", "nto");
                    intent.putExtra("Pageno", "1");
                    intent.putExtra("PageSize", "60");
                    intent.putExtra("instock", "false");
                    intent.putExtra("searchtext", "");
                    intent.putExtra("itemids", "");
                    intent.putExtra("subids", "");
                    intent.putExtra("metalids", "");
                    if (preferences.getString("loginid", null) != null) {
                        if (preferences.getString("currencyid", null).equals("1")) {
                            intent.putExtra("currency", "rupees");
                        } else if (preferences.getString("currencyid", null).equals("2")) {
                            intent.putExtra("currency", "usd");
                        } else if (preferences.getString("currencyid", null).equals("3")) {
                            intent.putExtra("currency", "euro");
                        } else if (preferences.getString("currencyid", null).equals("4")) {
                            intent.putExtra("currency", "pound");
                        }
                    } else {
                        intent.putExtra("currency", "usd");
                    }
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else if (!CollectionId.equalsIgnoreCase("") && !CollectionId.equalsIgnoreCase("0")) {

                    // Collection listing, started from the static context; the id goes in
                    // collectionid and every other id is "0".
                    Intent intent = new Intent(mContext, ProductItems.class);
                    intent.putExtra("requestfor", "sbc");
                    intent.putExtra("itemid", "0");
                    intent.putExtra("subgroupid", "0");
                    intent.putExtra("groupid", "0");
                    intent.putExtra("collectionid", CollectionId);
                    intent.putExtra("Stoneid", "0");
                    intent.putExtra("MinPrice", "0");
                    intent.putExtra("MaxPrice", "0");
                    intent.putExtra("FilterBy", "nto");
                    intent.putExtra("Pageno", "1");
                    intent.putExtra("PageSize", "60");
                    intent.putExtra("instock", "false");
                    intent.putExtra("searchtext", "");
                    intent.putExtra("itemids", "");
                    intent.putExtra("subids", "");
                    intent.putExtra("metalids", "");
                    if (preferences.getString("loginid", null) != null) {
                        if (preferences.getString("currencyid", null).equals("1")) {
                            intent.putExtra("currency", "rupees");
                        } else if (preferences.getString("currencyid", null).equals("2")) {
                            intent.putExtra("currency", "usd");
                        } else if (preferences.getString("currencyid", null).equals("3")) {
                            intent.putExtra("currency", "euro");
                        } else if (preferences.getString("currencyid", null).equals("4")) {
                            intent.putExtra("currency", "pound");
                        }
                    } else {
                        intent.putExtra("currency", "usd");
                    }

                    mContext.startActivity(intent);
                } else if (!SKU.equalsIgnoreCase("") && !SKU.equalsIgnoreCase("0")) {

                    // A product id needs a logged-in user: with a stored loginid the detail page
                    // opens for that SKU, and without one MainActivity opens at homeposition 4.
                    if (preferences.getString("loginid", null) != null) {
                        String barcode = SKU.toString();
                        Intent intent = new Intent(mContext, ProductDetailPage.class);
                        intent.putExtra("barcode", barcode);
                        // The barcode is stored in preferences as well as passed as an extra;
                        // commit writes it synchronously, so it is saved before startActivity
                        // runs.
                        editor.putString("barcode", barcode);
                        editor.commit();
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("homeposition", 4);
                        mContext.startActivity(intent);
                    }
                } else if (!CustomRequest.equalsIgnoreCase("") && !CustomRequest.equalsIgnoreCase("0")) {
                    // Same destination as the custom banner, homeposition 6, but the current
                    // activity is not finished here.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("homeposition", 6);
                    mContext.startActivity(intent);
                }

            }
        });
        // The home text banner ignores the response's data and always opens MainActivity at
        // homeposition 6 without finishing the current activity.
        HomeTextbanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                                Intent intent = new Intent(mContext, MainActivity.class);
                                intent.putExtra("homeposition", 6);
                                mContext.startActivity(intent);

            }
        });

        // The returned view is still empty at this point; the banner content arrives later through
        // onResponse.
        return view;
    }

    /**
     * Returns true only when write storage, read storage and camera are all granted; it is called
     * only after a successful banner load.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getActivity(),
                READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All three are asked for in one dialog sequence; the array order fixes the order of
     * grantResults: 0 write storage, 1 camera, 2 read storage.
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE, Manifest.permission
                .CAMERA, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results carrying any other request code fall through the switch untouched.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was cancelled, and then nothing further
                // is done.
                if (grantResults.length > 0) {
                    // The indexes follow the order requested: 0 is write storage and 1 is camera;
                    // the read-storage result at 2 is not examined.
                    boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // When either permission is refused, a rationale dialog is offered only on API
                    // 23 and later and only if the system says a rationale should be shown for
                    // write storage; otherwise the method returns without asking again.
                    if (!storageAccepted || !cameraAccepted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The fragment's own requestPermissions is used, so
                                                // its answer comes back to this method with the same
                                                // code; as long as the user refuses and a rationale
                                                // is still wanted, the dialog and the request can
                                                // repeat.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, Manifest.permission
                                                            .CAMERA, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                                            }
                                        });
                                return;
                            }
                        }
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog and no new request is made.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Pager adapter with one page per image URL: each page inflates swipe_fragment, loads its URL
     * into the ImageView and, on tap, routes by the static home-banner lists at the same position.
     * It depends on those lists having the same order and length as mArrayListImages, which
     * getBaneerData fills in the same loop.
     */
    public static class ImageFragmentPagerAdapter extends PagerAdapter {

        ArrayList<String> mArrayListImages;
        private Context context;
        private LayoutInflater inflater;

        /**
         * Holds the list passed in rather than a copy, so its count follows that list's current
         * size.
         */
        public ImageFragmentPagerAdapter(Context context, ArrayList<String> mArrayListImages) {
            this.context = context;
            this.mArrayListImages = mArrayListImages;
            inflater = LayoutInflater.from(context);
        }

        /**
         * The object is the page view that instantiateItem returned, so removing it from the
         * container is all the cleanup a page needs.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mArrayListImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a view matches its key
            // only when both are the same view.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching; the explicit addView below puts the page in the
            // container, which a pager adapter must do in instantiateItem.
            View view = inflater.inflate(R.layout.swipe_fragment, container, false);
            final ImageView imageViewdisplay = (ImageView) view.findViewById(R.id.imageView1);
            // NetworkPolicy.NO_CACHE makes Picasso skip its disk cache and fetch the image over
            // the network each time the page is built.
            Picasso.with(context).load(mArrayListImages.get(position)).networkPolicy(NetworkPolicy.NO_CACHE).into(imageViewdisplay);
            container.addView(view, 0);
            // position is final and captured, so each page's tap reads its own index; the page at
            // position 2 reads element 2 of every id list.
            imageViewdisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in the slider and the fixed banner, both empty and "0" count as unset.
                    if (!mArraylistHomeBannerGroupId.get(position).equalsIgnoreCase("") && !mArraylistHomeBannerGroupId.get(position).equalsIgnoreCase("0")) {
                        // Group listing with the same extras as the fixed banner's, started from
                        // the adapter's context without finishing the activity.
                        Intent intent = new Intent(context, ProductItems.class);
                        intent.putExtra("requestfor", "sbg");
                        intent.putExtra("itemid", "0");
                        intent.putExtra("subgroupid", "0");
                        intent.putExtra("groupid", mArraylistHomeBannerGroupId.get(position).toString());
                        intent.putExtra("collectionid", "0");
                        intent.putExtra("Stoneid", "0");
                        intent.putExtra("MinPrice", "0");
                        intent.putExtra("MaxPrice", "0");
                        intent.putExtra("FilterBy", "nto");
                        intent.putExtra("Pageno", "1");
                        intent.putExtra("PageSize", "60");
                        intent.putExtra("instock", "false");
                        intent.putExtra("searchtext", "");
                        intent.putExtra("itemids", "");
                        intent.putExtra("subids", "");
                        intent.putExtra("metalids", "");
                        if (preferences.getString("loginid", null) != null) {
                            if (preferences.getString("currencyid", null).equals("1")) {
                                intent.putExtra("currency", "rupees");
                            } else if (preferences.getString("currencyid", null).equals("2")) {
                                intent.putExtra("currency", "usd");
                            } else if (preferences.getString("currencyid", null).equals("3")) {
                                intent.putExtra("currency", "euro");
                            } else if (preferences.getString("currencyid", null).equals("4")) {
                                intent.putExtra("currency", "pound");
                            }
                        } else {
                            intent.putExtra("currency", "usd");
                        }

                        // Unlike the fixed banner's group path, this one leaves the host activity
                        // running.
                        context.startActivity(intent);

                    } else if (!mArraylistHomeJewelleryId.get(position).equalsIgnoreCase("") && !mArraylistHomeJewelleryId.get(position).equalsIgnoreCase("0")) {
                        // banners carrying a jewellery id open nothing from the pager
                    } else if (!mArraylistHomeCollectionId.get(position).equalsIgnoreCase("") && !mArraylistHomeCollectionId.get(position).equalsIgnoreCase("0")) {
                        // This branch and those below start activities from the fragment's static
                        // mContext rather than the adapter's own context.
                        Intent intent = new Intent(mContext, ProductItems.class);
                        intent.putExtra("requestfor", "sbc");
                        intent.putExtra("itemid", "0");
                        intent.putExtra("subgroupid", "0");
                        intent.putExtra("groupid", "0");
                        intent.putExtra("collectionid", mArraylistHomeCollectionId.get(position).toString());
                        intent.putExtra("Stoneid", "0");
                        intent.putExtra("MinPrice", "0");
                        intent.putExtra("MaxPrice", "0");
                        intent.putExtra("FilterBy", "nto");
                        intent.putExtra("Pageno", "1");
                        intent.putExtra("PageSize", "60");
                        intent.putExtra("instock", "false");
                        intent.putExtra("searchtext", "");
                        intent.putExtra("itemids", "");
                        intent.putExtra("subids", "");
                        intent.putExtra("metalids", "");
                        if (preferences.getString("loginid", null) != null) {
                            if (preferences.getString("currencyid", null).equals("1")) {
                                intent.putExtra("currency", "rupees");
                            } else if (preferences.getString("currencyid", null).equals("2")) {
                                intent.putExtra("currency", "usd");
                            } else if (preferences.getString("currencyid", null).equals("3")) {
                                intent.putExtra("currency", "euro");
                            } else if (preferences.getString("currencyid", null).equals("4")) {
                                intent.putExtra("currency", "pound");
                            }
                        } else {
                            intent.putExtra("currency", "usd");
                        }

                        mContext.startActivity(intent);
                    } else if (!mArraylistHomeSKU.get(position).equalsIgnoreCase("") && !mArraylistHomeSKU.get(position).equalsIgnoreCase("0")) {
                        // A logged-in user opens the detail page for this banner's SKU, with the
                        // barcode also committed to preferences; a user with no loginid goes to
                        // MainActivity at homeposition 4.
                        if (preferences.getString("loginid", null) != null) {
                            String barcode = mArraylistHomeSKU.get(position).toString();
                            Intent intent = new Intent(mContext, ProductDetailPage.class);
                            intent.putExtra("barcode", barcode);
                            editor.putString("barcode", barcode);
                            editor.commit();
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.putExtra("homeposition", 4);
                            mContext.startActivity(intent);
                        }
                    } else if (!mArraylistCustomRequest.get(position).equalsIgnoreCase("") && !mArraylistCustomRequest.get(position).equalsIgnoreCase("0")) {
                        // A custom-request banner opens MainActivity at homeposition 6.
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("homeposition", 6);
                        mContext.startActivity(intent);
                    }
                }
            });

            return view;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves nothing for this adapter across recreation.
            return null;
        }
    }


    /**
     * Loads the home banner data with a POST string request.
     **/
    public void getBaneerData() {

        // A translucent, title-less, full-screen dialog acts as the loading overlay while the
        // request runs; both response callbacks dismiss it.
        final Dialog pDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.customprogressbarex);
        Window window = pDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window is pinned to the top and, with the MATCH_PARENT layout below, covers the
        // whole screen.
        wlp.gravity = Gravity.TOP;
        // Clears only the blur-behind bit in the flags and leaves every other flag as it was.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        pDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);


        // Shown before the request is queued, so the overlay is up before any callback can dismiss
        // it.
        pDialog.show();

        // The overlay's GIF view plays the animated drawable R.drawable.f while waiting.
        GifImageView gifImageView = (GifImageView) pDialog.findViewById(R.id.GifImageView);
        gifImageView.setGifImageResource(R.drawable.f);
        // POST to the home endpoint; Volley sends the map from getParams below as the form body,
        // and both listeners run on the main thread, so they can touch views directly.
        StringRequest postReq = new StringRequest(Request.Method.POST, "https://shop.example/webservice/home.aspx?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before the detach check, so the overlay closes even when the
                        // fragment no longer has an activity.
                        pDialog.dismiss();
                        Log.e("response11111111", response.toString());
                        // A home already left has no activity to show the answer in.
                        if (getActivity() == null) {
                            return;
                        }
                        // A reload (the network came back) replaces what an earlier answer showed.
                        mArrayListMainBanner.clear();
                        // These static lists are also read by the pager adapter, so clearing them
                        // here empties the data behind any pager still on screen until the loop
                        // below refills them.
                        mArraylistHomeBannerGroupId.clear();
                        mArraylistHomeJewelleryId.clear();
                        mArraylistHomeCollectionId.clear();
                        mArraylistHomeSKU.clear();
                        mArraylistCustomRequest.clear();
                        url_maps.clear();
                        mArrayListCategoriesmodel.clear();
                        // addSlider appends, so the old slider views are removed first, or a
                        // reload would show every banner twice.
                        imageSlider.removeAllSliders();
                        try {
                            pDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONArray throws JSONException when a key is missing, which jumps
                            // to the catch and skips every later section; a missing "CatBanner",
                            // for example, leaves the banners filled but the grid empty and the
                            // fixed, custom and text banners not loaded.
                            JSONArray jsonArray = jsonObject.getJSONArray("HomeBanner");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mJsonObject = jsonArray.getJSONObject(i);
                                // Each pass adds to the image list, the five id lists and url_maps
                                // in the same order, keeping index i aligned everywhere; for i = 2
                                // the URL is also stored under key "2".
                                mArrayListMainBanner.add(mJsonObject.getString("ImageUrl"));
                                mArraylistHomeBannerGroupId.add(mJsonObject.getString("GroupId"));
                                mArraylistHomeJewelleryId.add(mJsonObject.getString("JewelleryId"));
                                mArraylistHomeCollectionId.add(mJsonObject.getString("CollectionId"));
                                mArraylistHomeSKU.add(mJsonObject.getString("SKU"));
                                mArraylistCustomRequest.add(mJsonObject.getString("CustomRequest"));
                                url_maps.put("" + i, mJsonObject.getString("ImageUrl"));
                            }
                            JSONArray mJsonArrayCatBanner = jsonObject.getJSONArray("CatBanner");
                            for (int i = 0; i < mJsonArrayCatBanner.length(); i++) {
                                JSONObject mObjectCatBanner = mJsonArrayCatBanner.getJSONObject(i);
                                // One model per CatBanner element, keeping every id field and the
                                // banner type for the grid's CustomAdapter.
                                Categoriesmodel categoriesmodel = new Categoriesmodel();
                                categoriesmodel.setId(mObjectCatBanner.getString("Id"));
                                categoriesmodel.setGroupId(mObjectCatBanner.getString("GroupId"));
                                categoriesmodel.setJewelleryId(mObjectCatBanner.getString("JewelleryId"));
                                categoriesmodel.setCollectionId(mObjectCatBanner.getString("CollectionId"));
                                categoriesmodel.setSKU(mObjectCatBanner.getString("SKU"));
                                categoriesmodel.setCustomRequest(mObjectCatBanner.getString("CustomRequest"));
                                categoriesmodel.setImageUrl(mObjectCatBanner.getString("ImageUrl"));
                                categoriesmodel.setBannerType(mObjectCatBanner.getString("BannerType"));
                                mArrayListCategoriesmodel.add(categoriesmodel);
                            }
                            JSONArray mJsonArrayBanner = jsonObject.getJSONArray("FixBanner");
                            for (int i = 0; i < mJsonArrayBanner.length(); i++) {
                                JSONObject mJsonObjest1 = mJsonArrayBanner.getJSONObject(i);
                                // Each FixBanner element loads its image into the same view and
                                // overwrites the five id fields, so with two elements the second
                                // one's image and ids are what the fixed banner shows and routes
                                // by.
                                Picasso.with(getActivity()).load(mJsonObjest1.getString("ImageUrl")).networkPolicy(NetworkPolicy.NO_CACHE).into(mImageViewfixbanner);
                                GroupId = mJsonObjest1.getString("GroupId");
                                JewelleryId = mJsonObjest1.getString("JewelleryId");
                                CollectionId = mJsonObjest1.getString("CollectionId");
                                SKU = mJsonObjest1.getString("SKU");
                                CustomRequest = mJsonObjest1.getString("CustomRequest");
                            }
                            JSONArray mJsonArrayCustomBanner = jsonObject.getJSONArray("CustomBanner");
                            for (int i = 0; i < mJsonArrayCustomBanner.length(); i++) {
                                JSONObject mJsonObjest1 = mJsonArrayCustomBanner.getJSONObject(i);
                                // Only the custom banner's image is used; no ids are kept because
                                // its click handler always opens the same screen.
                                Picasso.with(getActivity()).load(mJsonObjest1.getString("ImageUrl")).networkPolicy(NetworkPolicy.NO_CACHE).into(custombanner);
                            }
                            JSONArray mJsonArrayText = jsonObject.getJSONArray("HomeText");
                            for (int i = 0; i < mJsonArrayText.length(); i++) {
                                JSONObject mJsonObjest1 = mJsonArrayText.getJSONObject(i);
                                // This section reads the lowercase key "fiximageurl", not
                                // "ImageUrl" like the others.
                                Picasso.with(getActivity()).load(mJsonObjest1.getString("fiximageurl")).networkPolicy(NetworkPolicy.NO_CACHE).into(HomeTextbanner);

                            }
                        } catch (JSONException e) {
                            // After a parse failure the method carries on with whatever was parsed
                            // before it, so the screen is still shown with partial content.
                            e.printStackTrace();
                        }


                        // The pager and the slider are built only when at least one HomeBanner was
                        // parsed; with none they keep no banner pages.
                        if (mArrayListMainBanner.size() != 0) {

                            ImageFragmentPagerAdapter pagerAdapter =
                                    new ImageFragmentPagerAdapter(getActivity(), mArrayListMainBanner);
                            mViewPager.setAdapter(pagerAdapter);

                            // One slider view is made per url_maps key, in the index order
                            // that the keys were put in.
                            for (String name : url_maps.keySet()) {
                                // A new slider view per url_maps key, in index order; its
                                // description text is the index string itself.
                                defaultSliderView = new DefaultSliderView(getActivity());
                                defaultSliderView
                                        .description(name)
                                        .image(url_maps.get(name))
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                            @Override
                                            public void onSliderClick(BaseSliderView slider) {

                                                // The slider's current position, not the clicked
                                                // slider argument, selects the entry; with the third
                                                // banner showing it is 2, so element 2 of each id
                                                // list is read.
                                                int caurrentindex = imageSlider.getCurrentPosition();

                                                // Same priority as the fixed banner, but unlike the
                                                // pager adapter a jewellery id here opens an "sbj"
                                                // listing.
                                                if (!mArraylistHomeBannerGroupId.get(caurrentindex).equalsIgnoreCase("") && !mArraylistHomeBannerGroupId.get(caurrentindex).equalsIgnoreCase("0")) {

                                                    Intent intent = new Intent(getActivity(), ProductItems.class);
                                                    intent.putExtra("requestfor", "sbg");
                                                    intent.putExtra("itemid", "0");
                                                    intent.putExtra("subgroupid", "0");
                                                    intent.putExtra("groupid", mArraylistHomeBannerGroupId.get(caurrentindex));
                                                    intent.putExtra("collectionid", "0");
                                                    intent.putExtra("Stoneid", "0");
                                                    intent.putExtra("MinPrice", "0");
                                                    intent.putExtra("MaxPrice", "0");
                                                    intent.putExtra("FilterBy", "nto");
                                                    intent.putExtra("Pageno", "1");
                                                    intent.putExtra("PageSize", "60");
                                                    intent.putExtra("instock", "false");
                                                    intent.putExtra("searchtext", "");
                                                    intent.putExtra("itemids", "");
                                                    intent.putExtra("subids", "");
                                                    intent.putExtra("metalids", "");
                                                    if (preferences.getString("loginid", null) != null) {
                                                        if (preferences.getString("currencyid", null).equals("1")) {
                                                            intent.putExtra("currency", "rupees");
                                                        } else if (preferences.getString("currencyid", null).equals("2")) {
                                                            intent.putExtra("currency", "usd");
                                                        } else if (preferences.getString("currencyid", null).equals("3")) {
                                                            intent.putExtra("currency", "euro");
                                                        } else if (preferences.getString("currencyid", null).equals("4")) {
                                                            intent.putExtra("currency", "pound");
                                                        }
                                                    } else {
                                                        intent.putExtra("currency", "usd");
                                                    }

                                                    // Started through the fragment rather than mContext;
                                                    // neither this path nor the others in the slider
                                                    // finish the activity.
                                                    startActivity(intent);

                                                } else if (!mArraylistHomeJewelleryId.get(caurrentindex).equalsIgnoreCase("") && !mArraylistHomeJewelleryId.get(caurrentindex).equalsIgnoreCase("0")) {

                                                    Intent intent = new Intent(mContext, ProductItems.class);
                                                    intent.putExtra("requestfor", "sbj");
                                                    intent.putExtra("itemid", mArraylistHomeJewelleryId.get(caurrentindex).toString());
                                                    intent.putExtra("subgroupid", "0");
                                                    intent.putExtra("groupid", "0");
                                                    intent.putExtra("collectionid", "0");
                                                    intent.putExtra("Stoneid", "0");
                                                    intent.putExtra("MinPrice", "0");
                                                    intent.putExtra("MaxPrice", "0");
                                                    intent.putExtra("FilterBy", "nto");
                                                    intent.putExtra("Pageno", "1");
                                                    intent.putExtra("PageSize", "60");
                                                    intent.putExtra("instock", "false");
                                                    intent.putExtra("searchtext", "");
                                                    intent.putExtra("itemids", "");
                                                    intent.putExtra("subids", "");
                                                    intent.putExtra("metalids", "");
                                                    if (preferences.getString("loginid", null) != null) {
                                                        if (preferences.getString("currencyid", null).equals("1")) {
                                                            intent.putExtra("currency", "rupees");
                                                        } else if (preferences.getString("currencyid", null).equals("2")) {
                                                            intent.putExtra("currency", "usd");
                                                        } else if (preferences.getString("currencyid", null).equals("3")) {
                                                            intent.putExtra("currency", "euro");
                                                        } else if (preferences.getString("currencyid", null).equals("4")) {
                                                            intent.putExtra("currency", "pound");
                                                        }
                                                    } else {
                                                        intent.putExtra("currency", "usd");
                                                    }

                                                    // The jewellery id goes in itemid and groupid stays
                                                    // "0", matching the fixed banner's jewellery
                                                    // listing.
                                                    mContext.startActivity(intent);
                                                } else if (!mArraylistHomeCollectionId.get(caurrentindex).equalsIgnoreCase("") && !mArraylistHomeCollectionId.get(caurrentindex).equalsIgnoreCase("0")) {

                                                    Intent intent = new Intent(mContext, ProductItems.class);
                                                    intent.putExtra("requestfor", "sbc");
                                                    intent.putExtra("itemid", "0");
                                                    intent.putExtra("subgroupid", "0");
                                                    intent.putExtra("groupid", "0");
                                                    intent.putExtra("collectionid", mArraylistHomeCollectionId.get(caurrentindex));
                                                    intent.putExtra("Stoneid", "0");
                                                    intent.putExtra("MinPrice", "0");
                                                    intent.putExtra("MaxPrice", "0");
                                                    intent.putExtra("FilterBy", "nto");
                                                    intent.putExtra("Pageno", "1");
                                                    intent.putExtra("PageSize", "60");
                                                    intent.putExtra("instock", "false");
                                                    intent.putExtra("searchtext", "");
                                                    intent.putExtra("itemids", "");
                                                    intent.putExtra("subids", "");
                                                    intent.putExtra("metalids", "");
                                                    if (preferences.getString("loginid", null) != null) {
                                                        if (preferences.getString("currencyid", null).equals("1")) {
                                                            intent.putExtra("currency", "rupees");
                                                        } else if (preferences.getString("currencyid", null).equals("2")) {
                                                            intent.putExtra("currency", "usd");
                                                        } else if (preferences.getString("currencyid", null).equals("3")) {
                                                            intent.putExtra("currency", "euro");
                                                        } else if (preferences.getString("currencyid", null).equals("4")) {
                                                            intent.putExtra("currency", "pound");
                                                        }
                                                    } else {
                                                        intent.putExtra("currency", "usd");
                                                    }

                                                    mContext.startActivity(intent);
                                                } else if (!mArraylistHomeSKU.get(caurrentindex).equalsIgnoreCase("") && !mArraylistHomeSKU.get(caurrentindex).equalsIgnoreCase("0")) {
                                                    // Same login rule as elsewhere: with a loginid the
                                                    // detail page opens for this SKU, without one
                                                    // MainActivity opens at homeposition 4.
                                                    if (preferences.getString("loginid", null) != null) {
                                                        String barcode = mArraylistHomeSKU.get(caurrentindex).toString();
                                                        Intent intent = new Intent(mContext, ProductDetailPage.class);
                                                        intent.putExtra("barcode", barcode);
                                                        editor.putString("barcode", barcode);
                                                        editor.commit();
                                                        mContext.startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(mContext, MainActivity.class);
                                                        intent.putExtra("homeposition", 4);
                                                        mContext.startActivity(intent);
                                                    }
                                                } else if (!mArraylistCustomRequest.get(caurrentindex).equalsIgnoreCase("") && !mArraylistCustomRequest.get(caurrentindex).equalsIgnoreCase("0")) {
                                                    Intent intent = new Intent(mContext, MainActivity.class);
                                                    intent.putExtra("homeposition", 6);
                                                    mContext.startActivity(intent);
                                                }

                                            }


                                        });

                                //add your extra information
                                defaultSliderView.bundle(new Bundle());
                                // The bundle's "extra" entry holds the same index string used as
                                // the description.
                                defaultSliderView.getBundle()
                                        .putString("extra", name);

                                imageSlider.addSlider(defaultSliderView);
                            }
                            // Indicator at the bottom centre, description animation, and an
                            // automatic slide change every 5000 ms.
                            imageSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                            imageSlider.setCustomAnimation(new DescriptionAnimation());
                            imageSlider.setDuration(5000);

                        }
                        // The category grid is filled only when at least one CatBanner was parsed.
                        if (mArrayListCategoriesmodel.size() != 0) {
                            CustomAdapter customAdapter = new CustomAdapter(getActivity(), mArrayListCategoriesmodel);
                            gridview.setExpanded(true);
                            gridview.setAdapter(customAdapter);
                        }
                        // The content is shown and the offline layout hidden on every successful
                        // response, even a partially parsed one.
                        mScrollView.setVisibility(View.VISIBLE);
                        pDialog.dismiss();
                        nointernetlay.setVisibility(View.GONE);

                        // Permissions are checked only after a successful load, and requested only
                        // when at least one of the three is missing.
                        if (!checkPermission()) {
                            requestPermission();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed or timed-out request closes the loading dialog and shows the offline
                // layout.
                Log.e("Error.Response", error.toString());
                pDialog.dismiss();
                nointernetlay.setVisibility(View.VISIBLE);

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (refreshedToken != null) {
                    params.put("deviceid", refreshedToken.toString());
                } else {
                    params.put("deviceid", "");
                }
                params.put("playerid", "android");
                Log.d("pa1111", "" + params);
                return params;
            }

        };
        // 500000 ms, that is 500 seconds per attempt, combined with Volley's default retry count
        // and backoff multiplier, which grows the timeout on each retry.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        postReq.setRetryPolicy(policy);
        // Queued on the Controller's shared request queue; nothing else here holds the request, so
        // it cannot be cancelled from this fragment.
        Controller.getInstance().addToRequestQueue(postReq);
    }

    // Method to manually check connection status
    private void checkConnection() {
        // Reads the current state once through ConnectivityReceiver's static check; later changes
        // arrive through onNetworkConnectionChanged.
        boolean isConnected = ConnectivityReceiver.isConnected();
        loadBannersOrShowOffline(isConnected);
    }

    // Loads the banners when connected, otherwise shows the offline layout
    private void loadBannersOrShowOffline(boolean isConnected) {
        // Each connected call starts a full new request, whose answer replaces the lists.
        if (isConnected) {
            getBaneerData();
        } else {
            mScrollView.setVisibility(View.GONE);
            nointernetlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and cleared in onPause, so connectivity changes reach this
        // fragment only while it is resumed.
        Controller.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting null stops a paused fragment from reloading or touching its views on a network
        // change.
        Controller.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Each reported change re-runs the choice: connected starts a new request, disconnected
        // hides the content and shows the offline layout.
        loadBannersOrShowOffline(isConnected);
    }

}
