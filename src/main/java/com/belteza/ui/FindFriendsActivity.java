/*
 * Lists accounts for one of three request modes read from the launching intent: the accounts a uid
 * follows, the accounts that follow it, or accounts whose name starts with the text typed into the
 * search box. getData builds the query for the mode, and getDataAsPerCondition reads it once.
 * getFirstLevelValues then either turns each child into a row directly (search) or starts one
 * account lookup per child key through getAccountDetails (list modes). Rows are kept in map under
 * keys 0, 1, 2… counted by keyCounter, and the adapter is attached to lvFriends only when
 * keyCounter reaches the expected count in intNumberOfRecords.
 */
package com.belteza.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belteza.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;

public class FindFriendsActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Row index to a six-item list (uid, email, name, chat, image url, loading flag); the
     * adapter's count is its size, and both fill paths key rows from keyCounter so keys run from 0
     * upward.
     */
    private HashMap<Integer, ArrayList> map = new HashMap<>();
    /**
     * Written by getView under key 1 and under the picture view's id, so each row drawn overwrites
     * the array of the row drawn before it.
     */
    private HashMap<Integer, String[]> mapProfile = new HashMap<>();
    private FindFriendsAdapter mAdapter;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private EditText etSearch;
    /**
     * Static, so one value serves every instance of the activity; onCreate sets it from the
     * intent, and getData and getFirstLevelValues branch on it.
     */
    private static String REQUEST_MODE;

    private ImageView ivBack;
    private ListView lvFriends;
    /**
     * keyCounter is both the next free key in map and the number of rows added; intNumberOfRecords
     * is how many rows are still expected, and the two are compared to decide when to show the
     * list.
     */
    private int keyCounter = 0, intNumberOfRecords;
    /**
     * Latest search text; it stays null in list modes, where the search box is hidden.
     */
    private CharSequence strSearchText;
    /**
     * The uid whose following or followers list is shown; it is set only outside search mode.
     */
    private String strUid;
    private StorageReference mStorageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friends);
        lvFriends = findViewById(R.id.lvFriends);
        // The adapter is created here but only attached to lvFriends once data has arrived,
        // through the setAdapter calls in the read callbacks.
        mAdapter = new FindFriendsAdapter(this);
        etSearch = findViewById(R.id.etSearch);
        // Create a storage reference from our app
        mStorageRef = FirebaseStorage.getInstance().getReference();
        // back button
        ivBack = findViewById(R.id.ivBack);
        ivBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_black_24dp));
        ivBack.setOnClickListener(this);

        //get data from the intent
        Bundle extraBundle = getIntent().getExtras();

        // request mode either search or get friends
        REQUEST_MODE = extraBundle.getString(getString(R.string.java_request_mode));

        //This is just to get people as per condition
        if (!REQUEST_MODE.equals(getString(R.string.java_search_friend))) {
            // In list modes the list is loaded once, from the uid given in the "uid" extra.
            etSearch.setVisibility(View.GONE);
            strUid = extraBundle.getString("uid");
            getData();
        }

        //This is just to find person from the Firebase database
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before the length check, so a result for an earlier text is seen as
                // stale: after "ann" then "anna", the "ann" result compares "ann" with "anna" and
                // is dropped.
                strSearchText = s;
                // search once more than two characters are typed
                if (strSearchText.length() > 2) {
                    // Each change past two characters starts a new query. Deleting back to two
                    // characters starts none, and the list keeps its last rows.
                    getData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ivBack:
                    //close activity
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds row views straight from map; getItem and getItemId both return the position itself.
     */
    private class FindFriendsAdapter extends BaseAdapter implements View.OnClickListener {
        private final Context mContext;
        private LayoutInflater inflater = null;

        public FindFriendsAdapter(Context context) {
            mContext = context;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return map.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView ivPersonPic;
            TextView tvPersonName;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view and ViewHolder are made on every call; convertView is not reused.
            View vi = inflater.inflate(R.layout.adapter_search_friend, null);
            final ViewHolder holder = new ViewHolder();

            try {
                holder.ivPersonPic = vi.findViewById(R.id.ivPersonPic);
                holder.tvPersonName = vi.findViewById(R.id.tvPersonName);
                holder.ivPersonPic.setOnClickListener(this);


                // Row layout is fixed by getFirstLevelValues and getAccountDetails: 0 uid, 1
                // email, 2 name, 3 chat, 4 image url, 5 loading flag. An account may have no email
                // or picture stored, so those two are read as they are, null included.
                final String strUid = map.get(position).get(0).toString();

                String strEmail = (String) map.get(position).get(1);

                String strName = map.get(position).get(2).toString();
                final String strChat = map.get(position).get(3).toString();
                String strImageUrl = (String) map.get(position).get(4);
                // The loading flag is stored as the Integer 0, so toString gives "0".
                final String strLoadingFLag = map.get(position).get(5).toString();

                //set name
                holder.tvPersonName.setText(strName);

                final String strNotificationDate = "0";
                // The profile array orders the same values differently from the map row: "",
                // email, image url, chat, name, loading flag, "0", uid.
                final String[] strProfileArray = {"", strEmail, strImageUrl, strChat, strName, strLoadingFLag, strNotificationDate, strUid};
                int id = holder.ivPersonPic.getId();

                // All row pictures share one view id, so both keys end up holding the array of the
                // last row drawn.
                mapProfile.put(1, strProfileArray);
                mapProfile.put(id, strProfileArray);

                // set image based on url
                Glide.with(mContext)
                        .load(strImageUrl)
                        .asBitmap()
                        .centerCrop()
                        .thumbnail(0.1f)
                        .into(new BitmapImageViewTarget(holder.ivPersonPic) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Glide loads the url as a center-cropped bitmap with a tenth-size
                                // thumbnail first, and each bitmap it delivers is wrapped in a
                                // circular drawable before being set.
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.ivPersonPic.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } catch (Exception e) {
                // An exception part way through, such as a missing key in map, still returns the
                // row view, filled only as far as it got.
                e.printStackTrace();
            }
            return vi;
        }


        @Override
        public void onClick(View v) {
            try {
                v.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getData() {
        Query myRef = null;
        try {
            // The mode picks the node: the uid's child under the following node, under the
            // followers node, or account ordered by name. With any other mode myRef stays null,
            // and the exception from using it is caught in getDataAsPerCondition.
            if (REQUEST_MODE.equals(getString(R.string.java_get_following))) {
                myRef = database.getReference(getString(R.string.fd_i_am_following)).child(strUid);
            } else if (REQUEST_MODE.equals(getString(R.string.java_get_followers))) {
                myRef = database.getReference(getString(R.string.fd_followed)).child(strUid);
            } else if (REQUEST_MODE.equals(getString(R.string.java_search_friend))) {
                // From the text to the text followed by the highest character: the names that
                // start with it.
                myRef = database.getReference("account").orderByChild("name").startAt(strSearchText.toString()).endAt(strSearchText + "\uf8ff");
            }
            getDataAsPerCondition(myRef);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDataAsPerCondition(Query myRef) {
        try {
            // The text at query time is captured so the callback can compare it with the text at
            // result time. In list modes both sides are null, String.valueOf turns each into
            // "null", and the check passes.
            final String strSearch = String.valueOf(strSearchText);
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A search typed since has its own query, and only that one fills the list.
                    if (!strSearch.equals(String.valueOf(strSearchText))) {
                        return;
                    }
                    // An empty or missing node gives a null value, so nothing is added; a search
                    // that finds no one empties the list.
                    if (dataSnapshot.getValue() != null) {
                        // An empty following or followers node also takes the else branch, so the
                        // list is shown with no rows.
                        getFirstLevelValues(dataSnapshot);
                    } else {
                        map.clear();
                        // Setting the adapter again makes the list redraw with a count of zero.
                        lvFriends.setAdapter(mAdapter);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e("GifHeaderParser", "onCancelled", error.toException());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getFirstLevelValues(DataSnapshot dataSnapshot) {
        try {
            String strUid, strEmail, strName, strImageUrl;
            // Starts as the number of children; in list modes getAccountDetails lowers it for each
            // account that is missing or fails to load.
            intNumberOfRecords = (int) dataSnapshot.getChildrenCount();

            //if search then get data
            if (REQUEST_MODE.equals(getString(R.string.java_search_friend))) {
                // Each search replaces the rows of the one before.
                keyCounter = 0;
                map.clear();
                // Children come in the query's name order, so row keys 0, 1, 2… follow that order.
                // Chat is stored empty and the loading flag as 0.
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    ArrayList listProfile = new ArrayList();
                    strUid = String.valueOf(data.getKey());
                    strEmail = data.child("email").getValue(String.class);
                    strName = data.child("name").getValue(String.class);
                    strImageUrl = data.child("profilePic").getValue(String.class);
                    listProfile.add(strUid);
                    listProfile.add(strEmail);
                    listProfile.add(strName);
                    listProfile.add("");
                    listProfile.add(strImageUrl);
                    listProfile.add(0);
                    map.put(keyCounter, listProfile);
                    keyCounter = keyCounter + 1;
                }

                // keyCounter starts from 0 for each search, so it equals the child count here and
                // the adapter is set again with the new rows.
                if (intNumberOfRecords == keyCounter) {
                    lvFriends.setAdapter(mAdapter);
                }
            } else {
                // The child keys of the following or followers node are uids, and each needs its
                // own account read. keyCounter is not reset on this path; it starts from the
                // field's initial 0.
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    strUid = String.valueOf(data.getKey());
                    getAccountDetails(strUid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAccountDetails(final String strUid) {
        try {
            // Reads the single account node for this uid.
            DatabaseReference myRef = database.getReference("account").child(strUid);
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A uid with no account node is skipped and taken off intNumberOfRecords, so the
                    // list is still shown once the other accounts have arrived.
                    if (dataSnapshot.getValue() != null) {
                        ArrayList listProfile = new ArrayList();
                        String strEmail = dataSnapshot.child("email").getValue(String.class);
                        String strName = dataSnapshot.child("name").getValue(String.class);
                        String strImageUrl = dataSnapshot.child("profilePic").getValue(String.class);
                        listProfile.add(strUid);
                        listProfile.add(strEmail);
                        listProfile.add(strName);
                        listProfile.add("");
                        listProfile.add(strImageUrl);
                        listProfile.add(0);
                        // Rows are keyed in the order the reads finish, not the order of the
                        // follow node.
                        map.put(keyCounter, listProfile);
                        keyCounter = keyCounter + 1;


                        // With three uids, one of them without an account, intNumberOfRecords is
                        // 3. If the two real accounts arrive first, keyCounter is 2, and the
                        // missing one lowers the count to 2, which matches. If the missing one
                        // arrives first, it lowers the count to 2 against keyCounter 0, and the
                        // second real account later makes 2 equal 2. Either way the list is shown
                        // exactly once.
                        if (intNumberOfRecords == keyCounter) {
                            lvFriends.setAdapter(mAdapter);
                        }
                    } else if (--intNumberOfRecords == keyCounter) {
                        lvFriends.setAdapter(mAdapter);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value; the account is left out as a missing one is.
                    Log.e("GifHeaderParser", "onCancelled", error.toException());
                    if (--intNumberOfRecords == keyCounter) {
                        lvFriends.setAdapter(mAdapter);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
