package com.brametra.haoke;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.brametra.haoke.api.Session;
import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.image.NullResourceStore;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.RemoteResourceManager;
import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.types.UnreadCounts;

import java.io.File;
import java.util.Observer;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

public class MainApplication extends Application {
    private final String logTag = "Application";
    final boolean debug = DebugFlags.DEBUG;

    final int incrementCount(String key, String value) {
        int total = 0;
        String count = getPreference(key);

        if (TextUtils.isEmpty(count)) {
            return total;
        }

        int base = NumberUtils.toInt(count);
        total = base + NumberUtils.toInt(value);

        if (total > base) {
            setPreference(key, String.valueOf(total));
        }

        return total;
    }

    private boolean cacheReady = false;
    private com.brametra.haoke.location.BestLocationListener locationTracker = new com.brametra.haoke.location.BestLocationListener();
    private boolean profileChanged = false;

    Handler handler = new Handler();
    private boolean polling = false;

    public OAuthConsumer oauthConsumer = null;
    public OAuthProvider oauthProvider = null;

    Session session;

    private SharedPreferences prefs;

    private ApiResponse user;

    RemoteResourceManager cacheManager;

    private MediaStateReceiver mediaReceiver;

    private ConnectivityManager connectivityManager;

    NotificationManager notificationManager;

    private Runnable pollTask = new NotificationPollTask(this);

    private void clearAllNotifications() {
        notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        clearNotification("feed");
        clearNotification("follower");
        clearNotification("comment");
        clearNotification("message");
    }

    final void initCacheManager() {
        try {
            if (debug) {
                Log.d(logTag, "Attempting to load RemoteResourceManager(cache)");
            }
            cacheManager = new RemoteResourceManager("cache");
            // load cache success
            cacheReady = true;
        } catch (IllegalStateException e) {
            cacheManager = new RemoteResourceManager(new NullResourceStore());
            cacheReady = false;
        }
    }

