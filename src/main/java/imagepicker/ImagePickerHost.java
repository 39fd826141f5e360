/*
 * Image-picker api on the host side. Method order matches ImagePickerHandler indexes 0 to 3. The
 * three pick methods return lists of strings, and retrieveLostResults returns a field list.
 */
package imagepicker;

import java.util.List;

/**
 * ImagePickerApi; the option classes and CacheRetrievalResult travel as Pigeon's field lists.
 */
public interface ImagePickerHost {
    List<String> pickImages(List<Object> source, List<Object> options, List<Object> generalOptions);

    List<String> pickVideos(List<Object> source, List<Object> options, List<Object> generalOptions);

    List<String> pickMedia(List<Object> mediaSelectionOptions, List<Object> generalOptions);

    List<Object> retrieveLostResults();
}
