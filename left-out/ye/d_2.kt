package ye

import xe.b1_2
import xe.e0

/**
 * Base type of the main-thread dispatcher created in [e_2].
 */
public abstract class d_2 : b1_2(),
    e0