    // Adds the polled unread counts to the stored ones and shows a notification for each kind that has new items
    static void showNotifications(MainApplication application, UnreadCounts counts) {
        application.notificationManager.cancelAll();
        Notification notification = new Notification(R.drawable.icon, null, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        String sound = application.getPreference("sound");
        String vibrate = application.getPreference("vibrate");
        if (!TextUtils.isEmpty(sound) || !TextUtils.isEmpty(vibrate)) {
            if (!TextUtils.isEmpty(sound)) {
                notification.defaults = Notification.DEFAULT_SOUND;
                if (!TextUtils.isEmpty(vibrate)) {
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }
            } else {
                notification.defaults = Notification.DEFAULT_VIBRATE;
            }
        }
        int feedCount = application.incrementCount("feed", counts.getFeed());
        int commentCount = application.incrementCount("comment", counts.getComment());
        int messageCount = application.incrementCount("message", counts.getMessage());
        int followerCount = application.incrementCount("follower", counts.getFollower());
        if (messageCount > 0) {
            Intent intent = new Intent();
            intent.setClass(application, MessageListActivity.class);
            intent.putExtra("intent_extra_inbox", "1");
            PendingIntent activity = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(application, "\u6536\u5230\u4fe1\u606f",
                    "\u60a8\u6709 " + messageCount + " \u6761\u672a\u8bfb\u4fe1\u606f\uff0c\u5237\u65b0\u67e5\u770b", activity);
            notification.tickerText = "\u65b0\u7684\u672a\u8bfb\u4fe1\u606f\uff0c\u5237\u65b0\u67e5\u770b";
            notification.number = messageCount;
            application.notificationManager.notify(3, notification);
        }
        if (followerCount > 0) {
            Intent intent = new Intent();
            intent.setClass(application, BaseUserFollowerListActivity.class);
            intent.putExtra("intent_extra_user_id", "self");
            intent.putExtra("intent_extra_display_type", 1);
            PendingIntent activity = PendingIntent.getActivity(application, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(application, "\u65b0\u7684\u7c89\u4e1d",
                    "\u60a8\u6709 " + followerCount + " \u4e2a\u65b0\u7c89\u4e1d\uff0c\u5237\u65b0\u67e5\u770b", activity);
            notification.tickerText = "\u65b0\u7684\u7c89\u4e1d\uff0c\u5237\u65b0\u67e5\u770b";
            notification.number = followerCount;
            application.notificationManager.notify(4, notification);
        }
        if (feedCount > 0) {
            Intent intent = new Intent();
            intent.setClass(application, HaokeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("intent_extra_display_feed", 0);
            PendingIntent activity = PendingIntent.getActivity(application, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(application, "\u65b0\u7684\u597d\u53cb\u52a8\u6001",
                    "\u60a8\u6709 " + feedCount + " \u4e2a\u672a\u8bfb\u65b0\u9c9c\u4e8b\uff0c\u5237\u65b0\u67e5\u770b",
                    activity);
            notification.tickerText = "\u65b0\u7684\u672a\u8bfb\u65b0\u9c9c\u4e8b\uff0c\u5237\u65b0\u67e5\u770b";
            notification.number = feedCount;
            application.notificationManager.notify(1, notification);
        }
        if (commentCount > 0) {
            Intent intent = new Intent();
            intent.setClass(application, MessageListActivity.class);
            PendingIntent activity = PendingIntent.getActivity(application, 3, intent, 0);
            notification.setLatestEventInfo(application, "\u65b0\u7684\u8bc4\u8bba",
                    "\u60a8\u6709 " + commentCount + " \u4e2a\u672a\u8bfb\u8bc4\u8bba\uff0c\u5237\u65b0\u67e5\u770b", activity);
            notification.tickerText = "\u65b0\u7684\u672a\u8bfb\u8bc4\u8bba\uff0c\u5237\u65b0\u67e5\u770b";
            notification.number = commentCount;
            application.notificationManager.notify(2, notification);
        }
    }

    public final boolean isCacheReady() {
        return cacheReady;
    }

    public final ApiResponse getCurrentUser() {
        return user;
    }

    public final com.brametra.haoke.location.BestLocationListener addLocationObserver(
            Observer observer) {
        locationTracker.addObserver(observer);
        locationTracker.registerListener((LocationManager) getSystemService(
                Context.LOCATION_SERVICE));
        return locationTracker;
    }

    public final Boolean login(ApiResponse u) {
        if (u == null || !u.isOk()) {
            return false;
        }

        user = u;

        if (TextUtils.isEmpty(u.getMessage())) {
            return false;
        }

        if (TextUtils.isEmpty(u.getData())) {
            return false;
        }

        if (debug) {
            Log.d(logTag, u.getMessage());
        }

        saveAccessToken(u.getMessage());
        saveUserId(u.getData());
        setPreference("loginid", u.getCode());

        if (!TextUtils.isEmpty(u.getCount())) {
            setSinaBinding(u.getCount());
        }

        if (!TextUtils.isEmpty(u.getTotal())) {
            setTencentBinding(u.getTotal());
        }

        if (!TextUtils.isEmpty(u.getPage())) {
            setRenrenBinding(u.getPage());
        }

        return true;
    }

    private void saveAccessToken(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            setPreference("accesstoken", null);
            session.setCookie(null);
        } else {
            setPreference("accesstoken", accessToken);
            session.setCookie(accessToken);
        }
    }

    private void saveUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            setPreference("userid", null);
            session.setToken(null);
        } else {
            setPreference("userid", userId);
            session.setToken(userId);
        }
    }

    public final void startPoll() {
        if (debug) {
            Log.d(logTag, "startPoll");
        }
        if (!TextUtils.isEmpty(getPreference("dontnoti"))) {
            stopPoll();
            return;
        }
        if (!session.isLoggedIn()) {
            stopPoll();
            return;
        }
        if (polling) {
            return;
        }
        Time now = new Time();
        now.setToNow();
        int hourOfDay = now.hour;
        int delayHours = 0;
        if (hourOfDay >= 22) {
            delayHours = 32 - hourOfDay;
        } else if (hourOfDay <= 8) {
            delayHours = 8 - hourOfDay;
        }
        if (delayHours > 0) {
            if (debug) {
                Log.e(logTag, "poll after " + delayHours + " hours");
            }
            handler.postDelayed(pollTask, 1000 * 60 * 60 * delayHours);
        } else {
            handler.post(pollTask);
        }
        polling = true;
    }

    public final void updateLocation(Location loc) {
        locationTracker.updateLocation(loc);
    }

    public final void clearNotification(String type) {
        if (!TextUtils.isEmpty(getPreference(type))) {
            setPreference(type, "0");
        }
        if ("follower".equals(type)) {
            notificationManager.cancel(4);
        } else if ("feed".equals(type)) {
            notificationManager.cancel(1);
        } else if ("comment".equals(type)) {
            notificationManager.cancel(2);
        } else if ("message".equals(type)) {
            notificationManager.cancel(3);
        }
    }

    public final void setPreference(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().putString(key, value).commit();
        }
    }

    public final String getPreference(String key) {
        String result = prefs.getString(key, null);

        return TextUtils.isEmpty(result) ? null : result;
    }

