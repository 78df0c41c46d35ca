/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.brivefen.gifmakerPro.video.utils;

public class TrimVideoUtilsFFMG {
}
