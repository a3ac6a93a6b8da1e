// Stand-in for MagicCamera's MagicFilter (never published): the camera display with filters. The app
// only hands it and its photo listener on to the bundled live module, so it is empty.
package com.seu.magicfilter.display;

public class MagicCameraDisplay {
    public interface OnTakePhotoListener {
    }
}