    public final void schedulePoll() {
        if (!TextUtils.isEmpty(getPreference("dontnoti"))) {
            stopPoll();
            return;
        }
        if (polling) {
            return;
        }
        handler.postDelayed(pollTask, 2 * 60 * 1000);
        polling = true;
    }

    public final void removeLocationObserver(Observer observer) {
        locationTracker.deleteObserver(observer);
        stopLocationUpdates();
    }

    public final void stopPoll() {
        if (debug) {
            Log.d(logTag, "stopPoll");
        }
        if (polling) {
            handler.removeCallbacks(pollTask);
            clearAllNotifications();
            polling = false;
        }
    }

    public final void setSinaBinding(String ishavesinaweibo) {
        if (!TextUtils.isEmpty(ishavesinaweibo)) {// 认证状态保存
            setPreference("is_bind_sina", ishavesinaweibo);
        }
    }

    public final Session getSession() {
        return session;
    }

    public final void setTencentBinding(String ishavetencentweibo) {
        if (!TextUtils.isEmpty(ishavetencentweibo)) {
            setPreference("is_bind_tencent", ishavetencentweibo);
        }
    }

    public final RemoteResourceManager getCacheManager() {
        return cacheManager;
    }

    public final void setRenrenBinding(String ishaverenrenweibo) {
        if (!TextUtils.isEmpty(ishaverenrenweibo)) {
            setPreference("is_bind_renren", ishaverenrenweibo);
        }
    }

    public final void clearCache() {
        cacheManager.clear();
    }

    public final File getResourceCacheDir() {
        return cacheManager.getRootDir();
    }

    public final boolean isFirstRun() {
        return prefs.getBoolean("firstrun", true);
    }

    public final void setFirstRunDone() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("firstrun", false);

        editor.commit();
    }

    public final String getLoginId() {
        return getPreference("loginid");
    }

    public final boolean isSinaBound() {
        return !TextUtils.isEmpty(getPreference("is_bind_sina"));
    }

    public final boolean isTencentBound() {
        return !TextUtils.isEmpty(getPreference("is_bind_tencent"));
    }

    public final boolean isRenrenBound() {
        return !TextUtils.isEmpty(getPreference("is_bind_renren"));
    }

    public final void unbindSina() {
        setPreference("is_bind_sina", null);
    }

    public final void unbindTencent() {
        setPreference("is_bind_tencent", null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        clearAllNotifications();

        session = new Session();
        String accessToken = prefs.getString("accesstoken", null);
        String userId = prefs.getString("userid", null);

        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userId)) {
            session.setCookie(accessToken);
            session.setToken(userId);
        }
        
        initCacheManager();

        this.mediaReceiver = new MediaStateReceiver(this);
        MediaStateReceiver receiver = this.mediaReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addDataScheme("file");
        receiver.application.registerReceiver(receiver, filter);

        locationTracker.clearBestLocation();

        if (isFirstRun()) {
            setPreference("sound", "1");
            setPreference("follower", "0");
            setPreference("comment", "0");
            setPreference("message", "0");
        }
    }

    @Override
    public void onTerminate() {
        MediaStateReceiver receiver = this.mediaReceiver;
        receiver.application.unregisterReceiver(receiver);
        super.onTerminate();
    }

    public final void unbindRenren() {
        setPreference("is_bind_renren", null);
    }

    public final void logout() {
        user = null;
        saveAccessToken(null);
        saveUserId(null);
        profileChanged = true;
        stopPoll();
        unbindSina();
        unbindTencent();
        unbindRenren();
    }

    public final com.brametra.haoke.location.BestLocationListener startLocationUpdates() {
        locationTracker.registerListener((LocationManager) getSystemService(
                Context.LOCATION_SERVICE));
        return locationTracker;
    }

    public final void stopLocationUpdates() {
        locationTracker.unregisterListener((LocationManager) getSystemService(
                Context.LOCATION_SERVICE));
    }

    public final Location getLocation() {
        return locationTracker.getBestLocation();
    }

    public final double getLatitude() {
        return locationTracker.getLatitudeOffset();
    }

    public final double getLongitude() {
        return locationTracker.getLongitudeOffset();
    }

    public final void refreshLocation() {
        locationTracker.clearBestLocation();
    }

    public final void markProfileChanged() {
        profileChanged = true;
    }

    public final boolean consumeProfileChanged() {
        if (profileChanged) {
            profileChanged = false;
            return true;
        } else {
            return false;
        }
    }

    public final boolean isProfileChanged() {
        return profileChanged;
    }
}
