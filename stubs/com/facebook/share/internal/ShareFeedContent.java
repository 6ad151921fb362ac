// Stand-in for the Facebook SDK: its sign-in and sharing service is not rebuilt here.
package com.facebook.share.internal;

/**
 * A builder collects five link strings into an immutable feed post; toString joins them with " |
 * ", and any field left unset prints as "null".
 */
public class ShareFeedContent {
    private final String linkName;
    private final String picture;
    private final String linkDescription;
    private final String linkCaption;
    private final String link;

    private ShareFeedContent(Builder builder) {
        linkName = builder.linkName;
        picture = builder.picture;
        linkDescription = builder.linkDescription;
        linkCaption = builder.linkCaption;
        link = builder.link;
    }

    @Override
    public String toString() {
        return linkName + " | " + linkCaption + " | " + linkDescription + " | " + picture + " | " + link;
    }

    public static class Builder {
        private String linkName;
        private String picture;
        private String linkDescription;
        private String linkCaption;
        private String link;

        public Builder setLinkName(String linkName) {
            this.linkName = linkName;
            return this;
        }

        public Builder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public Builder setLinkDescription(String linkDescription) {
            this.linkDescription = linkDescription;
            return this;
        }

        public Builder setLinkCaption(String linkCaption) {
            this.linkCaption = linkCaption;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public ShareFeedContent build() {
            return new ShareFeedContent(this);
        }
    }
}
