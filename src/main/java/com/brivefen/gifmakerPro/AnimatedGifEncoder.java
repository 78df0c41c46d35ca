package com.brivefen.gifmakerPro;

/**
 * The GIF encoder SaveGifActivity writes with: the one that Glide serves.
 */
public class AnimatedGifEncoder extends com.bumptech.glide.gifencoder.AnimatedGifEncoder {
}
