/*
 * Holds the C2D_MESSAGE permission name as a constant string.
 */
package com.elnomex.army.pakistancommandosuiteditor;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.elnomex.pakistancommandosuiteditor.permission.C2D_MESSAGE";
    }
}
