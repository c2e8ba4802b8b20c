// Library branch cut from src/main/java/app/adapters/ActionClickListener2.java: Material Snackbar's
// action click (runs the action, then dispatchDismiss); the app builds ActionClickListener2 only with its own kinds.
            default:
                Snackbar snackbar = (Snackbar) this.first;
                View.OnClickListener onClickListener = (View.OnClickListener) this.second;
                int[] styleAttrs = Snackbar.C;
                // Fails fast with NullPointerException when no snackbar was given.
                snackbar.getClass();
                // The action runs before the snackbar is dismissed.
                onClickListener.onClick(view);
                snackbar.dispatchDismiss(1);
                return;
