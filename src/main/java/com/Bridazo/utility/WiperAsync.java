/*
 * Empties a directory tree on an AsyncTask background thread while a progress dialog is shown.
 * onPreExecute opens the dialog, doInBackground runs the recursive wipeData, and onPostExecute
 * closes the dialog, shows the path as a toast and posts a success notification only if wipeFailed
 * stayed false. wipeFailed is shared between the recursion and that final step.
 */
package com.Bridazo.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelbero.remooptimizer.R;

import java.io.File;

public class WiperAsync  extends AsyncTask<Void, Void, Void>
{

	/**
	 * Set in onPreExecute and null until then, which is why onPostExecute checks it before
	 * dismissing.
	 */
	private ProgressDialog progress=null;
	private String pathToWipe;
	private Context mContext;
	private boolean wipeFailed=false;
	
    public WiperAsync(String pathtoWipe,Context ctx) 
	{
    	super(); 
    	this.pathToWipe = pathtoWipe;
        this.mContext=ctx;
    	  
	}
    
    
    @Override
    protected Void doInBackground(Void... params)
    {
       // Exceptions are printed and recorded, and onPostExecute runs either way.
       try
        {
    	   wipeData(pathToWipe);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	wipeFailed=true;
        }
        return null;
    }
	
	@Override
    protected void onCancelled()
    {
    	super.onCancelled();
    }
	
	@Override
	protected void onPostExecute(Void result)
	{
		if(progress!=null)
		{
			// A failing dismiss is ignored, so the toast and any notification still show.
			try
			{
				progress.dismiss();
			}
			catch (Exception e) 
			{}
			
		}
	
		Toast.makeText(mContext, pathToWipe , Toast.LENGTH_SHORT).show();
		if(!wipeFailed)
		{
		NotificationCreator notiCreator = new NotificationCreator(mContext);
		notiCreator.notifyLegend(mContext.getResources().getText(R.string.app_name)
				.toString(), mContext.getResources()
				.getText(R.string.sd_storage).toString()
				+ " "
				+ mContext.getResources().getText(R.string.format_success)
						.toString());
		}
		
		
		super.onPostExecute(result); 
	}
	
	@Override
	protected void onPreExecute()
	{
		progress = ProgressDialog.show(mContext, null, mContext.getResources()
				.getText(R.string.please_wait));
		
		
		super.onPreExecute();
	}
	
	@Override
	protected void onProgressUpdate(Void... values)
	{
		super.onProgressUpdate(values); 
	}
	
	/**
	 * Deletes depth-first, so each subdirectory is emptied before its own delete is tried. A
	 * delete counts as failed only when it returns false and the file still exists. The starting
	 * directory is kept when it had entries. An empty directory, a plain file or any path whose
	 * listFiles returns null is deleted itself through the else branch, and that result is not
	 * checked.
	 */
	private void wipeData(String path)
	{		
		File filesToWipe=new File(path);		
		File[] dir=filesToWipe.listFiles();
		int len=0;
		
		if(dir!=null)
			 len=dir.length;

		if(len > 0)
		{
			
			for(File f:dir)
			{
				if(f.isDirectory())
				{	
					wipeData(f.toString());
					if(!f.delete() && f.exists())
						wipeFailed=true;
				}
				else
				{
					if(!f.delete() && f.exists())
						wipeFailed=true;
				}
				
			}
		}
		else
		{
			filesToWipe.delete();			
		}		
		
	}
	
}
