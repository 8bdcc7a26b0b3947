/*
 * Draws a two-slice pie chart of used and free external storage with AChartEngine. The caller
 * passes sizes in megabytes to the constructor. execute then builds the renderer and series, adds
 * a new chart view to the given layout and returns an intent for the same chart. The nested static
 * helpers read a path's total, free and used megabytes through StatFs.
 */
package com.Bridazo.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.StatFs;
import android.widget.RelativeLayout;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class SdCardChart {
	/**
	 * Float copies of the megabyte counts, so that division by 1024 keeps decimals for the GB
	 * labels.
	 */
	float sdTotalSpace,sdOccupiedSpace,sdFfreeSpace;
	int sdFree,sdOccupied;
	 public SdCardChart(int sdOccupied,int sdFree){
		 this.sdFree=sdFree;
		 this.sdOccupied=sdOccupied;
		 this.sdFfreeSpace=sdFree;
		 this.sdOccupiedSpace=sdOccupied;
	 }
	/**
	 * Must not exceed the two entries of Mycolors, which execute copies by index.
	 */
	static int count = 2;// The number of pie chart values
	 
	private GraphicalView ChartView1;
	int[] Mycolors=new int[]{
			Color.parseColor("#4FAAEF"),
			Color.parseColor("#79CD27"),
	};

	public Intent execute(Context context, RelativeLayout relativeLayout) {

		int[] colors = new int[count];
		for (int i = 0; i < count; i++) {
			colors[i] = Mycolors[i];
		}
		DefaultRenderer renderer = buildCategoryRenderer(colors);
		renderer.setPanEnabled(false);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setShowLabels(false);
		renderer.setShowLegend(false);
		CategorySeries kindsOfCharacters = new CategorySeries("ExternalMemory");
		String free=null;
		// Above 1024 MB the size is shown in GB with two decimals, so 2048 gives 2.00GB, while
		// exactly 1024 stays 1024MB. String.format uses the default locale, so the decimal mark
		// may be a comma.
		if(sdFree>1024){
			free = String.format("%.2f", (sdFfreeSpace/1024))+"GB";
		}else{
			free = sdFree+"MB";
		}
		String used = null;
		if(sdOccupied>1024){
			used = String.format("%.2f", (sdOccupiedSpace/1024))+"GB";
		}else{
			used = sdOccupied+"MB";
		}
		
		// Slice order matches the color order: used takes the first color, free the second.
		kindsOfCharacters.add("Used "+used,sdOccupied);
		kindsOfCharacters.add("Free "+free,sdFree);

		
		// The earlier view is repainted and then replaced in the field. It is not removed from the
		// layout here, so each call adds another chart view.
		if (ChartView1 != null) {
			ChartView1.repaint();
			ChartView1.refreshDrawableState();
		}
		ChartView1 = ChartFactory.getPieChartView(context,
				kindsOfCharacters, renderer);

		relativeLayout.addView(ChartView1);
		
		return ChartFactory.getPieChartIntent(context,
				kindsOfCharacters, renderer,null);
	}

	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
	 public static class ExternalRemovableMemory {

		    public static  float getExternalRemovableStorageSpace(String _externalStorageDirectory) {
		        StatFs statFs = new StatFs(_externalStorageDirectory);

		        long blockSize = statFs.getBlockSizeLong();
		        long totalBlocks = statFs.getBlockCountLong();

		        // Casting to float before multiplying keeps large products out of long arithmetic;
		        // for example, 1000000 blocks of 4096 bytes give 3906.25 MB.
		        return  ((float) totalBlocks * blockSize / (1024 * 1024));
		    }

		    public static float getExternalRemovableFreeSpace(String _externalStorageDirectory) {
		        StatFs statFs = new StatFs(_externalStorageDirectory);

		        long blockSize = statFs.getBlockSizeLong();
		        long availableBlocks = statFs.getAvailableBlocksLong();

		        // (availableBlocks * blockSize) is the free space on the volume
		        return ((float) availableBlocks * blockSize / (1024 * 1024));
		    }

		  public static float getExternalRemovableUsedSpace(String _externalStorageDirectory) {
	        StatFs statFs = new StatFs(_externalStorageDirectory);

	        long blockSize = statFs.getBlockSizeLong();
	        long totalBlocks = statFs.getBlockCountLong();
	        long availableBlocks = statFs.getAvailableBlocksLong();

	        // Used is total minus the blocks available to apps, so space reserved from apps counts
	        // as used.
	        return ((float) totalBlocks * blockSize / (1024 * 1024)) - ((float) availableBlocks * blockSize / (1024 * 1024));

	    }



		}
}
