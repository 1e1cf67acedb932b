/*
 * Shows a four-digit passcode keypad, or sends the user on to another lock screen and closes.
 * onCreate shows the keypad when the stored "pin" preference is empty or the intent carries
 * "from_main" set to true. Otherwise it starts NewActivity1 when "login_type" is 0, or
 * PatternLockActivity for any other value, and finishes. On the keypad, each digit key appends to
 * enteredPin until it holds four characters, and updateDots redraws the four dot images to match
 * its length. At four digits it starts ConfirmActivity with the pin and the fromMain flag, then
 * finishes. setupScreen must inflate the layout before bindViews looks up the views that the theme
 * code and listeners use.
 */
package com.lordalio.hotvideolocker.videovault;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalio.hotvideolocker.PatternLockActivity;
import com.lordalio.hotvideolocker.R;
import com.lordalio.hotvideolocker.utils.CustomTextView;

import unnamed.BackgroundFragment;
import unnamed.PasscodeHelper;
import unnamed.PrefUtils;

public class MainScreen extends Activity {

    /**
     * The four dots mirror enteredPin's length: updateDots gives the first n dots the feel_dot
     * image and the rest the open_dot image.
     */
    ImageView dotImage1;
    ImageView dotImage2;
    ImageView dotImage3;
    ImageView dotImage4;

    /**
     * Clear key; tapping it empties enteredPin and redraws all four dots open.
     */
    CustomTextView  clearButton ;

    /**
     * Digit labels that applyKeyTheme restyles; they do not receive clicks themselves.
     */
    CustomTextView numberLabel0;
    CustomTextView numberLabel1;
    CustomTextView numberLabel2;
    CustomTextView numberLabel3;
    CustomTextView numberLabel4;
    CustomTextView numberLabel5;
    CustomTextView numberLabel6;
    CustomTextView numberLabel7;
    CustomTextView numberLabel8;
    CustomTextView numberLabel9;
    /**
     * Tappable key areas; they get the click listeners in bindListeners and the themed backgrounds
     * in applyKeyTheme.
     */
    RelativeLayout keyLayout0;
    RelativeLayout keyLayout1;
    RelativeLayout keyLayout2;
    RelativeLayout keyLayout3;
    RelativeLayout keyLayout4;
    RelativeLayout keyLayout5;
    RelativeLayout keyLayout6;
    RelativeLayout keyLayout7;
    RelativeLayout keyLayout8;
    RelativeLayout keyLayout9;
    /**
     * bindViews assigns this twice and keeps the txt_enter_password view, which is made visible
     * and set to "Enter Passcode".
     */
    TextView promptText;
    /**
     * Root of the passcode screen, passed to BackgroundFragment.applyTo after binding.
     */
    LinearLayout passcodeLayout;

    PasscodeHelper passcodeHelper;
    /**
     * Set from passcodeHelper.isEnabled() each time setupScreen and bindViews run.
     */
    Boolean pinReady = false;
    /**
     * Digits typed so far, from 0 to 4 characters. Listeners append only while the length is not
     * 4, and clearPin resets it to "". Example: tapping 3 then 7 gives "37", and two dots are
     * filled.
     */
    String enteredPin = "";
    /**
     * Copied from the launching intent and passed on to ConfirmActivity unchanged.
     */
    boolean fromMain;

