/*
 * Lets the user pick one of three erase levels, optionally saves that choice in the "MyPref"
 * shared preferences, and on OK erases the chosen paths in a background task. The radio listeners
 * keep the `selected` field current, and OK passes that value to a new BackgroundWork. The task
 * shreds every path in the shared IconicList.multiSelectData list, or a single path given as its
 * first argument, calling the FileUtils method that matches the level. It then clears that list,
 * shows a toast if nothing failed, sets result code 200 and closes the activity.
 */
package com.Bridazo.utility.fileeraser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Toast;

import com.Bridazo.utility.zip.FileUtils;
import com.Bridazo.utility.zip.IconicList;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SecurityLevel extends Activity {
    /**
     * Level codes: 0 calls FileUtils.shredFile with false, 1 calls shredFile with true, and 2
     * calls shredFile1 with true; for directories 0 passes false to shredDir while 1 and 2 both
     * pass true.
     */
    private static final int SHRED_TYPE = 0;
    private static final int SHRED_TYPE1 = 1;
    private static final int SHRED_TYPE2 = 2;

    Button btnOk, btnCancel;
    CheckBox cbRememberMyChoice = null;
    RadioButton rbLowLevel, rbMediumLevel, rbHighLevel;
    /**
     * Copies of the saved preference values, read once in onCreate; the OK handler writes new
     * preferences but still tests these values from creation time.
     */
    boolean flagLowLevel, flagMediumLevel, flagHighLevel;
    /**
     * Stays 0 (the low level) when nothing was saved and no radio is clicked; each radio click
     * overwrites it.
     */
    int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser_security_level);
        cbRememberMyChoice = (CheckBox) findViewById(R.id.cb_remember);
        rbLowLevel = (RadioButton) findViewById(R.id.rb_low_level);
        rbMediumLevel = (RadioButton) findViewById(R.id.rb_medium_level);
        rbHighLevel = (RadioButton) findViewById(R.id.rb_high_level);

        btnOk = (Button) findViewById(R.id.btn_ok);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        // retrieve value from preferences
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", 0);
        // Each key defaults to false, so on a first run no radio is checked and `selected` keeps
        // its default.
        flagLowLevel = pref.getBoolean("rbLowLevel", false);
        flagMediumLevel = pref.getBoolean("rbMediumLevel", false);
        flagHighLevel = pref.getBoolean("rbHighLevel", false);

        // If more than one saved flag is true, the first one in this low, medium, high order wins.
        if (flagLowLevel) {
            selected = SHRED_TYPE;
            rbLowLevel.setChecked(true);
        } else if (flagMediumLevel) {
            selected = SHRED_TYPE1;
            rbMediumLevel.setChecked(true);
        } else if (flagHighLevel) {
            selected = SHRED_TYPE2;
            rbHighLevel.setChecked(true);
        }

        // These listeners only record the level; the radio widgets keep their own checked state.
        rbLowLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = SHRED_TYPE;
            }
        });

        rbMediumLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = SHRED_TYPE1;
            }
        });

        rbHighLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = SHRED_TYPE2;
            }
        });

        // remember me checkbox initialization
        if (rbLowLevel.isChecked() || rbMediumLevel.isChecked() || rbHighLevel.isChecked()) {
            cbRememberMyChoice.setChecked(true);
        } else {
            cbRememberMyChoice.setChecked(false);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", 0);
                SharedPreferences.Editor editor = pref.edit();

                // With the box unchecked, all three keys are reset to false, so the next launch
                // starts with no radio checked.
                if (cbRememberMyChoice.isChecked()) {
                    editor.putBoolean("rbLowLevel", rbLowLevel.isChecked());
                    editor.putBoolean("rbMediumLevel", rbMediumLevel.isChecked());
                    editor.putBoolean("rbHighLevel", rbHighLevel.isChecked());
                } else {
                    editor.putBoolean("rbLowLevel", false);
                    editor.putBoolean("rbMediumLevel", false);
                    editor.putBoolean("rbHighLevel", false);
                }
                // commit writes the preferences synchronously, so they are stored before the erase
                // task starts.
                editor.commit();

                // A checked radio is required only when nothing was saved at creation; with a
                // saved choice, a radio was already restored and `selected` already holds a level.
                if (!flagLowLevel && !flagMediumLevel && !flagHighLevel) {
                    if (!rbLowLevel.isChecked() && !rbMediumLevel.isChecked()
                            && !rbHighLevel.isChecked()) {
                        Toast.makeText(SecurityLevel.this, getResources().getString(R.string.check_any_above), Toast.LENGTH_SHORT).show();
                    } else {
                        // `selected` is copied into the task's constructor, so radio clicks after
                        // this point do not change a task that is running.
                        new BackgroundWork(selected).execute();
                    }
                } else {
                    new BackgroundWork(selected).execute();

                }

            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

    }

    /**
     * Runs the erase off the UI thread; doInBackground records its outcome in isComplete and
     * failed, and onPostExecute reads those fields after it finishes.
     */
    private class BackgroundWork extends AsyncTask<String, Void, ArrayList<String>> {
        private ProgressDialog pr_dialog;
        private int type;
        /**
         * Counts the items that were erased successfully, one per path.
         */
        private int isComplete = 0;
        private boolean failed = false;

        private BackgroundWork(int type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            // All three levels show the same indeterminate, non-cancelable dialog; any other type
            // value shows no dialog.
            switch (type) {
                case SHRED_TYPE:
                case SHRED_TYPE1:
                case SHRED_TYPE2:
                    pr_dialog = ProgressDialog.show(SecurityLevel.this, getResources().getString(R.string.please_wait).toString(),
                            getResources().getString(R.string.erasing_files), true, false);
                    break;

            }

        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {

            switch (type) {
                case SHRED_TYPE:
                case SHRED_TYPE1:
                case SHRED_TYPE2:
                    // A non-empty multi-selection takes priority, and the task's argument is used
                    // only when this list is empty.
                    if (IconicList.multiSelectData.size() > 0) {
                        int size =  IconicList.multiSelectData.size();
                        // Maps each directory to be erased to one selected path: a selected
                        // directory maps to itself, and a file is keyed by its parent. For
                        // example, /a/x.txt and /a/y.txt produce the single entry /a -> /a/y.txt,
                        // because a later put on the same key replaces the value.
                        HashMap<String,String> shredDirList = new HashMap<>();

                        for(int i = 0; i< size;i++){
                            File file = new File( IconicList.multiSelectData.get(i));
                            if(file.isDirectory()){
                                shredDirList.put( IconicList.multiSelectData.get(i), IconicList.multiSelectData.get(i));
                            }else{
                                shredDirList.put(file.getParent(), IconicList.multiSelectData.get(i));
                            }
                        }
                        // A file that is not shredded, or an exception on one item, marks the run
                        // failed and skips its count, and the loop goes on with the next item.
                        for (int i = 0; i < size; i++) {
                            try {
                                boolean shredded = false;
                                switch (type) {
                                    case SHRED_TYPE:
                                        // The same item index drives both loops, so `size` taken
                                        // before the loops fixes how many items are processed.
                                        shredded = FileUtils.shredFile(IconicList.multiSelectData.get(i),false);
                                        break;
                                    case SHRED_TYPE1:
                                        shredded = FileUtils.shredFile( IconicList.multiSelectData.get(i),true);
                                        break;
                                    case SHRED_TYPE2:
                                        shredded = FileUtils.shredFile1(IconicList.multiSelectData.get(i),true);
                                        break;

                                }
                                if (shredded)
                                    isComplete = isComplete + 1;
                                else
                                    failed = true;
                            }catch (Exception e){
                                failed = true;
                            }
                        }
                        // Runs only after every file has been handled, passing each directory key
                        // together with the whole map to shredDir; HashMap iteration order is
                        // unspecified, so the directories are visited in no set order.
                        for (Map.Entry<String,String> dirItem : shredDirList.entrySet()) {
                            // Writes each directory entry to standard output before it is erased.
                            System.out.println("Key : " + dirItem.getKey()
                                    + " Value : " + dirItem.getValue());
                            try {
                                switch (type) {
                                    case SHRED_TYPE:
                                        FileUtils.shredDir(dirItem.getKey(),false, shredDirList);
                                        break;
                                    case SHRED_TYPE1:
                                        FileUtils.shredDir(dirItem.getKey(),true, shredDirList);
                                        break;
                                    case SHRED_TYPE2:
                                        FileUtils.shredDir(dirItem.getKey(), true, shredDirList);
                                        break;

                                }
                            }catch (Exception e){
                                // An exception from one directory marks the run failed, and the
                                // loop goes on to the next directory.
                                failed = true;
                            }
                        }
                    }
                    else if (params.length > 0 && params[0] != null) {
                        // Both execute calls in onCreate pass no arguments, so this branch runs
                        // only when the task is given a path. An exception while erasing a
                        // directory here leaves failed unchanged.
                        if (new File(params[0]).isDirectory()) {
                            try {
                                switch (type) {
                                    case SHRED_TYPE:
                                        FileUtils.shredDir(params[0],false, null);
                                        break;
                                    case SHRED_TYPE1:
                                        FileUtils.shredDir(params[0], true, null);
                                        break;
                                    case SHRED_TYPE2:
                                        FileUtils.shredDir(params[0], true, null);
                                        break;

                                }
                            }catch (Exception e){}
                        } else {
                            switch (type) {
                                case SHRED_TYPE:
                                    // The boolean returned by the shred call decides the failure
                                    // state: a false return sets failed to true.
                                    failed = !FileUtils.shredFile(params[0],false);
                                    break;
                                case SHRED_TYPE1:
                                    failed = !FileUtils.shredFile(params[0],true);
                                    break;
                                case SHRED_TYPE2:
                                    failed = !FileUtils.shredFile1(params[0],true);
                                    break;

                        }

                        }

                        // The counter goes up whether or not the erase succeeded. With this one
                        // item, isComplete becomes 1 and the progress value is 1 * 100 / 1 = 100.
                        isComplete = isComplete + 1;
                        pr_dialog.setProgress(isComplete * 100 / 1);
                    }

                    break;

            }

            // The result is always null; onPostExecute uses only the fields.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {

            switch (type) {
                case SHRED_TYPE:
                case SHRED_TYPE1:
                case SHRED_TYPE2:
                    // Empties the shared selection so the list starts with nothing selected next
                    // time.
                    if (IconicList.multiSelectData != null && !IconicList.multiSelectData.isEmpty()) {
                        IconicList.multiSelectData.clear();
                    }
                    // A success toast is shown only when no item failed; a failed run shows no
                    // message.
                    if (!failed) {
                        Toast.makeText(SecurityLevel.this, getResources().getString(R.string.erase_success), Toast.LENGTH_SHORT).show();
                    }
                    pr_dialog.dismiss();
                    // The dialog is dismissed first, then result code 200 is returned to the
                    // calling activity before this one closes.
                    setResult(200);
                    finish();

                    break;

                default:
                    break;
            }
            // Runs for every type, including the default branch, after the selection may already
            // have been cleared above.
            IconicList.multiSelectData.clear();

        }

    }
}
