/*
 * Loads image posts from the post table under one of several filters, looks up each post's author
 * account, and shows the finished rows in a two-column RecyclerView grid. A filter tap, a refresh
 * or the first view stores a new query in phoneQueryImagesPost and passes it to getImages.
 * getImages clears the shared collections and reads the query once. getImagesValues drops video
 * and link posts, builds a partial row per post and starts one account read for each.
 * getAccountValues completes each row and counts arrivals in intMapCounter. When that count
 * reaches intTotalPosts, the rows are ordered, reversed except in shuffle mode, and handed to
 * ImageAdapter. Results from a query that is no longer the one in phoneQueryImagesPost are
 * dropped.
 */
package com.belteza.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belteza.R;
import com.belteza.Utils;
import com.belteza.adapter.ImageAdapter;
import com.belteza.model.DateFunctions;
import com.belteza.model.SessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * shows image posts with top of the day, popular, new and shuffle filters
 */
public class FragmentImages extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private CardView cvNew, cvPopular, cvTopOfTheDay, cvShuffle;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rows handed to ImageAdapter, ten items each: post key, time text, title, description, tags,
     * link id, author name, author picture, view counter, author uid.
     */
    private ArrayList<ArrayList> listData = new ArrayList<>(), listForReverseData;
    private GridView grid_view;
    ImageAdapter imageAdapter;
    private FirebaseDatabase database;
    private DatabaseReference myRefImagePost;
    private Query phoneQueryImagesPost;
    /**
     * Number of account reads the current load waits for: the child count minus skipped video and
     * link posts.
     */
    private int intTotalPosts;
    private StorageReference mStorageRef;
    private SessionManager objSessionManager;
    private ProgressBar progressBar;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Account reads finished for the current load, counted whether or not the row was kept.
     */
    private int intMapCounter = 0;
    RecyclerView recyclerView;

    private HashMap<Integer, String[]> mapSelectedImage = new HashMap<>();
    /**
     * boolPopular chooses view-count ordering and direct appends; boolShuffle keeps the ascending
     * order instead of reversing it.
     */
    private boolean boolPopular = false, boolNew = false, boolShuffle = false;
    /**
     * Non-popular modes key rows by totalPostsCounter. Two posts with the same key overwrite each
     * other in mapData while both keys stay in listForSorting.
     */
    private HashMap<Integer, ArrayList> mapData = new HashMap<>();
    /**
     * The totalPostsCounter values of the collected posts, sorted at completion so rows can be
     * read from mapData in post order.
     */
    private ArrayList<Integer> listForSorting = new ArrayList<>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_image, container, false);


        try {
            grid_view = rootView.findViewById(R.id.grid_view);
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            objSessionManager = new SessionManager(getActivity());
            cvTopOfTheDay = rootView.findViewById(R.id.cvTopOfTheDay);
            cvPopular = rootView.findViewById(R.id.cvPopular);
            cvNew = rootView.findViewById(R.id.cvNew);
            recyclerView = rootView.findViewById(R.id.recycler);
            cvShuffle = rootView.findViewById(R.id.cvShuffle);
            cvTopOfTheDay.setOnClickListener(this);
            cvPopular.setOnClickListener(this);
            cvNew.setOnClickListener(this);
            cvShuffle.setOnClickListener(this);
            // SwipeRefreshLayout
            swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setOnRefreshListener(this);

            // Firebase database
            database = FirebaseDatabase.getInstance();

            // Create a storage reference from our app
            mStorageRef = FirebaseStorage.getInstance().getReference();

            progressBar = rootView.findViewById(R.id.progressBar);

            /**
             * START :Create REFERENCE
             */
            myRefImagePost = database.getReference(getString(R.string.fd_table_post));
            // First load: the 200 posts with the highest totalPostsCounter, which the final
            // reverse shows highest first.
            phoneQueryImagesPost = myRefImagePost.orderByChild("totalPostsCounter").limitToLast(200);
            /**
             * END :Create REFERENCE
             */
            getImages(phoneQueryImagesPost);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cvTopOfTheDay:
                    // Each filter follows the same steps: log an analytics event with the user id,
                    // whiten all four cards and highlight its own, clear the collected rows, then
                    // store and load a new query.
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TI_topDay", "user_ID", objSessionManager.getUID());
                    boolPopular = false;
                    boolNew = false;
                    boolShuffle = false;
                    /** START : fetch today's post */
                    setCvBackgroundColor();

                    cvTopOfTheDay.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    mapData.clear();
                    listForSorting.clear();
                    listData.clear();
                    intMapCounter = 0;
                    String strCurrentDate = DateFunctions.currentDate();
                    // Only posts whose value in that field is exactly "Image-" followed by
                    // DateFunctions.currentDate() match, and of those the last 100 in that order
                    // are kept.
                    String strFilterWithImage = "Image-" + strCurrentDate;
                    phoneQueryImagesPost = myRefImagePost

                            .orderByChild(getString(R.string.fd_field_latest_post_view_date))

                            .equalTo(strFilterWithImage)
                            .limitToLast(100);
                    getImages(phoneQueryImagesPost);
                    /** END : fetch today's post */

                    break;
                case R.id.cvPopular:
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TI_popular", "user_ID", objSessionManager.getUID());
                    /** START : fetch POPULAR post */
                    setCvBackgroundColor();
                    // Set after setCvBackgroundColor, which resets boolPopular; in the opposite
                    // order the flag would be cleared again.
                    boolPopular = true;
                    boolNew = false;
                    boolShuffle = false;
                    cvPopular.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    // Rows are appended as account lookups finish, sorted by view count once all
                    // are in, and reversed so the highest view counts come first.
                    listForReverseData = new ArrayList<>();
                    listData.clear();
                    mapData.clear();
                    listForSorting.clear();
                    intMapCounter = 0;
                    // The 100 posts with the highest view counts. They are sorted again by view
                    // count once the account reads finish, because the reads complete in any
                    // order.
                    phoneQueryImagesPost = myRefImagePost
                            .orderByChild(getString(R.string.fd_field_post_view_counter))
                            .limitToLast(100);
                    getImages(phoneQueryImagesPost);
                    /** END : fetch POPULAR post */

                    break;
                case R.id.cvNew:
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TI_new", "user_ID", objSessionManager.getUID());
                    setCvBackgroundColor();
                    boolPopular = false;
                    boolNew = true;
                    boolShuffle = false;
                    listForReverseData = new ArrayList<>();
                    cvNew.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    listData.clear();
                    mapData.clear();
                    listForSorting.clear();
                    intMapCounter = 0;

                    // Only image-type posts match, and limitToLast keeps the last 50 of them in
                    // the query's order.
                    phoneQueryImagesPost = myRefImagePost
                            .orderByChild(getString(R.string.fd_table_field_post_type))
                            .equalTo(getString(R.string.fd_table_field_post_type_image))
                            .limitToLast(50);


                    getImages(phoneQueryImagesPost);
                    break;
                case R.id.cvShuffle:
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TI_shuffle", "user_ID", objSessionManager.getUID());
                    boolPopular = false;
                    boolNew = false;
                    boolShuffle = true;

                    setCvBackgroundColor();

                    cvShuffle.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    listData.clear();
                    mapData.clear();
                    listForSorting.clear();

                    intMapCounter = 0;
                    phoneQueryImagesPost = myRefImagePost
                            .orderByChild(getString(R.string.fd_table_field_post_type))
                            .equalTo(getString(R.string.fd_table_field_post_type_image))
                            .limitToFirst(50);
                    getImages(phoneQueryImagesPost);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Resets only boolPopular and boolNew; boolShuffle is set by each case itself. Also shows the
     * progress bar until a load completes.
     */
    public void setCvBackgroundColor() {
        boolPopular = false;
        boolNew = false;
        progressBar.setVisibility(View.VISIBLE);

        cvTopOfTheDay.setBackgroundColor(getResources().getColor(R.color.white));
        cvPopular.setBackgroundColor(getResources().getColor(R.color.white));
        cvNew.setBackgroundColor(getResources().getColor(R.color.white));
        cvShuffle.setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * The query passed in is captured by the listener and compared with phoneQueryImagesPost when
     * the result arrives.
     */
    public void getImages(Query queryImagesPost) {
        // Every load, refresh included, starts from empty rows and a zero count.
        listData.clear();
        mapData.clear();
        listForSorting.clear();
        intMapCounter = 0;
        try {
            queryImagesPost.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A filter tapped or a refresh since has started its own load.
                    if (queryImagesPost == phoneQueryImagesPost) {
                        getImagesValues(dataSnapshot);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for the current query's result. Video and link posts are skipped, and the expected count is
     * lowered so the completion check still matches.
     */
    private void getImagesValues(DataSnapshot dataSnapshot) throws NullPointerException {
        String strTableId, strTitle, strDesc, strHashTags, strPostType, strUid;
        Long fdDate;
        String strAccountTable;
        CharSequence strTime;

        intTotalPosts = (int) dataSnapshot.getChildrenCount();
        // Kept for this batch's account reads, so each read can check whether a newer load has
        // started since.
        final Query queryImagesPost = phoneQueryImagesPost;

        for (DataSnapshot data : dataSnapshot.getChildren()) {
            final ArrayList listPosts = new ArrayList();
            final String strPostKey = String.valueOf(data.getKey());
            strPostType = data.child(getString(R.string.fd_table_field_post_type)).getValue(String.class);

            /**
             * if post type is video or link then dont show in image tab
             */
            if (strPostType.equals(getString(R.string.fd_table_field_post_type_video)) || strPostType.equals(getString(R.string.fd_table_field_post_type_add_link))) {
                // For example, 50 children with 5 video and 2 link posts leave intTotalPosts at
                // 43, and completion waits for 43 account reads.
                intTotalPosts = intTotalPosts - 1;
                continue;
            }

            fdDate = data.child(getString(R.string.fd_table_field_date)).getValue(Long.class);
            final Long fdPostViewCounter = data.child("postViewCounter").getValue(Long.class);
            final Long fdTotalPostsCounter = data.child("totalPostsCounter").getValue(Long.class);
            strTitle = data.child(getString(R.string.fd_table_field_post_sub)).getValue(String.class);
            strDesc = data.child(getString(R.string.fd_table_field_post_desc)).getValue(String.class);
            strHashTags = data.child(getString(R.string.fd_table_field_post_tags)).getValue(String.class);
            strTableId = data.child(getString(R.string.fd_table_field_post_id_link)).getValue(String.class);
            strUid = data.child(getString(R.string.fd_table_field_uid)).getValue(String.class);
            strTime = new DateFunctions().hourAgo(fdDate);

            // The first six row items; getAccountValues appends four more, so index 6 is the
            // author name, 7 the picture, 8 the view counter and 9 the author uid.
            listPosts.add(strPostKey);
            listPosts.add(strTime);
            listPosts.add(strTitle);
            listPosts.add(strDesc);
            listPosts.add(strHashTags);
            listPosts.add(strTableId);

            strAccountTable = getString(R.string.fd_table_account);

            // One lookup per post. Completion order is arbitrary, which is why the rows are sorted
            // afterwards. A lookup for a query replaced since is dropped.
            database.getReference(strAccountTable).child(strUid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (queryImagesPost == phoneQueryImagesPost) {
                        getAccountValues(dataSnapshot, listPosts, fdPostViewCounter,fdTotalPostsCounter);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                }
            });
        }
        if (intTotalPosts == 0) {
            // No image post to wait for: the spinner goes and the grid shows the emptied list.
            progressBar.setVisibility(View.GONE);
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getAccountValues(DataSnapshot dataSnapshot, ArrayList listPosts, Long fdPostViewCounter, Long fdTotalPostsCounter) throws NullPointerException {
        String strNameOfPerson;
        String strTableUid;
        String strProfile;

        // The key of the account node is the author's uid.
        strTableUid = String.valueOf(dataSnapshot.getKey());
        strNameOfPerson = dataSnapshot.child(getString(R.string.fd_table_field_name)).getValue(String.class);

        strProfile = dataSnapshot.child(getString(R.string.fd_table_field_profile_pic)).getValue(String.class);

        // These four items are appended even when the account is missing, with a null name and
        // picture.
        listPosts.add(strNameOfPerson);
        listPosts.add(strProfile);
        listPosts.add(fdPostViewCounter);
        listPosts.add(strTableUid);
        if (dataSnapshot.getValue() == null) {
            // The author's account is gone: the post is left out, but still counted below.
        } else if (boolPopular) {
            // Popular rows are appended in arrival order and sorted only at completion.
            listData.add(listPosts);
        } else {

            // fdTotalPostsCounter must be non-null, or unboxing throws.
            int intPostOrderNumber = fdTotalPostsCounter.intValue();
            // For posts with counters 12, 40 and 7, listForSorting becomes [7, 12, 40] at
            // completion, the rows are read in that order, and the reverse shows 40, 12, 7.
            mapData.put(intPostOrderNumber, listPosts);
            listForSorting.add(intPostOrderNumber);
        }

        //increase counter by 1
        intMapCounter = intMapCounter + 1;

        // True once, when the last expected read arrives, whichever post it belongs to.
        if (intTotalPosts == intMapCounter) {
            if (!boolPopular) {
                Collections.sort(listForSorting);
                int intSize = listForSorting.size();
                int intPosition;
                for (int i = 0; i < intSize; i++) {
                    intPosition = listForSorting.get(i);
                    listData.add(mapData.get(intPosition));
                }
            } else {
                // Index 8 is the post's view counter.
                listData.sort(Comparator.comparingLong(row -> (Long) row.get(8)));
            }

            if (!boolShuffle) {
                // Every mode except shuffle is shown highest value first.
                Collections.reverse(listData);
            }
            //hide progressbar
            progressBar.setVisibility(View.GONE);

            try {
                /** START :Set adapters after all the data has been fetched*/
                if (imageAdapter == null) {
                    /** This is to set adapter on the first instance*/
                    imageAdapter = new ImageAdapter(getActivity(), listData, mStorageRef);

                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setAdapter(imageAdapter);
                } else {
                    /** This is to set the arrayList on later loads
                     * @param: listData: an array list which contains all the data required to show the image posts*/
                    imageAdapter.setListData(listData);
                    imageAdapter.notifyDataSetChanged();
                }

                /** END :Set adapters after all the data has been fetched*/
            } catch (IndexOutOfBoundsException e) {
                Log.e("TAG", "meet a IOOBE in RecyclerView");

            }
        }
    }

    @Override
    public void onRefresh() {
        // This reloads without a limit.
        phoneQueryImagesPost = myRefImagePost
                .orderByChild("totalPostsCounter");

        getImages(phoneQueryImagesPost);
        // The swipe spinner is hidden right away, before the data arrives.
        swipeRefreshLayout.setRefreshing(false);
    }
}
