/*
 * Builds dynamic links: the Builder joins the domain prefix, the deep link as a "link" parameter
 * and the optional Android minimum version and fallback URL as "amv" and "afl" into one long link.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A long dynamic link of the Dynamic Links stand-in: the domain prefix, then the deep link and its parameters. */
public class DynamicLink {
    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class AndroidParameters {
        private final int minimumVersion;
        private final Uri fallbackUrl;

        private AndroidParameters(int minimumVersion, Uri fallbackUrl) {
            this.minimumVersion = minimumVersion;
            this.fallbackUrl = fallbackUrl;
        }

        public static class Builder {
            private int minimumVersion;
            private Uri fallbackUrl;

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(minimumVersion, fallbackUrl);
            }
        }
    }

    public static class Builder {
        private final FirebaseDynamicLinks links;
        private String domainUriPrefix;
        private Uri link;
        private AndroidParameters androidParameters;
        private Uri longLink;

        Builder(FirebaseDynamicLinks links) {
            this.links = links;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            Uri.Builder uri = Uri.parse(domainUriPrefix + "/").buildUpon().appendQueryParameter("link", String.valueOf(link));
            if (androidParameters != null) {
                uri.appendQueryParameter("amv", Integer.toString(androidParameters.minimumVersion));
                if (androidParameters.fallbackUrl != null) {
                    uri.appendQueryParameter("afl", androidParameters.fallbackUrl.toString());
                }
            }
            return new DynamicLink(uri.build());
        }

        /** The shortening server's answer: a short link under the long link's own domain. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri source = longLink != null ? longLink : buildDynamicLink().getUri();
            // Unlike Firebase's service, which shortens links on its server over the network, this
            // stub finishes at once with a numbered link kept only in memory.
            Uri shortLink = links.shorten(source.getScheme() + "://" + source.getAuthority(), source);
            return Tasks.forResult(new ShortDynamicLink(shortLink));
        }
    }
}
