package com.Bridazo.utility.taskmanagerutil;

/**
 * This class contains all the global constant values
 * 
 */
public class Constant {

    /**
     * Auto kill intervals in seconds.
     */
    public static int[] frequencyValue = {300, 10 * 60, 15 * 60, 30 * 60, 60 * 60, 2 * 60 * 60, 4 * 60 * 60, 24 * 60 * 60};
}
