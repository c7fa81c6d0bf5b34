/*
 * Shows the network tasks held by the shared xfptpInstance singleton and lets the user play, act
 * on or delete them. onViewCreated and onResume rebuild the adapter from getNetItems. onResume
 * also registers mHandler with the singleton so that NET_ITEMS_UPDATED messages call updateList,
 * and onPause unregisters it. The long-press context menu and the per-row popup menu both inflate
 * net_list_browser and route choices to handleContextItemSelected, while a plain tap runs the same
 * logic as the play item. An empty task list hides the list and shows the logo instead, plus the
 * search field on ICS or later.
 */
package com.jalmenix.play.gui.audio;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.jalmenix.browser.XfmainActivity;
import com.jalmenix.play.LibJalmenixUtil;
import com.jalmenix.play.LibXfptp;
import com.jalmenix.play.LibXfptpException;
import com.jalmenix.play.MediaDatabase;
import com.jalmenix.play.NetBrowserListAdapter;
import com.jalmenix.play.NetBrowserListAdapter.ContextPopupMenuListener;
import com.jalmenix.play.NetMedia;
import com.jalmenix.play.R;
import com.jalmenix.play.JalmenixApplication;
import com.jalmenix.play.gui.CommonDialogs;
import com.jalmenix.play.gui.MainActivity;
import com.jalmenix.play.gui.video.VideoPlayerActivity;
import com.jalmenix.play.util.AndroidDevices;
import com.jalmenix.play.util.WeakHandler;
import com.jalmenix.play.util.JalmenixRunnable;
import com.jalmenix.play.widget.FlingViewGroup;
import com.jalmenix.play.xfptpInstance;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

public class NetWorkFragment extends Fragment {
	public final static String TAG = "Jalmenix/NetWorkFragment";

	protected Thread mThread;
	private ImageView mLogo;
	private EditText mSearchText;

	private NetBrowserListAdapter mTaskAdapter;
	/**
	 * Set to 2 once the view exists or the fragment resumes, and back to 1 on pause and destroy;
	 * no other values are assigned in this class.
	 */
	private int isStopping = 1;
	FlingViewGroup mFlingViewGroup;
	private boolean mWriteLog = false;
	/**
	 * Screen index passed to snapToScreen when the view is built; nothing in this class changes it
	 * from 0.
	 */
	private int mCurrentTab = 0;
	/**
	 * Stays null if getLibXfp2pInstance throws in onCreate, so each use below checks for null
	 * before calling it.
	 */
	protected LibXfptp p2p_instance;
		

