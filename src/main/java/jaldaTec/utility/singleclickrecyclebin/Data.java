package jaldaTec.utility.singleclickrecyclebin;

import com.Bridazo.utility.filelock.ImagesList;

/**
 * One row of the recycle bin list: the title shown for a trash file. The same row as the file
 * locker's ImagesList.
 */
public class Data extends ImagesList {

	private static final long serialVersionUID = 1L;

	public Data(String title) {
		super(title);
	}
}
