/*
 * Lets the user search accounts by name prefix, pick several of them, and send each one a share
 * notification for a single post, then raises that post's share counter. Each change to the search
 * text runs getData, which queries accounts and fills map by row position. ShareAdapter draws rows
 * from map and toggles selections into mapSelected and listSelectedAccounts. The send icon runs
 * sharePost, which writes one notification record per newly picked account through a Database
 * object observed by the activity, pushes a notification where an id is known, and calls
 * addSharePostCounter. Selections and already-sent accounts last for the life of the activity,
 * across searches.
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
import android.view.inputmethod.InputMethodManager;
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
import com.belteza.firebase.Database;
import com.belteza.model.SessionManager;
import com.belteza.notification.SendNotification;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so each Database instance made in sharePost can call update on this
 * activity.
 */
public class SharePostActivity extends FragmentActivity implements View.OnClickListener, Observer
{
    private ListView lvFriends;
    private ShareAdapter mAdapter;
    private EditText etSearch;
    /**
     * Latest text of the search box, set on every change; getData's callback compares its own
     * query text against it to drop answers that arrive for text that has since changed.
     */
    private CharSequence strSearchText;
    private ImageView ivBack, ivSharePost;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Search results keyed by row position; positions are reused after each new search, so
     * selections in mapSelected refer to accounts, not positions.
     */
    private HashMap<Integer, ArrayList> map = new HashMap<Integer, ArrayList>();
    /**
     * Next row position to fill while a query result is read; it is reset to 0 for each non-empty
     * result, so positions run 0 to n-1 with no gaps, which getCount, getView and update rely on.
     */
    private int keyCounter = 0;
    private HashMap<Integer,String[]> mapProfile = new HashMap<Integer, String[]>();
    /**
     * Selected accounts: account key to the row position it was picked at. listSelectedAccounts
     * holds the same account keys in selection order, listAlreadySharedWith those sent to.
     */
    private HashMap<String,Integer> mapSelected = new HashMap<String,Integer>();
    private ArrayList<String> listSelectedAccounts = new ArrayList<String>();
    private ArrayList<String> listAlreadySharedWith = new ArrayList<String>();
    /**
     * Row position to the selection icon of the most recent row view built at that position; the
     * click handler and update recolor icons through it, so they reach the row the list last drew
     * there.
     */
    private HashMap<Integer,ImageView> mapImageView = new HashMap<Integer,ImageView>();
    private HashMap<Integer,TextView> mapSharedTextView = new HashMap<Integer,TextView>();
    private boolean isSelected;
    /**
     * Set true on the first send that reaches any new account and never reset, so every later send
     * calls addSharePostCounter, which then adds 0 when nothing new was sent.
     */
    private boolean boolAddSharePostCounter = false;
    private SessionManager objSessionManager;
    /**
     * Read from the "postId" extra in onCreate; it goes into each notification record and push and
     * names the counter path.
     */
    private String strPostId;
    /**
     * Account key to push notification id, filled from every search result and never cleared, so
     * an account picked in an earlier search still gets its push after the text changes.
     */
    private HashMap<String,String> mapNotificationId = new HashMap<String,String>();
    /**
     * Replaced by a new instance for each recipient in sharePost, each with this activity as
     * observer.
     */
    private Database objDatabase;
    private StorageReference mStorageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_post);
        lvFriends = (ListView) findViewById(R.id.lvFriends);
        mAdapter = new ShareAdapter(this);
        etSearch = (EditText) findViewById(R.id.etSearch);
        mStorageRef = FirebaseStorage.getInstance().getReference();
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSharePost = (ImageView) findViewById(R.id.ivSharePost);
        ivSharePost.setOnClickListener(this);
        ivBack.setImageDrawable(ContextCompat.getDrawable(this,
            R.drawable.ic_chevron_left_black_24dp));
        ivBack.setOnClickListener(this);
        ivSharePost.setImageDrawable(ContextCompat.getDrawable(this,
            R.drawable.ic_send_black_24dp));
        objSessionManager = new SessionManager(this);
        // The starting intent must carry extras; getExtras returns null otherwise and this line
        // throws during onCreate.
        strPostId = this.getIntent().getExtras().getString("postId");

        etSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                strSearchText = s;
                // Each keystroke with text starts a new query; only the query for the text shown
                // when it answers fills the list.
                if(strSearchText.length() > 0)
                {
                    getData();
                }
                else
                {
                    // Empty text empties the rows; setting the adapter again makes the list redraw
                    // with a count of 0. Selections in mapSelected are kept.
                    map.clear();
                    lvFriends.setAdapter(mAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            switch (v.getId())
            {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.ivSharePost:
                    View view = this.getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    sharePost();
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void sharePost()
    {
        try
        {
            String strCurrentUserId = objSessionManager.getUID();
            String strCurrentUserName = objSessionManager.getName();
            // The operation and push-key strings are passed unchanged to insertData for each
            // recipient.
            String strOperation = getResources().getString(R.string.fb_operation_add);
            String strPushedKey = getString(R.string.fd_field_push);
            // One record is built once and reused for every recipient, so all carry the same post,
            // sender and ServerValue.TIMESTAMP, a placeholder the server replaces with its own
            // time when the record is written.
            HashMap<String,Object> newPost = new HashMap<>();
            newPost.put(getResources().getString(R.string.fd_field_notification_type),
                getString(R.string.fd_field_notification_type_share_post));
            newPost.put(getResources().getString(R.string.fd_field_post_id), strPostId);
            newPost.put(getResources().getString(R.string.fd_field_status),
                getString(R.string.fd_field_status_pending));
            newPost.put(getString(R.string.fd_field_shared_date), ServerValue.TIMESTAMP);
            newPost.put(getString(R.string.fd_field_shared_user_id), strCurrentUserId);
            newPost.put(getString(R.string.fd_field_shared_user_name), strCurrentUserName);
            // Same key as the status put above, so this "0" replaces the pending value in the
            // written record.
            newPost.put(getString(R.string.fd_field_status), "0");
            int intMapSelectedSize = mapSelected.size();
            int intShareCounter = 0;

            for (int intCounter = 0; intCounter < intMapSelectedSize; intCounter++)
            {
                // Accounts are taken in selection order from listSelectedAccounts, which is kept
                // the same size as mapSelected by the adapter click handler; the loop bound relies
                // on that.
                String strUserId = listSelectedAccounts.get(intCounter);

                // An account already sent to during this activity is skipped, so pressing send
                // again only notifies newly selected accounts and the counter only grows by new
                // shares.
                if(!listAlreadySharedWith.contains(strUserId))
                {
                    listAlreadySharedWith.add(strUserId);
                    String strNotificationFile = getResources().getString(R.string.fd_file_notification);
                    // Each recipient's record goes under the notification node, then "/", then
                    // their account key.
                    strNotificationFile = strNotificationFile + "/" + strUserId;
                    objDatabase = new Database(SharePostActivity.this);
                    objDatabase.addObserver(this);
                    objDatabase.insertData(strNotificationFile, newPost, strOperation, strPushedKey,
                        strUserId);
                    // Counts only accounts sent to in this call; example: three selected, one of
                    // them sent to earlier, gives 2.
                    intShareCounter = intShareCounter + 1;
                    boolAddSharePostCounter = true;
                    String currentUserName = objSessionManager.getName();
                    String strNotificationId = mapNotificationId.get(strUserId);

                    // A push goes out only when a search result held a notificationId for the
                    // account; accounts without one still get the database record.
                    if(strNotificationId != null)
                    {
                        SendNotification objSendNotification = new SendNotification();
                        objSendNotification.sendNotificationToUser(strNotificationId, currentUserName +
                            " shared a post.", "", "sharePost", strPostId);
                    }
                }
            }

            // Example: picking A and B then sending adds 2; pressing send again with no new picks
            // still calls with 0, which leaves the stored value as it was.
            if(boolAddSharePostCounter)
            {
                addSharePostCounter(intShareCounter);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void addSharePostCounter(final int increasedNowCounter)
    {
        try
        {
            // The counter lives at posts/<postId>/postSharedCounter in the default database.
            final String strStorage = "posts/" + strPostId + "/postSharedCounter";
            final DatabaseReference myRef = database.getReference(strStorage);
            myRef.addListenerForSingleValueEvent(new ValueEventListener()
            {
                @Override
                public void onDataChange(DataSnapshot snapshot)
                {
                    // If the node is absent, getValue returns null and unboxing throws inside the
                    // callback. The transaction adds to the value it finds, not to this one.
                    final long existingCounter = snapshot.getValue(Long.class);
                    myRef.runTransaction(new Transaction.Handler()
                    {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData)
                        {
                            // Adds to the current value, so a share made by someone else since
                            // the read above is kept.
                            Object currentCounter = mutableData.getValue();
                            // Example: a stored 5 with increasedNowCounter 2 writes 7; an empty
                            // node counts as 0, so the first share of two writes 2. Firebase
                            // reruns this handler with the newer value if the node changes before
                            // commit, so no addition is lost.
                            long newCounter = (currentCounter == null ? 0 : ((Number) currentCounter).longValue()) + increasedNowCounter;
                            mutableData.setValue(newCounter);
                            return Transaction.success(mutableData);
                        }

                        // The outcome is not acted on; nothing in this activity waits for the
                        // commit.
                        @Override
                        public void onComplete(DatabaseError databaseError,
                                               boolean committed, DataSnapshot dataSnapshot)
                        {
                        }
                    });
                }

                @Override
                public void onCancelled(DatabaseError databaseError)
                {
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void getData()
    {
        try
        {
            // Captured so the callback can tell whether its answer still matches the text shown.
            String strSearch = strSearchText.toString();
            DatabaseReference myRef = database.getReference(
                getResources().getString(R.string.fd_account));
            // From the text to the text followed by the highest character: the names that start
            // with it.
            Query query = myRef.orderByChild("name").startAt(strSearch).endAt(strSearch + "\uf8ff");
            query.addListenerForSingleValueEvent(new ValueEventListener()
            {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot)
                {
                    if (!strSearch.equals(strSearchText.toString()))
                    {
                        // The text has changed since: its own query fills the list.
                        return;
                    }
                    if (dataSnapshot.getValue() != null)
                    {
                        // Positions restart at 0 and old rows are dropped before the new result is
                        // read.
                        keyCounter = 0;
                        map.clear();

                        // Children arrive in query order, sorted by name, so row positions follow
                        // the names alphabetically.
                        for (DataSnapshot ds : dataSnapshot.getChildren())
                        {
                            // Row layout by index: 0 account key, 1 email, 2 name, 3 an empty
                            // string, 4 profile picture URL, 5 a 0L flag; getView reads indexes 0,
                            // 1, 2, 4 and 5, and update matches on index 0.
                            ArrayList list = new ArrayList();
                            String strKey = String.valueOf(ds.getKey());
                            String strEmail = ds.child("email").getValue(String.class);
                            String strName = ds.child("name").getValue(String.class);
                            String strProfilePic = ds.child("profilePic").getValue(String.class);
                            String strNotificationId = ds.child("notificationId").getValue(String.class);
                            mapNotificationId.put(strKey, strNotificationId);
                            list.add(strKey);
                            list.add(strEmail);
                            list.add(strName);
                            list.add("");
                            list.add(strProfilePic);
                            list.add(0L);
                            map.put(keyCounter, list);
                            keyCounter = keyCounter + 1;
                        }

                        // Setting the adapter again rebuilds every row from the new map.
                        lvFriends.setAdapter(mAdapter);
                    }
                    else
                    {
                        // No account matches the prefix, so the list is emptied.
                        map.clear();
                        lvFriends.setAdapter(mAdapter);
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError)
                {
                    // A failed query is only logged; the list keeps the rows it had.
                    Log.e("GifHeaderParser", "onCancelled", databaseError.toException());
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called by Database observers with the account key; marks the row showing that account as
     * shared and disables further clicks on its icon. If no shown row holds it, nothing changes.
     */
    @Override
    public void update(Observable o, Object arg)
    {
        try
        {
            // Every position from 0 to size-1 is present in map, since getData fills it without
            // gaps.
            for (int intPosition = 0; intPosition < map.size(); intPosition++)
            {
                // The containsKey check skips positions whose row has never been drawn, so update
                // cannot reach an icon that does not exist.
                if (arg.equals(map.get(intPosition).get(0)) && mapImageView.containsKey(intPosition))
                {
                    mapImageView.get(intPosition).setImageDrawable(ContextCompat.getDrawable(SharePostActivity.this,
                        R.drawable.ic_check_circle_black_24dp));
                    mapImageView.get(intPosition).setColorFilter(ContextCompat.getColor(SharePostActivity.this,
                        R.color.green));
                    // Removing the listener stops this icon from being toggled; a later getView
                    // for the row builds a new icon that has the listener and the selection tint
                    // again.
                    mapImageView.get(intPosition).setOnClickListener(null);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Draws one row per entry of map and is itself the click listener for row icons. The widget
     * fields are overwritten by each getView, so they only ever hold the last row drawn.
     */
    private class ShareAdapter extends BaseAdapter implements View.OnClickListener
    {
        private final Context mContext;
        private LayoutInflater inflater = null;
        private ImageView ivPersonPic, ivSelectFriend;
        private TextView tvPersonName, tvSharedStatus;

        public ShareAdapter(Context context)
        {
            mContext = context;
            inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            // The row count is the number of entries in map, so an empty result shows no rows.
            return map.size();
        }

        @Override
        public Object getItem(int position)
        {
            // The position itself stands for the item; rows read their data straight from map.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A fresh row is inflated on every call and convertView is not reused, so each draw
            // makes new icon views that replace the older ones in mapImageView.
            View rowView = inflater.inflate(R.layout.adapter_share_post, null);

            try
            {
                ivPersonPic = (ImageView) rowView.findViewById(R.id.ivPersonPic);
                tvSharedStatus = (TextView) rowView.findViewById(R.id.tvSharedStatus);
                tvPersonName = (TextView) rowView.findViewById(R.id.tvPersonName);
                ivSelectFriend = (ImageView) rowView.findViewById(R.id.ivSelectFriend);
                // The icon is a filled circle whose tint shows selection: fb_button when picked,
                // light gray otherwise. Because mapSelected is keyed by account, a picked account
                // keeps its tint in a later search, even at another position.
                ivSelectFriend.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.ic_brightness_1_black_24dp));
                // The click handler's switch has a case only for ivSelectFriend, so taps on the
                // picture do nothing.
                ivPersonPic.setOnClickListener(this);
                ivSelectFriend.setOnClickListener(this);
                String strKey = map.get(position).get(0).toString();
                String strEmail = (String) map.get(position).get(1);
                String strName = map.get(position).get(2).toString();
                String strProfilePic = (String) map.get(position).get(4);
                String strLoadingFlag = map.get(position).get(5).toString();
                tvPersonName.setText(strName);

                if (mapSelected.containsKey(strKey))
                {
                    ivSelectFriend.setColorFilter(ContextCompat.getColor(mContext, R.color.fb_button));
                }
                else
                {
                    ivSelectFriend.setColorFilter(ContextCompat.getColor(mContext, R.color.light_gray));
                }

                // Tag format: "<position>,<account key>"
                String strPositionAndKey = position + "," + strKey;
                // Example: position 2 showing key "k1" gets the tag "2,k1", which onClick splits
                // back into the two parts.
                ivSelectFriend.setTag(strPositionAndKey);
                mapImageView.put(position,ivSelectFriend);
                mapSharedTextView.put(position,tvSharedStatus);

                Glide
                    .with(mContext)
                    .load(strProfilePic)
                    .asBitmap()
                    .centerCrop()
                    .thumbnail(0.1f)
                    .into(new BitmapImageViewTarget(ivPersonPic)
                    {
                        @Override
                        protected void setResource(Bitmap resource)
                        {
                            // Glide hands over the loaded bitmap, which is wrapped in a circular
                            // drawable so the picture shows as a circle; centerCrop fills the view
                            // and thumbnail(0.1f) shows a tenth-size version while the full image
                            // loads.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            getView().setImageDrawable(circularBitmapDrawable);
                        }
                    });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return rowView;
        }

        @Override
        public void onClick(View v)
        {
            try
            {
                switch (v.getId())
                {
                    case R.id.ivSelectFriend:
                        String strTag = v.getTag().toString();
                        String[] strArrayTag = strTag.split(",");
                        // Example: the tag "2,k1" gives position 2 and account key "k1".
                        int intPosition = Integer.parseInt(strArrayTag[0]);

                        // Tapping toggles the row's account: an existing selection is removed from
                        // both the map and the ordered list so the two stay in step.
                        if(mapSelected.containsKey(strArrayTag[1]))
                        {
                            mapSelected.remove(strArrayTag[1]);
                            listSelectedAccounts.remove(strArrayTag[1]);
                            mapImageView.get(intPosition).setColorFilter(ContextCompat.getColor(mContext,
                                R.color.light_gray));
                        }
                        else
                        {
                            // Records the position the account was picked at and appends it to the
                            // ordered list that sharePost walks.
                            mapSelected.put(strArrayTag[1], intPosition);
                            listSelectedAccounts.add(strArrayTag[1]);
                            mapImageView.get(intPosition).setColorFilter(ContextCompat.getColor(mContext,
                                R.color.fb_button));
                        }

                        int intMapSize = mapSelected.size();

                        // The send icon is shown only while at least one account is selected;
                        // unselecting the last one hides it again.
                        if(intMapSize > 0)
                        {
                            ivSharePost.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            ivSharePost.setVisibility(View.GONE);
                        }

                        break;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