	/* All subclasses of Fragment must include a public empty constructor. */
	public NetWorkFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The adapter is built in onCreate rather than onCreateView, so it outlives a recreated
		// view; onDestroy clears it.
		mTaskAdapter = new NetBrowserListAdapter(getActivity(), NetBrowserListAdapter.ITEM_WITH_COVER);			
		mTaskAdapter.setContextPopupMenuListener(mContextPopupMenuListener);
		try {
			p2p_instance=xfptpInstance.getLibXfp2pInstance();
		} catch (LibXfptpException e1) {
			e1.printStackTrace();
		}
	}
	   
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);			
		// updateList dereferences mLogo, mSearchText and mFlingViewGroup, which onCreateView has
		// just assigned, so it cannot run before the view exists.
		updateList();	
		isStopping = 2;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(R.string.nettask);
		View v = inflater.inflate(R.layout.net_work_task, container, false);
		
		
		ListView taskList = (ListView) v.findViewById(R.id.netlist);
		mFlingViewGroup = (FlingViewGroup) v.findViewById(R.id.fling_view_group);		
		
		mLogo = (ImageView) v.findViewById(R.id.player_logo);
		mLogo.setVisibility(View.GONE);
		
		mSearchText = (EditText) v.findViewById(R.id.web_text);
		// The click listener is attached only on ICS or later, matching updateList, which only
		// shows the field again on those versions.
		if (LibJalmenixUtil.isICSOrLater()) {
			mSearchText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					XfmainActivity
					.start(JalmenixApplication.getAppContext(), null);
				}
			});
		}
		// Hidden at first; updateList shows it when the task list turns out to be empty.
		mSearchText.setVisibility(View.GONE);
		
		taskList.setAdapter(mTaskAdapter);		
		taskList.setOnItemClickListener(taskClickListener);
			
		// Makes a long press on a row call onCreateContextMenu below.
		registerForContextMenu(taskList);
		
		mFlingViewGroup.snapToScreen(mCurrentTab);
		
		mFlingViewGroup.setOnViewSwitchedListener(new FlingViewGroup.ViewSwitchListener() {
			
			@Override
			public void onTouchUp() {
				
			}
			
			@Override
			public void onTouchDown() {
				
			}
			
			@Override
			public void onTouchClick() {
				
			}
			
			@Override
			public void onSwitching(float percent) {
				
			}
			
			@Override
			public void onSwitched(int position) {
				
			}
			
			// Swiping back pops this fragment; the cast assumes the host activity is a
			// MainActivity.
			@Override
			public void onBackSwitched() {
				MainActivity activity = (MainActivity)getActivity();
	        	activity.popSecondaryFragment();	        	
			}
		});
		
		// mWriteLog is always false here, so this block never runs.
		if(mWriteLog) {
			String name =null;
			String log =null;
			CharSequence timestamp = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis());
			String filename =name+"_"+timestamp+".log";
			FileOutputStream stream = null;
			try {
				stream = new FileOutputStream (filename);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			OutputStreamWriter output = new OutputStreamWriter(stream);
			BufferedWriter bw = new BufferedWriter(output);
        	try {			
			bw.write(log);
			bw.newLine();	
			} catch (IOException e) {
			e.printStackTrace();
			 } finally {
				 try {
					bw.close();
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}	
		
		return v;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		isStopping = 1;
		// While paused, update messages stop reaching this fragment; onResume refreshes the list
		// and registers the handler again.
		xfptpInstance.getInstance().removeUpdateHandler(mHandler);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isStopping = 2;
		// Refreshing before registering means items that changed while paused are shown even if no
		// new message arrives.
		updateList();
		xfptpInstance.getInstance().addUpdateHandler(mHandler);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mTaskAdapter.clear();
		isStopping = 1;
	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		MenuInflater inflater = getActivity().getMenuInflater();
		int position = 0;
		
		inflater.inflate(R.menu.net_list_browser, menu);
		// Position stays 0 when the menu info does not come from an AdapterView.
		if(menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		}	
		
		
		setContextMenuItems(menu, v, position); 
	}
	
	 private void setContextMenuItems(Menu menu, View v, int position) {				
		 // Phone-specific
		if (!AndroidDevices.isPhone()) {
			    menu.setGroupVisible(R.id.phone_only, false);
		}			
	}
	 
	@Override
	public boolean onContextItemSelected(MenuItem menu) {		
		boolean result ;	
		 // check if user selected the menu while this fragment was visible
		if (!getUserVisibleHint()) {
			result = super.onContextItemSelected(menu);
		} else {
			AdapterContextMenuInfo info = (AdapterContextMenuInfo) menu.getMenuInfo();
			// Missing menu info yields false, which falls through to super.
			result = info != null ? handleContextItemSelected(menu, info.position) : false;

			if (!result) {
				result = super.onContextItemSelected(menu);
			}
		}
		return result;		
	} 
	
	private boolean handleContextItemSelected(MenuItem item, int position) {
		boolean result = false;									
		
		ContextMenuInfo menuInfo = item.getMenuInfo();
		int id = item.getItemId();
		int groupPosition = position;
		float minComplete;
		
		// For an expandable list, the row index comes from the packed group position; otherwise
		// the position given by the caller is used as is.
		if (ExpandableListContextMenuInfo.class.isInstance(menuInfo)) {
			ExpandableListContextMenuInfo expandableMenuInfo = (ExpandableListContextMenuInfo) menuInfo;			
			groupPosition = ExpandableListView
					.getPackedPositionGroup(expandableMenuInfo.packedPosition);			
		}			
		final NetBrowserListAdapter.ListItem task = mTaskAdapter.getItem(groupPosition);
		String hash;
		
		if (id == R.id.net_list_browser_play ) {
			result = true;
			if(p2p_instance!=null)
			{	
			 minComplete = 0.06f;
			 hash=task.m_Hash;
			 p2p_instance.xfptpee(hash);
			 // Example: with m_complete 0.05, only xfptpee runs; with 0.06 or more, xfptpeh(hash,
			 // 0) is queried and the player starts on a file URI, provided the returned path is
			 // not empty.
			 if(task.m_complete >= minComplete){
			 String path=p2p_instance.xfptpeh(hash, 0);
	         if(path.length()>0)
			 VideoPlayerActivity.start(getActivity(),Uri.fromFile(new File(path)).toString());				
			 }
			}
		}
		else if (id == R.id.net_list_browser_down ) {
			result = true;
           if(p2p_instance!=null)
	       {			
			 hash=task.m_Hash;
			 p2p_instance.xfptpee(hash);
		   }		
	    }
		else if (id == R.id.net_list_browser_stop ) {
			result = true;
           if(p2p_instance!=null)
	       {			
			 hash=task.m_Hash;
			 p2p_instance.xfptpef(hash);
		   }		
	    }
		else if (id == R.id.net_list_browser_delete) {
			result = true;
			// The removal work lives in the runnable handed to the dialog together with this row's
			// item. Its run removes the hash from the singleton, calls xfptpeg with 0, then
			// deletes it from the database and the adapter.
			Dialog dialog = CommonDialogs.deleteMedia_net(getActivity(),
					mTaskAdapter.getTitle(groupPosition), false,
					new JalmenixRunnable(mTaskAdapter.getItem(groupPosition)) {
						@Override
						public void run(Object item) {
							final NetBrowserListAdapter.ListItem aItem = (NetBrowserListAdapter.ListItem)item;
							String d_Hash =aItem.m_Hash;
							
							//移除内存记录
							xfptpInstance.getInstance().del_items(d_Hash);
							// 清除对应的task id
							if(p2p_instance!=null) {
								p2p_instance.xfptpeg(d_Hash,0);
								}
							MediaDatabase.getInstance().removeNetMedia(d_Hash);							
																	
							mTaskAdapter.removeMedia(d_Hash);						
						} });	
						dialog.show();
		}
		else if (id == R.id.net_list_browser_delete_file) {
			result = true;
			// Same as the delete item, except that true is passed to the dialog and xfptpeg
			// receives 1 instead of 0.
			Dialog dialog = CommonDialogs.deleteMedia_net(getActivity(),
					mTaskAdapter.getTitle(groupPosition), true,
					new JalmenixRunnable(mTaskAdapter.getItem(groupPosition)) {
						@Override
						public void run(Object item) {
							final NetBrowserListAdapter.ListItem aItem = (NetBrowserListAdapter.ListItem)item;
							String d_Hash =aItem.m_Hash;
							
							//移除内存记录
							xfptpInstance.getInstance().del_items(d_Hash);
							// 清除对应的task id
							if(p2p_instance!=null) {						
								p2p_instance.xfptpeg(d_Hash,1);
								}							
															
							MediaDatabase.getInstance().removeNetMedia(aItem.m_Hash);
							mTaskAdapter.removeMedia(aItem.m_Hash);						
						} });	
					dialog.show();				
		}else {
			// mWriteLog is false, so only getLocations runs in this branch.
			mTaskAdapter.getLocations(groupPosition);
			
			if(mWriteLog) {
				String name =null;
				String log =null;
				CharSequence timestamp = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis());
				String filename =name+"_"+timestamp+".log";
				FileOutputStream stream = null;
				try {
					stream = new FileOutputStream (filename);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				OutputStreamWriter output = new OutputStreamWriter(stream);
				BufferedWriter bw = new BufferedWriter(output);
	        	try {			
				bw.write(log);
				bw.newLine();	
				} catch (IOException e) {
				e.printStackTrace();
				 } finally {
					 try {
						bw.close();
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}		
		} 
				
		// Every recognised id sets result to true, so only unmatched ids reach super.
		if (!result) {
			result = super.onContextItemSelected(item);
		}
		return result;
	}
	
	// Update list if tracks have changed
	private void updateList() {		
		List<NetMedia> netItems;		
		netItems = xfptpInstance.getInstance().getNetItems();		
 			
		// A non-empty list hides the logo and search field, shows the list, clears the adapter and
		// refills it so removed tasks disappear, then notifies once after the loop.
		if (!netItems.isEmpty()) {
			if(mLogo.getVisibility() == View.VISIBLE) {
				mLogo.setVisibility(View.GONE);
			}
			if(mSearchText.getVisibility() == View.VISIBLE) {
				mSearchText.setVisibility(View.GONE);
			}
				
			if(mFlingViewGroup.getVisibility() == View.GONE) {
				mFlingViewGroup.setVisibility(View.VISIBLE);
			}						
			
			mTaskAdapter.clear();		
			
			for (int i = 0; i < netItems.size(); i++) {
				NetMedia media = netItems.get(i);
				
				mTaskAdapter.add(media.getTitle(),media.getHash(),media.getDown_R(),media.getUL_R(),media.getStat(),media.getNum_peer(),media.get_Down_complete(),media.getfile_size());
				// Update_Name_Stat runs on each media only after its values have been copied into
				// the adapter.
				media.Update_Name_Stat();
			}
		mTaskAdapter.notifyDataSetChanged();				
	  }else {			
		   if(mLogo.getVisibility() == View.GONE) {
			   mLogo.setVisibility(View.VISIBLE);
		   }
		   // Before ICS the search field stays hidden even when the list is empty.
		   if(LibJalmenixUtil.isICSOrLater()&&mSearchText.getVisibility() == View.GONE) {
			   mSearchText.setVisibility(View.VISIBLE);			
		    }
		   
		if(mFlingViewGroup.getVisibility() == View.VISIBLE) {
			mFlingViewGroup.setVisibility(View.GONE);
			}		
	   }	
	}

	/**
	 * Same behaviour as the play menu item: with a null p2p_instance a tap does nothing, and
	 * playback needs m_complete of at least 0.06 and a non-empty path.
	 */
	OnItemClickListener taskClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {	
			if(p2p_instance!=null) {					
				final NetBrowserListAdapter.ListItem item = mTaskAdapter.getItem(position);
				float minComplete = 0.06f;
				String hash=item.m_Hash;
				p2p_instance.xfptpee(hash);
				if(item.m_complete >= minComplete) {
					String  path=p2p_instance.xfptpeh(hash,0);
					if(path.length()>0)
						VideoPlayerActivity.start(getActivity(),Uri.fromFile(new File(path)).toString());				
				}
			}			
		}
	};
	
	ContextPopupMenuListener mContextPopupMenuListener = new ContextPopupMenuListener() {
		
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void onPopupMenu(View anchor, final int position) {
			// Before Honeycomb there is no PopupMenu, so a long click is simulated instead, which
			// opens the registered context menu.
			if(!LibJalmenixUtil.isHoneycombOrLater()) {
				anchor.performLongClick();
			}
			else {
				PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);
				MenuInflater inflater = popupMenu.getMenuInflater();
				inflater.inflate(R.menu.net_list_browser,popupMenu.getMenu());
				 
				setContextMenuItems(popupMenu.getMenu(), anchor, position);		
				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Popup items carry no AdapterContextMenuInfo, so the captured row
						// position is passed directly.
						return handleContextItemSelected(item, position);
					}
				});
				popupMenu.show();
			}
		}
	};
	
	private Handler mHandler = new NetBrowserHandler(this);   
	/**
	 * Being static, the handler keeps no implicit reference to the fragment. It reaches the
	 * fragment only through getOwner and drops the message when that returns null.
	 */
	private static class NetBrowserHandler extends WeakHandler<NetWorkFragment> {
		public NetBrowserHandler(NetWorkFragment owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {			
			NetWorkFragment fragment = getOwner();
			if(fragment == null) return;
			
			switch (msg.what) {
				// Only NET_ITEMS_UPDATED is acted on; any other message is ignored.
				case xfptpInstance.NET_ITEMS_UPDATED:			
					fragment.updateList();
				break;
				default:
				break;
			}		
		}
	};
}
