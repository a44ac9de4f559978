/*
 * Simple data holder that pairs a sticker id with a size value.
 */
package com.elnomex.army.pakistancommandosuiteditor.model;

public class Sticker {

    public int stickerId;

    public int size;

    public Sticker(int stickerId, int size) {
        this.stickerId = stickerId;
        this.size = size;

    }
}
