// Stand-in for the Facebook SDK: its sign-in and sharing service is not rebuilt here.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.internal.ShareFeedContent;

public class ShareDialog {
    public static final String TAG = "ShareDialog";

    public ShareDialog(Activity activity) {
    }

    /** Stands for posting the feed: logs what would be posted and posts nothing. */
    public void show(ShareFeedContent content) {
        Log.i(TAG, "would post: " + content);
    }
}
