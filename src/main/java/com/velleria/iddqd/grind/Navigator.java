/*
 * Runs screen navigation as a stack of viewers in which only the top one runs: activate pushes,
 * replace swaps the top, and back pops and resumes the viewer below. A viewer that reports
 * requirements is not shown directly; it is handed to the requirements screen along with an action
 * saying how to place it later. After each change the side menu, action bar, drawer toggle and
 * options menu are rebuilt for the new top viewer. The activity must be set before the first
 * activation.
 */
package com.velleria.iddqd.grind;

import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.velleria.iddqd.grind.adapter.DrawerAdapter;
import com.velleria.iddqd.grind.viewer.IViewer;
import com.velleria.iddqd.grind.viewer.RequirementsWaiter;

import java.util.Stack;

public class Navigator
{
	private static Navigator instance=null;
	private Stack<IViewer> viewers=new Stack<IViewer>();
	private ActionBarActivity activity=null;
	private NavigatorMenuItem[] menu=null;
	private DrawerAdapter menuAdapter;
	private ActionBarDrawerToggle drawerToggle=null;
	private RequirementsWaiter reqsViewer=null;
	
	private Navigator()
	{
	}
	
	public static Navigator getInstance()
	{
		if(instance==null)
			instance=new Navigator();
		return instance;
	}
	
	public void setActivity(ActionBarActivity the_activity)
	{
		activity=the_activity;
	}
	
	public void setMenu(NavigatorMenuItem[] the_menu, DrawerAdapter the_adapter)
	{
		menu=the_menu;
		menuAdapter=the_adapter;
	}
	
	public void setRequirementsViewer(RequirementsWaiter the_viewer)
	{
		reqsViewer=the_viewer;
	}
	
	public void activateMenu()
	{
		if(menu!=null)
		{
			final String[] menuOptions=new String[menu.length];
			for(int i=0; i<menu.length; i++)
			{
				menuOptions[i]=menu[i].name;
			}
	        // Looked up on every activation; a layout without a side_menu list gets no menu
	        // wiring.
	        ListView menuList = (ListView)activity.findViewById(R.id.side_menu);
	        if(menuList!=null)
	        {
		        menuList.setAdapter(menuAdapter);
		        menuList.setOnItemClickListener(new ListView.OnItemClickListener()
	        	{
					@Override
					public void onItemClick(AdapterView the_parent, View the_view,int the_position, long the_id)
					{
	                    // A tap pushes the chosen entry's viewer on top of the current one rather
	                    // than replacing it.
	                    activate(menu[the_position].viewer);
					}
		        });
	        }
		}
	}
	
