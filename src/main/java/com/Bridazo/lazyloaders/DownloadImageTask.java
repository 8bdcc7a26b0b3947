/*
 * On a background thread, loads a bitmap from the local file path held in an ImageView's tag and
 * scales it to 120 wide by 100 high. Then, on the UI thread, it shows the image and hides the
 * progress bar. doInBackground stores both views in fields, and onPostExecute reads them
 * afterwards.
 */
package com.Bridazo.lazyloaders;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class DownloadImageTask extends AsyncTask<PbAndImage, Void, Bitmap> {
	ImageView bmImage = null;
	ProgressBar pb = null;

	@Override
	protected Bitmap doInBackground(PbAndImage... pbandimages) {
		bmImage = pbandimages[0].getImg();
		pb = pbandimages[0].getPb();
		Bitmap result = null;
		String url = (String) bmImage.getTag();
		result = getBitmapDownloaded(url);
		return result;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		System.out.println("Downloaded " + bmImage.getId());
		bmImage.setVisibility(View.VISIBLE);
		pb.setVisibility(View.GONE);
		bmImage.setImageBitmap(result);
	}

	/**
	 * A file that cannot be decoded gives null, and resizing null throws. That exception is
	 * swallowed, so null is returned and the view is shown empty.
	 */
	private Bitmap getBitmapDownloaded(String path) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(path);

		} catch (Exception e1) {
		}
		try {
			bitmap = getResizedBitmap(bitmap, 100, 120);

		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * The height argument comes before the width. A source 240 wide and 200 high, with newHeight
	 * 100 and newWidth 120, gets a scale of 0.5 on both axes.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}

}
