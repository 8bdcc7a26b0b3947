/*
 * Pairs a file name with the location it was restored to. It is a plain mutable holder: the
 * constructor sets both values, and each getter and setter reads or replaces one field without any
 * checks.
 */
package jaldaTec.utility.singleclickrecyclebin;

public class DeletedFilesRestoredlocations {

    String fileName;
    String restoredLoc;

    public DeletedFilesRestoredlocations(String fileName, String restoredLoc) {
        this.fileName = fileName;
        this.restoredLoc = restoredLoc;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRestoredLoc() {
        return restoredLoc;
    }

    public void setRestoredLoc(String restoredLoc) {
        this.restoredLoc = restoredLoc;
    }

}
