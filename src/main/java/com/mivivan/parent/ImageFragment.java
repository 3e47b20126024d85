/*
 * Shows one image full screen and lets the user share it or save it. newInstance stores the Uri in
 * the arguments bundle, and onCreateView reads it back into the uri field before it loads the
 * image into the inflated view and attaches a long-press share menu. downloadImage needs that
 * field to be set. It checks the media or storage permissions for the running SDK level, hands off
 * to requestMultiplePermissions when any is missing (whose listener calls downloadImage again once
 * all are granted), and otherwise copies the cached copy of the image into the public Downloads
 * directory.
 */
package com.mivivan.parent;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mivivan.R;
import com.mivivan.customViews.TouchImageView;
import com.mivivan.interfaces.OnItemClickAdapter;
import com.mivivan.utility.DialogUtil;
import com.mivivan.utility.Dialogs;
import com.mivivan.utility.Functions;
import com.mivivan.utility.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends Fragment {
    private static final String EXTRA_URI = "EXTRA_URI";
    private Uri uri;

    /**
     * The Uri travels in the arguments bundle rather than a field, so the system keeps it when it
     * recreates the fragment, and onCreateView reads it from there each time.
     */
    public static ImageFragment newInstance(Uri uri) {
        ImageFragment frag = new ImageFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable(EXTRA_URI, uri);
        frag.setArguments(bundle);

        return frag;
    }

    public ImageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments uri keeps its earlier value, which is null for a freshly created
        // fragment.
        if (getArguments() != null) {
            uri = getArguments().getParcelable(EXTRA_URI);
        }

        View v = inflater.inflate(R.layout.full_screen_item, container, false);
        // Loading and the share menu are set up only when the layout's root is a TouchImageView;
        // any other root is returned as inflated.
        if (v instanceof TouchImageView) {
            v.setAlpha(1);

            Functions.getInstance().displayImageNoCache(getContext(), uri, false, (ImageView) v);
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ArrayList<String> listItems = new ArrayList<>();
                    listItems.add("Share Image");
                    // The list holds a single entry and the handler ignores position, so picking
                    // any item opens the share chooser.
                    Dialogs.showListSelection(getContext(), 0, new OnItemClickAdapter() {
                        @Override
                        public void onClick(int position, int action, String title) {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType("image/*");
                            // The read grant lets the receiving app open the content Uri it is
                            // handed.
                            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(share, null));
                        }
                    }, listItems);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }

        return v;
    }

    public void downloadImage() {

        String[] permissions = {};

        // API 34 and up asks for full media access plus user-selected media access, API 33 asks
        // only for media images, and older levels ask for the legacy external storage read and
        // write permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }

        // Returns once the request is started; the copy only happens when the listener re-enters
        // this method after every permission is granted.
        if (!PermissionUtils.isAllPermissionGranted(getActivity(), permissions)){
            requestMultiplePermissions(permissions);
            return;
        }

        InputStream is = null;
        OutputStream os = null;

        try {
            File fileIn;
            File fileOut;
            byte[] buffer = new byte[1024];
            int bytesRead = -1;
            // The cache name is the Uri's last path segment with each double quote turned into a
            // space and the ends trimmed, so a segment "pic.jpg" wrapped in quotes becomes "
            // pic.jpg " and then pic.jpg.
            String fileName = uri.getLastPathSegment();
            while(fileName.indexOf('"') >= 0) {
                fileName = fileName.replace('"', ' ');
            }

            // the image is expected to be already cached under its file name
            fileIn = new File(getContext().getCacheDir(), fileName.trim());

            is = new FileInputStream(fileIn);
            // The saved file keeps the cached file's name; createNewFile leaves an existing file
            // alone, and the stream opened next truncates and overwrites it.
            fileOut = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileIn.getName());
            fileOut.createNewFile();

            os = new FileOutputStream(fileOut);

            // Copies in 1024-byte chunks until read returns -1 at end of stream, so a 2500-byte
            // file takes reads of 1024, 1024 and 452 bytes.
            while ((bytesRead = is.read(buffer)) > 0) {
                os.write(buffer, 0, bytesRead);
            }

            DialogUtil.Alert(getActivity(), "File downloaded successfully at " + fileOut.getAbsolutePath(), DialogUtil.AlertType.Success);
        }
        catch (Exception ex) {
            // Any failure on the way, such as a missing cache file or a refused write, shows this
            // alert instead of the success one.
            DialogUtil.Alert(getActivity(), "Error in downloading file", DialogUtil.AlertType.Error);
            ex.printStackTrace();
        }
        finally {
            // Runs on success and on failure, and closes only the streams that were actually
            // opened before the point of failure.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestMultiplePermissions(String[] permissions) {
        Dexter.withActivity(getActivity())
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted

                        if (report.areAllPermissionsGranted()) {
                            // Retries the download only when every permission was granted; any
                            // denial ends here with no message.
                            downloadImage();
                        }

                        report.isAnyPermissionPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing skips any rationale screen and goes straight to the system
                        // permission dialog.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Covers errors raised by Dexter itself, separate from the user denying a
                        // permission.
                        Toast.makeText(getActivity().getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }
}
