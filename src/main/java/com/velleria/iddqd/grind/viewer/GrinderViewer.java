/*
 * Runs the grinder screen. The user builds a combo of plus and minus steps with the fake buttons,
 * types a level, and records the real outcome with the real buttons. Each outcome is appended to
 * the persisted history and sent as a VoteRequest on a background thread, and then the combo
 * resets. The ResultsAdapter over the history is given the current combo and level whenever either
 * changes. start must run before the helpers that look up views, since it inflates the layout.
 */
package com.velleria.iddqd.grind.viewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velleria.iddqd.grind.HistoryItem;
import com.velleria.iddqd.grind.R;
import com.velleria.iddqd.grind.Storage;
import com.velleria.iddqd.grind.adapter.ResultsAdapter;
import com.velleria.iddqd.grind.async.AsyncHttpRequest;
import com.velleria.iddqd.grind.async.AsyncWaiter;
import com.velleria.iddqd.grind.request.VoteRequest;

import java.util.ArrayList;

public class GrinderViewer extends BaseViewer
{
	private Activity			owner;
	/**
	 * In-memory copy of the stored history entries, in the order they were recorded.
	 */
	private ArrayList<HistoryItem> history;
	/**
	 * The current sequence of '+' and '-' characters, one for each fake button press.
	 */
	private String				combo;
	private Storage				storage;
	
	public GrinderViewer(Activity the_owner, Storage the_storage)
	{
		owner 	= the_owner;
		storage	= the_storage;
		combo 	= "";
		history	= new ArrayList<>();
		
		// History is stored as a count plus one string per entry, keyed by STORAGE_HISTORY
		// combined with the index; a count of 2 reads indexes 0 and 1.
		Storage	s	= Storage.getInstance(owner);
		int count 	= s.getInt(Storage.STORAGE_HISTORY_COUNT, 0);
			
		for (int i = 0; i < count; i++)
		{
			String 	data = s.getString(Storage.STORAGE_HISTORY + i, "");
			history.add(new HistoryItem(data));
		}
	}
	
	private void updateCombo(String toAdd)
	{
		// An empty toAdd only refreshes the label and the adapter after combo has been changed
		// directly.
		combo += toAdd;
		TextView tvCombo = (TextView) owner.findViewById(R.id.tv_combo);
		tvCombo.setText(owner.getString(R.string.grinder_combo) + " " + combo);
		
		EditText 		etLevel = (EditText) 	owner.findViewById(R.id.et_level);
		int				level	= 0;		
		
		try
		{
			// A blank or non-numeric level reaches the adapter as 0.
			level = Integer.parseInt(etLevel.getText().toString());
		}
		catch (Exception e)
		{}		
		
		ListView 		lv = (ListView) 		owner.findViewById(R.id.results_list);
		
		((ResultsAdapter) lv.getAdapter()).setState(combo, level);
		((ResultsAdapter) lv.getAdapter()).notifyDataSetChanged();
	}
	
	private void add_knowledge(String the_combo, int the_level, char the_result)
	{
		Storage 	s 	= Storage.getInstance(owner);
		// The combo, level and result sign are joined together; for example, combo "+-", level 5
		// and '+' give "+-5+".
		String		kb 	= the_combo + the_level + the_result;
		
		// Runs the vote on its own thread; nothing here reads its result.
		new Thread(new AsyncWaiter(new AsyncHttpRequest(new VoteRequest(kb), null, 0))).start();
		
		// The new entry is stored at the old size as its index, which keeps the stored indexes 0
		// through count-1 lined up with the list.
		s.setInt(Storage.STORAGE_HISTORY_COUNT, history.size() +1);
		s.setString(Storage.STORAGE_HISTORY + history.size(), kb);
		
		history.add(new HistoryItem(the_combo, the_level, (the_result == '+')));
		
		// Clears the combo and refreshes the screen so the next attempt starts empty.
		combo = "";
		updateCombo("");
	}
	
