/*
 * Holds the event names and parameter keys used for analytics, and the helpers that send them and
 * share deep links. Each sendAnalyticsLog overload packs zero, one or two string pairs into a
 * fresh Bundle and hands it to the given FirebaseAnalytics instance. buildDeepLink builds a long
 * dynamic link, adds the encoded fallback URL, asks Firebase to shorten it and, once the short
 * link arrives, passes it to shareDeepLink to open the system share flow.
 */
package com.belteza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {


    /**
     * Event names for the event_name argument; each value is spelled the same as its constant
     * name, so the logged event name matches the identifier used in code.
     */
    public static final String PU_camera="PU_camera";
    public static final String PU_gallery="PU_gallery";
    public static final String PU_addLink="PU_addLink";
    public static final String PU_share="PU_share";

    public static final String SL_signin="SL_signin";
    public static final String SL_gButton="SL_gButton";
    public static final String SL_fbButton="SL_fbButton";
    public static final String SL_createAccount="SL_createAccount";
    public static final String SLS_signup="SLS_signup";
    public static final String SL_accountSuccess="SL_accountSuccess";
    public static final String SL_signinSuccess="SL_signinSuccess";
    public static final String SL_forgotPass="SL_forgotPass";
    public static final String SL_resetPass="SL_resetPass";


    public static final String TH_comment="TH_comment";
    public static final String TH_like="TH_like";
    public static final String TH_postClick="TH_postClick";
    public static final String TH_profilePhoto="TH_profilePhoto";
    public static final String TH_shareTo="TH_shareTo";
    public static final String TH_share="TH_share";
    public static final String TH_search="TH_search";
    public static final String TH_follow="TH_follow";
    public static final String TH_plusButton="TH_plusButton";

    public static final String TI_new="TI_new";
    public static final String TI_popular="TI_popular";
    public static final String TI_shuffle="TI_shuffle";
    public static final String TI_topDay="TI_topDay";
    public static final String TI_postClick="TI_postClick";

    public static final String TV_category="TV_category";
    public static final String TV_new="TV_new";
    public static final String TV_popular="TV_popular";
    public static final String TV_trending="TV_trending";
    public static final String TV_follow="TV_follow";
    public static final String TV_postClick="TV_postClick";
    public static final String TV_profilePhoto="TV_profilePhoto";

    public static final String TP_profilePhoto="TP_profilePhoto";
    public static final String TP_followers="TP_followers";
    public static final String TP_following="TP_following";
    public static final String TP_rateUs="TP_rateUs";
    public static final String TP_shareApp="TP_shareApp";
    public static final String TP_inviteFriends="TP_inviteFriends";
    public static final String TP_aboutUs="TP_aboutUs";
    public static final String TP_privacyPolicy="TP_privacyPolicy";
    public static final String TP_mailUs="TP_mailUs";
    public static final String TP_logout="TP_logout";
    public static final String TP_humburgerMenu="TP_humburgerMenu";

    //Analytics Constants
    public static final String user_ID="user_ID";
    /**
     * These keys go in the data arguments of the overloads below and become string entries in the
     * event bundle.
     */
    public static final String post_ID="post_ID";
    public static final String post_type="post_type";
    public static final String profile_ID="profile_ID";

    /**
     * Logs the event with an empty bundle, so it carries no parameters.
     */
    public static void sendAnalyticsLog(FirebaseAnalytics firebaseAnalytics, String event_name){
        Bundle bundle=new Bundle();
        firebaseAnalytics.logEvent(event_name,bundle);
    }
    /**
     * Logs the event with one string parameter stored under the key data.
     */
    public static void sendAnalyticsLog(FirebaseAnalytics firebaseAnalytics, String event_name, String data, String data_value){
        Bundle bundle=new Bundle();
        bundle.putString(data,data_value);
        firebaseAnalytics.logEvent(event_name,bundle);
    }
    /**
     * Two parameters share one Bundle, so if data1 equals data2 the second put replaces the first
     * and only data_value2 is logged.
     */
    public static void sendAnalyticsLog(FirebaseAnalytics firebaseAnalytics, String event_name, String data1, String data_value1, String data2 , String data_value2){
        Bundle bundle=new Bundle();
        bundle.putString(data1,data_value1);
        bundle.putString(data2,data_value2);
        firebaseAnalytics.logEvent(event_name,bundle);
    }


    /**
     * Shortening runs asynchronously, so this returns before any link exists; the share sheet
     * opens later from the completion callback, tied to the given activity.
     */
    public static void buildDeepLink(Uri deepLink ,final Activity context, Uri fallBackUrl) {
        String encodedFallbackUrl = "";
        String link = "https://links.sample.example";
        // Create the dynamic link


        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setDomainUriPrefix(link)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder()
                                .setMinimumVersion(0)
                                .setFallbackUrl(fallBackUrl)
                                .build())
                .setLink(deepLink)
                .buildDynamicLink();

        // The long link already holds the deep link and Android parameters in its query string,
        // which the fallback parameter is appended to below.
        Uri dynamicLinkUri = dynamicLink.getUri();

        try {
            encodedFallbackUrl = URLEncoder.encode(
                    fallBackUrl.toString(),
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Joined with & because the long link already has a query string; ofl carries the encoded
        // fallback URL as an extra parameter.
        String url = dynamicLinkUri.toString() + "&ofl=" + encodedFallbackUrl;

        Log.e("Long url",url);
        // Asks Firebase to shorten the assembled long link; the listener is registered against the
        // activity, so it is scoped to that activity's lifecycle.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(url))
                .buildShortDynamicLink()
                .addOnCompleteListener(context, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // On failure nothing is logged or shared; the caller gets no signal.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();

                            Log.e("short_url",shortLink.toString());
                            // Only a successful result reaches sharing, with the short link as
                            // plain text.
                            shareDeepLink(context,shortLink.toString());
                        }
                    }
                });

    }

    /**
     * Sends the link as the body of a plain-text send intent, with a fixed subject line.
     */
    static void shareDeepLink(Activity context,String deepLink) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Firebase Deep Link");
        intent.putExtra(Intent.EXTRA_TEXT, deepLink);
        // Launched directly rather than through a chooser, so the system decides how to pick among
        // matching apps.
        context.startActivity(intent);
    }

    /**
     * Same as the two-pair overload; the context argument is accepted but not read.
     */
    public static void sendAnalyticsLog(FirebaseAnalytics firebaseAnalytics, String event_name, String data1, String data_value1, String data2 , String data_value2,Context context){
        Bundle bundle=new Bundle();
        bundle.putString(data1,data_value1);
        bundle.putString(data2,data_value2);
        firebaseAnalytics.logEvent(event_name,bundle);
    }


}
