/*
 * Shows a two-choice dialog. The camera choice builds a capture intent that writes into a new
 * cache file shared through a FileProvider; the gallery choice builds a GET_CONTENT intent. The
 * delegate starts either intent, and the host routes the result back to onActivityResult. There,
 * the camera file goes to the delegate's upload as it is, while a gallery image is first copied
 * into a cache file. onResultCancelled deletes a pending camera file and forgets it.
 */
package com.garraren.taxi.taxivungtau.pickerimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.garraren.taxi.taxivungtau.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Offers to take a photo or to pick one from the gallery; the host starts the intent, keeps the
 * photo's file across a restart and uploads the image that comes back.
 */
public class PickImageDialog {
    /**
     * Must be set before an item is tapped, because every path calls it without a null check.
     */
    public PickImageDialogInterface delegate;

    private final Activity mActivity;
    private Uri mImageFileUri;
    private File mImageFile;

    public PickImageDialog(Activity activity) {
        mActivity = activity;
    }

    public void showDialog() {
        String[] choices = {mActivity.getString(R.string.pick_image_camera), mActivity.getString(R.string.pick_image_gallery)};
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.pick_image_title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0, the first item, is the camera; any other index opens the
                        // gallery.
                        if (which == 0) {
                            takePhoto();
                        } else {
                            pickFromGallery();
                        }
                    }
                })
                .show();
    }

    private void takePhoto() {
        // A millisecond timestamp in the name gives each photo its own file.
        mImageFile = new File(mActivity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared for this app, or getUriForFile throws.
        mImageFileUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mImageFile);
        // Handed to the host before the camera starts, so a recreated host can pass them back
        // through resetFiles.
        delegate.holdRecordingFile(mImageFileUri, mImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageFileUri);
        // Lets the camera app write the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        delegate.handleIntent(intent, AppUtils.REQUEST_CODE_SELECT_IMAGE);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        delegate.handleIntent(intent, AppUtils.REQUEST_CODE_SELECT_IMAGE_GALLERY);
    }

    /** The photo's file again, after the host was restarted while the camera ran. */
    public void resetFiles(Uri imageFileUri, File imageFile) {
        mImageFileUri = imageFileUri;
        mImageFile = imageFile;
    }

    public void onActivityResult(int requestCode, Intent data) {
        // The camera result carries no data, since the photo is already in mImageFile. That field
        // is null after a cancel, or in a recreated host that never called resetFiles.
        if (requestCode == AppUtils.REQUEST_CODE_SELECT_IMAGE && mImageFile != null) {
            delegate.uploadPickedImage(mImageFile);
        } else if (requestCode == AppUtils.REQUEST_CODE_SELECT_IMAGE_GALLERY && data != null && data.getData() != null) {
            // A fixed name, so each gallery pick overwrites the previous copy.
            File picked = new File(mActivity.getCacheDir(), "avatar_gallery.jpg");
            try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB blocks until read returns -1 at the end of the stream.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.e("PickImageDialog", "Reading the picked image failed: " + e);
                return;
            }
            delegate.uploadPickedImage(picked);
        }
    }

    public void onResultCancelled() {
        // Only the camera path creates a file that needs cleanup here; the gallery copy is left in
        // place.
        if (mImageFile != null) {
            mImageFile.delete();
        }
        mImageFile = null;
        mImageFileUri = null;
    }
}
