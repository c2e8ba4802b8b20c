// Stand-in for firebase-common-ktx's Firebase object (not in firebase-common 20.3.3): the receiver of the ktx extensions.
package com.google.firebase.ktx

/** Entry point of the Firebase Kotlin extensions. */
object Firebase
