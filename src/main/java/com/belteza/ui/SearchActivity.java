/*
 * Search screen with a back icon, a search icon and a text field. Tapping search with any text
 * adds a HomePageFragment in search mode with that text to the content container; tapping back
 * closes the screen.
 */
package com.belteza.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.belteza.R;

public class SearchActivity extends FragmentActivity implements View.OnClickListener {

    private EditText etSearch;
    private ImageView ivBack, ivSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        try {
            ivBack = (ImageView) findViewById(R.id.ivBack);
            // Both icons are set in code from bundled drawables before their click listeners are
            // attached.
            ivBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_black_24dp));
            ivSearch = (ImageView) findViewById(R.id.ivSearch);
            ivSearch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_black_24dp));

            etSearch = (EditText) findViewById(R.id.etSearch);

            ivSearch.setOnClickListener(this);
            ivBack.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.ivSearch:
                    String strText = etSearch.getText().toString();
                    // Empty text does nothing.
                    if (strText.length() > 0) {
                        HomePageFragment searchFragment = new HomePageFragment();
                        Bundle args = new Bundle();
                        // The post-id argument set to "search" tells the fragment to run in search
                        // mode, with the query passed under "searchText".
                        args.putString(getString(R.string.fd_field_post_id), "search");
                        args.putString("searchText", strText);
                        searchFragment.setArguments(args);
                        // add, not replace, so each further search stacks another fragment in the
                        // same container.
                        getSupportFragmentManager().beginTransaction().add(R.id.content, searchFragment).commit();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
