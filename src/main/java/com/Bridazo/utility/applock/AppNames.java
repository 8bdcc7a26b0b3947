/*
 * Carries one app's display title, icon and package name, and flattens them into a Parcel so a
 * list of them can be passed between Android components. writeToParcel writes the title, then the
 * package name, then the icon's bitmap. The Parcel constructor reads them back in that same order,
 * and CREATOR routes unparcelling through that constructor.
 */
package com.Bridazo.utility.applock;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppNames implements Parcelable {
	private String title;
	private Drawable appImage;
	private String pkgname;
	
	public AppNames(String title, Drawable appImage,String pkgname) {
		this.title = title;
		this.appImage = appImage;
		this.pkgname = pkgname;
	}

	 /**
	  * The read order here must match writeToParcel. The icon comes back as a new BitmapDrawable
	  * wrapping the unparcelled bitmap.
	  */
	 public AppNames(Parcel in) {
		 title = in.readString();
		 pkgname = in.readString();
		 Bitmap bitmap = in.readParcelable(this.getClass().getClassLoader());
		 appImage = new BitmapDrawable(bitmap);
	 }
	 @Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(pkgname);
		// The icon must be a BitmapDrawable, because only its Bitmap is written.
		dest.writeParcelable(((BitmapDrawable)appImage).getBitmap(), flags);
	}
	public Drawable getAppImage() {
		return appImage;
	}
	public void setAppImage(Drawable appImage) {
		this.appImage = appImage;
	}
	public String getPkgname() {
		return pkgname;
	}
	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public static final Parcelable.Creator<AppNames> CREATOR = new Parcelable.Creator<AppNames>() {
           @Override
           public AppNames createFromParcel(Parcel in) {
               return new AppNames(in);
           }
           @Override
           public AppNames[] newArray(int size) {
               return new AppNames[size];
           }
   };
		
}
