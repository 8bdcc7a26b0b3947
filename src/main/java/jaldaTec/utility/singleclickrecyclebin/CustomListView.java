/*
 * Shows recycle-bin entries as grid rows, each with a thumbnail or type icon, a title and a
 * selection checkbox, and lets the user open a file by tapping it or restore, delete or inspect it
 * from a long-press menu. Row paths and selection flags live in two static lists, indexed by row
 * position, that the constructor takes from the caller, so every adapter instance reads and writes
 * the same state. getView binds each row and wires its listeners. Those listeners read the on-disk
 * path from filesPath and map the stored name back to its original name through dbFile to pick a
 * MIME type. They also keep RecycleBinHomeActivity's select-all flags and check-all box in step
 * with the row flags. dispInfo, fileSize and getPreview support the details dialog and the row
 * images.
 */
package jaldaTec.utility.singleclickrecyclebin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.recover.singleclickrecyclebin.RecycleBinHomeActivity;
import com.pelbero.remooptimizer.R;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class CustomListView extends ArrayAdapter<Data> {

    Context context;
    /**
     * Per-row selection flags, indexed the same way as filesPath. The field is static, so it is
     * shared by every adapter instance and outlives any one of them.
     */
    static ArrayList<Boolean> thumbnailsselection = new ArrayList<Boolean>();
    /**
     * On-disk paths of the rows. Entry n here belongs to item n of the adapter and to flag n in
     * thumbnailsselection.
     */
    static ArrayList<String> filesPath = new ArrayList<String>();
    Dialog dialog_info = null;
    Button btn_info_ok = null;
    TextView txtvw_file_name = null;
    TextView txtvw_file_size = null;
    TextView txtvw_file_lastmodified = null;
    /**
     * Replaced by each constructor call. It maps a stored file name, the last path segment, back
     * to the original name, which is used for MIME lookup and for the details dialog.
     */
    static DBfileForRecyclebin dbFile = null;
    /**
     * Holds only the most recently opened long-press dialog. The dialog's buttons dismiss it
     * through this field.
     */
    private Dialog dialog_long_press = null;
    int choice;

    /**
     * Both lists are stored by reference and not copied, so later changes made by the caller show
     * up here and the other way round. They must be at least as long as items, because each row
     * reads them at its own position.
     */
    public CustomListView(Context context, int resourceId,
                          ArrayList<Data> items, ArrayList<String> filePathHidden,
                          ArrayList<Boolean> thumbnailesSelected) {
        super(context, resourceId, items);
        this.context = context;
        CustomListView.filesPath = filePathHidden;
        dbFile = new DBfileForRecyclebin(context);

        CustomListView.thumbnailsselection = thumbnailesSelected;

    }

    public static ArrayList<Boolean> getThumbnailsselection() {
        return thumbnailsselection;
    }

    public void setThumbnailsselection(ArrayList<Boolean> thumbnailsselection) {
        CustomListView.thumbnailsselection = thumbnailsselection;
    }

    public static ArrayList<String> getFilesPath() {
        return filesPath;
    }

    public static void setFilesPath(ArrayList<String> filesPath) {
        CustomListView.filesPath = filesPath;
    }

    /*
     * private view holder class
     */
    private class ViewHolder {
        ImageView imageView;
        CheckBox chkBox;
        TextView txtTitle;
    }

    /**
     * A recycled convertView keeps its holder from the tag. Listeners are attached again on every
     * call so that they capture the current position and not the position the view was first built
     * for.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CustomListView.ViewHolder holder;
        Data rowItem = getItem(position);

        if (convertView == null) {
            //  holder is initialized. Instant object holders are Imageview, TextView and CheckBox.

            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.gridimageview, null);
            holder = new CustomListView.ViewHolder();
            // get references to the row views

            holder.imageView = (ImageView) convertView.findViewById(R.id.image_src);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.textView_file_name);
            holder.chkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
            convertView.setTag(holder);
        }
        else {
            holder = (CustomListView.ViewHolder) convertView.getTag();
        }
        // Any change to unchecked clears the activity's check-all box. This covers a user tap and
        // also the setChecked calls at the end of getView.
        holder.chkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    ((CheckBox) ((Activity)context).findViewById(R.id.checkBox_check_all)).setChecked(false);
                }

            }
        });

        holder.chkBox.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("static-access")
            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;

                boolean bNoThumbnailIsSelected = true;
                // The stored flag decides the new state, not the checkbox's own toggled state. The
                // flag is flipped and the box is set to match it.
                if (thumbnailsselection.get(position)) {
                    cb.setChecked(false);
                    thumbnailsselection.set(position, false);
                } else {
                    cb.setChecked(true);
                    thumbnailsselection.set(position, true);
                }
                for (int i = 0; i < thumbnailsselection.size(); i++) {
                    if (thumbnailsselection.get(i)) {
                        bNoThumbnailIsSelected = false;
                        break;
                    }
                }

                // When no row is left selected, both select-all flags and the check-all box are
                // cleared, so later getView calls fall back to the per-row flags.
                if (bNoThumbnailIsSelected) {
                    RecycleBinHomeActivity.bselectAll = false;
                    RecycleBinHomeActivity.bunselectAll = false;
                    RecycleBinHomeActivity.cb_checkAll.setChecked(false);

                    // The loop runs to the size of filesPath and writes into thumbnailsselection,
                    // so filesPath must not be longer than thumbnailsselection.
                    for (int i = 0; i < CustomListView.filesPath.size(); i++) {
                        CustomListView.thumbnailsselection.set(i, false);
                    }

                }

            }
        });
        holder.imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                MimeTypeMap mtm;
                Intent intent = new Intent();

                mtm = MimeTypeMap.getSingleton();

                // The on-disk name is the last path segment, and dbFile maps it to the original
                // name. The extension is everything after the last dot, so "a.tar.gz" yields
                // "gz", and "photo" yields "photo".
                String fileName = (CustomListView.filesPath.get(position).toString().substring(CustomListView.filesPath.get(position).toString().lastIndexOf("/") + 1));
                String orgFileName = dbFile.getFileName(fileName);

                String extn = orgFileName.substring(orgFileName.lastIndexOf(".") + 1);
                // extn is empty only when the original name ends with a dot, for example "notes.".
                // That case goes straight to the toast.
                if (!TextUtils.isEmpty(extn)) {

                    String mimetype = mtm.getMimeTypeFromExtension(extn.toLowerCase());
                    if (!TextUtils.isEmpty(mimetype)) {

                        int pos = mimetype.lastIndexOf("/");
                        String mimetype1 = mimetype.substring(0, pos + 1);
                        mimetype = mimetype1 + "*";

                        intent.setAction(android.content.Intent.ACTION_VIEW);

                        intent.setDataAndType(Uri.parse("file://" + CustomListView.filesPath.get(position).toString()), mimetype);
                        // The catch shows the toast when no activity accepts the intent or the
                        // launch fails for another reason.
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, context.getResources().getString(R.string.file_not_supported), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.file_not_supported),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.file_not_supported), Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.imageView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                final String imgPath = CustomListView.filesPath.get(position).toString();
                // A touch that reaches the dialog itself, and not a child view, closes it. The
                // empty click listener on ll takes taps on the layout so they don't close it.
                dialog_long_press = new Dialog(context, R.style.PauseDialog) {

                    public boolean onTouchEvent(MotionEvent event) {
                        dismiss();
                        return true;
                    }
                };
                dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_long_press.setContentView(R.layout.hidden_files_long_press);
                dialog_long_press.show();


                LinearLayout ll = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
                ll.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });


                Button btn_dia_restore = (Button) dialog_long_press.findViewById(R.id.btn_file_unhide);
                btn_dia_restore.setText(context.getResources().getString(R.string.restore_contact));
                btn_dia_restore.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog_long_press.dismiss();

                        RecycleBinHomeActivity.bselectAll = false;
                        // The loop sets only this row's flag. It does the same as a bounds-checked
                        // set, and flags already set on other rows stay set when restore is
                        // called.
                        int selectedItem = position;
                        for (int i = 0; i < thumbnailsselection.size(); i++) {
                            if (selectedItem == i) {
                                thumbnailsselection.set(selectedItem, true);
                            }
                        }
                        RecycleBinHomeActivity.restore(context);

                    }
                });

                Button btn_dia_delete = (Button) dialog_long_press.findViewById(R.id.btn_file_delete);
                btn_dia_delete.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog_long_press.dismiss();

                        File file = new File(imgPath);
                        // The bin file is deleted straight from disk. Both select-all flags are
                        // then cleared, so the rebuilt list shows each row's own flag.
                        file.delete();
                        RecycleBinHomeActivity.bselectAll = false;
                        RecycleBinHomeActivity.bunselectAll = false;
                        RecycleBinHomeActivity.refreshlist("/RemoOptimizer/.Recycle/Android/.fr/.Files", context);

                    }
                });
                Button btn_dia_child_details = (Button) dialog_long_press.findViewById(R.id.btn_file_details);
                btn_dia_child_details.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog_long_press.dismiss();
                        dispInfo(imgPath);

                    }
                });

                return true;
            }
        });

        // The same steps as a tap on the image, except there is no separate check for an empty
        // extension. An empty extension finds no MIME type and ends in the same toast.
        holder.txtTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                MimeTypeMap mtm;
                Intent intent = new Intent();
                String mimetype = "";
                mtm = MimeTypeMap.getSingleton();

                String fileName = (CustomListView.filesPath.get(position).toString().substring(CustomListView.filesPath.get(position).toString().lastIndexOf("/") + 1));
                String orgFileName = dbFile.getFileName(fileName);

                String extn = orgFileName.substring(orgFileName.lastIndexOf(".") + 1);
                mimetype = mtm.getMimeTypeFromExtension(extn.toLowerCase());
                if (TextUtils.isEmpty(mimetype)) {
                    Toast.makeText(context, context.getResources().getString(R.string.file_not_supported), Toast.LENGTH_SHORT).show();
                    return;
                }

                int pos = mimetype.lastIndexOf("/");
                String mimetype1 = mimetype.substring(0, pos + 1);
                mimetype = mimetype1 + "*";

                intent.setAction(android.content.Intent.ACTION_VIEW);

                intent.setDataAndType(Uri.parse("file://" + CustomListView.filesPath.get(position).toString()), mimetype);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.file_not_supported), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The same menu as a long press on the image, so each row offers it from both its image
        // and its title.
        holder.txtTitle.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                final String imgPath = CustomListView.filesPath.get(position).toString();
                dialog_long_press = new Dialog(context, R.style.PauseDialog) {

                    public boolean onTouchEvent(MotionEvent event) {
                        dismiss();
                        return true;
                    }
                };

                dialog_long_press.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_long_press.setContentView(R.layout.hidden_files_long_press);
                dialog_long_press.show();

                LinearLayout ll = (LinearLayout) dialog_long_press.findViewById(R.id.ll_ttl_layout);
                ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // consumes clicks inside the layout so the dialog stays open

                    }
                });

                Button btn_dia_restore = (Button) dialog_long_press.findViewById(R.id.btn_file_unhide);
                btn_dia_restore.setText(context.getResources().getString(R.string.restore_contact));

                btn_dia_restore.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog_long_press.dismiss();

                        RecycleBinHomeActivity.bselectAll = false;
                        int selectedItem = position;
                        for (int i = 0; i < thumbnailsselection.size(); i++) {
                            if (selectedItem == i) {
                                thumbnailsselection.set(selectedItem, true);
                            }
                        }

                        RecycleBinHomeActivity.restore(context);

                    }
                });

                Button btn_dia_delete = (Button) dialog_long_press.findViewById(R.id.btn_file_delete);
                btn_dia_delete.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog_long_press.dismiss();

                        File file = new File(imgPath);
                        file.delete();
                        RecycleBinHomeActivity.bselectAll = false;
                        RecycleBinHomeActivity.bunselectAll = false;
                        RecycleBinHomeActivity.refreshlist("/RemoOptimizer/.Recycle/Android/.fr/.Files", context);

                    }
                });
                Button btn_dia_child_details = (Button) dialog_long_press.findViewById(R.id.btn_file_details);
                btn_dia_child_details.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog_long_press.dismiss();
                        dispInfo(imgPath);

                    }
                });

                return true;
            }
        });
        // Select-all takes precedence, then unselect-all, then the row's own flag. Because the
        // listeners are attached above, setting false here also unchecks the check-all box.
        if (RecycleBinHomeActivity.bselectAll) {
            holder.chkBox.setChecked(true);
        } else if (RecycleBinHomeActivity.bunselectAll) {

            holder.chkBox.setChecked(false);

        } else {
            holder.chkBox.setChecked(thumbnailsselection.get(position));
        }

        holder.txtTitle.setText(rowItem.getTitle());

        // The row starts with a decoded image preview. For image types this bitmap is kept, and it
        // is null when the file can't be decoded as an image, which leaves the row without a
        // picture.
        Bitmap bitmap = getPreview(Uri.fromFile(new File(filesPath.get(position).toString())));

        MimeTypeMap mtm;
        mtm = MimeTypeMap.getSingleton();

        String fileName = (filesPath.get(position).toString().substring(filesPath.get(position).toString().lastIndexOf("/") + 1));
        String orgFileName = dbFile.getFileName(fileName);
        String extn = orgFileName.substring(orgFileName.lastIndexOf(".") + 1);

        // The extension is lowercased here, as in the click handlers.
        String mimetype = mtm.getMimeTypeFromExtension(extn.toLowerCase());
        if (mimetype != null) {
            // The major type is the part before the last slash, for example "video/mp4" gives
            // "video".
            String mimeMajor = mimetype.substring(0, mimetype.lastIndexOf("/"));
            if (mimeMajor.compareTo("video") == 0) {
                try {

                    // Any exception is ignored and the row keeps its earlier preview. A null
                    // result from createVideoThumbnail also leaves the view without a picture.
                    bitmap = ThumbnailUtils.createVideoThumbnail(new File(filesPath.get(position).toString()).getAbsolutePath(), Thumbnails.MICRO_KIND);

                } catch (Exception e) {
                }
            }
            if (mimeMajor.compareTo("audio") == 0) {

                bitmap = ((BitmapDrawable) context.getResources().
                        getDrawable(R.drawable.audio_blue)).getBitmap();
            }
            if (mimeMajor.compareTo("text") == 0) {
                bitmap = ((BitmapDrawable) context.getResources().
                        getDrawable(R.drawable.files_blue)).getBitmap();

            }
            if (mimeMajor.compareTo("application") == 0) {
                bitmap = ((BitmapDrawable) context.getResources().
                        getDrawable(R.drawable.apps_blue)).getBitmap();
            }

        } else {
            // Files whose extension has no known MIME type get the generic file icon.
            bitmap = ((BitmapDrawable) context.getResources().
                    getDrawable(R.drawable.files_blue)).getBitmap();
        }
        holder.imageView.setImageBitmap(bitmap);

        return convertView;
    }

    /**
     * Shows a details dialog for the file at path with its original name, its size as formatted by
     * fileSize and its last-modified time. The layout's empty click listener keeps taps inside
     * from closing the dialog, while a touch elsewhere on the dialog dismisses it.
     */
    private void dispInfo(String path) {
        File file = new File(path);
        dialog_info = new Dialog(context, R.style.PauseDialog) {

            public boolean onTouchEvent(MotionEvent event) {
                dismiss();
                return true;
            }
        };
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.setContentView(R.layout.information);
        dialog_info.show();
        dialog_info.setCancelable(true);

        LinearLayout ll = (LinearLayout) dialog_info.findViewById(R.id.ll_total_layout);
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btn_info_ok = (Button) dialog_info.findViewById(R.id.button_info_ok);
        txtvw_file_name = (TextView) dialog_info.findViewById(R.id.textView_name);
        txtvw_file_size = (TextView) dialog_info.findViewById(R.id.textView_size);
        txtvw_file_lastmodified = (TextView) dialog_info.findViewById(R.id.textView_lastmodified);

        txtvw_file_name.setText(dbFile.getFileName(file.getName().toString()));
        txtvw_file_size.setText(fileSize(file.length()));
        // java.sql.Date extends java.util.Date, so SimpleDateFormat formats it as usual, in the
        // device's default time zone.
        Date lastModDate = new Date(file.lastModified());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        txtvw_file_lastmodified.setText(sdf.format(lastModDate));

        btn_info_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_info.dismiss();
            }
        });


    }

    /**
     * Sizes above 1 MB are shown in MB and everything else in KB, both with two decimals. For
     * example, 3145728 bytes gives "3.00 MB" and 524288 bytes gives "512.00 KB". Exactly 1048576
     * bytes gives 1.0, which is not greater than 1, so it shows as "1024.00 KB", and 0 bytes gives
     * "0.00 KB".
     */
    private String fileSize(long filesize) {
        double size = (filesize / (1024.0 * 1024.0));
        DecimalFormat df = new DecimalFormat("0.00");
        String ff = "";

        if (size > 1) {
            ff = df.format(size).concat(" MB");

        } else {
            size = (filesize / 1024.0);
            ff = df.format(size).concat(" KB");

        }
        return ff;
    }

    /**
     * Decodes a reduced preview of an image file, or returns null when the file can't be decoded
     * as an image. A first pass reads only the dimensions, and a second pass decodes the pixels at
     * a reduced scale.
     */
    private Bitmap getPreview(Uri uri) {
        File image = new File(uri.getPath());

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // loaded. Both are set to -1 when decoding fails.
        BitmapFactory.decodeFile(image.getPath(), bounds);
        if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
            return null;

        int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
                : bounds.outWidth;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The longer side is divided by 128 with integer division. For a 4000x3000 image this
        // gives 31, which the decoder uses as a power-of-two sample size. For images whose longer
        // side is under 128 the result is 0, so they are decoded at full size.
        opts.inSampleSize = originalSize / 128;
        return BitmapFactory.decodeFile(image.getPath(), opts);
    }

}
