/*
 * Plays one course video at a time and shows the course outline below it in an expandable list.
 * The player is a custom video view fragment or a YouTube fragment, picked by the material's video
 * type. Clicking a list item, an adapter callback or a "next" event on the bus sets the current
 * material fields and calls loadVideo, which fetches the URL from the server and then plays it.
 * Callbacks from both players go through sendProgress, which reports start, pause, resume, seek,
 * finish and ping events with the playback time. A Timer sends a ping each minute while playing,
 * and the bus subscription lasts from onStart to onStop.
 */
package com.zaltefen.education.store.course;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltefen.adapter.CoursePlaylistAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.store.video.CustomVideoViewFragment;
import com.zaltefen.education.store.video.PlayerYoutubeFragment;
import com.zaltefen.global.Url;
import com.zaltefen.global.Util;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Course;
import com.zaltefen.model.Material;
import com.zaltefen.model.Outline;
import com.zaltefen.response.PlaylistResponse;
import com.zaltefen.response.PlaylistUpdateResponse;
import com.zaltefen.response.ProgressStampResponse;
import com.zaltefen.view.CustomVideoView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.parceler.Parcels;

public class PlaylistActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
		CoursePlaylistAdapter.CoursePlaylistListener, CustomVideoViewFragment.videoViewListener,
		YouTubePlayer.OnFullscreenListener, YouTubePlayer.PlaybackEventListener,
		YouTubePlayer.PlayerStateChangeListener {
	/**
	 * currentVdoId is the current material id as a string; vdoUrl is filled by loadVideo before
	 * playVideo reads it.
	 */
	private String vdoUrl, currentVdoId, vdoName, courseId;
	private int indexVdo;
	private String programId, itemId, courseName;
	private TextView descText, titleText;
	private Material currentMaterial;
	private Course course;
	/**
	 * Values 0 and 1 select the custom video fragment, 2 the YouTube fragment; it is set only from
	 * the intent and checked against each server response.
	 */
	private int typeVdo = 1;
	/**
	 * Code of the last progress event sent; it starts at START, so sendProgress drops a PAUSE sent
	 * before anything else.
	 */
	private int playlistType = ACTION.START.getCode();
	/**
	 * pingSucceeded lets onDestroy set RESULT_OK; paused lets the custom player's onStart send
	 * RESUME only after a pause.
	 */
	private boolean pingSucceeded, paused = false, playing = false;
	/**
	 * Set once START has been sent and cleared when a new video loads, so START goes out at most
	 * once per loaded video.
	 */
	private boolean autoStarted = false;
	/**
	 * Set before a SEEK is sent and cleared when that request ends or is dropped, so a burst of
	 * seeks sends one request at a time.
	 */
	private boolean seekPending = false;
	private CoursePlaylistAdapter adapter;
	ArrayList<Outline> outlines;
	/**
	 * Maps getIndexVdo to each type-0 material, in outline order; onNextVdoEvent uses it to find
	 * the next video.
	 */
	HashMap<Integer, Material> materialsByIndex;
	ExpandableListView outlineList;
	private FrameLayout videoFrame;

	private ImageView fullscreenButton;
	private View headerView;
	private PlayerYoutubeFragment youtubeFragment;
	private CustomVideoViewFragment videoFragment;
	private ProgressBar progressBar;

	private Timer pingTimer;
	private TimerTask pingTask;
	private Handler handler;

	/**
	 * sendProgress compares incoming types against the raw ints 2, 4, 5 and 6, so these codes must
	 * keep their values.
	 */
	public enum ACTION {
		START(1), PAUSE(2), RESUME(3), SEEK(4), FINISH(5), PING(6);

		private final int code;

		private ACTION(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.conicle.cimb.prod.R.layout.activity_course_playlist);
		readIntent();
		setupActionBar(courseName);
		initViews();
		// readIntent must run first, because it fills courseId, outlines and typeVdo, and
		// initViews must run before loadVideo, which uses progressBar and the fragments.
		loadVideo(currentVdoId);
		sendPage("learning");
	}

	private void showFragment(Fragment fragment) {
		// commitAllowingStateLoss lets the fragment swap run from network callbacks even after the
		// activity state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
	}

	/**
	 * The courseId parameter shadows the field: callers pass the current video id, while the URL
	 * also takes the course id from this.courseId. Nothing is sent when there is no token.
	 */
	private void sendProgress(final String courseId, String currentTime,
			int type) {
		if (Account.getToken() != null) {
			// Drop events that make no sense after the last one sent
			if (playlistType == ACTION.PAUSE.getCode()) {
				// After a PAUSE, a SEEK is dropped and clears seekPending, and PAUSE, FINISH and
				// PING are dropped; START and RESUME go through.
				switch (type) {
				case 4:
					seekPending = false;
					return;
				case 2:
				case 5:
				case 6:
					return;
				}
			} else if (playlistType == ACTION.START.getCode()) {
				// After a START only PAUSE is dropped; for example START then a user pause leaves
				// playlistType at START and sends nothing.
				switch (type) {
				case 2:
					return;
				}
			}
			
			if(type == ACTION.START.getCode()) {
				autoStarted = true;
			}
			
			Log.d("sendTimerCounter", String.valueOf(type));
			// A zero time is sent as "00:00:01"; every other time is sent as it is.
			currentTime = currentTime.equals("00:00:00") ? "00:00:01"
					: currentTime;
			setLoading(false);
			String url = Url.videoTimeCounter(this.courseId, programId, courseId,
					itemId, Account.getToken(), currentTime, type);
			// Updated before the request is made, so the filter above uses the last event tried,
			// whether or not the server accepted it.
			playlistType = type;
			Log.d("SEND", Integer.toString(type));
			getClient().get(this, url,
					new BaseJsonHttpResponseHandler<ProgressStampResponse>() {

						@Override
						protected ProgressStampResponse parseResponse(
								String rawJsonData, boolean isFailure) {
							return new Gson().fromJson(rawJsonData,
									ProgressStampResponse.class);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, String rawJsonData,
								ProgressStampResponse errorResponse) {

							// Cleared on failure too, so the next seek can be reported.
							seekPending = false;
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String rawJsonData,
								ProgressStampResponse response) {
							seekPending = false;
							if (response.isSuccess()) {
								pingSucceeded = true;
								// A successful reply that marks the session as inactive opens a
								// dialog whose only button closes the activity.
								if (!response.isActive()) {
									showSessionExpiredDialog();
								}
							}
						}

					});
		}
	}

	/**
	 * typeVdo is not changed here, so loadVideo checks the server's type for the new material
	 * against the type read from the intent.
	 */
	private void setMaterial(Material material) {
		indexVdo = material.getIndexVdo();
		vdoName = material.getName();
		currentVdoId = String.valueOf(material.getId());
	}

	private void loadVideo(String currentVdoId) {
		progressBar.setVisibility(View.GONE);
		String url = Url.courseVdo(courseId, currentVdoId, programId, itemId);
		getClient().get(this, url,
				new BaseJsonHttpResponseHandler<PlaylistResponse>() {

					@Override
					protected PlaylistResponse parseResponse(
							String rawJsonData,
							boolean isFailure) {
						return new Gson().fromJson(rawJsonData,
								PlaylistResponse.class);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							PlaylistResponse errorResponse) {
						toast(rawJsonData);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonData, PlaylistResponse response) {
						if (response.isSuccess()) {
							// Stops the previous video's pings and clears autoStarted, so the new
							// video can send its own START.
							stopPing();
							autoStarted = false;
							// If the type does not match, the list is refreshed and a toast is
							// shown, and nothing plays.
							if (typeVdo == response.getTypeVideo()) {
								updateTitle();
								vdoUrl = response.geturl();
								playVideo();
								setResult(RESULT_OK);
							} else {
								refreshAdapter();
								toast("Cannot play this video type.");
							}
						}
					}

				});
	}

	private void readIntent() {
		Intent intent = getIntent();
		course = (Course) Parcels.unwrap(intent
				.getParcelableExtra("EXTRA_COURSE"));
		// The material comes as a JSON string extra, while the course comes as a Parcels-wrapped
		// parcelable.
		currentMaterial = new Gson().fromJson(
				intent.getStringExtra("EXTRA_VDOOBJ"), Material.class);
		courseId = course.getId();
		// Item and program ids are optional; if missing they stay null and are passed as null into
		// every URL built here.
		if (intent.hasExtra("EXTRA_ITEMID")) {
			itemId = intent.getStringExtra("EXTRA_ITEMID");
		}
		if (intent.hasExtra("EXTRA_PROGRAM")) {
			programId = intent.getStringExtra("EXTRA_PROGRAM");
		}
		courseName = course.getName();
		outlines = course.getOutlines();
		currentVdoId = String.valueOf(currentMaterial.getId());
		indexVdo = currentMaterial.getIndexVdo();
		vdoName = currentMaterial.getName();
		typeVdo = currentMaterial.getTypeVdo();
		// Needs outlines, which is assigned just above.
		buildMaterialMap();
	}

	/**
	 * Reloads the outline after a video finishes so the list shows current progress; failures are
	 * ignored.
	 */
	private void fetchOutlines() {
		String url = Url.courseVdoPlaylist(courseId, programId, null);
		getClient().get(this, url,
				new BaseJsonHttpResponseHandler<PlaylistUpdateResponse>() {

					@Override
					protected PlaylistUpdateResponse parseResponse(
							String rawJsonData,
							boolean isFailure) {
						return new Gson().fromJson(rawJsonData,
								PlaylistUpdateResponse.class);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							PlaylistUpdateResponse errorResponse) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonData,
							PlaylistUpdateResponse response) {
						if (response.isSuccess()) {
							// The same list object is cleared and refilled, not replaced, because
							// the adapter holds a reference to it and notifyDataSetChanged then
							// shows the new rows.
							outlines.clear();
							for (int i = 0; i < response.getOutlineList()
									.size(); i++) {
								outlines.add(response.getOutlineList().get(i));
							}
							refreshAdapter();
							pingSucceeded = true;
							setResult(RESULT_OK);
						}
					}

				});
	}

	private void showSessionExpiredDialog() {
		// No dialog is shown for an activity that is already finishing.
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(com.conicle.cimb.prod.R.string.app_name);
			builder.setMessage(com.conicle.cimb.prod.R.string.alert_session_expire);
			builder.setCancelable(false);
			builder.setPositiveButton(com.conicle.cimb.prod.R.string.alert_button_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							PlaylistActivity.this.finish();
						}
					});
			builder.show();
		}
	}

	/**
	 * The first call creates the adapter and expands every group; later calls only notify. It runs
	 * on the UI thread because it is called from network callbacks.
	 */
	private void refreshAdapter() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (adapter == null) {
						adapter = new CoursePlaylistAdapter(
								PlaylistActivity.this, outlines, programId);
						outlineList.setAdapter(adapter);
						final int groupCount = adapter.getGroupCount();
						for (int i = 0; i < groupCount; i++) {
							outlineList.expandGroup(i);
						}
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			});
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("createExpanableList", e.getMessage().toString());
			}
		}
	}

	private void initViews() {
		headerView = getLayoutInflater().inflate(
				com.conicle.cimb.prod.R.layout.view_playlist_desc, null);
		titleText = (TextView) headerView.findViewById(R.id.text_title);
		fullscreenButton = (ImageView) headerView
				.findViewById(R.id.fullscreen_btn);
		fullscreenButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forcing landscape triggers onConfigurationChanged, which hides the action bar
				// and goes full screen.
				activity.setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		});

		descText = (TextView) headerView.findViewById(R.id.text_desc);
		outlineList = (ExpandableListView) findViewById(R.id.expandable_outline);
		videoFrame = ((FrameLayout) findViewById(R.id.video_frame));
		descText.setTypeface(App.typeface);
		titleText.setTypeface(App.typeface);
		outlineList.addHeaderView(headerView);
		progressBar = ((ProgressBar) findViewById(R.id.progress));
		// Both fragments are created once and reused; showPlayerFragment swaps between them.
		videoFragment = new CustomVideoViewFragment();
		youtubeFragment = new PlayerYoutubeFragment();
		showPlayerFragment();
		outlineList.setOnChildClickListener(this);

	}

	/**
	 * Returns 2 for YouTube videos and 0 for every other type, including 1; only onDestroy uses
	 * it.
	 */
	private int getPlayerType() {
		int type = 0;
		switch (typeVdo) {
		case 2:
			type = 2;
			break;
		}
		return type;
	}

	private void updateTitle() {
		if (outlines != null) {
			refreshAdapter();
			titleText.setText(vdoName);
		}
	}

	/**
	 * Returns 0 after showing the custom fragment for types 0 and 1, and 2 after showing the
	 * YouTube fragment for any other type.
	 */
	private int showPlayerFragment() {
		int fragType;
		if (typeVdo == 0 || typeVdo == 1) {
			showFragment(videoFragment);
			fragType = 0;
		} else {
			showFragment(youtubeFragment);
			fragType = 2;
		}
		return fragType;
	}

	private void playVideo() {
		if (showPlayerFragment() == 0) {
			videoFragment.playVideo(vdoUrl);
			setLoading(true);
			// The play/pause listener is attached after playVideo, each time a custom video
			// starts.
			attachPlayPauseListener();
		} else if (showPlayerFragment() == 2) {
			youtubeFragment.loadVideo(vdoUrl);
		}
	}

	private void attachPlayPauseListener() {
		videoFragment.getVideoView().setPlayPauseListener(
				new CustomVideoView.PlayPauseListener() {

					@Override
					public void onStart() {
						// Only a start after a pause is reported as RESUME; the first start is
						// reported by onVideoPrepared.
						if (paused) {
							sendProgress(
									currentVdoId,
									Util.convertMilliSecFormat(videoFragment
											.getVideoView()
											.getCurrentPosition()),
									ACTION.RESUME.getCode());
							startPing();
						}
					}

					@Override
					public void onSeek(int value) {
						// Skips the seek while an earlier seek request is still pending.
						if (!seekPending) {
							seekPending = true;
							sendProgress(
									currentVdoId,
									Util.convertMilliSecFormat(videoFragment
											.getVideoView()
											.getCurrentPosition()),
									ACTION.SEEK.getCode());
						}
					}

					@Override
					public void onPause() {
						sendProgress(
								currentVdoId,
								Util.convertMilliSecFormat(videoFragment
										.getVideoView().getCurrentPosition()),
								ACTION.PAUSE.getCode());
						stopPing();
						paused = true;
					}
				});
	}

	/**
	 * Only materials of type 0 are kept. If two share an index, the later one replaces the value,
	 * but the key keeps its first position in the LinkedHashMap.
	 */
	private void buildMaterialMap() {
		materialsByIndex = new LinkedHashMap<Integer, Material>();
		for (int i = 0; i < outlines.size(); i++) {
			for (int m = 0; m < outlines.get(i).getMaterials().size(); m++) {
				if (outlines.get(i).getMaterials().get(m).getType() == 0) {
					materialsByIndex.put(outlines.get(i).getMaterials().get(m)
							.getIndexVdo(), outlines.get(i).getMaterials()
							.get(m));
				}
			}
		}
	}

	@Override
	public void onVideoPrepared() {
		// START is sent only if no START has been sent for this load, but the ping timer is
		// (re)started either way.
		if(!autoStarted)
		sendProgress(
				currentVdoId,
				Util.convertMilliSecFormat(videoFragment.getVideoView()
						.getCurrentPosition()),
				ACTION.START.getCode());
		startPing();
		Log.d("PING", "onPrepare");
	}

	@Override
	public void onSeekTo(int newSeekTime) {
		if (!seekPending) {
			seekPending = true;
			sendProgress(
					currentVdoId,
					Util.convertMilliSecFormat(youtubeFragment.getPlayer()
							.getCurrentTimeMillis()),
					ACTION.SEEK.getCode());
		}
	}

	@Override
	public void onMaterialClick(Material material) {
		// Clicking the video already playing does not reload it, but pings still stop.
		if (!currentVdoId.equals(String.valueOf(material.getId()))) {
			setMaterial(material);
			loadVideo(currentVdoId);
		}
		stopPing();

	}

	@Override
	public void onError(YouTubePlayer.ErrorReason reason) {
		toast("Youtube" + reason.toString());
	}

	@Override
	public void onLoaded(String videoId) {
	}

	@Override
	public void onFullscreen(boolean value) {
	}

	/**
	 * Reports FINISH at the full duration, reloads the outline, and posts a string on the bus that
	 * onNextVdoEvent receives to load the next video.
	 */
	@Override
	public void onVideoCompleted() {
		paused = false;
		stopPing();
		sendProgress(currentVdoId, Util.convertMilliSecFormat(videoFragment
				.getVideoView().getDuration()),
				ACTION.FINISH.getCode());
		fetchOutlines();
		getBus().post("next");
	}

	@Override
	public void onBuffering(boolean isBuffering) {

	}

	/**
	 * Cancels any scheduled task and schedules a new one, first after 60 s and then every 60 s.
	 * Timer runs tasks on its own thread, so each run posts back through a Handler made on the
	 * thread that first called startPing.
	 */
	public void startPing() {
		if(handler == null)
			handler = new Handler();
		if(pingTimer == null)
			pingTimer = new Timer();
		if (pingTask != null)
			pingTask.cancel();
		pingTask = new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Errors from reading the player position are swallowed so one failed ping
						// does not stop the timer.
						try {
						Log.d("PING", "SEND");
						int ping = ACTION.PING.getCode();
						if(typeVdo == 0 || typeVdo == 1) {
							sendProgress(currentVdoId,
									Util.convertMilliSecFormat(videoFragment
											.getVideoView()
											.getCurrentPosition()), ping);
						} else if(typeVdo == 2) {
							sendProgress(currentVdoId,
									Util.convertMilliSecFormat(youtubeFragment
											.getPlayer().getCurrentTimeMillis()), ping);
						}} catch(Exception e) {
							
						}
					}
				});
			}
		};
		pingTimer.schedule(pingTask, 60000L, 60000L);
	}

	/**
	 * A cancelled Timer cannot schedule again, so it is set to null and startPing creates a new
	 * one.
	 */
	public void stopPing() {
		if (pingTimer != null) {
			pingTimer.cancel();
			pingTimer.purge();
			pingTimer = null;
		}
		
		if (pingTask != null) {
			pingTask.cancel();
			pingTask = null;
		}
	}

	@Override
	public void onPlaying() {
		// playing is set by onPaused, so RESUME is sent only after a YouTube pause; the first play
		// is reported by onVideoStarted.
		if (playing) {
			sendProgress(
					currentVdoId,
					Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()),
					ACTION.RESUME.getCode());
			startPing();
			Log.d("PING", "onPlaying");
		}
	}

	@Override
	public void onPaused() {
		sendProgress(currentVdoId, Util.convertMilliSecFormat(youtubeFragment
				.getPlayer().getCurrentTimeMillis()),
				ACTION.PAUSE.getCode());
		stopPing();
		playing = true;
	}

	@Override
	public void onStopped() {

	}

	@Override
	public void onAdStarted() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onVideoStarted() {
		if(!autoStarted)
		sendProgress(currentVdoId, Util.convertMilliSecFormat(youtubeFragment
				.getPlayer().getCurrentTimeMillis()),
				ACTION.START.getCode());
		startPing();
		Log.d("PING", "onVideoStarted");
	}

	@Override
	public void onVideoEnded() {
		playing = false;
		stopPing();
		sendProgress(currentVdoId, Util.convertMilliSecFormat(youtubeFragment
				.getPlayer().getCurrentTimeMillis()),
				ACTION.FINISH.getCode());
		fetchOutlines();
		getBus().post("Next");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// The row's tag is the adapter's ViewHolder, which carries the Material shown in that row.
		Material material = ((CoursePlaylistAdapter.ViewHolder) view.getTag()).material;
		if (!currentVdoId.equals(String.valueOf(material.getId()))) {
			setMaterial(material);
			loadVideo(currentVdoId);
		}
		stopPing();
		// Returning false leaves the click unconsumed.
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the action bar and sets the window to full screen; portrait undoes both.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getSupportActionBar().hide();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getSupportActionBar().show();
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	/**
	 * Sends a final PAUSE at the saved or current position. If onPause already sent a PAUSE, the
	 * filter in sendProgress drops this one.
	 */
	@Override
	protected void onDestroy() {
		if (getPlayerType() == 0) {
			if (videoFragment != null && currentVdoId != null) {
				sendProgress(currentVdoId,
						Util.convertMilliSecFormat(videoFragment
								.getSavedPosition()),
						ACTION.PAUSE.getCode());
			}
		} else {
			if (youtubeFragment != null && youtubeFragment.getPlayer() != null
					&& currentVdoId != null) {
				sendProgress(currentVdoId,
						Util.convertMilliSecFormat(youtubeFragment.getPlayer()
								.getCurrentTimeMillis()),
						ACTION.PAUSE.getCode());
			}
		}
		stopPing();
		// RESULT_OK is set when any progress or outline request succeeded during this session.
		if (pingSucceeded) {
			setResult(RESULT_OK);
		}
		super.onDestroy();
	}

	@Subscribe
	public void onNextVdoEvent(String event) {
		// Looks up the material keyed by indexVdo + 1; for example indexVdo 3 with five mapped
		// videos loads key 4, while indexVdo 5 shows "No More Video."
		if (indexVdo < materialsByIndex.size()) {
			setMaterial(materialsByIndex.get(indexVdo + 1));
			loadVideo(currentVdoId);
		} else {
			toast("No More Video.");
		}
	}

	@Override
	protected void onPause() {
		// The custom video view is checked first; the YouTube player is used only when that view
		// is null.
		if (videoFragment.getVideoView() != null && currentVdoId != null) {
			sendProgress(
					currentVdoId,
					Util.convertMilliSecFormat(videoFragment.getVideoView()
							.getCurrentPosition()),
					ACTION.PAUSE.getCode());
		} else if (youtubeFragment.getPlayer() != null && currentVdoId != null) {
			sendProgress(
					currentVdoId,
					Util.convertMilliSecFormat(youtubeFragment.getPlayer()
							.getCurrentTimeMillis()),
					ACTION.PAUSE.getCode());
		}
		stopPing();
		// Marks the video as paused, so when the custom player resumes, its onStart sends RESUME.
		paused = true;
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Bus events posted while the activity is stopped are not delivered to onNextVdoEvent.
		getBus().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		getBus().unregister(this);
	}
}
