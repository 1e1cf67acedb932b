/*
 * Holds both sides of the picture feature: the fragment shows the switch and the saved pictures,
 * and the static takePhoto is what the lock screens call. Both sides use the same hidden_eyes
 * preference, the same camera permission check and the photos folder. File names in that folder
 * start with the capture time, so name order is time order.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lordalio.hotvideolocker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

/**
 * Hidden Eyes: when it is on, a wrong entry at a lock screen takes a picture with the front camera.
 * This screen switches it (hidden_eyes 1 on, 0 off) and shows the pictures, newest first.
 */
public class HiddenEyesFragment extends Fragment {

    /**
     * Creates the folder on first use, so callers can list it or write into it directly.
     */
    static File photos(Context context) {
        File dir = new File(context.getFilesDir(), "hidden_eyes");
        dir.mkdirs();
        return dir;
    }

    private static boolean cameraAllowed(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hidden_eyes, container, false);
        Switch hiddenEyes = (Switch) view.findViewById(R.id.switch_hidden_eyes);
        // Set before the listener is attached, so showing the stored state neither writes it back
        // nor asks for permission.
        hiddenEyes.setChecked(PrefUtils.getInt(getActivity(), "hidden_eyes") == 1);
        hiddenEyes.setOnCheckedChangeListener((button, on) -> {
            PrefUtils.putInt(getActivity(), "hidden_eyes", on ? 1 : 0);
            if (on && !cameraAllowed(getActivity())) {
                // The setting is stored as on even when permission is refused; takePhoto then
                // finds the camera not allowed and does nothing.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
            }
        });
        File dir = photos(getActivity());
        String[] names = dir.list();
        // Names start with the capture time in milliseconds; these times have equal digit counts,
        // so reverse string order puts the newest first.
        Arrays.sort(names, Collections.reverseOrder());
        LinearLayout list = (LinearLayout) view.findViewById(R.id.lout_photos);
        for (String name : names) {
            ImageView photo = new ImageView(getActivity());
            photo.setImageBitmap(BitmapFactory.decodeFile(new File(dir, name).getPath()));
            photo.setAdjustViewBounds(true);
            list.addView(photo);
        }
        // The empty-state text shows only when the folder holds no files.
        view.findViewById(R.id.txt_no_photos).setVisibility(names.length == 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Called by the lock screens at a wrong entry: with Hidden Eyes on and the camera allowed, takes
     * one still picture with the front camera into the photo folder.
     */
    public static void takePhoto(final Context context) {
        if (PrefUtils.getInt(context, "hidden_eyes") != 1 || !cameraAllowed(context)) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Uses the first front-facing camera and returns after it; with no front camera, no
        // picture is taken.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                continue;
            }
            Camera camera = Camera.open(id);
            try {
                // The old camera API needs a running preview before takePicture; a SurfaceTexture
                // that is never shown serves as the preview target.
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (IOException e) {
                Log.e("HiddenEyes", "No preview", e);
            }
            camera.startPreview();
            // Only the JPEG callback is given. The camera is released inside it, so it stays open
            // until the picture arrives.
            camera.takePicture(null, null, (jpeg, cam) -> {
                File dir = photos(context);
                // The count of files already in the folder follows the time, giving names such as
                // <time>-3.jpg.
                try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + "-" + dir.list().length + ".jpg"))) {
                    out.write(jpeg);
                } catch (IOException e) {
                    Log.e("HiddenEyes", "Photo not saved", e);
                }
                cam.release();
            });
            return;
        }
    }
}