	private void run_level_error()
	{
		AlertDialog.Builder builder = new  AlertDialog.Builder(owner);

		builder
		.setInverseBackgroundForced(true)
		.setTitle(R.string.alert_wrong_level_title)
		.setMessage(R.string.alert_wrong_level_message)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{}
		});
		
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	private void grind_success()
	{
		// -1 marks a level that failed to parse; in that case the error dialog is shown instead of
		// recording.
		int						level	= -1;		
		EditText text 					= (EditText) owner.findViewById(R.id.et_level);

		try
		{
			level = Integer.parseInt(text.getText().toString());
		}
		catch (Exception e)
		{}
		
		if (level == -1)
			run_level_error();
		else
			add_knowledge(combo, level, '+');
	}
	
	private void grind_fail()
	{
		// Same parsing and check as grind_success, but records '-' instead.
		int						level	= -1;		
		EditText text 					= (EditText) owner.findViewById(R.id.et_level);
		
		try
		{
			level = Integer.parseInt(text.getText().toString());
		}
		catch (Exception e)
		{}
		
		if (level == -1)
			run_level_error();
		else			
			add_knowledge(combo, level, '-');
	}
	
	private void grind_clear()
	{
		combo = "";
		updateCombo("");
	}
	
	private void grind_back()
	{		
		// An empty combo has nothing to remove, and the substring below would throw for length 0.
		if (combo.equals(""))		
			return;

		combo = combo.substring(0, combo.length() - 1);
		updateCombo("");
	}
	
	@Override
	public void start() 
	{
		// Inflates the layout first; every findViewById here and in the helpers depends on it.
		owner.setContentView(R.layout.grinder_main);
		
		// Bind buttons
		
		ImageButton ibFakePlus	= (ImageButton) owner.findViewById(R.id.btn_fake_plus);
		ImageButton ibFakeMinus	= (ImageButton) owner.findViewById(R.id.btn_fake_minus);
		
		// The fake buttons only append a step to the combo; nothing is stored.
		ibFakePlus.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v)
			{
				updateCombo("+");
			}
		});
		
		ibFakeMinus.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v)
			{
				updateCombo("-");				
			}
		});
		
		// The real buttons record the current combo and level as a success or a failure.
		ImageButton ibRealPlus	= (ImageButton) owner.findViewById(R.id.btn_real_plus);
		ImageButton ibRealMinus	= (ImageButton) owner.findViewById(R.id.btn_real_minus);
		
		ibRealPlus.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v)
			{
				grind_success();
			}
		});
		
		ibRealMinus.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v)
			{
				grind_fail();
			}
		});		
		
		ImageButton ibClear 	= (ImageButton) owner.findViewById(R.id.btn_clear);
		
		ibClear.setOnClickListener(new View.OnClickListener()	
		{			
			public void onClick(View v)
			{
				grind_clear();
			}
		});	
		
		ImageButton ibBack 	= (ImageButton) owner.findViewById(R.id.btn_back);
		
		ibBack.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v)
			{
				grind_back();
			}
		});		
		
		final ListView lv = (ListView) 		owner.findViewById(R.id.results_list);
		// Must be set before any updateCombo call, which casts this adapter to ResultsAdapter.
		lv.setAdapter(new ResultsAdapter(owner, history));
		
		EditText etLevel = (EditText) owner.findViewById(R.id.et_level);
		
		// Does the same refresh as updateCombo so the adapter sees the level as it is typed, with
		// text that fails to parse treated as 0.
		etLevel.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				int level = 0;
				
				try
				{
					level = Integer.parseInt(s.toString());
				}
				catch (Exception e)
				{}
				
				((ResultsAdapter) lv.getAdapter()).setState(combo, level);
				((ResultsAdapter) lv.getAdapter()).notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{}			
		});
		
		AdView 		adView 		= (AdView) 		owner.findViewById(R.id.adMob);
		AdRequest 	adRequest 	= new AdRequest.Builder().build();
		adView.loadAd(adRequest);	
	}
	
	@Override
	public boolean isActionBarVisible()
	{ return true; }
	
	@Override
	public String getActionBarTitle()
	{
		return owner.getString(R.string.viewer_grinder);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	public void onContextItemSelected(MenuItem item)
	{
		super.onContextItemSelected(item);
	}
	
	@Override
	public int getActions() 
	{ return R.menu.grinder_menu; }
	
	@Override
	public void onOptionsItemSelected(MenuItem item)
	{
		// Only the erase action is handled, and it asks for confirmation before resetting the
		// history.
		if (item.getItemId() == R.id.action_erase)
		{
			AlertDialog.Builder builder = new  AlertDialog.Builder(owner);
			
			builder
			.setInverseBackgroundForced(true)
			.setTitle(R.string.alert_remove_db_title)
			.setMessage(R.string.alert_remove_db_message)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int id)
				{
					// A zero count is enough to hide the stored entries, since they are only read
					// up to the count; the old strings stay in storage until later additions
					// overwrite them.
					Storage.getInstance(owner).setInt(Storage.STORAGE_HISTORY_COUNT, 0);
					// Keep the in-memory list in step with the stored count
					history.clear();
				}
			}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int id) {}
			});
			
			AlertDialog alert = builder.create();
			alert.show();				
		}
	}
}
