package com.mivivan.utility;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.mivivan.auth.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen that picks images from the gallery or the camera, or PDF files, through the system
 * pickers. The picked uris arrive in onFilesSelected with the picker's request code.
 */
public abstract class MediaPickerActivity extends BaseActivity {

    public enum MediaPicker {
        Gellery, Camera, PDF
    }

    /** Request codes of the pickers: this base plus the MediaPicker's ordinal. */
    private static final int REQUEST_PICK_MEDIA = 9100;

    private Uri mCameraUri;

    protected abstract void onFilesSelected(int requestCode, List<Uri> files);

    protected abstract void onVideoCaptured(String videoPath);

    protected abstract void onMediaPickCanceled(MediaPicker type);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may outlive this screen's process; the photo's uri comes back with it.
        if (savedInstanceState != null)
            mCameraUri = savedInstanceState.getParcelable("camera_uri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", mCameraUri);
    }

    public void PickMedia(MediaPicker type) {
        Intent intent;
        switch (type) {
            case Camera:
                File dir = new File(getCacheDir(), Config.LOCAL_FOLDER);
                dir.mkdirs();
                File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                mCameraUri = FileProvider.getUriForFile(this, getPackageName(), photo);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                break;
            case PDF:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                break;
            default:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                break;
        }
        startActivityForResult(intent, REQUEST_PICK_MEDIA + type.ordinal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = requestCode - REQUEST_PICK_MEDIA;
        if (index < 0 || index >= MediaPicker.values().length)
            return;
        MediaPicker type = MediaPicker.values()[index];
        if (resultCode != RESULT_OK) {
            onMediaPickCanceled(type);
            return;
        }
        List<Uri> files = new ArrayList<>();
        if (type == MediaPicker.Camera) {
            files.add(mCameraUri);
        } else if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                files.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            files.add(data.getData());
        }
        onFilesSelected(requestCode, files);
    }
}
