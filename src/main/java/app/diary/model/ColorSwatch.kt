/*
 * Pairs a nullable color value with a nullable view.
 */
package app.diary.model

import android.view.View

class ColorSwatch(var colorValue: Int?, var swatchView: View?)