    /**
     * Picks which screen the user sees. The keypad appears when no pin is stored or when
     * "from_main" is true. Otherwise the stored login type chooses the lock screen, and this
     * activity finishes at once, so it does not stay on the back stack behind that screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBooleanExtra returns the default false when the extra is absent, so a plain launch
        // counts as not from main.
        fromMain = getIntent().getBooleanExtra("from_main",false);
        // An empty stored "pin" leads straight to the keypad, whatever "login_type" holds.
        if (PrefUtils.getString(getApplicationContext(), "pin").equals("")){
            setupScreen();
        }else if(fromMain){
            setupScreen();
        }else{

            // 0 selects NewActivity1; any other stored value, not only 1, selects
            // PatternLockActivity.
            if(PrefUtils.getStoredInt(getApplicationContext(),"login_type")==0){
                startActivityForResult(new Intent(this,NewActivity1.class),1);
                finish();
            }else{
                startActivityForResult(new Intent(this,PatternLockActivity.class),1);
                finish();
            }
        }
    }

    /**
     * The layout must be inflated before bindViews, because findViewById searches it; reversing
     * the order would leave every view field null. BackgroundFragment.applyTo runs last because
     * passcodeLayout is only set inside bindViews.
     */
    public void setupScreen(){
        setContentView(R.layout.first_activity);

        passcodeHelper = new PasscodeHelper(this);
        pinReady = passcodeHelper.isEnabled();

        bindViews();

        BackgroundFragment.applyTo(passcodeLayout);

    }

    public void bindViews() {

        // Repeats the helper creation in setupScreen and replaces that instance, so pinReady is
        // read twice on the way in.
        passcodeHelper = new PasscodeHelper(this);
        pinReady = passcodeHelper.isEnabled();

        keyLayout1 = (RelativeLayout) this.findViewById(R.id.lout_num1);
        keyLayout2 = (RelativeLayout) this.findViewById(R.id.lout_num2);
        keyLayout3 = (RelativeLayout) this.findViewById(R.id.lout_num3);
        keyLayout4 = (RelativeLayout) this.findViewById(R.id.lout_num4);
        keyLayout5 = (RelativeLayout) this.findViewById(R.id.lout_num5);
        keyLayout6 = (RelativeLayout) this.findViewById(R.id.lout_num6);
        keyLayout7 = (RelativeLayout) this.findViewById(R.id.lout_num7);
        keyLayout8 = (RelativeLayout) this.findViewById(R.id.lout_num8);
        keyLayout9 = (RelativeLayout) this.findViewById(R.id.lout_num9);
        keyLayout0 = (RelativeLayout) this.findViewById(R.id.lout_num0);
        clearButton = (CustomTextView) this.findViewById(R.id.lout_clear);

        numberLabel1 = (CustomTextView)this.findViewById(R.id.txt_num1);
        numberLabel2 = (CustomTextView)this.findViewById(R.id.txt_num2);
        numberLabel3 = (CustomTextView)this.findViewById(R.id.txt_num3);
        numberLabel4 = (CustomTextView)this.findViewById(R.id.txt_num4);
        numberLabel5 = (CustomTextView)this.findViewById(R.id.txt_num5);
        numberLabel6 = (CustomTextView)this.findViewById(R.id.txt_num6);
        numberLabel7 = (CustomTextView)this.findViewById(R.id.txt_num7);
        numberLabel8 = (CustomTextView)this.findViewById(R.id.txt_num8);
        numberLabel9 = (CustomTextView)this.findViewById(R.id.txt_num9);
        numberLabel0 = (CustomTextView)this.findViewById(R.id.txt_num0);


        passcodeLayout = (LinearLayout) this.findViewById(R.id.lout_main_passcode);
        // Overwritten a few lines below by the txt_enter_password lookup, so this view is never
        // kept.
        promptText = (TextView) this.findViewById(R.id.tvForgotPasscode);

        dotImage1 = (ImageView) this.findViewById(R.id.img_dot1);
        dotImage2 = (ImageView) this.findViewById(R.id.img_dot2);
        dotImage3 = (ImageView) this.findViewById(R.id.img_dot3);
        dotImage4 = (ImageView) this.findViewById(R.id.img_dot4);

        promptText = (TextView) this.findViewById(R.id.txt_enter_password);
        promptText.setVisibility(View.VISIBLE);
        promptText.setText("Enter Passcode");

        // Theming runs before bindListeners; both depend on the key and label fields bound above.
        applyKeyTheme();

        bindListeners();
    }

