/*
 * Runs one splash-screen step in the background, chosen by type. Type 1 fetches the server
 * version, then offers an upgrade or hands back to handleUpdateChoice. Type 2 checks the login,
 * refreshes the user and routes to the next screen before closing the splash. A step is refused
 * while the screen's installPending flag is set, and starting one sets it. Failures show a network
 * dialog or a toast.
 */
package com.brametra.haoke;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.ApiResponse;

final class SplashLoadTask extends AsyncTask
{
  /**
   * Every false result from runStep sets this first, so the failure branch can read its message.
   */
  private Exception error;
  final SplashScreen screen;
  private ApiResponse userInfo = null;
  /**
   * Selects the step: 1 is the version check and 2 is the login check with routing. Any other
   * value does nothing and still reports success.
   */
  private int type;

  public SplashLoadTask(SplashScreen screen, int type)
  {
    this.screen = screen;
    this.type = type;
  }

  /**
   * Returns true when the step ran, including an unknown type or a failed step-2 profile fetch. It
   * returns false only when a step was pending or the version or login-state call threw.
   */
  private Boolean runStep()
  {
    Boolean result;
    if (this.screen.installPending)
    {
      this.error = new Exception("正在载入,请稍候...");
      result = Boolean.valueOf(false);
    }
    else
    {
      this.screen.installPending = true;
      try
      {
        switch (this.type)
        {
        case 1:
          this.screen.updateInfo = this.screen.app.getSession().getVersion();
          break;
        case 2:
          try
          {
            // The half-second pause runs on the background thread; an interrupt only prints its
            // trace and the step continues.
            Thread.sleep(500L);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
          // loggedIn is set to the login state here and decides whether the profile is
          // fetched.
          this.screen.loggedIn = this.screen.app.getSession().isLoggedIn();
          if (this.screen.loggedIn)
          {
            try
            {
              // A failed profile fetch clears the stored login (the user then goes to the passport
              // screen) but does not fail the step.
              this.userInfo = this.screen.app.getSession().getSessionByToken();
              this.screen.app.login(this.userInfo);
            }
            catch (Exception e)
            {
              this.screen.app.logout();
            }
          }
          break;
        default:
          break;
        }
        result = Boolean.valueOf(true);
      }
      catch (Exception e)
      {
        this.error = e;
        result = Boolean.valueOf(false);
      }
    }
    return result;
  }

  protected final Object doInBackground(Object[] params)
  {
    return runStep();
  }

  protected final void onPostExecute(Object result)
  {
    if (((Boolean)result).booleanValue())
    {
      switch (this.type)
      {
      // Versions compare as text, one character at a time: "2012052401" counts as newer at the
      // last digit, while an empty or null version skips the prompt.
      case 1:
        // the server offers a build newer than this one
        if ((!TextUtils.isEmpty(this.screen.updateInfo.getVersion())) && ("2012052400".compareTo(this.screen.updateInfo.getVersion()) < 0))
        {
          // Reads the system install_non_market_apps setting, defaulting to 0 when absent. With 0
          // the user is sent to change it instead of being offered the upgrade.
          int nonMarketApps = Settings.Secure.getInt(this.screen.getContentResolver(), "install_non_market_apps", 0);
          if (this.screen.debug)
            Log.d("Download", String.valueOf(nonMarketApps));
          if (nonMarketApps == 0)
          {
            AlertDialog.Builder settingsBuilder = new AlertDialog.Builder(this.screen);
            settingsBuilder.setTitle("安装设置");
            settingsBuilder.setMessage("请修改设置为允许安装非电子市场提供的应用程序");
            settingsBuilder.setCancelable(false);
            settingsBuilder.setPositiveButton("设置", new AppSettingsListener(this));
            settingsBuilder.setNegativeButton("退出", new ExitFinishListener(this));
            // Dialogs are shown only while the screen is not finishing, because it may be closing
            // by the time the background step ends.
            if (!this.screen.isFinishing())
              settingsBuilder.create().show();
            break;
          }
          if (this.screen.debug)
            Log.d("Download", "need update");
          AlertDialog.Builder upgradeBuilder = new AlertDialog.Builder(this.screen);
          upgradeBuilder.setTitle("升级应用程序");
          upgradeBuilder.setMessage("程序有新的版本可用, 现在就升级吗?");
          upgradeBuilder.setCancelable(false);
          upgradeBuilder.setPositiveButton("升级", new UpgradeClickListener(this));
          upgradeBuilder.setNegativeButton("退出", new CancelFinishListener(this));
          if (!this.screen.isFinishing())
            upgradeBuilder.create().show();
          break;
        }
        if (this.screen.debug)
          Log.d("Download", "no need update");
        this.screen.handleUpdateChoice(this.type);
        break;
      case 2:
        if (this.screen.debug)
          Log.d("Download", "start haoke activity");
        // Login state is read again because a failed profile fetch may have logged the user out.
        this.screen.loggedIn = this.screen.app.getSession().isLoggedIn();
        // A first run goes to the guide and a logged-out user to the passport screen. A logged-in
        // user goes to the first unfinished setup step, else to HaokeActivity.
        if (!this.screen.app.isFirstRun())
        {
          if (this.screen.loggedIn)
          {
            SplashScreen splash = this.screen;
            ApiResponse user = splash.app.getCurrentUser();
            String gender = user.getIcon();
            String cityId = user.getUrl();
            String friendsState = user.getCover();
            String feedsState = user.getDesc();
            // A missing gender or city (empty, or city id "0") sends the user to the user-info
            // guide first. The friends and feeds guides are flagged as extras only when their
            // state is empty.
            if ((TextUtils.isEmpty(gender)) || (TextUtils.isEmpty(cityId)) || (cityId.equals("0")))
            {
              Intent userInfoIntent = new Intent();
              if (TextUtils.isEmpty(friendsState))
                userInfoIntent.putExtra("guideFriends", "true");
              if (TextUtils.isEmpty(feedsState))
                userInfoIntent.putExtra("guideFeeds", "true");
              userInfoIntent.setClass(splash, GuideTodoUserInfoActivity.class);
              splash.startActivity(userInfoIntent);
            }
            else if ((TextUtils.isEmpty(friendsState)) || ("1".equals(friendsState)))
            {
              Intent findFriendIntent = new Intent();
              if (TextUtils.isEmpty(feedsState))
                findFriendIntent.putExtra("guideFeeds", "true");
              findFriendIntent.setClass(splash, GuideTodoFindFriendActivity.class);
              splash.startActivity(findFriendIntent);
            }
            else if (TextUtils.isEmpty(feedsState))
            {
              Intent shareIntent = new Intent();
              shareIntent.setClass(splash, GuideTodoShareActivity.class);
              splash.startActivity(shareIntent);
            }
            else
            {
              Intent homeIntent = new Intent();
              homeIntent.setClass(splash.getBaseContext(), HaokeActivity.class);
              splash.startActivity(homeIntent);
            }
          }
          else
          {
            Intent passportIntent = new Intent();
            passportIntent.setClass(this.screen.getBaseContext(), BaseUserPassport.class);
            this.screen.startActivity(passportIntent);
          }
        }
        else
        {
          Intent guideIntent = new Intent();
          guideIntent.setClass(this.screen.getBaseContext(), GuideStpe01Activity.class);
          this.screen.startActivity(guideIntent);
        }
        // Every type-2 outcome closes the splash.
        this.screen.finish();
        break;
      default:
        break;
      }
    }
    else if ("请检查网络连接".equals(this.error.getMessage()))
    {
      AlertDialog.Builder networkBuilder = new AlertDialog.Builder(this.screen);
      networkBuilder.setTitle("设置网络");
      networkBuilder.setMessage("网络错误,请检查网络设置");
      networkBuilder.setCancelable(false);
      networkBuilder.setPositiveButton("设置", new WirelessSettingsListener(this));
      networkBuilder.setNeutralButton("重试", new NetworkRetryListener(this));
      networkBuilder.setNegativeButton("退出", new FinishActivityListener(this));
      if (!this.screen.isFinishing())
        networkBuilder.create().show();
    }
    else
    {
      ToastUtil.show(this.screen.getBaseContext(), this.error);
    }
  }

  /**
   * Runs on the UI thread before the background step, so the screen can update its status text for
   * this type.
   */
  protected final void onPreExecute()
  {
    this.screen.updateStatusText(this.type);
  }
}
