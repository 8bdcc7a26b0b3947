/*
 * Contact detail record for one free-text note. Its toString returns the note text unchanged.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoNote extends RemoBaseContactModel {
    private static final long serialVersionUID = 1L;
    public String note = "";

    public RemoNote() {

    }

    public String toString() {
        return note;
    }
}
