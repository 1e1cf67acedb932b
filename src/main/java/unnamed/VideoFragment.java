/*
 * Keeps the vault as a plain folder of copied files. showVideos lists the folder into the adapter,
 * and a tap plays that file in the embedded VideoView. A video chosen in the system's content
 * picker is copied in by onActivityResult, which then refreshes the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.lordalio.hotvideolocker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The home screen's content: the videos kept in the vault, a folder of the app's private storage.
 * Add picks a video and copies it into the vault; tapping one plays it here.
 */
public class VideoFragment extends Fragment {

    /**
     * Request code that sets this fragment's pick result apart from other results.
     */
    static final int PICK_VIDEO = 2;

    private ArrayAdapter<String> adapter;
    private VideoView videoView;

    static File vault(Context context) {
        File dir = new File(context.getFilesDir(), "vault");
        dir.mkdirs();
        return dir;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        videoView = (VideoView) view.findViewById(R.id.video_view);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = (ListView) view.findViewById(R.id.list_videos);
        list.setAdapter(adapter);
        list.setEmptyView(view.findViewById(R.id.txt_no_videos));
        list.setOnItemClickListener((parent, item, position, id) -> play(adapter.getItem(position)));
        view.findViewById(R.id.btn_add_video).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO));
        showVideos();
        return view;
    }

    private void showVideos() {
        String[] names = vault(getActivity()).list();
        // Sorted by file name, since list returns the names in no defined order.
        Arrays.sort(names);
        adapter.clear();
        adapter.addAll(names);
    }

    private void play(String name) {
        videoView.setVisibility(View.VISIBLE);
        // Plays the copy in the vault, so playback does not depend on the picked source
        // afterwards.
        videoView.setVideoPath(new File(vault(getActivity()), name).getPath());
        videoView.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other requests, a cancelled picker and a missing result.
        if (requestCode != PICK_VIDEO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        ContentResolver resolver = getActivity().getContentResolver();
        // The URI's last segment is the fallback name. When the provider reports a display name,
        // that name replaces it, so a URI ending in /42 is saved as clip.mp4 rather than 42.
        String name = uri.getLastPathSegment();
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(new File(vault(getActivity()), name))) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is written as soon as it is read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("VideoFragment", "Could not add " + uri, e);
        }
        // Refreshed even after a failed copy, so the list always matches the folder.
        showVideos();
    }
}
