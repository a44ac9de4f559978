package com.elnomex.army.pakistancommandosuiteditor.Camera.utils;

/**
 * @see: <p> Change some camera constants if needed</p>
 */

public class CameraConstants {

    public static final boolean USE_CAMERA_AUTO_FLASH = true;                           //By default AUTO flash mode is on
    /**
     * Unlike the other constants this is not final, so any code can reassign it.
     */
    public static String CATEGORY_TYPE = "category_type";

    public static final int PHOTO_QUALITY = 60;             //Print Quality 0 to 100

    public static final int RESULT_BMP_DAMAGED = 128;
}
