/*
 * Builds a navigation drawer from the current user's main-screen JSON and opens the chosen screen.
 * Each nav item supplies a title, screen id, screen type, login flag and icon, which fill parallel
 * arrays indexed by drawer row. A tap, a push or intro dialog button, or a login broadcast all
 * reach openScreen, directly or by id. openScreen loads that screen's JSON and swaps a
 * type-specific fragment into the frame container, or starts a phone dial for call-now entries.
 * When the device is online and not in preview mode, onCreate also registers for push messages and
 * starts an analytics session. The login receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.miralio.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.miralio.MiraLioApplication;
import com.miralio.adapters.NavAdapter;
import com.miralio.fragments.UserLoginFragment;
import com.miralio.fragments.aveCustomScreenViewFragment;
import com.miralio.fragments.aveFormViewFragment;
import com.miralio.fragments.aveHtmlViewFragment;
import com.miralio.fragments.aveMP3ViewFragment;
import com.miralio.fragments.aveMainListViewFragment;
import com.miralio.fragments.aveMapViewFragment;
import com.miralio.fragments.avePhotoGalleryViewFragment;
import com.miralio.fragments.aveRSSViewFragment;
import com.miralio.fragments.aveRadioBroadcastViewFragment;
import com.miralio.fragments.aveTVBroadcastViewFragment;
import com.miralio.fragments.aveTweetViewFragment;
import com.miralio.fragments.aveWebViewFragment;
import com.miralio.fragments.aveYoutubeViewFragment;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.helpers.ScreenJsonHelper;
import com.miralio.util.AnalyticsTracker;
import com.miralio.views.EmptyFragment;
import com.miralio.views.NavItem;
import com.vyzmobile.viyaza.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlidingMenu extends AveActivity {
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;

	private CharSequence initialTitle;
	/**
	 * Title shown in the action bar. setTitle keeps it up to date, and DrawerToggle writes it back
	 * when the drawer closes.
	 */
	CharSequence currentTitle;
	/**
	 * menuTitles and menuIcons are parallel to screenIds, screenTypes and isLoginActives, all
	 * sized to the nav item count and indexed by drawer row.
	 */
	private String[] menuTitles;
	private Drawable[] menuIcons;
	private ArrayList<NavItem> menuItems;
	private NavAdapter menuAdapter;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private boolean showIntro = false;
	private boolean pushNotified = false;
	/**
	 * Intro message JSON parsed in onCreate and read later by IntroYesListener; it stays null
	 * unless the intro branch runs.
	 */
	JSONObject msg = null;
	public ScreenJsonHelper s = new ScreenJsonHelper();
	public FileDownloader fd = new FileDownloader();
	public ScreenHelper sh = new ScreenHelper(this);
	public MiraLioApplication app = new MiraLioApplication();
	public NetworkHelper nh = new NetworkHelper(this);
	
	private String nextScreen = null;
	public String pushMessage = null;
	/**
	 * currentMenuItem and lastSelectedMenu let the click listener skip reloading the row already
	 * on screen. lastSelectedMenu starts at 0 because onCreate opens row 0.
	 */
	public int currentMenuItem = 0;
	public int lastSelectedMenu = 0;
	public int[] screenIds;
	public String[] screenTypes;
    public Context appContext;
    public Boolean[] isLoginActives;
	GoogleAnalytics tracker;
	/**
	 * RegistrationID holds the push registration id, from the app's store or from RegistrationTask
	 * on a background thread; being static, it is shared across instances.
	 */
	public static String RegistrationID,deviceModel,version;
    public ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// permitAll is set before super.onCreate so main-thread disk and network work later in
    	// onCreate, such as JSON loading and icon downloads, is not flagged by StrictMode.
    	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            .permitAll()
            .build();

    		StrictMode.setThreadPolicy(policy); 
    		
        super.onCreate(savedInstanceState);	
	        // This spinner is dismissed once the menu and its dialogs are set up.
	        pd = new ProgressDialog(this,AlertDialog.THEME_HOLO_DARK);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage(getResources().getString(R.string.please_wait));
			pd.setIndeterminate(true);
			pd.setCancelable(false);
	    	pd.show();
	        pd.setCanceledOnTouchOutside(true);
	        
        this.preferences = getSharedPreferences("MiraLio_Preferences", MODE_PRIVATE);
        this.preferencesEditor = this.preferences.edit(); 
        setContentView(R.layout.menu_slider);
        // this.receiver is a field initializer, which runs before onCreate, so it is already set
        // here. onDestroy removes it again.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, new IntentFilter(UserLoginFragment.ACTION_LOGIN));
        this.currentTitle = this.initialTitle = this.getTitle();
        this.menuItems = new ArrayList<NavItem>();

		appContext = getApplicationContext();
		
		version = app.getVersionCode();
		deviceModel = app.getDeviceModel();
		tracker = GoogleAnalytics.getInstance(this);
		
		app.setDeviceId();
        
		// Push registration and the analytics session run only when a connection exists and
		// preview mode is off.
		if(nh.isConnected() && !MiraLioApplication.previewMode){
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        // Registration is skipped when project_id equals the fixed string. The same test guards
        // the background task below.
        if(!getString(R.string.project_id).equals("xxxxxxxxxxxx"))  
        GCMRegistrar.register(this, getString(R.string.project_id));
        RegistrationID = app.getRegistrationId(appContext);
          // If no id has been stored yet, RegistrationTask fetches it from GCMRegistrar off the
          // main thread and stores it.
          if (RegistrationID.length() == 0 && !getString(R.string.project_id).equals("xxxxxxxxxxxx")) 
          new RegistrationTask(this).execute(null, null, null);
        
         AnalyticsTracker.register(
                appContext,
                getResources().getString(R.string.miralio_username),
                MiraLioApplication.getStoredDeviceId(),
                version,
                Integer.toString(MiraLioApplication.getAppVersion(appContext)),
                MiraLioApplication.getDeviceLang(),
                app.getLatitude(),
                app.getLongitude(),
                deviceModel,
                RegistrationID,"http://api.example/AveAnalytics/SessionStart");
		}
        
        findViewById(R.id.tab_relative);
        // The main screen's JSON is looked up by the main-screen prefix joined with the username.
        // The connection flag is passed to the loader as well.
        String title = MiraLioApplication.mainScreenPrefix + MiraLioApplication.getUsername();
        JSONObject jObj = this.s.getJSONFromLocalByID(this, title, true, this.nh.isConnected());
        // These intent extras choose which startup dialog appears: a push message takes precedence
        // over the intro message.
        this.showIntro = getIntent().getBooleanExtra("introMsg", false);
        this.pushNotified = getIntent().getBooleanExtra("pushNotified", false);
        this.s.getImg(jObj, "backgroundImage");
			JSONArray navItems = this.s.getNavItems(jObj);
		    // With no nav items, none of the drawer is built, so drawerLayout and drawerToggle
		    // stay null. That is why later callbacks check for null. The dialog's button finishes
		    // the activity.
		    if(navItems.length() == 0)
		    {
		    	new AlertDialog.Builder(this)
		    	.setTitle(R.string.app_name)
		    	.setMessage(this.getResources().getString(R.string.empty_content_warning))
		    	.setCancelable(false)
		    	.setNeutralButton( this.getResources().getString(R.string.OK), new EmptyContentListener(this))
		    	.setIcon(R.drawable.icon)
		    	.show();
		    }
		    else
		    {
		    	
		    // Each array gets one slot per nav item. The write index n is menuItems.size(), not i,
		    // so an item that throws is overwritten by the next one. For example, if item 1 has a
		    // non-numeric id, item 2 is written at slot 1, and only trailing slots stay empty.
		    this.menuTitles = new String[navItems.length()];
		    this.menuIcons = new Drawable[navItems.length()];
		    this.screenIds = new int[navItems.length()];
		    this.screenTypes = new String[navItems.length()];
		    isLoginActives = new Boolean[navItems.length()];
		    this.drawerLayout = findViewById(R.id.drawer_layout);
		    this.drawerList = findViewById(R.id.list_slidermenu);
		    for (int i = 0; i < navItems.length(); i++) {
		        try {
		            JSONObject navItem = navItems.getJSONObject(i);
		            int n = this.menuItems.size();
		            this.menuTitles[n] = getLocalizedTitle(appContext, navItem.getString("title"));
		            // The id arrives as a string. A non-numeric value throws
		            // NumberFormatException, which the catch below handles, so that item is
		            // dropped from the menu.
		            this.screenIds[n] = Integer.parseInt(navItem.getString("accountScreenID"));
		            this.screenTypes[n] = navItem.getString("screenType");
		            // A missing isLoginActive key counts as false, so the screen opens without a
		            // login.
		            if (navItem.has("isLoginActive")) {
		                this.isLoginActives[n] = Boolean.parseBoolean(navItem.getString("isLoginActive"));
		            } else {
		                this.isLoginActives[n] = false;
		            }
		            // The string "null" marks an absent icon. iconImage itself is the string
		            // "null" when the item has no icon object.
		            String image = "null";
		            String name = "null";
		            if (!navItem.getString("iconImage").equals("null")) {
		                image = navItem.getJSONObject("iconImage").getString("imageURL");
		                name = navItem.getJSONObject("iconImage").getString("name");
		            }
		            Drawable picture;
		            // Rows without an icon get the transparent drawable, so every row still has a
		            // picture.
		            if (name.equals("null")) {
		                picture = this.getResources().getDrawable(R.drawable.transparent);
		            } else {
		            	String path = null;
		            	// If name.png is missing from the image folder, path still points into
		            	// that folder. If it is present, path points to the same file name under
		            	// the app's files directory.
		            	File file = new File(MiraLioApplication.imageFolder + "/", name + ".png");
				        if (!file.exists())
				        { 
				        	if(name!= null)
				        	path = MiraLioApplication.imageFolder + "/" + name + ".png";
				        }
				        else
				        {
				        	path = "/data/data/"+getPackageName()+"/files/"+name+".png";
				        	
				        }
			            	
			                // In preview mode, the icon is downloaded from its URL when the file
			                // at path does not exist yet.
			                if(MiraLioApplication.previewMode && image != "null"){   
			               		if (!image.isEmpty() && image != null && !name.equals("null") && !new File(path).exists())
			               			this.fd.downloadImageFromUrl(image);
			       		}
			                
			                picture = this.fd.ImageFromPath(path);
		               
		            }
		            this.menuIcons[n] = picture;
		                this.menuItems.add(new NavItem(this.menuTitles[n], picture));
		        } catch (JSONException | NumberFormatException e) {
		            e.printStackTrace();
		        }
		        try {
		            // The drawer background defaults to the action bar colour and is replaced by
		            // menuBackgroundColor when present. On black, white 1px dividers are added so
		            // rows stay visible. This runs on each pass of the loop with the same result.
		            int menuBackColor = MiraLioApplication.getActionBarColor();
		            if (!jObj.isNull("menuBackgroundColor")) {
		                menuBackColor = this.sh.setColorUnselected(jObj.getJSONObject("menuBackgroundColor"));
		            }

		            this.drawerList.setBackgroundColor(menuBackColor);

		            if (menuBackColor == Color.BLACK) {
		                this.drawerList.setDivider(new ColorDrawable(Color.WHITE));
		                this.drawerList.setDividerHeight(1);
		            }
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
		    }
		    this.drawerList.setOnItemClickListener(new DrawerItemClickListener());
		    // The adapter holds only the items that parsed, so row positions match the compacted
		    // arrays.
		    this.menuAdapter = new NavAdapter(getApplicationContext(), this.menuItems);
		    this.drawerList.setAdapter(this.menuAdapter);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setIcon(R.drawable.transparent);
			getActionBar().setBackgroundDrawable(new ColorDrawable(MiraLioApplication.getActionBarColor()));
			centerActionBarTitle(this);
			// The toggle must be created after drawerLayout is found. It drives the home icon and
			// the title restore on close.
			this.drawerToggle = new DrawerToggle(this, this, this.drawerLayout);
		    this.drawerLayout.setDrawerListener(this.drawerToggle);
		    // Row 0 opens only on a fresh start. On recreation, the fragment manager restores the
		    // fragment already in the frame container.
		    if (savedInstanceState == null) {
		        this.openScreen(0);
		    }
		    if (this.pushNotified) {
		        String message = getIntent().getStringExtra("pushMessage");
		        if(message != null)
		        {
		        	// A pushScreenID of "-1" or "null" means no target screen, so only an OK
		        	// button is shown. Otherwise "Show details" opens that screen through
		        	// openScreenById.
		        	if(getIntent().getStringExtra("pushScreenID").equals("-1")||getIntent().getStringExtra("pushScreenID").equals("null"))
		        	{
				        new AlertDialog.Builder(this)
				        .setTitle(R.string.app_name)
				        .setMessage(message)
				        .setPositiveButton( getString(R.string.OK), new PushOkListener(this))
				        .setIcon(R.drawable.icon)
				        .show();
		        	}
		        	else
		        	{
		        	new AlertDialog.Builder(this)
		            .setTitle(R.string.app_name)
		            .setMessage(message)
		            .setPositiveButton( getString(R.string.show_details), new ShowDetailsListener(this))
		            .setNegativeButton( getString(R.string.cancel), new PushDismissListener(this))
		            .setIcon(R.drawable.icon)
		            .show(); 
		        	}
		        }
		        }
		        else if(this.showIntro){
		            try {
						// The intro message comes from the app as JSON. An introMessageScreenID of
						// "null" gives an OK-only dialog; any other value gives Yes/No, and Yes
						// opens that screen.
						this.msg = new JSONObject(this.app.getIntroMessage());
						if(this.msg != null)
						{
						if(msg.getString("introMessageScreenID").equals("null") || msg.getString("introMessageScreenID") == null)
						{
					        // If the localized text is null, no dialog is shown.
					        if(getLocalizedTitle(appContext, msg.getString("introMessage")) != null)
					        {
				        	new AlertDialog.Builder(this)
					        .setTitle(R.string.app_name)
					        .setMessage(getLocalizedTitle(appContext, msg.getString("introMessage")) )
					        .setPositiveButton(android.R.string.ok, new IntroOkListener(this))
					        .setIcon(R.drawable.icon)
					        .show();
					        }
						}
						else
						{
							 if(getLocalizedTitle(appContext, msg.getString("introMessage")) != null)
							 {
					        	new AlertDialog.Builder(this)
						        .setTitle(R.string.app_name)
						        .setMessage(getLocalizedTitle(appContext, msg.getString("introMessage")) )
						        .setPositiveButton(android.R.string.yes, new IntroYesListener(this))
						        .setNegativeButton(android.R.string.no, new IntroNoListener(this))
						        .setIcon(R.drawable.icon)
						        .show();
							 }
							
						}
						}
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
		        }
		           
		    }
		    // The spinner is dismissed after both the empty and the filled branches.
		    pd.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    

    /**
     * Maps the row's screenType to a fragment. Unknown types, aveCallNowView among them, fall back
     * to EmptyFragment. The fragment's arguments carry the class name, screen id and the screen's
     * JSON.
     */
    private void openScreen(int indexOfScreen) {
        Class<?> clss = null;
        Fragment appFragment = new EmptyFragment();
        if (this.screenTypes[indexOfScreen].equals("aveWebView")) {
            appFragment = new aveWebViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveMainListView")) {
            appFragment = new aveMainListViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveRSSView")) {
            appFragment = new aveRSSViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveHtmlView")) {
            appFragment = new aveHtmlViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveFormView")) {
            appFragment = new aveFormViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveCustomScreenView")) {
            appFragment = new aveCustomScreenViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveMapView")) {
            appFragment = new aveMapViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveTweetView")) {
            appFragment = new aveTweetViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveYoutubeView")) {
            appFragment = new aveYoutubeViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("avePhotoGalleryView")) {
            appFragment = new avePhotoGalleryViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveRadioBroadcastView")) {
            appFragment = new aveRadioBroadcastViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveTvBroadcastView")) {
            appFragment = new aveTVBroadcastViewFragment();
        } else if (this.screenTypes[indexOfScreen].equals("aveMP3View")) {
            appFragment = new aveMP3ViewFragment();
        }
        Bundle args = new Bundle();
        args.putString("class", "com.miralio.activities." + this.screenTypes[indexOfScreen]);
        args.putInt("screenId", this.screenIds[indexOfScreen]);
        try {
            clss = Class.forName("com.miralio.activities." + this.screenTypes[indexOfScreen]);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent nextSlide = clss == null ? new Intent() : new Intent(this.appContext, clss);
        nextSlide.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        nextSlide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        nextSlide.putExtra("screenId", this.screenIds[indexOfScreen]);
        JSONObject jSon = null;
        // YouTube and MP3 screens have their own JSON loaders. Every other type is loaded by id
        // like the main screen.
        if (this.screenTypes[indexOfScreen].equals("aveYoutubeView")) {
            jSon = this.s.getJSONFromLight(this.appContext, Integer.toString(this.screenIds[indexOfScreen]), true, this.nh.isConnected());
        } else if (this.screenTypes[indexOfScreen].equals("aveMP3View")) {
            jSon = this.s.getJSONFromLightForMp3(this.appContext, Integer.toString(this.screenIds[indexOfScreen]), true, this.nh.isConnected());
        } else {
            jSon = this.s.getJSONFromLocalByID(this.appContext, Integer.toString(this.screenIds[indexOfScreen]), true, this.nh.isConnected());
        }
        args.putString("jObj", jSon.toString());
        nextSlide.putExtra("jObj", jSon.toString());
        // For a call-now entry with a phone number, the dialer opens and the method returns before
        // the fragment swap, so the visible screen, title and drawer stay as they were. A "null"
        // number or a JSONException falls through to the EmptyFragment swap.
        if (this.screenTypes[indexOfScreen].equals("aveCallNowView")) {
            try {
    			if(jSon.getString("phoneNumber")!=null && !jSon.getString("phoneNumber").equals("null")){
		            Intent i = new Intent(Intent.ACTION_DIAL);
		            i.setData(Uri.parse("tel:"+jSon.getString("phoneNumber")));
		            startActivity(i);
		            return;
    			}

    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
        } else {
            // Screens that need a signed-in user show the login screen first
            if (this.isLoginActives[indexOfScreen] && !MiraLioApplication.getUserLoginStatus()) {
                args.putString("screenType", this.screenTypes[indexOfScreen]);
                appFragment = new UserLoginFragment();
            }
        }
        appFragment.setArguments(args);
        // The fragment replaces the frame's content without being added to the back stack.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, appFragment).commit();
        this.drawerList.setItemChecked(indexOfScreen, true);
        this.drawerList.setSelection(indexOfScreen);
        setTitle(this.menuTitles[indexOfScreen]);
        this.drawerLayout.closeDrawer(this.drawerList);
        
    }
    
    /**
     * Back closes the activity instead of stepping through earlier screens.
     */
    public void onBackPressed() {
    	finish();
    }
    
    
    /**
     * Opens the tapped entry unless it is already the last selected one, which only a call-now
     * entry repeats. Re-tapping otherwise only re-checks the row and closes the drawer.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	currentMenuItem = position;
            // For example, with lastSelectedMenu at 2, tapping row 2 on a web view only closes the
            // drawer, but tapping row 2 on a call-now entry dials again.
            if(lastSelectedMenu != currentMenuItem || screenTypes[position].equals("aveCallNowView")){
            	openScreen(position);
            }
            else
            {
            	drawerList.setItemChecked(lastSelectedMenu, true);
            	SlidingMenu.this.drawerLayout.closeDrawer(SlidingMenu.this.drawerList);
            }
            lastSelectedMenu = currentMenuItem;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // drawerToggle is null when the nav item list was empty, because onCreate then skips
        // building the drawer.
        if (this.drawerToggle != null)
        this.drawerToggle.syncState();
    }

    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Settings is hidden while the drawer is open. DrawerToggle invalidates the options menu
        // on open and close, so this check runs again.
        boolean drawerOpen = this.drawerLayout != null && this.drawerLayout.isDrawerOpen(this.drawerList);
        menu.findItem(R.id.action_settings).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
    	// Keeps currentTitle in step with the action bar, so DrawerToggle can restore it after the
    	// drawer closes.
    	currentTitle = title;
    	this.getActionBar().setTitle(currentTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed to the toggle so it can update for the new configuration.
        this.drawerToggle.onConfigurationChanged(newConfig);
    }
    private final BroadcastReceiver receiver = new MenuReceiver(this);


	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // The toggle handles the home icon tap first and opens or closes the drawer.
	    if (drawerToggle.onOptionsItemSelected(item)) {
	        return true;
	    }
	    switch(item.getItemId()) {
	    // Settings is consumed here and triggers no action.
	    case R.id.action_settings:

	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
    
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	/** Opens the menu entry whose accountScreenID is screenId, as a tap on its row would. */
	private void openScreenById(String screenId) {
		// Ids are compared as strings, so "42" matches screenIds value 42. Every matching row is
		// opened in turn, and an id with no match opens nothing. lastSelectedMenu is updated so a
		// later tap on that row does not reload it.
		for (int i = 0; i < this.screenIds.length; i++) {
			if (Integer.toString(this.screenIds[i]).equals(screenId)) {
				this.openScreen(i);
				this.lastSelectedMenu = i;
			}
		}
	}

	private static class DrawerToggle extends ActionBarDrawerToggle {
		private final SlidingMenu menu;

		DrawerToggle(SlidingMenu menu, Activity activity, DrawerLayout drawerLayout) {
			// The same string resource serves as the accessibility text for both opening and
			// closing.
			super(activity, drawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name);
			this.menu = menu;
		}

		@Override
		public void onDrawerClosed(View view) {
			super.onDrawerClosed(view);
			// Restores the title of the screen on view once the drawer closes.
			this.menu.setTitle(this.menu.currentTitle);
			this.menu.invalidateOptionsMenu();
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			super.onDrawerOpened(drawerView);
			this.menu.invalidateOptionsMenu();
		}
	}

	/** Takes the push registration id, stores it and keeps it in RegistrationID. */
	private static class RegistrationTask extends AsyncTask<Void, Void, Void> {
		private final SlidingMenu menu;

		RegistrationTask(SlidingMenu menu) {
			this.menu = menu;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread. It reads the id from GCMRegistrar, persists it through the
			// app object, and sets the shared static field.
			RegistrationID = GCMRegistrar.getRegistrationId(this.menu);
			this.menu.app.storeRegistrationId(this.menu, RegistrationID);
			return null;
		}
	}

	/** Closes the dialog; the listeners below do more. */
	private static class DialogListener implements DialogInterface.OnClickListener {
		final SlidingMenu menu;

		DialogListener(SlidingMenu menu) {
			this.menu = menu;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Subclasses that only call the constructor just close the dialog.
			dialog.dismiss();
		}
	}

	private static class PushOkListener extends DialogListener {
		PushOkListener(SlidingMenu menu) {
			super(menu);
		}
	}

	private static class PushDismissListener extends DialogListener {
		PushDismissListener(SlidingMenu menu) {
			super(menu);
		}
	}

	private static class IntroOkListener extends DialogListener {
		IntroOkListener(SlidingMenu menu) {
			super(menu);
		}
	}

	private static class IntroNoListener extends DialogListener {
		IntroNoListener(SlidingMenu menu) {
			super(menu);
		}
	}

	private static class EmptyContentListener extends DialogListener {
		EmptyContentListener(SlidingMenu menu) {
			super(menu);
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			super.onClick(dialog, which);
			// Closes the activity after the empty-content warning, since there is no menu to show.
			this.menu.finish();
		}
	}

	private static class ShowDetailsListener extends DialogListener {
		ShowDetailsListener(SlidingMenu menu) {
			super(menu);
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			super.onClick(dialog, which);
			// The target id comes from the pushScreenID extra of the intent that launched the
			// activity.
			this.menu.openScreenById(this.menu.getIntent().getStringExtra("pushScreenID"));
		}
	}

	private static class IntroYesListener extends DialogListener {
		IntroYesListener(SlidingMenu menu) {
			super(menu);
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			super.onClick(dialog, which);
			// optString yields an empty string if the key is missing; no id matches it, so nothing
			// opens.
			this.menu.openScreenById(this.menu.msg.optString("introMessageScreenID"));
		}
	}

	/** Opens the screen whose id a successful login broadcasts. */
	private static class MenuReceiver extends BroadcastReceiver {
		private final SlidingMenu menu;

		MenuReceiver(SlidingMenu menu) {
			this.menu = menu;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to 0, so only a row whose screen id is 0 would open.
			this.menu.openScreenById(Integer.toString(intent.getIntExtra("screenId", 0)));
		}
	}
}
