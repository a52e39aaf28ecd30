/*
 * Looks in page HTML for a six-digit code in a list item. When it finds one, it opens the Tencent
 * friends list screen with that code and closes the web view screen.
 */
package com.brametra.haoke;

import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TencentPinParser {

    private WebViewForTencentActivity activity;

    public TencentPinParser(WebViewForTencentActivity activity) {
        this.activity = activity;
    }

    public final void getHTML(String html) {
        String pin = getPin(html);
        // getPin returns "" when nothing matches, so this length check is what skips navigation.
        if (pin.length() == 6) {
            Intent i = new Intent();
            i.setClass(activity.getBaseContext(),
                    TabPersonTencentFriendsListActivity.class);
            i.putExtra("intent_extra_verify", pin);
            if (activity.hasGuideFeeds)
                i.putExtra("guideFeeds",
                        "true");
            activity.startActivity(i);
            activity.finish();
        }
    }

    public final String getPin(String html) {
        String result = "";
        // The six digits must come right before </li>, after the label. For example,
        // "<li>授权码：123456</li>" gives "123456", but seven digits fail because the gap pattern
        // cannot take a digit.
        String regExp = "<li>授权码：[^0-9>]*([0-9]{6})</li>";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(html);

        if (m.find()) {
            result = m.group(1);
        }

        return result;
    }

}
