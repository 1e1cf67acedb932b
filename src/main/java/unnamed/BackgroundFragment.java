/*
 * Offers four background drawables as equal-width thumbnails. A tap stores the chosen drawable's
 * resource id, and applyTo, which the lock screens call in onCreate, reads it back. The choice
 * appears the next time a lock screen is created, because nothing here refreshes a screen already
 * showing.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordalio.hotvideolocker.R;

/**
 * Lets the user choose the lock screens' background; the choice is stored as valid_background.
 */
public class BackgroundFragment extends Fragment {

    /**
     * The stored value is one of these resource ids, not an index into the array.
     */
    static final int[] BACKGROUNDS = {R.drawable.background1, R.drawable.background2, R.drawable.background3, R.drawable.background4};

    /** Shows the stored background on a lock screen's view, background1 when none is stored. */
    public static void applyTo(View view) {
        int background = PrefUtils.getInt(view.getContext(), "valid_background");
        // 0 is getInt's default for a missing key and is never a resource id, so it stands for no
        // choice.
        view.setBackgroundResource(background != 0 ? background : R.drawable.background1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background, container, false);
        LinearLayout choices = (LinearLayout) view.findViewById(R.id.lout_backgrounds);
        for (final int background : BACKGROUNDS) {
            ImageView choice = new ImageView(getActivity());
            choice.setImageResource(background);
            choice.setScaleType(ImageView.ScaleType.FIT_XY);
            choice.setPadding(8, 8, 8, 8);
            choice.setOnClickListener(v -> {
                PrefUtils.putInt(getActivity(), "valid_background", background);
                Toast.makeText(getActivity(), "Background changed", Toast.LENGTH_SHORT).show();
            });
            // Width 0 with weight 1 gives each of the four thumbnails an equal share of the row.
            choices.addView(choice, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return view;
    }
}
