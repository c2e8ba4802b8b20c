package app.dialog;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

/**
 * Holds one BeforeAdDialog reference, fixed at construction. As the colour callback of its
 * Lottie animation it tints every layer with the note background's accent colour.
 */
public final class StateHolder implements SimpleLottieValueCallback<ColorFilter> {
    public final BeforeAdDialog viewModel;

    public StateHolder(BeforeAdDialog viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
        int color = ResourcesCompat.getColor(viewModel.requireContext().getResources(),
                viewModel.noteVM.getNoteBackgroundLiveData().getValue().getAccentColor(),
                viewModel.requireContext().getTheme());
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
