/*
 * Callbacks for passing on an intent with its request code, pairing a content Uri with a local
 * file, and uploading a picked file.
 */
package com.garraren.taxi.taxivungtau.pickerimage;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public interface PickImageDialogInterface {
    void handleIntent(Intent intent, int requestCode);

    void holdRecordingFile(Uri contentUri, File localFile);

    void uploadPickedImage(File imageFileToUpload);
}
