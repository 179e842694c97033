/*
 * Runs the app's main tabbed screen: a ViewPager2 with five fragment pages (feed, videos, images,
 * notifications, me), tab icons from ICONS, a toolbar whose widgets change with the selected tab,
 * an end-side navigation drawer, and a floating button that opens the post-creation screen.
 * onCreate inflates the binding, starts the update check, attaches the pager adapter and tab
 * mediator, wires click listeners, calls init() to register the tab listener, and then routes
 * notification extras to other activities. The string strActiveFab is state shared between the tab
 * listener, which writes it, and onClick, which reads it to pick the post type. Logout from the
 * toolbar text or the drawer runs the same sequence: analytics event, session logout, SDK logout
 * for Facebook logins, then a return to IntroActivity.
 */
package com.belteza.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belteza.R;
import com.belteza.Utils;
import com.belteza.databinding.ActivityViewPagerBinding;
import com.belteza.helper.ForceUpdateChecker;
import com.belteza.model.SessionManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * One instance handles view clicks, the update-check callback and drawer menu selections, so each
 * listener registration below passes this.
 */
public class ViewPagerActivity extends AppCompatActivity implements
        View.OnClickListener, ForceUpdateChecker.OnUpdateNeededListener, NavigationView.OnNavigationItemSelectedListener {
    ActivityViewPagerBinding binding;
    private NotificationsFragment notificationsFragment;
    private FragmentImages imagesFragment;
    private MeFragment meFragment;
    private HomePageFragment homeFragment;
    private VideosFragment videosFragment;
    private SessionManager objSessionManager;
    private static final int REQUEST_GALLERY_OPEN = 2;
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
    private static final int YOU_TUBE_VIDEO_UPLOADED_RESULT = 3;
    private FloatingActionButton fab;
    /**
     * Holds "videos" or "images" and decides which postType the floating button sends; it defaults
     * to "videos" so the button opens the video flow before any tab callback has run.
     */
    private String strActiveFab = "videos";
    private static final String USER_ID = "Google";
    FirebaseAnalytics mFirebaseAnalytics;
    private int backCounter = 0;
    private boolean boolVideosFragmentActivated = false;
    private boolean boolHomeFragmentActivated = false;
    private boolean boolImagesFragmentActivated = false;
    private boolean boolAlertsFragmentActivated = false;
    private boolean boolMeFragmentActivated = false;
    private Fragment activeFragment;
    private ImageView ivSearch, ivAddImages, ivAddVideos, logo, ivShareApp;

    DrawerLayout drawer;
    private LinearLayout llSearch;
    private AdView mAdView;
    /**
     * Armed by the first back press on page 0 and cleared by a delayed runnable 2000 ms later; a
     * second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    private TextView tvTitle, tvLogOut;
    View viewline;

    /**
     * Order matches the adapter positions 0 to 4 and the tab switch in init(); its length is also
     * the adapter's page count, so adding an icon adds a page that createFragment's default case
     * fills with a home page.
     */
    final int[] ICONS = new int[]{
            R.drawable.ic_home_black_24dp,
            R.drawable.ic_videocam_black_24dp,
            R.drawable.ic_image_black_24dp,
            R.drawable.ic_notifications_black_24dp,
            R.drawable.ic_baseline_person_24};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registers this activity as the listener for the update check; onUpdateNeeded below shows
        // the blocking dialog.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();

        // The adapter must be set before TabLayoutMediator.attach(), which throws if the
        // ViewPager2 has no adapter; the mediator then gives tab N the icon ICONS[N].
        binding.viewPager.setAdapter(new ViewPagerFragmentAdapter(this));
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            tab.setIcon(ICONS[position]);
        }).attach();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvLogOut = findViewById(R.id.tvLogOut);
        ivAddImages = findViewById(R.id.ivAddImages);
        logo = findViewById(R.id.logo);
        viewline = findViewById(R.id.viewline);

        drawer = findViewById(R.id.drawer_layout);
        // Locked closed means the user cannot swipe the drawer open, but the app can still open it
        // from code, which the ivShareApp click does.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A transparent scrim leaves the page content undimmed while the drawer is open.
        drawer.setScrimColor(getResources().getColor(android.R.color.transparent));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
        llSearch = findViewById(R.id.llSearch);
        ivShareApp = findViewById(R.id.ivShareApp);
        ivSearch = findViewById(R.id.ivSearch);
        ivAddVideos = findViewById(R.id.ivAddVideos);

        ivAddImages.setOnClickListener(this);
        ivAddVideos.setOnClickListener(this);
        ivShareApp.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);
        ivSearch.setOnClickListener(this);


        // The session supplies the UID for analytics and the follower screen, and the login method
        // checked on logout.
        objSessionManager = new SessionManager(this);
        FirebaseApp.initializeApp(this);

        boolHomeFragmentActivated = true;
        activeFragment = homeFragment;
        // The pager pages come from createFragment, which builds its own fragments, not these
        // instances.
        homeFragment = new HomePageFragment();
        videosFragment = new VideosFragment();
        imagesFragment = new FragmentImages();
        meFragment = new MeFragment();

        // The home fragment gets an empty post id under the shared post-id key.
        Bundle data = new Bundle();//create bundle instance
        data.putString(getString(R.string.fd_field_post_id), "");
        homeFragment.setArguments(data);
        // Query the installed YouTube version.
        YouTubeIntents.getInstalledYouTubeVersionName(this);

        /**Initializing Activity**/
        init();

        /**Checking is app opened through notification**/
        Bundle b = getIntent().getExtras();
        // Extras are present when the screen is opened from a notification; the two checks are
        // independent, so an intent carrying both a post id and activity "follow" starts both
        // screens, the follower list last and so on top.
        if (b != null) {
            /**getting post id from notification**/
            String postId = b.getString("post");

            // A missing or empty post id skips the single-post screen.
            if (postId != null && !postId.equals("")) {
                Intent i = new Intent(ViewPagerActivity.this, MyPostsAndSinglePostActivity.class);
                i.putExtra(getString(R.string.fd_field_post_id), postId);
                startActivity(i);
            }

            /**Getting activity from notification and checking it is "follow" activity or not**/
            String activity = b.getString("activity");
            // A "follow" notification opens FindFriendsActivity in get-followers mode for the
            // logged-in user's UID.
            if (activity != null && activity.equals("follow")) {
                Intent intent = new Intent(ViewPagerActivity.this, FindFriendsActivity.class);
                intent.putExtra(getString(R.string.java_request_mode), getString(R.string.java_get_followers));
                intent.putExtra("uid", objSessionManager.getUID());
                startActivity(intent);
            }

        }
    }

    private void init() {
        // With five pages, a limit of 4 on each side keeps every page attached once created; from
        // page 0, pages 1 to 4 all fall inside the limit.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                /**Changing toolbar accourding to operation**/
                // Only the Me tab hides the title.
                tvTitle.setVisibility(View.VISIBLE);
                // Position 0 is the feed (default case), 1 videos, 2 images, 3 notifications, 4
                // me; the toolbar widgets are shared by all tabs, so each case sets their
                // visibility itself, otherwise the previous tab's state would remain.
                switch (tab.getPosition()) {
                    // Videos tab: the button shows the camera icon and strActiveFab makes it open
                    // the video post flow.
                    case 1:
                        strActiveFab = "videos";
                        fab.setVisibility(View.VISIBLE);
                        ivAddImages.setVisibility(View.GONE);
                        logo.setVisibility(View.GONE);
                        tvLogOut.setVisibility(View.GONE);
                        ivShareApp.setVisibility(View.GONE);
                        llSearch.setVisibility(View.VISIBLE);
                        ivSearch.setVisibility(View.VISIBLE);
                        logo.setVisibility(View.GONE);
                        llSearch.setBackgroundColor(getResources().getColor(R.color.white));
                        fab.setImageResource(R.drawable.ic_videocam_black_24dp);
                        ivAddVideos.setVisibility(View.VISIBLE);
                        tvTitle.setText(getResources().getString(R.string.videos));
                        break;
                    // Images tab: the button switches to the image icon and the image post flow,
                    // and the add-images shortcut is shown instead of add-videos.
                    case 2:
                        strActiveFab = "images";
                        fab.setVisibility(View.VISIBLE);
                        fab.setColorFilter(getResources().getColor(R.color.white));
                        ivAddImages.setVisibility(View.VISIBLE);
                        ivShareApp.setVisibility(View.GONE);
                        llSearch.setVisibility(View.VISIBLE);
                        ivSearch.setVisibility(View.VISIBLE);
                        ivAddVideos.setVisibility(View.GONE);
                        logo.setVisibility(View.GONE);
                        llSearch.setBackgroundColor(getResources().getColor(R.color.white));
                        tvLogOut.setVisibility(View.GONE);
                        fab.setImageResource(R.drawable.ic_image_black_24dp);
                        tvTitle.setText(getResources().getString(R.string.images));
                        break;
                    // Notifications tab hides the floating button, so the strActiveFab value left
                    // from the previous tab is not reachable here.
                    case 3:
                        fab.setVisibility(View.GONE);
                        ivAddImages.setVisibility(View.GONE);
                        llSearch.setVisibility(View.VISIBLE);
                        llSearch.setBackgroundColor(getResources().getColor(R.color.white));
                        ivShareApp.setVisibility(View.GONE);
                        ivSearch.setVisibility(View.GONE);
                        ivAddVideos.setVisibility(View.GONE);
                        logo.setVisibility(View.GONE);
                        tvLogOut.setVisibility(View.GONE);
                        tvTitle.setText(getResources().getString(R.string.title_notifications));
                        break;
                    // Me tab: pink toolbar, title hidden, and ivShareApp shown, which is the only
                    // control that toggles the drawer.
                    case 4:
                        fab.setVisibility(View.GONE);
                        ivAddImages.setVisibility(View.GONE);
                        ivShareApp.setVisibility(View.VISIBLE);
                        ivShareApp.setColorFilter(getResources().getColor(R.color.white));
                        llSearch.setVisibility(View.VISIBLE);
                        llSearch.setBackgroundColor(getResources().getColor(R.color.pink));
                        ivSearch.setVisibility(View.GONE);
                        viewline.setBackgroundColor(getResources().getColor(R.color.white));
                        logo.setVisibility(View.GONE);
                        ivAddVideos.setVisibility(View.GONE);
                        tvTitle.setText(getResources().getString(R.string.title_me));
                        tvTitle.setVisibility(View.GONE);
                        break;
                    // Position 0 (feed): the logo is shown and the button behaves as on the videos
                    // tab.
                    default:
                        strActiveFab = "videos";
                        fab.setVisibility(View.VISIBLE);
                        ivAddImages.setVisibility(View.GONE);
                        logo.setVisibility(View.VISIBLE);
                        tvLogOut.setVisibility(View.GONE);
                        ivShareApp.setVisibility(View.GONE);
                        llSearch.setVisibility(View.VISIBLE);
                        ivSearch.setVisibility(View.VISIBLE);
                        llSearch.setBackgroundColor(getResources().getColor(R.color.white));
                        fab.setImageResource(R.drawable.ic_videocam_black_24dp);
                        ivAddVideos.setVisibility(View.VISIBLE);
                        tvTitle.setText(getResources().getString(R.string.feed));
                }
            }

            // Nothing to undo here, because the next onTabSelected sets every widget again.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab reapplies its toolbar setup.
                onTabSelected(tab);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any exception from the click handling, for example from startActivity or the session, is
        // printed and swallowed, so a failed click does not crash the screen.
        try {
            switch (v.getId()) {
                // The post type follows strActiveFab: "images" sends "Image" and "videos" sends
                // "Video", each after a TH_plusButton analytics event; any other value does
                // nothing.
                case R.id.fab:
                    /**Checking active tab**/
                    if (strActiveFab.equals("images")) {
                        Utils.sendAnalyticsLog(mFirebaseAnalytics, "TH_plusButton", "post_type", "image");
                        Intent intent = new Intent(this, AddImagesActivity.class);
                        intent.putExtra("postType", "Image");
                        this.startActivity(intent);
                    } else if (strActiveFab.equals("videos")) {
                        Utils.sendAnalyticsLog(mFirebaseAnalytics, "TH_plusButton", "post_type", "video");
                        Intent intent = new Intent(this, AddImagesActivity.class);
                        intent.putExtra("postType", "Video");
                        this.startActivity(intent);
                    }
                    break;
                // The toolbar shortcuts open the same screen as the floating button but send no
                // analytics event.
                case R.id.ivAddImages:
                    Intent intent = new Intent(this, AddImagesActivity.class);
                    intent.putExtra("postType", "Image");
                    this.startActivity(intent);
                    break;
                case R.id.ivAddVideos:
                    Intent intent1 = new Intent(this, AddImagesActivity.class);
                    intent1.putExtra("postType", "Video");
                    this.startActivity(intent1);
                    break;
                case R.id.tvLogOut:
                    // The event is sent before logOut, so it carries the UID read from the session
                    // at that point.
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_logout", "user_ID", objSessionManager.getUID());
                    objSessionManager.logOut();
                    /**Checking logged-in through Facebook**/
                    if (objSessionManager.getLoginThrough().equals("facebook")) {
                        LoginManager.getInstance().logOut();
                    }

                    Intent intentLogout = new Intent(this, IntroActivity.class);
                    // CLEAR_TOP together with finish() keeps this activity out of the back stack
                    // after logout.
                    intentLogout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentLogout);
                    finish();
                    break;
                // Toggles the drawer on the END side, which is where this layout's drawer opens.
                case R.id.ivShareApp:
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_humburgerMenu", "user_ID", objSessionManager.getUID());
                    if (drawer.isDrawerOpen(Gravity.END)) {
                        drawer.closeDrawer(Gravity.END);
                    } else {
                        drawer.openDrawer(Gravity.END);
                    }
                    break;
                // Opens search; the case then falls into default, which only breaks.
                case R.id.ivSearch:
                    Utils.sendAnalyticsLog(mFirebaseAnalytics, "TH_search");
                    startActivity(new Intent(this, SearchActivity.class));

                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Permission results need no handling here.
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        // The dialog cannot be cancelled, so back or an outside touch does not dismiss it:
        // "Update" opens updateUrl through redirectStore, and "No, thanks" finishes this activity.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue reposting.")
                .setCancelable(false)
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        }).setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
        dialog.show();
    }

    /**
     * Each drawer item logs an analytics event with the UID and then launches an intent; the
     * method returns true for every id, unmatched ones included, which marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_privacy_policy: {
                Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_privacyPolicy", "user_ID", objSessionManager.getUID());
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://videoshare.example/privacy-policy"));
                startActivity(browserIntent);
            }
            break;
            // Same logout sequence as the toolbar tvLogOut case, so a change to one should be made
            // to the other.
            case R.id.nav_logout: {
                Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_logout", "user_ID", objSessionManager.getUID());
                objSessionManager.logOut();
                /**Checking logged-in through Facebook**/
                if (objSessionManager.getLoginThrough().equals("facebook")) {
                    LoginManager.getInstance().logOut();
                }

                Intent intentLogout = new Intent(this, IntroActivity.class);
                intentLogout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentLogout);
                finish();
            }
            break;
            case R.id.nav_aboutus: {
                Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_aboutUs", "user_ID", objSessionManager.getUID());
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://videoshare.example/about-us"));
                startActivity(browserIntent);
            }
            break;
            case R.id.nav_rate_us: {
                Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_rateUs", "user_ID", objSessionManager.getUID());
                final Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store out of the history, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as a separate task, so back returns here.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
            break;
            case R.id.nav_contact: {
                Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_mailUs", "user_ID", objSessionManager.getUID());
                // ACTION_SENDTO with a mailto: URI is offered only to email apps; if there are
                // none, a toast replaces the crash.
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto:" + "contact@videoshare.example"));

                try {
                    startActivity(email);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.nav_invite_friends: {
                Utils.sendAnalyticsLog(mFirebaseAnalytics, "TP_inviteFriends", "user_ID", objSessionManager.getUID());
                // Plain-text share offered through a chooser, so the user picks the target app
                // each time.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Watch awesome dance videos and images of your favorite dancer. \n https://play.google.com/store/apps/details?id=com.belteza");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            }
            break;
        }
        return true;
    }

    /**
     * Redirecting user to store for app updates
     **/
    private void redirectStore(String updateUrl) {
        // The URL is used exactly as the update check supplied it; NEW_TASK launches the handling
        // app in its own task.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // A second press within the 2000 ms window closes every activity in this task's affinity.
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
        }
        // Any page after the first steps back one page without animation; for example, from page 3
        // back goes to 2, 1, 0, then the double-press exit applies.
        if (binding.viewPager.getCurrentItem() != 0) {
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, false);
        } else {
            doubleBackToExitPressedOnce = true;
            Snackbar.make(drawer, R.string.toast_back_press, Snackbar.LENGTH_LONG).show();

            // Handler() with no argument posts to the current thread's looper, here the main
            // thread, which clears the flag 2000 ms after the first press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * FragmentStateAdapter creates each page on demand through createFragment; its page count is
     * ICONS.length, so 5.
     */
    private class ViewPagerFragmentAdapter extends FragmentStateAdapter {
        public ViewPagerFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The mapping must stay in step with ICONS and the tab switch in init(); any position
            // not listed becomes a home page.
            switch (position) {
                case 1:
                    return new VideosFragment();
                case 2:
                    return new FragmentImages();
                case 3:
                    return new NotificationsFragment();
                case 4:
                    return new MeFragment();
                default:
                    // This runs each time the home page fragment is created, resetting the button
                    // mode to "videos" and showing the logo.
                    strActiveFab = "videos";
                    logo.setVisibility(View.VISIBLE);
                    return new HomePageFragment();
            }
        }

        @Override
        public int getItemCount() {
            return ICONS.length;
        }
    }

    /**
     * The recipients array goes into EXTRA_EMAIL, and type message/rfc822 narrows the chooser to
     * apps that handle mail; if no app can take it, a toast is shown.
     */
    protected void sendEmail(String[] TO) {
        Log.i("Send email", "");

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please mention your query below... \n");

        try {
            // the user can choose the email client
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
