/*
 * Shows one image from a list of image URLs, full screen with pinch zoom. The caller passes the
 * URLs as the "arrayofimages" extra and the index as the "position" string extra. Picasso loads
 * the image at that index without the disk cache, and an ImageAttacher then handles zoom between
 * half and double size. The cancel image closes the screen through onBackPressed.
 */
package com.DalteNo;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.imagezoom.ImageAttacher;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SampleZoom extends AppCompatActivity {

    ImageView mImaView;
    ArrayList<String> mArraylistimages;
    String pos;
    ImageView cancelpop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple);
        getSupportActionBar().hide();
        mImaView = (ImageView) findViewById(R.id.imageviewzoom);
        mArraylistimages = getIntent().getStringArrayListExtra("arrayofimages");
        pos = getIntent().getStringExtra("position");
        cancelpop = (ImageView) findViewById(R.id.cancelpop);
        // "position" must be a decimal string within the list's range, or Integer.parseInt or get
        // throws.
        Picasso.with(this).load(mArraylistimages.get(Integer.parseInt(pos))).networkPolicy(NetworkPolicy.NO_CACHE).
                placeholder(R.drawable.dwsnoimg).error(R.drawable.dwsnoimg).into(mImaView);

        usingSimpleImage(mImaView);

        cancelpop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
    }

    public void usingSimpleImage(ImageView imageView) {
        ImageAttacher mAttacher = new ImageAttacher(imageView);
        // MAX_ZOOM and MIN_ZOOM are static fields, so assigning them here changes them for every
        // ImageAttacher, not only mAttacher.
        ImageAttacher.MAX_ZOOM = 2.0f; // Double the current Size
        ImageAttacher.MIN_ZOOM = 0.5f; // Half the current Size
        MatrixChangeListener mMaListener = new MatrixChangeListener();
        mAttacher.setOnMatrixChangeListener(mMaListener);
        PhotoTapListener mPhotoTap = new PhotoTapListener();
        mAttacher.setOnPhotoTapListener(mPhotoTap);
    }

    private class PhotoTapListener implements ImageAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {

        }
    }

    private class MatrixChangeListener implements
            ImageAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {

        }
    }
}
