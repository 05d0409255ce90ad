/* Stand-in for the lzy image picker (com.lzy.imagepicker), which no registry serves here: the shapes
 * of its crop frame. This stand-in doesn't crop. */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