	@SuppressWarnings("deprecation")
	private void runAnalytics(IViewer the_viewer)
	{
		String screenName=the_viewer.getActionBarTitle();
		Tracker t=((IDDQDApplication)activity.getApplication()).getTracker(IDDQDApplication.TrackerName.APP_TRACKER);
		t.setScreenName(screenName);
        t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	final private void handleActionBar(final IViewer the_viewer)
	{
		final ActionBar ab=activity.getSupportActionBar();
		if(!the_viewer.isActionBarVisible())
		{
			ab.hide();
		}
		else
		{
			ab.show();
		}
		ab.setTitle(the_viewer.getActionBarTitle());
		// Makes the activity rebuild its options menu, which calls onCreateOptionsMenu below for
		// the new top viewer's actions.
		activity.supportInvalidateOptionsMenu();
		
        DrawerLayout drawerLayout = (DrawerLayout)activity.findViewById(R.id.drawer_layout);
        if(drawerLayout!=null)
        {
			// A new toggle is built on each activation and kept in drawerToggle for the later
			// sync, configuration and menu callbacks. It captures the_viewer, so closing the
			// drawer restores that viewer's title.
			drawerToggle = new ActionBarDrawerToggle(
					activity,
					drawerLayout,
					R.string.drawer_open,
					R.string.drawer_close
					)
			{
				@Override
				public void onDrawerClosed(View the_drawerView)
				{
					super.onDrawerClosed(the_drawerView);
					ab.setTitle(the_viewer.getActionBarTitle());
				}
				
				@Override
				public void onDrawerOpened(View the_drawerView)
				{
					super.onDrawerOpened(the_drawerView);
					ab.setTitle(activity.getString(R.string.drawer_title));
				}
			};
			
	        ab.setHomeButtonEnabled(true);
	        ab.setDisplayHomeAsUpEnabled(true);
			drawerLayout.setDrawerListener(drawerToggle);
        }
	}
	
	public interface INavigatorRunnable
	{
		public int run();
	}
	
	/**
	 * A non-static inner class, so items are built through a Navigator instance as nav.new
	 * NavigatorMenuItem(...). extra defaults to an empty string and events to null.
	 */
	public class NavigatorMenuItem
	{
		public IViewer viewer;
		public INavigatorRunnable events;
		public String name;
		public String extra;
		
		public NavigatorMenuItem(String the_name, IViewer the_viewer)
		{
			name=the_name;
			extra="";
			viewer=the_viewer;
			events=null;
		}
		
		public NavigatorMenuItem(String the_name, IViewer the_viewer, INavigatorRunnable the_events)
		{
			name=the_name;
			extra="";
			viewer=the_viewer;
			events=the_events;
		}
		
		public NavigatorMenuItem(String the_name, String the_extra, IViewer the_viewer)
		{
			name=the_name;
			extra=the_extra;
			viewer=the_viewer;
			events=null;
		}
		
		public NavigatorMenuItem(String the_name, String the_extra, IViewer the_viewer, INavigatorRunnable the_events)
		{
			name=the_name;
			extra=the_extra;
			viewer=the_viewer;
			events=the_events;
		}
	}
	
	
	/**
	 * Viewers that are not ready are ignored. A viewer with requirements makes the requirements
	 * screen get pushed in its place with ACTION_REPLACE. Otherwise the current top is suspended,
	 * the viewer is pushed and started, and the UI is rebuilt.
	 */
	synchronized public void activate(IViewer the_viewer)
	{
		if(the_viewer.isReady())
		{
			Notifications.getInstance(activity).resetEventNotification();
			IViewer.Requirement[] reqs=the_viewer.getRequirements();
			if(reqs!=null)
			{
				reqsViewer.setRequirements(reqs);
				reqsViewer.setViewer(the_viewer);
				reqsViewer.setAction(RequirementsWaiter.ACTION_REPLACE);
				activate(reqsViewer);
			}
			else
			{
				if(!viewers.empty())
				{
					viewers.peek().suspend();
				}
				viewers.push(the_viewer);
				viewers.peek().start();
				activateMenu();
				handleActionBar(viewers.peek());
				runAnalytics(viewers.peek());
			}
		}
	}
	
	/**
	 * Works like activate, except the current top is popped before the push, so the stack depth
	 * stays the same; event notifications are not reset here.
	 */
	synchronized public void replace(IViewer the_viewer)
	{
		if(the_viewer.isReady())
		{
			IViewer.Requirement[] reqs=the_viewer.getRequirements();
			if(reqs!=null)
			{
				reqsViewer.setRequirements(reqs);
				reqsViewer.setViewer(the_viewer);
				reqsViewer.setAction(RequirementsWaiter.ACTION_REPLACE);
				replace(reqsViewer);
			}
			else
			{
				if(!viewers.empty())
				{
					viewers.peek().suspend();
				}
				viewers.pop();
				viewers.push(the_viewer);
				viewers.peek().start();
				activateMenu();
				handleActionBar(viewers.peek());
				runAnalytics(viewers.peek());
			}
		}
	}
	
	public void back()
	{
		onBackPressed();
	}
	
	/**
	 * Clears the stack without suspending the viewers it held, then activates the base viewer; if
	 * that viewer is not ready, the stack stays empty.
	 */
	public void start(IViewer the_baseViewer)
	{
		viewers.clear();
		activate(the_baseViewer);
	}
	
	/**
	 * Only acts when at least two viewers are stacked, so the base viewer is never popped; returns
	 * false otherwise so the activity can handle back.
	 */
	synchronized public boolean onBackPressed()
	{
		if(viewers.size()>=2)
		{
			viewers.peek().onBackPressed();
			viewers.peek().suspend();
			viewers.pop();
			if(!viewers.empty())
			{
				IViewer.Requirement[] reqs=viewers.peek().getRequirements();
				if(reqs!=null)
				{
					reqsViewer.setRequirements(reqs);
					reqsViewer.setViewer(viewers.peek());
					reqsViewer.setAction(RequirementsWaiter.ACTION_BACK);
					activate(reqsViewer);
				}
				else
				{
					// The revealed viewer is resumed rather than started, and unlike in activate
					// and replace no screen view is sent.
					viewers.peek().resume();
					activateMenu();
					handleActionBar(viewers.peek());
				}
				return true;
			}
		}
		return false;
	}
	
	public boolean onContextItemSelected(MenuItem the_item)
	{
		if(!viewers.empty())
		{
			viewers.peek().onContextItemSelected(the_item);
		}
		return true;
	}
	
	public void onActivityPostCreate()
	{
		if(drawerToggle!=null)
		{
			drawerToggle.syncState();
		}
	}
	
	public void onActivityConfigurationChanged(Configuration the_config)
	{
		if(drawerToggle!=null)
		{
			drawerToggle.onConfigurationChanged(the_config);
		}
	}
	
	/**
	 * The top viewer always sees the item, but only whether the drawer toggle consumed it decides
	 * the return value; on false, MainActivity falls back to super.
	 */
	public boolean onOptionsItemSelected(MenuItem the_item)
	{
		if(!viewers.empty())
		{
			viewers.peek().onOptionsItemSelected(the_item);
		}
        if(drawerToggle.onOptionsItemSelected(the_item))
        {
          return true;
        }
        return false;
	}
	
	/**
	 * getActions returns a menu resource id, with 0 meaning no actions; peek needs a viewer to be
	 * on the stack.
	 */
	public void onCreateOptionsMenu(Menu the_menu)
	{
	  int menuResource=viewers.peek().getActions();
	  if(menuResource!=0)
	  {
	      MenuInflater inflater = activity.getMenuInflater();
	      inflater.inflate(menuResource, the_menu);
	      viewers.peek().onActionsCreated(the_menu);
	  }
	}
}
