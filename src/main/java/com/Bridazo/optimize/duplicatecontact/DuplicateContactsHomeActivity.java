/*
 * Hub screen of the duplicate finder. It builds a bottom navigation bar with Optimize highlighted,
 * resets one shared preference entry, and wires five list rows to the screens that search for
 * duplicates by exact name, name, email, number and similar name. Each search screen is started
 * for a result with request code 600, but onActivityResult has an empty body, so nothing they
 * return changes this screen. The header swipe, settings button, home button and logo give further
 * ways out. initialize must run after setContentView, because all its lookups read views from that
 * layout.
 */
package com.Bridazo.optimize.duplicatecontact;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.ExactName;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class DuplicateContactsHomeActivity extends Activity{


    /**
     * Navigation bar buttons; looked up in initialize and only used there for styling and click
     * wiring.
     */
    private Button btnManage, btnOptimize, btnRecover, btnEnhance;
    private TextView tvAppTitle;

    /**
     * Finds the navigation views and sets the title. It applies the asset font to all four
     * buttons, colors Optimize with its highlight color and the others with their dim colors,
     * marking which section this screen belongs to. Each click starts the section's home activity
     * without finishing this one, so back returns here.
     */
    private void initialize(){
        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);

        tvAppTitle.setText(getResources().getText(R.string.duplicate_finder));

        // createFromAsset fails when the asset is missing, so this path must match a font file
        // packaged under assets.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");
        btnManage.setTypeface(tf);
        btnOptimize.setTypeface(tf);
        btnRecover.setTypeface(tf);
        btnEnhance.setTypeface(tf);

        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));

        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

        btnManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manageHomeListener();
            }
        });
        btnOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optimizeHomeListener();
            }
        });
        btnRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recoverHomeListener();
            }
        });
        btnEnhance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enhanceHomeListener();
            }
        });

    }
    /**
     * Each of these four helpers only starts its section home activity; this screen stays on the
     * back stack underneath it.
     */
    private void manageHomeListener() {
        Intent i = new Intent(this, ManageHomeActivity.class);
        startActivity(i);
    }
    private void optimizeHomeListener() {
        Intent i = new Intent(this, OptimizeHomeActivity.class);
        startActivity(i);
    }
    private void recoverHomeListener() {
        Intent i = new Intent(this, RecoverHomeActivity.class);
        startActivity(i);
    }
    private void enhanceHomeListener() {
        Intent i = new Intent(this, EnhanceHomeActivity.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize and the findViewById calls below run, or those
        // lookups return null.
        setContentView(R.layout.activity_duplicate_contacts_home);

       initialize();


        // Writes "00" under the ByNameHomeActivity key in the private APP_PREF file every time
        // this screen is created. commit writes synchronously, so the value is stored before the
        // rest of the setup runs.
        SharedPreferences preSet=getSharedPreferences("APP_PREF", MODE_PRIVATE);
        SharedPreferences.Editor editor=preSet.edit();
        editor.putString("ByNameHomeActivity", "00");
        editor.commit();


        LinearLayout header = (LinearLayout)findViewById(R.id.ll_header);
        // A right swipe on the header acts like the back key and closes this screen.
        header.setOnTouchListener(new OnSwipeTouchListener()
        {
            @Override
            public void onSwipeRight() {
                onBackPressed();

            }

        });
        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(DuplicateContactsHomeActivity.this, SettingsActivity.class), 600);
                // The slide animation is applied right after the launch so the settings screen
                // enters from the right.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home button opens MoreHomeActivity with FLAG_ACTIVITY_CLEAR_TOP, so if that
                // activity is already in the task the screens above it are cleared.
                startActivity(new Intent(DuplicateContactsHomeActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The logo launches MoreHomeActivity with no flags, so a new instance is placed on
                // top of this screen.
                startActivity(new Intent(DuplicateContactsHomeActivity.this, MoreHomeActivity.class));
            }
        });
        // All five rows use request code 600. Because onActivityResult does nothing, any code
        // returned by these screens has no effect here.
        findViewById(R.id.lv_duplicate_contacts_exact_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Log.e("FFFFFFFFFFFFFFFF","");
                startActivityForResult(new Intent(DuplicateContactsHomeActivity.this, ExactName.class), 600);
            }
        });
        findViewById(R.id.lv_duplicate_contacts_by_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(DuplicateContactsHomeActivity.this, DuplicateByNamesActivity.class), 600);
            }
        });
        findViewById(R.id.lv_duplicate_contacts_by_emails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(DuplicateContactsHomeActivity.this, DuplicateByEmailActivity.class), 600);
            }
        });
        findViewById(R.id.lv_duplicate_contacts_by_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(DuplicateContactsHomeActivity.this, DuplicateByNumberActivity.class), 600);
            }
        });
        findViewById(R.id.lv_duplicate_contacts_similar_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(DuplicateContactsHomeActivity.this, DuplicateBySimilarNamesActivity.class), 600);
            }
        });
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Ignores every result, including those from the request code 600 launches made in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }



}
