/*
 * Declares the contract between a screen controller and its host. It covers status queries,
 * lifecycle calls, an options-menu resource with its handlers, and a hand-off in which a viewer
 * lists what it needs and gets each result back through satisfyRequirement.
 */
package com.velleria.iddqd.grind.viewer;

import android.view.Menu;
import android.view.MenuItem;

public interface IViewer 
{
	public class Requirement
	{
		public IViewer 	owner;
		public String	name;
		public int		iparam;
		public float	fparam;
		
		public Requirement(IViewer the_viewer, String the_name, int the_iparam, float the_fparam)
		{
			owner 	= the_viewer;
			name	= the_name;
			iparam	= the_iparam;
			fparam	= the_fparam;			
		}
		
		/**
		 * Routes the result back to the viewer that created this requirement and passes itself, so
		 * the viewer can tell which requirement was met.
		 */
		public void satisfy(Object the_result)
		{
			owner.satisfyRequirement(this, the_result);
		}
	}
	
	// Status ...
	
	public boolean 		isReady();
	public boolean 		isActionBarVisible();
	public String 		getActionBarTitle(); 
	
	// Life cycle ...
	
	public void			start();
	public void			suspend();
	public void			resume();
	
	// Requirements
	
	public Requirement[] 	getRequirements();
	public void 		 	satisfyRequirement(Requirement req, Object data);
	
	// Actions 
	
	public int 			getActions();
	public void			onActionsCreated(Menu menu);
	
	// Message Handlers
	
	public void 		onBackPressed();
	public void			onOptionsItemSelected(MenuItem item);	
	public void 		onContextItemSelected(MenuItem item);
}
