/*
 * Declares GifMaker, an empty public class with no members.
 */
package com.brivefen.gifmakerPro.imagegalley;

public class GifMaker {
}
