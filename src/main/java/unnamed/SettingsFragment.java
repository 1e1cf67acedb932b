/*
 * Binds a switch and a radio group to two integer preferences that the PIN pad and the key style
 * read. Each control is set from the store before its listener is attached, so showing the screen
 * never writes.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.lordalio.hotvideolocker.R;

/**
 * The pad's settings: key click sound (param_valid_sound, 0 clicks) and key style (valid_teme 0-3:
 * square, heart, plain, star).
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        Switch sound = (Switch) view.findViewById(R.id.switch_sound);
        sound.setChecked(PrefUtils.getInt(getActivity(), "param_valid_sound") == 0);
        // Inverted: switch on stores 0 and off stores 1, matching the pad's check for 0.
        sound.setOnCheckedChangeListener((button, on) -> PrefUtils.putInt(getActivity(), "param_valid_sound", on ? 0 : 1));
        final RadioGroup styles = (RadioGroup) view.findViewById(R.id.radio_key_style);
        ((RadioButton) styles.getChildAt(PrefUtils.getInt(getActivity(), "valid_teme"))).setChecked(true);
        styles.setOnCheckedChangeListener((group, id) ->
                PrefUtils.putInt(getActivity(), "valid_teme", styles.indexOfChild(styles.findViewById(id))));
        return view;
    }
}