    /**
     * Styles the keypad from the "valid_teme" int. 0 gives square backgrounds, french_script_mt
     * font and theme1_font size. 1 gives blue text, montserrat font and heart backgrounds. 2 gives
     * number_press backgrounds, montserrat font and orange text. 3 gives star backgrounds and
     * montserrat font. Any other value leaves the layout's own styling. The preference is read
     * again for each branch tested, up to four reads.
     */
    public void applyKeyTheme(){

        if(PrefUtils.getInt(getApplicationContext(), "valid_teme")==0){
            keyLayout1.setBackgroundResource(R.drawable.squarenumber_press);
            keyLayout2.setBackgroundResource(R.drawable.squarenumber_press);
            keyLayout3.setBackgroundResource(R.drawable.squarenumber_press);
            keyLayout4.setBackgroundResource(R.drawable.squarenumber_press);
            keyLayout5.setBackgroundResource(R.drawable.squarenumber_press);
            keyLayout6.setBackgroundResource(R.drawable.squarenumber_press);
            keyLayout7.setBackgroundResource(R.drawable.squarenumber_press);
            keyLayout8.setBackgroundResource(R.drawable.squarenumber_press);
            keyLayout9.setBackgroundResource(R.drawable.squarenumber_press);
            keyLayout0.setBackgroundResource(R.drawable.squarenumber_press);

            numberLabel1.setFonts("french_script_mt.ttf");
            numberLabel2.setFonts("french_script_mt.ttf");
            numberLabel3.setFonts("french_script_mt.ttf");
            numberLabel4.setFonts("french_script_mt.ttf");
            numberLabel5.setFonts("french_script_mt.ttf");
            numberLabel6.setFonts("french_script_mt.ttf");
            numberLabel7.setFonts("french_script_mt.ttf");
            numberLabel8.setFonts("french_script_mt.ttf");
            numberLabel9.setFonts("french_script_mt.ttf");
            numberLabel0.setFonts("french_script_mt.ttf");

            // getDimension returns the size in pixels, and setTextSize(float) takes that number as
            // scaled pixels.
            numberLabel1.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            numberLabel2.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            numberLabel3.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            numberLabel4.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            numberLabel5.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            numberLabel6.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            numberLabel7.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            numberLabel8.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            numberLabel9.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            numberLabel0.setTextSize(getResources().getDimension(R.dimen.theme1_font));
        }else if(PrefUtils.getInt(getApplicationContext(),"valid_teme")==1){
            // Only theme 1 and theme 2 change the text colour; themes 0 and 3 keep the layout's
            // colour.
            numberLabel1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));
            numberLabel1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));
            numberLabel2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));
            numberLabel3.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));
            numberLabel4.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));
            numberLabel5.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));
            numberLabel6.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));
            numberLabel7.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));
            numberLabel8.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));
            numberLabel9.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));
            numberLabel0.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_blue));

            numberLabel1.setFonts("montserrat_semiBold.otf");
            numberLabel2.setFonts("montserrat_semiBold.otf");
            numberLabel3.setFonts("montserrat_semiBold.otf");
            numberLabel4.setFonts("montserrat_semiBold.otf");
            numberLabel5.setFonts("montserrat_semiBold.otf");
            numberLabel6.setFonts("montserrat_semiBold.otf");
            numberLabel7.setFonts("montserrat_semiBold.otf");
            numberLabel8.setFonts("montserrat_semiBold.otf");
            numberLabel9.setFonts("montserrat_semiBold.otf");
            numberLabel0.setFonts("montserrat_semiBold.otf");

            keyLayout1.setBackgroundResource(R.drawable.heartnumber_press);
            keyLayout2.setBackgroundResource(R.drawable.heartnumber_press);
            keyLayout3.setBackgroundResource(R.drawable.heartnumber_press);
            keyLayout4.setBackgroundResource(R.drawable.heartnumber_press);
            keyLayout5.setBackgroundResource(R.drawable.heartnumber_press);
            keyLayout6.setBackgroundResource(R.drawable.heartnumber_press);
            keyLayout7.setBackgroundResource(R.drawable.heartnumber_press);
            keyLayout8.setBackgroundResource(R.drawable.heartnumber_press);
            keyLayout9.setBackgroundResource(R.drawable.heartnumber_press);
            keyLayout0.setBackgroundResource(R.drawable.heartnumber_press);
        }else if(PrefUtils.getInt(getApplicationContext(),"valid_teme")==2){
            keyLayout1.setBackgroundResource(R.drawable.number_press);
            keyLayout2.setBackgroundResource(R.drawable.number_press);
            keyLayout3.setBackgroundResource(R.drawable.number_press);
            keyLayout4.setBackgroundResource(R.drawable.number_press);
            keyLayout5.setBackgroundResource(R.drawable.number_press);
            keyLayout6.setBackgroundResource(R.drawable.number_press);
            keyLayout7.setBackgroundResource(R.drawable.number_press);
            keyLayout8.setBackgroundResource(R.drawable.number_press);
            keyLayout9.setBackgroundResource(R.drawable.number_press);
            keyLayout0.setBackgroundResource(R.drawable.number_press);

            numberLabel1.setFonts("montserrat_semiBold.otf");
            numberLabel2.setFonts("montserrat_semiBold.otf");
            numberLabel3.setFonts("montserrat_semiBold.otf");
            numberLabel4.setFonts("montserrat_semiBold.otf");
            numberLabel5.setFonts("montserrat_semiBold.otf");
            numberLabel6.setFonts("montserrat_semiBold.otf");
            numberLabel7.setFonts("montserrat_semiBold.otf");
            numberLabel8.setFonts("montserrat_semiBold.otf");
            numberLabel9.setFonts("montserrat_semiBold.otf");
            numberLabel0.setFonts("montserrat_semiBold.otf");

            numberLabel1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
            numberLabel1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
            numberLabel2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
            numberLabel3.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
            numberLabel4.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
            numberLabel5.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
            numberLabel6.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
            numberLabel7.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
            numberLabel8.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
            numberLabel9.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
            numberLabel0.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_orange));
        }else if(PrefUtils.getInt(getApplicationContext(),"valid_teme")==3){
            keyLayout1.setBackgroundResource(R.drawable.starnumber_press);
            keyLayout2.setBackgroundResource(R.drawable.starnumber_press);
            keyLayout3.setBackgroundResource(R.drawable.starnumber_press);
            keyLayout4.setBackgroundResource(R.drawable.starnumber_press);
            keyLayout5.setBackgroundResource(R.drawable.starnumber_press);
            keyLayout6.setBackgroundResource(R.drawable.starnumber_press);
            keyLayout7.setBackgroundResource(R.drawable.starnumber_press);
            keyLayout8.setBackgroundResource(R.drawable.starnumber_press);
            keyLayout9.setBackgroundResource(R.drawable.starnumber_press);
            keyLayout0.setBackgroundResource(R.drawable.starnumber_press);

            numberLabel1.setFonts("montserrat_semiBold.otf");
            numberLabel2.setFonts("montserrat_semiBold.otf");
            numberLabel3.setFonts("montserrat_semiBold.otf");
            numberLabel4.setFonts("montserrat_semiBold.otf");
            numberLabel5.setFonts("montserrat_semiBold.otf");
            numberLabel6.setFonts("montserrat_semiBold.otf");
            numberLabel7.setFonts("montserrat_semiBold.otf");
            numberLabel8.setFonts("montserrat_semiBold.otf");
            numberLabel9.setFonts("montserrat_semiBold.otf");
            numberLabel0.setFonts("montserrat_semiBold.otf");
        }

    }

    /**
     * Keys 1 to 9 get separate inner classes, while key 0 and Clear get anonymous listeners. Key 0
     * has the same body as the digit classes, and every key listener shares enteredPin on this
     * activity.
     */
    private void bindListeners() {
        keyLayout1.setOnClickListener(new Digit1Listener());
        keyLayout2.setOnClickListener(new Digit2Listener());
        keyLayout3.setOnClickListener(new Digit3Listener());
        keyLayout4.setOnClickListener(new Digit4Listener());
        keyLayout5.setOnClickListener(new Digit5Listener());
        keyLayout6.setOnClickListener(new Digit6Listener());
        keyLayout7.setOnClickListener(new Digit7Listener());
        keyLayout8.setOnClickListener(new Digit8Listener());
        keyLayout9.setOnClickListener(new Digit9Listener());
        keyLayout0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The click sound plays only when "param_valid_sound" is 0, and it plays even when
                // the pin is already full.
                if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                    playClick(MainScreen.this);
                }
                // The length guard keeps enteredPin at no more than four characters. Example:
                // after "123", one more press gives "1230" and triggers the hand-off.
                if (enteredPin.length() != 4) {
                    enteredPin = enteredPin + "0";
                    updateDots(enteredPin);
                }
            }
        });

        // Clearing discards every digit at once; there is no single-digit backspace here.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                    playClick(MainScreen.this);
                }
                // Resets the entry and redraws the dots, so the next digit starts a fresh
                // four-digit sequence.
                clearPin();
            }
        });
    }

    /**
     * Plays the key click; its player is released when the sound ends.
     */
    static void playClick(Context context) {
        // A new MediaPlayer is created for every press, so quick presses can play overlapping
        // clicks.
        MediaPlayer player = MediaPlayer.create(context, R.raw.click);
        // Releasing in the completion callback frees each player once its click has finished
        // playing.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * Resetting to "" and calling updateDots takes the length-0 branch, which shows all four dots
     * as open.
     */
    private void clearPin() {
        enteredPin = "";
        updateDots(enteredPin);
    }

    /**
     * Has one block for each length from 0 to 4, and the blocks are exclusive because the length
     * is fixed during the call. Example: "37" has length 2, so dots 1 and 2 get feel_dot and dots
     * 3 and 4 get open_dot. Each try block catches any exception, resets enteredPin to "" and
     * calls itself to redraw the empty state.
     */
    private void updateDots(String enteredPwd) {
        // Logs only the length, never the digits themselves.
        Log.i("String Lenght", "" + enteredPwd.length());
        if (enteredPwd.length() == 0) {
            try {
                // The cast requires the drawable to be a BitmapDrawable; any other kind throws
                // ClassCastException, which the catch below handles.
                Bitmap openDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();

                dotImage1.setImageBitmap(openDot);
                dotImage2.setImageBitmap(openDot);
                dotImage3.setImageBitmap(openDot);
                dotImage4.setImageBitmap(openDot);
            } catch (Exception e) {
                // Resetting the field before the recursive call makes the retry take the length-0
                // branch.
                enteredPin = "";
                updateDots(enteredPin);
            }
        }

        if (enteredPwd.length() == 1) {
            try {
                // Both images are loaded because one dot is filled and three remain open.
                Bitmap feelDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                dotImage1.setImageBitmap(feelDot);
                dotImage2.setImageBitmap(openDot);
                dotImage3.setImageBitmap(openDot);
                dotImage4.setImageBitmap(openDot);
            } catch (Exception e) {
                enteredPin = "";
                updateDots(enteredPin);
            }

        }

        if (enteredPwd.length() == 2) {
            try {
                // Two filled dots, two open.
                Bitmap feelDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                dotImage1.setImageBitmap(feelDot);
                dotImage2.setImageBitmap(feelDot);
                dotImage3.setImageBitmap(openDot);
                dotImage4.setImageBitmap(openDot);
            } catch (Exception e) {
                enteredPin = "";
                updateDots(enteredPin);
            }

        }

        if (enteredPwd.length() == 3) {
            try {
                // Three filled dots, one open.
                Bitmap feelDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                dotImage1.setImageBitmap(feelDot);
                dotImage2.setImageBitmap(feelDot);
                dotImage3.setImageBitmap(feelDot);
                dotImage4.setImageBitmap(openDot);
            } catch (Exception e) {
                enteredPin = "";
                updateDots(enteredPin);
            }

        }

        // The fourth digit fills every dot, so only feel_dot is needed before leaving the screen.
        if (enteredPwd.length() == 4) {
            try {
                Bitmap feelDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                dotImage1.setImageBitmap(feelDot);
                dotImage2.setImageBitmap(feelDot);
                dotImage3.setImageBitmap(feelDot);
                dotImage4.setImageBitmap(feelDot);
            } catch (Exception e) {
                enteredPin = "";
                updateDots(enteredPin);
            }



            // Four digits entered: hand the pin over for confirmation
            Intent nextPage = new Intent(MainScreen.this,ConfirmActivity.class);
            // ConfirmActivity receives the typed digits under "Pin" and the flag under
            // "from_main". Example: keys 5, 2, 0, 3 send "5203".
            Bundle b = new Bundle();
            b.putBoolean("from_main",fromMain);
            b.putString("Pin", enteredPwd);
            nextPage.putExtras(b);
            // Request code 1 matches the check in onActivityResult. finish() follows, so this
            // keypad does not remain underneath ConfirmActivity.
            startActivityForResult(nextPage,1);
            finish();


        }
    }
    /**
     * Appends "1" while fewer than four digits are held, after the optional click sound. The other
     * digit listeners differ only in the character they append.
     */
    class Digit1Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                playClick(MainScreen.this);
            }
            if (enteredPin.length() != 4) {
                // String concatenation builds the new value and keeps the order of the key
                // presses.
                enteredPin = enteredPin + "1";
                updateDots(enteredPin);
            }

        }
    }

    /**
     * Same as Digit1Listener, but appends "2".
     */
    class Digit2Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                playClick(MainScreen.this);
            }
            if (enteredPin.length() != 4) {
                enteredPin = enteredPin + "2";
                updateDots(enteredPin);
            }

        }
    }

    /**
     * Same as Digit1Listener, but appends "3".
     */
    class Digit3Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                playClick(MainScreen.this);
            }
            if (enteredPin.length() != 4) {
                enteredPin = enteredPin + "3";
                updateDots(enteredPin);
            }

        }
    }

    /**
     * Same as Digit1Listener, but appends "4".
     */
    class Digit4Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                playClick(MainScreen.this);
            }
            if (enteredPin.length() != 4) {
                enteredPin = enteredPin + "4";
                updateDots(enteredPin);
            }

        }
    }

    /**
     * Same as Digit1Listener, but appends "5".
     */
    class Digit5Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                playClick(MainScreen.this);
            }
            if (enteredPin.length() != 4) {
                enteredPin = enteredPin + "5";
                updateDots(enteredPin);

            }

        }
    }

    /**
     * Same as Digit1Listener, but appends "6".
     */
    class Digit6Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                playClick(MainScreen.this);
            }
            if (enteredPin.length() != 4) {
                enteredPin = enteredPin + "6";
                updateDots(enteredPin);
            }

        }
    }

    /**
     * Same as Digit1Listener, but appends "7".
     */
    class Digit7Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                playClick(MainScreen.this);
            }
            if (enteredPin.length() != 4) {
                enteredPin = enteredPin + "7";
                updateDots(enteredPin);
            }

        }
    }

    /**
     * Same as Digit1Listener, but appends "8".
     */
    class Digit8Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                playClick(MainScreen.this);
            }
            if (enteredPin.length() != 4) {
                enteredPin = enteredPin + "8";
                updateDots(enteredPin);
            }

        }
    }

    /**
     * Same as Digit1Listener, but appends "9".
     */
    class Digit9Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(PrefUtils.getInt(MainScreen.this, "param_valid_sound")==0){
                playClick(MainScreen.this);
            }
            if (enteredPin.length() != 4) {
                // Reaching four characters here makes updateDots start ConfirmActivity right away,
                // without a separate submit key.
                enteredPin = enteredPin + "9";
                updateDots(enteredPin);
            }

        }
    }

    /**
     * Every activity this class starts uses request code 1, so an OK result from any of them also
     * closes this screen. Other result codes leave the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 1){
            finish();
        }
    }

    /**
     * PrefUtils.sync runs each time the activity becomes visible, before the keys can be used in
     * onResume.
     */
    @Override
    protected void onStart() {
        super.onStart();
        PrefUtils.sync(this);
    }
}
