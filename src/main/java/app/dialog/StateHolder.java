package app.dialog;

/**
 * Holds one BeforeAdDialog reference, fixed at construction.
 */
public final class StateHolder {
    public final BeforeAdDialog viewModel;

    public StateHolder(BeforeAdDialog viewModel) {
        this.viewModel = viewModel;
    }
}
