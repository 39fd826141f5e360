/*
 * Routes one image-picker call, chosen by index 0 to 3, to ImagePickerHost, casting decoded
 * arguments by position. Index 3 takes no arguments, so args is not read there. Any other index
 * throws IllegalStateException, which HostHandler returns as an error reply rather than raising.
 */
package imagepicker;

import channels.HostHandler;

import java.util.List;

@SuppressWarnings("unchecked")
public class ImagePickerHandler extends HostHandler {
    private final ImagePickerHost api;

    public ImagePickerHandler(ImagePickerHost api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0: return api.pickImages((List<Object>) args.get(0), (List<Object>) args.get(1), (List<Object>) args.get(2));
            case 1: return api.pickVideos((List<Object>) args.get(0), (List<Object>) args.get(1), (List<Object>) args.get(2));
            case 2: return api.pickMedia((List<Object>) args.get(0), (List<Object>) args.get(1));
            case 3: return api.retrieveLostResults();
        }
        throw new IllegalStateException("No method " + index);
    }
}
