/*
 * Slider item click listener whose handler ignores every click.
 */
package editor

import app.adapters.SliderAdapter

class NoOpIntListener : SliderAdapter.OnSliderItemClickListener {
    override fun onItemClick(position: Int) {
    }
}
