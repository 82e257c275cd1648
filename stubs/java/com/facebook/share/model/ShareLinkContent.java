// Stand-in for the Facebook SDK's ShareLinkContent (the SDK can't load here): the link to
// share, with its title and description.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private final String contentTitle;
    private final String contentDescription;
    private final Uri contentUrl;

    private ShareLinkContent(Builder the_builder) {
        contentTitle = the_builder.contentTitle;
        contentDescription = the_builder.contentDescription;
        contentUrl = the_builder.contentUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        private String contentTitle;
        private String contentDescription;
        private Uri contentUrl;
        private Uri imageUrl;

        public Builder setContentTitle(String the_title) {
            contentTitle = the_title;
            return this;
        }

        public Builder setContentDescription(String the_description) {
            contentDescription = the_description;
            return this;
        }

        public Builder setContentUrl(Uri the_url) {
            contentUrl = the_url;
            return this;
        }

        /**
         * The image URL stays in the builder and is not carried into the built content, which
         * lacks the SDK's getImageUrl.
         */
        public Builder setImageUrl(Uri the_url) {
            imageUrl = the_url;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
