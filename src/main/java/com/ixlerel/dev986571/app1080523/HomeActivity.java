/*
 * Builds a plain ListView in code and fills it with the four gallery titles resolved from string
 * resources. Tapping a row starts the matching gallery activity. The row position is used directly
 * as an index into GALLERIES, so GALLERIES and TITLES work as a pair.
 */
package com.ixlerel.dev986571.app1080523;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the four galleries by their titles and opens the one tapped.
 */
public class HomeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Must keep the same order and length as TITLES: row 2 shows TITLES[2], and tapping it starts
     * GALLERIES[2].
     */
    private static final Class<?>[] GALLERIES = {
            Photogallery_1608504307_95b77fcd57.class,
            Photogallery_1608504761_f044f83dd1.class,
            Photogallery_1608504935_00bbb2b51f.class,
            Photogallery_1608505128_54a157ac84.class,
    };
    private static final int[] TITLES = {
            R.string.Photogallery_1608504307_95b77fcd57_activity_title,
            R.string.Photogallery_1608504761_f044f83dd1_activity_title,
            R.string.Photogallery_1608504935_00bbb2b51f_activity_title,
            R.string.Photogallery_1608505128_54a157ac84_activity_title,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has exactly TITLES.length rows, so position always falls inside GALLERIES while
        // the two arrays have equal length.
        startActivity(new Intent(this, GALLERIES[position]));
    }
}
