/*
 * Launch screen that picks the first real screen only after Firebase Dynamic Links has checked the
 * launching intent for a pending link. onCreate starts that lookup, creates the session manager
 * and copies the postId and activity extras into fields. When the lookup task completes,
 * navigateToScreen reads the session's user id and either shows the sign-up fragment or forwards
 * the post id and activity to ViewPagerActivity. When a link resolves, its last path segment
 * replaces any postId extra.
 */
package com.belteza.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.belteza.R;
import com.belteza.model.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Entry screen. Resolves dynamic links, then shows sign-up or opens the post viewer.
 */
public class IntroActivity extends FragmentActivity {
    private SessionManager objSessionManager;
    private int backCounter = 0;
    /**
     * Both stay empty and are passed on to ViewPagerActivity that way when neither an extra nor a
     * link sets them.
     */
    String postId = "";
    String activity = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This can run before objSessionManager and the extras are set because the Task listeners
        // are delivered on the main thread after onCreate returns. The extras are therefore read
        // first, and a link's path segment then overwrites postId.
        checkdynamiclink();
        //No content is displayed until dynamic links is executed
        String action = intent.getAction();
        objSessionManager = new SessionManager(this);

        // get firedata from intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("postId")) {
                postId = extras.getString("postId");
                // activity is read only when postId is present, and becomes null if that extra is
                // absent.
                activity = extras.getString("activity");

            }
        }

    }

    void navigateToScreen(){
        // A blank uid counts as signed out: for example, " " trims to length 0 and leads to the
        // sign-up fragment.
        if (objSessionManager.getUID().trim().length() == 0) {
            setContentView(R.layout.activity_intro);
            SignUpFragment signUpFragment = new SignUpFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content, signUpFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            // pass the event post data. Based this decide which post to open
            Intent viewPagerActivityIntent = new Intent(this, ViewPagerActivity.class);
            viewPagerActivityIntent.putExtra("post", postId);
            viewPagerActivityIntent.putExtra("activity",activity);
            startActivity(viewPagerActivityIntent);
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        backCounter++;
        // Back has to be pressed twice. The first press only shows the toast; the second lets the
        // framework handle back and then finishes the activity. The counter is never reset, so the
        // two presses need not be close together.
        if (backCounter == 2) {
            super.onBackPressed();
            finish();
        } else {
            String strToast = getResources().getString(R.string.toast_back_press);
            Toast.makeText(this, strToast, Toast.LENGTH_SHORT).show();
        }
    }
    public void checkdynamiclink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Log.i("ViewPagerActivity", "We have dynamic link");
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            // For a link whose path ends in /posts/abc, postId becomes abc.
                            postId = deepLink.getLastPathSegment();
                        }
                        if (deepLink != null) {
                            Log.d("ViewPagerActivity", "Here's the deep link:-" + deepLink.toString());
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("ViewPagerActivity", "We couoldn't retrieve dynamic links");
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<PendingDynamicLinkData>() {
                    @Override
                    public void onComplete(@NonNull Task<PendingDynamicLinkData> task) {
                        // Routes once, after onSuccess or onFailure, so a link's post id is known.
                        navigateToScreen();
                    }
                });
    }
}
