/*
 * Gives default answers for every IViewer callback so a viewer overrides only what it needs:
 * always ready, a visible action bar, a fixed title, no menu resource and no requirements.
 */
package com.velleria.iddqd.grind.viewer;

import android.view.Menu;
import android.view.MenuItem;

public class BaseViewer implements IViewer
{
	@Override
	public boolean isReady() 
	{ return true; }

	@Override
	public void start() 
	{}

	@Override
	public void suspend() 
	{}
	
	/**
	 * Resuming rebuilds the viewer through start, so a subclass that overrides start gets the same
	 * setup on resume.
	 */
	@Override
	public void resume() 
	{ start(); }
	
	@Override
	public Requirement[] getRequirements() 
	{ return null; }

	@Override
	public void satisfyRequirement(Requirement req, Object result)
	{}

	@Override
	public void onBackPressed() 
	{}
	
	@Override
	public void onContextItemSelected(MenuItem item) 
	{}

	@Override
	public boolean
	isActionBarVisible() 
	{ return true; }

	@Override
	public String getActionBarTitle()
	{ return "A Viewer"; }

	@Override
	public int getActions() 
	{ return 0; }
	
	@Override
	public void onActionsCreated(Menu menu) 
	{ return; }
	
	@Override
	public void onOptionsItemSelected(MenuItem item)
	{ return; }
}
