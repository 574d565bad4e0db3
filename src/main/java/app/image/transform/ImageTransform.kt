package app.image.transform

import coil.decode.Decoder
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

/** Animated-image decoding for the image loader through Android's ImageDecoder (API 28 and later). */
object ImageTransform {
    class Options : Decoder.Factory by ImageDecoderDecoder.Factory()
}

/** Animated-GIF decoding for the image loader before API 28. */
object LegacyImageTransform {
    class Transform : Decoder.Factory by GifDecoder.Factory()
}
