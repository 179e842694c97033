/*
 * Shows the comments on one post and adds new ones, using the Realtime Database. getData() reads
 * posts/<postId>/comments and, for each comment, reads the author's account. It then inserts a
 * nine-value row into map sorted by date and re-attaches CommentsAdapter, which shows at most five
 * rows. sendComment() pushes a new comment with a server timestamp. Once the write succeeds, it
 * stores a notification record under the other user's notification node, closes the screen and
 * sends a push message. The intent extras postId, otherPersonUid and notificationId must be
 * present before either method runs.
 */
package com.belteza.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belteza.R;
import com.belteza.model.SessionManager;
import com.belteza.notification.SendNotification;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

/*
* This activity used to add comments and get list of comments
*/

public class CommentsActivity extends FragmentActivity implements View.OnClickListener {
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Counts the rows already inserted into map, which is also the next free position. Only the
     * account-read callback in getData() increments it.
     */
    private int keyCounter=0;
    private EditText etAddComments;
    private SessionManager objSessionManager;
    /**
     * comment holds the text sent by the latest sendComment() call. The completion callback reads
     * it later for the push message body.
     */
    private String comment,strPostId,otherPersonUid,strNotificationId, strNotificationToken;
    private StorageReference mStorageRef;
    private CommentsAdapter mAdapter;
    private ImageView ivBack,ivSend;
    private ListView lvComments;
    /**
     * Each entry is a list of nine values in this order: comment key, relative time, comment
     * text, email, name, an empty string, picture URL, author uid, date. getView() reads them by
     * these indexes.
     */
    private HashMap<Integer, ArrayList> map=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        // getExtras() returns null when the intent has no extras, and the getString calls below
        // would then throw. The three values read here build the database paths and the
        // notification target.
        Bundle extras = getIntent().getExtras();
        etAddComments=(EditText)findViewById(R.id.etAddComments);
        objSessionManager=new SessionManager(CommentsActivity.this);
        strPostId=extras.getString("postId");
        otherPersonUid=extras.getString("otherPersonUid");
        strNotificationId=extras.getString("notificationId");

        lvComments=(ListView)findViewById(R.id.lvComments);
        mAdapter = new CommentsAdapter(CommentsActivity.this);

        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivSend=(ImageView)findViewById(R.id.ivSend);

