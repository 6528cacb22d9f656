/*
 * Shows the signed-in user's profile: avatar and name, the personality result from their library,
 * and friends' quiz results in a list below a header view. On resume it fetches the library until
 * one fetch succeeds, then fills the header and shows either a Facebook login button or the friend
 * list, depending on whether the profile is connected to Facebook. A Facebook login posts the
 * access token to the server, which replies with friends to show. Tapping the avatar starts a
 * pick, square-crop and upload sequence. The upload result updates the stored profile and is
 * posted on the event bus, which this fragment also listens to so that its header refreshes.
 */
package com.zaltefen.education.store.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltefen.adapter.FriendResultAdapter;
import com.zaltefen.education.scanfuture.ScanFutureResultActivity;
import com.zaltefen.event.ProfileEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.Util;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.Account;
import com.zaltefen.model.Friend;
import com.zaltefen.model.Profile;
import com.zaltefen.response.FacebookConnectResponse;
import com.zaltefen.response.MyLibraryResponse;
import com.zaltefen.response.UpdateProfileImageResponse;
import com.conicle.cimb.prod.R;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.LoginButton;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class ProfileFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ListView listView;
	
	private CircleImageView avatarImage;
	private TextView fullNameText;
	private TextView subtitleText;
	private TextView statusText;
	private ImageView personalityImage;
	private TextView personalityLabel;
	private Button scanButton;
	private TextView detailText;
	private TextView friendCountText;
	
	private FriendResultAdapter friendAdapter;
	
	/**
	 * Becomes true only when a library response reports success, so onResume keeps retrying the
	 * fetch after failed or rejected requests.
	 */
	private boolean libraryLoaded;
	private MyLibraryResponse libraryResponse;
	/**
	 * Backing list shared with friendAdapter; showFriends appends to it and then notifies the
	 * adapter.
	 */
	private ArrayList<Friend> friends;
	
	private LoginButton facebookButton;
	private TextView facebookPromptText;
	
	/**
	 * Decodes the cropped image at a 500 by 500 target size, encodes the bitmap as Base64 and
	 * posts it with the account token. On success it stores the returned profile, reloads the
	 * avatar with disk caching and posts a ProfileEvent for subscribers.
	 */
	private void uploadProfileImage(Uri uri) {
		
		// When offline, returns before the loading indicator is turned on, so there is nothing to
		// clear.
		if (!isOnline(true)) {
			return;
		}
		
		setLoading(true);
		getImageLoader().loadImage(uri.toString(), new ImageSize(500, 500), new SimpleImageLoadingListener() {
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				super.onLoadingComplete(imageUri, view, bitmap);
				
				String base64 = Util.encodeTobase64(bitmap);
				
				String url = Url.uploadProfileImage();
				
				RequestParams params = new RequestParams();
				params.put("token", Account.getToken());
				params.put("image", base64);
				
				// Nested inside the image-load callback, so the request starts only once the
				// bitmap is available.
				getClient().post(getActivity(), url, params, new BaseJsonHttpResponseHandler<UpdateProfileImageResponse>() {

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, String body, UpdateProfileImageResponse response) {
						handleFailure(statusCode, headers, throwable, body, response);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						setLoading(false);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String body, UpdateProfileImageResponse response) {
						handleSuccess(statusCode, headers, body, response);
					}

					@Override
					protected UpdateProfileImageResponse parseResponse(String body, boolean isFailure) {
						return parseBody(body, isFailure);
					}
					
					protected UpdateProfileImageResponse parseBody(String body, boolean isFailure) {
						UpdateProfileImageResponse response = new Gson().fromJson(body, UpdateProfileImageResponse.class);
						return response;
					}
					
					public void handleSuccess(int statusCode, Header[] headers, String body, UpdateProfileImageResponse response) {
						
						if (response.isSuccess()) {
							
							// set profile
							setProfile(response.getProfile());
							
							// refresh profile
							getImageLoader().displayImage(response.getProfile().getImage(), avatarImage, optionsCacheOnDisk());
							
							// fire event
							getBus().post(new ProfileEvent(response.getProfile()));
							
						} else {
							toast(response.getStatusMessage());
						}
						
					}
					
					public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String body, UpdateProfileImageResponse response) {
						toast(throwable.getMessage());
					}
					
				});
				
			}
			
		});
	}

	/**
	 * Sends the Facebook access token together with the account token and device uuid; on success
	 * the server's friend list is shown.
	 */
	private void connectFacebook(String accessToken) {
		setLoading(true);
		
		String url = Url.v2facebookConnect();
		logd(url);
		
		RequestParams params = new RequestParams();
		params.put("token", Account.getToken());
		params.put("uuid", getUuid());
		params.put("access_token", accessToken);
		
		getClient().post(getActivity(), url, params, new BaseJsonHttpResponseHandler<FacebookConnectResponse>() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String body, FacebookConnectResponse response) {
				handleFailure(statusCode, headers, throwable, body, response);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				
				// Clears the Facebook session and its cached token after success and failure
				// alike, so the next tap on the login button starts a new login.
				Session session = Session.getActiveSession();
				if (session != null) {
                    session.closeAndClearTokenInformation();
                }
                Session.setActiveSession(null);
				
				setLoading(false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String body, FacebookConnectResponse response) {
				handleSuccess(statusCode, headers, body, response);
			}

			@Override
			protected FacebookConnectResponse parseResponse(String body, boolean isFailure) {
				return parseBody(body, isFailure);
			}
			
			protected FacebookConnectResponse parseBody(String body, boolean isFailure) {
				FacebookConnectResponse response = new Gson().fromJson(body, FacebookConnectResponse.class);
				return response;
			}
			
			public void handleSuccess(int statusCode, Header[] headers, String body, FacebookConnectResponse response) {
				if (response.isSuccess()) {
					
					showFriends(response.getFriendList());
					
				} else {
					toast(response.getStatusMessage());
				}
			}
			
			public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String body, FacebookConnectResponse response) {
				toast(throwable.getMessage());
			}
			
		});
		
	}
	
	/**
	 * Hides the Facebook prompt and button and shows the count text. Friends whose quiz is null
	 * are skipped, so each row that onItemClick can open has a quiz; for example, three friends
	 * with one lacking a quiz add two rows.
	 */
	private void showFriends(ArrayList<Friend> friendList) {
		friendCountText.setVisibility(View.VISIBLE);
		facebookPromptText.setVisibility(View.GONE);
		facebookButton.setVisibility(View.GONE);
		
		for (Friend friend : friendList) {
			if (friend.getQuiz() != null) {
				friends.add(friend);
			}
		}
		
		friendAdapter.notifyDataSetChanged();
		
		String friendText = String.format("%d My Friend Results", friendList.size());
		friendCountText.setText(friendText);
	}
	
	/**
	 * Fetches the library with the account token. refreshLibrary is called only when the response
	 * carries a quiz, because it reads the quiz's personality without a null check.
	 */
	private void loadLibrary() {
		
		if (!isOnline(true)) {
			return;
		}
		
		setLoading(true);
		
		String url = Url.myLibrary(Account.getToken());
		logd(url);
		
		getClient().get(getActivity(), url, new BaseJsonHttpResponseHandler<MyLibraryResponse>() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String body, MyLibraryResponse response) {
				handleFailure(statusCode, headers, throwable, body, response);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				setLoading(false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String body, MyLibraryResponse response) {
				handleSuccess(statusCode, headers, body, response);
			}

			@Override
			protected MyLibraryResponse parseResponse(String body, boolean isFailure) {
				return parseBody(body, isFailure);
			}
			
			protected MyLibraryResponse parseBody(String body, boolean isFailure) {
				MyLibraryResponse response = new Gson().fromJson(body, MyLibraryResponse.class);
				return response;
			}
			
			public void handleSuccess(int statusCode, Header[] headers, String body, MyLibraryResponse response) {
				
				if (response.isSuccess()) {
					
					// Stored before refreshing, so refreshLibrary and later scan-button taps read
					// the same response.
					libraryResponse = response;
					libraryLoaded = true;
					
					if (response.getQuiz() != null) {
						refreshLibrary();
					}
					
				} else {
					toast(response.getStatusMessage());
				}
				
			}
			
			public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String body, MyLibraryResponse response) {
				toast(throwable.getMessage());
			}
			
		});
		
	}
	
	/**
	 * Uses the profile from getProfile(); if none is available, the header keeps its current
	 * avatar and name.
	 */
	public void refreshProfile() {
		
		Profile profile = getProfile();
		if (profile != null) {
			getImageLoader().displayImage(profile.getImage(), avatarImage);
			fullNameText.setText(profile.getFullName());
		}
		
	}
	
	public void refreshLibrary() {
		
		if (libraryResponse != null) {
			
			if (libraryResponse.getPersonality() != null) {
				personalityImage.setImageDrawable(getCharacterDrawable(libraryResponse.getPersonality().getNumber()));
			}
			
			if (libraryResponse.getFaculties() != null) {
				// Shows the number of faculties on the scan button; for example, five faculties
				// give "5 คณะ >".
				String scanText = String.format("%d คณะ >", libraryResponse.getFaculties().size());
				scanButton.setText(scanText);
			}
			
			// With no personality in the quiz, the personality label and scan button are hidden
			// and a fixed status message is shown instead.
			if (libraryResponse.getQuiz().getPersonality() == null) {
				personalityLabel.setVisibility(View.GONE);
				scanButton.setVisibility(View.GONE);
				statusText.setText("ยังไม่มีผลการทดสอบ Scan Future!");
			}
			
			// The login button is shown with friend-list and profile read permissions. Its
			// callback ignores a null or not-yet-opened session and hands the access token to
			// connectFacebook once the session opens.
			if (!getProfile().isFacebookConnected()) {
				
				friendCountText.setVisibility(View.GONE);
				facebookPromptText.setVisibility(View.VISIBLE);
				facebookButton.setVisibility(View.VISIBLE);
				
				facebookButton.setReadPermissions("public_profile", "email", "user_friends", "user_birthday");
				facebookButton.setSessionStatusCallback(new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state, Exception exception) {
						if (session != null) {
							if (session.isOpened()) {
								connectFacebook(session.getAccessToken());
							}
						}
					}
				});
				
			} else {
				
				// Connected but without friends: a fixed message goes in the count text, and the
				// Facebook prompt and button are hidden.
				if (libraryResponse.getFriendList() == null || libraryResponse.getFriendList().size() == 0) {
					
					friendCountText.setVisibility(View.VISIBLE);
					friendCountText.setText("ไม่มีรายการเพื่อน");
					facebookPromptText.setVisibility(View.GONE);
					facebookButton.setVisibility(View.GONE);
					
				} else {
					showFriends(libraryResponse.getFriendList());
				}
				
			}
			
		}
		
	}
	
	/**
	 * Handles two stages in turn. The picker result starts a square crop that is written to a file
	 * named cropped in the cache directory, and the crop result (Crop.REQUEST_CROP) is then
	 * uploaded. Results other than RESULT_OK are ignored at both stages.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 8265: image picked in onClick
		if (requestCode == 8265 && resultCode == Activity.RESULT_OK) {
            Uri source = null;
        	if (requestCode == 8265) {
        		source = data.getData(); 
            } else if (requestCode == 444) {
            	source = data.getData();
            	int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(source, takeFlags);
            }

        	logd(source.toString());
			
        	Uri dest = Uri.fromFile(new File(activity.getCacheDir(), "cropped"));
        	// Passing this fragment as the target routes the crop result back to this
        	// onActivityResult.
        	Crop.of(source, dest).asSquare().start(activity, this);
        	
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            
        	Uri result = Crop.getOutput(data);
			uploadProfileImage(result);
			
		}
	}

	@Override
	public void onClick(View view) {
		
		if (view == scanButton && libraryResponse != null) {
			
			// Opens this user's own quiz result as JSON together with the profile image. A tap
			// before the library has loaded does nothing.
			ScanFutureResultActivity.start(getActivity(), new Gson().toJson(libraryResponse.getQuiz()), getProfile().getImage(), false, true);
			
		} else if (view == avatarImage) {
			
			// Below API 19 the image is chosen with ACTION_GET_CONTENT through a chooser; from API
			// 19 the document picker ACTION_OPEN_DOCUMENT is used instead. Both use request code
			// 8265, so onActivityResult treats them the same way.
			if (Build.VERSION.SDK_INT < 19) {
	            Intent intent = new Intent();
	            intent.setType("image/jpeg");
	            intent.setAction(Intent.ACTION_GET_CONTENT);
	            startActivityForResult(Intent.createChooser(intent, "Profile Picture"), 8265);
	        } else{
	            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
	            intent.addCategory(Intent.CATEGORY_OPENABLE);
	            intent.setType("image/jpeg");
	            startActivityForResult(intent, 8265);
	        } 
			
		}
		
	}
	
	@Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	View root = inflater.inflate(R.layout.fragment_profile, container, false);

    	listView = (ListView) root.findViewById(com.zaltefen.education.R.id.list1);
    	
    	// The profile details live in a header view added to the list, so they scroll with the
    	// friend rows and take list position 0.
    	View header = View.inflate(getActivity(), R.layout.header_profile, null);
    	
    	avatarImage = (CircleImageView) header.findViewById(com.zaltefen.education.R.id.image_course);
    	personalityImage = (ImageView) header.findViewById(com.zaltefen.education.R.id.image_tutor);
    	
    	fullNameText = (TextView) header.findViewById(com.zaltefen.education.R.id.text_profile);
    	subtitleText = (TextView) header.findViewById(com.zaltefen.education.R.id.text2);
    	statusText = (TextView) header.findViewById(com.zaltefen.education.R.id.text3);
    	personalityLabel = (TextView) header.findViewById(com.zaltefen.education.R.id.text4);
    	detailText = (TextView) header.findViewById(com.zaltefen.education.R.id.text5);
    	friendCountText = (TextView) header.findViewById(com.zaltefen.education.R.id.text6);
    	facebookPromptText = (TextView) header.findViewById(com.zaltefen.education.R.id.text7);
    	
    	scanButton = (Button) header.findViewById(com.zaltefen.education.R.id.button1);
    	facebookButton = (LoginButton) header.findViewById(com.zaltefen.education.R.id.loginButton);
    	
    	fullNameText.setTypeface(fontHelvethaicamonx());
    	subtitleText.setTypeface(fontHelvethaicamonx());
    	statusText.setTypeface(fontHelvethaicamonx());
    	personalityLabel.setTypeface(fontHelvethaicamonx());
    	detailText.setTypeface(fontHelvethaicamonx());
    	friendCountText.setTypeface(fontHelvethaicamonx());
    	facebookPromptText.setTypeface(fontHelvethaicamonx());
    	scanButton.setTypeface(fontHelvethaicamonx());
    	
    	scanButton.setOnClickListener(this);
    	avatarImage.setOnClickListener(this);
    	
        // Created before the adapter, which is given this same list, so what showFriends appends
        // is what the adapter displays.
        friends = new ArrayList<Friend>();
    	friendAdapter = new FriendResultAdapter((BaseActivity) getActivity(), friends);
    	listView.addHeaderView(header);
    	listView.setAdapter(friendAdapter);
    	listView.setOnItemClickListener(this);
    	
    	refreshProfile();
    	
    	// Registered after the header views are assigned, so onProfileEvent has views to update;
    	// unregistered in onDestroy.
    	getBus().register(this);
    	
        return root;
        
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	getBus().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	
    	// Position 0 is the header view, so row n maps to friends index n - 1; for example,
    	// tapping position 3 opens friends.get(2) with its quiz and image.
    	if (position != 0) {
    		ScanFutureResultActivity.start(getActivity(), new Gson().toJson(friends.get(position - 1).getQuiz()), friends.get(position - 1).getImage(), false, false);
    	}
    	
    }
    
    /**
     * Called by the bus for each ProfileEvent, including the one posted after an avatar upload, to
     * redraw the avatar and name.
     */
    @Subscribe public void onProfileEvent(ProfileEvent event) {
    	refreshProfile();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Runs the library fetch on each resume until one succeeds; later resumes skip it.
    	if (!libraryLoaded) {
            loadLibrary();
    	}
    }
}
