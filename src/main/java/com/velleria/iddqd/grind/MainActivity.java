/*
 * Hosts the whole app in one activity. onCreate builds the shared services and the viewers, gives
 * the single Navigator its activity, side menu and requirements screen, and then starts it on the
 * grinder viewer. After that, back, option and context menus, configuration changes and
 * post-create are forwarded to the Navigator, which routes them to the viewer on top of its stack.
 * Activity results go to SocialManager, and start and stop are reported to analytics.
 */
package com.velleria.iddqd.grind;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.velleria.iddqd.grind.adapter.DrawerAdapter;
import com.velleria.iddqd.grind.crash.CrashReporter;
import com.velleria.iddqd.grind.viewer.GrinderViewer;
import com.velleria.iddqd.grind.viewer.RequirementsWaiter;
import com.velleria.iddqd.grind.viewer.WaitScreen;

public class MainActivity extends ActionBarActivity
{
	private WaitScreen waitScreen;
	private GrinderViewer grinderViewer;
	private MainActivity self;
	private Storage storage;
	private CrashReporter crashReporter;
	
    @Override
    public void onCreate(Bundle the_state)
    {
    	super.onCreate(the_state);
    	self=this;
    	
    	crashReporter = new CrashReporter(this);
    	CrashReporter.setUser("user@mail.example");
    	
    	((IDDQDApplication)getApplication()).getTracker(IDDQDApplication.TrackerName.APP_TRACKER);
    	new Profiler();
    	
    	// Create the storage early on.
    	storage=Storage.getInstance(this);
    	// The Navigator must know the activity before start() below, because activating a viewer
    	// looks up views, the action bar and the application through it.
    	Navigator.getInstance().setActivity(this);
    	
    	// This line will cause SocialManager to be created.
    	SocialManager.getInstance(this);
    	
    	waitScreen=new WaitScreen(this);
    	grinderViewer=new GrinderViewer(this, storage);
    	
    	RequirementsWaiter reqsViewer=new RequirementsWaiter(this);
    	
    	Navigator nav=Navigator.getInstance();
    	Navigator.NavigatorMenuItem[] menu=
		{
	    	nav.new NavigatorMenuItem(getString(R.string.menu_grinder), grinderViewer)
		};
		nav.setMenu(menu, new DrawerAdapter(this, storage, menu));
		
		// Navigate to the main viewer.
		nav.setRequirementsViewer(reqsViewer);
    	Navigator.getInstance().start(grinderViewer);
    }
    
    @Override
	public void onResume()
    {
        super.onResume();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle the_state)
    {
        super.onSaveInstanceState(the_state);
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onStop()
    {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
	protected void onPostCreate(Bundle the_state)
	{
		super.onPostCreate(the_state);
		// Lets the drawer toggle sync its indicator after the activity's state has been restored.
		Navigator.getInstance().onActivityPostCreate();
	}
	
	@Override
	public void onConfigurationChanged(Configuration the_config)
	{
		super.onConfigurationChanged(the_config);
		Navigator.getInstance().onActivityConfigurationChanged(the_config);
	}
	
	public boolean onOptionsItemSelected(MenuItem the_item)
	{
		
		if(!Navigator.getInstance().onOptionsItemSelected(the_item))
		{
			return super.onOptionsItemSelected(the_item);
		}
		
        return true;
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    SocialManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}
    
    public boolean onContextItemSelected(MenuItem the_item)
    {
    	return Navigator.getInstance().onContextItemSelected(the_item);
    }
    
    @Override
    public void onBackPressed()
    {
    	// The Navigator returns false when it holds fewer than two viewers, so back then falls
    	// through to the default behaviour and leaves the activity.
    	if(!Navigator.getInstance().onBackPressed())
    		super.onBackPressed();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu the_menu)
    {
    	Navigator.getInstance().onCreateOptionsMenu(the_menu);
    	return super.onCreateOptionsMenu(the_menu);
    }
}
