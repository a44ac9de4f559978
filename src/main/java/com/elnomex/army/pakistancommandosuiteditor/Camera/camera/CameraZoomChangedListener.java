/*
 * Callback interface that receives an integer zoom level whenever the zoom changes.
 */
package com.elnomex.army.pakistancommandosuiteditor.Camera.camera;

public interface CameraZoomChangedListener {
    void zoomChanged(int zoomLevel);
}
