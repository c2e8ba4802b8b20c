/*
 * Marks a Callback<R> as a result callback without adding any members.
 */
package callback

interface ResultCallback<R> : Callback<R>
