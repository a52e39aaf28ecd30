/*
 * Shows a person's following list, suggested users and friend-finding options as three tabs on one
 * screen, switching between them by toggling layout visibility and the enabled state of the tab
 * buttons. onCreate reads the intent extras to decide whose list to show and which tab opens
 * first, wires up the click listeners, and starts a PersonFollowingLoadTask for the opening tab.
 * renderFollowList and renderMayBeList turn the TagList fields followUsers and mayBeUsers into
 * ItemAdapter rows and then start avatar downloads. followCount and mayBeCount keep running totals
 * of rendered rows, so each later batch addresses the right child views. A FollowingEnableReceiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.brametra.haoke;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

import java.util.ArrayList;

public class TabPersonFollowingListActivity extends BaseActivity {

    private final String tag = "TabPersonFollowingListActivity";

    /**
     * One content layout per tab. After any show*Tab call, exactly one of them is VISIBLE.
     */
    private LinearLayout followLayout;
    private LinearLayout mayBeLayout;
    private LinearLayout findLayout;

    /**
     * The current tab's button is disabled and the other two are enabled, so the open tab cannot
     * be selected again.
     */
    private Button followTabButton;
    private Button mayBeTabButton;
    private Button findTabButton;

    /**
     * The guide is shown when the follow list is short or empty. The get-more bar is shown after a
     * batch of ten or more users (see renderFollowList).
     */
    private LinearLayout userGuideLayout;
    private LinearLayout userGetMoreLayout;

    LinearLayoutForListView followList;
    LinearLayoutForListView mayBeList;

    private LinearLayout findByAddressLayout;
    private LinearLayout sinaWeiboLayout;
    private LinearLayout renrenLayout;
    LinearLayout tqqLayout;
    EditText nickNameEdit;

    private Button userGuideButton;
    Button getMoreButton;

    private Button searchByNickNameButton;

    /**
     * The current batch for each tab. It stays null until a batch is assigned, and each render
     * method does no row work while its list is null.
     */
    TagList findUsers = null;
    TagList followUsers = null;
    TagList mayBeUsers = null;

    LinearLayout loadLayout;

    private FollowingEnableReceiver receiver;

    /**
     * Replaced by the intent extra when one is given. Otherwise isSelf is set and this keeps its
     * default.
     */
    String userId = "self";
    boolean loading = false;

    /**
     * Mode values passed to PersonFollowingLoadTask to tell it what to load.
     */
    private final int modeLoadFollow = 1;
    private final int modeLoadMayBe = 2;
    private final int modeLoadFind = 3;
    private final int modeMore4 = 4;
    private final int modeMore5 = 5;
    private final int modeMore6 = 6;

    /**
     * True only when no user id extra was given and the session is logged in. It controls the
     * guide text, whether the guide button shows, and the guide threshold in renderFollowList.
     */
    private boolean isSelf = false;
    /**
     * Number of rows already rendered in each list. Used as the child-index offset when the next
     * batch is rendered, so it must only grow after that batch's avatars are requested.
     */
    int followCount = 0;
    int mayBeCount = 0;

    /**
     * Holds -1 until a tab is chosen. After that it is 1 for follow, 2 for may-be and 3 for find,
     * matching the show*Tab methods.
     */
    private int currentTab = -1;

    // Shows the loading indicator of the given activity
    static void showLoading(TabPersonFollowingListActivity activity) {
        activity.loadLayout.setVisibility(View.VISIBLE);
    }

    // Hides the loading indicator of the given activity
    static void hideLoading(TabPersonFollowingListActivity activity) {
        activity.loadLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the guide in place of the get-more bar. On another user's list the guide button is
     * hidden and the tip text is replaced; on one's own list the layout's text and button are left
     * as they are.
     */
    private void showEmptyGuide() {
        userGuideLayout.setVisibility(View.VISIBLE);
        userGetMoreLayout.setVisibility(View.GONE);

        if (!isSelf) {
            userGuideButton.setVisibility(View.GONE);
            TextView tips = (TextView) findViewById(R.id.tab_person_followinglist_Guide_Usertips);
            tips.setText("Ta还没有关注任何人");
        }
    }

    public void loadMayBeList() {
        // The may-be tab is made visible before the load task starts, so it is on screen while the
        // task runs.
        showMayBeTab();
        new PersonFollowingLoadTask(this, modeLoadFind).execute();
    }

    public void showFollowTab() {
        followLayout.setVisibility(View.VISIBLE);
        mayBeLayout.setVisibility(View.GONE);
        findLayout.setVisibility(View.GONE);

        followTabButton.setEnabled(false);
        mayBeTabButton.setEnabled(true);
        findTabButton.setEnabled(true);
        currentTab = 1;
    }

    public void showMayBeTab() {
        followLayout.setVisibility(View.GONE);
        mayBeLayout.setVisibility(View.VISIBLE);
        findLayout.setVisibility(View.GONE);

        followTabButton.setEnabled(true);
        mayBeTabButton.setEnabled(false);
        findTabButton.setEnabled(true);
        currentTab = 2;
    }

    public void showFindTab() {
        // Only this tab hides the loading indicator; its content is static buttons and layouts.
        loadLayout.setVisibility(View.GONE);
        followLayout.setVisibility(View.GONE);
        mayBeLayout.setVisibility(View.GONE);
        findLayout.setVisibility(View.VISIBLE);

        followTabButton.setEnabled(true);
        mayBeTabButton.setEnabled(true);
        findTabButton.setEnabled(false);
        currentTab = 3;
    }

    public void renderFollowList() {
        // followCount still holds the pre-batch total here. Examples: a first batch of 10 shows
        // get-more. A first batch of 4 on one's own list gives 0 < 20, so the guide with its
        // button shows. The same 4 on another user's list reaches followCount == 0, so the guide
        // shows without its button.
        if (followUsers != null && followUsers.size() >= 10) {
            userGuideLayout.setVisibility(View.GONE);
            userGetMoreLayout.setVisibility(View.VISIBLE);
        } else if (isSelf && followCount < 20) {
            showEmptyGuide();
        } else if (followCount == 0) {
            showEmptyGuide();
        } else {
            userGuideLayout.setVisibility(View.GONE);
        }

        if (followUsers != null) {
            // Each user becomes one row: a list of ViewItems, each tied to a view id in the row
            // layout.
            ItemAdapter listitemAdapter = new ItemAdapter(this, R.layout.base_userinfolistitem_forfollow);
            ArrayList<ArrayList> list = new ArrayList<ArrayList>();
            for (int i = 0; i < followUsers.size(); i++) {
                ArrayList<ViewItem> item = new ArrayList<ViewItem>();
                // A getIntro() value equal to "1" picks the boy placeholder avatar; any other
                // value, including null, picks the girl one.
                if ("1".equals(((User) followUsers.get(i)).getIntro()))
                    item.add(new ViewItem(R.id.base_userinfolistitem_forfollow_Avarat_img, R.drawable.useravatar_boy_s));
                else
                    item.add(new ViewItem(R.id.base_userinfolistitem_forfollow_Avarat_img, R.drawable.useravatar_girl_s));

                // Row views are filled from User getters as they stand: getSex() goes into the
                // nickname view, getSignature() follows the label, and getCreateTime() goes into
                // the user id view.
                item.add(new ViewItem(R.id.base_userinfolistitem_forfollow_NickName, ((User) followUsers.get(i)).getSex()));

                String hkId = "好客号:" + ((User) followUsers.get(i)).getSignature();
                item.add(new ViewItem(R.id.base_userinfolistitem_forfollow_hkID, hkId));

                item.add(new ViewItem(R.id.base_userinfolistitem_forfollow_UserID, ((User) followUsers.get(i)).getCreateTime()));

                // The two buttons get opposite flags based on whether getWeiboId() is empty, so
                // only one of the pair is flagged true in any row.
                ViewItem followItem  = new ViewItem(R.id.base_userinfolistitem_forfollow_Follow, "关注",  TextUtils.isEmpty(((User) followUsers.get(i)).getWeiboId()));
                // The listeners hold the batch list and the row index, so a click acts on that
                // batch's user.
                followItem.setClickListener(new FollowItemClickListener(this, followUsers, i));
                item.add(followItem);
                ViewItem unfollowItem = new ViewItem(R.id.base_userinfolistitem_forfollow_UnFollow, "已关注",  !TextUtils.isEmpty(((User) followUsers.get(i)).getWeiboId()));
                unfollowItem.setClickListener(new FollowButtonClickListener(this, followUsers, i));
                item.add(unfollowItem);
                list.add(item);
            }
            listitemAdapter.setItems(list);
            listitemAdapter.showHidden = true;

            followList.setItemClickListener(new FollowingUserClickListener(this));
            followList.setAdapter(listitemAdapter);

            // Runs after setAdapter because the row views must exist before they can be fetched
            // with getChildAt.
            for (int i = 0; i < followUsers.size(); i++) {
                if (!TextUtils.isEmpty(((User) followUsers.get(i)).getLastLogin())) {
                    // The index is offset by rows from earlier batches. For example, a second
                    // batch of 10 after a first of 10 reaches children 10 to 19.
                    View view = followList.getChildAt((followCount + i));
                    ImageView userImg = (ImageView) view.findViewById(R.id.base_userinfolistitem_forfollow_Avarat_img);
                    new AsyncImageLoader(this, userImg, "s", ((User) followUsers.get(i)).getLastLogin(), (byte) 0);
                }
            }
            // Updated after the loop so that the loop uses the pre-batch offset.
            followCount += followUsers.size();
        }
    }

    /**
     * Builds rows the same way as renderFollowList, but with may-be listeners, mayBeCount as the
     * offset, and no guide handling.
     */
    public void renderMayBeList() {
        if (mayBeUsers != null) {
            ItemAdapter listitemAdapter = new ItemAdapter(this, R.layout.base_userinfolistitem_forfollow);
            ArrayList<ArrayList> list = new ArrayList<ArrayList>();
            for (int i = 0; i < mayBeUsers.size(); i++) {
                ArrayList<ViewItem> item =new ArrayList<ViewItem>();
                if ("1".equals(((User) mayBeUsers.get(i)).getIntro()))
                    item.add(new ViewItem(R.id.base_userinfolistitem_forfollow_Avarat_img, R.drawable.useravatar_boy_s));
                else
                    item.add(new ViewItem(R.id.base_userinfolistitem_forfollow_Avarat_img, R.drawable.useravatar_girl_s));

                item.add(new ViewItem(R.id.base_userinfolistitem_forfollow_NickName, ((User) mayBeUsers.get(i)).getSex()));

                String hkId = "好客号:" + ((User) mayBeUsers.get(i)).getSignature();
                item.add(new ViewItem(R.id.base_userinfolistitem_forfollow_hkID, hkId));

                item.add(new ViewItem(R.id.base_userinfolistitem_forfollow_UserID, ((User) mayBeUsers.get(i)).getCreateTime()));

                ViewItem followItem  = new ViewItem(R.id.base_userinfolistitem_forfollow_Follow, "关注",  TextUtils.isEmpty(((User) mayBeUsers.get(i)).getWeiboId()));
                followItem.setClickListener(new FollowMayBeClickListener(this, mayBeUsers, i));
                item.add(followItem);
                ViewItem unfollowItem = new ViewItem(R.id.base_userinfolistitem_forfollow_UnFollow, "已关注",  !TextUtils.isEmpty(((User) mayBeUsers.get(i)).getWeiboId()));
                // The unfollow button's listener also receives the user's getSignature() value
                // along with the list and index.
                String moreId = ((User) mayBeUsers.get(i)).getSignature();
                unfollowItem.setClickListener(new FollowOrSelfClickListener(this, moreId, mayBeUsers, i));
                item.add(unfollowItem);
                list.add(item);
            }
            listitemAdapter.setItems(list);
            listitemAdapter.showHidden = true;

            mayBeList.setItemClickListener(new OpenUserInfoListener(this));
            mayBeList.setAdapter(listitemAdapter);

            for (int i = 0; i < mayBeUsers.size(); i++) {
                if (!TextUtils.isEmpty(((User) mayBeUsers.get(i)).getLastLogin())) {
                    View view = mayBeList.getChildAt((mayBeCount + i));
                    ImageView userImg = (ImageView) view.findViewById(R.id.base_userinfolistitem_forfollow_Avarat_img);
                    new AsyncImageLoader(this, userImg, "s", ((User) mayBeUsers.get(i)).getLastLogin(), (byte) 0);
                }
            }
            mayBeCount += mayBeUsers.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.tab_person_followinglist);
        activityTag = tag;

        // Without the extra, only a logged-in session may continue, and it shows its own list.
        if (getIntent().hasExtra("intent_extra_user_id")) {
            userId = getIntent().getStringExtra("intent_extra_user_id");
            if (debugEnabled) Log.d(tag, "get userid: " + userId);
        } else {
            if (app.getSession().isLoggedIn()) {
                isSelf = true;
            } else {
                // Returning here skips registering the receiver, which is why onDestroy checks it
                // for null.
                finish();
                return;
            }
        }

        if (getIntent().hasExtra("intent_find_friends_box")) {
            currentTab = 3;
        }
        // Checked after the find extra, so when both extras are present the may-be tab wins.
        if (getIntent().hasExtra("find_friends_box_maybe")) {
            currentTab = 2;
        }

        receiver = new FollowingEnableReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.haoke.intent.action.enable");
        receiver.activity.registerReceiver(receiver, filter);

        // All views are looked up before any show*Tab or load call, because those calls use the
        // fields set here.
        setBackButton(R.id.tab_person_followinglist_Back);
        followTabButton = (Button) findViewById(R.id.tab_person_followinglist_Bar_FollowBtn);
        mayBeTabButton = (Button) findViewById(R.id.tab_person_followinglist_Bar_MayBeBtn);
        findTabButton = (Button) findViewById(R.id.tab_person_followinglist_Bar_FindBtn);

        followLayout = (LinearLayout) findViewById(R.id.tab_person_followinglist_FollowLayout);
        mayBeLayout = (LinearLayout) findViewById(R.id.tab_person_followinglist_MayBeLayout);
        findLayout = (LinearLayout) findViewById(R.id.tab_person_followinglist_FindLayout);

        followList = (LinearLayoutForListView) findViewById(R.id.tab_person_followinglist_FollowLv);
        mayBeList = (LinearLayoutForListView) findViewById(R.id.tab_person_followinglist_MayBeLv);

        userGuideLayout = (LinearLayout) findViewById(R.id.tab_person_followinglist_UserGuide);
        userGetMoreLayout = (LinearLayout) findViewById(R.id.tab_person_followinglist_UserGetMore);

        userGuideButton = (Button) findViewById(R.id.tab_person_followinglist_UserGuideBtn);
        getMoreButton = (Button) findViewById(R.id.tab_person_followinglist_UserGetMoreBtn);

        findByAddressLayout = (LinearLayout) findViewById(R.id.tab_person_followinglist_FindByAddress);
        sinaWeiboLayout = (LinearLayout) findViewById(R.id.tab_person_followinglist_SinaWeiBo);
        searchByNickNameButton = (Button) findViewById(R.id.tab_person_followinglist_SearchBy_NickName);
        nickNameEdit = (EditText) findViewById(R.id.tab_person_followinglist_NickName);
        renrenLayout = (LinearLayout) findViewById(R.id.tab_person_followinglist_Renren);
        loadLayout = (LinearLayout) findViewById(R.id.tab_person_followinglist_LoadLayout);
        tqqLayout = (LinearLayout) findViewById(R.id.tab_person_followinglist_Tqq);

        userGuideButton.setOnClickListener(new ToggleListClickListener(this));
        getMoreButton.setOnClickListener(new FollowMoreClickListener(this));
        followTabButton.setOnClickListener(new FollowTabClickListener(this));
        mayBeTabButton.setOnClickListener(new MayBeTabClickListener(this));
        findTabButton.setOnClickListener(new FindTabClickListener(this));
        sinaWeiboLayout.setOnClickListener(new SinaFriendsClickListener(this));
        findByAddressLayout.setOnClickListener(new ContactFriendsClickListener(this));
        searchByNickNameButton.setOnClickListener(new FindUserClickListener(this));
        renrenLayout.setOnClickListener(new RenrenFriendsClickListener(this));
        tqqLayout.setOnClickListener(new TencentFriendsClickListener(this));

        if (currentTab == 2) {
            loadMayBeList();
        }
        // The default when neither extra chose a tab: open the follow tab and load its first
        // batch.
        if (followUsers == null && findUsers == null && currentTab != 2 && currentTab != 3) {
            showFollowTab();
            new PersonFollowingLoadTask(this, modeLoadFollow).execute();
        }
        // The find tab has no load step of its own; it only shows its layout.
        if (currentTab == 3) {
            showFindTab();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early, before registering it.
        if (receiver != null) {
            receiver.activity.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
