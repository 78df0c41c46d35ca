/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivefen.gifmakerPro.home;

public class GifViewHolder {
}
