/*
 * Shows the signed-in user's profile screen and lets the user edit it. Each editable row opens a
 * dialog that is built on first use, cached in a field and shown again on later taps. onCreate
 * inflates the layout, takes sessionManager from getOauthClient() and calls initViews, which fills
 * the views from stateHolder's user and the app's binding flags and wires the click listeners.
 * onResume runs a PersonInfoUpdateTask to reload the profile when the app reports a change or no
 * user is held. The static helpers take the activity as a parameter, so separate listener and task
 * classes can open dialogs, run tasks by numeric code and clear binding flags. An avatar change
 * passes through onActivityResult: a camera shot (990) or a picked image (991) is copied to a
 * cache file, cropped by CropImage (5), previewed and uploaded.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brametra.haoke.auth.AccountBinding;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.BitmapUtils;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.image.UiUtils;
import com.brametra.haoke.types.StatsRecord;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.util.cropimage.CropImage;
import com.brametra.haoke.util.phone.SMS;
import com.brametra.haoke.util.phone.SmsResultCallback;

import java.util.ArrayList;
import java.util.regex.Pattern;

// ═══════════════════════════════════════════════════════════════════════════
//  TabPersonInfoActivity — User profile/settings screen (tab_person_info).
//
//  Displays user avatar, nickname, gender, location,
//  private-message count, and third-party account binding status
//  (Sina Weibo, TQQ, RenRen, Phone).
//
//  Avatar editing uses the CropImage activity; nickname, gender,
//  password, location and phone use AlertDialog flows.
// ═══════════════════════════════════════════════════════════════════════════

public class TabPersonInfoActivity extends BaseActivity {

    /**
     * Used both as activityTag in onCreate and as the tag for the debug log messages in
     * onActivityResult and onResume.
     */
    private final String TAG = "TabPersonInfoActivity";

    // ── Profile editing dialogs ─────────────────────────────────────────
    ProgressDialog loadingDialog = null;
    /**
     * The show*Dialog builders assign these EditText and Spinner fields the first time each dialog
     * is created, so they are null before then. The Dialog fields keep each built dialog so its
     * entered content carries over between showings.
     */
    EditText nickNameEdit;
    Dialog nickNameDialog = null;
    Dialog passwordDialog = null;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    Spinner provinceSpinner;
    Spinner citySpinner;
    ArrayAdapter locationAdapter;
    Dialog locationDialog = null;
    Dialog avatarDialog = null;
    ArrayAdapter adapter;
    Dialog genderDialog = null;
    SMS smsHelper = new SMS();
    Dialog phoneDialog = null;
    Dialog weiboUnbindDialog = null;
    private Dialog renrenUnbindDialog = null;
    Dialog tqqUnbindDialog = null;
    Dialog logoutDialog = null;

    // ── Persisted state across activity lifecycle ──────────────────────
    TabPersonInfoHolder stateHolder = new TabPersonInfoHolder(this);

    private int mode = 5;

    TextView locationText;

    private TextView privateMsgTips;

    TextView tqqTips;

    TextView nickNameText;

    TextView sexText;

    boolean pendingUpdate = false;

    // Binding status indicators
    boolean sinaBound = false;

    /**
     * Each bound flag matches the label initViews writes beside its row. phoneBound also picks the
     * title and message of the phone dialog when that dialog is first built.
     */
    boolean renrenBound = false;

    boolean tqqBound = false;

    boolean phoneBound = false;

    // ── Avatar image state ──────────────────────────────────────────────
    private ImageView avatarImage;
    private boolean avatarChanged = false;

    // ── Navigation buttons ──────────────────────────────────────────────
    private ImageButton systemSettingButton;
    private LinearLayout feedBackLayout;
    private LinearLayout logOutLayout;

    String provinceName = null;

    // ── Feed sync bindings (Sina/RenRen/TQQ third-party accounts) ─────────
    private LinearLayout feedSyncSinaLayout;
    private LinearLayout feedSyncTqqLayout;
    private TextView phoneTips;
    private LinearLayout feedSyncRenrenLayout;
    TextView sinaTips;
    TextView renrenTips;
    LinearLayout locationLayout;
    /**
     * Holds StatsRecord entries whose titles showLocationDialog copies into locationNames. It must
     * be non-null when the location dialog is first opened, or the copy loop cannot run.
     */
    TagList provinceList;
    TagList cityList;
    /**
     * Appended to only while the location dialog is first built, so each province title is added
     * once, not on every showing.
     */
    ArrayList locationNames = new ArrayList();
    ArrayList items = new ArrayList();
    String regionId = null;
    String cityCode = null;

    /**
     * Assigned in onCreate. logout and startRenrenBind both use it, so they depend on onCreate
     * having run.
     */
    AccountBinding  sessionManager = null;

    SmsResultCallback stateListener = new PersonBindCallback(this);

    // task codes for PersonInfoUpdateTask
    private final int taskLoadInfo = 1;
    /**
     * In this class PersonInfoUpdateTask is created directly only with taskLoadInfo (onResume) and
     * taskUploadAvatar (onActivityResult). runTask accepts any code as a plain int.
     */
    private final int taskUpdateNickName = 2;
    private final int taskUpdateSex = 3;
    private final int taskUploadAvatar = 4;
    private final int taskUpdatePassword = 5;
    private final int taskBindPhone = 6;
    private final int taskUnbindSina = 7;
    private final int taskLoadProvinces = 8;
    private final int taskLoadCities = 9;
    private final int taskUpdateLocation = 10;
    private final int taskUnbindTqq = 11;
    private final int taskUnbindRenren = 12;

    /**
     * Resets only the flag. The renrenTips label keeps whatever text it had.
     */
    static void clearRenrenBound(TabPersonInfoActivity activity) {
        activity.renrenBound = false;
    }

    /**
     * Like clearRenrenBound, it changes the flag without touching sinaTips.
     */
    static void clearSinaBound(TabPersonInfoActivity activity) {
        activity.sinaBound = false;
    }

    /**
     * The spinners, adapter and listeners are set up only on the first call. Later calls just show
     * the cached dialog, so the province list reflects provinceList as it was at that first call.
     */
    static Dialog showLocationDialog(TabPersonInfoActivity activity, Context context) {
        if (activity.locationDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.tab_person_info_locationedit, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("修改所在地");
            builder.setView(view);
            activity.provinceSpinner = (Spinner) view.findViewById(R.id.spinner1);
            activity.citySpinner = (Spinner) view.findViewById(R.id.spinner2);
            activity.locationLayout = (LinearLayout) view.findViewById(R.id.tab_person_info_LocationLayout_c);
            // Copies each record's title in list order, so spinner position n matches
            // provinceList.get(n).
            for (int index = 0; index < activity.provinceList.size(); index++) {
                activity.locationNames.add(((StatsRecord) activity.provinceList.get(index)).getTitle());
            }
            activity.locationAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                    activity.locationNames);
            activity.locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.provinceSpinner.setAdapter(activity.locationAdapter);
            // Choosing a province goes to RegionSpinnerListener and choosing a city to
            // CitySpinnerListener. The confirm button then hands off to LocationConfirmListener.
            activity.provinceSpinner.setOnItemSelectedListener(new RegionSpinnerListener(activity));
            activity.citySpinner.setOnItemSelectedListener(new CitySpinnerListener(activity));
            builder.setPositiveButton(R.string.dialog_submit, new LocationConfirmListener(activity));
            builder.setNegativeButton(R.string.dialog_cancel, new PersonInfoCancelListener(activity));
            activity.locationDialog = builder.create();
        }
        activity.locationDialog.show();
        return activity.locationDialog;
    }

    /**
     * Each call builds a new task and starts it at once. The code alone decides which operation
     * the task performs.
     */
    static void runTask(TabPersonInfoActivity activity, int taskCode) {
        PersonInfoUpdateTask task = new PersonInfoUpdateTask(activity, taskCode);
        task.execute();
    }

    /**
     * Any exception while building or launching the crop intent is swallowed, so a failure here
     * leaves the avatar unchanged with no message shown.
     */
    private void startCrop(String filePath, String savedPath) {
        try {
            Intent intent = new Intent(this, CropImage.class);
            // CropImage reads from filePath. savedPath is null when called from the camera case
            // and equals filePath for a picked image.
            intent.putExtra("image-path", filePath);
            intent.putExtra("save-path", savedPath);
            intent.putExtra("scale", true);
            intent.putExtra("face", true);
            intent.putExtra("scaleUpIfNeeded", true);

            // 设置裁减框的宽高比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 设置裁减图的宽高
            intent.putExtra("outputX", 384);
            intent.putExtra("outputY", 384);
            // Request code 5 sends the crop result to the first case of onActivityResult, which
            // then uploads the avatar.
            startActivityForResult(intent, 5);
        } catch (Exception e) {
        }
    }

    /**
     * The nickname EditText is looked up only when the dialog is first built. Later showings reuse
     * the same field, so earlier text stays in it.
     */
    static Dialog showNickNameDialog(TabPersonInfoActivity activity, Context context) {
        if (activity.nickNameDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.tab_person_info_baseedit, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("修改昵称");
            builder.setView(view);
            activity.nickNameEdit = (EditText) view.findViewById(R.id.tab_person_infoedit_NickName);
            builder.setPositiveButton(R.string.dialog_submit, new NicknameUpdateListener(activity));
            builder.setNegativeButton(R.string.dialog_cancel, new PersonInfoCancelListener2(activity));
            activity.nickNameDialog = builder.create();
        }
        activity.nickNameDialog.show();
        return activity.nickNameDialog;
    }

    /**
     * A single indeterminate dialog is reused for every task. setCancelable(true) lets the user
     * close it with the back key.
     */
    static ProgressDialog showLoadingDialog(TabPersonInfoActivity activity) {
        if (activity.loadingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.loading));
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            activity.loadingDialog = dialog;
        }
        activity.loadingDialog.show();
        return activity.loadingDialog;
    }

    /**
     * The -1 argument leaves no gender checked at first. GenderSelectListener receives taps on an
     * item, and PersonInfoGenderConfirmListener handles the submit button.
     */
    static Dialog showGenderDialog(TabPersonInfoActivity activity, Context context) {
        if (activity.genderDialog == null) {
            CharSequence[] genders = {"男", "女"};
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("选择性别");
            builder.setSingleChoiceItems(genders, -1, new GenderSelectListener(activity));
            builder.setPositiveButton(R.string.dialog_submit, new PersonInfoGenderConfirmListener(activity));
            builder.setNegativeButton(R.string.dialog_cancel, new PersonInfoCloseListener(activity));
            activity.genderDialog = builder.create();
        }
        activity.genderDialog.show();
        return activity.genderDialog;
    }

    /**
     * This method does not assign avatarDialog, so the field keeps its current value whatever
     * showListDialog does with the value passed to it. Item 0 is the camera choice and item 1 the
     * local-file choice, both handled by PersonInfoChoiceListener.
     */
    static void showAvatarDialog(TabPersonInfoActivity activity, Context context) {
        UiUtils.showListDialog(context, activity.avatarDialog, "修改头像",
                new CharSequence[]{"拍一张照片", "从本机上传"},
                new PersonInfoChoiceListener(activity));
    }

    static Dialog showPasswordDialog(TabPersonInfoActivity activity, Context context) {
        if (activity.passwordDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.tab_person_info_passwordedit, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("修改密码");
            builder.setView(view);
            activity.oldPasswordEdit = (EditText) view.findViewById(R.id.tab_person_info_OldPSW);
            activity.newPasswordEdit = (EditText) view.findViewById(R.id.tab_person_info_NewPSW);
            CheckBox showPasswordBox = (CheckBox) view.findViewById(R.id.show_password);
            // The checkbox state is read once at build time to set the initial masking of the
            // new-password field only. Later toggles go through PasswordVisibilityListener2, and
            // oldPasswordEdit is not changed here.
            if (showPasswordBox.isChecked()) {
                activity.newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                activity.newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener2(activity));
            builder.setPositiveButton(R.string.dialog_submit, new PasswordChangeListener(activity));
            builder.setNegativeButton(R.string.dialog_cancel, new PersonInfoDismissListener(activity));
            activity.passwordDialog = builder.create();
        }
        activity.passwordDialog.show();
        return activity.passwordDialog;
    }

    /**
     * Must run after setContentView, because every findViewById below looks inside the
     * tab_person_info layout.
     */
    final void initViews() {

        setBackButton(R.id.tab_person_info_Back);

        avatarImage = (ImageView) findViewById(R.id.tab_person_info_Avarat_img);
        nickNameText = (TextView) findViewById(R.id.tab_person_info_NickName);
        sexText = (TextView) findViewById(R.id.tab_person_info_Sex);
        systemSettingButton = (ImageButton) findViewById(R.id.tab_person_info_SystemSetting);
        privateMsgTips = (TextView) findViewById(R.id.tab_person_info_PrivateMsgTips);
        sinaTips = (TextView) findViewById(R.id.tab_person_info_SinaTips);
        feedSyncSinaLayout = (LinearLayout) findViewById(R.id.tab_person_info_FeedSyncSina);
        phoneTips = (TextView) findViewById(R.id.tab_person_info_PhoneTips);
        feedSyncRenrenLayout = (LinearLayout) findViewById(R.id.tab_person_info_FeedSyncRenren);
        renrenTips = (TextView) findViewById(R.id.tab_person_info_RenrenTips);
        feedBackLayout = (LinearLayout) findViewById(R.id.tab_person_info_FeedBackLayout);
        logOutLayout = (LinearLayout) findViewById(R.id.tab_person_info_LogOutLayout);
        locationText = (TextView) findViewById(R.id.tab_person_info_Location);
        feedSyncTqqLayout = (LinearLayout) findViewById(R.id.tab_person_info_FeedSyncTqq);
        tqqTips = (TextView) findViewById(R.id.tab_person_info_TqqTips);

        // All text updates and every click listener below run only when a user is held. With no
        // user, the rows keep their layout defaults and get no listeners from this method.
        if (stateHolder.getUser() != null) {
            // The nickname label is filled from the user's getSex() value.
            nickNameText.setText(stateHolder.getUser().getSex());
            // Only getIntro() equal to "1" gives the boy placeholder and 男. Any other value,
            // including null, gives the girl placeholder and 女.
            if ("1".equals(stateHolder.getUser().getIntro())) {
                avatarImage.setImageResource(R.drawable.useravatar_boy);
                sexText.setText("男");
            } else {
                avatarImage.setImageResource(R.drawable.useravatar_girl);
                sexText.setText("女");
            }

            // getAvatarUrl() here supplies the unread count. Null or empty shows the gray
            // no-message text; a value of "3" gives 有3条未读 in red.
            if (TextUtils.isEmpty(stateHolder.getUser().getAvatarUrl())) {
                privateMsgTips.setText("没有新的消息");
                privateMsgTips.setTextColor(getResources().getColor(R.color.gray999));
            } else {
                privateMsgTips.setText("有" + stateHolder.getUser().getAvatarUrl() + "条未读");
                privateMsgTips.setTextColor(getResources().getColor(R.color.red));
            }

            // The location label changes only when getPhone() is non-empty; otherwise it keeps its
            // layout text.
            if (!TextUtils.isEmpty(stateHolder.getUser().getPhone())) {
                locationText.setText(stateHolder.getUser().getPhone());
            }

            // The loader gets getLastLogin() as its source argument and is built after the gender
            // placeholder is set. The instance is not kept in a field.
            new AsyncImageLoader(TabPersonInfoActivity.this, avatarImage, "m",
                    stateHolder.getUser().getLastLogin(), false, true);

            // The Sina, RenRen and Tencent states come from the app object rather than the user
            // record.
            if (!app.isSinaBound()) {
                sinaTips.setText("未绑定");
                sinaBound = false;
            } else {
                sinaTips.setText("已绑定");
                sinaBound = true;
            }
            if (!TextUtils.isEmpty(stateHolder.getUser().getBirthday())) {
                // Matches 11 characters: 13 followed by any digit, 15 followed by a digit other
                // than 4, or 18 followed by a character from the set [0,5-9], then eight digits.
                if (Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$")
                        .matcher(stateHolder.getUser().getBirthday()).matches()) {
                    String mobileNumber = stateHolder.getUser().getBirthday();

                    // Keeps the first three and last four characters, so 13812345678 is shown as
                    // 138****5678.
                    phoneTips.setText("已绑定:" + mobileNumber.substring(0, 3) + "****"
                            + mobileNumber.substring(mobileNumber.length() - 4));
                    phoneBound = true;
                } else {
                    // A non-empty value that fails the pattern counts as not bound, so the phone
                    // dialog will use its first-binding title.
                    phoneTips.setText("绑定的电话有误,请联系客服");
                    phoneBound = false;
                }
            } else {
                phoneTips.setText("未绑定");
                phoneBound = false;
            }

            if (!app.isRenrenBound()) {
                renrenTips.setText("未绑定");
                renrenBound = false;
            } else {
                renrenTips.setText("已绑定");
                renrenBound = true;
            }
            if (app.isTencentBound()) {
                tqqTips.setText("已绑定");
                tqqBound = true;
            } else {
                tqqTips.setText("未绑定");
                tqqBound = false;
            }

            // Each row gets its own listener object, which holds this activity and opens the
            // matching dialog or screen.
            findViewById(R.id.tab_person_info_NickNameLayout).setOnClickListener(
                    new PersonInfoNicknameClickListener(this));

            findViewById(R.id.tab_person_info_SexLayout).setOnClickListener(
                    new PersonInfoGenderClickListener(this));

            findViewById(R.id.tab_person_info_AvatarLayout).setOnClickListener(
                    new PersonInfoAvatarClickListener(this));

            findViewById(R.id.tab_person_info_PasswordLayout).setOnClickListener(
                    new PersonInfoPasswordClickListener(this));

            // The email row gets PersonInfoEmptyClickListener rather than an edit dialog.
            findViewById(R.id.tab_person_info_EmailLayout).setOnClickListener(
                    new PersonInfoEmptyClickListener(this));

            findViewById(R.id.tab_person_info_LocationLayout).setOnClickListener(
                    new PersonInfoLocationClickListener(this));

            findViewById(R.id.tab_person_info_PhoneLayout).setOnClickListener(
                    new PersonInfoPhoneClickListener(this));

            findViewById(R.id.tab_person_info_PrivateMessage).setOnClickListener(
                    new PersonInfoMessagesClickListener(this));

            systemSettingButton.setOnClickListener(new OpenSettingsClickListener(this));
            feedBackLayout.setOnClickListener(new FeedbackNavListener(this));
            logOutLayout.setOnClickListener(new LogoutClickListener(this));
            feedSyncSinaLayout.setOnClickListener(new SinaBindToggleListener(this));
            feedSyncRenrenLayout.setOnClickListener(new RenrenBindToggleListener(this));
            feedSyncTqqLayout.setOnClickListener(new TencentBindClickListener(this));
        }
    }

    /**
     * Requires showLoadingDialog to have run at least once, because a null loadingDialog is not
     * caught. IllegalArgumentException, which dismiss throws when the dialog's window is no longer
     * attached, is ignored.
     */
    static void dismissLoadingDialog(TabPersonInfoActivity activity) {
        try {
            activity.loadingDialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * The title and message are chosen from phoneBound only when the dialog is first built. A
     * later change to phoneBound does not change the cached dialog's text.
     */
    static void showPhoneDialog(TabPersonInfoActivity activity) {
        if (activity.phoneDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.tab_person_info_phoneedit, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (!activity.phoneBound) {
                builder.setTitle("绑定本手机号码");
                builder.setMessage("绑定手机后，即可使用手机号登录好客。并且可以通过手机来取回密码！");
            } else {
                builder.setTitle("重新绑定");
                builder.setMessage("重新绑定之后原手机号将不再能登录,您只能用本次绑定的手机号进行登录");
            }
            builder.setView(view);
            // Binding goes through PersonInfoPhoneBindListener, which works with the phoneedit
            // view inflated above.
            builder.setPositiveButton("绑定", new PersonInfoPhoneBindListener(activity));
            builder.setNegativeButton("取消", new PersonInfoIgnoreListener(activity));
            activity.phoneDialog = builder.create();
        }
        activity.phoneDialog.show();
    }

    /**
     * The dialog is created once. Confirming goes to PersonInfoLogoutConfirmListener, and
     * cancelling goes to PersonInfoLogoutCancelListener.
     */
    static void showLogoutDialog(TabPersonInfoActivity activity) {
        if (activity.logoutDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("确定要退出好客吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("退出", new PersonInfoLogoutConfirmListener(activity));
            builder.setNegativeButton("取消", new PersonInfoLogoutCancelListener(activity));
            activity.logoutDialog = builder.create();
        }
        activity.logoutDialog.show();
    }

    /**
     * The dialog is built once. The confirm button is handled by UnbindConfirmListener, and cancel
     * does nothing beyond closing.
     */
    static void showSinaUnbindDialog(TabPersonInfoActivity activity) {
        if (activity.weiboUnbindDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("解除绑定新浪微博？");
            builder.setTitle("提示");
            builder.setPositiveButton("解除", new UnbindConfirmListener(activity));
            builder.setNegativeButton("取消", new PersonInfoNoopDialogListener(activity));
            activity.weiboUnbindDialog = builder.create();
        }
        activity.weiboUnbindDialog.show();
    }

    /**
     * Same cached-dialog pattern as the Sina case, with the confirm button handled by
     * UnbindWeiboDialogListener.
     */
    static void showTqqUnbindDialog(TabPersonInfoActivity activity) {
        if (activity.tqqUnbindDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("解除绑定腾讯微博？");
            builder.setTitle("提示");
            builder.setPositiveButton("解除", new UnbindWeiboDialogListener(activity));
            builder.setNegativeButton("取消", new PersonInfoNoopListener(activity));
            activity.tqqUnbindDialog = builder.create();
        }
        activity.tqqUnbindDialog.show();
    }

    /**
     * Like the other clear helpers, it resets the flag only and leaves tqqTips unchanged.
     */
    static void clearTqqBound(TabPersonInfoActivity activity) {
        activity.tqqBound = false;
    }

    /**
     * 人人网绑定回调
     */
    public final void onRenrenBindSuccess() {
        // The flag and label are set together so the row matches the new state, and
        // setEnabled(true) makes the RenRen row clickable again.
        renrenBound = true;
        renrenTips.setText("已绑定");
        feedSyncRenrenLayout.setEnabled(true);
    }

    public final void startRenrenBind() {
        // Passes this activity's sessionManager and a null second argument to the inherited
        // startRenrenLogin.
        startRenrenLogin(sessionManager, null);
    }

     /**
     * 解除人人绑定
     */
    public final void showRenrenUnbindDialog() {
        // Built on first use and cached in the private field. UnbindRenrenDialogListener handles
        // the confirm button.
        if (renrenUnbindDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("解除绑定人人网？");
            builder.setTitle("提示");
            builder.setPositiveButton("解除",
                    new UnbindRenrenDialogListener(this));
            builder.setNegativeButton("取消", new CancelDialogListener(this));
            renrenUnbindDialog = builder.create();
        }
        renrenUnbindDialog.show();
    }

     /**
     * 退出
     */
    public final void logout() {
        // App-level logout runs first, before the login screen is started and the session client
        // is logged out.
        app.logout();

        ToastUtil.show(getBaseContext(), "已退出好客");

        final Intent intent = new Intent();
        intent.setClass(this, BaseUserPassport.class);
        // NEW_TASK with CLEAR_TOP starts BaseUserPassport as a fresh entry point. The extra value
        // 1 is passed under intent_extra_display_feed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_extra_display_feed", 1);
        startActivity(intent);

        // Needs sessionManager from onCreate. It runs after the login screen has already been
        // started.
        sessionManager.logout(this);

        finish();
        // The logout action is broadcast after finish() so other receivers in the app can react.
        sendBroadcast(new Intent("com.haoke.intent.action.logout"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the 991 branch sets this, from either a file Uri path or a content query.
        String imagePath = null;
        switch(requestCode) {

            // cropped avatar
            case 5:
                // A cancelled or failed crop changes nothing and starts no upload.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // All three branches share this cache file name, so the camera shot, the
                        // copied pick and the cropped result all live at one path.
                        String filename = "/tmp_upload_hk.jpg";
                        String filePath = this.app.getResourceCacheDir() + filename;
                        // The avatar path is set to the cropped file's path before the preview below
                        // reads it back.
                        stateHolder.setAvatarPath(filePath);

                        try {
                            // The decoded bitmap is shown as a local preview. A decode failure is
                            // ignored, and the upload below still runs.
                            if (stateHolder.getAvatarPath() != null) {
                                Bitmap bitmap = BitmapFactory.decodeFile(stateHolder.getAvatarPath());
                                avatarImage.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                        }

                        // Runs the avatar upload, which relies on the avatar path set just above.
                        @SuppressWarnings("unchecked")
                        PersonInfoUpdateTask updateAvatarTask = new PersonInfoUpdateTask(TabPersonInfoActivity.this,
                                taskUploadAvatar);

                        updateAvatarTask.execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // photo taken by the camera
            case 990:
                // The camera is expected to have written the temporary file already, because only
                // filePath is used and data is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String filename = "/tmp_upload_hk.jpg";
                        String filePath = this.app.getResourceCacheDir() + filename;
                        // Scales the image in place, then crops with a null save path.
                        BitmapUtils.scaleAndSaveImage(filePath, filePath);
                        startCrop(filePath, null);
                    } catch (Exception e) {
                    }

                }
                break;
            // image picked from the device
            case 991:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Throws NullPointerException when data or its Uri is null; the outer
                        // catch swallows it silently.
                        Uri uri = data.getData();
                        String scheme = uri.getScheme();
                        // Calling equals on scheme throws when scheme is null, so a scheme-less
                        // Uri also ends in the silent catch.
                        if (scheme.equals("file")) {
                            imagePath = uri.getPath();
                        } else if (scheme.equals("content")) {
                            // Reads the _data column of the first row to get a filesystem path. An
                            // empty cursor or a missing column throws, and the silent catch
                            // handles it.
                            Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                            int columnIndex = cursor.getColumnIndexOrThrow("_data");
                            cursor.moveToFirst();
                            imagePath = cursor.getString(columnIndex);
                            cursor.close();
                        }
                        // A null path, which is the result for any scheme other than file or
                        // content, skips the copy and shows the toast below.
                        if (!TextUtils.isEmpty(imagePath)) {
                            if (debugEnabled) {
                                Log.d(TAG, imagePath);
                            }
                            String filename = "/tmp_upload_hk.jpg";
                            String filePath = this.app.getResourceCacheDir() + filename;
                            BitmapUtils.scaleAndSaveImage(imagePath, filePath);
                            startCrop(filePath, filePath);
                            // Leaves the switch at once so the toast after this block runs only
                            // when no usable path was found.
                            break;
                        }
                        ToastUtil.show(getBaseContext(), "无法读入图片");
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initViews, which finds views in this layout.
        setContentView(R.layout.tab_person_info);
        
        activityTag = TAG;
        // Assigned before initViews so that listeners built there can reach sessionManager later.
        sessionManager = getOauthClient();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // consumeProfileChanged() is evaluated first on every resume. When it returns false and a
        // user is already held, no reload task starts.
        if (app.consumeProfileChanged() || stateHolder.getUser() == null) {
            if (debugEnabled) {
                Log.d(TAG, "mStateHolder == null");
            }

            @SuppressWarnings("unchecked")
            PersonInfoUpdateTask task = new PersonInfoUpdateTask(this, taskLoadInfo);
            task.execute();
        }
    }

}
