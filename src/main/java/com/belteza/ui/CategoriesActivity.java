/*
 * Shows category names, which the Realtime Database stores as a single string, and lets the user
 * pick one. onCreate sets up the back arrow and calls getData(). getData() makes one read, splits
 * the string into map by position, and only then attaches CategoriesAdapter to the list. Tapping a
 * row's text puts that category in the static SELECTED_CATEGORY and finishes the activity. The
 * back arrow finishes the activity without changing it.
 */
package com.belteza.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.belteza.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

/*
* This activity lists the categories from Firebase and provide listener to select category
*/

public class CategoriesActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * This field is static, so it is not tied to any one instance of this activity. It keeps the
     * last pick until a later tap overwrites it.
     */
    public static String SELECTED_CATEGORY="";
    private FirebaseDatabase database;
    private CategoriesAdapter mAdapter;
    private ImageView ivBack;
    /**
     * Maps a list position to a category name. Only getData() fills it, and getCount() and
     * getView() read it.
     */
    private HashMap<Integer, String> map=new HashMap<>();
    private ListView lvCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        try{
            lvCategories = (ListView)findViewById(R.id.lvCategories);
            ivBack=(ImageView)findViewById(R.id.ivBack);
            ivBack.setImageDrawable(ContextCompat.getDrawable(CategoriesActivity.this,R.drawable.ic_chevron_left_black_24dp));

            // The adapter is created before any data arrives. getData() attaches it only after map
            // is filled, so the list never shows a partial set.
            mAdapter = new CategoriesAdapter(CategoriesActivity.this);

            ivBack.setOnClickListener(this);

            database = FirebaseDatabase.getInstance();
            getData();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /*
     *METHOD: getData()
     * DESCRIPTION: Get data of categories and add in Map to show on List view
     * PARAMETER: None
     */
    public void getData(){
        try{
            // A single-value listener fires once with the current contents. Later changes to the
            // node do not refresh the list.
            database.getReference("extras/categories_list").addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    // When the node is absent, no adapter is attached and the list stays empty.
                    if(snapshot.getValue() != null ) {
                        String value=snapshot.child("categories").getValue(String.class);
                        ArrayList list=new ArrayList();
                        // categories are stored as one '#'-separated string
                        String[] categories=value.split("#");
                        // Each piece is keyed by its index in the split. For example, "A#B#C"
                        // gives 0→A, 1→B and 2→C. split drops trailing empty pieces, while two '#'
                        // in a row give an empty entry.
                        int i=0;
                        for(String category:categories) {
                            map.put(i,category);
                            i++;
                        }
                        // The adapter is attached after the loop, so getCount() sees the full size
                        // on the first layout.
                        lvCategories.setAdapter(mAdapter);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.e("GifHeaderParser", "onCancelled", error.toException());}
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, so every click closes the
        // screen.
        finish();
    }

    private class CategoriesAdapter extends BaseAdapter implements View.OnClickListener {
        private final Context mContext;
        private LayoutInflater inflater=null;
        private TextView tvCategories;

        public CategoriesAdapter(Context mContext){
            this.mContext=mContext;
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            // The row count is simply the number of parsed categories.
            return map.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem() returns the position itself, not the category. getView() reads the name
            // from map.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused. tvCategories
            // therefore ends up pointing at whichever row was bound last.
            View rowView = inflater.inflate(R.layout.adapter_categories, null);

            try{
                tvCategories = (TextView)rowView.findViewById(R.id.tvCategories);
                String category=map.get(position);
                tvCategories.setText(category);
                // The tag carries the category text, so onClick can read it from the tapped view
                // without needing the position.
                tvCategories.setTag(category);
                tvCategories.setOnClickListener(this);
            }catch (Exception e){
                e.printStackTrace();
            }

            return rowView;
        }

        @Override
        public void onClick(View v) {
            try{
                // The static field is set before finish(), so it already holds the choice when
                // this screen closes. A view with no tag throws here, and the catch only logs it.
                SELECTED_CATEGORY=v.getTag().toString();
               finish();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
