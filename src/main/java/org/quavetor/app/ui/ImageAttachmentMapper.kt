/*
 * Lets the mapper act as a plain function from Image to Attchment, so it can be passed to map over
 * picked media.
 */
package org.quavetor.app.ui

import org.quavetor.app.model.Attchment
import org.quavetor.app.model.Image

/**
 * <pre>
 * 将Image转化成附件
</pre> *
 */
internal object ImageAttachmentMapper : (Image) -> Attchment {
    /**
     * Type 1 maps to attchment and every other type maps to videoAttchment. A missing value
     * throws.
     */
    override fun invoke(image: Image): Attchment {
        return if (image.type == 1) {
            image.attchment!!
        } else {
            image.videoAttchment!!
        }
    }
}