        ivSend.setImageDrawable(ContextCompat.getDrawable(CommentsActivity.this,R.drawable.ic_send_black_24dp));
        ivBack.setImageDrawable(ContextCompat.getDrawable(CommentsActivity.this,R.drawable.ic_chevron_left_black_24dp));
        ivSend.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        mStorageRef = FirebaseStorage.getInstance().getReference();
        // Loading starts as soon as the views and listeners are ready. Rows appear one by one as
        // each author's account read returns.
        getData();
    }

    /*
    * METHOD: onClick()
    * DESCRIPTION: To handle all views OnClickListener here
    * PARAMETER:
     * 1) View : the view
    */
    @Override
    public void onClick(View v) {
        try{
            // Both icons share this listener. The send icon calls sendComment() and the back icon
            // calls finish().
            switch (v.getId()){
                case R.id.ivSend:
                    sendComment();
                    break;
                case R.id.ivBack:
                    finish();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
    *METHOD: getData()
    * DESCRIPTION: Get comments of the post from Firebase and show in List view
    * PARAMETER: None
    */
    public void getData(){
        try{
            // The query is ordered by date, but rows enter map only when each author's account
            // read returns. Those reads finish in any order, so each row is placed by its date.
            database.getReference("posts/"+strPostId+"/comments").orderByChild("date").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if(snapshot.getValue() != null ) {
                        for(final DataSnapshot snapshot1: snapshot.getChildren()){
                            // Only the first three values are added here. The rest are appended
                            // inside the account callback, which is why the list is final and
                            // captured.
                            final ArrayList list=new ArrayList();
                            final String key= String.valueOf(snapshot1.getKey());
                            // The date is the server timestamp in milliseconds that sendComment()
                            // wrote. getData() orders the query by this field and sorts by it
                            // below.
                            Long date=snapshot1.child("date").getValue(Long.class);
                            final String comment=snapshot1.child("comment").getValue(String.class);
                            final String uid=snapshot1.child("uid").getValue(String.class);

                            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                            isoFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

                            long now = System.currentTimeMillis();
                            // The relative text is computed once, when the comment loads, and is
                            // not refreshed while the screen stays open. For example, with
                            // MINUTE_IN_MILLIS resolution, a date five minutes before now gives "5
                            // minutes ago".
                            CharSequence certainTimeText = DateUtils.getRelativeTimeSpanString(date,now,DateUtils.MINUTE_IN_MILLIS);

                            list.add(key);
                            list.add(certainTimeText);
                            list.add(comment);

                            // Each comment triggers its own one-time read of account/<uid>. If
                            // that read is cancelled or finds no data, the comment is never added
                            // to map.
                            database.getReference("account").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                    if(snapshot.getValue() != null ) {
                                        // The key of the account snapshot is the author's uid,
                                        // which is stored at index 7.
                                        String cUid = String.valueOf(snapshot.getKey());
                                        String cEmail = snapshot.child("email").getValue(String.class);
                                        String cName = snapshot.child("name").getValue(String.class);
                                        String cPic = snapshot.child("profilePic").getValue(String.class);

                                        list.add(cEmail);
                                        list.add(cName);
                                        list.add("");
                                        list.add(cPic);
                                        list.add(cUid);
                                        // The date goes last, at index 8, which the insertion loop
                                        // below compares on.
                                        list.add(date);

                                        // Only this callback changes map and keyCounter, so the
                                        // positions run 0..n-1 with no gaps. Newer rows move down
                                        // one place to make room for an older comment.
                                        int at=keyCounter;
                                        // For example, suppose map holds dates 100 and 300 at
                                        // positions 0 and 1, keyCounter is 2, and the new date is
                                        // 200. The loop moves 300 to position 2, stops at 100, and
                                        // stores the new row at position 1, giving 100, 200, 300.
                                        // Because the comparison is a strict greater-than, rows
                                        // with equal dates keep the order in which they arrived.
                                        while(at>0 && (Long)map.get(at-1).get(8)>date){
                                            map.put(at,map.get(at-1));
                                            at=at-1;
                                        }
                                        map.put(at,list);
                                        keyCounter=keyCounter+1;

                                        // The adapter is re-attached after every insertion, so the
                                        // list redraws with the new row count each time a row is
                                        // added.
                                        lvComments.setAdapter(mAdapter);

                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError error) {}
                            });


                        }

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

    /*
    * METHOD: sendComment()
    * DESCRIPTION: send comment to the firebase
    */
    public void sendComment(){
        try{
            // Only text with at least one non-whitespace character is sent. Whitespace-only input
            // does nothing and leaves the field as it is.
            comment = etAddComments.getText().toString();
            if(comment.trim().length() > 0){
                // push() creates a new unique child key on the client, before anything is written.
                DatabaseReference mDatabaseRef = database.getReference("posts/"+strPostId+"/comments").push();
                DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        // All follow-up work happens only after a successful write. On an error
                        // nothing happens, and the text stays in the field so the user can retry.
                        if (databaseError == null) {
                            Toast.makeText(CommentsActivity.this, "comment added",Toast.LENGTH_SHORT).show();
                            String name=objSessionManager.getName();
                            HashMap<Object, Object> notificationRecord = new HashMap<>();
                            notificationRecord.put(getResources().getString(R.string.fd_field_notification_type), getString(R.string.fd_field_notification_type_comment_post));
                            notificationRecord.put(getResources().getString(R.string.fd_field_post_id), strPostId);
                            notificationRecord.put(getResources().getString(R.string.fd_field_status), getString(R.string.fd_field_status_pending));
                            notificationRecord.put(getString(R.string.fd_field_shared_date), ServerValue.TIMESTAMP);
                            notificationRecord.put(getString(R.string.fd_field_shared_user_id), objSessionManager.getUID());
                            notificationRecord.put(getString(R.string.fd_field_shared_user_name), name);
                            // This second put uses the same status key as the earlier one. It
                            // replaces the pending value, so the record is written with status
                            // "0".
                            notificationRecord.put(getString(R.string.fd_field_status), "0");

                            // Notifications are stored under the user who received the comment, at
                            // <notification node>/<otherPersonUid>.
                            String notificationLocation = getResources().getString(R.string.fd_file_notification) + "/" + otherPersonUid;
                            // A new record is pushed with no completion listener, so a failure
                            // here is not reported.
                            database.getReference(notificationLocation).push().setValue(notificationRecord);
                            etAddComments.setText("");
                            // finish() only schedules the activity to close, so the push
                            // notification below is still sent.
                            finish();
                            SendNotification objSendNotification=new SendNotification();
                            // The push goes to strNotificationId. The title is the sender's name
                            // followed by " commented on your post." and the body is the comment
                            // text.
                            objSendNotification.sendNotificationToUser(strNotificationId,name+" commented on your post.",comment,"comment",strPostId);

                        }
                    }
                };
                String uid=objSessionManager.getUID();
                HashMap<String,Object> post = new HashMap<String,Object>();
                post.put("comment",comment);
                // The server replaces ServerValue.TIMESTAMP with its own time in milliseconds.
                // This is the date that getData() orders and sorts by.
                post.put("date",ServerValue.TIMESTAMP);
                post.put("uid",uid);


                // updateChildren writes the three fields under the new key together and calls the
                // listener once with the result.
                mDatabaseRef.updateChildren(post,completionListener);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private class CommentsAdapter extends BaseAdapter implements View.OnClickListener {
        private final Context mContext;
        private LayoutInflater inflater=null;
        private TextView tvPersonName,tvComment,tvHoursAgo;
        private ImageView ivPersonPic;

        public CommentsAdapter(Context mContext){
            this.mContext=mContext;
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            // The list shows at most five rows. Since map is sorted by ascending date, eight
            // comments would show positions 0 to 4, which are the five oldest.
            if(map.size() > 5){
                return 5;
            }else{
                return map.size();
            }
        }

        @Override
        public Object getItem(int i) {
            // getItem() and getItemId() both return the position. getView() reads the row data
            // from map directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused. The view fields
            // below therefore point at the most recently bound row.
            View rowView = inflater.inflate(R.layout.adapter_comments, null);

            try{
                ivPersonPic = (ImageView)rowView.findViewById(R.id.ivPersonPic);
                tvPersonName = (TextView)rowView.findViewById(R.id.tvPersonName);
                tvComment = (TextView)rowView.findViewById(R.id.tvComment);
                tvHoursAgo=(TextView)rowView.findViewById(R.id.tvHoursAgo);
                // Assumes every entry holds all nine values; a shorter list throws, the catch
                // logs it, and the row stays blank. An account may have no email or picture
                // stored, so those two are read as they are, null included.
                String key=map.get(position).get(0).toString();
                String timestamp=map.get(position).get(1).toString();
                String txtComment=map.get(position).get(2).toString();
                String email=(String)map.get(position).get(3);
                String name=map.get(position).get(4).toString();
                String emptySlot = map.get(position).get(5).toString();
                String profileUrl=(String)map.get(position).get(6);
                String cpPostUid=map.get(position).get(7).toString();

                tvPersonName.setText(name);
                tvComment.setText(txtComment);
                tvHoursAgo.setText(timestamp);

                // Tapping the picture replaces whatever is in R.id.content with the author's
                // MeFragment, passing uid, name and pic as arguments.
                ivPersonPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These values are read from map when the tap happens, not when the row
                        // was bound. They reflect whatever row sits at this position at that time.
                        String cpPostUid=map.get(position).get(7).toString();
                        String name=map.get(position).get(4).toString();
                        String profileUrl=(String)map.get(position).get(6);
                        Bundle bundle=new Bundle();
                        bundle.putString("uid", cpPostUid);
                        bundle.putString("name", name);
                        bundle.putString("pic", profileUrl);
                        MeFragment meFragment=new MeFragment();
                        FragmentManager fm = getSupportFragmentManager();

                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.replace(R.id.content, meFragment);
                        meFragment.setArguments(bundle);
                        // Adding the transaction to the back stack means Back first pops the
                        // fragment instead of finishing the activity.
                        fragmentTransaction.addToBackStack("null");
                        fragmentTransaction.commit();
                    }
                });

                // Tapping the name opens the same MeFragment. It uses add rather than replace, so
                // the new fragment is placed on top and the existing one stays in R.id.content.
                tvPersonName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String cpPostUid=map.get(position).get(7).toString();
                        String name=map.get(position).get(4).toString();
                        String profileUrl=(String)map.get(position).get(6);
                        Bundle bundle=new Bundle();
                        bundle.putString("uid", cpPostUid);
                        bundle.putString("name", name);
                        bundle.putString("pic", profileUrl);
                        MeFragment meFragment=new MeFragment();
                        FragmentManager fm = getSupportFragmentManager();

                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.add(R.id.content, meFragment);
                        meFragment.setArguments(bundle);
                        fragmentTransaction.addToBackStack("null");
                        fragmentTransaction.commit();
                    }
                });

                // Glide loads the picture URL as a center-cropped bitmap. It shows a 10% size
                // thumbnail first and then hands the full bitmap to setResource().
                Glide.with(mContext).load(profileUrl).asBitmap().centerCrop().thumbnail(0.1f).into(new BitmapImageViewTarget(ivPersonPic) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        // The bitmap is wrapped in a circular drawable, so the author picture
                        // appears round.
                        circularBitmapDrawable.setCircular(true);
                        // The view this load was started for, not the field, which holds the
                        // last row drawn.
                        getView().setImageDrawable(circularBitmapDrawable);
                    }
                });


            }catch (Exception e){
                e.printStackTrace();
            }

            return rowView;
        }

        @Override
        public void onClick(View v) {
            try{
                switch (v.getId()){

                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
