package com.Bridazo.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.bookmark.BookmarkBackUpRestoreHomeActivity;
import com.Bridazo.manage.calendarmanager.CalendarManageHomeActivity;
import com.Bridazo.manage.contactsmanager.sirius.ContactHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

/**
 * Shown in place of a backup-file list whose folder is empty. The int extra "TYPE" names the
 * backup kind: 0 SMS, 1 bookmarks, 2 call logs, 3 calendar, 4 contacts. For kinds that have a
 * backup screen, the take-backup link opens it.
 */
public class EmptyBackupFilesActivity extends Activity {

    private Button btnManage, btnOptimize, btnRecover, btnEnhance;
    private TextView tvAppTitle;

    private void init() {
        btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
        btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
        btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
        btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
        tvAppTitle.setText(getResources().getText(R.string.backup_restore));

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/remo_font.ttf");

        btnManage.setTypeface(font);
        btnOptimize.setTypeface(font);
        btnRecover.setTypeface(font);
        btnEnhance.setTypeface(font);

        btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_HIGHLIGHT));
        btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_DIM));
        btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
        btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

        btnManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EmptyBackupFilesActivity.this, ManageHomeActivity.class));
            }
        });
        btnOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EmptyBackupFilesActivity.this, OptimizeHomeActivity.class));
            }
        });
        btnRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EmptyBackupFilesActivity.this, RecoverHomeActivity.class));
            }
        });
        btnEnhance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EmptyBackupFilesActivity.this, EnhanceHomeActivity.class));
            }
        });
    }

    /**
     * The screen that takes a backup of this kind, or null when there is none (SMS, call logs).
     * Bookmarks and contacts open their backup name dialog at once through the "BACKUP" extra.
     */
    private Intent backupIntent(int type) {
        switch (type) {
            case 1:
                return new Intent(this, BookmarkBackUpRestoreHomeActivity.class).putExtra("BACKUP", true);
            case 3:
                return new Intent(this, CalendarManageHomeActivity.class);
            case 4:
                return new Intent(this, ContactHomeActivity.class).putExtra("BACKUP", true);
            default:
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_backup_files);
        init();

        int type = getIntent().getIntExtra("TYPE", 0);
        String[] kinds = getResources().getStringArray(R.array.backup_kinds);
        TextView tvMessage = (TextView) findViewById(R.id.tv_info_message);
        tvMessage.setText(type >= 0 && type < kinds.length
                ? kinds[type] + ": " + getString(R.string.no_backup_files_sorry)
                : getString(R.string.no_backup_files_sorry));

        final Intent backup = backupIntent(type);
        TextView tvTakeBackup = (TextView) findViewById(R.id.tv_take_backup);
        if (backup == null) {
            tvTakeBackup.setVisibility(View.GONE);
        } else {
            tvTakeBackup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This screen stands for an empty list, so it does not stay under the backup.
                    finish();
                    startActivity(backup);
                }
            });
        }

        ((LinearLayout) findViewById(R.id.ll_header)).setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public void onSwipeRight() {
                onBackPressed();
            }
        });
        findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EmptyBackupFilesActivity.this, SettingsActivity.class));
            }
        });
        findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EmptyBackupFilesActivity.this, MoreHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        findViewById(R.id.ib_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EmptyBackupFilesActivity.this, MoreHomeActivity.class));
            }
        });
    }
}
