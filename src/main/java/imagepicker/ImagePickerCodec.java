/*
 * Shared StandardCodec subclass instance; it adds no value types.
 */
package imagepicker;

import plugin.StandardCodec;

public class ImagePickerCodec extends StandardCodec {
    public static final ImagePickerCodec INSTANCE = new ImagePickerCodec();
}
