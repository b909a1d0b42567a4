/*
 * Runs one photo capture for a caller and returns where the picture was saved. onCreate takes its
 * inputs from the launch intent, or from saved state after recreation, then checks camera and
 * storage permissions. It either opens a camera app right away or asks for permissions first and
 * opens it from onRequestPermissionsResult. The camera app writes a full-size JPEG into a temp
 * file shared through a FileProvider. onActivityResult then sends that path back, together with
 * any bundle the caller passed in. filePath is set before the camera starts and is kept in saved
 * state, so a recreated activity can still report it.
 */
package com.flipkart.seller.core.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.flipkart.seller.core.R;
import com.flipkart.seller.core.permissions.PermissionUtils;
import com.flipkart.seller.core.utils.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCaptureActivity extends AppCompatActivity {

    /**
     * Both keys come from string resources when the class loads; the same extras key is used in
     * the launch intent, in saved state and in the result.
     */
    private static final String intentExtrasBundleKey = ResourceUtils.getString(R.string.intent_extras_bundle);
    private static final String fileLocationKey = ResourceUtils.getString(R.string.string_file_location);
    /**
     * Asked for together under request code 99, which onRequestPermissionsResult checks.
     */
    private static final String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The caller's own bundle, carried through untouched and returned with the result; null when
     * the caller gave none.
     */
    private Bundle extrasBundle;
    private CameraOptions cameraOptions;
    private Long maxSize;
    /**
     * Absolute path of the temp file, set by createImageFile before the camera app starts and read
     * in onActivityResult.
     */
    private String filePath;

    /**
     * maxSize goes in as a boxed Integer, so a null value is read back by onCreate's getIntExtra
     * as -1.
     */
    public static Intent getCameraIntent(Context context, CameraOptions options, Integer maxSize) {
        Intent intent = new Intent(context, ImageCaptureActivity.class);
        intent.putExtra("CAMERA_OPTIONS", options);
        intent.putExtra("MAX_SIZE", maxSize);
        return intent;
    }

    public static Intent getCameraIntent(Context context, Bundle bundle, CameraOptions options, Integer maxSize) {
        Intent intent = new Intent(context, ImageCaptureActivity.class);
        intent.putExtra("CAMERA_OPTIONS", options);
        intent.putExtra("MAX_SIZE", maxSize);
        // With a null bundle the extra stays absent, extrasBundle stays null and the result
        // carries only the path.
        if (bundle != null) {
            intent.putExtra(intentExtrasBundleKey, bundle);
        }
        return intent;
    }

    /**
     * createTempFile adds a unique part between the timestamp prefix and ".jpg", so two captures
     * in the same second don't collide. As a side effect the path is stored in filePath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        filePath = image.getAbsolutePath();
        return image;
    }

    private void launchCameraIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                setResult(Activity.RESULT_CANCELED, new Intent());
                // finish() only schedules closing, and photoFile is still null, so the check below
                // skips launching the camera.
                finish();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app runs in another process, so it gets a content URI and not a file
                // path; getUriForFile throws if no provider declared with this authority covers
                // the directory.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.flipkart.seller.provider",
                        photoFile);
                // With EXTRA_OUTPUT the camera writes the full image to the file, which is why
                // onActivityResult ignores the returned data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                Intent intentChooser = Intent.createChooser(takePictureIntent, ResourceUtils.getString(R.string.title_select_a_camera));
                startActivityForResult(intentChooser, 99);
            }
        } else {
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Kept so that a recreated activity, for example after the camera app was in front, still
        // has filePath and the caller's bundle when the result arrives.
        outState.putSerializable("CAMERA_OPTIONS", cameraOptions);
        outState.putString("file_path", filePath);
        outState.putLong("MAX_SIZE", maxSize);
        outState.putBundle(intentExtrasBundleKey, extrasBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        // Success needs both the request code 99 and RESULT_OK. In both branches the path is a
        // top-level extra under fileLocationKey; the first branch only adds the caller's bundle
        // beside it.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            if (extrasBundle != null) {
                Bundle bundle = new Bundle();
                bundle.putBundle(intentExtrasBundleKey, extrasBundle);
                bundle.putString(fileLocationKey, filePath);
                intent.putExtras(bundle);
            } else {
                intent.putExtra(fileLocationKey, filePath);
            }
            setResult(Activity.RESULT_OK, intent);
        } else {
            // This also covers the user backing out of the camera app; the empty intent carries no
            // path.
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first launch the inputs come from the intent. On recreation they come from saved
        // state, which also restores filePath.
        if(savedInstanceState == null && getIntent() != null) {
            cameraOptions = (CameraOptions) getIntent().getSerializableExtra("CAMERA_OPTIONS");
            // The int extra is widened to long; -1 means the caller passed none.
            maxSize = (long) getIntent().getIntExtra("MAX_SIZE", -1);
            if(getIntent().hasExtra(intentExtrasBundleKey)) {
                extrasBundle = getIntent().getBundleExtra(intentExtrasBundleKey);
            }
        } else if(savedInstanceState != null) {
            cameraOptions = (CameraOptions) savedInstanceState.getSerializable("CAMERA_OPTIONS");
            maxSize = savedInstanceState.getLong("MAX_SIZE", -1);
            filePath = savedInstanceState.getString("file_path");
            extrasBundle = savedInstanceState.getBundle(intentExtrasBundleKey);
        } else {
            finish();
        }

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            // After recreation the camera was already started earlier, and its result will come
            // through onActivityResult, so launching again would start a second capture.
            if(savedInstanceState == null) {
                launchCameraIntent();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            ActivityCompat.requestPermissions(this, requiredPermissions, 99);
        } else {
            ActivityCompat.requestPermissions(this, requiredPermissions, 99);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 99) {
            if (PermissionUtils.verifyPermissions(grantResults, permissions)) {
                launchCameraIntent();
            } else {
                // A rationale is still allowed, so the user denied without choosing not to be
                // asked again; the activity closes with the default RESULT_CANCELED.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    finish();
                } else {
                    // No rationale after a denial means the system will not ask again, so the user
                    // is sent toward app settings, and the activity closes once the dialog is
                    // dismissed.
                    PermissionUtils.showGoToAppSettingsDialog(this, permissions,
                            getString(R.string.storage_camera_permission),
                            getString(R.string.message_no_storage_camera_permission),
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Passed as a Serializable extra, which Java enums always are.
     */
    public enum CameraOptions {
        THUMBNAIL, FULL_IMAGE
    }
}
