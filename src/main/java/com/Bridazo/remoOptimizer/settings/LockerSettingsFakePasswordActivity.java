/*
 * Stores a second "fake" locker password in the private file named by Utility.FAKEFILENAMELOCKER.
 * Input is validated as on the change-password screen: both entries must match and be non-empty.
 * The entry is also compared with the real password, which Utility.fileReader reads from
 * Utility.FILENAMELOCKER. The fake password is written only when it differs from the real one, so
 * the real password must already be readable when this screen saves. Cancel, the header swipe and
 * the back key all leave through onBackPressed with a slide animation.
 */
package com.Bridazo.remoOptimizer.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/******************************************************************************
 Name            : LockerSettingsFakePasswordActivity.java
 Description	   : Activity to set fake password required to open lock enabled app.
 *********************************************************************************/

public class LockerSettingsFakePasswordActivity extends Activity {
    private TextView heading,
            tvTitleText;
    /**
     * The fake password is taken from these two fields and must be typed identically in both.
     */
    private EditText etFirstPwd, etRepeatPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_locker);
        etFirstPwd = (EditText) findViewById(R.id.et_first_pwd);
        etRepeatPwd = (EditText) findViewById(R.id.et_repeat_pwd);
        tvTitleText = (TextView) findViewById(R.id.tv_title_text);
        tvTitleText.setText(getResources().getString(R.string.fake_password_max).toString());

        LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_header);
        // A right swipe on the header closes the screen just like back.
        llHeader.setOnTouchListener(new OnSwipeTouchListener() {
            public void onSwipeRight() {
                onBackPressed();
            }

        });

        heading = (TextView) findViewById(R.id.tvHeader);
        heading.setText(getResources().getText(R.string.locker));
        findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String firstPwd = etFirstPwd.getText().toString();
                String secondPwd = etRepeatPwd.getText().toString();
                // The mismatch test comes before the empty test, so one empty field together with
                // one filled field reports no match.
                if (!firstPwd.equals(secondPwd)) {
                    Toast.makeText(LockerSettingsFakePasswordActivity.this, getResources().getText(R.string.no_match).toString(), Toast.LENGTH_SHORT).show();
                } else if (!(firstPwd.equals("") || secondPwd.equals(""))) {
                    // A Utility bound to this activity reads the real password from its file for
                    // comparison.
                    Utility cUtility = new Utility(LockerSettingsFakePasswordActivity.this);
                    String actualPwd = cUtility.fileReader(Utility.FILENAMELOCKER);
                    // The fake password must differ from the real one
                    if (actualPwd.compareTo(firstPwd) != 0) {
                        // The write happens only when the texts differ exactly. For example, with
                        // a real password "1234", entering "1234" shows the diff_pswd toast and
                        // writes nothing, while entering "4321" is saved.
                        try {
                            // MODE_PRIVATE truncates, so any earlier fake password is overwritten.
                            FileOutputStream fos = openFileOutput(Utility.FAKEFILENAMELOCKER, Context.MODE_PRIVATE);
                            fos.write(firstPwd.getBytes());
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // A failed write returns early, with no toast, and the screen stays
                            // open.
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        Toast.makeText(LockerSettingsFakePasswordActivity.this, getResources().getText(R.string.pwd_set).toString(), Toast.LENGTH_SHORT).show();
                        // The screen closes only after a successful save.
                        onBackPressed();
                    } else {
                        Toast.makeText(LockerSettingsFakePasswordActivity.this, getResources().getText(R.string.diff_pswd).toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LockerSettingsFakePasswordActivity.this, getResources().getText(R.string.pwd_no_empty).toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        // Sets only the slide animation when a result comes back; the codes are not read.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void onBackPressed() {
        // The activity finishes first, then the reverse slide animation is applied.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
