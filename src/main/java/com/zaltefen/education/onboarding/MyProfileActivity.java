/*
 * Shows the logged-in user's profile and lets them replace the profile picture. Tapping the
 * picture opens a dialog with cancel, gallery and camera choices. A gallery result (request 2) or
 * camera result (request 1) goes to cropImage, which starts a square crop. The crop result goes
 * through handleCropResult to uploadPicture, which decodes the image, base64-encodes it and passes
 * it to uploadImage to post with the account token. On a successful response the stored profile is
 * replaced, the new image is shown and an UploadImageEvent is posted on the bus. The camera file
 * path is kept in cameraImagePath between launching the camera and handling its result.
 */
package com.zaltefen.education.onboarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.event.UploadImageEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.Util;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Profile;
import com.zaltefen.response.UpdateProfileImageResponse;
import com.zaltefen.view.DialogSelectImageCustom;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.soundcloud.android.crop.Crop;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyProfileActivity extends BaseActivity {

    //region ButterKnife Binding

    @BindView(R.id.textSurname)
    TextView textSurname;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.titleDepartment)
    TextView titleDepartment;
    @BindView(R.id.department)
    TextView department;
    @BindView(R.id.titleEmail)
    TextView titleEmail;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.mobile)
    TextView mobile;
    /**
     * Both shows the current picture and is the click target that starts the change-picture flow.
     */
    @BindView(R.id.imageProfile)
    CircleImageView imageProfile;
    @BindView(R.id.titlePosition)
    TextView titlePosition;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.titleMobile)
    TextView titleMobile;
    @BindView(R.id.layoutEmail)
    LinearLayout layoutEmail;

    //endregion

    //region Private Fields

    private String cameraImagePath = "";

    //endregion


    private void loadProfile() {
        // When no account is logged in nothing is filled, so the views keep whatever the layout
        // defines.
        if (Account.isLogin()) {
            Profile profile = getProfile();
            ImageLoader.getInstance().displayImage(profile.getImage(), imageProfile, App.profileImageOptions);
            textName.setText(profile.getFirstName());
            textSurname.setText(profile.getLastName());
            department.setText(profile.getDepartment());
            mobile.setText(profile.getTel());
            email.setText(profile.getEmail());
            position.setText(profile.getPosition());
            // Whether the email row shows comes from a boolean resource, not from the profile
            // data.
            if (getResources().getBoolean(com.conicle.cimb.prod.R.bool.is_show_profile_email))
                layoutEmail.setVisibility(View.VISIBLE);
            else
                layoutEmail.setVisibility(View.GONE);
        }
    }

    //region Crop Image

    private void handleCropResult(int resultCode, Intent result) {
        // On RESULT_OK, Crop.getOutput gives the URI of the cropped file, which is what gets
        // uploaded. Any other code except Crop.RESULT_ERROR, such as a cancel, neither uploads nor
        // shows a message.
        if (resultCode == RESULT_OK) {
            final Uri resultUri = Crop.getOutput(result);
            uploadPicture(resultUri);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_my_profile);
        // Binding must come before setupListeners and loadProfile, which both use the bound views.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so the activity is on the bus only while it
        // exists.
        getBus().register(this);
        setupToolbar();
        setupActionBar("My Profile");
        setupListeners();
        loadProfile();

        sendPage("myprofile");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getBus().unregister(this);
    }

    @Override
    public void setupActionBar(String title) {
        // Looks up the toolbar title by id, so it only works after setContentView has inflated the
        // layout.
        TextView textToolbar = (TextView) findViewById(R.id.text_title);
        textToolbar.setTypeface(fontApp(), Typeface.BOLD);
        textToolbar.setText(title);

    }

    /**
     * Starts the screen with no extras; the data shown comes from the stored profile read in
     * loadProfile.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MyProfileActivity.class);
        context.startActivity(i);
    }

    private void cropImage(Uri sourceUri) {
        // The name is the current time, formatted to the second, followed by "cropped", with no
        // extension, in the app cache directory.
        String imageFileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                .format(new Date()) + "cropped";
        File croppedImageFile = new File(getCacheDir(), imageFileName);
        Uri croppedUri = Uri.fromFile(croppedImageFile);
        // Crop delivers its result to onActivityResult with Crop.REQUEST_CROP as the request code.
        Crop.of(sourceUri, croppedUri).asSquare().start(this);
    }

    /**
     * Sends the token and the base64 image as request parameters. Gson parses both success and
     * failure bodies into UpdateProfileImageResponse.
     */
    private void uploadImage(String base64Image) {
        String path = Url.uploadProfileImage();
        RequestParams params = new RequestParams();
        params.put("token", Account.getToken());
        params.put("image", base64Image);
        getClient().post(this, path, params, new BaseJsonHttpResponseHandler<UpdateProfileImageResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the loading state is cleared on either
                // outcome.
                setLoading(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, UpdateProfileImageResponse response) {
                handleSuccess(statusCode, headers, responseString, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UpdateProfileImageResponse errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
            }

            @Override
            protected UpdateProfileImageResponse parseResponse(String rawJsonData, boolean isFailure) {
                // isFailure is ignored, so error bodies are parsed into the same response type.
                return parse(rawJsonData);
            }

            protected UpdateProfileImageResponse parse(String rawJsonData) {
                return new Gson().fromJson(rawJsonData, UpdateProfileImageResponse.class);
            }

            protected void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, UpdateProfileImageResponse response) {
                // An HTTP success can still carry isSuccess false; then only the server's status
                // message is shown and the stored profile is unchanged.
                if (response.isSuccess()) {
                    setProfile(response.getProfile());
                    ImageLoader.getInstance().displayImage(response.getProfile().getImage(), imageProfile);
                    // Posts the new image URL so other bus subscribers can refresh their copy of
                    // the picture.
                    getBus().post(new UploadImageEvent(response.getProfile().getImage()));
                } else {
                    toast(response.getStatusMessage());
                }
            }

            protected void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, UpdateProfileImageResponse response) {
                // Transport or HTTP errors show only the throwable's message.
                toast(throwable.getMessage());
            }

        });
    }

    private void setupListeners() {

        imageProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final DialogSelectImageCustom dialog = new DialogSelectImageCustom(MyProfileActivity.this);
                // The three listeners are passed in order: cancel, gallery, then camera, as the
                // inline comments mark.
                dialog.show(new View.OnClickListener() { // Cancel
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() { // from gallery
                            @Override
                            public void onClick(View v) {
                                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // Request code 2 marks a gallery pick in onActivityResult.
                                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select image"), 2);
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() { // from camera
                            @Override
                            public void onClick(View v) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera starts only if some app can handle the capture
                                // intent and the picture file can be made. The dialog closes
                                // either way.
                                Uri outputUri = App.getOutputUri(1);
                                if (cameraIntent.resolveActivity(getPackageManager()) != null && outputUri != null) {
                                    // The path is remembered because case 1 of onActivityResult
                                    // builds the file to crop from this field.
                                    cameraImagePath = outputUri.getPath();
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                    cameraIntent.putExtra("return-data", true);
                                    // Request code 1 marks a camera capture in onActivityResult.
                                    startActivityForResult(cameraIntent, 1);
                                }
                                dialog.dismiss();
                            }
                        }
                );


            }
        });

        // Applies the app font to every bound text view; the toolbar title gets it separately in
        // setupActionBar.
        textName.setTypeface(fontApp());
        textSurname.setTypeface(fontApp());
        titleEmail.setTypeface(fontApp());
        titleDepartment.setTypeface(fontApp());
        titleMobile.setTypeface(fontApp());
        titlePosition.setTypeface(fontApp());
        email.setTypeface(fontApp());
        department.setTypeface(fontApp());
        mobile.setTypeface(fontApp());
        position.setTypeface(fontApp());
    }

    private void uploadPicture(Uri imageUri) {
        Log.e("uploadPicture", "uri: " + imageUri.toString());
        // The loader is asked for a 500 by 500 target size, which bounds how large the decoded
        // bitmap gets before encoding.
        ImageSize targetSize = new ImageSize(500, 500);
        getImageLoader().loadImage(imageUri.toString(), targetSize, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Only a completed load leads to an upload; the other listener callbacks are left
                // as no-ops, so a failed decode sends nothing.
                String encodeTobase64 = Util.encodeTobase64(loadedImage);
                uploadImage(encodeTobase64);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped here, except crop results, which handleCropResult checks.
        if (resultCode == RESULT_OK || requestCode == Crop.REQUEST_CROP) {
            switch (requestCode) {
                case 1:
                    // Uses the path stored when the camera was launched; the file is scanned into
                    // the media store and then cropped.
                    App.scanMediaFile(this, new File(cameraImagePath));
                    cropImage(Uri.fromFile(new File(cameraImagePath)));
                    break;
                case 2:
                    // For a gallery pick, the chosen image's URI comes back as the result intent's
                    // data.
                    Uri selectedImage = data.getData();
                    cropImage(selectedImage);
                    break;
                case Crop.REQUEST_CROP: {
                    // resultCode is passed through so handleCropResult can tell success from a
                    // crop error.
                    handleCropResult(resultCode, data);
                    break;
                }
            }
        }
    }
}
