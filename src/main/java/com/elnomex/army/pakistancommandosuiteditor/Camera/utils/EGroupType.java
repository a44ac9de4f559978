package com.elnomex.army.pakistancommandosuiteditor.Camera.utils;

/**
 * Defines possible group types.
 */

public class EGroupType {

    /**
     * Default value when no group is selected.
     */
    public static final int eGROUP_UNDEFINED = 0;

    /**
     * Books group.
     */
    public static final int eGROUP_BOOK = 1;

    /**
     * Music group.
     */
    public static final int eGROUP_MUSIC = 2;

    /**
     * Movie group.
     */
    public static final int eGROUP_MOVIE = 3;

    /**
     * Games group.
     */
    public static final int eGROUP_GAME = 4;
}
