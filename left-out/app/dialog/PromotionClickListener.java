import widget.SheetController;

// Library branch cut out of src/main/java/app/dialog/PromotionClickListener.java (the default case):
// a bottom sheet's own dismiss on touch outside (widget.SheetController is no app class); nothing in
// the app constructs this listener with such a target.
        switch (action) {
            default:
                ((SheetController) target).dismiss();
        }
