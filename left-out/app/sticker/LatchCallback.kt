/*
 * Counts a one-shot latch down when any of its three callbacks fires (success, exception or b);
 * later calls leave it at zero.
 */
package sticker

import v8.b_2
import v8.d_2
import v8.e_2

import java.util.concurrent.CountDownLatch

class LatchCallback :
    e_2<Any?>,
    d_2,
    b_2 {
    private val latch = CountDownLatch(1)

    override fun onSuccess(result: Any?) {
        latch.countDown()
    }

    override fun e(exception: Exception?) {
        latch.countDown()
    }

    override fun b() {
        latch.countDown()
    }
}
