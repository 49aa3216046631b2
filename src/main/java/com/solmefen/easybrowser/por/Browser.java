/*
 * Opens a URL inside an AgentWebFragment and keeps a list of tab URLs in SettingsPrefs. onCreate
 * loads that list, registers a receiver for system dialog closes, and adds the fragment with the
 * targetUrl extra. Key presses and activity results go to that fragment first. When the
 * recent-apps list opens, the receiver calls saveSession, which writes the list back as a JSON
 * array string.
 */
package com.solmefen.easybrowser.por;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.Utils.SettingsPrefs;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.DebugLog;
import com.solmefen.easybrowser.ttad.MyApp;
import com.easybrowser.browser.coolbrowser.R;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;

/**
 * Browser activity.
 */
public class Browser extends AppCompatActivity {
  private FragmentManager fragmentManager;

    private static String TAG = Browser.class.getSimpleName();
  private AgentWeb agentWeb;

  /**
   * Tab URLs, replaced in onCreate by the list parsed from the stored JSON and serialized again by
   * saveSession.
   */
  ArrayList<String> urlList = new ArrayList<>();

  private SettingsPrefs settings;



  SystemDialogReceiver closeReceiver;

/**
 * Runs the two empty hooks first, then stores urlList as a JSON array string so the next onCreate
 * can parse it back.
 */
public void saveSession() {
        beforeSave();
        clearWebState();
        settings.setTabsShotArray(JsonUtils.toJsonArrayString(urlList));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded to the fragment after the base class has handled it.
        browserHost.onActivityResult(requestCode, resultCode, intent);
    }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    comm.init(this);
    comm.setupWindow(this);
    // Registered before the layout is set; onDestroy unregisters it when closeReceiver is
    // non-null.
    registerReceiver();
    setContentView(R.layout.activity_browser);

    settings= SettingsPrefs.getInstance();
    urlList = JsonUtils.parseStringList(settings.getTabsShotArray());
    if (null!=agentWeb){
      agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(getResources().getColor(R.color.black));
    }

    Bundle extras = getIntent().getExtras();
    String url = extras.getString("targetUrl");
    DebugLog.logDebug(TAG, "yyy---Browser onCreate targetUrl:" + url);
    FrameLayout frameLayout = findViewById(R.id.container_framelayout);
    fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Bundle bundle = new Bundle();
    // The url is put into this bundle under url_key after newInstance receives it but before the
    // transaction commits.
    browserHost = AgentWebFragment.newInstance(bundle);
    transaction.add(R.id.container_framelayout, browserHost, AgentWebFragment.class.getName());
    bundle.putString("url_key", url);
    transaction.commit();
  }





  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 0 is the share entry that onOptionsItemSelected matches.
    menu.add(Menu.NONE, 0,
        Menu.NONE, "分享");
    return true;
  }

  private AgentWebFragment browserHost;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Undoes the addActivity done in onResume.
    MyApp.getInstance().removeActivity(this);
    comm.onSettingsClosed();
    if (closeReceiver!=null){
      unregisterReceiver(closeReceiver);
    }

  }



  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The fragment sees the key first. True from it consumes the event, while false falls back to
    // the default handling, as does a missing fragment.
    if(browserHost != null) {
      if(!browserHost.onKeyEvent(keyCode, event))
        return super.onKeyDown(keyCode, event);
    } else
      return super.onKeyDown(keyCode, event);
    return true;
  }


    public void beforeSave() {
    }

    private void clearWebState() {
    }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case 0:
      Intent iSend = new Intent(Intent.ACTION_SEND);
      iSend.setType("text/plain");
      iSend.putExtra(Intent.EXTRA_SUBJECT, "Share");
      iSend.putExtra(
          Intent.EXTRA_TEXT,
          "I have successfully share my message through my app");
      // The shared text is fixed rather than the current page URL, and the chooser is titled with
      // this activity's title.
      iSend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(Intent.createChooser(iSend, getTitle()));
      return true;

    default:
      break;
    }
    // Any other item id is reported as not handled.
    return false;
  }

  @Override
  protected void onPause() {
    super.onPause();
  }



  
  @Override
  protected void onResume() {
    super.onResume();
    // Adds this activity to the app's list on each resume, and onDestroy removes it.
    MyApp.getInstance().addActivity(this);
      DebugLog.logDebug(TAG, "yyy---onResume");
  }




    public void registerReceiver(){
        closeReceiver=new SystemDialogReceiver();
        IntentFilter intentFilter=new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeReceiver,intentFilter);
    }




    // Saves the session when the recent-apps list is opened.
    private class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                // The reason extra tells which system action closed the dialogs. Without it
                // nothing happens; homekey only logs, and only recentapps saves the session.
                String reason=intent.getStringExtra("reason");
                if (reason==null)
                    return;
                if (reason.equals("homekey")){
                    LogUtils.i("按了Home键");
                }
                if (reason.equals("recentapps")){
                    LogUtils.i("按了最近任务列表");
                    saveSession();
                }
            }
        }
    }
}
