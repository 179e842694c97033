/*
 * Shows a single post: it sets a back icon and a title, then places a HomePageFragment that
 * receives the post id from the launching intent.
 */
package com.belteza.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.belteza.R;

public class MyPostsAndSinglePostActivity extends FragmentActivity {
    private ImageView ivBack;
    private TextView tvTitle;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_person_post);

        try
        {
            ivBack = findViewById(R.id.ivBack);
            tvTitle = findViewById(R.id.tvTitle);
            ivBack.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_chevron_left_black_24dp));

            // The post id comes from the intent extras under fd_field_post_id. With no extras this
            // line throws, and the catch leaves the screen showing only its header.
            String post_id = getIntent().getExtras().getString(getString(R.string.fd_field_post_id));
            tvTitle.setText(getString(R.string.post));

            Fragment homePageFragment = new HomePageFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the id under the same key it arrived with.
            bundle.putString(getString(R.string.fd_field_post_id), post_id);
            homePageFragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // A recreated screen gets its fragment back from the saved state.
            if (savedInstanceState == null) {
                ft.add(R.id.content, homePageFragment).commit();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
