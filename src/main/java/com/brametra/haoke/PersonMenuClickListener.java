/*
 * Acts on the person tab's menu choice by index: 0 opens the user's venue list, 1 calls
 * openPersonInfo, 2 opens system settings and 3 asks a QQ OAuth client for a token.
 */
package com.brametra.haoke;

import android.content.DialogInterface;
import android.content.Intent;

import com.brametra.haoke.net2.QqOAuthClient;

final class PersonMenuClickListener implements DialogInterface.OnClickListener {
    private TabPersonActivity activity;

    PersonMenuClickListener(TabPersonActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Only indexes 0 to 3 do anything, so the menu items must stay in this order.
        switch (which) {
            case 0:
            	TabPersonActivity tabPersonActivity = this.activity;
                Intent intent1 = new Intent();
                intent1.setClass(tabPersonActivity, BaseUserVenueListActivity.class);
                tabPersonActivity.startActivity(intent1);
            	break ;
            case 1:
           		this.activity.openPersonInfo();
            	break ;
            case 2:
            	TabPersonActivity pactivity = this.activity;
                Intent intent2 = new Intent();
                intent2.setClass(pactivity, BaseSystemSettingActivity.class);
                pactivity.startActivity(intent2);
            	break;
            case 3:
            	// A new client is built on each tap of item 3, and the listener keeps no reference
            	// to it.
            	QqOAuthClient client = new QqOAuthClient();
            	client.requestToken();
            	break ;
            default:
            	break ;
        }
    }
}
