// Library branch cut out of src/main/java/app/executor3/CollapseAppBarRunnable.kt (arity 0; a
// compiler-generated lambda stub over QuotesViewModel that only threw). Not compiled.
/*
            ARITY_QUOTES_VIEWMODEL -> {
                receiver as QuotesViewModel
                throw NullPointerException()
            }
    companion object {
        const val ARITY_QUOTES_VIEWMODEL = 0
    }
*/
